/*
 * Dialog button handler that calls cancel() on the dialog it receives, which also runs that
 * dialog's cancel listener if one is set.
 */
package app.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.TextImagesGameActivity;

public final class TextImagesCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        int initialValue = TextImagesGameActivity.DEFAULT_MODE;
        dialog.cancel();
    }
}
