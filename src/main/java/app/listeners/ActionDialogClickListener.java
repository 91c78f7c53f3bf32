/*
 * Handles a dialog button press in one of three activities, with the action code given at
 * construction choosing the behaviour and the shared activity reference cast to the matching
 * activity type. Code 0 dismisses the dialog and opens this app's system details settings screen.
 * Code 1 logs an exit event, cancels the dialog and finishes the game. Every other code dismisses
 * the dialog and shows a toast built from a localized label.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import app.analytics.AnalyticsTracker;

import app.subscription.SubscriptionManager;
import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.EditWordDialog;
import com.seltavik.ld.lang.activity.TextImagesGameActivity;
import com.seltavik.ld.lang.activity.WordsActivity;

public final class ActionDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ActionBarHomeActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Each branch casts the stored activity, so the code and the activity must be paired
        // correctly; pairing a code with another activity type throws ClassCastException at click
        // time, not at construction.
        switch (action) {
            case 0:
                EditWordDialog editWordDialog = (EditWordDialog) this.activity;
                int i2 = EditWordDialog.initialValue;
                editWordDialog.getClass();
                dialogInterface.dismiss();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", editWordDialog.getPackageName(), (String) null));
                // The request code 12345 is handed back to the activity's onActivityResult when
                // the settings screen returns.
                editWordDialog.startActivityForResult(intent, 12345);
                return;

            case 1:
                TextImagesGameActivity textImagesGameActivity = (TextImagesGameActivity) this.activity;
                int i3 = TextImagesGameActivity.DEFAULT_MODE;
                textImagesGameActivity.getClass();
                AnalyticsTracker.getInstance(textImagesGameActivity).logEvent("exit_from_game");
                dialogInterface.cancel();
                textImagesGameActivity.finish();
                return;

            // Any action other than 0 or 1, negative values included, lands here and expects a
            // WordsActivity.
            default:
                WordsActivity wordsActivity = (WordsActivity) this.activity;
                boolean z = WordsActivity.isRecognizing;
                wordsActivity.getClass();
                dialogInterface.dismiss();
                SubscriptionManager.showShortToast(wordsActivity, wordsActivity.localizedLabels.get("lblRecordPermissionMessage"));
                return;
        }
    }

    public ActionDialogClickListener(ActionBarHomeActivity actionBarHomeActivity, int i) {
        this.action = i;
        this.activity = actionBarHomeActivity;
    }
}
