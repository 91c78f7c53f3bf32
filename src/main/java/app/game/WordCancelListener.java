/*
 * When the dialog is cancelled, cancels WarWordGameFragment2's loaderTask and then finishes its
 * activity, closing the game screen.
 */
package app.game;

import android.content.DialogInterface;

public final class WordCancelListener implements DialogInterface.OnCancelListener {
   public final WarWordGameFragment2 screen;

   public WordCancelListener(WarWordGameFragment2 screen) {
      this.screen = screen;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      this.screen.loaderTask.cancel(true);
      this.screen.activity.finish();
   }
}
