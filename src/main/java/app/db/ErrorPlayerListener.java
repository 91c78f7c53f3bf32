/*
 * Handles a media playback error by freeing the failing player and logging the id this listener
 * was built with.
 */
package app.db;

import android.media.MediaPlayer;

public final class ErrorPlayerListener implements MediaPlayer.OnErrorListener {

    public final int errorCode;

    public ErrorPlayerListener(int id) {

        this.errorCode = id;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        int errorCode = this.errorCode;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        System.out.println("Error while playing media:" + errorCode);
        // Returning false tells MediaPlayer the error was not handled, so a registered completion
        // listener is then called.
        return false;
    }
}
