/*
 * Time picker callback in SettingsActivity that stores the chosen word-of-the-day time and
 * reschedules the notification. It saves the 24-hour hour and the minute, then works out a 12-hour
 * value and an AM or PM label from the activity's labels. It stores the formatted time with that
 * label, shows them in tvSelectedTime, and finally builds a WodNotificationScheduler.
 */
package app.listeners;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import com.seltavik.ld.lang.activity.SettingsActivity;

import altetia.WodNotificationScheduler;

public final class WodTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final SettingsActivity activity;
    public final SharedPreferences prefs;

    public WodTimeSetListener(SettingsActivity activity, SharedPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        SettingsActivity settingsActivity = this.activity;
        SharedPreferences sharedPreferences = this.prefs;
        settingsActivity.prefsEditor.putBoolean("  time_seted", true);
        settingsActivity.prefsEditor.putInt("wod_set_time_in_hours", hourOfDay);
        settingsActivity.prefsEditor.putInt("wod_set_time_in_min", minute);
        int i = hourOfDay;
        // Hour 0 becomes 12 with AM, hours 1 to 11 stay AM, 12 stays 12 with PM, and 13 to 23 drop
        // 12 and take PM. For example, 15:05 is stored as "03:05" with the PM label.
        if (i <= 12) {
            if (i == 0) {
                i += 12;
                SettingsActivity.lastSelectedKey = settingsActivity.labels.get("lblSettingAM");
            } else if (i == 12) {
                SettingsActivity.lastSelectedKey = settingsActivity.labels.get("lblSettingPM");
            } else {
                SettingsActivity.lastSelectedKey = settingsActivity.labels.get("lblSettingAM");
            }
        } else {
            i -= 12;
            SettingsActivity.lastSelectedKey = settingsActivity.labels.get("lblSettingPM");
        }
        System.out.println(SettingsActivity.lastSelectedKey);
        settingsActivity.prefsEditor.putString("wod_set_am_pm", SettingsActivity.lastSelectedKey);
        settingsActivity.prefsEditor.putString(" default_wod_time", String.format("%02d:%02d", i, minute));
        settingsActivity.prefsEditor.putBoolean("wod_call_for_first_time", true);
        settingsActivity.prefsEditor.apply();
        // The label shown is read back from this.prefs, with the AM label as the fallback if
        // wod_set_am_pm is absent there.
        settingsActivity.tvSelectedTime.setText(String.format("%02d:%02d", i, minute) + " " + sharedPreferences.getString("wod_set_am_pm", settingsActivity.labels.get("lblSettingAM")));
        new WodNotificationScheduler(settingsActivity).scheduleWordOfTheDay();
    }
}
