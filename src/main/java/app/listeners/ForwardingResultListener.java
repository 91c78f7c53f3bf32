/*
 * Relays each Play Billing SKU details response to the wrapped delegate listener. It passes the
 * result and list unchanged, adding no filtering or handling of its own.
 */
package app.listeners;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public final class ForwardingResultListener implements SkuDetailsResponseListener {
    public final SkuDetailsResponseListener delegate;

    public ForwardingResultListener(SkuDetailsResponseListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
        delegate.onSkuDetailsResponse(result, list);
    }
}
