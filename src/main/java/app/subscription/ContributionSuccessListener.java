/*
 * Completion listener for a contribution write that calls SyncCallback.onSyncComplete and logs
 * only when the task succeeded; an unsuccessful completion does nothing here.
 */
package app.subscription;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.callback.SyncCallback;

public final class ContributionSuccessListener implements OnCompleteListener<Void> {
    public final SyncCallback callback;

    public ContributionSuccessListener(SyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            callback.onSyncComplete();
            Log.d("FireStore", "Added contribution");
        }
    }
}
