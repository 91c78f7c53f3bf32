/*
 * Dialog button listener that cancels its dialog whichever button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    
    public final int type;
    
    public CancelDialogListener(int i) {
        type=i;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
                // Types 0, 1 and any other value all reach the same cancel call, so the type never
                // changes the outcome, and the button index i is not read.
                switch (type) {
                    case 0:
                        dialogInterface.cancel();
                    break;
                    case 1:
                        dialogInterface.cancel();
                    break;
                    default:
                        dialogInterface.cancel();
                    break;
                }
    }
}
