/*
 * A timer task that, on each tick, posts work to the UI thread of the GuessWordFragment2 reached
 * through the held LoadQuestionsTask, but only while that fragment is not stopped and still has an
 * activity. While timeLimit is positive it shows the remaining count and then decrements it,
 * playing a clock sound in the last seconds when sound is on. Once timeLimit is zero it records
 * the current question as unanswered, disables input and calls showQuestion with questionIndex
 * moved to questionCount. Exceptions in the UI work are printed, not rethrown.
 */
package app.game;

import app.subscription.SubscriptionManager;

import com.ma.ldlang.europe2.R;

import java.util.TimerTask;

import app.game.GuessWordFragment2.LoadQuestionsTask;

public final class CountdownTask3 extends TimerTask {
    public final LoadQuestionsTask task;

    public CountdownTask3(LoadQuestionsTask loadQuestionsTask) {
        this.task = loadQuestionsTask;
    }

    @Override
    public final void run() {
        // This check runs on the timer thread; the UI work itself is queued with runOnUiThread
        // because the views may only be touched there.
        if (!this.task.fragment.stopped && this.task.fragment.activity != null) {
            this.task.fragment.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        if (CountdownTask3.this.task.fragment.timeLimit > 0) {
                            // The value is shown before the decrement, so a timeLimit of 10
                            // displays 10 and leaves 9, and since 9 is below 10 the clock sound
                            // plays on that tick.
                            CountdownTask3.this.task.fragment.timeView.setText("" + CountdownTask3.this.task.fragment.timeLimit);
                            GuessWordFragment2 guessWordFragment = CountdownTask3.this.task.fragment;
                            int i = guessWordFragment.timeLimit - 1;
                            guessWordFragment.timeLimit = i;
                            if (guessWordFragment.soundOn && i < 10) {
                                guessWordFragment.soundPlayer.playSound(R.raw.clock_sound);
                            }
                        } else {
                            // Time is up: record the question as unanswered and finish the round
                            CountdownTask3.this.task.fragment.answerDetails.set(CountdownTask3.this.task.fragment.questionIndex, CountdownTask3.this.task.fragment.questionText + "|" + CountdownTask3.this.task.fragment.answerWord + "|false|" + CountdownTask3.this.task.fragment.currentQuestion.translation);
                            // The answer record joins question text, answer word, false and the
                            // translation with "|" separators.
                            SubscriptionManager.disableViewGroup(CountdownTask3.this.task.fragment.parentLayout);
                            CountdownTask3.this.task.fragment.timeView.setText("");
                            GuessWordFragment2 guessWordFragment2 = CountdownTask3.this.task.fragment;
                            // skipWarning is set only when questions were still left, that is when
                            // the timeout ends the round early.
                            if (guessWordFragment2.questionIndex < guessWordFragment2.questionCount) {
                                guessWordFragment2.skipWarning = true;
                            }
                            GuessWordFragment2 guessWordFragment3 = CountdownTask3.this.task.fragment;
                            // After this line questionIndex equals questionCount however many
                            // questions remained.
                            guessWordFragment3.questionIndex = guessWordFragment3.questionCount;
                            // The score is rounded to the nearest whole number with Math.round.
                            CountdownTask3.this.task.fragment.scoreView.setText("" + Math.round(CountdownTask3.this.task.fragment.scoreTracker.getScore()));
                            CountdownTask3.this.task.fragment.showQuestion();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
