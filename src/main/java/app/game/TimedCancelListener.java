/*
 * When the attached dialog is cancelled, interrupts TextImagesGameFragment's loadTask and finishes
 * the hosting activity.
 */
package app.game;

import android.content.DialogInterface;

public final class TimedCancelListener implements DialogInterface.OnCancelListener {
    public final TextImagesGameFragment owner;

    public TimedCancelListener(TextImagesGameFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        owner.loadTask.cancel(true);
        owner.activity.finish();
    }
}
