/*
 * Opens the word selection screen for the current category, passing its name and id as extras. It
 * then finishes the words activity, so pressing back from the selection screen does not return to
 * it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.seltavik.ld.lang.activity.WordsActivity;
import com.seltavik.ld.lang.activity.WordsSelectionActivity;

public final class OpenWordsSelectionClickListener implements View.OnClickListener {

    public final WordsActivity activity;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, WordsSelectionActivity.class);
        intent.putExtra("categoryName", this.activity.categoryName);
        intent.putExtra("categoryId", this.activity.categoryId);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    public OpenWordsSelectionClickListener(WordsActivity wordsActivity) {
        this.activity = wordsActivity;
    }
}
