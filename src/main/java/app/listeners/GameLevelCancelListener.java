/*
 * Cancel handler for a GameLevelActivity dialog: it sets the activity's dialogShown field back to
 * false and prints a debug line.
 */
package app.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.GameLevelActivity;

public final class GameLevelCancelListener implements android.content.DialogInterface.OnCancelListener {
    public final GameLevelActivity activity;

    public GameLevelCancelListener(GameLevelActivity gameLevelActivity) {
        this.activity = gameLevelActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.dialogShown = false;
        System.out.println("dialog is cancel.");
    }
}
