/*
 * Skip button for TextImageGameFragment. It logs an analytics event and then acts only if canStart
 * is true, clearing it so repeated taps do nothing. The skip itself runs only when optionsShown is
 * 1: it records the question for game 13, adds the elapsed seconds to totalTime, stops the timer
 * and loads the next question.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;


public final class MatchSkipButtonListener implements View.OnClickListener {
   public final TextImageGameFragment screen;

   public MatchSkipButtonListener(TextImageGameFragment screen) {
      this.screen = screen;
   }

   @Override
   public final void onClick(View view) {
      Analytics.logEvent(this.screen.activity, "game_skip_button_clicked");
      TextImageGameFragment fragment = this.screen;
      if (fragment.canStart) {
         fragment.canStart = false;
         fragment.disableInput();
         if (fragment.optionsShown == 1) {
            if (fragment.gameId == 13) {
               // The record is "word|baseWord|image|false|audioFileName|id". add inserts it at
               // questionIndex and shifts later entries, rather than replacing one.
               fragment.resultDetails.add(fragment.questionIndex, fragment.currentQuestion.word + "|" + fragment.currentQuestion.baseWord + "|" + fragment.currentQuestion.image + "|false|" + fragment.currentQuestion.audioFileName + "|" + fragment.currentQuestion.id);
            }

            this.screen.disableInput();
            fragment.totalTime += fragment.secondsElapsed;
            fragment.timer.cancel();
            this.screen.timerView.setText("");
            fragment.optionsShown = 0;
            ++fragment.questionIndex;
            fragment.loadNextQuestion();
         }
      }

   }
}
