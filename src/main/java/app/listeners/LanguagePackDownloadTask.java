/*
 * Background task that downloads a language word package into a folder named language_word when
 * the device is online, and otherwise shows a toast with a localized no-internet message. The
 * constructor builds the download address and loads the localized message from the user database
 * before the task runs. Download exceptions are logged and not rethrown, and doInBackground
 * returns null in every case.
 */
package app.listeners;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.db.UserDatabase;
import app.subscription.SubscriptionManager;

import java.util.ArrayList;
import java.util.HashMap;

public final class LanguagePackDownloadTask extends AsyncTask {

    public Context context;
    public String downloadUrl;
    public String folderName;
    public HashMap<String, String> messages;
    public ArrayList<String> messageKeys;

    @Override
    public final Object doInBackground(Object[] objArr) {
        if (SubscriptionManager.isNetworkConnected(this.context)) {
            try {
                SubscriptionManager.startPackageDownload(this.context, this.downloadUrl, this.folderName);
            } catch (Exception e) {
                Log.e("LanguagePackDownload", "Language pack download failed", e);
            }
        } else {
            SubscriptionManager.showLongToast(this.context, this.messages.get("msgInternetErrorAlert"));
        }
        return null;
    }

    public LanguagePackDownloadTask(Context context) {
        this.context = context;
        // The host can be replaced through the packserver.url system property, and the bucket path
        // is appended either way.
        this.downloadUrl = System.getProperty("packserver.url", "https://storage.googleapis.com") + "/example_bucket/language_word.zip";
        this.folderName = "language_word";
        this.messages = new HashMap<>();
        ArrayList<String> keys = new ArrayList<>();
        this.messageKeys = keys;
        keys.add("msgInternetErrorAlert");
        UserDatabase instance = UserDatabase.getInstance(this.context);
        ArrayList<String> messageKeys = this.messageKeys;
        instance.getClass();
        // Replaces the empty map created above with the values looked up for messageKeys.
        this.messages = UserDatabase.getStringValues(messageKeys);
    }
}
