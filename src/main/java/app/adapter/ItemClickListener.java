/*
 * Forwards a tap on a WordsRecyclerAdapter row to the adapter's IndexSelectListener, passing the
 * holder's position.
 */
package app.adapter;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final WordsRecyclerAdapter adapter;
    public final WordsRecyclerAdapter.WordViewHolder holder;

    public ItemClickListener(WordsRecyclerAdapter adapter,
                             WordsRecyclerAdapter.WordViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time rather than bind time, so it stays correct if items
        // have shifted since the row was bound.
        adapter.selectListener.onIndexSelected(holder.getLayoutPosition());
    }
}
