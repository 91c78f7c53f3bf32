/*
 * Handles cancelling the image-match loading dialog: it cancels the fragment's load task, then
 * finishes the host activity.
 */
package app.game;

import android.content.DialogInterface;

public final class QuizCancelListener implements DialogInterface.OnCancelListener {
	public final ImageMatchPracticeFragment matchFragment;

	public QuizCancelListener(ImageMatchPracticeFragment matchQuizFragment) {
		this.matchFragment = matchQuizFragment;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.matchFragment.loadTask.cancel(true);
		this.matchFragment.activity.finish();
	}
}
