/*
 * Skips the current GuessWordFragment question. It logs the skip, locks input, records the
 * question as unanswered, adds elapsedSeconds to totalTime, cancels the timer, advances the index
 * and shows the next question.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

public final class SkipButtonListener
  implements View.OnClickListener
{
  public final GuessWordFragment owner;

  public SkipButtonListener(GuessWordFragment paramGuessWordFragment)
  {
    this.owner = paramGuessWordFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    Analytics.logEvent(owner.mActivity, "game_skip_button_clicked");
    SubscriptionManager.disableViewGroup(owner.parentLayout);
    // The entry is question|word|false|translation, stored at the current index before that index
    // is incremented.
    owner.historyDetails.set(owner.currentQuestionIndex, owner.currentQuestionText + "|" + owner.currentWord + "|false|" + owner.currentQuestion.translation);
    owner.totalTime += owner.elapsedSeconds;
    owner.timer.cancel();
    owner.timeText.setText("");
    owner.currentQuestionIndex++;
    owner.scoreText.setText("" + Math.round(owner.scoreTracker.getScore()));
    owner.showNextQuestion();
  }
}
