package app.game;

import android.view.View;

import app.analytics.Analytics;
import app.model.Question3;
import app.subscription.SubscriptionManager;

/**
 * Skip button of the war-of-words challenge: records the current question as not answered, in the
 * form CountdownTask uses when time runs out, and shows the next one. The game clock keeps running.
 */
public final class WarSkipListener implements View.OnClickListener {
    public final WarWordGameFragment owner;

    public WarSkipListener(WarWordGameFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Analytics.logEvent(owner.activity, "game_skip_button_clicked");
        SubscriptionManager.disableViewGroup(owner.llParent);
        Question3 question = owner.currentQuestion;
        String answers = question.correctKeys.get(0).text + ", " + question.correctKeys.get(1).text + ", "
                + question.correctKeys.get(2).text + "|" + false;
        if (owner.gameType == 0)
            owner.details.set(owner.currentIndex, owner.answerPrefix + answers);
        else if (owner.gameType == 1)
            owner.details.set(owner.currentIndex, question.promptItems.get(0).text + " words from '" + question.title + "' category -|" + answers);
        else
            owner.details.set(owner.currentIndex, "'" + question.title + "' in " + owner.questionWords + " called |" + answers);
        owner.currentIndex++;
        owner.tvScore.setText("" + Math.round(owner.scoreCounter.getScore()));
        owner.showQuestion();
    }
}
