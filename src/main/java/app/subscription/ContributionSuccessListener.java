package app.subscription;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import callbacks.ContributionCallback;

public final class ContributionSuccessListener implements OnCompleteListener<Void> {
    public final ContributionCallback callback;

    public ContributionSuccessListener(ContributionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            callback.onContributionAdded();
            Log.d("FireStore", "Added contribution");
        }
    }
}
