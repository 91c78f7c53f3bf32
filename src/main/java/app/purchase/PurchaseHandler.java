/*
 * Applies the benefits of completed billing purchases that arrive as a list through a LiveData
 * observer. onChanged casts its wrapped target to the subscriptions activity and reads shared
 * state from that activity's view model: preferences, editor, context, product ids and status
 * flags. For each purchase it takes the last product id and branches on it. A branch writes
 * preference flags, merges ids into the target, base or purchased language stores, switches the
 * active word language through WordQuery and passes the purchase to SubscriptionManager. The
 * one-month subscription branch also computes expiry times and writes them to the local
 * UserDatabase. Each purchase that carries a product id ends with shared flag updates, a relaunch
 * of the splash screen and the current activity finishing.
 */
package app.purchase;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.Purchase;
import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.SplashActivity;
import com.seltavik.ld.lang.subscription.ui.NewSubscriptionsActivity;

import app.db.FirestoreHelper;
import app.db.UserDatabase;
import app.db.WordQuery;
import app.subscription.BaseLanguageStore;
import app.subscription.PurchasedLanguageStore;
import app.subscription.SubscriptionManager;
import app.subscription.TargetLanguageStore;

import app.analytics.AnalyticsTracker;


import app.model.SubscriptionDetail;

import java.util.List;
import java.util.Locale;

/**
 * Observer that grants purchase benefits; the target must be a NewSubscriptionsActivity with a
 * populated viewModel, because onChanged casts it without a check.
 */
