/*
 * Handles dialog buttons for three screens. type decides how the given activity is cast and what
 * the button does. Type 0 closes an EditWordDialog screen. Type 1 logs an exit event and leaves
 * WarOfWordsActivity. Every other value opens the system settings page for this app from
 * WordsSelectionActivity. The activity passed in must be the class that matches type, or the cast
 * fails when the button is pressed.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import app.analytics.AnalyticsTracker;


import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.EditWordDialog;
import com.seltavik.ld.lang.activity.WarOfWordsActivity;
import com.seltavik.ld.lang.activity.WordsSelectionActivity;

public final class DialogActionListener2 implements DialogInterface.OnClickListener {

    public final int type;
    public final ActionBarHomeActivity activity;

    public DialogActionListener2(ActionBarHomeActivity actionBarHomeActivity, int type) {
        this.type = type;
        this.activity = actionBarHomeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // type selects the activity whose dialog this button belongs to
        switch (this.type) {
            case 0:
                EditWordDialog editWordDialog = (EditWordDialog) this.activity;
                int initialValue = EditWordDialog.initialValue;
                editWordDialog.getClass();
                // The dialog is cancelled before finish, so it is closed rather than left on a
                // finishing activity.
                dialogInterface.cancel();
                editWordDialog.finish();
                return;
            case 1:
                Activity warOfWordsActivity = (WarOfWordsActivity) this.activity;
                int defaultIndex = WarOfWordsActivity.DEFAULT_INDEX;
                warOfWordsActivity.getClass();
                AnalyticsTracker.getInstance(warOfWordsActivity).getClass();
                // The "exit_from_game" event is recorded each time the player confirms leaving a
                // word battle.
                AnalyticsTracker.logEvent("exit_from_game");
                dialogInterface.cancel();
                warOfWordsActivity.finish();
                return;
            default:
                WordsSelectionActivity wordsSelectionActivity = (WordsSelectionActivity) this.activity;
                int defaultInt = WordsSelectionActivity.DEFAULT_INT;
                wordsSelectionActivity.getClass();
                // dismiss is used here instead of cancel, so a cancel listener on this dialog is
                // not triggered.
                dialogInterface.dismiss();
                // Opens the system's app-details screen for this package, where the app's
                // permissions can be changed. Request code 12345 lets the activity's
                // onActivityResult recognise the return.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", wordsSelectionActivity.getPackageName(), null));
                wordsSelectionActivity.startActivityForResult(intent, 12345);
                return;
        }
    }
}
