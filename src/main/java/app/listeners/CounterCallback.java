/*
 * Routes two kinds of asynchronous result back into activities. As a PurchaseCallback, onResult
 * either resets or increments an interstitial counter kept in SharedPreferences for the search or
 * staples screen, then carries on with that screen's navigation. As an Observer, onChanged
 * receives billing parameters and starts the purchase flow if the device is online. Which cast
 * succeeds depends on the kind and target given to the constructor, so callers must pair them.
 */
package app.listeners;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.BillingFlowParams;
import app.purchase.PurchaseCallback;
import app.subscription.SubscriptionManager;
import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.SearchActivity;
import com.seltavik.ld.lang.activity.StaplesActivity;
import com.seltavik.ld.lang.subscription.ui.NewSubscriptionsActivity;

/**
 * Callback whose action is selected by {@code kind}: updates the
 * interstitial counters of SearchActivity or StaplesActivity. As an
 * observer it starts the subscription purchase in NewSubscriptionsActivity.
 */
public final class CounterCallback implements PurchaseCallback, Observer {
    /**
     * onResult: kind 0 needs a SearchActivity, any other kind a StaplesActivity. onChanged
     * always casts target to NewSubscriptionsActivity, whatever kind is.
     */
    public final int kind;
    /**
     * Held as Object and cast on each call, so a target that does not match kind throws
     * ClassCastException when the callback fires, not at construction.
     */
    public final Object target;

    public CounterCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(boolean consumptionState) {
        switch (kind) {
            case 0: {
                SearchActivity searchActivity = (SearchActivity) target;
                // A true state resets only the stored counter to 0; the in-memory
                // interstitialCounter keeps its old value.
                if (consumptionState) {
                    searchActivity.preferencesEditor.putInt("for_search_interstitial_counter", 0).apply();
                } else {
                    // The counter is reloaded from preferences before the increment, so the stored
                    // value is the base and not a stale field: a stored 3 becomes 4 in both the
                    // field and preferences.
                    searchActivity.interstitialCounter = searchActivity.preferences4.getInt("for_search_interstitial_counter", 0);
                    searchActivity.preferencesEditor.putInt("for_search_interstitial_counter", ++searchActivity.interstitialCounter).apply();
                }
                // The result opens in both branches, so the counter update never holds back
                // navigation.
                searchActivity.openResult(searchActivity.clickedPosition);
                break;
            }
            default: {
                StaplesActivity activity = (StaplesActivity) target;
                if (consumptionState) {
                    activity.prefsEditor8.putInt("for_staples_interstitial_counter", 0).apply();
                } else {
                    activity.interstitialCounter = activity.prefs7.getInt("for_staples_interstitial_counter", 0);
                    activity.prefsEditor8.putInt("for_staples_interstitial_counter", ++activity.interstitialCounter).apply();
                }
                activity.startActivity(activity.nextIntent);
                // Finishing after starting nextIntent removes this screen from the back stack.
                activity.finish();
                break;
            }
        }
    }

    @Override
    public void onChanged(Object _t) {
        // Launches the billing flow when purchase data is available.
        NewSubscriptionsActivity activity = (NewSubscriptionsActivity) target;
        BillingFlowParams purchaseRequest = (BillingFlowParams) _t;
        Log.d("NewSubscriptions", "buyEvent call for subscriptions purchase.");
        // Offline, a translated error toast is shown and no purchase starts; online with a null
        // value, nothing happens.
        if (SubscriptionManager.isNetworkConnected(activity)) {
            if (purchaseRequest != null) {
                activity.billingLifecycle.launchBillingFlow(activity, purchaseRequest);
            }
        } else {
            SubscriptionManager.showFontToast(activity, ActionBarHomeActivity.translations.get("msgInternetErrorAlert"));
        }
    }
}