public final class PurchaseHandler implements Observer {
    /**
     * Kept as Object and cast on each delivery, so any other type fails with ClassCastException
     * the first time a value arrives.
     */
    public final Object target;
    public PurchaseHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        // The delivered value must be a List of Purchase; a null list is ignored entirely, so no
        // flags are written and nothing is relaunched.
        List<Purchase> purchaseList = (List<Purchase>) obj;
        NewSubscriptionsActivity subsActivity = (NewSubscriptionsActivity) this.target;
        // Seeds i from the activity's static default; i is then reused as the index of every
        // language-store loop below.
        int i = NewSubscriptionsActivity.defaultValue;
        // getClass() here and on the singletons below only forces a NullPointerException on a null
        // reference; its result is discarded and the real work goes through static methods.
        subsActivity.getClass();
        Log.d("NewSubscriptions", "AfterPurchaseEvent call for subscription purchase benefits.");
        if (purchaseList != null) {
            SubscriptionViewModel viewModel = subsActivity.viewModel;
            // Cleared before any product is examined, so the in-progress flag resets even when no
            // purchase in the list carries a product id.
            viewModel.purchaseInProgress = false;
            String sku;
            for (Purchase purchase : purchaseList) {
                // Reset for each purchase so an empty product list leaves sku null, which skips
                // every grant and the relaunch for that purchase.
                sku = null;
                // Only the last product survives this loop; a purchase with products [a, b] is
                // handled as b alone.
                for (int j = 0; j < purchase.getProducts().size(); j++) {
                    sku = purchase.getProducts().get(j);
                }
                if (sku != null) {
                    // Global premium is the only id matched case-insensitively; every other branch
                    // compares with exact equals.
                    if (sku.equalsIgnoreCase("com.seltavik.ld.lang.global_premium")) {
                        AnalyticsTracker.getInstance(viewModel.context).trackEvent("user_action", "premium_item_clicked", "premium_global_purchase_success");
                        // A pending target-language change is completed only here: the stored
                        // target id becomes the active target in WordQuery, the flag is cleared in
                        // the editor (written by the commit below), and the english-to-target
                        // language column is sent with the base language name to FirestoreHelper.
                        if (viewModel.prefs.getBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false)) {
                            WordQuery wordQuery = WordQuery.getInstance(viewModel.context);
                            int targetId = viewModel.prefs.getInt("target_language_id", 0);
                            Context context = viewModel.context;
                            wordQuery.getClass();
                            WordQuery.setTargetLanguage(targetId, context);
                            viewModel.prefsEditor.putBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false);
                            WordQuery wordQuery2 = WordQuery.getInstance(viewModel.context);
                            int targetLangId = viewModel.prefs.getInt("target_language_id", 0);
                            wordQuery2.getClass();
                            String languageColumn = WordQuery.getLanguageColumn("english", targetLangId);
                            String baseLanguage = viewModel.prefs.getString("base_language_name", "");
                            FirestoreHelper.addAppLanguageConnection(languageColumn, baseLanguage);
                        }
                        // Global premium turns on every entitlement at once (premium, ads removal,
                        // base switch, full and single target); commit writes synchronously so the
                        // store updates that follow run after the flags are saved.
                        viewModel.prefsEditor.putBoolean("to_check_inapp_for_global_package", true);
                        viewModel.prefsEditor.putBoolean("to_check_inapp_for_base_language_switch", true);
                        viewModel.prefsEditor.putBoolean("isPremium", true);
                        viewModel.prefsEditor.putBoolean("to_check_remove_ads_inapp", true);
                        viewModel.prefsEditor.putBoolean("isTargetPurchased", true);
                        viewModel.prefsEditor.putBoolean("inapp_for_full_target_package", true);
                        viewModel.prefsEditor.putBoolean("single_target_lang_purchased", true);
                        viewModel.prefsEditor.commit();
                        // Each store is loaded before adding, so the additions merge with saved
                        // entries; every id in viewModel.productIds is added, not just the
                        // purchased sku, and the result is saved back.
                        TargetLanguageStore targetLanguageStore = new TargetLanguageStore(viewModel.context);
                        targetLanguageStore.loadTargetLanguages(viewModel.context);
                        for (i = 0; i < viewModel.productIds.size(); i++) {
                            targetLanguageStore.addTargetLanguage(viewModel.productIds.get(i));
                        }
                        targetLanguageStore.saveTargetLanguages(viewModel.context);
                        // The same merge is repeated for base languages, so global premium unlocks
                        // the same id list as both target and base languages.
                        BaseLanguageStore baseLanguageStore = new BaseLanguageStore();
                        baseLanguageStore.loadBaseLanguages(viewModel.context);
                        for (i = 0; i < viewModel.productIds.size(); i++) {
                            baseLanguageStore.addBaseLanguage(viewModel.productIds.get(i));
                        }
                        baseLanguageStore.saveBaseLanguages(viewModel.context);
                        // Passes the real purchase and its matched sku, unlike the test-id branch
                        // below, which reports viewModel.currentPurchase under a fixed id.
                        SubscriptionManager.storeInAppDetailToFirestore(purchase, sku, viewModel.context);
                    } else if (sku.equals("com.seltavik.ld.lang.convert_base_language")) {
                        WordQuery wordQuery3 = WordQuery.getInstance(viewModel.context);
                        int baseId = viewModel.prefs.getInt("base_language_id", 0);
                        Context context = viewModel.context;
                        wordQuery3.getClass();
                        WordQuery.changeDefaultLanguage(baseId, context);
                        viewModel.prefsEditor.putBoolean("isBasePurchased", true);
                        viewModel.prefsEditor.putBoolean("base_convertion_purchased", true);
                        viewModel.prefsEditor.putBoolean("to_check_inapp_for_base_language_switch", true);
                        viewModel.prefsEditor.commit();
                        // Merges every view-model product id into the base language store, so the
                        // switch unlocks the whole list, not one language.
                        BaseLanguageStore baseLanguageStore = new BaseLanguageStore();
                        baseLanguageStore.loadBaseLanguages(viewModel.context);
                        for (i = 0; i < viewModel.productIds.size(); i++) {
                            baseLanguageStore.addBaseLanguage(viewModel.productIds.get(i));
                        }
                        baseLanguageStore.saveBaseLanguages(viewModel.context);
                    } else if (sku.equals("com.seltavik.ld.lang.removeads")) {
                        AnalyticsTracker.getInstance(viewModel.context).trackEvent("user_action", "premium_item_clicked", "premium_unlock_words_and_ads_free_purchase_success");
                        System.out.println("InAPP BILLING : remove ads unlock words purchased");
                        viewModel.prefsEditor.putBoolean("isPremium", true);
                        viewModel.prefsEditor.putBoolean("to_check_remove_ads_inapp", true);
                        viewModel.prefsEditor.putBoolean("ads_words_free_purchased", true);
                        viewModel.prefsEditor.commit();
                        SubscriptionManager.storeInAppDetailToFirestore(purchase, sku, viewModel.context);
                    } else if (sku.equals("com.seltavik.ld.lang.ads")) {
                        AnalyticsTracker.getInstance(viewModel.context).trackEvent("user_action", "premium_item_clicked", "premium_ads_free_purchase_success");
                        System.out.println("InAPP BILLING : remove ads purchased");
                        viewModel.prefsEditor.putBoolean("to_check_remove_ads_inapp", true);
                        viewModel.prefsEditor.putBoolean("ads_free_purchased", true);
                        viewModel.prefsEditor.commit();
                        SubscriptionManager.storeInAppDetailToFirestore(purchase, sku, viewModel.context);
                    } else if (sku.equals(new StringBuilder("com.seltavik.ld.lang.convert_target_language_").append(viewModel.targetLanguageCode).toString())) {
                        AnalyticsTracker instance = AnalyticsTracker.getInstance(viewModel.context);
                        StringBuilder eventName = new StringBuilder("premium_single_target_purchase_success_");
                        eventName.append(viewModel.targetLanguageCode);
                        instance.trackEvent("user_action", "premium_item_clicked", eventName.toString());
                        WordQuery wordQuery = WordQuery.getInstance(viewModel.context);
                        int targetId = viewModel.prefs.getInt("target_language_id", 0);
                        Context context = viewModel.context;
                        wordQuery.getClass();
                        // The purchased target becomes the active word language before the flags
                        // are committed, mirroring the pending-change step of the global branch.
                        WordQuery.setTargetLanguage(targetId, context);
                        viewModel.prefsEditor.putBoolean("isTargetPurchased", true);
                        viewModel.prefsEditor.putBoolean("single_target_lang_purchased", true);
                        viewModel.prefsEditor.putBoolean("calling_for_target_language", true);
                        viewModel.prefsEditor.putBoolean("calling for base language", true);
                        viewModel.prefsEditor.commit();
                        // The purchased store is keyed by the target's key type name upper-cased
                        // with Locale.ENGLISH, so the stored entry does not depend on the device
                        // locale (a Turkish locale would otherwise turn i into a dotted capital).
                        PurchasedLanguageStore purchasedLanguageStore = new PurchasedLanguageStore();
                        purchasedLanguageStore.loadPurchasedLanguages(viewModel.context);
                        System.out.println("ArrayStore call to add single target benefit.");
                        WordQuery wordQuery2 = WordQuery.getInstance(viewModel.context);
                        int keyTargetId = viewModel.prefs.getInt("target_language_id", 0);
                        wordQuery2.getClass();
                        String keyTypeName = WordQuery.getKeyTypeName(keyTargetId);
                        Locale locale = Locale.ENGLISH;
                        String upperCase = keyTypeName.toUpperCase(locale);
                        purchasedLanguageStore.addPurchasedLanguage(upperCase);
                        purchasedLanguageStore.savePurchasedLanguages(viewModel.context);
                        WordQuery wordQuery3 = WordQuery.getInstance(viewModel.context);
                        int columnTargetId = viewModel.prefs.getInt("target_language_id", 0);
                        wordQuery3.getClass();
                        // The same english-to-target column lookup as the global branch, reported
                        // with the base language name.
                        String languageColumn = WordQuery.getLanguageColumn("english", columnTargetId);
                        String baseLanguage = viewModel.prefs.getString("base_language_name", "");
                        FirestoreHelper.addAppLanguageConnection(languageColumn, baseLanguage);
                        SubscriptionManager.storeInAppDetailToFirestore(purchase, sku, viewModel.context);
                    } else if (sku.equals("com.seltavik.ld.lang.subscription_onemonth")) {
                        viewModel.prefsEditor.putBoolean("subs_for_global_package", true);
                        viewModel.prefsEditor.putBoolean("inapp_purchase", true);
                        viewModel.prefsEditor.putBoolean("show_sub_purchase_dialog_first_time", false);
                        viewModel.prefsEditor.putBoolean("show_sub_purchase_dialog_second_time", false);
                        viewModel.prefsEditor.putBoolean("show_sub_purchase_dialog_expire", false);
                        viewModel.prefsEditor.putInt("subs_for_target_lang_purchased_count", viewModel.prefs.getInt("all_languages_count", 0));
                        // While an update check is marked in progress, the previously selected
                        // target id is recorded instead of the current one.
                        if (ActionBarHomeActivity.isUpdateChecked) {
                            viewModel.prefsEditor.putInt("subs_buy_time_target_id", viewModel.prefs.getInt("previous_selected_target_language_id", 0));
                        } else {
                            viewModel.prefsEditor.putInt("subs_buy_time_target_id", viewModel.prefs.getInt("target_language_id", 0));
                        }
                        // apply() saves asynchronously, unlike the commit() calls in the in-app
                        // branches; the UserDatabase work below does not read these keys.
                        viewModel.prefsEditor.apply();
                        AnalyticsTracker.getInstance(viewModel.context).trackEvent("user_action", "premium_item_clicked", "premium_subs_one_month_purchase_success");

                        NewSubscriptionsActivity activity = (NewSubscriptionsActivity) viewModel.activity;
                        activity.getClass();
                        // Kept across purchases: an entry without a matching stored detail reuses the last value
                        long newExpireTime = 0;
                        // Walks the whole delivered list again, not just the current purchase, so
                        // every purchase in the delivery is written to the subscription table each
                        // time the outer loop reaches a one-month purchase.
                        for (Purchase purchase1 : purchaseList) {
                            UserDatabase.getInstance(activity).getClass();
                            // With no stored subscription, expiry is purchase time plus the view
                            // model's duration; a purchase at 1,000,000 ms with a 2,592,000,000 ms
                            // duration stores 2,593,000,000.
                            if (UserDatabase.hasNoSubscriptions()) {
                                newExpireTime = purchase1.getPurchaseTime() + activity.viewModel.subscriptionDurationMillis;
                                UserDatabase.getInstance(activity).getClass();
                                UserDatabase.insertSubscriptionFromPurchase(purchase1, newExpireTime);
                                Log.i("NewSubscriptions", "storePurchaseDetail  first time purchased :-  expireTimeMillis " + newExpireTime);
                            } else {
                                UserDatabase.getInstance(activity).getClass();
                                SubscriptionDetail onDeviceDetail = UserDatabase.getSubscriptionDetail();
                                if (onDeviceDetail != null) {
                                    Log.i("NewSubscriptions", "subscription detail get from db is not null");
                                    Log.i("NewSubscriptions", "storePurchaseDetail  already purchased :- old ExpireTime " + onDeviceDetail.expireTime+"---"+onDeviceDetail.productId.equalsIgnoreCase(purchase1.getProducts().get(0)));
                                    // A renewal of the stored product extends from the stored
                                    // expiry, not from the new purchase time: stored 5,000 plus a
                                    // 1,000 duration gives 6,000. A different product keeps the
                                    // value left by an earlier iteration, or 0.
                                    if (onDeviceDetail.productId.equalsIgnoreCase(purchase1.getProducts().get(0))){
                                        newExpireTime = onDeviceDetail.expireTime + activity.viewModel.subscriptionDurationMillis;
                                    }
                                } else {
                                    Log.i("NewSubscriptions", "subscription detail get from db is null");
                                }
                                Log.i("NewSubscriptions", "storePurchaseDetail  already purchased :- New expireTimeMillis " + newExpireTime);
                                UserDatabase.getInstance(activity).getClass();
                                // The row is rewritten in place, matched by product id; if no row
                                // has that product id, nothing is inserted.
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("'order_id'", purchase1.getOrderId());
                                contentValues.put("'purchase_token'", purchase1.getPurchaseToken());
                                contentValues.put("'product_id'", purchase1.getProducts().get(0));
                                contentValues.put("'purchase_time'", purchase1.getPurchaseTime());
                                contentValues.put("'expire_time'", newExpireTime);
                                contentValues.put("'is_auto_renewing'", purchase1.isAutoRenewing() ? 1 : 0);
                                // Update errors are printed and swallowed, so the sync below still
                                // runs with whatever row is stored.
                                try {
                                    UserDatabase.database.update("subscription_detail", contentValues, "product_id = ?", new String[]{purchase1.getProducts().get(0)});
                                    Log.i("NewSubscriptions", "subscrption detail updated from db " + purchase1.getProducts().get(0));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            UserDatabase.getInstance(activity).getClass();
                            // The detail is re-read after the insert or update so
                            // SubscriptionManager receives what the database holds; a null read
                            // skips that call.
                            SubscriptionDetail subscriptionDetail = UserDatabase.getSubscriptionDetail();
                            if (subscriptionDetail != null) {
                                Log.i("NewSubscriptions", "subscription detail get from db is not null");
                                SubscriptionManager.storeSubsDetail(activity, subscriptionDetail);
                            } else {
                                Log.i("NewSubscriptions", "subscription detail get from db is null");
                            }

                        }
                    } else if (sku.equals("android.test.purchased")) {
                        if (viewModel.isLoggedIn) {
                            AnalyticsTracker.getInstance(viewModel.context).trackEvent("user_action", "premium_item_clicked", "premium_global_purchase_success");
                            if (viewModel.prefs.getBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false)) {
                                AnalyticsTracker instance2 = AnalyticsTracker.getInstance(viewModel.context);
                                WordQuery wordQuery4 = WordQuery.getInstance(viewModel.context);
                                int selectedTargetId = viewModel.prefs.getInt("target_language_id", 0);
                                wordQuery4.getClass();
                                String keyTypeName2 = WordQuery.getKeyTypeName(selectedTargetId);
                                // Only this path also logs the selected target language's key type
                                // name as a language-selection event.
                                instance2.trackEvent("language_selection", "current_target_language_select", keyTypeName2);
                                WordQuery wordQuery5 = WordQuery.getInstance(viewModel.context);
                                int targetId = viewModel.prefs.getInt("target_language_id", 0);
                                Context context = viewModel.context;
                                wordQuery5.getClass();
                                WordQuery.setTargetLanguage(targetId, context);
                                viewModel.prefsEditor.putBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false);
                                WordQuery wordQuery6 = WordQuery.getInstance(viewModel.context);
                                int columnTargetId = viewModel.prefs.getInt("target_language_id", 0);
                                wordQuery6.getClass();
                                String languageColumn2 = WordQuery.getLanguageColumn("english", columnTargetId);
                                String baseLanguage = viewModel.prefs.getString("base_language_name", "");
                                FirestoreHelper.addAppLanguageConnection(languageColumn2, baseLanguage);
                            }
                            viewModel.prefsEditor.putBoolean("to_check_inapp_for_global_package", true);
                            viewModel.prefsEditor.putBoolean("to_check_inapp_for_base_language_switch", true);
                            viewModel.prefsEditor.putBoolean("isPremium", true);
                            viewModel.prefsEditor.putBoolean("to_check_remove_ads_inapp", true);
                            viewModel.prefsEditor.putBoolean("isTargetPurchased", true);
                            viewModel.prefsEditor.putBoolean("inapp_for_full_target_package", true);
                            viewModel.prefsEditor.putBoolean("single_target_lang_purchased", true);
                            viewModel.prefsEditor.commit();
                            TargetLanguageStore targetLanguageStore2 = new TargetLanguageStore(viewModel.context);
                            targetLanguageStore2.loadTargetLanguages(viewModel.context);
                            for (i = 0; i < viewModel.productIds.size(); i++) {
                                targetLanguageStore2.addTargetLanguage(viewModel.productIds.get(i));
                            }
                            targetLanguageStore2.saveTargetLanguages(viewModel.context);
                            BaseLanguageStore baseLanguageStore2 = new BaseLanguageStore();
                            baseLanguageStore2.loadBaseLanguages(viewModel.context);
                            for (i = 0; i < viewModel.productIds.size(); i++) {
                                baseLanguageStore2.addBaseLanguage(viewModel.productIds.get(i));
                            }
                            baseLanguageStore2.saveBaseLanguages(viewModel.context);
                            // Reports viewModel.currentPurchase under the global premium id rather
                            // than the loop's purchase under its own id.
                            SubscriptionManager.storeInAppDetailToFirestore(viewModel.currentPurchase, "com.seltavik.ld.lang.global_premium", viewModel.context);
                        } else if (viewModel.isRestoring) {
                            // Mirrors the remove-ads-with-words branch but does not set
                            // ads_words_free_purchased.
                            AnalyticsTracker.getInstance(viewModel.context).trackEvent("user_action", "premium_item_clicked", "premium_unlock_words_and_ads_free_purchase_success");
                            viewModel.prefsEditor.putBoolean("isPremium", true);
                            viewModel.prefsEditor.putBoolean("to_check_remove_ads_inapp", true);
                            viewModel.prefsEditor.commit();
                            SubscriptionManager.storeInAppDetailToFirestore(viewModel.currentPurchase, "com.seltavik.ld.lang.removeads", viewModel.context);
                        } else if (viewModel.isGuest) {
                            AnalyticsTracker.getInstance(viewModel.context).trackEvent("user_action", "premium_item_clicked", "premium_ads_free_purchase_success");
                            // Mirrors the ads-only branch but does not set ads_free_purchased.
                            viewModel.prefsEditor.putBoolean("to_check_remove_ads_inapp", true);
                            viewModel.prefsEditor.commit();
                            SubscriptionManager.storeInAppDetailToFirestore(viewModel.currentPurchase, "com.seltavik.ld.lang.ads", viewModel.context);
                        } else if (viewModel.isInitialized) {
                            AnalyticsTracker instance3 = AnalyticsTracker.getInstance(viewModel.context);
                            StringBuilder eventName2 = new StringBuilder("premium_single_target_purchase_success_");
                            eventName2.append(viewModel.targetLanguageCode);
                            instance3.trackEvent("user_action", "premium_item_clicked", eventName2.toString());
                            WordQuery wordQuery7 = WordQuery.getInstance(viewModel.context);
                            int targetId = viewModel.prefs.getInt("target_language_id", 0);
                            Context context = viewModel.context;
                            wordQuery7.getClass();
                            WordQuery.setTargetLanguage(targetId, context);
                            viewModel.prefsEditor.putBoolean("isTargetPurchased", true);
                            viewModel.prefsEditor.putBoolean("single_target_lang_purchased", true);
                            viewModel.prefsEditor.putBoolean("calling_for_target_language", true);
                            viewModel.prefsEditor.putBoolean("calling for base language", true);
                            viewModel.prefsEditor.commit();
                            PurchasedLanguageStore purchasedLanguageStore2 = new PurchasedLanguageStore();
                            purchasedLanguageStore2.loadPurchasedLanguages(viewModel.context);
                            System.out.println("ArrayStore call to add single_target_click benefit Test mode.");
                            WordQuery wordQuery8 = WordQuery.getInstance(viewModel.context);
                            int keyTargetId = viewModel.prefs.getInt("target_language_id", 0);
                            wordQuery8.getClass();
                            String keyTypeName3 = WordQuery.getKeyTypeName(keyTargetId);
                            Locale locale2 = Locale.ENGLISH;
                            String upperCase2 = keyTypeName3.toUpperCase(locale2);
                            purchasedLanguageStore2.addPurchasedLanguage(upperCase2);
                            purchasedLanguageStore2.savePurchasedLanguages(viewModel.context);
                            WordQuery wordQuery9 = WordQuery.getInstance(viewModel.context);
                            int columnTargetId = viewModel.prefs.getInt("target_language_id", 0);
                            wordQuery9.getClass();
                            String languageColumn3 = WordQuery.getLanguageColumn("english", columnTargetId);
                            String baseLanguage = viewModel.prefs.getString("base_language_name", "");
                            FirestoreHelper.addAppLanguageConnection(languageColumn3, baseLanguage);
                            Purchase purchase2 = viewModel.currentPurchase;
                            // The reported id is rebuilt from the english-to-target language
                            // column rather than from targetLanguageCode as in the real
                            // single-target branch.
                            StringBuilder productId = new StringBuilder("com.seltavik.ld.lang.convert_target_language_");
                            WordQuery wordQuery10 = WordQuery.getInstance(viewModel.context);
                            int productTargetId = viewModel.prefs.getInt("target_language_id", 0);
                            wordQuery10.getClass();
                            productId.append(WordQuery.getLanguageColumn("english", productTargetId));
                            SubscriptionManager.storeInAppDetailToFirestore(purchase2, productId.toString(), viewModel.context);
                        }
                    }
                    // Common steps for any non-null sku, including one that matches no branch:
                    // mark an in-app purchase, clear the base-change flag, reset two static flags
                    // of the home activity, and relaunch.
                    viewModel.prefsEditor.putBoolean("inapp_purchase", true);
                    viewModel.prefsEditor.putBoolean("IS_CHANGE_BASE_LANG", false);
                    viewModel.prefsEditor.apply();
                    // These statics belong to ActionBarHomeActivity; the update-check flag also
                    // chose the subscription's target id above, so it is cleared only after that
                    // choice.
                    ActionBarHomeActivity.isUpdateChecked = false;
                    ActionBarHomeActivity.isRewardedLoading = false;

                    NewSubscriptionsActivity activity2 = (NewSubscriptionsActivity) viewModel.activity;
                    activity2.getClass();
                    // Relaunches through the splash screen so the new flags are read from a fresh
                    // start, then finishes this activity; the restart runs once for each purchase
                    // in the list that has a product id.
                    Intent intent = new Intent().setClass(activity2, SplashActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP
                    intent.addFlags(805306368);
                    activity2.startActivity(intent);
                    activity2.finish();
                }
            }
        }
    }
}
