/*
 * Handles a record-permission dialog button on the contribute screen. Mode 0 closes the screen
 * with a toast, and any other mode asks for RECORD_AUDIO again.
 */
package app.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.ContributeDialog;

import app.subscription.SubscriptionManager;
import app.support.PermissionRequester;

public final class ContributeRecordPermissionListener implements DialogInterface.OnClickListener {
    public final ContributeDialog dialog;

    public final int mode;

	public ContributeRecordPermissionListener(ContributeDialog contributeDialog, int mode) {

		this.mode = mode;
        this.dialog = contributeDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    	switch (mode) {
		case 0:
			dialogInterface.dismiss();
			SubscriptionManager.showShortToast(this.dialog, this.dialog.translations.get("lblRecordPermissionMessage"));
			this.dialog.finish();
			break;

		default:
			// Request code 720 is passed along so that the permission result can be matched to
			// this request.
			PermissionRequester.requestPermissions(this.dialog, new String[]{"android.permission.RECORD_AUDIO"}, 720);
			break;
		}
    }
}
