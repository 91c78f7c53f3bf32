/*
 * Failure listener for a contribution write: it notifies the supplied SyncCallback through
 * onFailure and then logs the exception under the FireStore tag.
 */
package app.subscription;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import app.callback.SyncCallback;

public final class ContributionFailureListener implements OnFailureListener {

    public final SyncCallback callback;

    public ContributionFailureListener(SyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception e) {
        callback.onFailure();
        Log.w("FireStore", "Error adding contribution", e);
    }
}
