/*
 * Handles the confirm click of a staple-category name dialog. It takes the typed name and strips
 * line breaks and surrounding spaces. It then checks the name case-insensitively against the
 * stored staple category names. A blank name shows a toast, a duplicate shows an "already exists"
 * toast, and any other name is passed to StaplesPhoneFragment.updateCategory with the old name,
 * index and dialog.
 */
package app.game;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import app.db.UserDatabase;
import app.subscription.SubscriptionManager;

import com.seltavik.ld.lang.fragment.StaplesPhoneFragment;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

public final class CategoryAddClickListener implements View.OnClickListener {

	public final StaplesPhoneFragment fragment;
	public final TextInputEditText nameInput;
	public final String categoryName;
	public final int index;
	public final Dialog dialog;

	public CategoryAddClickListener(StaplesPhoneFragment staplesFragment, TextInputEditText textInputEditText, String str, int i, Dialog staplesDialog) {
		this.fragment = staplesFragment;
		this.nameInput = textInputEditText;
		this.categoryName = str;
		this.index = i;
		this.dialog = staplesDialog;
	}

	@Override
	public final void onClick(View view) {
		String enteredText = this.nameInput.getText().toString();
		System.out.println("Staple new category name :- " + enteredText);
		// Runs of CR/LF characters are removed before trimming, so "Dairy\r\n " becomes "Dairy".
		String trimmedText = enteredText.replaceAll("[\\\r\\\n]+", "").trim();
		// The returned instance is discarded; the call only comes before the static category
		// lookup.
		UserDatabase.getInstance(this.fragment.activity);
		ArrayList<String> existingCategories = UserDatabase.getStapleCategoryNames();
		if (!trimmedText.equalsIgnoreCase("")) {
			if (existingCategories.size() > 0) {
				for (int i = 0; i < existingCategories.size(); i++) {
					if (existingCategories.get(i).equalsIgnoreCase(trimmedText)) {
						// The fragment's syncInProgress field doubles as the "duplicate found"
						// flag; "dairy" matches an existing "Dairy".
						this.fragment.syncInProgress = true;
					}
				}
				if (this.fragment.syncInProgress) {
					// Reset before returning so the next click starts with the flag clear.
					this.fragment.syncInProgress = false;
					SubscriptionManager.showShortToast(this.fragment.activity, this.fragment.labels.get("msgAlreadyExist"));
					return;
				}
			}
			StaplesPhoneFragment.updateCategory(this.fragment, trimmedText, this.categoryName, this.index, this.dialog);
			return;
		}
		// Duration 1 is Toast.LENGTH_LONG.
		Toast.makeText(this.fragment.activity, this.fragment.labels.get("msgEnterCarName"), 1).show();
	}
}
