/*
 * Listens for clicks and, when both check boxes are checked, clears the second one; in every other
 * case each box keeps the state it already has.
 */
package com.seltavik.ld.lang.activity;

import android.view.View;
import android.widget.CheckBox;

public final class MutualExclusionClickListener implements View.OnClickListener {

	public final CheckBox firstCheckBox;
	public final CheckBox secondCheckBox;

	public MutualExclusionClickListener(final CheckBox firstCheckBox,
			final CheckBox secondCheckBox) {

		this.firstCheckBox = firstCheckBox;
		this.secondCheckBox = secondCheckBox;
	}

	@Override
	public final void onClick(final View v) {

		CheckBox uncheckedBox = firstCheckBox;

		if (firstCheckBox.isChecked()) {
			firstCheckBox.setChecked(true);
			if (secondCheckBox.isChecked()) {
				uncheckedBox = secondCheckBox;
			} else
				return;

		}
		uncheckedBox.setChecked(false);

	}
}
