/*
 * Shows a long toast, using the task's activity as context, saying that language messages could
 * not be downloaded and asking the user to try again.
 */
package app.listeners;

import android.widget.Toast;

public final class UnableToDownloadToastRunnable implements Runnable {

    public final SplashLanguageTask task;

    @Override
    public final void run() {
        Toast.makeText(this.task.activity, "Unable to download Language messages, please try again!", Toast.LENGTH_LONG).show();
    }

    public UnableToDownloadToastRunnable(SplashLanguageTask splashLanguageTask) {
        this.task = splashLanguageTask;
    }
}
