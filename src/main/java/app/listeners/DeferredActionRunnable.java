/*
 * Runs one of three deferred steps chosen by kind: showing a price, advancing TurboPlayer
 * playback, or reporting a finished favourites sync. The target must have the type that kind
 * expects, or the cast throws ClassCastException. Any kind other than 0, 1 or 2 does nothing.
 */
package app.listeners;

import android.view.View;

import com.seltavik.ld.lang.activity.PotpurriTableActivity;
import com.seltavik.ld.lang.activity.SingleLanguageBePro;

import app.db.FavouriteSyncTask;


/** Runnable whose action is selected by {@link #kind}. */
public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: // SingleLanguageBePro: priceText.setText(formattedPrice); progressBar.GONE; transparentImage.GONE
                SingleLanguageBePro fa = (SingleLanguageBePro)target;
                fa.priceText.setText(fa.formattedPrice);
                fa.progressBar.setVisibility(View.GONE);
                fa.transparentImage.setVisibility(View.GONE);
                return;
            case 1: // TurboPlayer: repeatIndex++; highlight the current cell; playCurrent
            {
            // A kind 1 target is a TurboPlayer whose gameHost must be a PotpurriTableActivity for
            // the highlight call to cast.
            TurboPlayer inst = (TurboPlayer)target;
                // repeatIndex is raised before the cell highlight and before playCurrent, so
                // playCurrent runs with the new count.
                inst.repeatIndex++;
                System.out.println("red theme :- 7");
                ((PotpurriTableActivity) inst.gameHost).highlightGridCell(inst.currentRow, inst.currentCol, false, false);
                inst.playCurrent();
            return;
            }
            case 2: // FavouriteSyncTask: report the finished count sync
                FavouriteSyncTask syncTask = (FavouriteSyncTask)target;
                System.out.println("Edubank count sync complete");
                // Only the callback held by the task is notified; nothing is passed to it.
                syncTask.callback.onSyncComplete();
                return;
        }
    }
}
