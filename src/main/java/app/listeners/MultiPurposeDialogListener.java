/*
 * Closes a dialog on a button press, and kind chooses how. With 0 it calls cancel, which also
 * triggers any cancel listener. With any other value it calls dismiss, which does not trigger a
 * cancel listener.
 */
package app.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.ImageMatchGame;
import com.seltavik.ld.lang.activity.PotpurriLanguageSelection;

import java.util.ArrayList;

public final class MultiPurposeDialogListener implements DialogInterface.OnClickListener {
    public final int kind;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                int i2 = ImageMatchGame.DEFAULT_CATEGORY;
                dialogInterface.cancel();
                return;

            default:
                dialogInterface.dismiss();
                return;
        }
    }

    public MultiPurposeDialogListener(int i) {
        this.kind = i;
    }

}
