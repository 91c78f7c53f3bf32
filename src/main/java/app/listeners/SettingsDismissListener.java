/*
 * Dialog click handler that cancels the dialog whichever button is pressed, so every option simply
 * closes it.
 */
package app.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.SettingsActivity;

public final class SettingsDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String str = SettingsActivity.lastSelectedKey;
        dialog.cancel();
    }
}
