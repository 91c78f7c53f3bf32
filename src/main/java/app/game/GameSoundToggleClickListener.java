/*
 * Flips the word-match game's soundEnabled flag on each click. It swaps the sound button's
 * background to btn_sound_on or btn_sound_off to match the new state, then logs the click.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.util.DrawableUtils;
import com.ma.ldlang.europe2.R;

public final class GameSoundToggleClickListener implements View.OnClickListener {
    public final WordMatchFragment gameFragment;

    public GameSoundToggleClickListener(WordMatchFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    @Override
    public final void onClick(View view) {
        // After each click the drawable matches the flag, so a press while enabled mutes and shows
        // the off icon.
        if (gameFragment.soundEnabled) {
            gameFragment.soundEnabled = false;
            gameFragment.soundButton.setBackground(DrawableUtils.getDrawable(gameFragment.activity.getBaseContext(),
                    R.drawable.btn_sound_off));
        } else {
            gameFragment.soundEnabled = true;
            gameFragment.soundButton.setBackground(DrawableUtils.getDrawable(gameFragment.activity.getBaseContext(),
                    R.drawable.btn_sound_on));
        }
        Analytics.logEvent(gameFragment.activity, "game_sound_button_clicked");
    }

}
