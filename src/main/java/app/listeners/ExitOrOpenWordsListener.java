/*
 * Dialog button handler for two different screens, chosen by the mode given at construction. Mode
 * 0 logs an analytics event and leaves the guess-the-word game. Any other mode opens the word list
 * for the current category in the active language and closes the selection screen.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.GuessTheWordActivity;
import com.seltavik.ld.lang.activity.WordsActivity;
import com.seltavik.ld.lang.activity.WordsSelectionActivity;
import app.analytics.AnalyticsTracker;

import app.db.WordQuery;
import app.model.LanguageItem;

public final class ExitOrOpenWordsListener implements DialogInterface.OnClickListener {
    public final ActionBarHomeActivity activity;
	public final int mode;

	public ExitOrOpenWordsListener(ActionBarHomeActivity actionBarHomeActivity, int mode) {

		this.mode = mode;
        this.activity = actionBarHomeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	switch (mode) {
		case 0:
			// The cast assumes mode 0 is only built with a GuessTheWordActivity; any other
			// activity type throws ClassCastException here.
			GuessTheWordActivity guessTheWordActivity = (GuessTheWordActivity) this.activity;
			AnalyticsTracker.getInstance(guessTheWordActivity).logEvent("exit_from_game");
			dialog.cancel();
			guessTheWordActivity.finish();
			break;

		default:
			WordsSelectionActivity selectionActivity = (WordsSelectionActivity) this.activity;
			dialog.cancel();
			LanguageItem languageItem = WordQuery.getInstance(selectionActivity).loadActiveLanguage();
			Intent startWordSelect1 = new Intent(ActionBarHomeActivity.appContextActivity, WordsActivity.class);
			// The category id is forwarded from the intent that opened the selection screen, and
			// defaults to 0 when that intent lacks it.
			startWordSelect1.putExtra("categoryId", selectionActivity.getIntent().getIntExtra("categoryId", 0));
			startWordSelect1.putExtra("categoryName", selectionActivity.categoryName);
			startWordSelect1.putExtra("isExistingCategory", 0);
			startWordSelect1.putExtra("fromStaple", true);
			startWordSelect1.putExtra("selLangId", languageItem.id);
			startWordSelect1.putExtra("language", languageItem.name);
			selectionActivity.startActivity(startWordSelect1);
			// Finishing after the launch removes the selection screen from the back stack, so Back
			// from the word list doesn't return to it.
			selectionActivity.finish();
			break;
		}
    }
}
