/*
 * When playback in EditWordDialog finishes, frees the MediaPlayer and returns the dialog to its
 * idle state: playOn is false, the speaker toggle is unchecked with the play background, and
 * recording is enabled again.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.seltavik.ld.lang.activity.EditWordDialog;
import com.ma.ldlang.europe2.R;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final EditWordDialog dialog;

    public PlaybackCompletionListener(EditWordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        EditWordDialog editWordDialog = this.dialog;
        int initialValue = EditWordDialog.initialValue;
        editWordDialog.getClass();
        // After release() this player cannot be reused, so the next playback needs a new one.
        mediaPlayer.release();
        editWordDialog.playOn = Boolean.FALSE;
        editWordDialog.speakerBtn.setChecked(false);
        editWordDialog.speakerBtn.setBackgroundResource(R.drawable.btn_play);
        editWordDialog.recordBtn.setEnabled(true);
    }
}
