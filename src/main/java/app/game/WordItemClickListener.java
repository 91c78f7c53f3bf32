/*
 * Stores the tapped row as the word adapter's selected position and calls notifyDataSetChanged, so
 * the visible rows are re-bound against the new selection.
 */
package app.game;

import android.view.View;
import android.widget.AdapterView;

public final class WordItemClickListener implements AdapterView.OnItemClickListener {
    public final WordListFragment wordFragment;

    public WordItemClickListener(WordListFragment wordFragment) {
        this.wordFragment = wordFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        wordFragment.wordAdapter.selectedPosition = position;
        wordFragment.wordAdapter.notifyDataSetChanged();
    }

}
