/*
 * One click listener with two behaviours picked by variant. Variant 0 forwards a language-row tap
 * from LanguageAdapter2 to its listener. Any other value restores purchases from a
 * SubscriptionViewModel. In that flow, each purchased product id is matched case-insensitively
 * against the known product ids. A match writes entitlement flags to shared preferences and may
 * update the stored target and base languages, the WordQuery target language, analytics and
 * Firestore. After the loop it sets common flags, dismisses the dialog, uploads the in-app
 * purchase details, and restarts at the splash screen.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.seltavik.ld.lang.activity.SplashActivity;
import com.seltavik.ld.lang.subscription.ui.NewSubscriptionsActivity;
import app.analytics.AnalyticsTracker;

import app.db.WordQuery;
import app.purchase.SubscriptionViewModel;

public final class PurchaseClickListener implements android.view.View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 for a row tap, any other value for restore.
     */
    public final int variant;
    /**
     * Holds a LanguageHolder for variant 0 and a Dialog otherwise.
     */
    public final Object dialog;
    /**
     * Holds the LanguageAdapter2 for variant 0 and the SubscriptionViewModel otherwise.
     */
    public final Object payload;


    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                // Variant 0 needs the adapter as payload and the holder in dialog; other types
                // throw ClassCastException.
                final LanguageAdapter2 languageAdapter2 = (LanguageAdapter2) this.payload;
                final LanguageAdapter2.LanguageHolder holder = (LanguageAdapter2.LanguageHolder) this.dialog;
                languageAdapter2.languageListener.onIndexSelected(holder.getLayoutPosition());

                return;

            default:
                // The restore branch needs a SubscriptionViewModel and a Dialog, and vm.activity
                // must be a NewSubscriptionsActivity for the restart at the end.
                final SubscriptionViewModel vm = (SubscriptionViewModel) this.payload;
                final Dialog dialog = (Dialog) this.dialog;
                // With no purchased ids the loop is skipped, but the flags, dialog dismissal,
                // upload and restart below still run.
                if (vm.purchasedProductIds.size() > 0) {
                    // Every id is tested against every product check independently, so overlapping
                    // products set some flags twice; a repeated id just rewrites the same values.
                    for (int j = 0; j < vm.purchasedProductIds.size(); j++) {
                        System.out.println("restore  : " + vm.purchasedProductIds.get(j));
                        if (vm.purchasedProductIds.get(j).equalsIgnoreCase("com.seltavik.ld.lang.upgrade_premium")) {
                            // The premium upgrade grants five flags at once: premium, ad removal,
                            // the ad-free and word-unlock flags, and the full package.
                            vm.prefsEditor.putBoolean("isPremium", true);
                            vm.prefsEditor.putBoolean("to_check_remove_ads_inapp", true);
                            vm.prefsEditor.putBoolean("ads_free_purchased", true);
                            vm.prefsEditor.putBoolean("ads_words_free_purchased", true);
                            vm.prefsEditor.putBoolean("full_package_purchased", true);
                            vm.prefsEditor.apply();
                            System.out.println("restore full package restore.");
                        }
                        if (vm.purchasedProductIds.get(j).equalsIgnoreCase("com.seltavik.ld.lang.convert_base_language")) {
                            vm.prefsEditor.putBoolean("isBasePurchased", true);
                            vm.prefsEditor.putBoolean("base_convertion_purchased", true);
                            vm.prefsEditor.apply();
                            System.out.println("restore base conversion restore.");
                        }
                        if (vm.purchasedProductIds.get(j).equalsIgnoreCase("com.seltavik.ld.lang.removeads")) {
                            vm.prefsEditor.putBoolean("isPremium", true);
                            vm.prefsEditor.putBoolean("to_check_remove_ads_inapp", true);
                            vm.prefsEditor.putBoolean("ads_words_free_purchased", true);
                            // commit writes synchronously, while apply queues the write, so these
                            // flags are on disk before the analytics event is logged.
                            vm.prefsEditor.commit();
                            AnalyticsTracker.getInstance(vm.context).getClass();
                            AnalyticsTracker.logEvent("user_action", "premium_item_clicked", "premium_unlock_words_and_ads_free_restore_success");
                            System.out.println("restore remove ads and unlock words.");
                        }
                        if (vm.purchasedProductIds.get(j).equalsIgnoreCase("com.seltavik.ld.lang.ads")) {
                            vm.prefsEditor.putBoolean("to_check_remove_ads_inapp", true);
                            vm.prefsEditor.putBoolean("ads_free_purchased", true);
                            vm.prefsEditor.commit();
                            AnalyticsTracker.getInstance(vm.context).getClass();
                            AnalyticsTracker.logEvent("user_action", "premium_item_clicked", "premium_ads_free_purchase_success");
                            System.out.println("restore remove ads.");
                        }
                        if (vm.purchasedProductIds.get(j).equalsIgnoreCase("com.seltavik.ld.lang.global_premium")) {
                            AnalyticsTracker.getInstance(vm.context).getClass();
                            AnalyticsTracker.logEvent("user_action", "premium_item_clicked", "premium_global_restore_success");
                            // Only when a target-language change is pending: apply the stored
                            // target language id to WordQuery, clear the pending flag, and record
                            // the language pair in Firestore with the English column name and the
                            // base language name, which defaults to an empty string.
                            if (vm.prefs.getBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false)) {
                                int currentlan = vm.prefs.getInt("target_language_id", 0);
                                WordQuery.getInstance(vm.context).getClass();
                                WordQuery.setTargetLanguage(currentlan, vm.context);
                                // This goes through the shared editor, so it is saved by the
                                // commit further down along with the other flags.
                                vm.prefsEditor.putBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false);
                                WordQuery wq = WordQuery.getInstance(vm.context);
                                int id = vm.prefs.getInt("target_language_id", 0);
                                wq.getClass();
                                app.db.FirestoreHelper.addAppLanguageConnection(WordQuery.getLanguageColumn("english", id), vm.prefs.getString("base_language_name", ""));
                            }
                            vm.prefsEditor.putBoolean("to_check_inapp_for_global_package", true);
                            vm.prefsEditor.putBoolean("to_check_inapp_for_base_language_switch", true);
                            vm.prefsEditor.putBoolean("isPremium", true);
                            vm.prefsEditor.putBoolean("to_check_remove_ads_inapp", true);
                            vm.prefsEditor.putBoolean("isTargetPurchased", true);
                            vm.prefsEditor.putBoolean("inapp_for_full_target_package", true);
                            vm.prefsEditor.putBoolean("single_target_lang_purchased", true);
                            vm.prefsEditor.commit();
                            // This flag is applied on its own after the commit; the commit has
                            // already flushed the earlier puts.
                            vm.prefsEditor.putBoolean("full_package_purchased", true).apply();
                            app.subscription.TargetLanguageStore targetPurchases = new app.subscription.TargetLanguageStore(vm.context);
                            targetPurchases.loadTargetLanguages(vm.context);
                            // The store is loaded first so existing entries are kept, then every
                            // entry of vm.productIds is added and the store saved; the base store
                            // below follows the same load, add and save order.
                            for (int i = 0; i < vm.productIds.size(); i++) {
                                targetPurchases.addTargetLanguage(vm.productIds.get(i));
                            }
                            targetPurchases.saveTargetLanguages(vm.context);
                            app.subscription.BaseLanguageStore basePurchases = new app.subscription.BaseLanguageStore();
                            basePurchases.loadBaseLanguages(vm.context);
                            for (int i = 0; i < vm.productIds.size(); i++) {
                                basePurchases.addBaseLanguage(vm.productIds.get(i));
                            }
                            basePurchases.saveBaseLanguages(vm.context);
                            System.out.println("access global app.");
                        }

                        // Grants the same flags and language stores as the global product, but
                        // sets target_full_purchased instead of full_package_purchased and logs no
                        // analytics or Firestore record.
                        if (vm.purchasedProductIds.get(j).equalsIgnoreCase("com.seltavik.ld.lang.convert_target_full")) {

                            if (vm.prefs.getBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false)) {
                                int currentlan = vm.prefs.getInt("target_language_id", 0);
                                WordQuery.getInstance(vm.context).getClass();
                                WordQuery.setTargetLanguage(currentlan, vm.context);
                                vm.prefsEditor.putBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false);
                            }
                            vm.prefsEditor.putBoolean("to_check_inapp_for_global_package", true);
                            vm.prefsEditor.putBoolean("to_check_inapp_for_base_language_switch", true);
                            vm.prefsEditor.putBoolean("isPremium", true);
                            vm.prefsEditor.putBoolean("to_check_remove_ads_inapp", true);
                            vm.prefsEditor.putBoolean("isTargetPurchased", true);
                            vm.prefsEditor.putBoolean("inapp_for_full_target_package", true);
                            vm.prefsEditor.putBoolean("single_target_lang_purchased", true);
                            vm.prefsEditor.commit();
                            vm.prefsEditor.putBoolean("target_full_purchased", true).apply();
                            app.subscription.TargetLanguageStore targetPurchases = new app.subscription.TargetLanguageStore(vm.context);
                            targetPurchases.loadTargetLanguages(vm.context);
                            for (int i = 0; i < vm.productIds.size(); i++) {
                                targetPurchases.addTargetLanguage(vm.productIds.get(i));
                            }
                            targetPurchases.saveTargetLanguages(vm.context);
                            app.subscription.BaseLanguageStore basePurchases = new app.subscription.BaseLanguageStore();
                            basePurchases.loadBaseLanguages(vm.context);
                            for (int i = 0; i < vm.productIds.size(); i++) {
                                basePurchases.addBaseLanguage(vm.productIds.get(i));
                            }
                            basePurchases.saveBaseLanguages(vm.context);
                            System.out.println("target full app.");
                        }
                        // The expected id ends with vm.targetLanguageCode, so only the language
                        // the view model currently targets can match; a code "fr" needs an id
                        // ending in "_fr".
                        if (vm.purchasedProductIds.get(j).equalsIgnoreCase("com.seltavik.ld.lang.convert_target_language_" + vm.targetLanguageCode)) {
                            AnalyticsTracker.getInstance(vm.context).getClass();
                            AnalyticsTracker.logEvent("user_action", "premium_item_clicked", "premium_single_target_restore_success_" + vm.targetLanguageCode);
                            int currentlan = vm.prefs.getInt("target_language_id", 0);
                            WordQuery.getInstance(vm.context).getClass();
                            // Unlike the branches above, this applies the stored target language
                            // to WordQuery without checking the pending-change flag.
                            WordQuery.setTargetLanguage(currentlan, vm.context);
                            vm.prefsEditor.putBoolean("isTargetPurchased", true);
                            vm.prefsEditor.putBoolean("calling_for_target_language", true);
                            vm.prefsEditor.putBoolean("calling for base language", true);
                            vm.prefsEditor.putBoolean("single_target_lang_purchased", true);
                            vm.prefsEditor.commit();
                            WordQuery wq = WordQuery.getInstance(vm.context);
                            int id = vm.prefs.getInt("target_language_id", 0);
                            wq.getClass();
                            app.db.FirestoreHelper.addAppLanguageConnection(WordQuery.getLanguageColumn("english", id), vm.prefs.getString("base_language_name", ""));
                            System.out.println("access single language " + vm.targetLanguageCode);
                        }

                    }
                }
                // These flags are written whether or not any purchased id matched.
                vm.prefsEditor.putBoolean("inapp_purchase", true);
                vm.prefsEditor.putBoolean("IS_CHANGE_BASE_LANG", false);
                vm.prefsEditor.apply();
                // A pending splash download list suppresses the audio-update dialog after the
                // restart.
                if (com.seltavik.ld.lang.activity.SplashActivity.langNameListToDownload != null) {
                    vm.prefsEditor.putBoolean("UPDATE_LANG_AUDIO_DIAGOL_NOT_SHOW", true).apply();
                }
                dialog.dismiss();
                // Clears these static flags on the home activity so they start from false after
                // the restart.
                com.seltavik.ld.lang.activity.ActionBarHomeActivity.isUpdateChecked = false;
                com.seltavik.ld.lang.activity.ActionBarHomeActivity.isRewardedLoading = false;
                vm.prefsEditor.putBoolean("go_for_purchase", true).apply();
                // getValue can be null before any purchases are posted, hence the check. Each
                // purchase is stored under its first product id, so each entry is expected to
                // carry at least one product.
                if (vm.inAppPurchases.getValue() != null && vm.inAppPurchases.getValue().size() > 0) {

                    for (int i_1 = 0; i_1 < vm.inAppPurchases.getValue().size(); i_1++) {

                        System.out.println("InApp detail :- " + (String) vm.inAppPurchases.getValue().get(i_1).getProducts().get(0) + "," + vm.inAppPurchases.getValue().get(i_1).getOrderId());
                        app.subscription.SubscriptionManager.storeInAppDetailToFirestore(vm.inAppPurchases.getValue().get(i_1), (String) vm.inAppPurchases.getValue().get(i_1).getProducts().get(0), vm.context);
                    }
                }

                // Restart the app from the splash screen
                NewSubscriptionsActivity activity = (NewSubscriptionsActivity) vm.activity;
                // Sends the user back to the splash screen with the restored flags, then finishes
                // the subscription screen.
                Intent intent = new Intent().setClass(activity, SplashActivity.class);
                intent.addFlags(805306368);
                activity.startActivity(intent);
                activity.finish();
                return;


        }

    }

    /**
     * The argument order differs from the field order: the second argument becomes payload and the
     * third becomes dialog.
     */
    public PurchaseClickListener(int i, Object obj, Object obj2) {
        this.variant = i;
        this.payload = obj;
        this.dialog = obj2;
    }
}
