/*
 * Handles a button in a settings dialog: it records that ads may be personalized by writing false
 * under "is_ad_non_personalized" through the settings activity's shared editor, then closes the
 * dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.seltavik.ld.lang.activity.SettingsActivity;

public final class AdPersonalizationClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final Dialog dialog;

    @Override
    public void onClick(View view) {
        activity.prefsEditor.putBoolean("is_ad_non_personalized", false).apply();
        dialog.dismiss();
    }

    public AdPersonalizationClickListener(SettingsActivity settingsActivity, Dialog dialog) {
        this.activity = settingsActivity;
        this.dialog = dialog;
    }
}
