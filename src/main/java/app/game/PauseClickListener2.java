/*
 * Pauses the guess-word game on click. It disables the parent layout, sets stopped, shows the
 * transparent overlay and resume button, and logs a pause event.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

public final class PauseClickListener2 implements View.OnClickListener {
	public final GuessWordFragment2 pauseFragment;

	public PauseClickListener2(GuessWordFragment2 guessWordFragment2) {
		this.pauseFragment = guessWordFragment2;
	}

	@Override
	public final void onClick(View view) {
		SubscriptionManager.disableViewGroup(this.pauseFragment.parentLayout);
		this.pauseFragment.stopped = true;
		this.pauseFragment.transparentImage.setVisibility(View.VISIBLE);
		this.pauseFragment.resumeButton.setVisibility(View.VISIBLE);
		Analytics.logEvent(this.pauseFragment.activity, "game_pause_button_clicked");
	}
}
