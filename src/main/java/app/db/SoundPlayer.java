/*
 * Plays a raw sound resource once: playSound creates a MediaPlayer for resId and attaches a
 * completion listener, an error listener given resId, and PlayerPreparedListener, which starts the
 * player once prepared.
 */
package app.db;

import android.content.Context;
import android.media.MediaPlayer;

public final class SoundPlayer {
    public Context context;

    public SoundPlayer(Context context){
        this.context = context;
    }
    public void playSound(int resId) {
        MediaPlayer mp = MediaPlayer.create(context, resId);

        mp.setLooping(false);
        mp.setVolume(100, 200);

        mp.setOnCompletionListener(new ReleasePlayerOnCompletion());
        mp.setOnErrorListener(new ErrorPlayerListener(resId));
        mp.setOnPreparedListener(new PlayerPreparedListener());
    }
}
