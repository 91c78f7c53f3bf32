/*
 * Dialog button that quits TextImageGameFragment's game. It clears errorShown and timerPaused,
 * dismisses the dialog and finishes the activity.
 */
package app.game;

import android.content.DialogInterface;

public final class MatchQuitListener implements DialogInterface.OnClickListener {
   public final TextImageGameFragment screen;

   public MatchQuitListener(TextImageGameFragment screen) {
      this.screen = screen;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      TextImageGameFragment fragment = this.screen;
      fragment.errorShown = false;
      fragment.timerPaused = false;
      dialog.dismiss();
      this.screen.activity.finish();
   }
}
