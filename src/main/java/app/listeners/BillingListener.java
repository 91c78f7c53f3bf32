package app.listeners;

import android.util.Log;

import com.seltavik.ld.lang.activity.SingleLanguageBePro;

/** Billing connection listener for {@link SingleLanguageBePro}; reconnects after the service disconnects. */
public final class BillingListener implements j3.d_2 {
    public final SingleLanguageBePro activity;

    public BillingListener(SingleLanguageBePro activity) {
        this.activity = activity;
    }

    @Override
    public void d(j3.f_2 billingResult) {
        if (billingResult.a == 0) {
            // The billing client is ready.
            Log.i("InApp", "onBillingSetupFinished() response: " + billingResult.a);
        } else {
            Log.w("InApp", "onBillingSetupFinished() error code: " + billingResult.a);
        }
    }

    @Override
    public void j() {
        try {
            Log.w("InApp", "onBillingServiceDisconnected()");
            final SingleLanguageBePro host = activity;
            host.billingClient = new j3.c_2(true, host, host);
            host.billingClient.p0(new BillingListener(activity));
        } catch (Throwable th) {
            throw th;
        }

    }
}
