package app.purchase;

/**
 * Told when an interstitial ad was closed (true) so the waiting action can go on.
 */
public interface PurchaseCallback {
    void onResult(boolean adShown);
}
