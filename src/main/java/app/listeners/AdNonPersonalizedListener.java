/*
 * Handles a tap in a dialog shown by SettingsActivity. It saves true under is_ad_non_personalized
 * through the activity's shared preferences editor and then closes the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.seltavik.ld.lang.activity.SettingsActivity;

public final class AdNonPersonalizedListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final Dialog dialog;

    public AdNonPersonalizedListener(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        SettingsActivity settingsActivity = this.activity;
        Dialog dialog = this.dialog;
        // apply() writes in the background, so the dialog is dismissed without waiting for the
        // write to reach disk.
        settingsActivity.prefsEditor.putBoolean("is_ad_non_personalized", true).apply();
        dialog.dismiss();
    }
}
