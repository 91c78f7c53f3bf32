/*
 * Toggles a game's sound on each tap: it flips soundOn, swaps the button background to match, and
 * logs a sound-button analytics event. The icons are loaded through the static
 * ActionBarHomeActivity.instance context, so that instance must be set whenever this button can be
 * tapped.
 */
package app.listeners;

import android.view.View;
import app.analytics.AnalyticsTracker;
import androidx.core.content.ContextCompat;


import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.AudioSpeechGame;
import com.ma.ldlang.europe2.R;

public final class SoundToggleClickListener implements View.OnClickListener {
    public final AudioSpeechGame game;

    @Override
    public void onClick(View view) {
        // Example: with soundOn true, a tap sets it false and shows the sound-off background; the
        // next tap reverses both.
        if (game.soundOn) {
            game.soundOn = false;
            game.btnSound.setBackground(ContextCompat.getDrawable(ActionBarHomeActivity.instance.getBaseContext(), R.drawable.btn_sound_off));
        } else {
            game.soundOn = true;
            game.btnSound.setBackground(ContextCompat.getDrawable(ActionBarHomeActivity.instance.getBaseContext(), R.drawable.btn_sound_on));
        }
        AnalyticsTracker.getInstance(game).getClass();
        AnalyticsTracker.logEvent("game_sound_button_clicked");
    }

    public SoundToggleClickListener(AudioSpeechGame audioSpeechGame) {
        this.game = audioSpeechGame;
    }
}
