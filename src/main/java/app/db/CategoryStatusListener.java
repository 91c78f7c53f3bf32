/*
 * Acts as the completion handler for one category's remote write in a batch. Every outcome,
 * success or failure, is first passed to SaveQuickItemListener.recordCompletion. On success the
 * category at index is marked synced in UserDatabase. If recordCompletion returned true, a
 * MessagingRunnable of kind 0 carrying the callback is posted to the main looper 100 ms later. A
 * failed write only logs its exception.
 */
package app.db;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.callback.SyncCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Marks one category as synced. The callback is scheduled once every category has been written.
 */
public final class CategoryStatusListener implements OnCompleteListener {


    public final Activity activity;
    /**
     * The list handed in by the caller. index picks this listener's category from it, and the same
     * list is passed to recordCompletion.
     */
    public final ArrayList categories;
    public final int index;
    public final SyncCallback callback;

    public CategoryStatusListener(Activity activity, ArrayList categories, int index, QuickListSyncCallback callback) {
        this.activity = activity;
        this.categories = categories;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task response) {
        Activity activity = this.activity;
        ArrayList categories = this.categories;
        int index = this.index;
        SyncCallback callback = this.callback;
        boolean allSynced = SaveQuickItemListener.recordCompletion(categories, response.isSuccessful());
        if (response.isSuccessful()) {
            System.out.println("SyncQuickList: call this method markCategorySynced.");
            UserDatabase.getInstance(activity).markCategorySynced((String) categories.get(index));
            // Posted only after all categories in the batch have completed without failure.
            if (allSynced) {
                new Handler(Looper.getMainLooper()).postDelayed(new MessagingRunnable(0, callback), 100L);
            }
        } else {
            System.out.println("SyncQuickList: nonSync category status not change :" + response.getException());
        }
    }
}
