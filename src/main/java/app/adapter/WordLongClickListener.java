/*
 * Long-press handler on a WordsAdapter row. It opens a dialog with localized texts asking whether
 * to delete the word from the quick list. The Yes button runs DeleteWordListener with the word id
 * and row position, and the No button uses CancelDialogListener.
 */
package app.adapter;

import android.view.View;

import app.listeners.CancelDialogListener;

public final class WordLongClickListener implements View.OnLongClickListener {
    public final WordsAdapter owner;
    public final int wordId;
    public final int position;

    public WordLongClickListener(WordsAdapter owner, int wordId, int position) {
        this.owner = owner;
        this.wordId = wordId;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                this.owner.context)
                .setMessage(this.owner.languageStrings.get("msgDeleteWordFromQuickList"));
        // setCancelable(false) means back presses and outside taps do not close the dialog; only
        // one of its buttons does.
        builder.setPositiveButton(
                this.owner.languageStrings.get("lblYesAlert"),
                new DeleteWordListener(this, this.wordId, this.position))
                .setNegativeButton(
                        this.owner.languageStrings.get("lblNoAlert"),
                        new CancelDialogListener(2)).setCancelable(false).show();
        // Returning false reports to the framework that the long press was not consumed.
        return false;
    }
}
