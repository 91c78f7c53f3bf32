/*
 * Extracts a downloaded zip of images or voice audio into app storage on a background thread, then
 * records the outcome on the main thread and chains further downloads. The constructor reads
 * shared preferences and localized labels. onPreExecute sets isExtracting and shows a progress
 * notification. doInBackground calls extractZip, and onPostExecute clears isExtracting, notifies
 * the result, updates the package tables and may start a PackageDownloadTask or the image download
 * service. The phases share the fields extractionFailed and failCounter and the preference keys
 * isImage, isPackageOrAudio, isUpdateOrOriginal and extraction_fail_counter. The stored fail
 * counter caps automatic re-downloads at maxRetries.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import app.listeners.CategorySelectionHost;
import app.model.LanguageItem;
import app.model.PackageInfo;
import app.subscription.AudioVersionStore;
import app.subscription.SubscriptionManager;

import com.seltavik.ld.lang.activity.DownloadPackageService;
import com.seltavik.ld.lang.activity.HomeActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipExtractTask extends AsyncTask<Void, Void, Void> {
    /**
     * Destination folder: extractionPath itself when isPackageOrAudio is set, otherwise
     * extractionPath followed by "voice/".
     */
    public String extractDir;
    public String zipPath;
    public Context context;
    public final SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    /**
     * Set by extractZip, or by doInBackground when extraction throws, and read in onPostExecute.
     */
    public boolean extractionFailed = false;
    /**
     * Loaded from extraction_fail_counter in onPostExecute, so the initial 0 is always overwritten
     * before use.
     */
    public int failCounter = 0;
    /**
     * Number of consecutive failed extractions after which no automatic re-download is started.
     */
    public int maxRetries = 3;
    public String languageName = "";
    public String productDbName;
    public String productId;


    /**
     * Localized labels keyed by messageKeys. A missing label reads as null, and each caller below
     * then falls back to a hardcoded English text.
     */
    public HashMap<String,String> messages;
    public ArrayList<String> messageKeys;
    /**
     * Filled only on the package install path, from the package database's ctrl_language table.
     */
    public ArrayList<LanguageItem> languages;

    /**
     * Root folder from preferences; onPostExecute uses it to locate the package's metadata.xml.
     */
    public String extractionPath;

    public ZipExtractTask(Context context, String zipPath) {
        this.context = context;
        prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        extractionPath = prefs.getString("extractionPath", "");
        messages = new HashMap<>();
        messageKeys = new ArrayList<>();
        messageKeys.add("msgInternetErrorAlert");
        messageKeys.add("lblExtractingIMages");
        messageKeys.add("lblExtracting");
        messageKeys.add("lblExtractionOfImageFailed");
        messageKeys.add("lblExtractionIMageCompletes");
        messageKeys.add("lblExtractionLangFailed");
        messageKeys.add("lblExtractionLangRetry");
        messageKeys.add("lblExtractionCompletes");

        // Replaces the empty map from the line above, so messageKeys must be complete before this
        // call.
        messages = UserDatabase.getInstance(context).getStringValues(messageKeys);
        // The destination is chosen by isPackageOrAudio here, while onPreExecute, doInBackground
        // and onPostExecute branch on isImage.
        boolean isImageZip = prefs.getBoolean("isPackageOrAudio", false);
        if (isImageZip) {
            extractDir = prefs.getString("extractionPath", "");
            System.out.println("Image UnZipLocation :- " + extractDir);
        } else {
            String voiceDir = "voice/";
            // The names are joined without adding a separator, so the stored root is expected to
            // end with one; "/x/" gives "/x/voice/".
            extractDir = prefs.getString("extractionPath", "") + voiceDir;
        }
        this.zipPath = zipPath;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // The progress label depends on isImage: a fixed images label, or an extracting label
        // carrying the downloading item's name.
        boolean isImageZip = prefs.getBoolean("isImage", false);
        try {
            if (isImageZip) {
                editor = prefs.edit();
                // commit writes synchronously, so isExtracting is already stored when the
                // background work starts.
                editor.putBoolean("isExtracting", true);
                editor.commit();
                if(messages.get("lblExtractingIMages") != null) {
                    SubscriptionManager.showRenewalNotification(context, messages.get("lblExtractingIMages"), false);
                }
                else {
                    SubscriptionManager.showRenewalNotification(context, "Extracting Images", false);
                }
            } else {
                editor = prefs.edit();
                editor.putBoolean("isExtracting", true);
                editor.commit();
                if(messages.get("lblExtracting") != null) {
                    SubscriptionManager.showRenewalNotification(context,
                            messages.get("lblExtracting").replaceAll("@", SubscriptionManager.toTitleCase(prefs.getString("downloadingItemName", ""))),
                            false);
                }
                else {
                    SubscriptionManager.showRenewalNotification(context,
                            "Extracting " + SubscriptionManager.toTitleCase(prefs.getString("downloadingItemName", "")) + ".",
                            false);
                }
            }
        } catch (Exception e) {
            // A failure while notifying clears isExtracting; extraction still runs afterwards, and
            // doInBackground and onPostExecute set the flag again as needed.
            e.printStackTrace();
            editor = prefs.edit();
            editor.putBoolean("isExtracting", false);
            editor.commit();
        }
    }

    @Override
    public final Void doInBackground(Void... params) {
        // Both branches extract zipPath into extractDir; they differ only in logging.
        boolean isImageZip = prefs.getBoolean("isImage", false);
        try {
            if (isImageZip) {
                extractZip(extractDir, zipPath);
            } else {
                System.out.println("doInBackground of zip extraction");
                String voiceDir = extractDir;

                extractZip(voiceDir, zipPath);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Exceptions that escape extractZip, such as a missing zip file or an IOException from
            // its final close, mark the run as failed and clear isExtracting.
            extractionFailed = true;
            editor = prefs.edit();
            editor.putBoolean("isExtracting", false);
            editor.commit();
        }
        return null;
    }

    public final void extractZip(String zipLocation, String zipPath) throws IOException {
        // One 1 KB buffer is reused for every entry.
        byte[] buffer = new byte[1024];
        // The stream is opened outside the try, so a missing zip throws to doInBackground. That
        // path clears isExtracting and sets extractionFailed.
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));

        try {
            ZipEntry ze = zis.getNextEntry();
            // An archive with no first entry counts as a failure, and the zip is deleted.
            if (ze == null) {
                extractionFailed = true;
                deleteZipFile(zipPath);
                System.out.println("ze is null;");
            } else {
                while (ze != null) {
                    String fileName = ze.getName();
                    // Entry names may hold subfolders; their parent folders are created further
                    // down.
                    File newFile = new File(zipLocation + File.separator + fileName);
                    String canonicalPath = newFile.getCanonicalPath();

                    // entries that would land outside the target folder are skipped
                    if (!canonicalPath.startsWith(new File(zipLocation).getCanonicalPath() + File.separator)) {
                        try {
                            // The exception is thrown and caught at once only to print a stack
                            // trace. The entry is skipped without setting extractionFailed, and
                            // the loop moves on.
                            throw new Exception(String.format("Found Zip Path Traversal Vulnerability with %s", canonicalPath));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ze = zis.getNextEntry();
                        continue;
                    }

                    File parentDir = new File(newFile.getParent());
                    // The mkdirs result is ignored; if the folder cannot be made, the
                    // FileOutputStream below throws into the outer catch.
                    parentDir.mkdirs();

                    FileOutputStream fos = new FileOutputStream(newFile);

                    try {
                        int len;
                        // read returns bytes of the current entry only and -1 at its end, so the
                        // loop copies exactly one entry.
                        while ((len = zis.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                    } catch (Exception e) {
                        // A read or write error on one entry marks the run failed but keeps
                        // extracting the remaining entries.
                        e.printStackTrace();
                        System.out.println("Zip extract error in file: " + fileName);
                        extractionFailed = true;
                    } finally {
                        // Each output file is closed before the next entry is opened.
                        fos.close();
                    }

                    ze = zis.getNextEntry();
                }
            }
            zis.closeEntry();
            zis.close();
        } catch (Exception e) {
            // Any other error, such as failing to open an output file, stops extraction, marks it
            // failed and deletes the zip.
            e.printStackTrace();
            System.out.println("ZipFile:- exception");
            extractionFailed = true;
            deleteZipFile(zipPath);
        } finally {
            // ZipInputStream.close does nothing once the stream is closed, so this second close
            // after a normal finish has no effect.
            zis.close();
        }
    }

    /**
     * Does nothing for a null path or a missing file; the result of delete is ignored.
     */
    public static void deleteZipFile(String zipPath) {
        if (zipPath != null) {
            File zipFile = new File(zipPath);
            if (zipFile.exists()) {
                System.out.println("Deleting ZipFile:-" + zipFile);
                zipFile.delete();
            }
        }
    }

    @Override
    public final void onPostExecute(Void result) {
        // true once a follow-up download was started (or is already handled); image updates wait then
        boolean start_package_down = false;
        // The counter lives in preferences across task instances; below it is incremented on
        // failure and reset to 0 on success.
        failCounter = prefs.getInt("extraction_fail_counter",0);
        boolean isImageZip = prefs.getBoolean("isImage", false);
        if (isImageZip) {
            editor = prefs.edit();
            editor.putBoolean("isExtracting", false);
            // Both flags are cleared, so the next run takes the audio path unless isImage is set
            // again.
            editor.putBoolean("isImage", false);
            String notification_message = "";

            if (extractionFailed) {
                failCounter++;
                if(messages.get("lblExtractionOfImageFailed") == null) {
                    notification_message = "Extraction of Image failed. Try again!";
                }
                else {
                    notification_message=messages.get("lblExtractionOfImageFailed");
                }

            } else {
                // complete is set only when the image extraction succeeded.
                editor.putBoolean("complete", true);

                failCounter = 0;
                if(messages.get("lblExtractionIMageCompletes") == null) {
                    notification_message = "Extraction of Images completes";
                }
                else {
                    notification_message=messages.get("lblExtractionIMageCompletes");
                }

            }
            // apply writes asynchronously; isExtracting, isImage and complete are saved together.
            editor.apply();
            SubscriptionManager.showRenewalNotification(context, notification_message, true);
            // The image zip is deleted on success and on failure alike, so a retry needs a fresh
            // download.
            File zipFile = new File(zipPath);
            if(zipFile.exists()) {
                zipFile.delete();
            }
        } else {
            editor = prefs.edit();
            editor.putBoolean("isExtracting", false);
            editor.commit();
            String notification_message = "";

            if (extractionFailed) {
                failCounter++;
                // With a stored counter of 1, a failure gives 2, which is below 3, so the
                // "downloading again" label is used. With a stored counter of 2, a failure gives 3
                // and the "retry" label, and the checks below start no download.
                if (failCounter < (maxRetries)) {
                    if(messages.get("lblExtractionLangFailed") == null) {
                        notification_message = "Extraction of " + SubscriptionManager.toTitleCase(prefs.getString("downloadingItemName", "")) + " failed. Downloading again!";
                    }
                    else {
                        notification_message = messages.get("lblExtractionLangFailed").replace("@", SubscriptionManager.toTitleCase(prefs.getString("downloadingItemName", "")));
                    }
                } else {
                    if(messages.get("lblExtractionLangRetry") == null) {
                        notification_message = "Extraction of " + SubscriptionManager.toTitleCase(prefs.getString("downloadingItemName", "")) + " failed. Retry again!";
                    }
                    else {
                        notification_message = messages.get("lblExtractionLangRetry").replace("@", SubscriptionManager.toTitleCase(prefs.getString("downloadingItemName", "")));
                    }
                }
            } else {
                failCounter = 0;
                if(messages.get("lblExtractionCompletes") == null) {
                    notification_message = "Extraction of " + SubscriptionManager.toTitleCase(prefs.getString("downloadingItemName", "")) + " completes.";
                }
                else {
                    notification_message = messages.get("lblExtractionCompletes").replace("@", SubscriptionManager.toTitleCase(prefs.getString("downloadingItemName", "")));
                }
            }
            SubscriptionManager.showRenewalNotification(context, notification_message, true);

            // Both values come from preferences stored with the download, not from the zip.
            productDbName = prefs.getString("downloadingItemDbName", "");
            productId = prefs.getString("downloadingItemId", "");
            boolean isPackageOrAudio = prefs.getBoolean("isPackageOrAudio", false);
            // isPackageOrAudio selects the package path. The else branch at the matching level
            // handles a single audio language.
            if(isPackageOrAudio) {
                String metadataPath = extractionPath + productDbName + "/metadata.xml";
                // The package metadata sits under extractionPath, in a folder named after
                // productDbName.
                SubscriptionManager.parsePackageXml(context, metadataPath, productId, prefs.getBoolean("isUpdateOrOriginal", false));

                // An original install reads the package's languages; an update looks for the next
                // updatable package instead.
                if (!prefs.getBoolean("isUpdateOrOriginal", false)) {
                    CategorySelectionHost categoryHost = HomeActivity.instance2;
                    if (categoryHost != null) {
                        // Calls getNothing on the home screen host only when one exists.
                        categoryHost.getNothing();
                    }
                    String dbPath = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                            Context.MODE_PRIVATE).getString("mainDBextractionPath", "") + productDbName + "/" + productDbName + ".db";
                    SQLiteDatabase pack = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
                    String temp;
                    languages = new ArrayList<LanguageItem>();
                    Cursor c;
                    c = pack.rawQuery("select key_type_id, key_type_name, key_type_image, key_code from ctrl_language", null);
                    // On an empty result moveToFirst leaves the cursor after the last row, so the
                    // loop adds nothing.
                    c.moveToFirst();

                    while (!c.isAfterLast()) {
                        // Names are lowercased with a fixed locale and stripped of spaces, so "Two
                        // Words" becomes "twowords".
                        temp = c.getString(1).toLowerCase(Locale.US);
                        temp = temp.replace(" ", "");
                        languages.add(new LanguageItem(c.getInt(0), temp, c.getString(2), c.getString(3)));
                        c.moveToNext();
                    }
                    c.close();
                    pack.close();

                    UserDatabase.getInstance(context).addAudioPackages(languages);

                    // The offline message below is shown both when there is no network and when
                    // failCounter has reached maxRetries.
                    if (SubscriptionManager.isNetworkConnected(context) && failCounter < maxRetries) {
                        String audioName = UserDatabase.getInstance(context).getFirstUninstalledAudioName();
                        // A download starts only when the first uninstalled audio name equals the
                        // base or target language name, ignoring case and spaces; "Two Words"
                        // matches "twowords".
                        if (audioName != null && !audioName.equalsIgnoreCase("") && (audioName.replaceAll(" ", "").equalsIgnoreCase(prefs.getString("base_language_name", "").replaceAll(" ", ""))
                                || audioName.replaceAll(" ", "").equalsIgnoreCase(prefs.getString("target_language_name", "").replaceAll(" ", "")))) {
                            PackageDownloadTask pdt = new PackageDownloadTask(context, audioName,
                                    false);
                            pdt.execute();
                            start_package_down = true;
                        }
                    } else {
                        SubscriptionManager.showLongToast(context, messages.get("msgInternetErrorAlert"));
                    }
                } else {
                    if (SubscriptionManager.isNetworkConnected(context)) {
                        PackageInfo updatePack;
                        updatePack = UserDatabase.getInstance(context).getUpdatablePackage();
                        if (updatePack != null) {
                            // A non-package update is downloaded unless retries are exhausted. A
                            // package update only sets start_package_down, which holds back the
                            // image update service.
                            if (!updatePack.isPackage) {
                                if (!(failCounter >= maxRetries)) {
                                    PackageDownloadTask pdt = new PackageDownloadTask(context, updatePack.name, true);
                                    pdt.execute();
                                    start_package_down = true;
                                }
                            }
                            else {
                                start_package_down = true;
                            }
                        }
                    } else {
                        SubscriptionManager.showLongToast(context, messages.get("msgInternetErrorAlert"));
                    }
                }
            } else {
                // For an original audio install, a successful extraction adds an all_package row
                // with installed = 1 unless a row with this name already exists.
                if(!prefs.getBoolean("isUpdateOrOriginal", false)) {
                    if(!extractionFailed) {
                        Cursor c = UserDatabase.getInstance(context).database.rawQuery("select count(*) from all_package where name like ?",
                                new String[]{productDbName});
                        c.moveToFirst();
                        int count = c.getInt(0);
                        c.close();
                        if (count <= 0) {
                            ContentValues cv = new ContentValues();
                            cv.put("installed", 1);
                            cv.put("name", productDbName);
                            cv.put("is_package", false);
                            UserDatabase.getInstance(context).database.insert("all_package", null, cv);
                        }
                    }
                }
                else {
                    // Update path: the package row is marked installed and its version is set to
                    // latest_version. A row with this productId must exist, or getString on the
                    // empty cursor throws.
                    Cursor sqlCursor = null;
                    String sql = "select latest_version from all_package where product_id like ?";
                    sqlCursor = UserDatabase.getInstance(context).database.rawQuery(sql, new String[]{productId});
                    sqlCursor.moveToFirst();

                    ContentValues cv = new ContentValues();
                    cv.put("installed", 1);
                    cv.put("isAudioDelete", 0);
                    cv.put("version", sqlCursor.getString(0));
                    cv.put("latest_version", sqlCursor.getString(0));
                    cv.put("is_package", false);
                    UserDatabase.getInstance(context).database.update("all_package",
                            cv,
                            "product_id=?",
                            new String[]{String.valueOf(productId)});

                    sqlCursor.close();
                }
                if (!extractionFailed) {
                    UserDatabase userDatabase = UserDatabase.getInstance(context);
                    if (productDbName != null && !productDbName.equalsIgnoreCase("")) {
                        // Single quotes are doubled for the SQL literal, so a'b becomes 'a''b'.
                        // The comparison is on lowercased names.
                        String where = " lower(name) = '" + productDbName.toLowerCase().replaceAll("'", "''") + "'";
                        try {
                            ContentValues cv = new ContentValues();
                            cv.put("installed", 1);
                            cv.put("isAudioDelete", 0);
                            userDatabase.database.update("installed_audio_package", cv, where, null);
                            System.out.println(":- update installed_audio_package set installed = 1 where " + where);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (!prefs.getBoolean("isUpdateOrOriginal", false)) {
                    if (SubscriptionManager.isNetworkConnected(context)) {
                        // download_audio_update off: install the next uninstalled audio if it is
                        // the base or target language. On: continue the queue of audio updates.
                        if (!prefs.getBoolean("download_audio_update", false)) {

                            languageName = UserDatabase.getInstance(context).getFirstUninstalledAudioName();

                            if (languageName != null && !languageName.equalsIgnoreCase("") && (languageName.replaceAll(" ", "").equalsIgnoreCase(prefs.getString("base_language_name", "").replaceAll(" ", ""))
                                    || languageName.replaceAll(" ", "").equalsIgnoreCase(prefs.getString("target_language_name", "").replaceAll(" ", "")))) {
                                // After a failed extraction the stored audio version for the
                                // language is reset to "0.0" before it is downloaded again.
                                if (extractionFailed) {
                                    AudioVersionStore audioVersionStore = new AudioVersionStore();
                                    audioVersionStore.loadAudioVersions(context);
                                    audioVersionStore.putAudioVersion(languageName.toLowerCase(), "0.0");
                                    audioVersionStore.saveAudioVersions(context);
                                }
                                if (failCounter < maxRetries) {
                                    // The isUpdateOrOriginal value passed here is always false,
                                    // because this branch runs only when that flag is false.
                                    PackageDownloadTask pdt = new PackageDownloadTask(context, languageName, prefs.getBoolean("isUpdateOrOriginal", false));
                                    pdt.execute();
                                    start_package_down = true;
                                }
                            }
                        } else {
                            // Clearing isUpdated stops the finished language from being picked
                            // again by the query below. Both sides are compared lowercased and
                            // without spaces.
                            if (!extractionFailed) {
                                System.out.println("productDbName :" + productDbName);
                                UserDatabase userDatabase = UserDatabase.getInstance(context);
                                if (productDbName != null && !productDbName.equalsIgnoreCase("")) {
                                    System.out.println("productDbName :" + productDbName.toLowerCase().replaceAll("'", "''") + "'");
                                    String where = " lower(replace(name, ' ', '')) = ?";
                                    try {
                                        ContentValues cv = new ContentValues();
                                        cv.put("isUpdated", 0);
                                        userDatabase.database.update("installed_audio_package", cv, where,
                                                new String[]{productDbName.toLowerCase().replaceAll(" ", "")});
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            UserDatabase.getInstance(context).logUpdatedLanguages();
                            Cursor c2 = null;
                            try {
                                // Takes the next language still marked isUpdated = 1 and reads its
                                // name from column index 2. An empty result throws inside the try
                                // and leaves languageName empty.
                                c2 = UserDatabase.getInstance(context).database.rawQuery("select * from installed_audio_package where isUpdated = 1 limit 1", null);
                                c2.moveToFirst();
                                System.out.println("curs lang LIMIT : " + c2.getString(2));
                                languageName = c2.getString(2);
                            } catch (Exception e) {
                                e.printStackTrace();
                                languageName = "";
                            } finally {
                                if (c2 != null) {
                                    c2.close();
                                }
                            }
                            if (languageName == null || languageName.equalsIgnoreCase("")) {
                                // With nothing left to update, download_audio_update is cleared
                                // and the update queue ends. This reuses the editor opened before
                                // the notification.
                                editor.putBoolean("download_audio_update", false).apply();
                            } else {
                                if (extractionFailed) {
                                    AudioVersionStore audioVersionStore = new AudioVersionStore();
                                    audioVersionStore.loadAudioVersions(context);
                                    audioVersionStore.putAudioVersion(languageName.toLowerCase(), "0.0");
                                    audioVersionStore.saveAudioVersions(context);
                                }
                                if (failCounter < maxRetries) {
                                    PackageDownloadTask pdt = new PackageDownloadTask(context, languageName, prefs.getBoolean("isUpdateOrOriginal", false));
                                    pdt.execute();
                                    start_package_down = true;
                                }
                            }
                        }
                    } else {
                        SubscriptionManager.showLongToast(context, messages.get("msgInternetErrorAlert"));
                    }
                } else {
                    if (SubscriptionManager.isNetworkConnected(context)) {
                        PackageInfo updatePack;
                        updatePack = UserDatabase.getInstance(context).getUpdatablePackage();
                        if (updatePack != null) {
                            // A package-type update starts nothing here but still sets
                            // start_package_down, which holds back the image update service.
                            if ("package".equals(updatePack.type)) {
                                start_package_down = true;
                            } else {
                                if (failCounter < maxRetries) {
                                    PackageDownloadTask pdt = new PackageDownloadTask(context, updatePack.name, prefs.getBoolean("isUpdateOrOriginal", false));
                                    pdt.execute();
                                    start_package_down = true;
                                }
                            }
                        }
                    } else {
                        SubscriptionManager.showLongToast(context, messages.get("msgInternetErrorAlert"));
                    }
                }
            }
            // The audio zip is deleted whether or not extraction succeeded.
            deleteZipFile(zipPath);
        }

        editor = prefs.edit();
        // Once the counter reaches maxRetries the stored value returns to 0: a stored 2 plus a
        // failure gives 3, and 0 is saved, so the next run starts counting again.
        editor.putInt("extraction_fail_counter", failCounter < maxRetries ? failCounter : 0).apply();

        // The image update service is started only when no other download was started or left
        // pending here; its flag is cleared first so it runs once.
        if(!start_package_down && prefs.getBoolean("is_image_update_available", false)) {
            editor.putBoolean("is_image_update_available", false).apply();
            Intent i = new Intent(context, DownloadPackageService.class);
            i.putExtra("isImage", true);
            context.startService(i);
        }
    }
}
