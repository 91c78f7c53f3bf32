/*
 * Counts elapsed seconds up for the image-match game, one per timer tick. It skips ticks while
 * paused or detached, and updates the view on the UI thread.
 */
package app.game;

import android.widget.TextView;

import java.util.TimerTask;

public final class MatchProgressTask extends TimerTask {

	public final ImageMatchPracticeFragment matchFragment;

	public MatchProgressTask(ImageMatchPracticeFragment matchQuizFragment) {
		this.matchFragment = matchQuizFragment;
	}

	@Override
	public final void run() {
		if (!this.matchFragment.paused && this.matchFragment.activity != null) {
			this.matchFragment.activity.runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					TextView timeViewOp = matchFragment.timeView;
					// The current value is shown before it is incremented, so the display lags the
					// counter by one.
					timeViewOp.setText(new StringBuilder("").append(matchFragment.elapsedSeconds).toString());
					matchFragment.elapsedSeconds++;
				}
			});
		}
	}
}
