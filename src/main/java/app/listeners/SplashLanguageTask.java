/*
 * Runs the splash screen's background step: it loads the interface messages for the language in
 * SubscriptionManager.fontLanguageId and copies them into the user database. The lookup key is the
 * language's upper-case name with its spaces removed. When rows are found, it sets callHomePending
 * and clears "changeDefaultLanguageCalled". onPostExecute then shows an English-choice dialog or
 * goes to the home screen. With no rows, a toast runnable is posted to the UI thread; any
 * exception finishes the activity.
 */
package app.listeners;

import android.os.AsyncTask;

import app.db.UserDatabase;
import app.db.WordQuery;
import app.subscription.SubscriptionManager;

import com.seltavik.ld.lang.activity.SplashActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class SplashLanguageTask extends AsyncTask<Void, Void, Void> {
    public final SplashActivity activity;

    @Override
    public Void doInBackground(Void... params) {
        try {
            ArrayList<HashMap<String, String>> imageArrayList = new ArrayList<>();
            WordQuery wordQuery = WordQuery.getInstance(activity.appContext);
            int languageId = SubscriptionManager.fontLanguageId;
            wordQuery.getClass();
            String str = WordQuery.getKeyTypeNameUpper(languageId);
            System.out.println("Splash base lang name: "+str);
            // Example: a name "ABC DEF" becomes the key "ABCDEF".
            String trimmedName = str.replace(" ", "");
            WordQuery.getInstance(activity.appContext).getClass();
            imageArrayList = WordQuery.loadAppMessages(trimmedName);
            if (imageArrayList.size() > 0) {
                System.out.println("size of image_arrayList " + imageArrayList.size());
                UserDatabase.getInstance(activity.appContext).getClass();
                UserDatabase.replaceStringValues(imageArrayList);
                activity.callHomePending = true;
                SplashActivity splashActivity = activity;
                // A fresh editor is created from prefs and stored on the activity. commit writes
                // synchronously, which runs here on the background thread rather than the UI
                // thread.
                splashActivity.prefsEditor = splashActivity.prefs.edit();
                activity.prefsEditor.putBoolean("changeDefaultLanguageCalled", false);
                activity.prefsEditor.commit();
            } else {
                // Toasts must be shown from the UI thread, so the message runnable is posted there
                // instead of being shown from this worker thread.
                activity.runOnUiThread(new UnableToDownloadToastRunnable(this));
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while loading or storing ends the splash activity. onPostExecute still
            // runs afterward and navigates only if callHomePending is already true.
            activity.finish();
            return null;
        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        SplashActivity splashActivity = activity;
        // On cancellation, home opens only when the stored version code is not older than the new
        // one and the no-English flag is unset. Example: old 5 and new 5 with the flag false goes
        // home; old 4 and new 5 stays.
        if (splashActivity.oldVersionCode >= splashActivity.newVersionCode && !splashActivity.prefs.getBoolean("NO_ENGLISH_LANGUAGE_SELECTED", false)) {
            activity.goToHome();
        }
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        // A false callHomePending means nothing navigates from here, as after an empty result.
        if (activity.callHomePending) {
            if (activity.prefs.getBoolean("NO_ENGLISH_LANGUAGE_SELECTED", false)) {
                activity.showEnglishChoiceDialog();
            } else {
                activity.goToHome();
            }
        }
    }

    public SplashLanguageTask(final SplashActivity activity) {
        this.activity = activity;
    }
}
