package app.db;

import android.media.MediaPlayer;
import android.os.Handler;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final TurboPlayActivity audioPlayer;

    public PlaybackCompletionListener(TurboPlayActivity audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {

        final TurboPlayActivity activity = this.audioPlayer;
        final Handler handler = new Handler();
        // The delay is delayTime seconds, e.g. 3 gives 3000 ms. The no-argument Handler
        // posts to the calling thread's looper.
        // After the pause the current word's target audio plays.
        handler.postDelayed(() -> {
            activity.playCurrentAudio();
        }, activity.delayTime*1000);


    }

}
