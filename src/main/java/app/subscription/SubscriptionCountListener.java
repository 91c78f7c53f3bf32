/*
 * Subscription-check callback that reloads banner ads on the current activity only when its index
 * equals the size of the SKU list, that is, when it was created for the last SKU in the list.
 */
package app.subscription;

import com.seltavik.ld.lang.application.GlobalApplication;

import java.util.ArrayList;

import app.callback.BannerAdsListener;
import app.callback.SubsCallback;

public final class SubscriptionCountListener implements SubsCallback {
    public final int index;
    public final ArrayList skuList;

    public SubscriptionCountListener(int index, ArrayList skuList) {
        this.index = index;
        this.skuList = skuList;
    }

    @Override
    public final void onSuccess() {
        // Index 3 with three SKUs triggers the reload; index 1 does not. The size is read at call
        // time, so items added to the list later change the outcome.
        if (index == skuList.size()) {
            BannerAdsListener listener = (BannerAdsListener) GlobalApplication.getInstance().currentActivity;
            if (listener != null)
                listener.refreshBannerAdsLoad();
        }
    }

    /**
     * Failures are ignored.
     */
    @Override
    public final void onFailure(Exception e) {

    }
}
