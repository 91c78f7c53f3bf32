/*
 * Receives the billing library's SKU details result and posts the follow-up work to the activity's
 * UI thread through runOnUiThread.
 */
package app.listeners;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import com.seltavik.ld.lang.activity.SingleLanguageBePro;

import java.util.List;

public final class SkuListCallback implements SkuDetailsResponseListener {
    public final SingleLanguageBePro activity;

    @Override
    public final void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetails) {
        Runnable task;
        // Only response code 0 with a non-null list goes to DispatchRunnable, which gets the list.
        // Any other code, or a null list, goes to DeferredActionRunnable. Both are built with
        // action 0.
        if (result.getResponseCode() == 0 && skuDetails != null) {
            System.out.println("list sku size:" + skuDetails.size());
            task = new DispatchRunnable(0, activity, skuDetails);
        } else {
            task = new DeferredActionRunnable(0, activity);
        }
        activity.runOnUiThread(task);
    }

    public SkuListCallback(SingleLanguageBePro activity) {
        this.activity = activity;
    }
}
