/*
 * A click listener whose onClick does nothing; attaching it makes the view clickable, so the view
 * takes taps without acting on them.
 */
package com.seltavik.ld.lang.activity;

import android.view.View;

public final class TransparentViewClickListener implements View.OnClickListener {

    public TransparentViewClickListener() {
    }

    @Override
    public final void onClick(View v) {
    }
}
