/*
 * When run, checks ImageQuizFragment2.retryFlag; while the flag is false, it cancels pending image
 * requests tagged ImageGametag and shows the fragment's error dialog.
 */
package app.game;

import android.util.Log;

import app.image.ImageLoader;

public final class GameStartRunnable implements Runnable {
    public final ImageQuizFragment2 owner;

    public GameStartRunnable(ImageQuizFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Log.d( "Handler", "Running Handler" );

        // A true retryFlag leaves only the debug log line.
        if(!owner.retryFlag) {
            ImageLoader.get().cancelTag("ImageGametag");
            ImageQuizFragment2.showErrorDialog(owner);
        }
    }
}
