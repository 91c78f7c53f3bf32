/*
 * Handles the purchase-query result for SingleLanguageBePro and picks the next step for one SKU.
 * With an OK response and purchases present, it scans every product of every purchase; a match
 * posts a restore dialog through DeferredAction, while no match or an empty or null list posts the
 * purchase flow for the activity's skuDetails. Any other response code posts the in-app problem
 * message. All follow-up work runs on the activity's UI thread.
 */
package app.listeners;

import com.android.billingclient.api.Purchase;
import com.seltavik.ld.lang.activity.SingleLanguageBePro;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks for the given SKU among the returned purchases and offers to restore it if found.
 */
public class PurchaseQueryListener implements PurchasesResponseListener {
    public final SingleLanguageBePro activity;
    public final String sku;

    public PurchaseQueryListener(SingleLanguageBePro activity, String sku) {
        this.activity = activity;
        this.sku = sku;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        Runnable runnable;
        // 0 is the billing library's OK response code.
        if (billingResult.getResponseCode() == 0) {
            String targetSku = this.sku;
            if (list != null && list.size() > 0) {
                Purchase purchase = null;
                // purchaseRequested is cleared before the scan and set only on a match, so it ends
                // true exactly when some product id equals the SKU.
                activity.purchaseRequested = false;
                // The scan does not stop at the first match: if purchase P1 has products [a, sku]
                // and P2 has [sku], purchase ends as P2, the last one found.
                for (Purchase purchase2 : list) {
                    List skus = purchase2.getProducts();
                    System.out.println("ArrayStore purchased list size of sku :- " + skus.size());
                    if (skus.size() > 0) {
                        for (int i = 0; i < skus.size(); i++) {
                            if (((String) skus.get(i)).equals(targetSku)) {
                                activity.purchaseRequested = true;
                                purchase = purchase2;
                                System.out.println("ArrayStore purchased isIdPurchased is purchased :- " + activity.purchaseRequested);
                            }
                        }
                    }
                }
                if (activity.purchaseRequested) {
                    System.out.println("ArrayStore purchased isIdPurchased is  purchased call to restore :- " + activity.purchaseRequested);
                    // DeferredAction kind 0 gets this listener as owner to reach the activity; the
                    // purchase and SKU are passed on to RestorePurchaseDialogListener.
                    activity.runOnUiThread(new DeferredAction(this, purchase, targetSku, 0));
                    return;
                }
                System.out.println("ArrayStore purchased isIdPurchased is not purchased :- " + activity.purchaseRequested);
                // Not bought yet, so the purchase flow starts for the queried product.
                activity.runOnUiThread(() -> SingleLanguageBePro.launchPurchaseFlow(activity, activity.skuDetails));
                return;
            }
            System.out.println("ArrayStore purchased listOfPurchased is null :- " + activity.purchaseRequested);
            // Nothing bought yet, so the purchase flow starts for the queried product.
            activity.runOnUiThread(() -> SingleLanguageBePro.launchPurchaseFlow(activity, activity.skuDetails));
            return;
        }
        System.out.println("purchased get result is null :- " + activity.purchaseRequested);
        // The query failed, so the in-app problem message is shown.
        runnable = () -> activity.showInAppProblem();
        activity.runOnUiThread(runnable);
    }
}
