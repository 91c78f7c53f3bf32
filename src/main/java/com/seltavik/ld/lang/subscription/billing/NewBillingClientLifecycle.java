/*
 * Connects to Google Play Billing and publishes purchases and product details through LiveData
 * fields. On ON_CREATE it builds the BillingClient with this object as every listener and starts
 * the connection; once setup succeeds it queries owned in-app and subscription purchases, then
 * starts a round of in-app product detail queries. onProductDetailsResponse gathers those answers
 * in the shared skuDetailsList until its size reaches expectedSkuCount, posts them, then queries
 * the monthly subscription product. Purchase updates are acknowledged and forwarded to
 * subscriptionViewModel, which must be assigned before any callback runs, since every purchase
 * callback and getSkuList read it.
 */
package com.seltavik.ld.lang.subscription.billing;


import android.app.Application;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.MutableLiveData;

import app.purchase.SubscriptionViewModel;

import com.android.billingclient.api.Purchase;
import com.seltavik.ld.lang.subscription.ui.NewSubscriptionsActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import app.analytics.AnalyticsTracker;


import app.subscription.InAppPurchasesListener;

import app.listeners.AcknowledgeListener;

public class NewBillingClientLifecycle implements LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener, PurchasesResponseListener {

    /**
     * Volatile, so a reference written here by one thread is seen by others; nothing in this class
     * assigns it.
     */
    public static volatile NewBillingClientLifecycle instance;
    public final Application application;
    /**
     * Null until create() runs; every query method dereferences it, so they rely on ON_CREATE
     * having happened first.
     */
    public BillingClient billingClient;

    public SubscriptionViewModel subscriptionViewModel;
    /**
     * postValue is used on these LiveData fields because billing callbacks can arrive off the main
     * thread; observers then receive the latest list on the main thread.
     */
    public MutableLiveData<List<Purchase>> subsPurchases = new MutableLiveData<>();
    public MutableLiveData<List<Purchase>> inAppPurchases = new MutableLiveData<>();
    public MutableLiveData<ArrayList<ProductDetails>> subsSkuDetails = new MutableLiveData<>();
    public MutableLiveData<ArrayList<ProductDetails>> inAppSkuDetails = new MutableLiveData<>();
    public MutableLiveData<ArrayList<ProductDetails>> testSkuDetails = new MutableLiveData<>();

    /**
     * Set by queryInAppSkuDetails to the number of in-app product IDs (five), and compared with
     * the accumulator's size to detect that a round is complete.
     */
    public int expectedSkuCount = 0;
    /**
     * Accumulator for the current detail round; it is replaced by a new list rather than cleared,
     * so a list already posted to LiveData is never appended to afterwards.
     */
    public ArrayList<ProductDetails> skuDetailsList = null;

