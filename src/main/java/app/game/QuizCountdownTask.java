/*
 * Counts down the image-quiz timer once per tick, on the UI thread, skipping ticks while the
 * fragment is busy or detached. Each tick shows maxTime and then decrements it, playing a clock
 * sound below 10 when sound is on. At 0 it records the current question as unanswered. It then
 * jumps questionNumber to totalQuestions and calls showNextQuestion.
 */
package app.game;

import com.ma.ldlang.europe2.R;

import java.util.TimerTask;

public final class QuizCountdownTask extends TimerTask {

	public final ImageQuizFragment quizFragment;

	public QuizCountdownTask(ImageQuizFragment imageQuizFragment) {
		this.quizFragment = imageQuizFragment;
	}

	@Override
	public final void run() {
		if (!this.quizFragment.isBusy && this.quizFragment.activity != null) {
			this.quizFragment.activity.runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					try {
						boolean lowTime = true;
						if (quizFragment.maxTime > 0) {
							quizFragment.timeText.setText("" + quizFragment.maxTime);
							QuizCountdownTask imageQuiz = QuizCountdownTask.this;
							// maxTime 10 shows "10" and becomes 9, and 9 < 10 plays the clock
							// sound.
							imageQuiz.quizFragment.maxTime--;
							if (quizFragment.soundOn) {
								if (quizFragment.maxTime >= 10) {
									lowTime = false;
								}
								if (lowTime) {
									quizFragment.soundPlayer.playSound(R.raw.clock_sound);
								}
							}
							return;
						}
						// Time is up: record the current question as unanswered and finish
						ImageQuizFragment imageQuiz2 = quizFragment;
						StringBuilder sb = new StringBuilder();
						sb.append(imageQuiz2.currentQuestion.word);
						sb.append("|");
						sb.append(imageQuiz2.currentQuestion.baseWord);
						sb.append("|");
						sb.append(imageQuiz2.currentQuestion.image);
						sb.append("|false|");
						sb.append(imageQuiz2.currentQuestion.audioFileName);
						sb.append("|");
						sb.append(imageQuiz2.currentQuestion.id);
						// The entry format is word|baseWord|image|false|audioFileName|id,
						// inserted at index questionNumber. List.add throws if that index is past
						// the list size.
						imageQuiz2.answerDetails.add(imageQuiz2.questionNumber, sb.toString());
						// The flag is set only when the time ran out before the last question was
						// reached.
						if (imageQuiz2.questionNumber < imageQuiz2.totalQuestions) {
							imageQuiz2.skipInsufficientWarning = true;
						}
						// questionNumber is set to totalQuestions before showNextQuestion runs.
						imageQuiz2.questionNumber = imageQuiz2.totalQuestions;
						imageQuiz2.showNextQuestion();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
}
