/*
 * Handles dialog buttons for three screens, chosen by kind, with the stored activity cast down to
 * the screen's real type. Kind 0 closes the contribute dialog and its activity. Kind 1 logs a game
 * exit and finishes the image game. Any other kind opens this app's system settings page with
 * request code 12345.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import app.analytics.AnalyticsTracker;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ContributeDialog;
import com.seltavik.ld.lang.activity.ImageGame;
import com.seltavik.ld.lang.activity.WordsActivity;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Declared as ActionBarHomeActivity but cast to ContributeDialog, ImageGame or WordsActivity
     * by kind, so the caller must pass the matching subclass.
     */
    public final ActionBarHomeActivity activity;


    public DialogActionListener(ActionBarHomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                var activity = (ContributeDialog) this.activity;
                var value = activity.DEFAULT_MODE;
                dialog.cancel();
                activity.finish();
                break;

            }
            case 1: {
                var activity = (ImageGame) this.activity;
                var value = activity.DEFAULT_CATEGORY;
                AnalyticsTracker.getInstance(activity).logEvent("exit_from_game");
                dialog.cancel();
                activity.finish();
                break;
            }
            default: {
                var activity = (WordsActivity) this.activity;
                boolean value = activity.isRecognizing;
                dialog.dismiss();
                Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(i, 12345);
                break;
            }
        }
    }
}
