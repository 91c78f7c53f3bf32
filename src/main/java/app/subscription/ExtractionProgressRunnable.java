/*
 * Drives a progress notification while the shared "isExtracting" preference stays true, advancing
 * 5 percent every 3 seconds. The first step posts the builder's notification directly; later steps
 * cancel it and hand the percentage to SubscriptionManager.showLocalNotification. The loop ends as
 * soon as the flag reads false.
 */
package app.subscription;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.seltavik.ld.lang.application.GlobalApplication;

public final class ExtractionProgressRunnable implements Runnable {

    public final Context context;
    public final NotificationCompat.Builder builder;
    public final NotificationManager notificationManager;
    public final String extractionTitle;
    public final int notificationId;

    public ExtractionProgressRunnable(Context context, NotificationCompat.Builder builder, NotificationManager notificationManager, String extractionTitle) {
        this.context = context;
        this.builder = builder;
        this.notificationManager = notificationManager;
        // Fixed id, so each notify replaces the same notification and cancel removes it.
        this.notificationId = 1;
        this.extractionTitle = extractionTitle;
    }

    @Override
    public final void run() {
        int i = 0;
        while (i <= 100) {
            if (GlobalApplication.getPrefs(context).getBoolean("isExtracting", false)) {
                // Caps progress at 80: once i reaches 80 it becomes 85 after the step and is
                // clamped back to 80, so the loop keeps running at 80 until extraction ends.
                if (i >= 80) {
                    i = 80;
                }
                // Trace: i=0 updates the builder at 0%; i=5 through 75 go through
                // showLocalNotification; from then on 80 is shown each pass.
                if (i >= 5) {
                    notificationManager.cancel(notificationId);
                    SubscriptionManager.showLocalNotification(i, context, extractionTitle);
                } else {
                    // Sets the progress indicator to a max value, the
                    // current completion percentage, and "determinate"
                    // state
                    builder.setProgress(100, i, false);
                    // Issues the notification
                    notificationManager.notify(notificationId, builder.build());
                }
                // An interrupt is only logged, and the loop goes on to the next step.
                try {
                    // Sleep for 3 seconds
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    Log.d("TAG", "sleep failure");
                }
                i += 5;
            } else {
                // A max of 0 clears the bar on the builder before returning.
                builder.setProgress(0, 0, false);
                return;
            }
        }
    }
}
