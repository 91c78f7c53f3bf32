/*
 * Retries login from a network error dialog. When the connection check passes, it sets the
 * login-in-progress flag, calls startLogin with 3 and false, and dismisses the dialog. When the
 * check fails, nothing changes and the dialog stays open, so the user can tap again.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import app.subscription.SubscriptionManager;
import com.seltavik.ld.lang.activity.HomeLoginActivity;
import com.ma.ldlang.europe2.R;

public final class RetryNetworkClickListener implements View.OnClickListener {

    public final HomeLoginActivity activity;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        HomeLoginActivity activity = this.activity;
        Dialog dialog = this.dialog;
        int initialState = HomeLoginActivity.INITIAL_STATE;

        if (SubscriptionManager.checkInternetConnection(activity, true, activity.getResources().getString(R.string.net_error_msg))) {
            activity.loginInProgress = true;
            activity.startLogin(3, false);
            dialog.dismiss();
        }
    }

    public RetryNetworkClickListener(HomeLoginActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
