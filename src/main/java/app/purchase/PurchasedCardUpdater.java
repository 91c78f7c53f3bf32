/*
 * Refreshes the subscription list the same way as the no-purchase updater, then decides whether
 * the card shows as subscribed or as purchasable again. If the local database holds no
 * subscriptions, a threshold time (mStartTime) is derived from the purchase time; otherwise it
 * comes from the stored expiry time. The threshold is then compared with the current clock. At or
 * past it, the price and purchase views are shown and the card is clickable; before it, the
 * subscribed view is shown and clicks are disabled.
 */
package app.purchase;

import android.util.Log;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.subscription.ui.NewSubscriptionsActivity;
import com.seltavik.ld.lang.subscription.ui.SubscriptionAdapter;

import app.db.UserDatabase;
import app.model.SubscriptionItem;
import app.model.SubscriptionDetail;

/**
 * UI updater for the purchased state. Checks whether the subscription has
 * expired, then updates the card list, price display, and purchase views accordingly.
 */
public final class PurchasedCardUpdater implements Runnable {

    public final NewSubscriptionsActivity activity;
    public final String message;
    public final MutableLiveData inAppLiveData;
    public final com.android.billingclient.api.Purchase purchase;
    public final MutableLiveData priceLiveData;

    public PurchasedCardUpdater(NewSubscriptionsActivity activity,
                                String message,
                                MutableLiveData inAppLiveData,
                                com.android.billingclient.api.Purchase purchase,
                                MutableLiveData priceLiveData) {
        this.activity = activity;
        this.message = message;
        this.inAppLiveData = inAppLiveData;
        this.purchase = purchase;
        this.priceLiveData = priceLiveData;
    }

    @Override
    public final void run() {
        String message = this.message;
        activity.setPurchaseViewsVisible(true);
        java.util.ArrayList<SubscriptionItem> inApppackageArrayList;
        // Unlike the no-purchase path, only null selects placeholders; an empty list is passed on
        // to buildProductDetails.
        if (inAppLiveData.getValue() != null) {
            inApppackageArrayList = activity.buildProductDetails((java.util.ArrayList) inAppLiveData.getValue());
        } else {
            inApppackageArrayList = activity.buildPlaceholderProducts();
        }
        Log.d("NewSubscriptions", "setAdapterDetailPurchased inApppackageArrayList size :- " + inApppackageArrayList.size());
        SubscriptionViewModel viewModel = activity.viewModel;
        viewModel.subscriptionEntries = inApppackageArrayList;
        SubscriptionAdapter adapter = viewModel.subscriptionAdapter;
        java.util.ArrayList oldData = adapter.items;
        adapter.items = inApppackageArrayList;
        if (oldData == null) {
            int i = inApppackageArrayList.size();
            adapter.notifyItemRangeInserted(0, i);
        } else {
            adapter.notifyDataSetChanged();
        }
        adapter.listener = activity;
        activity.setPurchaseViewsVisible(false);
        activity.binding.subscriptionList.setAdapter(adapter);
        UserDatabase.getInstance(com.seltavik.ld.lang.activity.ActionBarHomeActivity.appContextActivity).getClass();
        // mStartTime stays 0 when the database has subscriptions but no detail row. The later
        // comparison with the current time is then true, so the purchasable layout is chosen.
        long mStartTime = 0;
        SubscriptionDetail db = null;
        if (UserDatabase.hasNoSubscriptions()) {
            // With no stored subscription, the threshold is two days after the purchase time; for
            // example, a purchase at T ms gives T + 172800000.
            mStartTime = purchase.getPurchaseTime() + 172800000;
            Log.i("NewSubscriptions", "setCardDetails :- subscription is empty");
        } else {
            UserDatabase.getInstance(activity).getClass();
            db = UserDatabase.getSubscriptionDetail();
            if (db != null) {
                Log.i("NewSubscriptions", "subscription detail get from db is not null");
                // With a stored detail, the threshold is one day before expireTime; for example,
                // expireTime E gives E - 86400000, so the purchase card reopens a day ahead of
                // expiry.
                mStartTime = db.expireTime - 86400000;
            } else {
                Log.i("NewSubscriptions", "subscription detail get from db is null");
            }
            Log.i("NewSubscriptions", "setCardDetails :- subscription is not empty." + (System.currentTimeMillis() >= mStartTime));
        }

        if (System.currentTimeMillis() >= mStartTime) {
            if (db != null) {
                // The message switches to the translated lblSubsMsg text only once the stored
                // expiry itself has passed. An expireTime of 0 keeps the given message.
                if (db.expireTime != 0 && System.currentTimeMillis() >= db.expireTime) {
                    message = ActionBarHomeActivity.translations.get("lblSubsMsg");
                }
            } else {
                Log.i("NewSubscriptions", "subscription detail get from db is null");
            }

            activity.binding.subscriptionMessage.setText(message);
            if (priceLiveData.getValue() != null) {
                activity.binding.priceText.setText(((com.android.billingclient.api.ProductDetails) ((java.util.ArrayList) priceLiveData.getValue()).get(0)).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
            } else {
                activity.binding.priceText.setText("$9");
            }

            // This branch and the one below each set all three visibilities, in opposite ways, so
            // no view keeps a state from an earlier run.
            activity.binding.subscribedView.setVisibility(View.GONE);
            activity.binding.purchaseView.setVisibility(View.VISIBLE);
            activity.binding.priceView.setVisibility(View.VISIBLE);

            activity.binding.purchaseCard.setClickable(true);
            Log.i("NewSubscriptions", "setCardDetails :- subscription is expired after 2 Mins,extend their subscription entitlement without interruption then go for purchase");
        } else {
            // Before the threshold, the given message is kept, no price is written, and the card
            // ignores clicks.
            activity.binding.subscriptionMessage.setText(message);
            activity.binding.subscribedView.setVisibility(View.VISIBLE);
            activity.binding.purchaseView.setVisibility(View.GONE);
            activity.binding.priceView.setVisibility(View.GONE);
            activity.binding.purchaseCard.setClickable(false);
            Log.i("NewSubscriptions", "setCardDetails :- subscription msg = " + message);
        }
    }
}
