/*
 * Starts each MediaPlayer as soon as it reports being prepared, ignoring a null player.
 */
package app.db;

import android.media.MediaPlayer;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp!=null) {
            mp.start();
        }
    }
}
