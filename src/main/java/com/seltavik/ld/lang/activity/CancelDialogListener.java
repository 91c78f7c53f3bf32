package com.seltavik.ld.lang.activity;

import android.content.DialogInterface;

/**
 * Listener class for Negative Button Click. It only cancels the dialog, which also fires any
 * cancel listener set on it.
 */
public final class CancelDialogListener implements android.content.DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Used as the No button, so choosing it only closes the dialog.
        dialog.cancel();
    }
}
