/*
 * Handles cancelling the game's dialog by abandoning the whole game screen.
 */
package app.game;

import android.content.DialogInterface;

public final class GameDialogCancelListener implements DialogInterface.OnCancelListener {
    public final ImageQuizFragment gameFragment;

    public GameDialogCancelListener(ImageQuizFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Stops the load first, passing true so a running task may be interrupted, then closes the
        // activity.
        gameFragment.loadTask.cancel(true);
        gameFragment.activity.finish();        // end the activity
    }

}
