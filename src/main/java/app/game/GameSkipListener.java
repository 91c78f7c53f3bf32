/*
 * Handles the skip button in ImageQuizFragment2. Each tap is logged. When a question is active and
 * answerState is 1, the skip records the question as unanswered, banks the elapsed seconds, stops
 * the timer and loads the next question.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;


public final class GameSkipListener implements View.OnClickListener {
    public final ImageQuizFragment2 owner;

    public GameSkipListener(ImageQuizFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Analytics.logEvent(owner.activity, "game_skip_button_clicked");
        // isActive is cleared before anything else, so further taps do nothing until the fragment
        // sets it again.
        if (owner.isActive) {
            owner.isActive = false;
            owner.hideOptions();

            // In any other answer state, the options are hidden and isActive is cleared, but the
            // question is neither counted nor advanced.
            if (owner.answerState == 1) {
                // In game 10 the skipped question is logged with answer false; the
                // seconds counted so far are added to totalTime.
                if (owner.selectedGame == 10) {
                    // The entry is inserted at questionIndex with word, baseWord, image, false,
                    // audioFileName and id joined by '|'.
                    owner.answerLog.add(owner.questionIndex, owner.currentQuestion.word + "|" + owner.currentQuestion.baseWord + "|" + owner.currentQuestion.image + "|false|" + owner.currentQuestion.audioFileName + "|" + owner.currentQuestion.id);
                }
                owner.hideOptions();
                owner.totalTime += owner.secondsElapsed;
                owner.timer.cancel();
                owner.timeText.setText("");
                owner.answerState = 0;
                owner.questionIndex++;
                owner.loadNextQuestion();
            }
        }
    }
}
