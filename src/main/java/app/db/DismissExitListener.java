/*
 * Handles a dialog button: it dismisses the dialog, stores isExit as true in the owner's
 * preferences, then finishes the owner's context, cast to Activity.
 */
package app.db;

import android.app.Activity;
import android.content.DialogInterface;

public final class DismissExitListener implements DialogInterface.OnClickListener {

   public final LanguageSetupState owner;
   public final boolean finishOnClick;

   @Override
   public final void onClick(DialogInterface dialog, int whichButton) {
      dialog.dismiss();
      this.owner.editor = this.owner.prefs.edit();
      this.owner.editor.putBoolean("isExit", true);
      // commit writes synchronously, so the flag is stored before the activity finishes.
      this.owner.editor.commit();
      if (finishOnClick) {
         ((Activity) this.owner.context).finish();
      }
   }

   public DismissExitListener(LanguageSetupState owner) {
      this.owner = owner;
      this.finishOnClick = true;
   }
}
