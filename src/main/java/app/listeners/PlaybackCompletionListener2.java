/*
 * Resets one row of the potpurri table when its audio ends. The activity's shared media player is
 * released, its audio flag is cleared, and the row's background and icon return to their idle
 * look.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.core.content.ContextCompat;

import com.seltavik.ld.lang.activity.PotpurriTableActivity;
import com.ma.ldlang.europe2.R;

public final class PlaybackCompletionListener2 implements MediaPlayer.OnCompletionListener {
    public final PotpurriTableActivity activity;
    public final LinearLayout layout;
    public final ImageView imageView;

    @Override
    public final void onCompletion(MediaPlayer player) {
        PotpurriTableActivity potpurri = this.activity;
        LinearLayout row = this.layout;
        ImageView icon = this.imageView;
        // A released MediaPlayer cannot be used again, so the next playback needs a new player.
        // isAudioActive set to false marks that nothing is playing.
        potpurri.mediaPlayer.release();
        potpurri.isAudioActive = Boolean.FALSE;
        row.setBackgroundResource(R.color.bg_icons_app);
        icon.setImageDrawable(ContextCompat.getDrawable(potpurri, R.drawable.transparent_audio));
    }

    public PlaybackCompletionListener2(PotpurriTableActivity activity, LinearLayout layout, ImageView imageView) {
        this.activity = activity;
        this.layout = layout;
        this.imageView = imageView;
    }
}
