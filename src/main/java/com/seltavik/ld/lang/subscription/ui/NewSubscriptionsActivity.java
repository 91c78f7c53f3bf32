/*
 * Shows the upgrade screen that sells three one-time products: global premium, ad removal, and a
 * per-target-language conversion whose product id ends with the current target language code.
 * onCreate must run first. It redirects to splash when the subscription guard is unset, reads
 * shared preferences, then sizes and labels the layout. It also fills the shared view model,
 * derives fallback prices from a stored currency rate and attaches the app-wide billing lifecycle.
 * Store results return through the view model's LiveData and buildProductDetails. Leaving by back
 * press or destruction restores the previous language choices unless a login is pending.
 */
package com.seltavik.ld.lang.subscription.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.SplashActivity;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.seltavik.ld.lang.subscription.billing.NewBillingClientLifecycle;
import com.ma.ldlang.europe2.R;

import com.android.billingclient.api.ProductDetails;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Objects;

import app.listeners.DelegateListener;
import app.listeners.CounterCallback;
import app.listeners.TypefaceStyleSpan;

import app.binding.ActivityNewSubscriptionBinding;

import app.subscription.SubscriptionManager;
import app.analytics.AnalyticsTracker;


import app.util.DrawableUtils;

import app.purchase.InterstitialCloseCallback;
import app.purchase.PurchaseHandler;
import app.purchase.SubscriptionViewModel;

import app.db.WordQuery;
import app.model.SubscriptionItem;

public class NewSubscriptionsActivity extends ActionBarHomeActivity implements SubscriptionAdapter.SubscriptionListener {
    /**
     * Created in onCreate from ViewModelProvider and shared with the adapter, the billing
     * lifecycle and the LiveData observers, so it survives configuration changes while this
     * activity is recreated.
     */
    public SubscriptionViewModel viewModel;
    /**
     * Used both as the splashGuard value that means "not initialised" and as the fallback when
     * reading the base language id.
     */
    public static final int defaultValue = 0;

    /**
     * Display prices for the three products. onCreate seeds them from the stored currency rate,
     * and buildProductDetails overwrites each with the store's formatted price when that product
     * is returned.
     */
    public String targetLanguagePrice, removeAdsPrice, globalPremiumPrice;


    /**
     * Extra "fromPage" from the launching intent; it is also handed to the view model as the
     * pending SKU and compared in restorePreviousLanguage to decide whether to relaunch the splash
     * screen.
     */
    public String fromPage;
    public ActivityNewSubscriptionBinding binding;
    public NewBillingClientLifecycle billingLifecycle;
    /**
     * Count of visits to this screen, read back from preferences after onCreate increments it;
     * interstitials load or show only once it reaches 3.
     */
    public int interstitialCounter;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;


    /**
     * Builds the three items with null ProductDetails so the list can be shown before the store
     * answers, using the fallback prices from onCreate; with no stored rate these read "$3.49",
     * "$1.49" and "$0.99".
     */
    public final ArrayList<SubscriptionItem> buildPlaceholderProducts() {

        ArrayList<SubscriptionItem> productDetailsList = new ArrayList<>();

        SubscriptionItem premiumPackageInappDetail = new SubscriptionItem("com.seltavik.ld.lang.global_premium", "com.seltavik.ld.lang.global_premium", translations.get("lblFullAppInappTitle"), translations.get("lblFullAppInappMsg"), globalPremiumPrice, null);
        productDetailsList.add(premiumPackageInappDetail);

        SubscriptionItem removeAdsPackageInappDetail = new SubscriptionItem("com.seltavik.ld.lang.removeads", "com.seltavik.ld.lang.removeads", translations.get("lblWordsInappTitle"), translations.get("lblWordsInappMsg"), removeAdsPrice, null);
        productDetailsList.add(removeAdsPackageInappDetail);


        // The product id depends on viewModel.targetLanguageCode, so this must run after onCreate
        // has set that code, or the id ends in "null".
        SubscriptionItem targetPackageInappDetail = new SubscriptionItem("com.seltavik.ld.lang.convert_target_language_" + viewModel.targetLanguageCode, "com.seltavik.ld.lang.convert_target_language_" + viewModel.targetLanguageCode, translations.get("lblSingleTargetInappTitle"), translations.get("lblSingleTargetInappMsg"), targetLanguagePrice, null);
        productDetailsList.add(targetPackageInappDetail);
        System.out.println("inapp package  com.seltavik.ld.lang.convert_target_language_" + viewModel.targetLanguageCode);


        return productDetailsList;
    }

