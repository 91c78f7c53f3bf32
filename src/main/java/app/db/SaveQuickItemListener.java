package app.db;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.callback.SyncCallback;

/**
 * One listener per entry in items; index picks the item this task saved.
 */
public final class SaveQuickItemListener implements com.google.android.gms.tasks.OnCompleteListener {
    public final Activity activity;
    public final ArrayList items;
    public final int index;
    public final SyncCallback callback;

    public SaveQuickItemListener(Activity activity, ArrayList items, int index, SyncCallback callback) {
        this.activity = activity;
        this.items = items;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task task) {
        if (task.isSuccessful()) {
            UserDatabase.getInstance(this.activity).markKeyTagSynced((Integer) this.items.get(this.index));
            // Notify the callback once the last item has been saved
            if (this.items.size() - 1 == this.index) {
                // This is keyed on index, not on arrival order, so earlier items may still be
                // pending when it fires.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new DispatchRunnable(0, this.callback), 100L);
            }
        } else {
            // Every failing item calls onFailure, so it can run more than once per batch.
            System.out.println("Data not saved :" + task.getException());
            this.callback.onFailure();
        }
    }
}
