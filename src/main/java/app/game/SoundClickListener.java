/*
 * Sound button of the guess-the-word game: each tap flips the fragment's soundOn flag, swaps the
 * button background to match the new state, and logs the click.
 */
package app.game;

import android.view.View;

import com.ma.ldlang.europe2.R;
import app.analytics.Analytics;

import androidx.core.content.ContextCompat;

/**
 * Sound button of the guess-the-word practice game: flips soundOn and shows the matching icon.
 */
public final class SoundClickListener implements View.OnClickListener {
    public final GuessWordFragment fragment;

    public SoundClickListener(GuessWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The icon is chosen from the new state: turning sound off shows btn_sound_off and turning
        // it on shows btn_sound_on, so flag and icon always agree.
        if (fragment.soundOn) {
            fragment.soundOn = false;
            fragment.soundButton.setBackground(ContextCompat.getDrawable(fragment.mActivity.getBaseContext(), R.drawable.btn_sound_off));
        } else {
            fragment.soundOn = true;
            fragment.soundButton.setBackground(ContextCompat.getDrawable(fragment.mActivity.getBaseContext(), R.drawable.btn_sound_on));
        }
        Analytics.logEvent(fragment.mActivity, "game_sound_button_clicked");
    }
}
