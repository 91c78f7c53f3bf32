/*
 * When the dialog is cancelled, cancels the ScrambleGameFragment's loadTask and then finishes the
 * host activity, leaving the game screen.
 */
package app.game;

import android.content.DialogInterface;

public final class ImageGameCancelListener implements DialogInterface.OnCancelListener {
   public final ScrambleGameFragment screen;

   public ImageGameCancelListener(ScrambleGameFragment screen) {
      this.screen = screen;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      this.screen.loadTask.cancel(true);
      this.screen.hostActivity.finish();
   }
}
