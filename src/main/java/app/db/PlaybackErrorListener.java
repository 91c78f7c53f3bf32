/*
 * Handles a MediaPlayer error by releasing the activity's player and then stopping playback.
 */
package app.db;

import android.media.MediaPlayer;

public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

    public final TurboPlayActivity audioPlayer;

    public PlaybackErrorListener(TurboPlayActivity audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        TurboPlayActivity tpa = this.audioPlayer;
        tpa.mediaPlayer.release();
        tpa.stopPlayback();
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call the
        // player's completion listener.
        return false;
    }

}
