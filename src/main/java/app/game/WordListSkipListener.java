/*
 * Skip button for WarWordGameFragment2. It replaces the current question's entry in answerDetails
 * with an unanswered record, then disables contentLayout and adds the elapsed seconds to
 * totalTime. It stops the timer, advances questionIndex, shows the rounded score and calls
 * showNextQuestion. The record's first part depends on gameType, and every record ends with the
 * first three correct keys and "false".
 */
package app.game;

import android.view.View;

import java.util.ArrayList;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

public final class WordListSkipListener implements View.OnClickListener {
   public final WarWordGameFragment2 screen;

   public WordListSkipListener(WarWordGameFragment2 screen) {
      this.screen = screen;
   }

   @Override
   public final void onClick(View view) {
      Analytics.logEvent(this.screen.activity, "game_skip_button_clicked");
      WarWordGameFragment2 fragment = this.screen;
      int gameType = fragment.gameType;
      ArrayList<String> details;
      int detailIndex;
      StringBuilder builder;
      String separator;
      // gameType 0 starts with answerLine. Type 1 gives "<first prompt text> words from '<title>'
      // category -|", and any other value gives "'<title>' in <questionString> called |".
      if (gameType == 0) {
         details = fragment.answerDetails;
         detailIndex = fragment.questionIndex;
         builder = new StringBuilder();
         separator = this.screen.answerLine;
      } else if (gameType == 1) {
         details = fragment.answerDetails;
         detailIndex = fragment.questionIndex;
         builder = new StringBuilder();
         builder.append(this.screen.currentQuestion.promptItems.get(0).text);
         builder.append(" words from '");
         builder.append(this.screen.currentQuestion.title);
         separator = "' category -|";
      } else {
         details = fragment.answerDetails;
         detailIndex = fragment.questionIndex;
         builder = new StringBuilder("'");
         builder.append(this.screen.currentQuestion.title);
         builder.append("' in ");
         builder.append(this.screen.questionString);
         separator = " called |";
      }

      // For gameType 1 with prompt "3", title "Fruit" and keys apple, pear, plum, the record is "3
      // words from 'Fruit' category -|apple, pear, plum|false". correctKeys needs at least three
      // entries or get(2) throws.
      builder.append(separator);
      builder.append(this.screen.currentQuestion.correctKeys.get(0).text);
      builder.append(", ");
      builder.append(this.screen.currentQuestion.correctKeys.get(1).text);
      builder.append(", ");
      builder.append(this.screen.currentQuestion.correctKeys.get(2).text);
      builder.append("|");
      builder.append(false);
      // set replaces an existing entry, so answerDetails must already hold an element at
      // questionIndex.
      details.set(detailIndex, builder.toString());
      SubscriptionManager.disableViewGroup(this.screen.contentLayout);
      fragment = this.screen;
      fragment.totalTime += fragment.secondsElapsed;
      fragment.timer.cancel();
      this.screen.timeText.setText("");
      ++fragment.questionIndex;
      fragment.scoreText.setText("" + Math.round(this.screen.scoreTracker.getScore()));
      this.screen.showNextQuestion();
   }
}
