package com.seltavik.ld.lang.activity;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog. It does not finish the activity, unlike the Cancel handler it is
 * paired with.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
