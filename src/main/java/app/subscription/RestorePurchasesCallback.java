/*
 * Grants the full target-language package after its purchase detail is stored. onSuccess first
 * applies any pending target-language change. It then sets the premium, remove-ads, base-switch
 * and target-package flags, and adds every language name from the word database to both the target
 * and base language stores. Only the last product of a batch refreshes the current activity's
 * banner ads; failures are ignored.
 */
package app.subscription;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltavik.ld.lang.application.GlobalApplication;

import java.util.ArrayList;

import app.db.WordQuery;
import app.callback.BannerAdsListener;
import app.callback.SubsCallback;

public final class RestorePurchasesCallback implements SubsCallback {

    public final Context context;

    public final SharedPreferences.Editor editor;

    public final int processedCount;

    public final ArrayList purchasedProducts;

    public RestorePurchasesCallback(int processedCount, Context context, SharedPreferences.Editor editor, ArrayList purchasedProducts) {
        this.context = context;
        this.editor = editor;
        this.processedCount = processedCount;
        this.purchasedProducts = purchasedProducts;
    }

    @Override // callback.SubsCallback
    public final void onSuccess() {
        // When a target-language selection is pending, the stored target_language_id (0 if
        // missing) is applied through WordQuery. Only after that is the pending flag cleared in
        // the same editor.
        if (GlobalApplication.getPrefs(this.context).getBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false)) {
            WordQuery wordQuery = WordQuery.getInstance(this.context);
            Context context = this.context;
            int targetLanguageId = GlobalApplication.getPrefs(context).getInt("target_language_id", 0);
            wordQuery.setTargetLanguage(targetLanguageId, context);
            this.editor.putBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false);
        }
        this.editor.putBoolean("to_check_inapp_for_global_package", true);
        this.editor.putBoolean("to_check_inapp_for_base_language_switch", true);
        this.editor.putBoolean("isPremium", true);
        this.editor.putBoolean("to_check_remove_ads_inapp", true);
        this.editor.putBoolean("isTargetPurchased", true);
        this.editor.putBoolean("inapp_for_full_target_package", true);
        this.editor.putBoolean("single_target_lang_purchased", true);
        // commit persists this batch synchronously. target_full_purchased is then added and saved
        // asynchronously with apply.
        this.editor.commit();
        this.editor.putBoolean("target_full_purchased", true).apply();
        // The full target package unlocks every language as target and base
        WordQuery wordQuery2 = WordQuery.getInstance(this.context);
        // Each store is loaded before its loop and saved once after it, so all names land in a
        // single save per store.
        ArrayList languageNamesUpper = wordQuery2.getLanguageNamesUpper();
        TargetLanguageStore targetLanguageStore = new TargetLanguageStore(this.context);
        targetLanguageStore.loadTargetLanguages(this.context);
        for (int i = 0; i < languageNamesUpper.size(); i++) {
            targetLanguageStore.addTargetLanguage((String) languageNamesUpper.get(i));
        }
        targetLanguageStore.saveTargetLanguages(this.context);
        BaseLanguageStore baseLanguageStore = new BaseLanguageStore();
        baseLanguageStore.loadBaseLanguages(this.context);
        for (int j = 0; j < languageNamesUpper.size(); j++) {
            baseLanguageStore.addBaseLanguage((String) languageNamesUpper.get(j));
        }
        baseLanguageStore.saveBaseLanguages(this.context);
        // Only the callback whose processedCount equals the product list size (for example 2 of 2)
        // reloads banners. The current activity must implement BannerAdsListener or the cast
        // throws.
        if (this.processedCount == this.purchasedProducts.size()) {
            BannerAdsListener bannerAdsListener = (BannerAdsListener) GlobalApplication.getInstance().currentActivity;
            if (bannerAdsListener != null) {
                bannerAdsListener.refreshBannerAdsLoad();
            }
        }
    }

    @Override // callback.SubsCallback
    public final void onFailure(Exception e) {
    }
}
