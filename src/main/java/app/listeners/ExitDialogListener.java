/*
 * Closes the favourites screen from a dialog button. It destroys the speech recognizer, cancels
 * the dialog and then finishes the activity, so the recognizer is released before the activity
 * goes away.
 */
package app.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.FavouriteActivity;

public final class ExitDialogListener
      implements DialogInterface.OnClickListener {
   public final FavouriteActivity activity;

   public final void onClick(DialogInterface dialog, int which) {
      this.activity.speechRecognizer.destroy();
      dialog.cancel();
      this.activity.finish();
   }

   public ExitDialogListener(FavouriteActivity activity) {
      this.activity = activity;
   }
}
