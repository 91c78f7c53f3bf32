/*
 * Advances a TurboPlayer by one step. It highlights the current grid cell on its
 * PotpurriTableActivity host, with the last flag true when the translation is the text "null".
 * Otherwise it highlights only while playing. It then raises repeatIndex and calls playCurrent.
 */
package app.listeners;

import android.util.Log;

import com.seltavik.ld.lang.activity.PotpurriTableActivity;

public final class RenderWordsTask implements Runnable {
    public final TurboPlayer owner;
    public RenderWordsTask(final TurboPlayer owner) {
        this.owner = owner;
    }
    @Override
    public final void run() {
        Log.d("Handler", "Running Handler");
        System.out.println("words rendering :- "+ owner.cells[0][owner.currentCol].word+" "+owner.cells[owner.currentRow][owner.currentCol].translation);
        // The translation is compared with the four-letter string "null" regardless of case, not
        // with a Java null.
        if (owner.cells[owner.currentRow][owner.currentCol].translation.equalsIgnoreCase("null")) {
            System.out.println("red theme :- 8");
            ((PotpurriTableActivity) owner.gameHost).highlightGridCell(owner.currentRow, owner.currentCol, false, true);
        }
        else {
            System.out.println("red theme :- 9");
            if (owner.playing)
                ((PotpurriTableActivity) owner.gameHost).highlightGridCell(owner.currentRow, owner.currentCol, false, false);
        }
        // repeatIndex is raised whichever branch ran, so each run counts one repeat before
        // playCurrent.
        owner.repeatIndex++;
        owner.playCurrent();
    }
}
