/*
 * Fills the subscription list and card for a user with no purchase. It takes real product entries
 * from inAppLiveData when that list is non-empty, or placeholder entries otherwise. It stores that
 * one list in both viewModel.subscriptionEntries and the shared adapter, then rebinds the list
 * view and sets the message and the price. Because both references point to the same list, the
 * card click listener can index either one by the same position.
 */
package app.purchase;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.seltavik.ld.lang.subscription.ui.NewSubscriptionsActivity;
import com.seltavik.ld.lang.subscription.ui.SubscriptionAdapter;

import app.model.SubscriptionItem;

/**
 * UI updater for the state without purchases. Builds the card list
 * and shows the message and the price.
 */
public final class AdapterNoPurchaseUpdater implements Runnable {

    public final NewSubscriptionsActivity activity;
    public final MutableLiveData inAppLiveData;
    public final String message;
    public final MutableLiveData priceLiveData;

    public AdapterNoPurchaseUpdater(NewSubscriptionsActivity activity,
                                    MutableLiveData inAppLiveData,
                                    String message,
                                    MutableLiveData priceLiveData) {
        this.activity = activity;
        this.inAppLiveData = inAppLiveData;
        this.message = message;
        this.priceLiveData = priceLiveData;
    }

    @Override
    public final void run() {
        activity.setPurchaseViewsVisible(true);
        java.util.ArrayList<SubscriptionItem> inApppackageArrayList = new java.util.ArrayList();
        // A null value and an empty list both take the placeholder branch.
        if (inAppLiveData.getValue() != null && ((java.util.ArrayList) inAppLiveData.getValue()).size() > 0) {
            inApppackageArrayList = activity.buildProductDetails((java.util.ArrayList) inAppLiveData.getValue());
        } else {
            inApppackageArrayList = activity.buildPlaceholderProducts();
        }
        Log.d("NewSubscriptions", "setAdapterDetailNoPurchased inApppackageArrayList size :- " + inApppackageArrayList.size());
        SubscriptionViewModel viewModel = activity.viewModel;
        viewModel.subscriptionEntries = inApppackageArrayList;
        SubscriptionAdapter adapter = viewModel.subscriptionAdapter;
        java.util.ArrayList oldData = adapter.items;
        adapter.items = inApppackageArrayList;
        // A null previous list means the adapter showed nothing, so the new rows are announced as
        // inserted from index 0; otherwise the whole set is refreshed. For example, 3 new items
        // after a null list give notifyItemRangeInserted(0, 3).
        if (oldData == null) {
            int i = inApppackageArrayList.size();
            adapter.notifyItemRangeInserted(0, i);
        } else {
            adapter.notifyDataSetChanged();
        }
        adapter.listener = activity;
        activity.setPurchaseViewsVisible(false);
        activity.binding.subscriptionList.setAdapter(adapter);
        activity.binding.subscriptionMessage.setText(message);
        // The price comes from the first pricing phase of the first offer of the first
        // ProductDetails; with no price data a fixed text is shown instead.
        if (priceLiveData.getValue() != null) {
            activity.binding.priceText.setText(((com.android.billingclient.api.ProductDetails) ((java.util.ArrayList) priceLiveData.getValue()).get(0)).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
        } else {
            activity.binding.priceText.setText("$9");
        }
        // The card becomes clickable only after the list, message and price are in place.
        activity.binding.purchaseCard.setClickable(true);
    }
}