    /**
     * Maps store ProductDetails to display items, keeping only the three recognised product ids
     * and storing each formatted one-time price back into its price field. Other ids are skipped,
     * so the result can be shorter than the input.
     */
    public final ArrayList<SubscriptionItem> buildProductDetails(ArrayList<ProductDetails> details) {
        ArrayList<SubscriptionItem> productDetailsList = new ArrayList<>();
        for (ProductDetails detail : details) {
            Log.i("NewSubscriptions", "Found product: " + detail);
            SubscriptionItem inappProductData = null;
            String product = detail.getProductId();
            System.out.println("product: " + product);

            if ("com.seltavik.ld.lang.global_premium".equals(product)) {
                // getOneTimePurchaseOfferDetails applies to one-time (in-app) products; these ids
                // are queried as such, so the formatted price comes from that offer.
                globalPremiumPrice = detail.getOneTimePurchaseOfferDetails().getFormattedPrice();
                inappProductData = new SubscriptionItem("com.seltavik.ld.lang.global_premium", "com.seltavik.ld.lang.global_premium", translations.get("lblFullAppInappTitle"), translations.get("lblFullAppInappMsg"), globalPremiumPrice, detail);
            } else if ("com.seltavik.ld.lang.removeads".equals(product)) {

                removeAdsPrice = detail.getOneTimePurchaseOfferDetails().getFormattedPrice();
                inappProductData = new SubscriptionItem("com.seltavik.ld.lang.removeads", "com.seltavik.ld.lang.removeads", translations.get("lblWordsInappTitle"), translations.get("lblWordsInappMsg"), removeAdsPrice, detail);

            } else if (("com.seltavik.ld.lang.convert_target_language_" + viewModel.targetLanguageCode).equals(product)) {

                targetLanguagePrice = detail.getOneTimePurchaseOfferDetails().getFormattedPrice();
                inappProductData = new SubscriptionItem("com.seltavik.ld.lang.convert_target_language_" + viewModel.targetLanguageCode, "com.seltavik.ld.lang.convert_target_language_" + viewModel.targetLanguageCode, translations.get("lblSingleTargetInappTitle"), translations.get("lblSingleTargetInappMsg"), targetLanguagePrice, detail);


                System.out.println("inapp package  com.seltavik.ld.lang.convert_target_language_" + viewModel.targetLanguageCode);

            }
            if (inappProductData != null) {
                productDetailsList.add(inappProductData);
            }

        }
        // One pass of swaps moves premium to index 0, ad removal to 1 and the language product to
        // 2. Example with [target, removeads, premium]: at i=0 target swaps with index 2, giving
        // [premium, removeads, target], and the remaining steps find each item already in place.
        for (int i = 0; i < productDetailsList.size(); i++) {
            if ("com.seltavik.ld.lang.global_premium".equals(productDetailsList.get(i).productId)) {
                if (i != 0) {
                    /*swap premium with 0*/
                    SubscriptionItem item = productDetailsList.get(i);
                    productDetailsList.set(i, productDetailsList.get(0));
                    productDetailsList.set(0, item);
                }
            } else if ("com.seltavik.ld.lang.removeads".equals(productDetailsList.get(i).productId)) {
                if (i != 1) {
                    /*swap remove ads with 1*/
                    SubscriptionItem item = productDetailsList.get(i);
                    productDetailsList.set(i, productDetailsList.get(1));
                    productDetailsList.set(1, item);
                }
            } else if (("com.seltavik.ld.lang.convert_target_language_" + viewModel.targetLanguageCode).equals(productDetailsList.get(i).productId)) {
                if (i != 2) {
                    /*swap target language with 2*/
                    SubscriptionItem item = productDetailsList.get(i);
                    productDetailsList.set(i, productDetailsList.get(2));
                    productDetailsList.set(2, item);
                }
            }
        }
        System.out.println("size of inapp detail list : " + productDetailsList.size());
        return productDetailsList;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The superclass onCreate runs first so inherited state such as translations and
        // appContextActivity is ready before it is used below.
        super.onCreate(savedInstanceState);
        SubscriptionManager.getInstance();
        // A splashGuard still at 0 means the app was not started through the splash flow, so the
        // screen hands off to splash and stops before touching bindings or billing.
        if (SubscriptionManager.splashGuard == defaultValue) {
            SubscriptionManager.redirectToSplash(this);
            finish();
            return;
        }

        // Analytics failures are only printed so they cannot block the purchase screen.
        try {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
            tracker.trackScreen("premium_page");
        } catch (Exception e) {
            e.printStackTrace();
        }

        prefs = getApplicationContext().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();


        // Both flags are reset on entry: IS_CHANGE_TARGET_LANG is cleared and go_for_purchase is
        // set back to true, each written only when it differs.
        if (prefs.getBoolean("IS_CHANGE_TARGET_LANG", false)) {
            prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", false).apply();
        }
        if (!prefs.getBoolean("go_for_purchase", true)) {
            prefsEditor.putBoolean("go_for_purchase", true).apply();
        }

        // Must precede every translations.get call below and in the build methods.
        translations = ActionBarHomeActivity.getTranslations();


        fromPage = getIntent().getStringExtra("fromPage");
        System.out.println("check GET_PURCHASED_INAPP_BILLING_CLIENT NewSubscriptionsActivity :- " + prefs.getBoolean("get_purchased_inapp_billing_client", false));
        // DataBindingUtil inflates the layout and returns the binding whose views the rest of
        // onCreate configures.
        binding = DataBindingUtil.setContentView(this, R.layout.temp_new_sub_activity_upgrade_language);

        DisplayMetrics display = appContextActivity.getResources().getDisplayMetrics();
        // Pixels divided by density gives dp, so the thresholds below are in dp; heightPixels 2400
        // at density 3 is 800 dp.
        float height = display.heightPixels / display.density;
        System.out.println("width of display :- " + height);

        float width = display.widthPixels / display.density;
        System.out.println("width of display :- " + width);


        // size the layout by the screen height in dp
        if (width < 600) {
            if (height > 1050) {
                binding.resizableLayout.getLayoutParams().height = (int) (600.0f * display.density + 0.5f);
            } else if (height > 950 && height < 1050) {

                binding.resizableLayout.getLayoutParams().height = (int) (480.0f * display.density + 0.5f);
            } else if (height > 850 && height < 950) {

                binding.resizableLayout.getLayoutParams().height = (int) (450.0f * display.density + 0.5f);
            } else if (height > 750 && height < 850) {

                binding.resizableLayout.getLayoutParams().height = (int) (400.0f * display.density + 0.5f);
            } else if (height > 700 && height < 750) {
                binding.resizableLayout.getLayoutParams().height = (int) (350.0f * display.density + 0.5f);

            } else if (height > 650 && height < 700) {
                binding.resizableLayout.getLayoutParams().height = (int) (280.0f * display.density + 0.5f);

            } else if (height > 600 && height < 650) {
                binding.resizableLayout.getLayoutParams().height = (int) (230.0f * display.density + 0.5f);

            } else if (height > 500 && height < 600) {
                binding.resizableLayout.getLayoutParams().height = (int) (200.0f * display.density + 0.5f);

            } else if (height < 500) {
                binding.resizableLayout.getLayoutParams().height = (int) (150.0f * display.density + 0.5f);
            }
        } else {
            if (height > 1050) {
                binding.resizableLayout.getLayoutParams().height = (int) (550.0f * display.density + 0.5f);
            } else if (height > 950 && height < 1050) {

                binding.resizableLayout.getLayoutParams().height = (int) (450.0f * display.density + 0.5f);
            } else if (height > 850 && height < 950) {

                binding.resizableLayout.getLayoutParams().height = (int) (400.0f * display.density + 0.5f);
            } else if (height > 750 && height < 850) {

                binding.resizableLayout.getLayoutParams().height = (int) (350.0f * display.density + 0.5f);
            } else if (height > 700 && height < 750) {
                binding.resizableLayout.getLayoutParams().height = (int) (300.0f * display.density + 0.5f);

            } else if (height > 650 && height < 700) {
                binding.resizableLayout.getLayoutParams().height = (int) (280.0f * display.density + 0.5f);

            } else if (height > 600 && height < 650) {
                binding.resizableLayout.getLayoutParams().height = (int) (230.0f * display.density + 0.5f);

            } else if (height > 500 && height < 600) {
                binding.resizableLayout.getLayoutParams().height = (int) (200.0f * display.density + 0.5f);

            } else if (height < 500) {
                binding.resizableLayout.getLayoutParams().height = (int) (150.0f * display.density + 0.5f);
            }
        }

        // Starts with the purchase overlay shown and the resizable and secondary panels hidden.
        setPurchaseViewsVisible(true);

        // For this base language id the restore label gets the smaller txtsize5 dimension;
        // getDimension returns pixels, hence COMPLEX_UNIT_PX.
        if (prefs.getInt("base_language_id", defaultValue) == 54) {
            binding.restoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txtsize5));
        }


        binding.restoreText.setText(translations.get("lblRestoreInApp"));
        binding.oneTimePurchaseTitle.setText(translations.get("lblOneTimePurchaseTitle"));
        binding.subscriptionTitle.setText(translations.get("lblSubscriptionTitle"));
        binding.monthText.setText(translations.get("lblMonth"));
        binding.beProButton.setText(translations.get("lblBePro"));
        binding.fullAppTitle.setText(translations.get("lblFullAppInappTitle"));

        binding.purchasedText.setText(translations.get("lblPurchased"));
        binding.monthlySubscriptionLayout.setBackground(DrawableUtils.getDrawable(this, R.drawable.monthly_subscription_bg));
        binding.beProButton.setBackground(DrawableUtils.getDrawable(this, R.drawable.bepro_button));
        binding.transparentLayout.setBackground(DrawableUtils.getDrawable(this, R.drawable.bg_transparent));

        // Picks an asset font by SubscriptionManager.fontLanguageId when the base language needs
        // its own TTF, falling back to the default typeface, and applies it to the "lblBePro" text
        // as a span.
        if (prefs.getBoolean("to_check_ttf_for_base", false)) {
            Typeface type;
            if (SubscriptionManager.fontLanguageId == 37) {
                type = Typeface.createFromAsset(getAssets(), getString(R.string.TTF_Oriya));
            } else if (SubscriptionManager.fontLanguageId == 45) {
                type = Typeface.createFromAsset(getAssets(), getString(R.string.TTF_Punjabi));
            } else {
                type = Typeface.DEFAULT;
            }
            SpannableStringBuilder spannableStr = new SpannableStringBuilder(translations.get("lblBePro"));
            spannableStr.setSpan(new TypefaceStyleSpan(type), 0, spannableStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            String beProText = spannableStr + "";
        }


        setSupportActionBar(binding.toolbar);
        // requireNonNull throws at once if the toolbar did not become the action bar, instead of
        // failing later on the up button.
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayHomeAsUpEnabled(true);

        binding.beProTitle.setText(SubscriptionManager.capitalizeFirstLetter(translations.get("lblBePro")));
        binding.restoreText.setSelected(true);
        viewModel = new ViewModelProvider(this).get(SubscriptionViewModel.class);
        binding.setViewModel(viewModel);


        fromPage = getIntent().getStringExtra("fromPage");

        // The view model gets the preferences, this activity as context, the labels and the
        // fromPage value as pending SKU; the adapter is built only after the view model holds
        // these.
        viewModel.prefs = prefs;
        viewModel.activity = this;
        viewModel.prefsEditor = prefs.edit();
        viewModel.context = this;
        viewModel.labels = translations;
        viewModel.pendingSku = fromPage;
        viewModel.subscriptionAdapter = new SubscriptionAdapter(viewModel, this);

        //get default target language
        WordQuery q_wordquery = WordQuery.getInstance(this);
        // The stored target language id is turned into a product id suffix: lowercased, trimmed
        // and with spaces as underscores, so "New Language" becomes "new_language". When the
        // lookup yields null, "urdu" is used.
        viewModel.targetLanguageCode = q_wordquery.getKeyTypeName(prefs.getInt("target_language_id", 0));
        if (viewModel.targetLanguageCode != null) {
            viewModel.targetLanguageCode = viewModel.targetLanguageCode.toLowerCase().trim();
            if (viewModel.targetLanguageCode.contains(" ")) {
                viewModel.targetLanguageCode = viewModel.targetLanguageCode.replaceAll(" ", "_");
            }
        } else
            viewModel.targetLanguageCode = "urdu";

        // Stores how many product ids the view model holds, for other screens that read
        // all_languages_count.
        viewModel.prefsEditor.putInt("all_languages_count", viewModel.productIds.size()).apply();


        float currencyPrice = prefs.getFloat("currencyPrice", 0f);
        String currencySymbol = prefs.getString("currencySymbol", "");
        // A missing or non-positive rate falls back to 1 with "$", so the prices below become the
        // base amounts.
        if (currencyPrice <= 0) {
            currencyPrice = 1;
            currencySymbol = "$";
        }

        // "###.##" keeps at most two decimals and drops trailing zeros, so a rate of 2 gives 1.98,
        // 2.98 and 6.98 with the stored symbol in front.
        NumberFormat formatter = new DecimalFormat("###.##");


        targetLanguagePrice = currencySymbol + "" + formatter.format(currencyPrice * 0.99);
        removeAdsPrice = currencySymbol + "" + formatter.format(currencyPrice * 1.49);
        globalPremiumPrice = currencySymbol + "" + formatter.format(currencyPrice * 3.49);
        formatter.format(currencyPrice * 1.49);

        // The counter is incremented and saved, then read back; apply updates the in-memory
        // preferences at once, so the read sees the new value. Example: stored 2 becomes 3, which
        // loads an interstitial when online.
        interstitialCounter = prefs.getInt("for_inapp_interstitial_counter", 0) + 1;
        prefsEditor.putInt("for_inapp_interstitial_counter", interstitialCounter).apply();
        interstitialCounter = prefs.getInt("for_inapp_interstitial_counter", 0);


        if (SubscriptionManager.isNetworkConnected(this)) {
            if (interstitialCounter >= 3) {
                loadInterstitialAd();
                System.out.println("Interstitial :call for load interstitial ads on null");
            } else
                System.out.println("Interstitial : Interstitialcounter :- " + interstitialCounter);
        }

        // The billing lifecycle is owned by the application and shared across screens; pointing it
        // at this view model and adding it as a lifecycle observer lets it react to this
        // activity's start and stop.
        GlobalApplication globalApplication = (GlobalApplication) getApplication();
        billingLifecycle = globalApplication.getBillingClientLifecycle();
        billingLifecycle.subscriptionViewModel = viewModel;
        getLifecycle().addObserver(billingLifecycle);

        // The three LiveData streams deliver purchase-flow, subscribe-flow and purchase results to
        // callbacks that hold this activity, and observing with this as owner stops them when it
        // is destroyed.
        viewModel.purchaseFlowLiveData.observe(this, new DelegateListener(this));
        viewModel.subscribeFlowLiveData.observe(this, new CounterCallback(2, this));
        viewModel.purchasesLiveData.observe(this, new PurchaseHandler(this));

    }

    /**
     * Rolls back tentative language choices stored under "previous_selected_*" keys, writing them
     * through the given editor, and relaunches the splash screen when the page was opened from the
     * subscription-expired dialog.
     */
    public final void restorePreviousLanguage(SharedPreferences.Editor editor) {
        SharedPreferences myPref_aPackage = getApplicationContext().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        isRewardedLoading = false;
        String p;
        String t;

        // isUpdateChecked marks a pending target-language change; it is cleared so the rollback
        // happens once, and calling_for_target_language is set for the next screen.
        if (isUpdateChecked) {
            isUpdateChecked = false;
            t = myPref_aPackage.getString("previous_selected_target_language", "");
            editor.putString("target_language_name", t);
            editor.putInt("target_language_id", myPref_aPackage.getInt("previous_selected_target_language_id", 0));
            editor.putBoolean("calling_for_target_language", true);

            editor.apply();

        }
        // A pending base-language change is rolled back in preferences first, then logged to
        // analytics, and WordQuery's default language is switched to the previous base id.
        if (myPref_aPackage.getBoolean("IS_CHANGE_BASE_LANG", false)) {

            editor.putBoolean("IS_CHANGE_BASE_LANG", false);
            editor.putString("base_language_name", myPref_aPackage.getString("previous_selected_base_language", null));
            editor.putInt("base_language_id", myPref_aPackage.getInt("previous_selected_base_language_id", 0));
            editor.putBoolean("calling for base language", true);
            editor.putString("base_language_translation_name", myPref_aPackage.getString("previous_selected_base_language_name_translation", null));
            editor.apply();

            AnalyticsTracker tracker = AnalyticsTracker.getInstance(appContextActivity);
            tracker.trackEvent("language_selection", "Current_Base_Language", myPref_aPackage.getString("previous_selected_base_language", null));


            WordQuery.getInstance(appContextActivity).changeDefaultLanguage(myPref_aPackage.getInt("previous_selected_base_language_id", 0), appContextActivity);
            WordQuery.getInstance(appContextActivity).setDefaultLanguage(appContextActivity, "");

            p = myPref_aPackage.getString("target_language_name", "");
            Log.i("NewSubscriptions", "previous target : " + p);

        }

        System.out.println("splash call from back method." + fromPage);
        if (fromPage.equalsIgnoreCase(getString(R.string.dialog_sub_expire))) {
            System.out.println("splash call from back method.");
            Intent i = new Intent().setClass(this, SplashActivity.class);
            // The two flags are distinct bits, so adding them equals OR-ing them: splash starts in
            // a new task and is reused if already on top.
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP + Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        SharedPreferences myPref = getApplicationContext().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPref.edit();

        System.out.println("splash call from onDestroy." + fromPage);

        // While a login is pending the language choices are kept, so a purchase that resumes after
        // login still sees them.
        if (!viewModel.loginPending) {
            restorePreviousLanguage(editor);
        }

        Log.d("NewSubscriptions", "call for purchase on destroy");

    }


    @Override
    public final void onPause() {
        super.onPause();
        System.out.println("value of = " + isRewardedLoading);
    }

    @Override
    public final void onResume() {
        Log.d("NewSubscriptions", "call for purchase resume");
        super.onResume();
        // Logs the rewarded-ad loading flag, which restorePreviousLanguage resets to false.
        Log.i("NewSubscriptions", "value of call from setting = " + isRewardedLoading);
    }

    /**
     * Switches between two mutually exclusive groups: true shows the transparent and purchase
     * layouts and hides the resizable and secondary panels, false does the reverse.
     */
    public final void setPurchaseViewsVisible(boolean isVisible) {
        if (isVisible) {
            binding.transparentLayout.setVisibility(View.VISIBLE);
            binding.purchaseLayout.setVisibility(View.VISIBLE);
            binding.resizableLayout.setVisibility(View.GONE);
            binding.secondaryLayout.setVisibility(View.GONE);
            binding.secondaryPanel.setVisibility(View.GONE);
        } else {
            binding.transparentLayout.setVisibility(View.GONE);
            binding.purchaseLayout.setVisibility(View.GONE);
            binding.resizableLayout.setVisibility(View.VISIBLE);
            binding.secondaryLayout.setVisibility(View.VISIBLE);
            binding.secondaryPanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onBackPressed() {
        SharedPreferences.Editor editor = prefs.edit();
        Log.d("NewSubscriptions", "call for purchase onBackPress");
        if (SubscriptionManager.isNetworkConnected(this) &&
                !prefs.getBoolean("to_check_remove_ads_inapp", false) && interstitialCounter >= 3 &&
                !prefs.getBoolean("subs_for_global_package", false)) {
            try {
                // An exception here is only printed, and the screen stays open.
                showInterstitialAd(new InterstitialCloseCallback(this, editor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            restorePreviousLanguage(editor);
            finish();
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
