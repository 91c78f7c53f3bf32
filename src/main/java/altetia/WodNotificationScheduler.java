/*
 * Schedules one deferred WorkManager job that runs WordOfTheDayWorkManager, first cancelling any
 * job still queued under the "notification_wod" tag so at most one such job is pending from here.
 * On the first call after the preference flag is absent, the delay runs to the user's chosen hour
 * and minute (07:00 by default), today or tomorrow. On later calls it is about one day. When the
 * show-notification preference is false, the old job is cancelled and nothing new is queued.
 */
package altetia;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltavik.ld.lang.notificationWod.WordOfTheDayWorkManager;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public final class WodNotificationScheduler {

    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    /**
     * Set to true only when the stored first-time flag is still missing, and never reset, so later
     * calls on the same instance also use the clock-time branch.
     */
    public boolean firstTime = false;

    public WodNotificationScheduler(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }

    public final void scheduleWordOfTheDay() {
        // The flag defaults to true when absent and is written false at once, so only one call
        // sees it as true until preferences are cleared.
        if (this.prefs.getBoolean("wod_call_for_first_time", true)) {
            firstTime = true;
            this.editor.putBoolean("wod_call_for_first_time", false);
            this.editor.apply();
        }

        WorkManager workManager = WorkManager.getInstance(context);
        // Cancelling comes before the enabled check so that switching the notification off also
        // drops a job that is already pending.
        workManager.cancelAllWorkByTag("notification_wod");
        if (prefs.getBoolean("sp_show_wod_notification", true)) {
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(WordOfTheDayWorkManager.class);
            long delay;
            if (firstTime) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(System.currentTimeMillis()));
                calendar.set(Calendar.HOUR_OF_DAY, prefs.getInt("wod_set_time_in_hours", 7));
                calendar.set(Calendar.MINUTE, prefs.getInt("wod_set_time_in_min", 0));
                calendar.set(Calendar.SECOND, 0);
                // The millisecond field keeps its current value. Example: at 09:30 with a chosen
                // 07:00, today's target has passed, so it moves to tomorrow 07:00 and the delay is
                // about 21.5 hours.
                if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
                    calendar.add(Calendar.DATE, 1);
                }
                delay = calendar.getTimeInMillis() - System.currentTimeMillis();
                System.out.println("Date: " + calendar.getTime() + " -- " + calendar.getTimeInMillis() + "--" + System.currentTimeMillis() + " diff " + delay);
            } else {
                // The counter goes up by one on each repeat call. Odd counts give 86,400,000 -
                // 5,000 = 86,395,000 ms and even counts give 86,405,000 ms.
                int count = prefs.getInt("notification_rod_repeat_counter", 0) + 1;
                editor.putInt("notification_rod_repeat_counter", count).apply();
                // Alternate a few seconds around a full day between runs
                long jitter = (count % 2 != 0) ? -5 * 1000L : 5 * 1000L;
                delay = (1440 * 60 * 1000L) + jitter;
            }
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // setInitialDelay guards the later addition of the delay to the current time against
            // long overflow.
            builder.setInitialDelay(delay, unit);
            String tag = "notification_wod";
            builder.addTag(tag);
            workManager.enqueue(Collections.singletonList(builder.build()));
        }
    }
}
