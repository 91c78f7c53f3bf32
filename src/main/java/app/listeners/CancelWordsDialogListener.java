/*
 * Dialog button listener that cancels its dialog on any button press.
 */
package app.listeners;

import android.content.DialogInterface;

public final class CancelWordsDialogListener implements DialogInterface.OnClickListener {
    
    public final int type;
    
    public CancelWordsDialogListener(int i) {
        type=i;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
                // Type 0 and every other value take the same cancel branch, and the clicked button
                // index i is never read.
                switch (type) {
                    case 0:
                        dialogInterface.cancel();
                    break;
                    default:
                        dialogInterface.cancel();
                    break;
                }
    }
}
