package app.db;

import android.app.Activity;

import com.google.firebase.firestore.FirebaseFirestore;
import app.callback.SyncCallback;

/**
 * After a successful sync, reads the user's quick_list collection and passes the result on with
 * activity and callback. Start and failure are ignored, so callback is not notified then.
 */
public final class QuickListSyncCallback implements SyncCallback {
    public final String userId;
    public final FirebaseFirestore firestore;
    public final SyncCallback callback;
    public final Activity activity;

    public QuickListSyncCallback(String userId, FirebaseFirestore firestore, SyncCallback callback, Activity activity) {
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
        System.out.println("SyncQuickList: call this method getQuickListAndUpdateLocalDB.");
        FirestoreHelper.userDocument(firestore, userId).collection("quick_list").get().addOnCompleteListener(new QuickListSyncListener2(activity, callback));
    }
}
