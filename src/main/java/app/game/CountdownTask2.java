/*
 * Counts down the word-match timer once per scheduled tick, on the UI thread. Each tick shows
 * leftTime and then decrements it. When sound is on and the value left after decrementing is below
 * 10, a clock sound plays. When leftTime reaches 0, every question is counted as answered and the
 * score card is shown.
 */
package app.game;

import com.ma.ldlang.europe2.R;

import java.util.TimerTask;

public final class CountdownTask2 extends TimerTask {

	public final WordMatchFragment countdownFragment;

	public CountdownTask2(WordMatchFragment countdownFragment) {
		this.countdownFragment = countdownFragment;
	}

	@Override
	public final void run() {
		// Ticks are skipped while paused or detached; view updates are posted to the UI thread
		// because TimerTask runs on the timer's own thread.
		if (!this.countdownFragment.paused && this.countdownFragment.activity != null) {
			this.countdownFragment.activity.runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					try {
						boolean lowTime = true;
						WordMatchFragment countdownOp = countdownFragment;
						if (countdownOp.leftTime > 0) {
							countdownOp.timeView.setText("" + countdownFragment.leftTime);
							WordMatchFragment countdownOp2 = countdownFragment;
							WordMatchFragment countdownOp3 = CountdownTask2.this.countdownFragment;
							// The shown value is decremented afterwards: leftTime 10 shows "10",
							// becomes 9, and 9 < 10 plays the clock sound.
							countdownOp2.leftTime = countdownOp3.leftTime - 1;
							boolean soundOn = countdownFragment.soundEnabled;
							if (soundOn) {
								if (countdownFragment.leftTime >= 10) {
									lowTime = false;
								}
								if (lowTime) {
									countdownFragment.soundPlayer.playSound(R.raw.clock_sound);
								}
							}
							return;
						}
						// Time is up: count all questions as answered and show the score
						countdownFragment.answeredCount = countdownFragment.totalQuestions;
						WordMatchFragment.finishWithScoreCard(countdownFragment);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
}
