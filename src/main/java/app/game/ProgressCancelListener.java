/*
 * Cancelling a ScrambleGameFragment2 loading dialog cancels its load task, interrupting it if it
 * is running, and finishes the host activity.
 */
package app.game;

import android.content.DialogInterface;

public final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    public final ScrambleGameFragment2 owner;

    @Override
    public final void onCancel(DialogInterface dialog) {
        owner.loadTask.cancel(true);
        owner.activity.finish();
    }

    public ProgressCancelListener(ScrambleGameFragment2 owner) {
        this.owner = owner;
    }
}
