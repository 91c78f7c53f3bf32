/*
 * Restores purchase state from a Firestore query whose document ids are purchased SKUs. The ids
 * are appended to the shared skuList; a non-empty list sets a purchased flag and then either
 * unlocks every premium feature for the global package or walks the list and sends each recognised
 * SKU to its own callback through SubscriptionManager. An empty list sends the user back into the
 * subscription check, through the current activity or the billing login. Each callback gets a
 * 1-based position and the list, so completion handling can tell when the last SKU is done. A
 * failed query does nothing.
 */
package app.subscription;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.seltavik.ld.lang.application.GlobalApplication;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

import app.db.UserDatabase;
import app.callback.BannerAdsListener;

public final class PurchaseRestoreListener implements OnCompleteListener<QuerySnapshot> {

    /**
     * Supplied by the caller and filled in place, so entries already present are kept and the ids
     * found are appended after them.
     */
    public final ArrayList skuList;
    public final Context context;

    public PurchaseRestoreListener(Context context, ArrayList skuList) {
        this.skuList = skuList;
        this.context = context;
    }

    @Override
    public final void onComplete(Task<QuerySnapshot> task) {
        // Local copies of the fields, used by the rest of the method.
        ArrayList skuList = this.skuList;
        Context context = this.context;

        if (task.isSuccessful()) {
            // An empty result adds nothing, but skuList may still hold entries from the caller.
            if (task.getResult().size() > 0) {
                // collect the ids of the purchased products into skuList
                for (DocumentSnapshot document : task.getResult()) {
                    Log.d("NewSubscriptions", " list of the purchased product id :-" + document.getId());
                    skuList.add(document.getId());
                }
            }
            if (skuList != null && skuList.size() > 0) {
                // if sku product size is not 0 . that means user purchase some InApp.
                GlobalApplication.getPrefs(context).edit().putBoolean("get_purchased_inapp_billing_client", true).apply();
                Log.d("NewSubscriptions", " listOfSku is  not empty");
                // check is purchased package is global . if yes then unlock all benefit.
                boolean isContain = skuList.contains("lang_European Vol2_com.seltavik.ld.lang.global_premium");
                if (isContain) {
                    Log.d("NewSubscriptions", " user purchased global package. call the method unLockAllBenefitAfterGlobalPurchased.");
                    SubscriptionManager.unlockPremiumFeatures(context);
                    // The current activity is cast to BannerAdsListener and, when present, asked
                    // to reload its banner after the unlock.
                    BannerAdsListener listener = (BannerAdsListener) GlobalApplication.getInstance().currentActivity;
                    if (listener != null)
                        listener.refreshBannerAdsLoad();
                } else {
                    Log.d("NewSubscriptions", " user purchased  not global package. call the method checkunLockAllBenefitAccordingPurchasedPackage.");
                    // count runs one ahead of i, so the SKU at index 0 gets 1 and the last SKU
                    // gets skuList.size().
                    int count = 0;
                    // One editor is shared by the premium, base and target-full callbacks, which
                    // receive it to record their flags.
                    SharedPreferences.Editor editor = GlobalApplication.getPrefs(context).edit();

                    // Stored product ids lack the SKU's leading prefix, which is why each check
                    // below strips it before comparing.
                    ArrayList<String> productIds = UserDatabase.getInstance(context).getInAppProductIds();

                    // SKUs matching none of the branches are skipped but still advance count.
                    for (int i = 0; i < skuList.size(); i++) {
                        count++;
                        // The subscription SKU is checked again with no stored-id test; with three
                        // SKUs and the subscription last, count is 3, equal to the size, so
                        // SubscriptionCountListener refreshes banners.
                        if (((String) skuList.get(i)).equalsIgnoreCase("lang_European Vol2_com.seltavik.ld.lang.subscription_onemonth")) {
                            Log.d("NewSubscriptions", " user purchased subscription. call the method getSubscriptionDetailsFromFirebase.");
                            SubscriptionManager.checkInAppPurchase(context, new SubscriptionCountListener(count, skuList));
                        } else if (((String) skuList.get(i)).equalsIgnoreCase("lang_European Vol2_com.seltavik.ld.lang.removeads")) {
                            Log.d("NewSubscriptions", " user purchased REMOVE_ADS_UNLOCK_WORDS. call the method getInAppDetailAndStoreInDb. and give benefits.");
                            // Fetched only when the stripped id is not stored yet, so a repeated
                            // restore skips SKUs already in the database.
                            if (!productIds.contains(((String) skuList.get(i)).replaceAll("lang_European Vol2_", ""))) {
                                PremiumFlagsCallback flagsCallback = new PremiumFlagsCallback(editor, count, skuList);
                                SubscriptionManager.fetchSubscriptionForSku(context, (String) skuList.get(i), flagsCallback);
                            }
                        } else if (((String) skuList.get(i)).contains("lang_European Vol2_com.seltavik.ld.lang.convert_target_language_")) {

                            // Matched by prefix, so this covers every per-language conversion SKU;
                            // its callback also gets the index i to find the SKU.
                            Log.d("NewSubscriptions", " user purchased " + skuList.get(i) + " . call the method getInAppDetailAndStoreInDb. and give benefits.");

                            if (!productIds.contains(((String) skuList.get(i)).replaceAll("lang_European Vol2_", ""))) {
                                LanguageConvertCallback listener = new LanguageConvertCallback(skuList, i, context, count);
                                SubscriptionManager.fetchSubscriptionForSku(context, (String) skuList.get(i), listener);
                            }
                        } else if (((String) skuList.get(i)).equalsIgnoreCase("lang_European Vol2_com.seltavik.ld.lang.convert_base_language")) {
                            Log.d("NewSubscriptions", " user purchased full BASE_CONVERTION . call the method getInAppDetailAndStoreInDb. and give benefits.");
                            if (!productIds.contains(((String) skuList.get(i)).replaceAll("lang_European Vol2_", ""))) {
                                BasePurchaseCallback baseListener = new BasePurchaseCallback(editor, count, skuList);
                                SubscriptionManager.fetchSubscriptionForSku(context, (String) skuList.get(i), baseListener);
                            }
                        } else if (((String) skuList.get(i)).equalsIgnoreCase("lang_European Vol2_com.seltavik.ld.lang.convert_target_full")) {
                            Log.d("NewSubscriptions", " user purchased full TARGET_FULL_PACKAGE . call the method getInAppDetailAndStoreInDb. and give benefits.");
                            if (!productIds.contains(((String) skuList.get(i)).replaceAll("lang_European Vol2_", ""))) {
                                RestorePurchasesCallback listener1 = new RestorePurchasesCallback(count, context, editor, skuList);
                                SubscriptionManager.fetchSubscriptionForSku(context, (String) skuList.get(i), listener1);
                            }
                        }
                    }

                }
            } else {
                // With nothing purchased, the current activity's checkSubscription runs; with no
                // current activity, the billing login check on the SubscriptionManager singleton
                // runs instead.
                BannerAdsListener listener = (BannerAdsListener) GlobalApplication.getInstance().currentActivity;
                if (listener != null) {
                    listener.checkSubscription();
                } else {
                    SubscriptionManager manager = SubscriptionManager.getInstance();
                    manager.checkBillingLogin(context);
                }
                Log.d("NewSubscriptions", " listOfSku is empty");
            }
        }
    }



}
