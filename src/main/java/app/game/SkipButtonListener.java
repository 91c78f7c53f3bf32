package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

/**
 * Skips the current question: records it as not answered correctly, stops its timer and moves on.
 */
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
    Analytics.logEvent(owner.activity, "game_skip_button_clicked");
    SubscriptionManager.disableViewGroup(owner.parentLayout);
    // The record is pipe-separated: question, options, "false", then the current question's text.
    owner.details.set(owner.currentIndex, owner.questionText + "|" + owner.optionsText + "|false|" + owner.currentQuestion.translation);
    owner.totalTime += owner.questionTime;
    owner.timer.cancel();
    owner.tvTime.setText("");
    // The index must advance before showNextQuestion, or the skipped question would be shown
    // again.
    owner.currentIndex++;
    owner.tvScore.setText("" + Math.round(owner.scoreCounter.getScore()));
    owner.showNextQuestion();
  }
}
