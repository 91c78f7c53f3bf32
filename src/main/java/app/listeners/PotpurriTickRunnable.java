package app.listeners;

import android.util.Log;

import com.seltavik.ld.lang.activity.PotpurriTableActivity;

public final class PotpurriTickRunnable implements Runnable {
    
    public final TurboPlayer player;
    
    public PotpurriTickRunnable(TurboPlayer v) {
        player=v;
    }
    
    @Override
    public final void run() {
        Log.d("Handler","Running Handler");
        // A cell whose word is the literal "null" still gets highlighted, even when playback is
        // stopped. Any other cell is highlighted only while playing.
        if (player.currentCell.word.equalsIgnoreCase("null")) {
            ((PotpurriTableActivity) player.gameHost).highlightLeftCell(player.currentRow,false,true);
        } else if (player.playing) {
            ((PotpurriTableActivity) player.gameHost).highlightLeftCell(player.currentRow,false,false);
        }

        // The column always advances and the next step is scheduled, whichever branch ran.
        player.currentCol += 1;
        player.playRow();
    }
}
