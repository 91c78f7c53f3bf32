/*
 * Dialog button listener that cancels the dialog it belongs to, whichever button was pressed.
 */
package app.adapter;

import android.content.DialogInterface;

public final class CancelClickListener 
    implements DialogInterface.OnClickListener {

    @Override
    public void onClick(
            DialogInterface dialog, int which) {
        
        dialog.cancel();
    }

}
