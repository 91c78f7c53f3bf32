/*
 * Skip button for ScrambleGameFragment. It disables parentLayout, records the question as
 * unanswered, adds elapsed seconds to totalTime, stops the timer and clears the time label. It
 * then advances questionIndex, shows the score rounded to a whole number and calls
 * showNextQuestion.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

public final class SkipButtonListener2 implements View.OnClickListener {
   public final ScrambleGameFragment screen;

   public SkipButtonListener2(ScrambleGameFragment screen) {
      this.screen = screen;
   }

   @Override
   public final void onClick(View view) {
      Analytics.logEvent(this.screen.hostActivity, "game_skip_button_clicked");
      SubscriptionManager.disableViewGroup(this.screen.parentLayout);
      ScrambleGameFragment fragment = this.screen;
      // set replaces the entry at questionIndex with "questionText|currentWord|false", so details
      // must already hold an element at that index.
      fragment.details.set(fragment.questionIndex, fragment.questionText + "|" + fragment.currentWord + "|false");
      fragment.totalTime += fragment.elapsedSeconds;
      fragment.timer.cancel();
      this.screen.timeView.setText("");
      ++fragment.questionIndex;
      fragment.scoreView.setText("" + Math.round(fragment.scoreTracker.getScore()));
      this.screen.showNextQuestion();
   }
}
