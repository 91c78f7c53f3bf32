/*
 * Click listener that dismisses the dialog given to its constructor when its view is tapped, such
 * as a later button.
 */
package com.seltavik.ld.lang.activity;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public DismissDialogClickListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
