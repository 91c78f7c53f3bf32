/*
 * Button handler that closes the clicked dialog through cancel(), so the dialog's cancel path runs
 * rather than a plain dismiss.
 */
package app.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.TextMatchGame;

public final class TextMatchCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        int initialValue = TextMatchGame.DEFAULT_INDEX;
        dialog.cancel();
    }
}
