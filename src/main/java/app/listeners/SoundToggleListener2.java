/*
 * Switch handler for the game sound setting. It logs an analytics event, swaps the sound icon
 * between the enabled and disabled drawables, and stores the checked state as sp_set_game_sound
 * through the activity's prefsEditor.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.seltavik.ld.lang.activity.SettingsActivity;
import com.ma.ldlang.europe2.R;
import app.analytics.AnalyticsTracker;


public final class SoundToggleListener2 implements android.widget.CompoundButton.OnCheckedChangeListener {

    public final SettingsActivity settings;


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SettingsActivity SettingsActivity = this.settings;
        String str = SettingsActivity.lastSelectedKey;
        SettingsActivity.getClass();
        // An analytics failure is caught and printed, so the icon and the preference are still
        // updated.
        try {
            AnalyticsTracker.getInstance(SettingsActivity).logEvent("game_sound_button_clicked");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView icon = SettingsActivity.img_game_sound;
        SharedPreferences.Editor editor;
        if (z) {
            icon.setImageResource(R.drawable.audio_icon);
            editor = SettingsActivity.prefsEditor;
            z = true;
        } else {
            icon.setImageResource(R.drawable.ic_audio_disable);
            editor = SettingsActivity.prefsEditor;
            z = false;
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.putBoolean("sp_set_game_sound", z).apply();
    }

    public SoundToggleListener2(SettingsActivity SettingsActivity) {
        this.settings = SettingsActivity;
    }
}
