/*
 * Connects Play Billing connection setup to SubscriptionManager. Once the client connects
 * successfully, it calls launchInAppBilling with the same manager, context and client, so the
 * purchase query only starts on a ready connection. Any other setup result, and a later
 * disconnect, are only logged under the NewSubscriptions tag.
 */
package app.subscription;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public final class BillingSetupListener implements BillingClientStateListener {

    public final SubscriptionManager subscriptionManager;

    public final Context context;

    public final BillingClient billingClient;

    public BillingSetupListener(SubscriptionManager subscriptionManager, Context context, BillingClient billingClient) {
        this.subscriptionManager = subscriptionManager;
        this.context = context;
        this.billingClient = billingClient;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // A response code of 0 means the billing setup succeeded
        if (billingResult.getResponseCode() == 0) {
            StringBuilder setupLog = new StringBuilder("getPurchasedInApps at Home Activity onBillingSetupFinished() response: ");
            setupLog.append(billingResult.getResponseCode());
            Log.i("NewSubscriptions", setupLog.toString());
            // launchInAppBilling is static, so the manager is passed explicitly. The same client
            // is handed on so the query listeners can end this connection later.
            SubscriptionManager.launchInAppBilling(this.subscriptionManager, this.context, this.billingClient);
            return;
        }
        StringBuilder errorLog = new StringBuilder("getPurchasedInApps at Home Activity  onBillingSetupFinished() error code: ");
        errorLog.append(billingResult.getResponseCode());
        Log.w("NewSubscriptions", errorLog.toString());
    }

    @Override
    public final void onBillingServiceDisconnected() {
        Log.w("NewSubscriptions", "getPurchasedInApps at Home Activity onBillingServiceDisconnected()");
    }
}
