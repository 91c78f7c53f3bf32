/*
 * Runs on a boot-completed broadcast. If the word-of-the-day switch in shared preferences is on,
 * it sets a first-call flag and calls scheduleWordOfTheDay. If a separate flag is set, it
 * schedules job 1005 for WatchVideoRewardJobService, timed from the stored moment of the last
 * watched video. Any other broadcast action only logs the current time.
 */
package com.seltavik.ld.lang.notificationWod;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.seltavik.ld.lang.utils.WatchVideoRewardJobService;

import java.util.Calendar;

import altetia.WodNotificationScheduler;

public class GetBootEventBroadcastReceiver extends BroadcastReceiver {

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    @Override
    public final void onReceive(Context context, Intent intent) {

        // Both fields are reassigned on every broadcast. WordOfTheDayWorkManager reads the same
        // preferences file name, so both read the same switch.
        prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        Calendar calendar = Calendar.getInstance();
        System.out.println("Current time =&gt; " + calendar.getTime());
        // Calendar.HOUR gives 0 to 11. The hour, minute and second are used only for the log line
        // below.
        int nHour12 = calendar.get(Calendar.HOUR); //12 Hours Format
        int nMinutes = calendar.get(Calendar.MINUTE);
        int nSecond = calendar.get(Calendar.SECOND);
        System.out.println("" + nHour12 + ":" + nMinutes + ":" + nSecond);

        // Checking getAction for null first keeps equalsIgnoreCase from being called on a null
        // action.
        if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")) {
            // A missing key counts as enabled, so a fresh install schedules the notification.
            if (prefs.getBoolean("sp_show_wod_notification", true)) {
                // apply writes the flag asynchronously. The flag is set before
                // scheduleWordOfTheDay is called.
                prefsEditor.putBoolean("wod_call_for_first_time", true).apply();
                WodNotificationScheduler scheduler = new WodNotificationScheduler(context);
                scheduler.scheduleWordOfTheDay();
            } else {
                System.out.println("Alarm service gets Stopped");
            }

            // The reward job is rebuilt only when this flag is set. With the default false, it is
            // skipped.
            if (prefs.getBoolean("job_schedule_change_target_lang", false)) {
                JobInfo jobInfo;
                JobScheduler jobScheduler;
                System.out.println("job service after reboot");

                // If no watch time was ever stored, d2 is 0. The difference then equals the whole
                // current epoch time, so the first branch runs.
                long d2 = prefs.getLong("last_date_vedio_watch_target_language_id", 0);
                long d1 = System.currentTimeMillis();
                long difference = d1 - d2;
                // twoDays is 172,800,000 ms, which fits in int arithmetic. halfAnHour below is
                // 120,000 ms.
                long twoDays = 2 * 24 * 60 * 60 * 1000;
                // Example: the last watch was one day ago, so difference is 86,400,000 and
                // leftTime is 86,400,000. The job then waits at least a day and at most a day plus
                // 120,000 ms.
                long leftTime = twoDays - difference;
                long halfAnHour = 2 * 60 * 1000;
                // the reward job runs two days after the last watched video, or shortly if that time has passed
                if (d1 >= d2 + twoDays) {
                    jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                    ComponentName serviceComponent = new ComponentName(context, WatchVideoRewardJobService.class);
                    // Both branches use id 1005. JobScheduler replaces a pending job that has the
                    // same id, so repeated boots leave a single job.
                    JobInfo.Builder builder = new JobInfo.Builder(1005, serviceComponent);
                    builder.setMinimumLatency(halfAnHour);
                    // Once two days have passed, the job runs 120,000 to 240,000 ms after boot.
                    builder.setOverrideDeadline(halfAnHour + halfAnHour);

                    jobInfo = builder.build();
                    System.out.println(" job service  schedule " + jobInfo.getId());
                } else {
                    System.out.println("job serviced1 - " + d1 + "d2 - " + d2 + " = " + difference + "left time" + leftTime);
                    jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                    ComponentName serviceComponent = new ComponentName(context, WatchVideoRewardJobService.class);
                    JobInfo.Builder builder = new JobInfo.Builder(1005, serviceComponent);
                    builder.setMinimumLatency(leftTime);
                    builder.setOverrideDeadline(leftTime + halfAnHour);
                    jobInfo = builder.build();
                    System.out.println(" job service  schedule " + jobInfo.getId());
                }
                // jobInfo and jobScheduler are assigned in both branches, so a job is always
                // scheduled here.
                jobScheduler.schedule(jobInfo);
            }
        }
    }
}
