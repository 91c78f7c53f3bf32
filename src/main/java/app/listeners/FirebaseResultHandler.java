/*
 * Handles the completion of Firestore reads for two flows chosen by kind. For kind 0, it reads a
 * version document for HomeActivity and stores the version in the one-element long array passed as
 * payload. It compares that version with the stored current_image_version, records either an
 * update flag or the launch time in prefs, and then shows the update dialog. For any other kind,
 * it builds a SubscriptionDetail from the query results. If the local subscription table is empty
 * or holds an expiry that is not newer, it stores the detail, turns ads off, may unlock benefits
 * and restarts the app. Otherwise it calls onFailure on the SubscriptionCallbacks payload.
 */
package app.listeners;

import android.content.Context;
import android.util.Log;

import com.seltavik.ld.lang.activity.HomeActivity;
import com.seltavik.ld.lang.application.GlobalApplication;

import app.callbacks.SubscriptionCallbacks;
import app.db.UserDatabase;
import app.model.SubscriptionDetail;
import app.subscription.SubscriptionManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

public final class FirebaseResultHandler implements OnCompleteListener {
    public final int kind;
    public final Context context;
    public final Object payload;

    public FirebaseResultHandler(Context context, Object payload, int kind) {
        this.kind = kind;
        this.context = context;
        this.payload = payload;
    }

