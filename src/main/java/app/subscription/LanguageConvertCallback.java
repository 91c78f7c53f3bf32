/*
 * Unlocks one purchased target language after its in-app detail is stored. onSuccess derives a
 * language name from the product id at the given index. It adds that name to the purchased,
 * potpourri and target language stores, loading, changing and saving each one in turn with the
 * same context. On the last product of the batch it asks the current activity to reload banner
 * ads; failures are ignored.
 */
package app.subscription;

import android.content.Context;

import com.seltavik.ld.lang.application.GlobalApplication;

import java.util.ArrayList;
import java.util.Locale;

import app.callback.BannerAdsListener;
import app.callback.SubsCallback;

public final class LanguageConvertCallback implements SubsCallback {

    public final ArrayList purchasedProducts;

    public final int index;

    public final Context context;

    public final int processedCount;

    public LanguageConvertCallback(ArrayList purchasedProducts, int index, Context context, int processedCount) {
        this.purchasedProducts = purchasedProducts;
        this.index = index;
        this.context = context;
        this.processedCount = processedCount;
    }

    @Override // callback.SubsCallback
    public final void onSuccess() {
        // The product id minus its prefix gives the language name
        String upperCase = ((String) this.purchasedProducts.get(this.index)).replace("lang_European Vol2_com.seltavik.ld.lang.convert_target_language_", "").toUpperCase(Locale.ENGLISH);
        // The product at index must be a String inside the list bounds. After the prefix is
        // stripped and the text is upper-cased in the English locale, underscores become spaces.
        // For example, a suffix of new_zealand yields NEW ZEALAND, the form handed to all three
        // stores.
        String replaceAll = upperCase.replaceAll("_", " ");
        PurchasedLanguageStore purchasedLanguageStore = new PurchasedLanguageStore();
        purchasedLanguageStore.loadPurchasedLanguages(this.context);
        purchasedLanguageStore.addPurchasedLanguage(replaceAll);
        purchasedLanguageStore.savePurchasedLanguages(this.context);
        PotpourriLanguageStore potpourriLanguageStore = new PotpourriLanguageStore(this.context);
        potpourriLanguageStore.loadPotpourriLanguages(this.context);
        potpourriLanguageStore.addPotpourriLanguage(replaceAll);
        potpourriLanguageStore.savePotpourriLanguages(this.context);
        TargetLanguageStore targetLanguageStore = new TargetLanguageStore(this.context);
        targetLanguageStore.loadTargetLanguages(this.context);
        targetLanguageStore.addTargetLanguage(replaceAll);
        targetLanguageStore.saveTargetLanguages(this.context);
        // Only the callback built with processedCount equal to the list size (4 for a four-product
        // list) refreshes banners. The current activity must implement BannerAdsListener or the
        // cast throws.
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
