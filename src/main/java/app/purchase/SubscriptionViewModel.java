/*
 * Backs the purchase screen. It reads purchase and product LiveData taken from the application's
 * billing lifecycle object, picks the text and state for the subscription card, and builds
 * BillingFlowParams that it posts as events for the activity to launch. It also shows a dialog for
 * restoring in-app products. prefs, prefsEditor, labels, context, activity and targetLanguageCode
 * are never set here, so they must be assigned before most methods run. Card updates go
 * checkCurrentSubscriptionStatus, then setCardDetails, then a runnable on the activity's UI
 * thread. restorePurchases either opens the restore dialog or calls launchBillingFlow, and the
 * go_for_purchase preference gates both.
 */
package app.purchase;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.Purchase;
import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.seltavik.ld.lang.subscription.ui.NewSubscriptionsActivity;
import com.seltavik.ld.lang.subscription.ui.SubscriptionAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ma.ldlang.europe2.R;


import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import app.analytics.AnalyticsTracker;

import app.callbacks.SubscriptionCallbacks;
import app.listeners.ActionClickListener;
import app.listeners.DialogButtonListener;
import app.listeners.MultiClickListener;
import app.listeners.MultiClickListener3;

import app.adapter.PurchaseClickListener;

import app.model.SubscriptionDetail;

import app.subscription.PurchaseRestoreCallback;
import app.subscription.PurchasedLanguageStore;
import app.subscription.SubscriptionManager;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;

import app.model.SubscriptionItem;
import app.db.UserDatabase;
import app.db.WordQuery;

/**
 * Holds screen state that outlives configuration changes. Several public fields are filled by
 * callers, and the methods read them directly, so the object works only after the activity has set
 * them.
 */
public final class SubscriptionViewModel extends androidx.lifecycle.AndroidViewModel {
    /**
     * Subscription purchases reported by the billing lifecycle object. The same LiveData instance
     * is shared, so values set there are visible here without copying.
     */
    public final MutableLiveData<List<Purchase>> subscriptionPurchases;
    /**
     * Subscription ProductDetails list. onPlanCardClick always buys the element at index 0, so
     * that entry must exist and carry at least one offer.
     */
    public MutableLiveData<ArrayList<ProductDetails>> subscriptionProductsLiveData;
    public final MutableLiveData<List<Purchase>> inAppPurchases;
    /**
     * Product bought by launchBillingFlow. It must be assigned before that call, because its
     * product id is read without a null check.
     */
    public ProductDetails selectedProduct;
    /**
     * Starts as null and is not filled by any method here.
     */
    public ArrayList<SubscriptionItem> subscriptionEntries = null;
    /**
     * Display strings keyed by label name. Lookups for keys that are absent give null, which then
     * lands in TextViews or dialog text. Keys read through Objects.requireNonNull or with
     * replaceAll called on the result throw instead.
     */
    public HashMap<String, String> labels;
    public SubscriptionAdapter subscriptionAdapter;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Carries in-app BillingFlowParams from launchBillingFlow to an observer, using postValue so
     * it may be called off the main thread.
     */
    public SingleLiveEvent<BillingFlowParams> purchaseFlowLiveData = new SingleLiveEvent<>();
    /**
     * Carries the subscription BillingFlowParams built in onPlanCardClick, posted the same way as
     * purchaseFlowLiveData.
     */
    public SingleLiveEvent<BillingFlowParams> subscribeFlowLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<List<Purchase>> purchasesLiveData = new SingleLiveEvent<>();
    public MutableLiveData<ArrayList<ProductDetails>> inAppProductsLiveData;
    /**
     * Titles shown in the restore dialog, index-aligned with purchasedProductIds. Both lists are
     * recreated on every restorePurchases call.
     */
    public ArrayList<String> purchasedTitles;
    public ArrayList<String> purchasedProductIds;
    public Boolean isInitialized = false;
    public Boolean isRestoring = false;
    public Boolean isLoggedIn = false;
    public Boolean isGuest = false;
    public String targetLanguageCode;
    public String pendingSku = null;
    public boolean loginPending = false;
    /**
     * Set by checkCurrentSubscriptionStatus to the last subscription purchase in the list, and
     * then passed to PurchasedCardUpdater by setCardDetails.
     */
    public Purchase currentPurchase = null;
    /**
     * Equals thirty days in milliseconds: 30 × 86,400,000 = 2,592,000,000.
     */
    public long subscriptionDurationMillis = 2592000000L;
    /**
     * Upper-case language names loaded once from WordQuery when the object is constructed.
     */
    public final ArrayList<String> productIds;
    public Context context;
    public NewSubscriptionsActivity activity;
    /**
     * Guards onPlanCardClick so that only one subscription flow is posted. It is set to true there
     * and is not cleared in this class.
     */
    public boolean purchaseInProgress = false;

