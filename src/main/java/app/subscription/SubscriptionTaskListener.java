/*
 * Completion listener for a subscription query, chosen by mode; only mode 0 has handling, and
 * other modes do nothing. It builds a SubscriptionDetail from the returned documents, stores it in
 * the local database, disables ads, unlocks subscription benefits unless the global package flag
 * is set, and then calls the SubsCallback. A failed query is only logged and the callback is not
 * called.
 */
package app.subscription;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.seltavik.ld.lang.application.GlobalApplication;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

import app.db.UserDatabase;
import app.callback.SubsCallback;
import app.model.SubscriptionDetail;

public final class SubscriptionTaskListener implements OnCompleteListener {

    public final Context context;
    /**
     * For mode 0 this must be a SubsCallback, since onComplete casts it.
     */
    public final Object target;
    public final int mode;

    public SubscriptionTaskListener(Context context, Object o, int mode) {
        this.mode = mode;
        this.context = context;
        this.target = o;
    }

    @Override
    public final void onComplete(Task task) {
        switch (mode) {
            case 0:
                Context context = this.context;
                SubsCallback callback = (SubsCallback) target;
                if (task.isSuccessful()) {
                    Log.i("NewSubscriptions", "getSubscriptionDetailsFromFirebase: task is successful" + ((QuerySnapshot) task.getResult()).getDocuments().size());
                    // An empty result skips storage and the callback entirely.
                    if (((QuerySnapshot) task.getResult()).getDocuments().size() > 0) {
                        ArrayList<SubscriptionDetail> details = new ArrayList<>();
                        // Declared outside the loop, so afterwards it holds the last document that
                        // parsed; with document A followed by a malformed B, A's detail is stored.
                        SubscriptionDetail detail = null;
                        for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                            Log.d("NewSubscriptions", "getSubscriptionDetailsFromFirebase: task is successful" + document.getId());
                            try {
                                // Each field is read through toString, so a missing field throws
                                // NullPointerException; purchase_time and expire_time must be
                                // numeric strings for Long.parseLong, and is_autorenew must be a
                                // Boolean or the cast fails.
                                detail = new SubscriptionDetail(document.getData().get("order_id").toString(), document.getData().get("purchase_token").toString(), document.getData().get("sku").toString(),  Long.parseLong(document.getData().get("purchase_time").toString()),Long.parseLong(document.getData().get("expire_time").toString()), (Boolean) document.getData().get("is_autorenew"));
                                Log.i("NewSubscriptions", "getSubscriptionDetailsFromFirebase: subscription detail :- purchaseToken = " + detail.purchaseToken + ", sku = " + detail.productId + ", purchaseTime = " + detail.purchaseTime + ", isAutoRenewing = " + detail.isAutoRenewing + ", expireTime = " + detail.expireTime);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (detail != null) {
                            try {
                                // details holds at most this one entry.
                                details.add(detail);
                                UserDatabase.getInstance(context).insertSubscriptionDetail(detail);
                                GlobalApplication.isAdsEnabled = false;
                                // Skipped when the global package flag is set.
                                if (!GlobalApplication.getPrefs(context).getBoolean("subs_for_global_package", false)) {
                                    SubscriptionManager.unlockAllSubBenefit(context);
                                }
                                callback.onSuccess();
                            } catch (Exception e) {
                                // Any failure in storing or unlocking is rethrown unchecked with a
                                // context label appended, so onSuccess is not reached.
                                throw new RuntimeException(e + "To getSubscriptionDetailsFromFirebase");
                            }
                        }
                    }
                } else {
                    Log.i("NewSubscriptions", "getSubscriptionDetailsFromFirebase: fireStore Error getting documents: ", task.getException());
                }
                break;
        }
    }
}
