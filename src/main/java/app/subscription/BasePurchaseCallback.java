/*
 * Records a base-language conversion purchase once its detail has been stored. onSuccess sets two
 * purchase flags through the supplied editor and applies them, and when it handles the last
 * product of the batch it asks the current activity to reload banner ads. Failures are ignored.
 */
package app.subscription;

import android.content.SharedPreferences;

import com.seltavik.ld.lang.application.GlobalApplication;

import java.util.ArrayList;

import app.callback.BannerAdsListener;
import app.callback.SubsCallback;

public final class BasePurchaseCallback implements SubsCallback {

    public final SharedPreferences.Editor editor;

    public final int processedCount;

    public final ArrayList purchasedProducts;

    public BasePurchaseCallback(SharedPreferences.Editor editor, int processedCount, ArrayList purchasedProducts) {
        this.editor = editor;
        this.processedCount = processedCount;
        this.purchasedProducts = purchasedProducts;
    }

    @Override // callback.SubsCallback
    public final void onSuccess() {
        this.editor.putBoolean("isBasePurchased", true);
        this.editor.putBoolean("base_convertion_purchased", true);
        this.editor.apply();
        // Only the callback built with processedCount equal to the list size (for example 3 for a
        // three-product list) triggers the refresh. The current activity must implement
        // BannerAdsListener or the cast throws; a null activity just skips it.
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
