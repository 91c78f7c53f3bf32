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

import j3.a_2;
import j3.c_2;
import j3.d_2;
import j3.e_2;
import j3.f_2;
import j3.g_2;
import j3.h_2;
import j3.i_2;
import j3.j_2;
import j3.k_2;
import j3.l_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import app.analytics.AnalyticsTracker;


import app.subscription.InAppPurchasesListener;

import app.listeners.AcknowledgeListener;

/**
 * Lifecycle observer that builds the billing client on ON_CREATE and closes it on ON_DESTROY. This
 * instance is passed as the listener for purchase updates, setup, purchase queries and product
 * detail queries.
 */
public class NewBillingClientLifecycle implements LifecycleObserver, j_2, d_2, h_2, i_2 {

    public static volatile NewBillingClientLifecycle instance;
    public final Application application;
    public c_2 billingClient;

    public SubscriptionViewModel subscriptionViewModel;
    public MutableLiveData<List<Purchase>> subsPurchases = new MutableLiveData<>();
    public MutableLiveData<List<Purchase>> inAppPurchases = new MutableLiveData<>();
    public MutableLiveData<ArrayList<g_2>> subsSkuDetails = new MutableLiveData<>();
    public MutableLiveData<ArrayList<g_2>> inAppSkuDetails = new MutableLiveData<>();
    public MutableLiveData<ArrayList<g_2>> testSkuDetails = new MutableLiveData<>();

    /**
     * Set by queryInAppSkuDetails to the number of in-app products requested (five). m publishes
     * the in-app details only when the accumulated list reaches this size.
     */
    public int expectedSkuCount = 0;
    public ArrayList<g_2> skuDetailsList = null;

    public NewBillingClientLifecycle(Application application) {
        this.application = application;
    }

    @Override
    public final void f(f_2 billingResult, List<Purchase> purchases) {
        processPurchased("subs", purchases);
    }

