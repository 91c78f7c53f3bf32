package app.game;

import app.subscription.SubscriptionManager;

import com.ma.ldlang.europe2.R;

import java.util.TimerTask;

import app.game.ScrambleGameFragment2.QuestionLoadTask;

/**
 * Countdown of the scramble challenge: shows and counts down totalTime once a second, and at zero
 * records the current word as unanswered and ends the game.
 */
public final class ScrambleTimerTask extends TimerTask {
    public final QuestionLoadTask task;

    public ScrambleTimerTask(QuestionLoadTask questionLoadTask) {
        this.task = questionLoadTask;
    }

    @Override
    public final void run() {
        final ScrambleGameFragment2 fragment = this.task.fragment;
        // Ticks while paused or after the activity is gone do nothing.
        if (!fragment.paused && fragment.activity != null) {
            // TimerTask runs off the UI thread, so view updates are posted to it.
            fragment.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        if (fragment.totalTime > 0) {
                            // Show the value, then decrement: 10 displays "10" and leaves 9.
                            fragment.timeView.setText("" + fragment.totalTime);
                            fragment.totalTime--;
                            if (fragment.soundOn && fragment.totalTime < 10) {
                                fragment.soundPlayer.playSound(R.raw.clock_sound);
                            }
                        } else {
                            // Time is up: record the word as unanswered and finish the round
                            fragment.details.set(fragment.currentQuestion, fragment.currentQuestionText + "|" + fragment.currentWord + "|false");
                            SubscriptionManager.disableViewGroup(fragment.parentLayout);
                            fragment.timeView.setText("");
                            // Questions were left, so the insufficient-questions dialog is skipped.
                            if (fragment.currentQuestion < fragment.totalQuestions) {
                                fragment.dialogShown = true;
                            }
                            fragment.currentQuestion = fragment.totalQuestions;
                            fragment.scoreView.setText("" + Math.round(fragment.scoreTracker.getScore()));
                            fragment.loadQuestion();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