    /**
     * Only stores the Application; the billing client is built later in create().
     */
    public NewBillingClientLifecycle(Application application) {
        this.application = application;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        processPurchased("subs", purchases);
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int response = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d("NewSubscriptions", "onPurchasesUpdated: " + response + " " + debugMessage);
        switch (response) {
            // Code 0 is OK in the Billing library; a null list still goes to processPurchases,
            // which then clears purchaseInProgress.
            case 0:
                if (purchases == null) {
                    Log.d("NewSubscriptions", "onPurchasesUpdated: null purchase list");
                    processPurchases(null);
                } else {
                    processPurchases(purchases);
                }
                break;
            case 1:
                // Cancel, already-owned (7) and developer error (5) all clear purchaseInProgress
                // so another purchase can be started; any other code is only logged above.
                subscriptionViewModel.purchaseInProgress = false;
                Log.i("NewSubscriptions", "onPurchasesUpdated: User canceled the purchase" + debugMessage);
                break;
            case 7:
                subscriptionViewModel.purchaseInProgress = false;
                Log.i("NewSubscriptions", "onPurchasesUpdated: The user already owns this item");
                break;
            case 5:
                subscriptionViewModel.purchaseInProgress = false;
                Log.e("NewSubscriptions", "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
                break;
        }
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        int response = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d("NewSubscriptions", "onBillingSetupFinished: " + response + " " + debugMessage);
        switch (response) {
            // Only code 0 (OK) starts the queries; other setup results are just logged.
            case 0:
                // If the client is not ready the connection is restarted, but the query below is
                // still sent at once rather than waiting for that new connection.
                if (!billingClient.isReady()) {
                    Log.e("NewSubscriptions", "queryPurchases: BillingClient is not ready");
                    billingClient.startConnection(this);
                }
                QueryPurchasesParams inAppQueryParams = QueryPurchasesParams.newBuilder().setProductType("inapp").build();
                InAppPurchasesListener x = new InAppPurchasesListener(this);
                billingClient.queryPurchasesAsync(inAppQueryParams, x);

                if (!billingClient.isReady()) {
                    Log.e("NewSubscriptions", "queryPurchases: BillingClient is not ready");
                    billingClient.startConnection(this);
                }
                QueryPurchasesParams subsQueryParams = QueryPurchasesParams.newBuilder().setProductType("subs").build();
                // The result of this query arrives in onQueryPurchasesResponse.
                billingClient.queryPurchasesAsync(subsQueryParams, this);
                // Product details are requested after both purchase queries have been sent; the
                // two kinds of answer arrive independently.
                queryInAppSkuDetails();
        }
    }

    /**
     * For "inapp" returns five IDs, the last built from targetLanguageCode: code "de" gives
     * "com.seltavik.ld.lang.convert_target_language_de". Any other type yields just the monthly
     * subscription ID. Arrays.asList returns a fixed-size list.
     */
    public final List<String> getSkuList(String type) {
        List<String> skuList;
        String[] skuCodes = {
                "com.seltavik.ld.lang.global_premium",
                "com.seltavik.ld.lang.removeads",
                "com.seltavik.ld.lang.convert_target_full",
                "com.seltavik.ld.lang.convert_base_language",
                "com.seltavik.ld.lang.convert_target_language_" + subscriptionViewModel.targetLanguageCode
        };
        String skuSubscriptionMonth = "com.seltavik.ld.lang.subscription_onemonth";
        if (type.equals("inapp")) {
            skuList = Arrays.asList(skuCodes);
        } else {
            skuList = Arrays.asList(skuSubscriptionMonth);
        }
        return skuList;
    }

    // Collects in-app product details; once all are in, the subscription product is queried
    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> skuDetailsList) {
        int response = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        switch (response) {
            case 0:
                Log.i("NewSubscriptions", "onSkuDetailsResponse: " + response + " " + debugMessage);
                String sku = null;
                String skuType = null;
                // Each in-app query asks for one product, so a response normally holds one entry;
                // sku and skuType keep the last entry's values for the checks below.
                for (ProductDetails skuDetails : skuDetailsList) {
                    String price;
                    if (skuDetails.getProductType().equalsIgnoreCase("subs")) {
                        // The subscription price is the first pricing phase of the first offer; it
                        // is used only in the log line.
                        price = skuDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                    } else {
                        price = skuDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                    }
                    Log.i("NewSubscriptions", "onSkuDetailsResponse: skuType - " + skuDetails.getProductType() + ", sku - " +
                            skuDetails.getProductId() + ", price :- " + price);
                    this.skuDetailsList.add(skuDetails);
                    sku = skuDetails.getProductId();
                    skuType = skuDetails.getProductType();
                }

                Log.i("NewSubscriptions", "onSkuDetailsResponse: count " + this.skuDetailsList.size() + " -- " + expectedSkuCount);
                // The test product posts what has been gathered to testSkuDetails and starts a new
                // in-app round, which resets the accumulator and count.
                if (sku.equals("android.test.purchased")) {
                    Log.d("NewSubscriptions", "onSkuDetailsResponse: skusWithSkuDetail got it for test package.");
                    testSkuDetails.postValue(this.skuDetailsList);
                    queryInAppSkuDetails();
                    return;
                }

                // Round completion: with five expected products, responses one to four only add to
                // the list; after the fifth the size is 5, the list is posted and the subscription
                // query starts. A product returned with no details never adds an entry, so the
                // count is then not reached.
                if (skuType.equalsIgnoreCase("inapp") && expectedSkuCount == this.skuDetailsList.size()) {
                    inAppSkuDetails.postValue(this.skuDetailsList);
                    List<String> subsSkuCodes = getSkuList("subs");

                    // A new list is needed so the subscription details are not appended to the
                    // in-app list just posted.
                    if (this.skuDetailsList != null) {
                        this.skuDetailsList = null;
                        this.skuDetailsList = new ArrayList<>();
                    } else {
                        this.skuDetailsList = new ArrayList<>();
                    }

                    QueryProductDetailsParams.Builder params = QueryProductDetailsParams.newBuilder();
                    QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
                    // getSkuList("subs") has exactly one ID, so only index 0 is queried.
                    productBuilder.setProductId(subsSkuCodes.get(0));
                    productBuilder.setProductType("subs");
                    params.setProductList(java.util.Collections.singletonList(productBuilder.build()));

                    Log.i("NewSubscriptions", "querySkuDetailsAsync");
                    billingClient.queryProductDetailsAsync(params.build(), this);
                    Log.d("NewSubscriptions", "onSkuDetailsResponse: skusWithSkuDetail got it for InAPP and call getSubsDetails method.");
                }

                // Reached by the subscription query's own response, so the accumulator now holds
                // only subscription details.
                if (skuType.equalsIgnoreCase("subs")) {
                    Log.d("NewSubscriptions", "onSkuDetailsResponse: subsSkusWithSkuDetail got it for Sub and call subscriptionViewModel.setCardView method.");
                    subsSkuDetails.postValue(this.skuDetailsList);
                    subscriptionViewModel.checkCurrentSubscriptionStatus();
                }
                break;
            // Code 6 (ERROR) records the failure in analytics and logs it as an error.
            case 6:
                logPurchaseFailure();
                Log.e("NewSubscriptions", "onSkuDetailsResponse: " + response + " " + debugMessage);
                break;
            // These codes only record the analytics failure event, without a log line.
            case 7:
            case 5:
            case 4:
            case 3:
            case -1:
            case -2:
            case 8:
                logPurchaseFailure();
                break;
            case 1:
                logPurchaseFailure();
                Log.i("NewSubscriptions", "onSkuDetailsResponse: " + response + " " + debugMessage);
                break;
            // Code 2 (SERVICE_UNAVAILABLE) still asks the view model to re-check subscription
            // status before recording the failure.
            case 2:
                subscriptionViewModel.checkCurrentSubscriptionStatus();
                logPurchaseFailure();
                Log.e("NewSubscriptions", "onSkuDetailsResponse: " + response + " " + debugMessage);
                break;
            default:
                Log.wtf("NewSubscriptions", "onSkuDetailsResponse: " + response + " " + debugMessage);
                break;
        }
    }

