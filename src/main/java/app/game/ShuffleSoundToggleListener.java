/*
 * Toggles the soundOn flag of ScrambleGameFragment2 on each click and sets the sound button
 * background to match the new state, then logs the click.
 */
package app.game;

import android.view.View;

import com.ma.ldlang.europe2.R;
import app.analytics.Analytics;

import app.util.DrawableUtils;

public final class ShuffleSoundToggleListener implements View.OnClickListener {
    public final ScrambleGameFragment2 owner;

    public ShuffleSoundToggleListener(ScrambleGameFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // After the flip, btn_sound_off is shown when sound is off and btn_sound_on when it is on.
        if (owner.soundOn) {
            owner.soundOn = false;
            owner.soundButton.setBackground(DrawableUtils.getDrawable(owner.activity.getBaseContext(), R.drawable.btn_sound_off));
        } else {
            owner.soundOn = true;
            owner.soundButton.setBackground(DrawableUtils.getDrawable(owner.activity.getBaseContext(), R.drawable.btn_sound_on));
        }
        Analytics.logEvent(owner.activity, "game_sound_button_clicked");
    }
}
