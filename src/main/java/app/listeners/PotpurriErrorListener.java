package app.listeners;

import android.media.MediaPlayer;

import com.seltavik.ld.lang.activity.PotpurriTableActivity;

/**
 * On a playback error, releases the player, marks the current grid cell and stops the sequence.
 */
public final class PotpurriErrorListener implements android.media.MediaPlayer.OnErrorListener {
    public final TurboPlayer owner;

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        TurboPlayer playerSettings = this.owner;
        playerSettings.mediaPlayer.release();
        // The last highlight argument is true only when the current cell's audioFile and the grid
        // value at the current row and column both equal "null". Otherwise it is false.
        if (playerSettings.currentCell.audioFile.equalsIgnoreCase("null")) {
            if (playerSettings.cells[playerSettings.currentRow][playerSettings.currentCol].word.equalsIgnoreCase("null")) {
                System.out.println("red theme :- 4");
                ((PotpurriTableActivity) playerSettings.gameHost).highlightGridCell(playerSettings.currentRow, playerSettings.currentCol, false, true);
                playerSettings.stopAndReset(true);
                return false;
            }
            System.out.println("red theme :- 5");
        } else {
            System.out.println("red theme :- 6");
        }
        ((PotpurriTableActivity) playerSettings.gameHost).highlightGridCell(playerSettings.currentRow, playerSettings.currentCol, false, false);
        playerSettings.stopAndReset(true);
        // Returning false makes MediaPlayer also call its OnCompletionListener.
        return false;
    }

    public PotpurriErrorListener(TurboPlayer TurboPlayer) {
        this.owner = TurboPlayer;
    }
}
