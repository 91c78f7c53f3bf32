/*
 * On a playback error, releases the host TurboPlayActivity's player and stops its playback.
 */
package app.db;

import android.media.MediaPlayer;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final TurboPlayActivity host;

    public MediaErrorListener(TurboPlayActivity t) {
        this.host = t;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        TurboPlayActivity turboPlayActivity = this.host;
        turboPlayActivity.mediaPlayer.release();
        turboPlayActivity.stopPlayback();
        // Returning false tells MediaPlayer the error was not handled, so its completion listener
        // is called next.
        return false;
    }
}
