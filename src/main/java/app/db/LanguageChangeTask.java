/*
 * Consumes a one-shot flag in the app's shared preferences on a background thread. When
 * job_schedule_change_target_lang is set, it is cleared and vedio_watch_tril_for_traget_lang_over
 * is set to true. The constructor opens the preferences and editor that doInBackground then uses,
 * and the other reads only feed log lines.
 */
package app.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.subscription.SubscriptionManager;

import java.util.ArrayList;

public final class LanguageChangeTask extends AsyncTask<Void, Object, Void> {
    public final SharedPreferences.Editor editor;
    public SharedPreferences prefs;

    public LanguageChangeTask(Context context) {
        System.out.println("job service change language");
        System.currentTimeMillis();

        prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                Context.MODE_PRIVATE);
        editor = prefs.edit();

        ArrayList<String> advantageMessages = new ArrayList<String>();
        advantageMessages.add("lblFreeTrialVersionOver");
    }

    @Override
    public Void doInBackground(Void... params) {
        int vedio_watch_target_language_id = prefs.getInt(
                "vedio_watch_target_language_id",
                0);

        System.out.println("job service change language" + vedio_watch_target_language_id + " - " + SubscriptionManager.notificationCounter + " - " + prefs.getInt("target_language_id", 0));

        // The flag is cleared in the same apply that sets the trial flag, so a second run finds it
        // false and changes nothing.
        if (prefs.getBoolean("job_schedule_change_target_lang", false)) {
            System.out
                    .println("job service change language : "
                            + prefs.getInt(
                            "default_language_id",
                            0));

            System.out.println(" lang previous base : "
                    + prefs.getString("base_language_name", "")
                    + prefs.getString("target_language_name", ""));

            editor.putBoolean("job_schedule_change_target_lang",
                    false);

            editor.putBoolean(
                    "vedio_watch_tril_for_traget_lang_over", true);
            // apply updates the in-memory preferences at once, so the read below already sees true
            // before the disk write ends.
            editor.apply();

            System.out
                    .println("job service change language "
                            + prefs.getBoolean(
                            "vedio_watch_tril_for_traget_lang_over",
                            false));

        }
        return null;
    }
}
