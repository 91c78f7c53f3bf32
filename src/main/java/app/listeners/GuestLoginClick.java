/*
 * Click listener for the guest option. It asks the activity to refresh the Firebase user, passing
 * the given callback, and then dismisses the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.callbacks.SyncCallback2;
import app.ui.ProgressDialogHolder;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;

public final class GuestLoginClick implements View.OnClickListener {
    public final ActionBarWithNavigationActivity activity;
    public final Intent intent;
    public final boolean showProgress;
    public final SyncCallback2 callback;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        System.out.println("userName call for guest.");
        activity.refreshFirebaseUser(intent, showProgress, callback);
        dialog.dismiss();
    }

    /**
     * intent is always null and showProgress always false, so refreshFirebaseUser gets the same
     * flags from every instance; only the activity, callback and dialog differ.
     */
    public GuestLoginClick(ActionBarWithNavigationActivity activity, ProgressDialogHolder callback, Dialog dialog) {
        this.activity = activity;
        intent = null;
        showProgress = false;
        this.callback = callback;
        this.dialog = dialog;
    }
}
