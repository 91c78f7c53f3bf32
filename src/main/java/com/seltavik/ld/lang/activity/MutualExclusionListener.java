/*
 * Handles a click by reading both check boxes: if both are checked, the second is cleared; if only
 * the first is checked nothing changes, and if the first is unchecked it is set unchecked again,
 * leaving its state unchanged.
 */
package com.seltavik.ld.lang.activity;

import android.view.View;
import android.widget.CheckBox;

/*
 * This is an implementation of an OnClickListener allowing for CheckBox button mutual exclusivity.
 */

public final class MutualExclusionListener
        implements View.OnClickListener {

    public final CheckBox firstCheckBox;
    public final CheckBox secondCheckBox;

    public MutualExclusionListener(final CheckBox firstCheckBox, final CheckBox secondCheckBox) {

        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
    }

    @Override
    public final void onClick(final View v) {

        // Defaults to the first box so the unchecked-first path ends in a no-op setChecked(false)
        // on it.
        CheckBox uncheckedBox = firstCheckBox;

        if (firstCheckBox.isChecked()) {
            firstCheckBox.setChecked(true);
            if (secondCheckBox.isChecked()) {
                uncheckedBox = secondCheckBox;
            } else {
                return;

            }
        }

        uncheckedBox.setChecked(false);
    }
}
