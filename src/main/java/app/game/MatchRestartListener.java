/*
 * Dialog button that continues TextImageGameFragment's game. It clears errorShown and timerPaused
 * and cancels the running timer before loadNextQuestion, so the old question's timer stops.
 */
package app.game;

import android.content.DialogInterface;

public final class MatchRestartListener implements DialogInterface.OnClickListener {
   public final TextImageGameFragment screen;

   public MatchRestartListener(TextImageGameFragment screen) {
      this.screen = screen;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      TextImageGameFragment fragment = this.screen;
      fragment.errorShown = false;
      fragment.timerPaused = false;
      fragment.timer.cancel();
      this.screen.loadNextQuestion();
   }
}
