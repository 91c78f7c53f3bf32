package app.subscription;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import callbacks.ContributionCallback;

public final class ContributionFailureListener implements OnFailureListener {

    public final ContributionCallback callback;

    public ContributionFailureListener(ContributionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception e) {
        callback.onContributionFailed();
        Log.w("FireStore", "Error adding contribution", e);
    }
}