    @Override
    public final void onComplete(Task task) {
        switch (kind) {
            case 0: // HomeActivity: flag an image update when the fetched version is newer
                HomeActivity home = ((HomeActivity)context);
                // The array is a holder shared with the caller. If the read fails or the document
                // does not exist, its earlier value is kept and the comparison below still runs on
                // it.
                long[] lastUpdatedCurrentAudioVersion = (long[]) payload;
                if (task.isSuccessful() && ((DocumentSnapshot) task.getResult()).exists()) {
                    DocumentSnapshot document = (DocumentSnapshot) task.getResult();
                    // The version field must be a whole number, which Firestore returns as Long;
                    // it is unboxed into the array slot.
                    lastUpdatedCurrentAudioVersion[0] = (Long) document.getData().get("version");
                    System.out.println("image version"+((Long) document.getData().get("version")).longValue());
                }

                // A missing stored key counts as 0. Example: a fetched 5 against a stored 3 sets
                // the update flag and saves 5. A fetched 3 against a stored 3 only records
                // currentTime.
                if (lastUpdatedCurrentAudioVersion[0] > HomeActivity.sharedPrefs.getLong(
                        "current_image_version", 0L)) {
                    home.prefsEditor4.putBoolean("is_image_update_available", true);
                    home.prefsEditor4.putLong("current_image_version", lastUpdatedCurrentAudioVersion[0]);
                } else {
                    home.prefsEditor4.putLong("sp_date_last_lauch_audio_version", home.currentTime);
                }
                // Both puts are applied in one batch before the dialog is shown, whichever branch
                // ran.
                home.prefsEditor4.apply();
                home.showUpdateDialog();
                return;
            default: // restore the subscription details read from Firestore
                Context activity = context;
                SubscriptionCallbacks listener = (SubscriptionCallbacks)payload;
                if (task.isSuccessful()) {
                    QuerySnapshot result = (QuerySnapshot)task.getResult();
                    android.util.Log.i("NewSubscriptions",
                            "getSubscriptionDetailsFromFirebase: task is successful" + result.getDocuments().size());
                    // An empty result skips straight to the failure report below.
                    if (result.getDocuments().size() > 0) {
                        // Only the last document that parses is kept. A document that throws while
                        // parsing leaves the previous value in place.
                        SubscriptionDetail subscriptionDetail = null;
                        for (QueryDocumentSnapshot document : result) {
                            android.util.Log.d("NewSubscriptions",
                                    "getSubscriptionDetailsFromFirebase: task is successful" + document.getId());

                            try {
                                // The text fields go through toString and the times through
                                // Long.parseLong. A missing field or a non-numeric time throws and
                                // is caught below. is_autorenew must already be a Boolean or the
                                // cast throws.
                                subscriptionDetail = new SubscriptionDetail(document.getData().get(
                                        "order_id").toString(), document.getData().get(
                                        "purchase_token").toString(), document.getData().get(
                                        "sku").toString(), Long.parseLong(document.getData().get(
                                        "purchase_time").toString()), Long.parseLong(document.getData().get(
                                        "expire_time").toString()), (Boolean)document.getData().get(
                                        "is_autorenew"));
                                android.util.Log.i("NewSubscriptions", "getSubscriptionDetailsFromFirebase: subscription detail :- purchaseToken = " +
                                        subscriptionDetail.purchaseToken + ", sku = " +
                                        subscriptionDetail.productId + ", purchaseTime = " +
                                        subscriptionDetail.purchaseTime + ", isAutoRenewing = " +
                                        subscriptionDetail.isAutoRenewing + ", expireTime = " +
                                        subscriptionDetail.expireTime);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The restore decision depends on whether the local table already holds a
                        // subscription.
                        if (UserDatabase.getInstance(activity).hasNoSubscriptions()) {
                            android.util.Log.i("NewSubscriptions",
                                    "getSubscriptionDetailsFromFirebaseAtTimeToRestore: subscription table is empty.");
                            // If no document parsed, this path falls through to the failure
                            // report.
                            if (subscriptionDetail != null) {
                                listener.showRestoreProgress();
                                UserDatabase.getInstance(activity).insertSubscriptionDetail(subscriptionDetail);
                                // Ads are turned off in the running process before the restart.
                                GlobalApplication.isAdsEnabled = false;
                                // Benefits are unlocked only when subs_for_global_package is false
                                // or absent.
                                if (!GlobalApplication.getPrefs(activity).getBoolean("subs_for_global_package", false))
                                    SubscriptionManager.unlockAllSubBenefit(activity);
                                android.util.Log.i("NewSubscriptions",
                                        "getSubscriptionDetailsFromFirebaseAtTimeToRestore: successListener");
                                SubscriptionManager.restartApp(activity);
                                return;
                            }
                        } else {
                            android.util.Log.i("NewSubscriptions",
                                    "getSubscriptionDetailsFromFirebaseAtTimeToRestore: subscription table is not empty.");

                            SubscriptionDetail userDatabaseSubscriptionDetail = UserDatabase.getInstance(activity).getSubscriptionDetail();
                            // A non-empty table with no readable stored detail falls through to
                            // the failure report.
                            if (userDatabaseSubscriptionDetail == null) {
                                android.util.Log.i("NewSubscriptions",
                                        "getSubscriptionDetailsFromFirebaseAtTimeToRestore: subscription detail from user db is  empty.");
                            } else {
                                android.util.Log.i("NewSubscriptions",
                                        "getSubscriptionDetailsFromFirebaseAtTimeToRestore: subscription detail from user db is not empty." + "--" +
                                                (subscriptionDetail.expireTime != userDatabaseSubscriptionDetail.expireTime) + "--" +
                                                (subscriptionDetail.expireTime > userDatabaseSubscriptionDetail.expireTime));
                                // The second test covers the first, so the check amounts to remote
                                // expiry <= stored expiry. Example: a remote 100 against a stored
                                // 100 or 150 is reported as already existing, while a remote 200
                                // replaces it.
                                if (subscriptionDetail.expireTime == userDatabaseSubscriptionDetail.expireTime ||
                                        subscriptionDetail.expireTime <= userDatabaseSubscriptionDetail.expireTime) {
                                    android.util.Log.i("NewSubscriptions",
                                            "getSubscriptionDetailsFromFirebaseAtTimeToRestore: alreadyExist");
                                    // onFailure is called with null to signal that the stored
                                    // subscription is at least as new.
                                    listener.onFailure(null);
                                    return;
                                } else {
                                    // This follows the same order as the empty-table path:
                                    // progress, insert, ads off, optional unlock, restart.
                                    listener.showRestoreProgress();
                                    UserDatabase.getInstance(activity).insertSubscriptionDetail(subscriptionDetail);
                                    GlobalApplication.isAdsEnabled = false;
                                    if (!GlobalApplication.getPrefs(activity).getBoolean("subs_for_global_package", false))
                                        SubscriptionManager.unlockAllSubBenefit(activity);
                                    android.util.Log.i("NewSubscriptions",
                                            "getSubscriptionDetailsFromFirebaseAtTimeToRestore: successListener");
                                    SubscriptionManager.restartApp(activity);
                                    return;
                                }
                            }
                        }
                    }
                    // Reached for an empty result, for no parsed detail with an empty table, or
                    // for a stored detail that is null.
                    android.util.Log.i("NewSubscriptions", "getSubscriptionDetailsFromFirebaseAtTimeToRestore: failedListener");
                    listener.onFailure(null);
                } else {
                    android.util.Log.i("NewSubscriptions", "getSubscriptionDetailsFromFirebaseAtTimeToRestore: failedListener");
                    // The listener is told of the failure first. The Firestore error from
                    // getException is logged afterwards.
                    listener.onFailure(null);
                    android.util.Log.i("NewSubscriptions",
                            "getSubscriptionDetailsFromFirebase: fireStore Error getting documents: ", task.getException());
                }
        }
    }
}
