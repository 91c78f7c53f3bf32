/*
 * Exit button of the image-quiz connection dialog: it clears connectionFailed, dismisses the
 * dialog and finishes the host activity.
 */
package app.game;

import android.content.DialogInterface;

public final class QuizExitClickListener implements DialogInterface.OnClickListener {
	public final ImageQuizFragment quizFragment;

	public QuizExitClickListener(ImageQuizFragment imageQuizFragment) {
		this.quizFragment = imageQuizFragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		quizFragment.connectionFailed = false;
		dialog.dismiss();
		quizFragment.activity.finish();
	}
}
