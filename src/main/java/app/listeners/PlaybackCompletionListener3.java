/*
 * When playback completes, posts a DelayedStart with action 0 to a Handler on the current thread,
 * delayed by startRow seconds. For example, a startRow of 3 waits 3000 ms.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.os.Handler;

public final class PlaybackCompletionListener3 implements MediaPlayer.OnCompletionListener {
    public final TurboPlayer state;

    public PlaybackCompletionListener3(final TurboPlayer state) {
        this.state = state;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        (new Handler()).postDelayed(new DelayedStart(0, this.state), this.state.startRow * 1000);
    }
}
