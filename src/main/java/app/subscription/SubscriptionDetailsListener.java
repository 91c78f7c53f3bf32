/*
 * Reconciles a locally stored subscription with the copy in Firestore, then decides whether
 * benefits stay unlocked. When the query returns documents, the last one that parses is compared
 * with currentDetail; a later expiry updates the local subscription_detail row and ends the call.
 * Otherwise, including a failed or empty query, the expiry of currentDetail is checked against
 * nowMillis. An expired subscription is cleared, its document deleted and the expiry dialog shown.
 * An active one is unlocked and, in its final day, triggers the renewal dialog.
 */
package app.subscription;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.seltavik.ld.lang.application.GlobalApplication;

import java.util.Iterator;

import app.db.UserDatabase;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import app.model.SubscriptionDetail;

public final class SubscriptionDetailsListener implements OnCompleteListener {
    public final SubscriptionDetail currentDetail;
    public final Context context;
    /**
     * Time captured by the creator; all expiry checks use it rather than the clock at completion.
     */
    public final long nowMillis;

    @Override
    public final void onComplete(Task apiResponse2) {
        if (apiResponse2.isSuccessful()) {
            Log.i("NewSubscriptions", "getSubscriptionDetailsFromFirebase: task is successful" + ((QuerySnapshot) apiResponse2.getResult()).getDocuments().size());
            if (((QuerySnapshot) apiResponse2.getResult()).getDocuments().size() > 0) {
                // Reassigned per document, so the last document that parses is the one compared.
                SubscriptionDetail subscriptionDetail = null;
                Iterator it = ((QuerySnapshot) apiResponse2.getResult()).iterator();
                while (it.hasNext()) {
                    DocumentSnapshot next = (DocumentSnapshot) it.next();
                    Log.d("NewSubscriptions", "getSubscriptionDetailsFromFirebase: task is successful" + next.getId());
                    try {
                        subscriptionDetail = new SubscriptionDetail(next.getData().get("order_id").toString(), next.getData().get("purchase_token").toString(), next.getData().get("sku").toString(), Long.parseLong(next.getData().get("purchase_time").toString()), Long.parseLong(next.getData().get("expire_time").toString()), (Boolean) next.getData().get("is_autorenew"));
                        Log.i("NewSubscriptions", "getSubscriptionDetailsFromFirebase: subscription detail :- purchaseToken = " + subscriptionDetail.purchaseToken + ", sku = " + subscriptionDetail.productId + ", purchaseTime = " + subscriptionDetail.purchaseTime + ", isAutoRenewing = " + subscriptionDetail.isAutoRenewing + ", expireTime = " + subscriptionDetail.expireTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // If documents came back but none parsed, the call ends without any expiry
                // handling.
                if (subscriptionDetail == null) {
                    return;
                }
                // Only a strictly later remote expiry counts; an equal or earlier one falls
                // through to the local expiry check.
                if (subscriptionDetail.expireTime != currentDetail.expireTime && subscriptionDetail.expireTime > currentDetail.expireTime) {
                    UserDatabase.getInstance(SubscriptionDetailsListener.this.context);
                    ContentValues values = new ContentValues();
                    values.put("'order_id'", subscriptionDetail.orderId);
                    values.put("'purchase_token'", subscriptionDetail.purchaseToken);
                    values.put("'product_id'", subscriptionDetail.productId);
                    values.put("'purchase_time'", Long.valueOf(subscriptionDetail.purchaseTime));
                    values.put("'expire_time'", Long.valueOf(subscriptionDetail.expireTime));
                    values.put("'is_auto_renewing'", Integer.valueOf(subscriptionDetail.isAutoRenewing ? 1 : 0));
                    try {
                        // Matches on product_id, so every row with that id is rewritten; an update
                        // failure is only printed.
                        UserDatabase.database.update("subscription_detail", values, "product_id = ?", new String[]{subscriptionDetail.productId});
                        Log.i("NewSubscriptions", "subscrption detail updated from db " + subscriptionDetail.productId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // After an update, the expiry checks below are skipped for this completion.
                    return;
                }
            }
        } else {
            Log.i("NewSubscriptions", "getSubscriptionDetailsFromFirebase: fireStore Error getting documents: ", apiResponse2.getException());
        }
        try {
            if (nowMillis >= currentDetail.expireTime) {
                // The show_sub_purchase_dialog_expire flag suppresses clearing, deletion and the
                // dialog together.
                if (!GlobalApplication.getPrefs(SubscriptionDetailsListener.this.context).getBoolean("show_sub_purchase_dialog_expire", false)) {
                    SubscriptionManager.clearSubscriptionState(SubscriptionDetailsListener.this.context);
                    SubscriptionManager.deleteSubscriptionDocument(SubscriptionDetailsListener.this.currentDetail);
                    System.out.println("call Dialog showDialogSubPurchaseWithoutInterrupt from lockOrUnlockSubBenefit.");
                    SubscriptionManager.showSubPurchaseDialog(true, SubscriptionDetailsListener.this.context, SubscriptionDetailsListener.this.currentDetail);
                }
            } else {
                // Benefits are unlocked here unless subs_for_global_package is set.
                if (!GlobalApplication.getPrefs(SubscriptionDetailsListener.this.context).getBoolean("subs_for_global_package", false)) {
                    SubscriptionManager.unlockAllSubBenefit(SubscriptionDetailsListener.this.context);
                }
                // Last-day window: with expireTime 1,000,000,000 the dialog shows for nowMillis
                // from 913,600,000 up to 999,999,999, unless show_sub_purchase_dialog_first_time
                // is set.
                if (nowMillis >= currentDetail.expireTime - 86400000L && nowMillis < currentDetail.expireTime && !GlobalApplication.getPrefs(SubscriptionDetailsListener.this.context).getBoolean("show_sub_purchase_dialog_first_time", false)) {
                    SubscriptionManager.showSubPurchaseDialog(false, SubscriptionDetailsListener.this.context, SubscriptionDetailsListener.this.currentDetail);
                }
            }
        } catch (Exception e2) {
            // Any exception from these steps is rethrown unchecked with the step name appended.
            throw new RuntimeException(e2 + "to callToShowSubsExpireDialog");
        }
    }

    public SubscriptionDetailsListener(long nowMillis, Context context, SubscriptionDetail currentDetail) {
        this.currentDetail = currentDetail;
        this.context = context;
        this.nowMillis = nowMillis;
    }
}
