package com.seltavik.ld.lang.activity;

import android.content.DialogInterface;

/*Dialog listener to dismiss the dialog*/
public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * Dismisses whichever dialog was clicked; the button index is ignored.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