    /**
     * The readiness check only logs; launchBillingFlow is called either way, and the purchase
     * result arrives later in onPurchasesUpdated.
     */
    public final void launchBillingFlow(NewSubscriptionsActivity activity, BillingFlowParams params) {
        if (!billingClient.isReady()) {
            Log.e("NewSubscriptions", "launchBillingFlow: BillingClient is not ready");
        }

        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d("NewSubscriptions", "launchBillingFlow: BillingResponse " + responseCode + " " + debugMessage);
    }


    /**
     * Counts purchases by acknowledgement state and acknowledges each unacknowledged one by its
     * token. For example, three purchases with one already acknowledged send two acknowledge
     * requests and log acknowledged=1 unacknowledged=2.
     */
    public final void processPurchases(List<Purchase> purchasesList) {
        Log.d("NewSubscriptions", purchasesList != null ? "processPurchases: " + purchasesList.size() + " purchase(s)" : "processPurchases: with no purchases");
        if (purchasesList != null) {
            System.out.println("ArrayStore processPurchases method call from NewBillingClientLifecycle after any purchase.");
            int acknowledgedCounter = 0;
            int unacknowledgedCounter = 0;
            for (Purchase purchase : purchasesList) {
                if (purchase.isAcknowledged()) {
                    acknowledgedCounter++;
                } else {
                    unacknowledgedCounter++;
                    String purchaseToken = purchase.getPurchaseToken();
                    Log.d("NewSubscriptions", "acknowledgePurchase");
                    AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                    // Acknowledgement is asynchronous; the full list is posted below before any
                    // acknowledge result comes back.
                    billingClient.acknowledgePurchase(acknowledgeParams, new AcknowledgeListener());
                }
            }
            Log.d("NewSubscriptions", "logAcknowledgementStatus: acknowledged=" +
                    acknowledgedCounter +
                    " unacknowledged=" +
                    unacknowledgedCounter);
            subscriptionViewModel.purchasesLiveData.postValue(purchasesList);
        } else {
            // A null list means no purchase to show, so only the in-progress flag is cleared.
            subscriptionViewModel.purchaseInProgress = false;
        }
    }

