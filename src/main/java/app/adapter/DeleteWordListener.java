/*
 * Positive-button action of the delete prompt built by WordLongClickListener. It removes the word
 * from the quick list through the adapter's wordCategory, drops the row at the stored index,
 * redraws the list and closes the dialog.
 */
package app.adapter;

import android.content.DialogInterface;

public final class DeleteWordListener implements DialogInterface.OnClickListener {
    public final WordLongClickListener host;
    public final int wordId;
    public final int listIndex;

    public DeleteWordListener(WordLongClickListener host, int wordId, int listIndex) {
        this.host = host;
        this.wordId = wordId;
        this.listIndex = listIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WordLongClickListener h = this.host;
        int id = this.wordId;
        int idx = this.listIndex;
        h.owner.wordCategory.deleteWordFromQuickList(id);
        // The index was captured at long-press time and must still point at the same row. The data
        // is changed before notifyDataSetChanged so the redraw sees the shorter list.
        h.owner.words.remove(idx);
        h.owner.notifyDataSetChanged();
        dialog.cancel();
    }
}
