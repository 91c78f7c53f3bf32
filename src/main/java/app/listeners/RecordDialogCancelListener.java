/*
 * Cancel handler that simply dismisses the dialog passed in; it keeps no state of its own.
 */
package app.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.EditWordDialog;

public final class RecordDialogCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        int initialValue = EditWordDialog.initialValue;
        dialog.dismiss();
    }
}
