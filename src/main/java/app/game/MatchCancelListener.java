/*
 * When the dialog is cancelled, cancels TextImageGameFragment's dataTask and then finishes its
 * activity, so backing out of the dialog closes the game screen.
 */
package app.game;

import android.content.DialogInterface;

public final class MatchCancelListener implements DialogInterface.OnCancelListener {
   public final TextImageGameFragment screen;

   public MatchCancelListener(TextImageGameFragment screen) {
      this.screen = screen;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      this.screen.dataTask.cancel(true);
      this.screen.activity.finish();
   }
}
