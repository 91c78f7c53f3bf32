/*
 * Toggles sound for TextImagesGameFragment. It flips soundOn and swaps the button background to
 * the matching on or off icon. The click is logged after the toggle.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.util.DrawableUtils;

import com.ma.ldlang.europe2.R;

public final class TextImageSoundClickListener implements View.OnClickListener {

	public final TextImagesGameFragment textImageFragment;

	public TextImageSoundClickListener(TextImagesGameFragment textImagesFragment) {
		this.textImageFragment = textImagesFragment;
	}

	@Override
	public final void onClick(View view) {
		int iconResId;
		if (this.textImageFragment.soundOn) {
			this.textImageFragment.soundOn = false;
			// The icon shows the new state: turning sound off shows btn_sound_off.
			iconResId = R.drawable.btn_sound_off;
		} else {
			this.textImageFragment.soundOn = true;
			iconResId = R.drawable.btn_sound_on;
		}
		this.textImageFragment.soundButton.setBackground(DrawableUtils.getDrawable(this.textImageFragment.activity.getBaseContext(), iconResId));
		Analytics.logEvent(this.textImageFragment.activity, "game_sound_button_clicked");
	}
}
