/*
 * Dialog button handler that leaves EditWordDialog through onBackPressed. It then shows a short
 * toast whose text is the lblRecordPermissionMessage entry from the dialog's labels map.
 */
package app.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.EditWordDialog;

import app.subscription.SubscriptionManager;

public final class RecordPermissionDenyListener implements DialogInterface.OnClickListener {
    public final EditWordDialog dialog;

    public RecordPermissionDenyListener(EditWordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        EditWordDialog editWordDialog = this.dialog;
        int initialValue = EditWordDialog.initialValue;
        editWordDialog.onBackPressed();
        SubscriptionManager.showShortToast(editWordDialog, editWordDialog.labels.get("lblRecordPermissionMessage"));
    }
}
