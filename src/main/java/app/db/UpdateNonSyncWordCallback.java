package app.db;

import android.app.Activity;

import app.subscription.SubscriptionTaskListener2;
import com.google.firebase.firestore.FirebaseFirestore;
import app.callback.SyncCallback;

/**
 * Chains a read of favourite_collection after a successful word sync. Start and failure do
 * nothing, so callback is not notified in those cases.
 */
public final class UpdateNonSyncWordCallback implements SyncCallback {
    public final String userId;
    public final FirebaseFirestore firestore;
    public final SyncCallback callback;
    public final Activity activity;

    public UpdateNonSyncWordCallback(String userId, FirebaseFirestore firestore, SyncCallback callback, Activity activity) {
        this.userId = userId;
        this.firestore = firestore;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSyncComplete() {
        FirestoreHelper.userDocument(firestore, userId).collection("favourite_collection").get().addOnCompleteListener(new SubscriptionTaskListener2(activity, callback, 1));

        System.out.println("updated edubank NonSync word.");
    }
}
