/*
 * Runnable that, unless the adapter's trial is active, cancels pending image loads tagged
 * WordImages and shows the default image in one word row, with the image view disabled.
 */
package app.adapter;

import android.util.Log;

import com.ma.ldlang.europe2.R;

import app.util.DrawableUtils;
import app.image.ImageLoader;

public final class DefaultImageRunnable implements Runnable {

    /**
     * holder.
     */

    public final WordsAdapter holder;
    
    public final WordsAdapter.WordViewHolder viewHolder;

    @Override
    public void run() {
        Log.d("Handler", "Running Handler");
        if (holder.isTrialActive) {
            return;
        }
       
            ImageLoader.get().cancelTag("WordImages");
            viewHolder.profileImage
                    .setImageDrawable(DrawableUtils.getDrawable(
                            holder.context, R.drawable.default_image));
            // Disabling the view keeps it from reacting to touches while the placeholder is shown.
            viewHolder.profileImage.setEnabled(false);
    }

   public DefaultImageRunnable(WordsAdapter wordsAdapter,
           WordsAdapter.WordViewHolder holder) {
       this.holder = wordsAdapter;
       this.viewHolder = holder ;
       
   }

}
