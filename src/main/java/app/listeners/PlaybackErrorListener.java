/*
 * On a MediaPlayer error, releases the shared player, highlights the current row's left cell in
 * the PotpurriTableActivity and calls stopAndReset(true).
 */
package app.listeners;

import android.media.MediaPlayer;

import com.seltavik.ld.lang.activity.PotpurriTableActivity;

public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    public final TurboPlayer state;

    public PlaybackErrorListener(final TurboPlayer state) {
        this.state = state;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        this.state.mediaPlayer.release();
        // The last highlightLeftCell argument is true only when the cell's audioFile holds the
        // literal text "null", compared ignoring case.
        if (this.state.currentCell.audioFile.equalsIgnoreCase("null"))
            ((PotpurriTableActivity) this.state.gameHost).highlightLeftCell(this.state.currentRow, false, true);
        else
            ((PotpurriTableActivity) this.state.gameHost).highlightLeftCell(this.state.currentRow, false, false);
        this.state.stopAndReset(true);
        // Returning false marks the error as unhandled, so MediaPlayer then calls its completion
        // listener if one is set.
        return false;
    }
}
