/*
 * Handles the end of a clip for one list row. It releases the adapter's player, clears the
 * adapter's playing flag and puts the idle audio icon back on the row view. The adapter and the
 * view are fixed when the listener is built, so each instance serves one row.
 */
package app.adapter;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;

import com.ma.ldlang.europe2.R;

import app.util.DrawableUtils;

/**
 * Resets a row's audio state when playback ends. Variant 0 expects an AudioScoreAdapter and any
 * other value an AudioPlaybackAdapter; any other adapter makes the cast fail.
 */
public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final BaseAdapter adapter;
    public final View view;
    public final int variant;

    public AudioCompletionListener(BaseAdapter adapter, View view, int variant) {
        this.variant = variant;
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        switch (variant) {
            case 0:
                AudioScoreAdapter audioAdapter = (AudioScoreAdapter) adapter;
                View target = view;
                // A released MediaPlayer cannot be started again, so any later playback needs a
                // new instance.
                audioAdapter.player.release();
                audioAdapter.playing = false;
                target.setBackground(DrawableUtils.getDrawable(
                        audioAdapter.context, R.drawable.game_answr_audio));
                break;
            default:
                AudioPlaybackAdapter imageAdapter = (AudioPlaybackAdapter) adapter;
                View imageTarget = view;
                imageAdapter.mediaPlayer.release();
                imageAdapter.playing = false;
                imageTarget.setBackground(DrawableUtils.getDrawable(
                        imageAdapter.context, R.drawable.game_answr_audio));
                break;
        }
    }
}
