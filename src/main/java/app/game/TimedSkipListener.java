/*
 * Handles the skip button in TextImagesGameFragment. Each tap is logged. When the fragment is
 * ready and roundState is 1, the question is recorded as unanswered for game 13, the remaining
 * time is banked, the countdown is stopped and the next question is loaded.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;


public final class TimedSkipListener implements View.OnClickListener {
    public final TextImagesGameFragment owner;

    public TimedSkipListener(TextImagesGameFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Analytics.logEvent(owner.activity, "game_skip_button_clicked");
        // ready is cleared first, so repeated taps do nothing until the fragment sets it again.
        if(owner.ready) {
            owner.ready = false;
            owner.lockInput();
            if(owner.roundState == 1) {
                // Game 13 inserts an entry at questionIndex with word, baseWord, image, false,
                // audioFileName and id joined by '|'.
                if(owner.gameId == 13) {
                    (owner.details).add(owner.questionIndex, owner.currentQuestion.word + "|" + owner.currentQuestion.baseWord + "|" + owner.currentQuestion.image + "|false|" + owner.currentQuestion.audioFileName + "|" + owner.currentQuestion.id);
                }
                owner.lockInput();
                // timeLeft is added to totalTimeSpent before the countdown is cancelled.
                owner.totalTimeSpent = owner.totalTimeSpent + owner.timeLeft;
                owner.countdownTimer.cancel();
                owner.timeText.setText("");
                owner.roundState = 0;
                ++owner.questionIndex;
                owner.loadNextQuestion();
            }
        }
    }
}
