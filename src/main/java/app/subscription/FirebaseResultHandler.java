/*
 * Completion listener shared by two Firestore operations, chosen by kind. With kind 0 the payload
 * is a Context and the callback a SubsCallback: the queried subscription documents are parsed, the
 * last one that parses is stored in UserDatabase, ads are turned off through
 * GlobalApplication.isAdsEnabled, and onSuccess fires. With any other kind the payload is a list
 * of DocumentReference and the callback an UpdateCallback: after a successful write every listed
 * document is deleted and onSuccess fires. Failed tasks are reported through onFailure.
 */
package app.subscription;

import android.content.Context;
import android.util.Log;

import com.seltavik.ld.lang.application.GlobalApplication;

import java.util.ArrayList;
import java.util.Iterator;

import app.callback.SubsCallback;
import app.callback.UpdateCallback;
import app.db.DeleteSuccessListener;
import app.db.UserDatabase;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import app.model.SubscriptionDetail;

public final class FirebaseResultHandler implements OnCompleteListener {
    public final int kind;
    public final Object payload;
    /**
     * Held as Object and cast per kind, so the constructor arguments must match the kind or
     * onComplete throws ClassCastException.
     */
    public final Object callback;

    @Override
    public final void onComplete(Task response) {
        switch (this.kind) {
            case 0:
                Context con = (Context) this.payload;
                SubsCallback callback = (SubsCallback) this.callback;
                if (response.isSuccessful()) {
                    Log.i("NewSubscriptions", "getSubscriptionDetailsFromFirebase: task is successful" + ((QuerySnapshot) response.getResult()).getDocuments().size());
                    if (((QuerySnapshot) response.getResult()).getDocuments().size() > 0) {
                        // Reassigned on each document that parses, so only the last such document
                        // is kept.
                        SubscriptionDetail subscriptionDetail = null;
                        ArrayList subscriptionDetails = new ArrayList();
                        Iterator it = ((QuerySnapshot) response.getResult()).iterator();
                        while (it.hasNext()) {
                            DocumentSnapshot next = (DocumentSnapshot) it.next();
                            Log.d("NewSubscriptions", "getSubscriptionDetailsFromFirebase: task is successful" + next.getId());
                            // purchase_time and expire_time must hold numeric strings for
                            // Long.parseLong; a missing or malformed field throws and the catch
                            // skips that document.
                            try {
                                subscriptionDetail = new SubscriptionDetail(next.getData().get("order_id").toString(), next.getData().get("purchase_token").toString(), next.getData().get("sku").toString(), Long.parseLong(next.getData().get("purchase_time").toString()), Long.parseLong(next.getData().get("expire_time").toString()), (Boolean) next.getData().get("is_autorenew"));
                                Log.i("NewSubscriptions", "getSubscriptionDetailsFromFirebase: subscription detail :- purchaseToken = " + subscriptionDetail.purchaseToken + ", sku = " + subscriptionDetail.productId + ", purchaseTime = " + subscriptionDetail.purchaseTime + ", isAutoRenewing = " + subscriptionDetail.isAutoRenewing + ", expireTime = " + subscriptionDetail.expireTime);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // If documents came back but none parsed, neither onSuccess nor onFailure
                        // is called.
                        if (subscriptionDetail != null) {
                            subscriptionDetails.add(subscriptionDetail);
                            UserDatabase.getInstance(con).insertSubscriptionDetail(subscriptionDetail);
                            GlobalApplication.isAdsEnabled = false;
                            callback.onSuccess();
                        }
                    } else {
                        // An empty result is reported as onFailure(null), unlike the failed-query
                        // case below, which passes the task's exception.
                        callback.onFailure(null);
                    }
                } else {
                    callback.onFailure(response.getException());
                    Log.i("NewSubscriptions", "getSubscriptionDetailsFromFirebase: fireStore Error getting documents: ", response.getException());
                }
                break;
            default:
                ArrayList docs = (ArrayList) this.payload;
                UpdateCallback updateCallback = (UpdateCallback) this.callback;
                if (response.isSuccessful()) {
                    System.out.println("Data updated to new user");
                    Iterator it1 = docs.iterator();
                    while (it1.hasNext()) {
                        ((com.google.firebase.firestore.DocumentReference) it1.next()).delete().addOnSuccessListener(new DeleteSuccessListener());
                    }
                    updateCallback.onSuccess();
                    return;
                }
                System.out.println("Data updated to new user :: FAILED");
                updateCallback.onFailure(response.getException());
        }
    }

    public FirebaseResultHandler(int kind, Object payload, Object callback) {
        this.kind = kind;
        this.payload = payload;
        this.callback = callback;
    }

}