    @Override
    public final void K(f_2 billingResult, List<Purchase> purchases) {
        int response = billingResult.a;
        String debugMessage = billingResult.b;
        Log.d("NewSubscriptions", "onPurchasesUpdated: " + response + " " + debugMessage);
        switch (response) {
            case 0:
                if (purchases == null) {
                    Log.d("NewSubscriptions", "onPurchasesUpdated: null purchase list");
                    processPurchases(null);
                } else {
                    processPurchases(purchases);
                }
                break;
            case 1:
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
    public final void d(f_2 billingResult) {
        int response = billingResult.a;
        String debugMessage = billingResult.b;
        Log.d("NewSubscriptions", "onBillingSetupFinished: " + response + " " + debugMessage);
        switch (response) {
            case 0:
                if (!billingClient.m0()) {
                    Log.e("NewSubscriptions", "queryPurchases: BillingClient is not ready");
                    billingClient.p0(this);
                }
                l_2.a_2 paramsInApp = new l_2.a_2();
                paramsInApp.a = "inapp";
                l_2 inAppQueryParams = paramsInApp.a();
                InAppPurchasesListener x = new InAppPurchasesListener(this);
                billingClient.u0(inAppQueryParams.a, x);

                if (!billingClient.m0()) {
                    Log.e("NewSubscriptions", "queryPurchases: BillingClient is not ready");
                    billingClient.p0(this);
                }
                l_2.a_2 paramsSubs = new l_2.a_2();
                paramsSubs.a = "subs";
                l_2 subsQueryParams = paramsSubs.a();
                billingClient.u0(subsQueryParams.a, this);
                queryInAppSkuDetails();
        }
    }

    /**
     * The in-app list reads targetLanguageCode at call time, so subscriptionViewModel must already
     * be set. Any type other than "inapp" yields the single monthly subscription ID.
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
    public final void m(f_2 billingResult, ArrayList skuDetailsList) {
        int response = billingResult.a;
        String debugMessage = billingResult.b;

        switch (response) {
            case 0:
                Log.i("NewSubscriptions", "onSkuDetailsResponse: " + response + " " + debugMessage);
                String sku = null;
                String skuType = null;
                // Each in-app request is for one product, so every callback adds its entries to
                // the shared list until the expected count is reached.
                for (g_2 skuDetails : (ArrayList<g_2>) skuDetailsList) {
                    String price;
                    if (skuDetails.d.equalsIgnoreCase("subs")) {
                        // Subscription prices come from the first element of two nested lists. An
                        // empty list there throws IndexOutOfBoundsException.
                        price = skuDetails.g.get(0).b.a.get(0).a;
                    } else {
                        price = skuDetails.a().a;
                    }
                    Log.i("NewSubscriptions", "onSkuDetailsResponse: skuType - " + skuDetails.d + ", sku - " +
                            skuDetails.c + ", price :- " + price);
                    this.skuDetailsList.add(skuDetails);
                    sku = skuDetails.c;
                    skuType = skuDetails.d;
                }

                Log.i("NewSubscriptions", "onSkuDetailsResponse: count " + this.skuDetailsList.size() + " -- " + expectedSkuCount);
                // The test product publishes to testSkuDetails and restarts the in-app queries.
                // That resets both the accumulated list and the expected count.
                if (sku.equals("android.test.purchased")) {
                    Log.d("NewSubscriptions", "onSkuDetailsResponse: skusWithSkuDetail got it for test package.");
                    testSkuDetails.postValue(this.skuDetailsList);
                    queryInAppSkuDetails();
                    return;
                }

                // For example, five in-app products give expectedSkuCount 5, so the list is
                // published on the callback that brings it to 5 entries.
                if (skuType.equalsIgnoreCase("inapp") && expectedSkuCount == this.skuDetailsList.size()) {
                    inAppSkuDetails.postValue(this.skuDetailsList);
                    List<String> subsSkuCodes = getSkuList("subs");

                    // The list is replaced rather than cleared, because the old list object has
                    // just been published to inAppSkuDetails. Clearing it would empty the
                    // published value.
                    if (this.skuDetailsList != null) {
                        this.skuDetailsList = null;
                        this.skuDetailsList = new ArrayList<>();
                    } else {
                        this.skuDetailsList = new ArrayList<>();
                    }

                    k_2.a_2 params = new k_2.a_2();
                    k_2.b_2.a_2 productBuilder = new k_2.b_2.a_2();
                    productBuilder.a = subsSkuCodes.get(0);
                    productBuilder.b = "subs";
                    params.a(java.util.Collections.singletonList(productBuilder.a()));

                    Log.i("NewSubscriptions", "querySkuDetailsAsync");
                    billingClient.o0(new k_2(params), this);
                    Log.d("NewSubscriptions", "onSkuDetailsResponse: skusWithSkuDetail got it for InAPP and call getSubsDetails method.");
                }

                // The list was replaced before the subscription query was issued, so here it holds
                // only subscription entries.
                if (skuType.equalsIgnoreCase("subs")) {
                    Log.d("NewSubscriptions", "onSkuDetailsResponse: subsSkusWithSkuDetail got it for Sub and call subscriptionViewModel.setCardView method.");
                    subsSkuDetails.postValue(this.skuDetailsList);
                    subscriptionViewModel.checkCurrentSubscriptionStatus();
                }
                break;
            case 6:
                // Every error code records the failure event. Code 2 also re-checks subscription
                // status. Unknown codes are only logged.
                logPurchaseFailure();
                Log.e("NewSubscriptions", "onSkuDetailsResponse: " + response + " " + debugMessage);
                break;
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

    public final void launchBillingFlow(NewSubscriptionsActivity activity, e_2 params) {
        if (!billingClient.m0()) {
            Log.e("NewSubscriptions", "launchBillingFlow: BillingClient is not ready");
        }

        // The billing result is only logged. The outcome of the purchase arrives later in K.
        f_2 billingResult = billingClient.n0(activity, params);
        int responseCode = billingResult.a;
        String debugMessage = billingResult.b;
        Log.d("NewSubscriptions", "launchBillingFlow: BillingResponse " + responseCode + " " + debugMessage);
    }


    public final void processPurchases(List<Purchase> purchasesList) {
        Log.d("NewSubscriptions", purchasesList != null ? "processPurchases: " + purchasesList.size() + " purchase(s)" : "processPurchases: with no purchases");
        if (purchasesList != null) {
            System.out.println("ArrayStore processPurchases method call from NewBillingClientLifecycle after any purchase.");
            int acknowledgedCounter = 0;
            int unacknowledgedCounter = 0;
            for (Purchase purchase : purchasesList) {
                // A purchase without an "acknowledged" key counts as acknowledged and is not sent
                // for acknowledgement.
                if (purchase.c.optBoolean("acknowledged", true)) {
                    acknowledgedCounter++;
                } else {
                    unacknowledgedCounter++;
                    String purchaseToken = purchase.d();
                    Log.d("NewSubscriptions", "acknowledgePurchase");
                    new a_2.a_3();
                    // A null token throws before any request is sent. That stops the loop, and the
                    // list is never published.
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    a_2 acknowledgeParams = new a_2();
                    acknowledgeParams.a = purchaseToken;
                    // Each unacknowledged purchase gets its own request. Its result goes to
                    // AcknowledgeListener, not back to this class.
                    billingClient.l0(acknowledgeParams, new AcknowledgeListener());
                }
            }
            Log.d("NewSubscriptions", "logAcknowledgementStatus: acknowledged=" +
                    acknowledgedCounter +
                    " unacknowledged=" +
                    unacknowledgedCounter);
            // The whole list is published, whatever its acknowledgement state.
            subscriptionViewModel.purchasesLiveData.postValue(purchasesList);
        } else {
            // Only a null list clears purchaseInProgress here. A non-null list leaves it to the
            // view model.
            subscriptionViewModel.purchaseInProgress = false;
        }
    }

    public final void processPurchased(String type, List purchasesList) {
        Log.d("NewSubscriptions", purchasesList != null ? "processPurchased: " + purchasesList.size() + " purchase(s)" : "processPurchased: with no purchases");
        // The type match ignores case. Anything other than "subs" is stored as in-app, and a null
        // list is published as it is.
        if (type.equalsIgnoreCase("subs")) {
            subsPurchases.postValue(purchasesList);
        } else {
            inAppPurchases.postValue(purchasesList);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        Log.d("NewSubscriptions", "ON_CREATE");
        // Checked before the client is built, because the client needs the application context.
        if (application == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        billingClient = new c_2(true, application, this);
        if (!billingClient.m0()) {
            Log.d("NewSubscriptions", "BillingClient: Start connection...");
            billingClient.p0(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        Log.d("NewSubscriptions", "ON_DESTROY");
        // The client is closed only when the readiness check passes. The next ON_CREATE builds a
        // new client rather than reusing this one.
        if (billingClient.m0()) {
            Log.d("NewSubscriptions", "BillingClient can only be used once -- closing connection");
            billingClient.p();
        }
    }

    @Override
    public final void j() {
        // A disconnect is only logged. Reconnection happens only in create or in d.
        Log.d("NewSubscriptions", "onBillingServiceDisconnected");
    }

    public final void queryInAppSkuDetails() {
        List<String> skuList = new ArrayList<>();
        skuList = getSkuList("inapp");
        // Set before any request is sent, so that every response is compared against this request
        // batch.
        expectedSkuCount = skuList.size();
        // The list is reset before the requests go out, so entries from an earlier batch are never
        // counted.
        if (this.skuDetailsList != null) {
            this.skuDetailsList = null;
            this.skuDetailsList = new ArrayList<>();
        } else {
            this.skuDetailsList = new ArrayList<>();
        }
        for (String skuCode : skuList) {
            k_2.a_2 params = new k_2.a_2();
            k_2.b_2.a_2 productBuilder = new k_2.b_2.a_2();
            productBuilder.a = skuCode;
            productBuilder.b = "inapp";
            params.a(java.util.Collections.singletonList(productBuilder.a()));
            Log.i("NewSubscriptions", "querySkuDetailsAsync");
            billingClient.o0(new k_2(params), this);
        }
    }

    /**
     * Sends the "premium_purchase_fail" event under category "user_action" and action
     * "premium_item_clicked".
     */
    public final void logPurchaseFailure() {
        AnalyticsTracker.getInstance(application.getApplicationContext()).trackEvent("user_action", "premium_item_clicked", "premium_purchase_fail");
    }
}
