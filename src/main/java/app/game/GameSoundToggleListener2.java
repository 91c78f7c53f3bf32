/*
 * Toggles the soundOn flag of ImageQuizFragment2 on each click. It swaps the sound button
 * background to the drawable matching the new state, then logs the click, whichever way it went.
 */
package app.game;

import android.view.View;

import com.ma.ldlang.europe2.R;
import app.analytics.Analytics;

import app.util.DrawableUtils;

public final class GameSoundToggleListener2 implements View.OnClickListener {
    public final ImageQuizFragment2 owner;

    public GameSoundToggleListener2(ImageQuizFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The background always tracks the new flag value: turning sound off shows btn_sound_off,
        // and turning it on shows btn_sound_on.
        if (owner.soundOn) {
            owner.soundOn = false;
            owner.soundButton.setBackground(DrawableUtils.getDrawable(owner.activity.getBaseContext(),
                    R.drawable.btn_sound_off));
        } else {
            owner.soundOn = true;
            owner.soundButton.setBackground(DrawableUtils.getDrawable(owner.activity.getBaseContext(),
                    R.drawable.btn_sound_on));
        }
        Analytics.logEvent(owner.activity, "game_sound_button_clicked");
    }
}
