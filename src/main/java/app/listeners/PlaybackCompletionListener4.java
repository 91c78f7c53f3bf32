/*
 * MediaPlayer completion handler for two hosts, chosen by kind. With kind 0 the activity is a
 * ContributeDialog: the finished player is released, the play toggle is reset to unchecked with
 * the play icon and the lblPlay text, and the record toggle is enabled again. With any other kind
 * the activity is a TurboPlayActivity: playCount goes up and playCurrentAudio is called, so each
 * completion leads to the next playback.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.widget.ToggleButton;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ContributeDialog;
import com.ma.ldlang.europe2.R;

import app.db.TurboPlayActivity;
import app.util.DrawableUtils;

public final class PlaybackCompletionListener4 implements android.media.MediaPlayer.OnCompletionListener {
    public final int kind;
    public final ActionBarHomeActivity activity;

    public PlaybackCompletionListener4(ActionBarHomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            case 0: {
                ContributeDialog dialog = (ContributeDialog) activity;
                int defaultMode = ContributeDialog.DEFAULT_MODE;
                dialog.getClass();
                // The player is released here, so it must not be used again after this call.
                mediaPlayer.release();
                dialog.playOn = Boolean.FALSE;
                dialog.playToggle.setChecked(false);
                dialog.playToggle.setBackground(DrawableUtils.getDrawable(dialog, R.drawable.btn_play));
                ActionBarHomeActivity activity = dialog.activityHelper;
                ToggleButton toggle = dialog.playToggle;
                // A missing lblPlay translation gives null, which setTextWithFont receives as is.
                String label = dialog.translations.get("lblPlay");
                activity.getClass();
                ActionBarHomeActivity.setTextWithFont(dialog, toggle, label);
                dialog.recordToggle.setEnabled(true);
                return;
            }
            default: {
                // A host that is not a TurboPlayActivity throws ClassCastException here when kind
                // is not 0.
                TurboPlayActivity turbo = (TurboPlayActivity) activity;
                turbo.playCount++;
                turbo.playCurrentAudio();
                return;
            }
        }
    }
}
