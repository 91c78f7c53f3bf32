package app.game;

import android.content.DialogInterface;

/**
 * Cancelling the war-of-words loading dialog cancels the data task and finishes the activity.
 */
public final class WarCancelListener implements DialogInterface.OnCancelListener {
    public final WarWordGameFragment owner;

    public WarCancelListener(WarWordGameFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        owner.dataTask.cancel(true);
        owner.activity.finish();
    }
}
