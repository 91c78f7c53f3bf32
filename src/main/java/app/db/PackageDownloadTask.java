/*
 * Asks the pack server for a download key for one language audio package and, if the key passes a
 * hash check, starts the download. The constructor does all setup on the calling thread. It loads
 * alert messages, finds the local translation of the language name, reads the language's client
 * key and key hash, reads the stored package version and builds the key request. doInBackground
 * sends that request and stores the returned version. It then decrypts the returned token, checks
 * its hash part and builds the final URL before handing off to
 * SubscriptionManager.startAudioDownload.
 */
package app.db;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.LanguageInfo;
import app.model.LanguageItem;
import app.subscription.AudioVersionStore;
import app.subscription.LanguageConstants;
import app.subscription.LanguageCredentials;
import app.subscription.SubscriptionManager;

// Requests a download key for a language audio package and starts the download.
public final class PackageDownloadTask extends AsyncTask<Void, Void, Void> {
    /**
     * Set only when the reply parses and its status is "false", and it gates the whole second half
     * of doInBackground.
     */
    public boolean keyReceived = false;
    public String token = "";
    /**
     * Splits the decrypted token into a part before it, which is hashed into the URL, and a part
     * after it, which is compared with the key hash.
     */
    public String separator = "~~";
    public String versionReceived;
    public HashMap<String, String> messages;
    public ArrayList<String> messageKeys;
    public ArrayList<LanguageItem> languages;
    public AudioVersionStore versionStore;
    /**
     * Query for the download; the token hash is appended after its trailing token= only when the
     * hash check passes.
     */
    public String downloadQuery;
    public Context context;
    public String postData;
    public String languageName;
    public String packageId;
    public String localLangName;
    public String packageVersion;
    public String fileName;
    /**
     * Stays null unless the hash check passes.
     */
    public String finalUrl;
    public boolean forceDownload;
    public String clientKey;
    public String keyHash;

    public PackageDownloadTask(Context context, String languageName, boolean forceDownload) {
        this.context = context;
        // The lower-cased name keys the version map with its spaces kept, while the package id and
        // the credentials lookup use it with spaces removed.
        String lowerName = languageName.toLowerCase();
        this.languageName = lowerName;
        this.forceDownload = forceDownload;
        context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).edit();
        this.messages = new HashMap<>();
        ArrayList<String> arrayList = new ArrayList<>();
        this.messageKeys = arrayList;
        arrayList.add("lblOkAlert");
        arrayList.add("lblAudioUpdateMsg");
        arrayList.add("lblAppRateReminder");
        arrayList.add("msgInternetErrorAlert");
        arrayList.add("msgError");
        // Replaces the empty map with localized strings for the listed keys; only
        // msgInternetErrorAlert is read later in this task.
        this.messages = UserDatabase.getInstance(context).getStringValues(arrayList);
        this.languages = new ArrayList<>();
        this.languages = WordQuery.getInstance(context).getLanguages(context, SubscriptionManager.selectedLanguageName);
        // Names match ignoring case and spaces, so "Brazilian Portuguese" matches
        // "brazilianportuguese". If several entries match, the last one wins; if none does,
        // localLangName stays null.
        for (int index = 0; index < this.languages.size(); index++) {
            System.out.println("extracting lang name : " + lowerName + " " + this.languages.get(index).name + " " + this.languages.get(index).translationName);
            if (this.languages.get(index).name.toLowerCase().replace(" ", "").equalsIgnoreCase(lowerName.toLowerCase().replace(" ", ""))) {
                this.localLangName = this.languages.get(index).translationName;
            }
        }
        // If the language has no credentials entry, langInfo is null, the field reads throw, and
        // the catch leaves clientKey and keyHash null.
        LanguageInfo langInfo = LanguageCredentials.credentialsByLanguage.get(lowerName.replaceAll(" ", ""));
        try {
            this.clientKey = langInfo.clientKey;
            this.keyHash = langInfo.keyHash;
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        this.versionStore = new AudioVersionStore();
        this.versionStore.loadAudioVersions(context);
        this.packageId = "com.seltavik.language.pack." + lowerName.replaceAll(" ", "");
        this.packageVersion = this.versionStore.versionMap.get(lowerName.toLowerCase());
        // A missing or empty stored version is sent as 0.0, for example for a package that has
        // never been downloaded.
        if (this.packageVersion == null || this.packageVersion.equalsIgnoreCase("")) {
            this.packageVersion = "0.0";
        }
        System.out.println("new url2:-" + lowerName + " - " + this.packageVersion);
        System.out.println("GetAudioPkgTask LANGNAME :- " + lowerName + " - " + this.packageVersion);
        // Example for "brazilian portuguese" with no stored version:
        // act=getkey&packageId=com.seltavik.language.pack.brazilianportuguese&version=0.0&clientKey=
        // followed by the hmacSha256 of the client key.
        this.postData = "act=getkey&packageId=" + this.packageId + "&version=" + this.packageVersion + "&clientKey=" + SubscriptionManager.hmacSha256(this.clientKey);
        this.downloadQuery = "act=download&packageId=" + this.packageId + "&" + "token=";
        System.out.println("postData:-" + this.postData);
        System.out.println("GetAudioPkgTask postData:-" + this.postData);
    }

