/*
 * Opens a time picker for the settings screen, starting at the current time. The chosen time goes
 * to a WodTimeSetListener built with the activity and the preferences.
 */
package app.listeners;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.view.View;

import com.seltavik.ld.lang.activity.SettingsActivity;

import java.util.Calendar;

public final class TimePickClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final SharedPreferences prefs;

    @Override
    public final void onClick(View view) {
        SettingsActivity settings = this.activity;
        SharedPreferences preferences = this.prefs;
        settings.getClass();
        Calendar now = Calendar.getInstance();
        // Calendar fields 11 and 12 are the hour of day and the minute, and false shows a 12-hour
        // picker with AM/PM.
        TimePickerDialog picker = new TimePickerDialog(settings, new WodTimeSetListener(settings, preferences), now.get(11), now.get(12), false);
        picker.show();
    }

    public TimePickClickListener(SettingsActivity activity, SharedPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }
}
