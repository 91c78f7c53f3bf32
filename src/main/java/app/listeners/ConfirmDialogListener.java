/*
 * Dialog button handler that closes the dialog it was clicked in and then asks the held activity
 * to show its sign-out dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final ActionBarWithNavigationActivity activity;

    public ConfirmDialogListener(final ActionBarWithNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing first closes the current dialog before the next one opens.
        dialog.dismiss();
        this.activity.showSignOutDialog();
    }
}
