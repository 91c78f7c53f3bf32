/*
 * Cancels the dialog whose button was pressed. Type 0 and every other value both end in the same
 * cancel call, which also triggers the dialog's cancel listener if one is set.
 */
package app.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.EditWordDialog;
import com.seltavik.ld.lang.activity.WarOfWordsActivity;

public final class DialogCancelListener implements DialogInterface.OnClickListener {

    /**
     * Chooses the switch branch; no value changes what the user sees.
     */
    public final int type;

    public DialogCancelListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                int initialValue = EditWordDialog.initialValue;
                dialogInterface.cancel();
                return;
            default:
                int defaultIndex = WarOfWordsActivity.DEFAULT_INDEX;
                dialogInterface.cancel();
                return;
        }
    }
}
