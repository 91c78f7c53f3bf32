/*
 * Cancelling ImageQuizFragment2's loading dialog cancels that fragment's load task and finishes
 * its hosting activity.
 */
package app.game;

import android.content.DialogInterface;

public final class LoadingCancelListener implements DialogInterface.OnCancelListener {
    public final ImageQuizFragment2 owner;

    public LoadingCancelListener(ImageQuizFragment2 owner) {
        this.owner = owner;
    }

    
    @Override
    public final void onCancel(DialogInterface dialog) {
        owner.loadTask.cancel(true);
        owner.activity.finish();
    }
}
