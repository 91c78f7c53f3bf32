package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.seltavik.ld.lang.activity.HomeLoginActivity;

/**
 * Dismiss listener for the skip-login dialog: shows the content layout
 * again unless login is in progress.
 */
public final class HomeLoginDismissListener implements DialogInterface.OnDismissListener {
    public final HomeLoginActivity activity;

    public HomeLoginDismissListener(HomeLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // MultiClickListener2 clears loginInProgress before showing the dialog. If a login has
        // been flagged since, the layout stays hidden.
        if (!activity.loginInProgress) {
            activity.binding.rootLayout.setVisibility(View.VISIBLE);
        }
    }
}
