/*
 * Cancels the dialog whose button was pressed, so any cancel listener set on that dialog runs as
 * well.
 */
package app.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.SettingsActivity;

public final class CancelDialogListener2 implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        String lastSelectedKey = SettingsActivity.lastSelectedKey;
        dialogInterface.cancel();
    }
}
