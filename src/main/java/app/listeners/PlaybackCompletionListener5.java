/*
 * On playback completion, schedules a DeferredActionRunnable with argument 1 on the shared
 * TurboPlayer after startRow seconds. For example, startRow 3 gives a 3000 ms delay.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.os.Handler;

public final class PlaybackCompletionListener5 implements MediaPlayer.OnCompletionListener {
    public final TurboPlayer playerState;

    public PlaybackCompletionListener5(TurboPlayer playerSettings) {

        this.playerState = playerSettings;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        TurboPlayer playerSettings = this.playerState;

        new Handler().postDelayed(new DeferredActionRunnable(1, playerSettings), (long) (this.playerState.startRow * 1000));
    }
}
