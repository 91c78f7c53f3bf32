/*
 * Click handler that inverts the war-word fragment's soundOn flag and swaps the sound button's
 * background to match the new state, then logs an analytics event on every click.
 */
package app.game;

import android.view.View;

import com.ma.ldlang.europe2.R;
import app.analytics.Analytics;

import app.util.DrawableUtils;

public final class SoundToggleListener2 implements android.view.View.OnClickListener {

    public final WarWordGameFragment fragment;

    @Override
    public final void onClick(View v) {
        // Each click flips the flag, so two clicks restore both the original state and the
        // original button image.
        if(fragment.soundOn){
            fragment.soundOn = false;
            fragment.btnSound.setBackground(DrawableUtils.getDrawable(fragment.activity.getBaseContext(), R.drawable.btn_sound_off));
        } else {
            fragment.soundOn = true;
            fragment.btnSound.setBackground(DrawableUtils.getDrawable(fragment.activity.getBaseContext(), R.drawable.btn_sound_on));
        }
        Analytics.logEvent(fragment.activity, "game_sound_button_clicked");
    }

    public SoundToggleListener2(WarWordGameFragment f) {
        fragment = f;
    }
}
