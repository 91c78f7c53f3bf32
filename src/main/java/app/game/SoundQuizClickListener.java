/*
 * Toggles sound for WordMatchFragment2. It flips soundOn and swaps the button background to the
 * matching on or off icon. The click is logged first, before the toggle.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.util.DrawableUtils;

import com.ma.ldlang.europe2.R;

public final class SoundQuizClickListener implements View.OnClickListener {

	public final WordMatchFragment2 soundQuizFragment;

	public SoundQuizClickListener(WordMatchFragment2 soundQuizFragment) {
		this.soundQuizFragment = soundQuizFragment;
	}

	@Override
	public final void onClick(View view) {
		Analytics.logEvent(this.soundQuizFragment.activity, "game_sound_button_clicked");
		int iconResId;
		if (this.soundQuizFragment.soundOn) {
			this.soundQuizFragment.soundOn = false;
			// The icon shows the new state: turning sound off shows btn_sound_off.
			iconResId = R.drawable.btn_sound_off;
		} else {
			this.soundQuizFragment.soundOn = true;
			iconResId = R.drawable.btn_sound_on;
		}
		this.soundQuizFragment.soundButton.setBackground(DrawableUtils.getDrawable(this.soundQuizFragment.activity.getBaseContext(), iconResId));
	}
}
