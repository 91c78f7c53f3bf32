/*
 * On any button press, cancels the dialog and does nothing more.
 */
package app.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.ImageGame;

public final class ImageGameDismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = ImageGame.DEFAULT_CATEGORY;
        dialogInterface.cancel();
    }
}
