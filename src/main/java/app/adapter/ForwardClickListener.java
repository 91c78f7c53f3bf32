/*
 * Forwards a click on its view to the holder's audioButton through performClick, so that button's
 * own listener does the work.
 */
package app.adapter;

import android.view.View;

public final class ForwardClickListener implements View.OnClickListener {
    public final WordsAdapter.WordViewHolder holder;

    public ForwardClickListener(WordsAdapter.WordViewHolder wordViewHolder) {
        this.holder = wordViewHolder;
    }

    public final void onClick(View view) {
        this.holder.audioButton.performClick();
    }
}
