/*
 * Skips the current question in the audio game. It logs the skip, records the question as wrong
 * when the selected game is 5, and blocks input. It then adds the elapsed seconds to the total
 * time, stops and blanks the timer, and moves to the next question.
 */
package app.listeners;

import android.view.View;
import app.analytics.AnalyticsTracker;

import app.subscription.SubscriptionManager;
import com.seltavik.ld.lang.activity.AudioGameSample1;

public final class SkipQuestionClickListener implements View.OnClickListener {

    public final AudioGameSample1 game;

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.getInstance(this.game).logEvent("game_skip_button_clicked");
        AudioGameSample1 audioGameSample1 = this.game;
        if (audioGameSample1.selectedGame == 5) {
            // The entry joins the base word, the audio file name and "false" with "|", e.g.
            // "cat|cat.mp3|false", and is inserted at the current question index.
            audioGameSample1.answerDetails.add(this.game.questionIndex, this.game.currentQuestion.baseWord + "|" + this.game.currentQuestion.audioFileName + "|false");
        }
        SubscriptionManager.disableViewGroup(this.game.parentLayout);
        AudioGameSample1 audioGameSample12 = this.game;
        audioGameSample12.totalTime += audioGameSample12.secondsElapsed;
        this.game.timer.cancel();
        this.game.timerView.setText("");
        // The increment comes before nextQuestion, so nextQuestion runs with the following index.
        this.game.questionIndex++;
        this.game.nextQuestion();
    }

    public SkipQuestionClickListener(AudioGameSample1 audioGameSample1) {
        this.game = audioGameSample1;
    }
}
