/*
 * Keeps a billing connection alive for a SingleLanguageBePro screen. Setup results are only
 * logged. When the service disconnects, a new BillingClient is built on the same activity and
 * stored back into its billingClient field. It is then connected with a fresh listener of this
 * type, so each disconnect starts another reconnect.
 */
package app.listeners;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.seltavik.ld.lang.activity.SingleLanguageBePro;

/** Billing connection listener for {@link SingleLanguageBePro}; reconnects after the service disconnects. */
public final class BillingListener implements BillingClientStateListener {
    public final SingleLanguageBePro activity;

    public BillingListener(SingleLanguageBePro activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Code 0 is the billing library's OK code. Any other code is only logged as a warning and
        // is not retried.
        if (billingResult.getResponseCode() == 0) {
            // The billing client is ready.
            Log.i("InApp", "onBillingSetupFinished() response: " + billingResult.getResponseCode());
        } else {
            Log.w("InApp", "onBillingSetupFinished() error code: " + billingResult.getResponseCode());
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        try {
            Log.w("InApp", "onBillingServiceDisconnected()");
            final SingleLanguageBePro host = activity;
            // The activity also serves as the purchases listener. The old client is replaced, not
            // restarted.
            host.billingClient = BillingClient.newBuilder(host).enablePendingPurchases().setListener(host).build();
            host.billingClient.startConnection(new BillingListener(activity));
        } catch (Throwable th) {
            throw th;
        }

    }
}
