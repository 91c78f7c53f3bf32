package app.listeners;

import android.content.DialogInterface;

/**
 * Dismisses the dialog when it is cancelled.
 */
public class ContributeCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
