/*
 * Handles a button of a permission dialog on the contribute screen. The mode fixed at
 * construction, not the pressed button index, picks the action.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.seltavik.ld.lang.activity.ContributeDialog;

import app.subscription.SubscriptionManager;

public final class ContributePermissionDialogListener implements DialogInterface.OnClickListener {
    public final ContributeDialog dialog;
	public final int mode;

	public ContributePermissionDialogListener(ContributeDialog contributeDialog, int mode) {
		this.mode = mode;
        this.dialog = contributeDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    	switch (mode) {
		case 0:
			dialogInterface.dismiss();
			// Open this app's page in the system settings
			Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
			// The "package" scheme URI targets this app's own details page.
			intent.setData(Uri.fromParts("package", this.dialog.getPackageName(), null));
			// The settings screen's result returns to the dialog activity's onActivityResult under
			// request code 12345.
			this.dialog.startActivityForResult(intent, 12345);
			break;

		default:
			// Any nonzero mode closes the screen through its back handling, then toasts the
			// lblRecordPermissionMessage translation.
			this.dialog.onBackPressed();
			SubscriptionManager.showShortToast(this.dialog, this.dialog.translations.get("lblRecordPermissionMessage"));
			break;
		}
    }
}
