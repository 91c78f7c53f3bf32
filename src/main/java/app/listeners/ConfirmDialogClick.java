/*
 * Click listener that starts the activity's Firebase sign-in with the given callback and then
 * dismisses the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import app.callbacks.SyncCallback2;
import app.ui.ProgressDialogHolder;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;

public final class ConfirmDialogClick implements View.OnClickListener {
    public final ActionBarWithNavigationActivity activity;
    public final boolean showProgress;
    public final boolean syncStatus;
    public final boolean hideIcons;
    public final SyncCallback2 callback;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        // Sign-in is started before dismiss, so the dialog is still open when startFirebaseSignIn
        // runs.
        activity.startFirebaseSignIn(showProgress, syncStatus, hideIcons, false, callback);
        dialog.dismiss();
    }

    /**
     * showProgress is fixed to true, syncStatus to true and hideIcons to false, and the fourth
     * argument is always false, so every instance makes the same sign-in call; only the activity,
     * callback and dialog vary.
     */
    public ConfirmDialogClick(ActionBarWithNavigationActivity activity, ProgressDialogHolder callback, Dialog dialog) {
        this.activity = activity;
        showProgress = true;
        syncStatus = true;
        hideIcons = false;
        this.callback = callback;
        this.dialog = dialog;
    }
}
