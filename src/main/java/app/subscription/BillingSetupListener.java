package app.subscription;

import android.content.Context;
import android.util.Log;

public final class BillingSetupListener implements j3.d_2 {

    public final SubscriptionManager subscriptionManager;

    public final Context context;

    public final androidx.activity.result.c_2 billingClient;

    public BillingSetupListener(SubscriptionManager subscriptionManager, Context context, j3.c_2 billingClient) {
        this.subscriptionManager = subscriptionManager;
        this.context = context;
        this.billingClient = billingClient;
    }

    @Override // j3.d_2
    public final void d(j3.f_2 billingResult) {
        // A response code of 0 means the billing setup succeeded
        if (billingResult.a == 0) {
            StringBuilder setupLog = new StringBuilder("getPurchasedInApps at Home Activity onBillingSetupFinished() response: ");
            setupLog.append(billingResult.a);
            Log.i("NewSubscriptions", setupLog.toString());
            SubscriptionManager.launchInAppBilling(this.subscriptionManager, this.context, this.billingClient);
            return;
        }
        StringBuilder errorLog = new StringBuilder("getPurchasedInApps at Home Activity  onBillingSetupFinished() error code: ");
        errorLog.append(billingResult.a);
        Log.w("NewSubscriptions", errorLog.toString());
    }

    @Override // j3.d_2
    public final void j() {
        Log.w("NewSubscriptions", "getPurchasedInApps at Home Activity onBillingServiceDisconnected()");
    }
}
