/*
 * When run, checks ImageMatchPracticeFragment.flag; while the flag is false, it cancels image
 * requests tagged ImageMatchGametag and shows the fragment's network error.
 */
package app.game;

import android.util.Log;

import app.image.ImageLoader;

public final class ImageMatchStartRunnable implements Runnable {
    public final ImageMatchPracticeFragment owner;

    public ImageMatchStartRunnable(ImageMatchPracticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Log.d( "Handler", "Running Handler" );

        if(!owner.flag) {
            ImageLoader.get().cancelTag("ImageMatchGametag");
            owner.showNetworkError();
        }
    }
}
