/*
 * Processes the Play Billing purchase query made at the home screen. On an OK response each
 * returned purchase is saved to UserDatabase with a 30-day expiry. The stored subscription detail
 * is then copied into settings and unlocks benefits while unexpired, banner ads on the current
 * activity are refreshed, and the billing connection is closed. On any other response it either
 * closes the connection, when purchases were already fetched once, or hands the same client back
 * to SubscriptionManager.launchSubsBilling to try again.
 */
package app.subscription;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.seltavik.ld.lang.application.GlobalApplication;

import java.util.List;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import app.callback.BannerAdsListener;
import app.db.UserDatabase;
import app.model.SubscriptionDetail;

public final class HomePurchaseListener implements PurchasesResponseListener {
    public final SubscriptionManager manager;
    public final Context context;
    public final BillingClient finisher;
    /**
     * Decides whether an empty purchase list still marks the purchase fetch as done.
     */
    public final boolean subscriptionOnly;

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResponse, List<Purchase> list) {
        // 0 is BillingClient.BillingResponseCode.OK.
        if (billingResponse.getResponseCode() == 0) {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    System.out.println("NewSubscriptions listOfPurchased subs at home Activity " + list.get(i).getProducts().get(0) + "," + list.get(i).getPurchaseTime());
                    // 2592000000 ms is 30 days (30 × 86,400,000); a purchase at time
                    // 1,000,000,000,000 gets expireTime 1,002,592,000,000.
                    long expireTime = list.get(i).getPurchaseTime() + 2592000000L;
                    UserDatabase.getInstance(HomePurchaseListener.this.context).insertSubscriptionFromPurchase(list.get(i), expireTime);
                }
                // The expiry check uses the detail read back from UserDatabase after the inserts,
                // not the purchases in list.
                SubscriptionDetail subscriptionDetail = UserDatabase.getInstance(HomePurchaseListener.this.context).getSubscriptionDetail();
                long now = System.currentTimeMillis();
                if (subscriptionDetail != null) {
                    System.out.println("subscription detail get from db is not null at home Activity");
                    SubscriptionManager.storeSubsDetail(HomePurchaseListener.this.context, subscriptionDetail);
                    if (now < subscriptionDetail.expireTime) {
                        SubscriptionManager.unlockAllSubBenefit(HomePurchaseListener.this.context);
                        System.out.println("NewSubscriptions current time less than expire time at home activity. And User App get All benefits.");
                    } else {
                        System.out.println("NewSubscriptions current time greater than expire time at home activity.");
                    }
                } else {
                    System.out.println("subscription detail get from db is null at home Activity");
                }
                BannerAdsListener activity = (BannerAdsListener) GlobalApplication.getInstance().currentActivity;
                if (activity != null) {
                    activity.refreshBannerAdsLoad();
                }
                // Marks the fetch as done; the error branch below checks this flag to stop
                // retrying.
                GlobalApplication.getPrefs(context).edit().putBoolean("get_purchased_inapp_billing_client", true).apply();
            } else {
                System.out.println("NewSubscriptions listOfPurchased subs at home Activity is null  ");
                // With an empty list the flag is set only for a subscription-only query; otherwise
                // a later error response still triggers a retry.
                if (subscriptionOnly) {
                    GlobalApplication.getPrefs(context).edit().putBoolean("get_purchased_inapp_billing_client", true).apply();
                }
                BannerAdsListener activity = (BannerAdsListener) GlobalApplication.getInstance().currentActivity;
                if (activity != null) {
                    activity.refreshBannerAdsLoad();
                }
            }
            this.finisher.endConnection();
            return;
        }
        System.out.println("NewSubscriptions listOfPurchased subs at home Activity is respone code not get ");
        try {
            // Once purchases have been fetched, an error just closes the connection; before that,
            // launchSubsBilling is called again with the same client.
            if (GlobalApplication.getPrefs(context).getBoolean("get_purchased_inapp_billing_client", false)) {
                finisher.endConnection();
            } else {
                SubscriptionManager.launchSubsBilling(
                        manager,
                        HomePurchaseListener.this.context,
                        HomePurchaseListener.this.finisher,
                        subscriptionOnly
                );
            }
        } catch (Exception e) {
            // Any failure in this path is rethrown unchecked, with the method name appended to the
            // message.
            throw new RuntimeException(e + " to queryToGetPurchasedSubs");
        }
    }

    public HomePurchaseListener(SubscriptionManager manager, Context context, BillingClient finisher, boolean subscriptionOnly) {
        this.manager = manager;
        this.context = context;
        this.finisher = finisher;
        this.subscriptionOnly = subscriptionOnly;
    }

}
