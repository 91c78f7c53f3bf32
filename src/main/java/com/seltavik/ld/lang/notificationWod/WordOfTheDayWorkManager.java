/*
 * Runs as a WorkManager worker. If the preference switch is on, it runs WodNotificationTask and
 * then calls scheduleWordOfTheDay again, so each run schedules the next one. When the switch is
 * off, nothing is rescheduled. The result is success either way.
 */
package com.seltavik.ld.lang.notificationWod;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import altetia.WodNotificationScheduler;
import altetia.WodNotificationTask;

public class WordOfTheDayWorkManager extends Worker {

    public SharedPreferences prefs;
    public Context context;

    public WordOfTheDayWorkManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        // This uses the same preferences file as the boot receiver, so turning the switch off
        // stops both paths.
        prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public final ListenableWorker.Result doWork() {
        // A missing key counts as enabled.
        if (prefs.getBoolean("sp_show_wod_notification", true)) {
            System.out.println("notification work manager in ");
            new WodNotificationTask(context).execute();
            WodNotificationScheduler scheduler = new WodNotificationScheduler(getApplicationContext());
            scheduler.scheduleWordOfTheDay();
        }

        // Success is returned even when the switch is off. WorkManager therefore does not retry a
        // disabled run.
        return ListenableWorker.Result.success();
    }
}
