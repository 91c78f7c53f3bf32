/*
 * Checks with a package server whether a language's pack should be downloaded, and queues the
 * language name in SplashActivity.langNameListToDownload when it should. All of this work runs in
 * the constructor, on whichever thread constructs the object. doInBackground returns null without
 * doing anything. The request carries the package id, the locally stored audio version and a
 * client key passed through SubscriptionManager.hmacSha256.
 */
package app.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.seltavik.ld.lang.activity.SplashActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.subscription.AudioVersionStore;
import app.subscription.LanguageCredentials;
import app.subscription.SubscriptionManager;
import app.model.LanguageInfo;

public final class LanguagePackDownloader extends AsyncTask<Void, Void, Void> {

    public AudioVersionStore audioVersionStore;
    public ArrayList<String> keys;
    public String clientKey;
    public String packageId;
    public String version;
    public String postData;

    public LanguagePackDownloader(Context context, String string) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).edit();
        // Spaces are stripped for the credentials lookup and the package id, so "Brazilian
        // Portuguese" becomes "BrazilianPortuguese".
        String replaceWhiteSpacesFromLang = string.replaceAll(" ", "");
        LanguageInfo credentialByLanguage = LanguageCredentials.credentialsByLanguage.get(replaceWhiteSpacesFromLang);
        // A language with no credentials entry throws here and is only logged, so clientKey stays
        // null for the request.
        try {
            clientKey = credentialByLanguage.clientKey;
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        HashMap<String, String> stringValues = new HashMap<>();
        keys = new ArrayList<>();
        keys.add("msgError");

        UserDatabase.getInstance(context).getStringValues(keys);
        audioVersionStore = new AudioVersionStore();
        audioVersionStore.loadAudioVersions(context);

        packageId = "com.seltavik.language.pack." + replaceWhiteSpacesFromLang;

        // The version is looked up by the unstripped name. A missing or empty entry falls back to
        // "0.0".
        version = audioVersionStore.versionMap.get(string);

        if (version == null || version.equalsIgnoreCase(""))
            version = "0.0";

        System.out.println("new url2:-" + string + " - " + version);
        String mKey = "act=getkey&packageId=" + packageId + "&version=" + version + "&clientKey=" + SubscriptionManager.hmacSha256(clientKey);
        postData = mKey;

        System.out.println("postData:-" + mKey);
        String res = "";
        try {
            // The base URL comes from the "packserver.url" system property, with a built-in
            // default. Any failure leaves res empty, which skips the parsing below.
            res = HttpUtil.readString(HttpUtil.openStream(System.getProperty("packserver.url", "https://api.example") + "/packagedownloads?" + postData));
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("new url2:-" + res);
        try {
            if (res != null && !res.equalsIgnoreCase("")) {
                JSONObject jsonObject = new JSONObject(res);
                String status = jsonObject.optString("status");
                // optString returns an empty string for a missing key, so only an explicit "false"
                // status, in any letter case, queues the language.
                if (status != null && status.equalsIgnoreCase("false")) {
                    String packageToken = jsonObject.optString("token");
                    String newVersion = jsonObject.optString("version");
                    String fileName = jsonObject.optString("fileName");
                    // English is never queued for download.
                    if (!string.equalsIgnoreCase("english")) {
                        SplashActivity.langNameListToDownload.add(string);
                        System.out.println("audio langNameListToDownload lang name :- " + string);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final Void doInBackground(Void... params) {

        return null;
    }
}
