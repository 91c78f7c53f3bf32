/*
 * Handles the skip button of GuessWordFragment2. It logs the click, disables the parent layout,
 * records the current question as unanswered, advances questionIndex, refreshes the rounded score
 * and shows the next question.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

public final class WordSkipListener implements View.OnClickListener {
    public final GuessWordFragment2 owner;

    public WordSkipListener(GuessWordFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Analytics.logEvent(owner.activity, "game_skip_button_clicked");
        SubscriptionManager.disableViewGroup(owner.parentLayout);
        // List.set replaces an existing entry, so answerDetails must already hold an entry at
        // questionIndex.
        owner.answerDetails.set(owner.questionIndex, new StringBuilder().append(owner.questionText).append("|").append(owner.answerWord).append("|false|").append(owner.currentQuestion.translation).toString());
        owner.questionIndex++;
        owner.scoreView.setText("" + Math.round(owner.scoreTracker.getScore()));
        owner.showQuestion();
    }
}