    /**
     * Takes a raw List; the type is compared ignoring case, any value other than "subs" goes to
     * inAppPurchases, and a null list is posted unchanged.
     */
    public final void processPurchased(String type, List purchasesList) {
        Log.d("NewSubscriptions", purchasesList != null ? "processPurchased: " + purchasesList.size() + " purchase(s)" : "processPurchased: with no purchases");
        if (type.equalsIgnoreCase("subs")) {
            subsPurchases.postValue(purchasesList);
        } else {
            inAppPurchases.postValue(purchasesList);
        }
    }

    /**
     * Runs on the observed owner's ON_CREATE; the connection result is delivered to
     * onBillingSetupFinished.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        Log.d("NewSubscriptions", "ON_CREATE");
        if (application == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // enablePendingPurchases and setListener(this) are set on the builder, so all purchase
        // updates come to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(application).enablePendingPurchases().setListener(this).build();
        if (!billingClient.isReady()) {
            Log.d("NewSubscriptions", "BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        Log.d("NewSubscriptions", "ON_DESTROY");
        // The connection is ended only while the client reports ready; otherwise destroy only
        // logs.
        if (billingClient.isReady()) {
            Log.d("NewSubscriptions", "BillingClient can only be used once -- closing connection");
            billingClient.endConnection();
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        Log.d("NewSubscriptions", "onBillingServiceDisconnected");
    }

    /**
     * Starts a detail round: records the expected count, gives the accumulator a fresh list, then
     * sends one query per product ID, five in all, each answered in onProductDetailsResponse in
     * whatever order they arrive.
     */
    public final void queryInAppSkuDetails() {
        List<String> skuList = new ArrayList<>();
        skuList = getSkuList("inapp");
        expectedSkuCount = skuList.size();
        if (this.skuDetailsList != null) {
            this.skuDetailsList = null;
            this.skuDetailsList = new ArrayList<>();
        } else {
            this.skuDetailsList = new ArrayList<>();
        }
        for (String skuCode : skuList) {
            QueryProductDetailsParams.Builder params = QueryProductDetailsParams.newBuilder();
            QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
            productBuilder.setProductId(skuCode);
            productBuilder.setProductType("inapp");
            params.setProductList(java.util.Collections.singletonList(productBuilder.build()));
            Log.i("NewSubscriptions", "querySkuDetailsAsync");
            billingClient.queryProductDetailsAsync(params.build(), this);
        }
    }

    /**
     * Records the failure as an analytics event with fixed category, action and label strings,
     * using the application context.
     */
    public final void logPurchaseFailure() {
        AnalyticsTracker.getInstance(application.getApplicationContext()).trackEvent("user_action", "premium_item_clicked", "premium_purchase_fail");
    }
}
