/*
 * Switch handler in SettingsActivity for the word-of-the-day notification. It saves the switch
 * state under sp_show_wod_notification, sets wod_call_for_first_time to true, and shows or hides
 * the time row. In both cases it then reschedules through WodNotificationScheduler.
 */
package app.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.seltavik.ld.lang.activity.SettingsActivity;

import altetia.WodNotificationScheduler;

public final class WodNotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public WodNotificationToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsActivity settingsActivity = this.activity;
        if (!isChecked) {
            // apply() updates the in-memory preferences at once, so both values are already set
            // when the scheduler is built below.
            settingsActivity.prefsEditor.putBoolean("sp_show_wod_notification", false).apply();
            settingsActivity.prefsEditor.putBoolean("wod_call_for_first_time", true).apply();
            settingsActivity.llSelectedCategoryTime.setVisibility(View.GONE);
            new WodNotificationScheduler(settingsActivity).scheduleWordOfTheDay();
            return;
        }
        settingsActivity.prefsEditor.putBoolean("sp_show_wod_notification", true).apply();
        settingsActivity.prefsEditor.putBoolean("wod_call_for_first_time", true).apply();
        settingsActivity.llSelectedCategoryTime.setVisibility(View.VISIBLE);
        new WodNotificationScheduler(settingsActivity).scheduleWordOfTheDay();
    }
}
