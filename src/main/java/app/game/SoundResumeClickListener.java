package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

/**
 * Resumes WordMatchFragment2 from the pause overlay. It always hides the overlay and resume button
 * and logs the click. It unpauses the game, re-enables the options and re-enables the match list
 * only when initialStep is 1.
 */
public final class SoundResumeClickListener implements View.OnClickListener {

	public final WordMatchFragment2 soundQuizFragment;

	public SoundResumeClickListener(WordMatchFragment2 soundQuizFragment) {
		this.soundQuizFragment = soundQuizFragment;
	}

	@Override
	public final void onClick(View view) {
		this.soundQuizFragment.transparentImage.setVisibility(View.INVISIBLE);
		this.soundQuizFragment.resumeButton.setVisibility(View.INVISIBLE);

		// With any other initialStep the overlay disappears but paused stays as it was.
		if (this.soundQuizFragment.initialStep == 1) {
			this.soundQuizFragment.paused = false;
			this.soundQuizFragment.redrawMode = true;
			this.soundQuizFragment.setOptionsEnabled(true);
			SubscriptionManager.enableViewGroup(this.soundQuizFragment.matchListLayout);
		}

		Analytics.logEvent(this.soundQuizFragment.activity, "game_resume_button_clicked");
	}
}
