/*
 * Receives the result of an image load for one WordsAdapter row. A failure shows the default
 * picture and disables the image view; a success enables it. Both outcomes set the adapter's
 * isTrialActive flag to true.
 */
package app.adapter;

import com.ma.ldlang.europe2.R;

import app.image.ImageCallback;
import app.util.DrawableUtils;

public final class ImageLoadCallback implements ImageCallback {
    public final WordsAdapter owner;
    public final WordsAdapter.WordViewHolder holder;

    public ImageLoadCallback(WordsAdapter owner, WordsAdapter.WordViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onError() {
        // The flag is set on both outcomes, so here it only records that a load finished, not
        // whether it worked.
        this.owner.isTrialActive = true;
        this.holder.profileImage.setImageDrawable(DrawableUtils.getDrawable(
                this.owner.context, R.drawable.default_image));
        this.holder.profileImage.setEnabled(false);
    }

    @Override
    public void onSuccess() {
        this.owner.isTrialActive = true;
        this.holder.profileImage.setEnabled(true);
    }
}
