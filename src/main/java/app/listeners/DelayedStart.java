/*
 * Runnable whose work is chosen by kind. For a TurboPlayer it highlights the left cell of the
 * current row, moves to the next column and plays the row. For a QuickListSyncTask it prints a
 * message and calls the task's callback.onSyncComplete. A kind other than 0 or 1 does nothing.
 */
package app.listeners;

import com.seltavik.ld.lang.activity.PotpurriTableActivity;

import app.db.QuickListSyncTask;

/**
 * kind selects the target's type: 0 means TurboPlayer, 1 means QuickListSyncTask.
 */
public final class DelayedStart implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedStart(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int selector = kind;
        int zero = 0;
        switch (selector) {
            case 0: {
                TurboPlayer player = (TurboPlayer) target;
                // The last highlightLeftCell argument is true only when the current cell's word
                // equals the text "null", ignoring case.
                if (player.currentCell.word.equalsIgnoreCase("null")) {
                    PotpurriTableActivity host = (PotpurriTableActivity) player.gameHost;
                    int row = player.currentRow;
                    host.highlightLeftCell(row, false, true);
                } else {
                    PotpurriTableActivity host = (PotpurriTableActivity) player.gameHost;
                    int row = player.currentRow;
                    host.highlightLeftCell(row, false, false);
                }
                // The column is advanced before playRow is called.
                player.currentCol++;
                player.playRow();
                return;
            }
            case 1: {
                QuickListSyncTask task = (QuickListSyncTask) target;
                task.getClass();
                System.out.println("quick list sync complete");
                task.callback.onSyncComplete();
                return;
            }
        }
    }
}
