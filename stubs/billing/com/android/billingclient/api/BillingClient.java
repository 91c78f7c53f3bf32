// Stand-in for Google Play Billing's com.android.billingclient.api.BillingClient (billing is not served). It answers
// unpaid: the account owns no purchase, product queries describe the requested products (with no store price), and a
// purchase flow ends as cancelled. Only a test's own call (testOnlyAddPurchase) adds a purchase. Every answer reaches
// its listener on the main thread, as the real library's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.TaskExecutors;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    static final int SERVICE_DISCONNECTED = -1;
    static final int OK = 0;
    static final int USER_CANCELED = 1;
    static final int ITEM_NOT_OWNED = 8;

    /** What the (test) account owns, by product type ("inapp", "subs"); shared by every client. */
    private static final Map<String, List<Purchase>> purchases = new HashMap<>();
    private static final List<BillingClient> connected = new ArrayList<>();
    private static int orders;

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored; no connection to Google Play is made.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private boolean pendingPurchases;
        private PurchasesUpdatedListener listener;

        Builder() {
        }

        public Builder enablePendingPurchases() {
            pendingPurchases = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchases) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
            return new BillingClient(listener);
        }
    }

    /**
     * TEST ONLY: the account buys a product (not yet acknowledged). Later purchase queries answer it, and every
     * connected client's PurchasesUpdatedListener hears of it. App code never calls this.
     */
    public static Purchase testOnlyAddPurchase(String productType, String productId) {
        final Purchase purchase;
        final List<BillingClient> clients;
        synchronized (BillingClient.class) {
            orders++;
            try {
                purchase = new Purchase(new JSONObject()
                        .put("orderId", "GPA.0000-0000-0000-" + orders)
                        .put("productId", productId)
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", 0)
                        .put("purchaseToken", "token-" + orders + "-" + productId)
                        .put("acknowledged", false)
                        .put("autoRenewing", "subs".equals(productType))
                        .toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            ownedOf(productType).add(purchase);
            clients = new ArrayList<>(connected);
        }
        List<Purchase> bought = new ArrayList<>();
        bought.add(purchase);
        for (BillingClient client : clients) {
            client.post(new Answer(result(OK, ""), bought) {
                @Override
                void deliver(BillingClient client) {
                    client.listener.onPurchasesUpdated(billingResult, purchaseList());
                }
            });
        }
        return purchase;
    }

    /** TEST ONLY: the account owns nothing again. */
    public static synchronized void testOnlyClearPurchases() {
        purchases.clear();
    }

    /**
     * Setup always finishes OK here, since nothing is contacted; the real client can finish with
     * an error code, for instance when billing is unavailable on the device.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        synchronized (BillingClient.class) {
            ready = true;
            if (!connected.contains(this)) {
                connected.add(this);
            }
        }
        post(new Answer(result(OK, ""), null) {
            @Override
            void deliver(BillingClient client) {
                stateListener.onBillingSetupFinished(billingResult);
            }
        });
    }

    public boolean isReady() {
        synchronized (BillingClient.class) {
            return ready;
        }
    }

    public void endConnection() {
        synchronized (BillingClient.class) {
            ready = false;
            connected.remove(this);
        }
    }

    public void queryPurchasesAsync(String productType, final PurchasesResponseListener responseListener) {
        List<Purchase> owned;
        synchronized (BillingClient.class) {
            owned = ready ? new ArrayList<>(ownedOf(productType)) : new ArrayList<Purchase>();
        }
        post(new Answer(connectionResult(), owned) {
            @Override
            void deliver(BillingClient client) {
                responseListener.onQueryPurchasesResponse(billingResult, purchaseList());
            }
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        queryPurchasesAsync(params.productType, responseListener);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        if (isReady()) {
            for (QueryProductDetailsParams.Product product : params.products) {
                // Every requested id gets details, even one the store would not know; Play Billing
                // leaves unknown products out of the list.
                details.add(new ProductDetails(product.productId, product.productType));
            }
        }
        post(new Answer(connectionResult(), details) {
            @Override
            @SuppressWarnings("unchecked")
            void deliver(BillingClient client) {
                responseListener.onProductDetailsResponse(billingResult, (List<ProductDetails>) list);
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = null;
        if (isReady()) {
            details = new ArrayList<>();
            for (String sku : params.skus) {
                details.add(new SkuDetails(sku, params.type));
            }
        }
        post(new Answer(connectionResult(), details) {
            @Override
            @SuppressWarnings("unchecked")
            void deliver(BillingClient client) {
                responseListener.onSkuDetailsResponse(billingResult, (List<SkuDetails>) list);
            }
        });
    }

    /** No purchase comes of it: the flow ends as if the user backed out. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return connectionResult();
        }
        post(new Answer(result(USER_CANCELED, "The purchase flow was closed without a purchase."), null) {
            @Override
            void deliver(BillingClient client) {
                client.listener.onPurchasesUpdated(billingResult, null);
            }
        });
        return result(OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        BillingResult answer = connectionResult();
        synchronized (BillingClient.class) {
            if (ready) {
                answer = result(ITEM_NOT_OWNED, "Item is not owned by the user.");
                for (List<Purchase> owned : purchases.values()) {
                    for (int i = 0; i < owned.size(); i++) {
                        if (owned.get(i).getPurchaseToken().equals(params.purchaseToken)) {
                            owned.set(i, owned.get(i).acknowledged());
                            answer = result(OK, "");
                        }
                    }
                }
            }
        }
        post(new Answer(answer, null) {
            @Override
            void deliver(BillingClient client) {
                responseListener.onAcknowledgePurchaseResponse(billingResult);
            }
        });
    }

    private static List<Purchase> ownedOf(String productType) {
        List<Purchase> owned = purchases.get(productType);
        if (owned == null) {
            owned = new ArrayList<>();
            purchases.put(productType, owned);
        }
        return owned;
    }

    private BillingResult connectionResult() {
        return isReady() ? result(OK, "") : result(SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    private void post(final Answer answer) {
        TaskExecutors.MAIN_THREAD.execute(new Runnable() {
            @Override
            public void run() {
                answer.deliver(BillingClient.this);
            }
        });
    }

    private abstract static class Answer {
        final BillingResult billingResult;
        final List<?> list;

        Answer(BillingResult billingResult, List<?> list) {
            this.billingResult = billingResult;
            this.list = list;
        }

        @SuppressWarnings("unchecked")
        List<Purchase> purchaseList() {
            return (List<Purchase>) list;
        }

        abstract void deliver(BillingClient client);
    }
}
