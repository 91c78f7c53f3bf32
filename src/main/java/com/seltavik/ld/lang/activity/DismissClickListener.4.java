package com.seltavik.ld.lang.activity;

import android.content.DialogInterface;

/**
 * Closes the dialog with no other effect; used for the "No" choice.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
