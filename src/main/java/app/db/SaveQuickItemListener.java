/*
 * Handles the completion of one item's Firebase save within a batch whose listeners all share the
 * same items list. Each completion is counted against that list. A success marks the item's key
 * tag synced and, on the batch's final clean completion, posts DispatchRunnable to the main thread
 * after 100 ms. Each failure calls onFailure straight away.
 */
package app.db;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

import app.callback.SyncCallback;

public final class SaveQuickItemListener implements com.google.android.gms.tasks.OnCompleteListener {
    public final Activity activity;
    public final ArrayList items;
    public final int index;
    public final SyncCallback callback;

    // Per batch (keyed on the items list): {completed, failed}
    private static final Map<ArrayList, int[]> BATCHES = new IdentityHashMap<ArrayList, int[]>();

    /**
     * Example with three items: ok, failed, ok moves the counts through {1,0}, {2,1} and {3,1},
     * and the third call removes the entry and returns false. All three ok ends at {3,0} and
     * returns true.
     */
    static boolean recordCompletion(ArrayList items, boolean ok) {
        synchronized (BATCHES) {
            int[] state = BATCHES.get(items);
            if (state == null) {
                state = new int[2];
                BATCHES.put(items, state);
            }
            state[0]++;
            if (!ok) {
                state[1]++;
            }
            boolean done = state[0] >= items.size();
            if (done) {
                BATCHES.remove(items);
            }
            return done && state[1] == 0;
        }
    }

    public SaveQuickItemListener(Activity activity, ArrayList items, int index, SyncCallback callback) {
        this.activity = activity;
        this.items = items;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task task) {
        // Counted before branching so that failures also move the batch toward done.
        boolean allSaved = recordCompletion(this.items, task.isSuccessful());
        if (task.isSuccessful()) {
            UserDatabase.getInstance(this.activity).markKeyTagSynced((Integer) this.items.get(this.index));
            // Notify the callback once every item has been saved
            if (allSaved) {
                // This fires only after all items in the batch have completed without failure.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new DispatchRunnable(0, this.callback), 100L);
            }
        } else {
            System.out.println("Data not saved :" + task.getException());
            this.callback.onFailure();
        }
    }
}
