/*
 * Restores a user's purchases from a Firestore query result whose document ids are prefixed
 * product ids, then grants benefits. The ids are appended to the shared purchasedSkus list. A
 * global purchase unlocks everything and restarts the app; otherwise ids whose unprefixed form
 * appears in UserDatabase.getInAppProductIds are dropped. If a lone subscription id is left, a
 * second Firestore query handled by FirebaseResultHandler starts. Otherwise each recognised id
 * goes to a SubscriptionManager call with its own callback, which receives the same list and a
 * 1-based position. SubscriptionCallbacks is told of progress or failure along the way.
 */
package app.subscription;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.seltavik.ld.lang.application.GlobalApplication;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Iterator;

import app.listeners.FirebaseResultHandler;


import app.db.UserDatabase;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;

import app.callbacks.SubscriptionCallbacks;

public final class PurchaseRestoreCallback implements OnCompleteListener {

    /**
     * Shared with the callbacks created below. This class appends every document id and later
     * removes ids from it, and the same list object is passed to each downstream callback.
     */
    public final ArrayList purchasedSkus;
    public final Context context;
    public final SubscriptionCallbacks callback;

    public PurchaseRestoreCallback(Context context, SubscriptionCallbacks callback,
                                   ArrayList purchasedSkus) {
        this.purchasedSkus = purchasedSkus;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task response) {
        ArrayList purchasedSkus = this.purchasedSkus;
        Context context = this.context;
        SubscriptionCallbacks callback = this.callback;

        String tag = "NewSubscriptions";

        // On a failed query the caller gets onFailure(null) and no benefit changes; the null
        // argument carries no exception details.
        if (!response.isSuccessful()) {
            callback.onFailure(null);
            Log.d(tag, " task not successfull.");
            return;
        }

        // Each document id is taken as a full prefixed product id, for example "lang_European
        // Vol2_com.seltavik.ld.lang.removeads", and appended. Ids already in the list are kept,
        // and duplicates are not filtered.
        if (((QuerySnapshot) response.getResult()).size() > 0) {
            for (Iterator<QueryDocumentSnapshot> it = ((QuerySnapshot) response.getResult()).iterator(); it.hasNext(); ) {
                DocumentSnapshot document = it.next();
                Log.d(tag, new StringBuilder(" list of the purchased product id :-").append(document.getId()).toString());
                purchasedSkus.add(document.getId());
            }
        }

        if (purchasedSkus != null && purchasedSkus.size() > 0) {
            // The flag is written as soon as any id is present, before the checks below decide
            // what to grant.
            GlobalApplication.getPrefs(context).edit().putBoolean("get_purchased_inapp_billing_client", true).apply();
            Log.d(tag, " listOfSku is  not empty");
            String globalPremiumSku = "lang_European Vol2_com.seltavik.ld.lang.global_premium";
            // The global id takes priority over every other id: progress is shown, all premium
            // features are unlocked, the app restarts, and no other id is examined.
            if (purchasedSkus.contains(globalPremiumSku)) {
                Log.d(tag, " user purchased global package. call the method unLockAllBenefitAfterGlobalPurchased.");
                SubscriptionCallbacks restoreCallbacks = callback;
                restoreCallbacks.showRestoreProgress();
                SubscriptionManager.unlockPremiumFeatures(context);
                SubscriptionManager.restartApp(context);
                return;
            }

            Log.d(tag, " user purchased  not global package. call the method checkunLockAllBenefitAccordingPurchasedPackage.");
            SharedPreferences.Editor editor = GlobalApplication.getPrefs(context).edit();
            // The instance is obtained before the static getInAppProductIds call; only the static
            // call's result is used.
            UserDatabase.getInstance(context).getClass();
            ArrayList<String> langRemovedSkus = UserDatabase.getInAppProductIds();
            ArrayList<String> langPurchasedSkus = new ArrayList<>();
            for (int i = 0; i < purchasedSkus.size(); i++) {
                // The app prefix is stripped before the comparison, so "lang_European
                // Vol2_com.seltavik.ld.lang.removeads" is looked up as
                // "com.seltavik.ld.lang.removeads". replaceAll treats the prefix as a regular
                // expression, but it contains no special characters and so matches literally.
                if (langRemovedSkus.contains(((String) purchasedSkus.get(i)).replaceAll("lang_European Vol2_", ""))) {
                    langPurchasedSkus.add((String) purchasedSkus.get(i));
                }
            }

            // Matches are removed in a second pass so that the index loop above does not skip
            // elements. remove(Object) drops the first equal element per call, and one match was
            // recorded for each occurrence.
            for (int i = 0; i < langPurchasedSkus.size(); i++) {
                purchasedSkus.remove(langPurchasedSkus.get(i));
            }

            String subscriptionSku = "lang_European Vol2_com.seltavik.ld.lang.subscription_onemonth";
            // When the subscription is the only id left, it is checked through a new query on
            // user_detail/{uid}/inapp_details, filtered by app name and sku. FirebaseResultHandler
            // takes over from there and this method returns. With no signed-in user, no query runs
            // and the callback receives nothing.
            if (purchasedSkus.size() == 1 && purchasedSkus.contains(subscriptionSku)) {
                FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    firestore.collection("user_detail").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("inapp_details")
                            .whereEqualTo("app_name", "European Vol2").whereEqualTo("sku", "com.seltavik.ld.lang.subscription_onemonth").get()
                            .addOnCompleteListener(new FirebaseResultHandler(context, callback, 1));
                }
                return;
            }

            int size;
            // Every id may have been removed as a per-language id; in that case the restore is
            // reported as failed.
            if ((size = purchasedSkus.size()) == 0) {
                callback.onFailure(null);
                return;
            }

            // Progress is shown once, before the loop hands each id to its own request.
            callback.showRestoreProgress();
            // position is incremented before each check, so it always equals i + 1; the second id
            // in the list, for example, is passed as position 2.
            int position = 0;
            for (int i = 0; i < purchasedSkus.size(); i++) {
                position++;
                // Ids are matched case-insensitively, except the per-language target ids, which
                // use a case-sensitive contains on their prefix. Ids that match no branch are
                // skipped but still counted in position.
                if (((String) purchasedSkus.get(i)).equalsIgnoreCase(subscriptionSku)) {
                    Log.d(tag, " user purchased subscription. call the method getSubscriptionDetailsFromFirebase.");
                    SubscriptionManager.checkPurchaseDetails(context,
                            new ListCompletionCallback(position, context, purchasedSkus));
                } else if (((String) purchasedSkus.get(i)).equalsIgnoreCase("lang_European Vol2_com.seltavik.ld.lang.removeads")) {
                    Log.d(tag, " user purchased REMOVE_ADS_UNLOCK_WORDS. call the method getInAppDetailAndStoreInDb. and give benefits.");
                    if (!langRemovedSkus.contains(((String) purchasedSkus.get(i)).replaceAll("lang_European Vol2_", ""))) {
                        SubscriptionManager.fetchSubscriptionForSku(context, (String) purchasedSkus.get(i),
                                new PremiumUnlockCallback(position, context, editor, purchasedSkus));
                    }
                } else if (((String) purchasedSkus.get(i)).contains("lang_European Vol2_com.seltavik.ld.lang.convert_target_language_")) {
                    Log.d(tag, new StringBuilder(" user purchased ").append((String) purchasedSkus.get(i)).append(" . call the method getInAppDetailAndStoreInDb. and give benefits.").toString());
                    if (!langRemovedSkus.contains(((String) purchasedSkus.get(i)).replaceAll("lang_European Vol2_", ""))) {
                        // Only this callback receives the loop index i in addition to position.
                        SubscriptionManager.fetchSubscriptionForSku(context,
                                (String) purchasedSkus.get(i),
                                new LanguageUnlockCallback(purchasedSkus, i, context, position));
                    }
                } else if (((String) purchasedSkus.get(i)).equalsIgnoreCase("lang_European Vol2_com.seltavik.ld.lang.convert_base_language")) {
                    Log.d(tag, " user purchased full BASE_CONVERTION . call the method getInAppDetailAndStoreInDb. and give benefits.");
                    if (!langRemovedSkus.contains(((String) purchasedSkus.get(i)).replaceAll("lang_European Vol2_", ""))) {
                        SubscriptionManager.fetchSubscriptionForSku(context, (String) purchasedSkus.get(i), new BasePurchaseCallback2(position, context, editor, purchasedSkus));
                    }
                } else if (((String) purchasedSkus.get(i)).equalsIgnoreCase("lang_European Vol2_com.seltavik.ld.lang.convert_target_full")) {
                    Log.d(tag, " user purchased full TARGET_FULL_PACKAGE . call the method getInAppDetailAndStoreInDb. and give benefits.");
                    if (!langRemovedSkus.contains(((String) purchasedSkus.get(i)).replaceAll("lang_European Vol2_", ""))) {
                        SubscriptionManager.fetchSubscriptionForSku(context, (String) purchasedSkus.get(i), new TargetPurchaseCallback(position, context, editor, purchasedSkus));
                    }
                }
            }
            return;
        }

        // Reached when the query succeeded but the list ended up null or empty.
        callback.onFailure(null);
        Log.d(tag, " listOfSku is empty");
    }
}