    /**
     * The Application must be a GlobalApplication, otherwise the cast throws ClassCastException.
     * The purchase and product LiveData fields become references to the billing lifecycle's own
     * objects.
     */
    public SubscriptionViewModel(Application application) {
        super(application);
        GlobalApplication globalApplication = (GlobalApplication) application;

        subscriptionPurchases = globalApplication.getBillingClientLifecycle().subsPurchases;

        inAppPurchases = globalApplication.getBillingClientLifecycle().inAppPurchases;

        subscriptionProductsLiveData = globalApplication.getBillingClientLifecycle().subsSkuDetails;

        inAppProductsLiveData = globalApplication.getBillingClientLifecycle().inAppSkuDetails;

        final MutableLiveData<ArrayList<ProductDetails>> entriesLiveData = globalApplication
                .getBillingClientLifecycle().testSkuDetails;
        productIds = WordQuery.getInstance(context).getLanguageNamesUpper();
    }

    /**
     * Scans the billing client's in-app purchases for products the user owns whose local
     * preference flag is still false. If any are found, it lists them in a dialog that also has an
     * optional purchase section for sku. Otherwise it may start the billing flow for sku. If
     * neither applies, it shows a toast that nothing was purchased. sku may be null, meaning
     * restore only.
     */
    public final void restorePurchases(String sku) {
        this.purchasedTitles = new ArrayList<>();
        this.purchasedProductIds = new ArrayList<>();
        System.out.println("purchasedInApps is size :- "
                + (this.inAppPurchases.getValue() != null ? this.inAppPurchases.getValue().size() : 0));
        // A null or empty purchase list skips the scan and goes straight to the else branch, which
        // starts the billing flow when sku is given.
        if (this.inAppPurchases.getValue() != null && this.inAppPurchases.getValue().size() > 0) {
            Iterator purchaseIterator = this.inAppPurchases.getValue().iterator();

            while (purchaseIterator.hasNext()) {
                Purchase purchase = (Purchase) purchaseIterator.next();
                // A single Purchase can list several products, so each product id is checked
                // against every known id below.
                ArrayList<String> purchaseList = purchase.getProducts();
                if (purchaseList.size() > 0) {
                    for (int j = 0; j < purchaseList.size(); ++j) {
                        // Each id is added only when its preference flag is still false, so
                        // products already unlocked locally are not offered again. For example,
                        // owning removeads while ads_words_free_purchased is true adds nothing for
                        // it.
                        if (((String) purchaseList.get(j)).equals("com.seltavik.ld.lang.upgrade_premium") && !this.prefs.getBoolean("full_package_purchased", false)) {
                            this.purchasedProductIds.add("com.seltavik.ld.lang.upgrade_premium");
                            this.purchasedTitles.add(this.labels.get("lblFullPackageForSingleTitle"));
                        }

                        if (((String) purchaseList.get(j)).equals("com.seltavik.ld.lang.convert_base_language") && !this.prefs.getBoolean("base_convertion_purchased", false)) {
                            this.purchasedProductIds.add("com.seltavik.ld.lang.convert_base_language");
                            this.purchasedTitles.add(this.labels.get("lblbaseLanguagesPackageTitle"));
                        }

                        if (((String) purchaseList.get(j)).equals("com.seltavik.ld.lang.removeads") && !this.prefs.getBoolean("ads_words_free_purchased", false)) {
                            this.purchasedProductIds.add("com.seltavik.ld.lang.removeads");
                            this.purchasedTitles.add(this.labels.get("lblWordsInappMsg"));
                        }

                        if (((String) purchaseList.get(j)).equals("com.seltavik.ld.lang.ads") && !this.prefs.getBoolean("ads_free_purchased", false)) {
                            this.purchasedProductIds.add("com.seltavik.ld.lang.ads");
                            this.purchasedTitles.add(this.labels.get("lblAdsFreePackageTitle"));
                        }

                        if (((String) purchaseList.get(j)).equals("com.seltavik.ld.lang.convert_target_full") && !this.prefs.getBoolean("target_full_purchased", false)) {
                            this.purchasedProductIds.add("com.seltavik.ld.lang.convert_target_full");
                            this.purchasedTitles.add(this.labels.get("lblAccessAllTargetLanguages"));
                        }

                        // global_premium shares the full_package_purchased flag and the title with
                        // upgrade_premium. If both are owned and the flag is false, two rows with
                        // the same title appear.
                        if (((String) purchaseList.get(j)).equals("com.seltavik.ld.lang.global_premium") && !this.prefs.getBoolean("full_package_purchased", false)) {
                            this.purchasedProductIds.add("com.seltavik.ld.lang.global_premium");
                            this.purchasedTitles.add(this.labels.get("lblFullPackageForSingleTitle"));
                        }

                        // A single-target product matches only when its suffix equals the current
                        // targetLanguageCode, and only while
                        // ActionBarHomeActivity.isRewardedLoading is false. Products for other
                        // languages are ignored.
                        if (!ActionBarHomeActivity.isRewardedLoading && ((String) purchaseList.get(j)).equals("com.seltavik.ld.lang.convert_target_language_" + this.targetLanguageCode) && !this.prefs.getBoolean("target_full_purchased", false)) {
                            this.purchasedProductIds.add("com.seltavik.ld.lang.convert_target_language_" + this.targetLanguageCode);
                            String langColumn = WordQuery.getInstance(this.context).getLanguageColumn(this.prefs.getString("base_language_name", ""), this.prefs.getInt("target_language_id", 0));
                            // The '@' in the label is replaced by the language column name. For
                            // example, a label "Unlock @" with the column FRENCH becomes "Unlock
                            // FRENCH".
                            this.purchasedTitles.add(((String) Objects.requireNonNull(this.labels.get("lblAccessparticularLanguage"))).replace("@", langColumn));
                        }
                    }
                }
            }

            if (this.purchasedProductIds.size() > 0) {
                // The go_for_purchase preference defaults to true and is set to false once a
                // dialog or billing flow has been triggered. After that, this branch returns
                // without a dialog and without the toast.
                if (!this.prefs.getBoolean("go_for_purchase", true)) {
                    return;
                }

                // Restore dialog listing up to seven restorable packages
                Dialog ddd = new Dialog(context);
                ddd.setContentView(R.layout.restore_bepro_layout);
                // The layout offers seven fixed package rows. Titles fill them in the order found,
                // so the first title goes to row 0.
                LinearLayout[] packageLayouts = new LinearLayout[7];
                TextView[] pakageTitleList = new TextView[7];
                TextView tvRestore = ddd.findViewById(R.id.custom_tv_restore);
                tvRestore.setMovementMethod(new ScrollingMovementMethod());

                TextView tvPurcahse = ddd.findViewById(R.id.tv_purchase);
                tvPurcahse.setMovementMethod(new ScrollingMovementMethod());

                LinearLayout linearBepro = ddd.findViewById(R.id.custom_ll_bepro);
                TextView tvRestor_msg = ddd.findViewById(R.id.tv_restore_msg);
                tvRestor_msg.setMovementMethod(new ScrollingMovementMethod());

                RelativeLayout rlRestorebutton = ddd.findViewById(R.id.restore_btn);
                RelativeLayout rlPurchaseButton = ddd.findViewById(R.id.purchase_btn);

                pakageTitleList[0] = ddd.findViewById(R.id.tv_firstPackage);
                pakageTitleList[0].setMovementMethod(new ScrollingMovementMethod());
                pakageTitleList[1] = ddd.findViewById(R.id.tv_secondPackage);
                pakageTitleList[1].setMovementMethod(new ScrollingMovementMethod());
                pakageTitleList[2] = ddd.findViewById(R.id.tv_thirdPackage);
                pakageTitleList[2].setMovementMethod(new ScrollingMovementMethod());
                pakageTitleList[3] = ddd.findViewById(R.id.tv_fourthPackage);
                pakageTitleList[3].setMovementMethod(new ScrollingMovementMethod());
                pakageTitleList[4] = ddd.findViewById(R.id.tv_fivethPackage);
                pakageTitleList[4].setMovementMethod(new ScrollingMovementMethod());
                pakageTitleList[5] = ddd.findViewById(R.id.tv_sixthPackage);
                pakageTitleList[5].setMovementMethod(new ScrollingMovementMethod());
                pakageTitleList[6] = ddd.findViewById(R.id.tv_seventhPackage);
                pakageTitleList[6].setMovementMethod(new ScrollingMovementMethod());

                TextView tvBepro = ddd.findViewById(R.id.tv_bepro);
                tvBepro.setMovementMethod(new ScrollingMovementMethod());

                packageLayouts[0] = ddd.findViewById(R.id.ll_firstPackage);
                packageLayouts[1] = ddd.findViewById(R.id.ll_secondPackage);
                packageLayouts[2] = ddd.findViewById(R.id.ll_thirdPackage);
                packageLayouts[3] = ddd.findViewById(R.id.ll_fourthPackage);
                packageLayouts[4] = ddd.findViewById(R.id.ll_fivethPackage);
                packageLayouts[5] = ddd.findViewById(R.id.ll_sixthPackage);
                packageLayouts[6] = ddd.findViewById(R.id.ll_seventhPackage);

                // All rows start hidden, and the loop below shows one row per found title. With
                // two titles, rows 0 and 1 are visible and rows 2 to 6 stay hidden.
                for (int i = 0; i < 7; i++) {
                    packageLayouts[i].setVisibility(View.GONE);
                }

                ddd.setCancelable(true);
                rlRestorebutton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.restore_button));
                rlPurchaseButton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.bepro_button));
                tvRestor_msg.setText(this.labels.get("msgInAppRestoreAlert"));
                tvRestore.setText(this.labels.get("lblRestoreInApp"));

                for (int i = 0; i < this.purchasedTitles.size(); ++i) {
                    packageLayouts[i].setVisibility(View.VISIBLE);
                    pakageTitleList[i].setText(purchasedTitles.get(i));
                    System.out.println("print msg :- " + this.purchasedTitles.get(i));
                }

                // The purchase section appears only when a sku was requested. With no sku, the
                // dialog offers restore alone.
                if (sku != null) {
                    boolean flag = false;

                    // The comparison ignores case. The loop runs to the end even after a match,
                    // but the result is only whether any id matched.
                    for (int i = 0; i < this.purchasedProductIds.size(); ++i) {
                        if (this.purchasedProductIds.get(i).equalsIgnoreCase(sku)) {
                            flag = true;
                        }
                    }

                    // Offer the requested product only when it is not among the restorable ones
                    if (!flag) {
                        // Only these four skus set the purchase text. Any other non-restorable
                        // sku, such as convert_base_language, still shows the section, but
                        // tvPurcahse keeps its layout text.
                        if (sku.equalsIgnoreCase("com.seltavik.ld.lang.removeads")) {
                            tvPurcahse.setText(this.labels.get("lblWordsInappMsg"));
                        } else if (sku.equalsIgnoreCase("com.seltavik.ld.lang.ads")) {
                            tvPurcahse.setText(this.labels.get("lblMsgADsFreePurhase"));
                        } else if (sku.equalsIgnoreCase("com.seltavik.ld.lang.global_premium")) {
                            tvPurcahse.setText(this.labels.get("lblFullAppInappTitle"));
                        } else if (sku.equalsIgnoreCase("com.seltavik.ld.lang.convert_target_language_" + this.targetLanguageCode)) {
                            tvPurcahse.setText(this.labels.get("lblSingleTargetInappTitle"));
                        }

                        tvBepro.setText(this.labels.get("lblBePro"));
                        linearBepro.setVisibility(View.VISIBLE);
                    } else {
                        linearBepro.setVisibility(View.GONE);
                    }
                } else {
                    linearBepro.setVisibility(View.GONE);
                }

                // The restore and purchase buttons get listeners holding this ViewModel and the
                // dialog, so they can act on both. The two text views get listeners given the
                // button layouts instead.
                rlRestorebutton.setOnClickListener(new PurchaseClickListener(1, this, ddd));
                tvRestore.setOnClickListener(new ActionClickListener(8, rlRestorebutton));
                rlPurchaseButton.setOnClickListener(new MultiClickListener3(2, this, ddd));
                tvBepro.setOnClickListener(new MultiClickListener(9, rlPurchaseButton));
                ddd.setOnDismissListener(new SubscriptionDismissListener(this, ddd));
                // Showing a dialog on a finishing activity fails with a window error, so the
                // dialog is skipped in that case. The flag below is still set to false.
                if (!((NewSubscriptionsActivity) activity).isFinishing()) {
                    ddd.show();
                }

                this.prefsEditor.putBoolean("go_for_purchase", false).apply();
                return;
            } else if (sku != null) {
                if (!this.prefs.getBoolean("go_for_purchase", true)) {
                    return;
                }

                launchBillingFlow();
                this.prefsEditor.putBoolean("go_for_purchase", false).apply();
                return;
            }
        } else {
            // No in-app purchases at all. A requested sku goes straight to launchBillingFlow,
            // which itself checks the network.
            if (sku != null) {
                if (!this.prefs.getBoolean("go_for_purchase", true)) {
                    return;
                }

                System.out.println("purchasedInApps call for purchase");
                launchBillingFlow();
                this.prefsEditor.putBoolean("go_for_purchase", false).apply();
                return;
            }
        }

        // Reached when sku is null and nothing is restorable. That covers an empty purchase list
        // as well as purchases whose flags are all already set.
        SubscriptionManager.showFontToast(this.context, this.labels.get("lblAlertRestoreUnpurchased"));
    }

    /**
     * Records an analytics event, then queries the signed-in user's inapp_details subcollection in
     * Firestore, filtered on a fixed app_name value. The result goes to PurchaseRestoreCallback.
     * With no current user, only the event is recorded and nothing else happens.
     */
    public final void fetchPurchaseDetailsFromFirestore() {
        AnalyticsTracker.getInstance(this.context).getClass();
        AnalyticsTracker.trackEvent("premium_restore_clicked");
        Context ctx = this.context;
        // Callbacks handed to PurchaseRestoreCallback. They let it show progress on this
        // ViewModel's activity and fall back to restorePurchases.
        SubscriptionCallbacks inProgressCallbacks = new SubscriptionCallbacks() {
            // Not called here. PurchaseRestoreCallback receives it. The message comes from
            // ActionBarHomeActivity.translations, not this.labels.
            @Override
            public void showRestoreProgress() {
                ((NewSubscriptionsActivity) activity).binding.progressLayout.setVisibility(View.VISIBLE);
                ((NewSubscriptionsActivity) activity).binding.progressMessage.setText(ActionBarHomeActivity.translations.get("lblRestorationProgressMsg"));
                ((NewSubscriptionsActivity) activity).getWindow().setFlags(16, 16);
            }

            // Nothing could be restored from Firestore: fall back to the purchases the billing
            // client reported (no sku, so only restorable ones are offered).
            @Override
            public void onFailure(Exception e) {
                restorePurchases(null);
            }
        };
        Log.d("NewSubscriptions", "call to method getInAppAndSubDetailsFromFirebase.");
        // Starts empty, and PurchaseRestoreCallback receives it together with the query result.
        ArrayList<String> ids = new ArrayList<>();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            db.collection("user_detail")
                    .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .collection("inapp_details")
                    .whereEqualTo("app_name", "European Vol2")
                    .get()
                    .addOnCompleteListener(new PurchaseRestoreCallback(ctx, inProgressCallbacks, ids));
        }
    }

    /**
     * Handles a tap on the subscription card. Without a network it shows the internet error
     * dialog. With no user or an anonymous user, it sets login preferences and taps the navigation
     * header to start sign-in. With a non-anonymous user and no flow in progress, it posts
     * subscription BillingFlowParams.
     */
    public final void onPlanCardClick() {
        if (SubscriptionManager.isNetworkConnected(context)) {
            // No user at all also sets guest_login_not_show, which the anonymous branch does not.
            // Both branches store this.context in a static field before triggering login.
            if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                this.prefsEditor.putBoolean("guest_login_not_show", true).apply();
                this.prefsEditor.putBoolean("login_from_subscription_page", true).apply();
                ActionBarWithNavigationActivity.subscriptionContext = this.context;
                ActionBarWithNavigationActivity.navHeaderText.performClick();
                Log.d("NewSubscriptions", "onCardClick: call for login when no login exist.");
            } else if (FirebaseAuth.getInstance().getCurrentUser().isAnonymous()) {
                this.prefsEditor.putBoolean("login_from_subscription_page", true).apply();
                ActionBarWithNavigationActivity.subscriptionContext = this.context;
                ActionBarWithNavigationActivity.navHeaderText.performClick();
                Log.d("NewSubscriptions", "onCardClick: call for login when guest login exist.");
            }

            // The user is checked again after the login tap. If login did not complete
            // synchronously, no billing flow is posted on this click.
            if (FirebaseAuth.getInstance().getCurrentUser() != null && !FirebaseAuth.getInstance().getCurrentUser().isAnonymous() && !purchaseInProgress) {
                purchaseInProgress = true;
                BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder;
                productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                // Objects.requireNonNull throws NullPointerException if the product list was never
                // posted, and get(0) throws on an empty list.
                ProductDetails productDetails = Objects.requireNonNull(subscriptionProductsLiveData.getValue()).get(0);
                productDetailsParamsBuilder.setProductDetails(productDetails);

                // The offer token always comes from the first offer of the first product. That
                // list must be non-null and non-empty.
                productDetailsParamsBuilder.setOfferToken(Objects.requireNonNull(subscriptionProductsLiveData.getValue().get(0).getSubscriptionOfferDetails()).get(0).getOfferToken());

                // The billing builder takes one ProductDetailsParams per product. One subscription
                // is bought, so the list has a single entry, copied into a mutable ArrayList.
                List productDetailsParamsList = java.util.Collections.singletonList(productDetailsParamsBuilder.build());
                BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                builder.setProductDetailsParamsList(new ArrayList<>(productDetailsParamsList));
                BillingFlowParams billingFlowParams = builder.build();
                AnalyticsTracker.getInstance(context).getClass();
                AnalyticsTracker.trackAction("user_action", "premium_item_clicked", "premium_hsubs_one_month_purchase_called");
                // The activity's observer launches the flow. postValue lets this run from any
                // thread.
                subscribeFlowLiveData.postValue(billingFlowParams);
            }
        } else {
            showInternetErrorDialog();
        }
    }

    /**
     * Formats the expiry time as dd/MM/yyyy in the default locale and time zone. Both branches of
     * the clock-mode check build the same pattern.
     */
    public final String formatExpiryDate(SubscriptionDetail subscriptionDetail) {
        DateFormat dateFormat = !android.text.format.DateFormat.is24HourFormat(context) ? new SimpleDateFormat("dd/MM/yyyy") : new SimpleDateFormat("dd/MM/yyyy");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(subscriptionDetail.expireTime);
        return dateFormat.format(cal.getTime());
    }

    public final String formatExpiryTime(SubscriptionDetail subscriptionDetail) {
        // The device clock setting picks the pattern: HH:mm for 24-hour mode, hh:mm a otherwise.
        // For example, 14:05 becomes "14:05" or "02:05 PM".
        DateFormat dateFormat = android.text.format.DateFormat.is24HourFormat(context) ? new SimpleDateFormat("HH:mm") : new SimpleDateFormat("hh:mm a");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(subscriptionDetail.expireTime);
        return dateFormat.format(cal.getTime());
    }

    /**
     * Sends card text to the activity on the UI thread. A purchaseState of 0 selects the
     * no-purchase card updater, and any other value selects the purchased-card updater, which also
     * receives currentPurchase.
     */
    public final void setCardDetails(String cardDetail, int purchaseState) {
        Log.i("NewSubscriptions", "call method is setCardDetails ");
        if (purchaseState == 0) {
            NewSubscriptionsActivity subscriptionsActivity = (NewSubscriptionsActivity) activity;
            subscriptionsActivity.runOnUiThread(new AdapterNoPurchaseUpdater(subscriptionsActivity,
                    inAppProductsLiveData, cardDetail, subscriptionProductsLiveData));
        } else {
            NewSubscriptionsActivity subscriptionsActivity = (NewSubscriptionsActivity) activity;
            subscriptionsActivity.runOnUiThread(new PurchasedCardUpdater(subscriptionsActivity, cardDetail,
                    inAppProductsLiveData, currentPurchase, subscriptionProductsLiveData));
        }
    }

    /**
     * Saves single-target languages bought in-app, then decides the card text. An acknowledged
     * billing subscription uses the expiry stored in UserDatabase. Otherwise the local table alone
     * decides: a live entry shows its expiry, an expired one is deleted and the buy message is
     * shown.
     */
    public final void checkCurrentSubscriptionStatus() {
        long currentTime;
        String detailText;
        String setText;
        String expireDate;
        List<Purchase> inAppPurchasesList;
        // Store the single target languages bought as in-app products
        if (inAppPurchases.getValue() != null) {
            inAppPurchasesList = inAppPurchases.getValue();
            ArrayList<String> languages = new ArrayList<>();
            for (Purchase purchase : inAppPurchasesList) {
                // Only the first product id of each purchase is checked, and the fixed prefix is
                // stripped from it to leave the language suffix.
                if (purchase.getProducts().get(0).contains("com.seltavik.ld.lang.convert_target_language_")) {
                    languages.add(purchase.getProducts().get(0).replaceAll("com.seltavik.ld.lang.convert_target_language_", ""));
                }
            }
            PurchasedLanguageStore mStore = new PurchasedLanguageStore();
            mStore.loadPurchasedLanguages(context);
            for (int i = 0; i < languages.size(); i++) {
                System.out.println("ArrayStore call to add getPurchasedSingleLang.");
                // Underscores become spaces and the result is upper-cased with the English locale.
                // For example, the suffix brazilian_portuguese is stored as BRAZILIAN PORTUGUESE.
                mStore.addPurchasedLanguage(languages.get(i).replaceAll("_", " ").toUpperCase(Locale.ENGLISH));
                System.out.println("Target Language name :- " + languages.get(i).replaceAll("_", " "));
            }
            // The store is loaded before adding, so new names join the ones already saved, and
            // then everything is written back.
            mStore.savePurchasedLanguages(context);
        }
        Log.i("NewSubscriptions", "call method is currentStatusOfSubs ");
        List<Purchase> purchaseList = subscriptionPurchases.getValue();
        if (purchaseList != null && purchaseList.size() > 0) {
            Log.i("NewSubscriptions", " currentStatusOfSubs purchased subs list is not null");
            // The loop leaves currentPurchase on the last element, so only that purchase's
            // acknowledgement and state are used below.
            currentPurchase = null;
            Iterator detailIterator1 = purchaseList.iterator();
            while (detailIterator1.hasNext()) {
                currentPurchase = (Purchase) detailIterator1.next();
                StringBuilder sb = new StringBuilder();
                sb.append("purchased sub detail get from billing library:- ");
                sb.append(currentPurchase.getOriginalJson());
                sb.append(" -- ");
                sb.append(currentPurchase.getPurchaseState());
                sb.append(" -- ");
                sb.append(currentPurchase.getAccountIdentifiers());
                sb.append(" -- ");
                sb.append(currentPurchase.getPurchaseTime());
                sb.append(" -- ");
                sb.append(currentPurchase.getProducts().get(0));
                sb.append(" -- ");
                sb.append(currentPurchase.isAutoRenewing());
                sb.append(" -- ");
                sb.append(currentPurchase.isAcknowledged());
                Log.i("NewSubscriptions", sb.toString());
            }
            // Unacknowledged or missing purchases fall through to the local-table checks after the
            // if/else.
            if (currentPurchase != null && currentPurchase.isAcknowledged()) {
                Log.i("NewSubscriptions", " currentStatusOfSubs : PurchasedSubs  list get from billing library have isAcknowledged true.");
                int purchaseState = currentPurchase.getPurchaseState();
                // An empty local subscription table shows the buy message even though the billing
                // library reports an acknowledged subscription.
                if (UserDatabase.getInstance(context).hasNoSubscriptions()) {
                    Log.i("NewSubscriptions", " currentStatusOfSubs : currently subscription table is empty.Show buy msg.");
                    detailText = labels.get("lblSubsMsg");
                    setCardDetails(detailText, 0);
                    return;
                }
                Log.i("NewSubscriptions", " currentStatusOfSubs : currently subscription table is not empty");
                SubscriptionDetail subsDetailFromDb3 = UserDatabase.getInstance(context).getSubscriptionDetail();
                if (subsDetailFromDb3 != null) {
                    Log.i("NewSubscriptions", " currentStatusOfSubs : currently subscription detail from db is not empty.show subs msg with expire time.");
                    expireDate = formatExpiryDate(subsDetailFromDb3);
                    String purchaseTime = formatExpiryTime(subsDetailFromDb3);
                    // '#' is replaced by the dd/MM/yyyy date and '@' by the time. Neither
                    // formatted value contains '$' or '\\', which replaceAll would treat
                    // specially.
                    String detailText2 = Objects.requireNonNull(labels.get("lblSubsExpireMsg")).replaceAll("#", expireDate);
                    setText = detailText2.replaceAll("@", purchaseTime);
                    setCardDetails(setText, purchaseState);
                    return;
                }
                Log.i("NewSubscriptions", " currentStatusOfSubs : currently subscription detail from db is empty.show buy msg.");
                setCardDetails(labels.get("lblSubsMsg"), 0);
                return;
            }
            Log.i("NewSubscriptions", " currentStatusOfSubs : PurchasedSubs  list get from billing library have isAcknowledged false.");
        } else {
            Log.i("NewSubscriptions", " currentStatusOfSubs : PurchasedSubs list get from billing library is empty.");
        }
        // Fallback path. Only the local table decides here, and purchaseState is fixed at 1 or 0
        // rather than taken from billing.
        if (UserDatabase.getInstance(context).hasNoSubscriptions()) {
            Log.i("NewSubscriptions", " currentStatusOfSubs : Subs table in UserDb is empty. Set card with buy msg.");
            setCardDetails(labels.get("lblSubsMsg"), 0);
            return;
        }
        Log.i("NewSubscriptions", " currentStatusOfSubs : Subs table in UserDb is not empty.");
        SubscriptionDetail subsDetailFromDb3 = UserDatabase.getInstance(context).getSubscriptionDetail();
        if (subsDetailFromDb3 != null) {
            expireDate = formatExpiryDate(subsDetailFromDb3);
            setText = formatExpiryTime(subsDetailFromDb3);
            currentTime = System.currentTimeMillis();
            // expireDate is never null, because formatting always returns a string. The outcome
            // depends only on whether the current time is earlier than expireTime, in epoch
            // milliseconds.
            if (expireDate != null && currentTime < subsDetailFromDb3.expireTime) {
                setCardDetails(labels.get("lblSubsExpireMsg").replaceAll("#", expireDate).replaceAll("@", setText), 1);
                detailText = " currentStatusOfSubs : Subs table in UserDb is not empty.Current time less than expire time and Set card with expire time msg.";
            } else {
                // Expired subscription: drop it from the local table
                UserDatabase.getInstance(context).deleteSubscription(subsDetailFromDb3.productId);
                // Expired entries are removed by product id, so the next check finds the table
                // without this entry.
                setCardDetails(labels.get("lblSubsMsg"), 0);
                detailText = " currentStatusOfSubs : Subs table in UserDb is not empty.Current time greater than expire time and Set card with buy msg.";
            }
        } else {
            // The table is not empty but no detail row could be read, so the buy message is shown.
            setCardDetails(labels.get("lblSubsMsg"), 0);
            detailText = " currentStatusOfSubs : Subs table in UserDb is not empty.subscription detail is empty get from userDB and Set card with buy msg.";
        }
        Log.i("NewSubscriptions", detailText);
    }

    /**
     * Posts in-app BillingFlowParams for selectedProduct to purchaseFlowLiveData, or shows the
     * internet error dialog when offline. No offer token is set, since one-time products have
     * none. The analytics action is chosen by product id, and other ids are posted with no event.
     */
    public final void launchBillingFlow() {
        if (SubscriptionManager.isNetworkConnected(context)) {
            BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
            // selectedProduct must be set before this is called.
            productDetailsParamsBuilder.setProductDetails(selectedProduct);

            List productDetailsParamsList = java.util.Collections.singletonList(productDetailsParamsBuilder.build());
            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
            builder.setProductDetailsParamsList(new ArrayList<>(productDetailsParamsList));
            BillingFlowParams billingFlowParams = builder.build();
            // Matching ignores case. The single-target branch matches only the product for the
            // current targetLanguageCode.
            if (selectedProduct.getProductId().equalsIgnoreCase("com.seltavik.ld.lang.global_premium")) {
                AnalyticsTracker.getInstance(context).getClass();
                AnalyticsTracker.trackAction("user_action", "premium_item_clicked", "premium_global_purchase_called");
            } else if (selectedProduct.getProductId().equalsIgnoreCase("com.seltavik.ld.lang.removeads")) {
                AnalyticsTracker.getInstance(context).getClass();
                AnalyticsTracker.trackAction("user_action", "premium_item_clicked", "premium_unlock_words_and_ads_free_purchase_called");
            } else if (selectedProduct.getProductId().equalsIgnoreCase("com.seltavik.ld.lang.ads")) {
                AnalyticsTracker.getInstance(context).getClass();
                AnalyticsTracker.trackAction("user_action", "premium_item_clicked", "premium_ads_free_purchase_called");
            } else if (selectedProduct.getProductId().equalsIgnoreCase("com.seltavik.ld.lang.convert_target_language_" + targetLanguageCode)) {
                AnalyticsTracker.getInstance(context).getClass();
                AnalyticsTracker.trackAction("user_action", "premium_item_clicked", ("premium_single_target_purchase_called_" + targetLanguageCode));
            }

            purchaseFlowLiveData.postValue(billingFlowParams);
        } else {
            showInternetErrorDialog();
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so it closes only through its OK
     * button, whose listener is given this ViewModel.
     */
    public final void showInternetErrorDialog() {
        new AlertDialog.Builder(context)
                .setMessage(labels.get("msgInternetErrorAlert"))
                .setPositiveButton(labels.get("lblOkAlert"), new DialogButtonListener(6, this))
                .setCancelable(false)
                .show();
    }
}
