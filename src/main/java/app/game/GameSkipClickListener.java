/*
 * Skips the current image-quiz question and logs the click. On the first accepted click it locks
 * the answer controls, records the skip for game 10, and advances to the next question.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

public final class GameSkipClickListener implements View.OnClickListener {
    public final ImageQuizFragment gameFragment;

    public GameSkipClickListener(ImageQuizFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    @Override
    public final void onClick(View view) {
        Analytics.logEvent(gameFragment.activity, "game_skip_button_clicked");
        // firstLoad is a one-shot guard that is cleared at once, so further taps do nothing until
        // something sets it true again.
        if (gameFragment.firstLoad) {
            gameFragment.firstLoad = false;
            gameFragment.disableAnswerButtons();
            if (gameFragment.selectedGame == 10) {
                // Only for game 10 is a pipe-separated word|baseWord|image|false|audio|id record
                // inserted, at the skipped question's index, with false in the fourth field.
                gameFragment.answerDetails.add(gameFragment.questionNumber,
                        gameFragment.currentQuestion.word + "|" +
                                gameFragment.currentQuestion.baseWord + "|" +
                                gameFragment.currentQuestion.image + "|" + false + "|" + gameFragment.currentQuestion.audioFileName + "|" + gameFragment.currentQuestion.id);

            }
            SubscriptionManager.disableViewGroup(gameFragment.parentLayout);
            // The index is incremented after the insert, so the record stays at the skipped
            // question's position.
            gameFragment.questionNumber++;
            gameFragment.showNextQuestion();
        }
    }

}
