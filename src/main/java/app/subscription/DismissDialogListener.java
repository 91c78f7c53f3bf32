/*
 * Closes the dialog whose button was tapped, whichever button it was.
 */
package app.subscription;

import android.content.DialogInterface;

/** Dismiss dialog ClickListener. */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
