/*
 * Flips the soundEnabled flag of an AudioGameSample1 on each tap and swaps the background of its
 * sound button to match: btn_sound_off after turning sound off, btn_sound_on after turning it on.
 * A tap in either direction also logs game_sound_button_clicked.
 */
package app.listeners;

import android.view.View;

import com.seltavik.ld.lang.activity.AudioGameSample1;
import com.ma.ldlang.europe2.R;
import app.analytics.AnalyticsTracker;

import app.util.DrawableUtils;

/**
 * Toggles the game sound and updates the sound button's image.
 */
public class AudioSoundToggleListener implements View.OnClickListener {
    public final AudioGameSample1 game;

    public AudioSoundToggleListener(AudioGameSample1 game) {
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        AudioGameSample1 game = this.game;
        // The flag and the drawable change in the same branch, so the button image shows the state
        // that was just set.
        if (game.soundEnabled) {
            game.soundEnabled = false;
            game.soundOnButton.setBackground(DrawableUtils.getDrawable(game, R.drawable.btn_sound_off));
        } else {
            game.soundEnabled = true;
            game.soundOnButton.setBackground(DrawableUtils.getDrawable(game, R.drawable.btn_sound_on));
        }
        AnalyticsTracker.getInstance(this.game).getClass();
        AnalyticsTracker.logEvent("game_sound_button_clicked");
    }
}
