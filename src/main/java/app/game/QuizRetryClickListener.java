/*
 * Retry button of the image-quiz connection dialog: it clears connectionFailed, cancels the
 * running timer and calls showNextQuestion.
 */
package app.game;

import android.content.DialogInterface;

public final class QuizRetryClickListener implements DialogInterface.OnClickListener {
	public final ImageQuizFragment quizFragment;

	public QuizRetryClickListener(ImageQuizFragment imageQuizFragment) {
		this.quizFragment = imageQuizFragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		quizFragment.connectionFailed = false;
		// A cancelled java.util.Timer cannot schedule again, so any later countdown needs a new
		// Timer.
		quizFragment.timer.cancel();
		quizFragment.showNextQuestion();
	}
}
