/*
 * Handles a dialog button by asking WordsActivity to rebuild its word list through initWordList;
 * the index of the pressed button is not consulted.
 */
package app.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.WordsActivity;

public final class WordsDialogClickListener implements DialogInterface.OnClickListener {
    public final WordsActivity activity;

    public WordsDialogClickListener(final WordsActivity wordsActivity) {
        this.activity = wordsActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.initWordList();
    }
}
