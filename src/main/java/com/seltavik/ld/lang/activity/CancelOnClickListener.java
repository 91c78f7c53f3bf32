/*
 * Dialog button handler that only cancels its dialog, used as the No choice of the exit prompt.
 */
package com.seltavik.ld.lang.activity;

import android.content.DialogInterface;

public final class CancelOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
