/*
 * Handles an image load for a WordsAdapter row in the same way as ImageLoadCallback. A failed load
 * shows default_image and disables the view; a successful one re-enables it; either way
 * isTrialActive becomes true.
 */
package app.adapter;

import com.ma.ldlang.europe2.R;

import app.image.ImageCallback;
import app.util.DrawableUtils;

public final class ImageLoadRetryCallback implements ImageCallback {
    public final WordsAdapter owner;
    public final WordsAdapter.WordViewHolder holder;

    public ImageLoadRetryCallback(WordsAdapter owner, WordsAdapter.WordViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onError() {
        this.owner.isTrialActive = true;
        this.holder.profileImage.setImageDrawable(
                DrawableUtils.getDrawable(this.owner.context, R.drawable.default_image));
        // onSuccess turns the view back on, so a later successful load on the same holder restores
        // interaction.
        this.holder.profileImage.setEnabled(false);
    }

    @Override
    public void onSuccess() {
        this.owner.isTrialActive = true;
        this.holder.profileImage.setEnabled(true);
    }
}
