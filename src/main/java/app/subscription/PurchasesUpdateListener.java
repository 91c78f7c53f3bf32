/*
 * Handles the result of querying the user's in-app purchases and grants what was bought. A failed
 * query either closes the billing client or asks SubscriptionManager to query again, depending on
 * a stored flag. A non-empty result is mirrored to Firestore and then either unlocks everything
 * for global premium or applies each product's own benefits to preferences and language stores.
 * Unless global premium was found, it then moves on to the subscription query. An empty result
 * goes straight to the subscription query.
 */
package app.subscription;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.application.GlobalApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.db.WordQuery;
import app.callback.BannerAdsListener;

public final class PurchasesUpdateListener implements PurchasesResponseListener {

    public final SubscriptionManager subscriptionManager;

    public final Context context;

    public final BillingClient billingClient;

    public PurchasesUpdateListener(SubscriptionManager subscriptionManager, Context context, BillingClient billingClient) {
        this.subscriptionManager = subscriptionManager;
        this.context = context;
        this.billingClient = billingClient;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // Any code other than 0, the billing library's OK, is treated as a failed query.
        int responseCode = billingResult.getResponseCode();
        if (responseCode != 0) {
            System.out.println("NewSubscriptions listOfPurchased inApp at home Activity is respone code not get ");
            try {
                // This flag is set further down only after a global premium purchase is handled.
                // Once it is set, a failed query just closes the client; otherwise the in-app
                // query is retried through launchInAppBilling.
                if (GlobalApplication.getPrefs(this.context).getBoolean("get_purchased_inapp_billing_client", false)) {
                    this.billingClient.endConnection();
                    return;
                } else {
                    SubscriptionManager.launchInAppBilling(this.subscriptionManager, this.context, this.billingClient);
                    return;
                }
            } catch (Exception e) {
                // Any exception from reading preferences or relaunching is rethrown unchecked,
                // with a marker naming this query.
                throw new RuntimeException(e + " to queryToGetPurchasedInApp");
            }
        } else if (list != null && list.size() > 0) {
            ArrayList arrayList = new ArrayList();
            // Only the first product id of each purchase is used. Each purchase is sent to
            // Firestore through storeInAppDetailToFirestore before any benefit is granted.
            for (int i = 0; i < list.size(); i++) {
                System.out.println("NewSubscriptions listOfPurchased at home Activity " + list.get(i).getProducts().get(0) + "," + list.get(i).getOrderId());
                SubscriptionManager.storeInAppDetailToFirestore(list.get(i), (String) list.get(i).getProducts().get(0), this.context);
                arrayList.add((String) list.get(i).getProducts().get(0));
            }
            Context context = this.context;
            // Global premium takes precedence: when it is present, all per-product branches below
            // are skipped and unlockPremiumFeatures is called instead.
            if (arrayList.contains("com.seltavik.ld.lang.global_premium")) {
                Log.d("NewSubscriptions", " user purchased global package. call the method unLockAllBenefitAfterGlobalPurchased.");
                SubscriptionManager.unlockPremiumFeatures(context);
            } else {
                Log.d("NewSubscriptions", " user purchased  not global package. call the method checkunLockAllBenefitAccordingPurchasedPackage.");
                com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = ActionBarHomeActivity.interstitialAd;
                // Mode 0 is MODE_PRIVATE. One editor is shared by every product in the loop, and
                // each branch saves its own changes.
                SharedPreferences.Editor edit = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).edit();
                // Grant the benefits of each purchased product one by one
                for (int j = 0; j < arrayList.size(); j++) {
                    // The exact ids are compared case-insensitively, while the language-conversion
                    // prefix is found case-sensitively with contains. Ids matching no branch are
                    // ignored.
                    if (((String) arrayList.get(j)).equalsIgnoreCase("com.seltavik.ld.lang.removeads")) {
                        Log.d("NewSubscriptions", " user purchased REMOVE_ADS_UNLOCK_WORDS. call the method getInAppDetailAndStoreInDb. and give benefits.");
                        edit.putBoolean("isPremium", true);
                        edit.putBoolean("to_check_remove_ads_inapp", true);
                        edit.apply();
                    } else if (((String) arrayList.get(j)).contains("com.seltavik.ld.lang.convert_target_language_")) {
                        StringBuilder purchaseLog = new StringBuilder(" user purchased ");
                        purchaseLog.append((String) arrayList.get(j));
                        purchaseLog.append(" . call the method getInAppDetailAndStoreInDb. and give benefits.");
                        Log.d("NewSubscriptions", purchaseLog.toString());
                        // The language name is the id with the prefix removed, upper-cased in the
                        // English locale, with underscores turned into spaces. For example, the
                        // suffix south_africa gives SOUTH AFRICA.
                        String upperCase = ((String) arrayList.get(j)).replace("com.seltavik.ld.lang.convert_target_language_", "").toUpperCase(Locale.ENGLISH);
                        String replaceAll = upperCase.replaceAll("_", " ");
                        // The name goes into three stores, each loaded, updated and saved in turn,
                        // the same sequence LanguageConvertCallback uses.
                        PurchasedLanguageStore purchasedLanguageStore = new PurchasedLanguageStore();
                        purchasedLanguageStore.loadPurchasedLanguages(context);
                        purchasedLanguageStore.addPurchasedLanguage(replaceAll);
                        purchasedLanguageStore.savePurchasedLanguages(context);
                        PotpourriLanguageStore potpourriLanguageStore = new PotpourriLanguageStore(context);
                        potpourriLanguageStore.loadPotpourriLanguages(context);
                        potpourriLanguageStore.addPotpourriLanguage(replaceAll);
                        potpourriLanguageStore.savePotpourriLanguages(context);
                        TargetLanguageStore targetLanguageStore = new TargetLanguageStore(context);
                        targetLanguageStore.loadTargetLanguages(context);
                        targetLanguageStore.addTargetLanguage(replaceAll);
                        targetLanguageStore.saveTargetLanguages(context);
                    } else if (((String) arrayList.get(j)).equalsIgnoreCase("com.seltavik.ld.lang.convert_base_language")) {
                        edit.putBoolean("isBasePurchased", true);
                        edit.putBoolean("base_convertion_purchased", true);
                        edit.apply();
                    } else if (((String) arrayList.get(j)).equalsIgnoreCase("com.seltavik.ld.lang.convert_target_full")) {
                        // A pending target-language change is applied first, using the stored id
                        // (0 when unset). The pending flag is then cleared in the same editor
                        // batch.
                        if (GlobalApplication.getPrefs(context).getBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false)) {
                            WordQuery wordQuery = WordQuery.getInstance(context);
                            int targetLanguageId = GlobalApplication.getPrefs(context).getInt("target_language_id", 0);
                            wordQuery.setTargetLanguage(targetLanguageId, context);
                            edit.putBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false);
                        }
                        edit.putBoolean("to_check_inapp_for_global_package", true);
                        edit.putBoolean("to_check_inapp_for_base_language_switch", true);
                        edit.putBoolean("isPremium", true);
                        edit.putBoolean("to_check_remove_ads_inapp", true);
                        edit.putBoolean("isTargetPurchased", true);
                        edit.putBoolean("inapp_for_full_target_package", true);
                        edit.putBoolean("single_target_lang_purchased", true);
                        // commit writes this batch synchronously. target_full_purchased is then
                        // added and saved asynchronously through the same editor.
                        edit.commit();
                        edit.putBoolean("target_full_purchased", true).apply();
                        WordQuery wordQuery2 = WordQuery.getInstance(context);
                        // Every language name from the word database is added as both a target and
                        // a base language. Each store is loaded once before its loop and saved
                        // once after it.
                        ArrayList languageNamesUpper = wordQuery2.getLanguageNamesUpper();
                        TargetLanguageStore targetLanguageStore2 = new TargetLanguageStore(context);
                        targetLanguageStore2.loadTargetLanguages(context);
                        for (int k = 0; k < languageNamesUpper.size(); k++) {
                            targetLanguageStore2.addTargetLanguage((String) languageNamesUpper.get(k));
                        }
                        targetLanguageStore2.saveTargetLanguages(context);
                        BaseLanguageStore baseLanguageStore = new BaseLanguageStore();
                        baseLanguageStore.loadBaseLanguages(context);
                        for (int m = 0; m < languageNamesUpper.size(); m++) {
                            baseLanguageStore.addBaseLanguage((String) languageNamesUpper.get(m));
                        }
                        baseLanguageStore.saveBaseLanguages(context);
                    }
                }
            }
            // Without global premium the flow continues to the subscription query with true,
            // whereas the empty-list path passes false.
            if (!arrayList.contains("com.seltavik.ld.lang.global_premium")) {
                SubscriptionManager.launchSubsBilling(this.subscriptionManager, this.context, this.billingClient, true);
                return;
            }
            // Storing this flag makes later failed queries close the client instead of retrying.
            GlobalApplication.getPrefs(this.context).edit().putBoolean("get_purchased_inapp_billing_client", true).apply();
            BannerAdsListener bannerAdsListener = (BannerAdsListener) GlobalApplication.getInstance().currentActivity;
            if (bannerAdsListener != null) {
                bannerAdsListener.refreshBannerAdsLoad();
            }
            // Only this path, and a failed query with the flag set, end the connection here. The
            // other paths hand the client on to SubscriptionManager.
            this.billingClient.endConnection();
        } else {
            System.out.println("NewSubscriptions listOfPurchased at home Activity is null  ");
            // With nothing purchased, the flow goes directly to the subscription query.
            SubscriptionManager.launchSubsBilling(this.subscriptionManager, this.context, this.billingClient, false);
        }
    }
}