    @Override
    public Void doInBackground(Void... voidArr) {
        String result;
        try {
            // The server base comes from the packserver.url system property, with a fixed
            // fallback; any network error becomes an empty result, which skips parsing.
            result = HttpUtil.readString(HttpUtil.openStream(System.getProperty("packserver.url", "https://downloads.example") + "/packagedownloads?" + this.postData));
        } catch (Exception e2) {
            e2.printStackTrace();
            result = "";
        }
        System.out.println("new url2:-" + result);
        System.out.println("GetAudioPkgTask result:-" + result);
        if (result != null) {
            try {
                if (!result.equalsIgnoreCase("")) {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    // Only a status of "false" counts as a granted key. Any other status, or a
                    // missing one, for which optString gives "", leaves keyReceived false, and the
                    // task ends without downloading.
                    if (status != null && status.equalsIgnoreCase("false")) {
                        this.keyReceived = true;
                        this.token = jsonObject.optString("token");
                        this.versionReceived = jsonObject.optString("version");
                        this.fileName = jsonObject.optString("fileName");
                        System.out.println("GetAudioPkgTask token:-" + this.token + ", dbVersionReceived :- " + this.versionReceived + ", fileNameReceived :- " + this.fileName);
                    }
                }
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
        }
        if (this.keyReceived) {
            // An existing entry is updated through putAudioVersion. A new name is appended to
            // keyList and mapped to its version, so the list and the map stay in step before they
            // are saved.
            if (this.versionStore.versionMap.get(this.languageName.toLowerCase()) != null) {
                this.versionStore.putAudioVersion(this.languageName.toLowerCase(), this.versionReceived);
            } else {
                AudioVersionStore audioVersionStore = this.versionStore;
                String lowerCase = this.languageName.toLowerCase();
                String version = this.versionReceived;
                if (audioVersionStore.versionMap.get(lowerCase) == null) {
                    audioVersionStore.keyList.add(lowerCase);
                    audioVersionStore.versionMap.put(lowerCase, version);
                }
            }
            this.versionStore.saveAudioVersions(this.context);
            System.out.println("new url2:-" + this.languageName + " - " + this.versionReceived);
            System.out.println("GetAudioPkgTask langname :- " + this.languageName + " - " + this.versionReceived);
            // The token is Base64-decoded with default flags and then AES-decrypted with the key
            // bytes from LanguageConstants; mode 2 is Cipher.DECRYPT_MODE. On any failure,
            // decrypted stays null.
            String decrypted = null;
            try {
                byte[] byteData = LanguageConstants.byteData;
                SecretKeySpec secretKeySpec = new SecretKeySpec(byteData, "AES");
                try {
                    Cipher instance = Cipher.getInstance("AES");
                    instance.init(2, secretKeySpec);
                    byte[] ret = instance.doFinal(Base64.decode(this.token, 0));
                    decrypted = new String(ret, "UTF-8");
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            } catch (Exception e5) {
                e5.printStackTrace();
            }
            // Only whether decryption worked is logged, never the decrypted value.
            System.out.println("decryptAES:-" + (decrypted != null ? "<hidden>" : null));
            System.out.println("GetAudioPkgTask decryptAES :- " + (decrypted != null ? "<hidden>" : null));
            // The decrypted key holds the download token and a hash that must match the key hash.
            String keyPart;
            String expectedHash;
            String tokenHash;
            // Example: a decrypted value "A~~B" gives B as the key part and hmacSha256("A") as the
            // token hash. Without the separator all three stay null and the check below fails.
            if (decrypted != null && decrypted.contains(this.separator)) {
                // split treats the separator as a regex, and "~~" has no special characters, so it
                // splits literally; surrounding whitespace is trimmed.
                keyPart = decrypted.split(this.separator)[1].trim();
                expectedHash = SubscriptionManager.hmacSha256(this.keyHash);
                tokenHash = SubscriptionManager.hmacSha256(decrypted.split(this.separator)[0].trim());
            } else {
                tokenHash = null;
                keyPart = null;
                expectedHash = null;
            }
            // The case-insensitive check needs the part after the separator to equal
            // hmacSha256(keyHash). On success, the hash of the part before the separator, not that
            // part itself, becomes the token.
            if (keyPart != null && expectedHash != null && keyPart.equalsIgnoreCase(expectedHash)) {
                this.downloadQuery += tokenHash;
                this.finalUrl = System.getProperty("packserver.url", "https://downloads.example") + "/packagedownloads?" + this.downloadQuery;
            }
            System.out.println("final url:-" + this.finalUrl);
            System.out.println("GetAudioPkgTask final url:-" + this.finalUrl);
            // Without a network connection, the localized internet error message is shown instead
            // of starting the download.
            if (SubscriptionManager.isNetworkConnected(this.context)) {
                try {
                    System.out.println(" localLangName :" + this.localLangName);
                    SubscriptionManager.startAudioDownload(this.context, this.finalUrl, this.languageName, this.packageId, this.forceDownload, this.localLangName);
                } catch (Exception e6) {
                    e6.printStackTrace();
                    System.out.println("exception :- " + e6);
                }
            } else {
                SubscriptionManager.showLongToast(this.context, this.messages.get("msgInternetErrorAlert"));
            }
        }
        return null;
    }
}
