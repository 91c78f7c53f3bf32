package app.subscription;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.Purchase;
import com.seltavik.ld.lang.subscription.billing.NewBillingClientLifecycle;

import java.util.List;

/**
 * Receives the owned in-app products queried by NewBillingClientLifecycle and publishes them the
 * way the lifecycle publishes the subscriptions (processPurchased).
 */
public final class InAppPurchasesListener implements PurchasesResponseListener {
    public final NewBillingClientLifecycle lifecycle;

    public InAppPurchasesListener(NewBillingClientLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        lifecycle.processPurchased("inapp", purchases);
    }
}
