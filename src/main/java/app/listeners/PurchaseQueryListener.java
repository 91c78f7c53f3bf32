package app.listeners;

import com.android.billingclient.api.Purchase;
import com.seltavik.ld.lang.activity.SingleLanguageBePro;

import billing.BillingStatus;
import billing.PurchasesCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks for the given SKU among the returned purchases and offers to restore it if found.
 */
public class PurchaseQueryListener implements PurchasesCallback {
    public final SingleLanguageBePro activity;
    public final String sku;

    public PurchaseQueryListener(SingleLanguageBePro activity, String sku) {
        this.activity = activity;
        this.sku = sku;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingStatus billingResult, List<Purchase> list) {
        Runnable runnable;
        if (billingResult.responseCode == 0) {
            String targetSku = this.sku;
            if (list != null && list.size() > 0) {
                Purchase purchase = null;
                activity.purchaseRequested = false;
                for (Purchase purchase2 : list) {
                    ArrayList skus = purchase2.e();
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
                    activity.runOnUiThread(new DeferredAction(this, purchase, targetSku, 0));
                    return;
                }
                System.out.println("ArrayStore purchased isIdPurchased is not purchased :- " + activity.purchaseRequested);
                activity.runOnUiThread(new androidx.activity.g_2(5, this));
                return;
            }
            System.out.println("ArrayStore purchased listOfPurchased is null :- " + activity.purchaseRequested);
            activity.runOnUiThread(new androidx.appcompat.widget.q1_2(3, this));
            return;
        }
        System.out.println("purchased get result is null :- " + activity.purchaseRequested);
        runnable = new androidx.appcompat.widget.r1_2(3, this);
        activity.runOnUiThread(runnable);
    }
}
