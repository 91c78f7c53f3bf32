/*
 * Shows the staples page: onCreate returns to the splash screen when the subscription guard is
 * unset, then bumps two visit counters stored in the shared preferences file, one gating an in-app
 * review prompt and one gating interstitial ads. onResume loads a banner and rebuilds the toolbar,
 * and onBackPressed returns to the phone or tablet home screen based on the stored screen width,
 * possibly after an interstitial.
 */
package com.seltavik.ld.lang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.Purchase;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.ma.ldlang.europe2.R;

import app.callback.BannerAdsListener;
import app.analytics.AnalyticsTracker;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.BillingResult;
import app.subscription.SubscriptionManager;
import app.listeners.CounterCallback;

import java.util.HashMap;
import java.util.List;

/**
 * Shows the staples (quick list) page.
 */
public class StaplesActivity extends ActionBarWithNavigationActivity implements PurchasesUpdatedListener, BannerAdsListener {
    public HashMap<String, String> strings;
    /**
     * Visit count toward the in-app review prompt, kept in preferences across launches.
     */
    public int appiraterCounter;
    public Intent nextIntent;
    public Toolbar toolbar;
    public SharedPreferences prefs7;
    public SharedPreferences.Editor prefsEditor8;
    /**
     * Visit count toward interstitial ads; at 3 or more, ads load on create and may show on back
     * press.
     */
    public int interstitialCounter = 0;
    /**
     * Set by refreshBannerAdsLoad before it calls onResume, which clears it.
     */
    public boolean refreshPending = false;

    public StaplesActivity() {
        super(false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SubscriptionManager.getInstance();
        // A guard of 0 sends the user to the splash screen and finishes before any layout or
        // counters are touched.
        if (SubscriptionManager.splashGuard == 0) {
            SubscriptionManager.redirectToSplash(StaplesActivity.this);
            this.finish();
            return;
        }

        // Analytics failures are printed and do not stop the screen from opening.
        try {
            AnalyticsTracker.getInstance(StaplesActivity.this).logScreen("staples_page");
        } catch (Exception e) {
            e.printStackTrace();
        }

        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        strings = ActionBarHomeActivity.getTranslations();

        prefs7 = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor8 = prefs7.edit();

        // Incremented, stored, then read back so the check below sees the new value.
        appiraterCounter = prefs7.getInt(" SP_QUICKLIST_APPIRATER_COUNTER", 0);
        appiraterCounter++;
        prefsEditor8.putInt(" SP_QUICKLIST_APPIRATER_COUNTER", appiraterCounter).apply();

        appiraterCounter = prefs7.getInt(" SP_QUICKLIST_APPIRATER_COUNTER", 0);
        Long difference = SubscriptionManager.getDayDifference();
        Long daysToSkip = prefs7.getLong("day_to_stop_time", 0L);

        // Shows the review once the counter reaches 5, the day difference has reached the stored
        // skip days, and the user has not opted out; e.g. on the fifth visit with 0 skip days it
        // fires and the counter restarts at 0.
        if (!prefs7.getBoolean("dontShowAgain", false) &&
                difference >= daysToSkip &&
                appiraterCounter >= 5) {
            prefsEditor8.putInt(" SP_QUICKLIST_APPIRATER_COUNTER", 0);
            prefsEditor8.putBoolean("show_appriater", true);
            prefsEditor8.apply();
            SubscriptionManager.showInAppReview(this);
        }

        interstitialCounter = prefs7.getInt("for_staples_interstitial_counter", 0);
        interstitialCounter++;
        prefsEditor8.putInt("for_staples_interstitial_counter", interstitialCounter).apply();

        interstitialCounter = prefs7.getInt("for_staples_interstitial_counter", 0);
        if (SubscriptionManager.isNetworkConnected(this)) {
            // Interstitials load only with a network and from the third visit on.
            if (interstitialCounter >= 3) {
                loadInterstitialAd();
                System.out.println("Interstitial :call for load interstitial ads on null");
            } else
                System.out.println("Interstitial : Interstitialcounter :- " + interstitialCounter);
        }
        setContentView(R.layout.activity_staples);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        toolbar = findViewById(R.id.custom_toolbar);

        // Set before setupNavigation, which reads them.
        showSearchAction = false;
        menuItemsHidden = true;

        setupNavigation();

        setupToolbar(strings.get("lblQuickListIcon"), toolbar);
    }

    @Override
    public final void onStart() {
        // The subscription expiry check runs before this activity is registered as current and
        // before super.onStart.
        System.out.println("call checkSubIsExpireOrNot from StaplesActivity.");
        SubscriptionManager.checkSubscriptionExpire(StaplesActivity.this);
        GlobalApplication.getInstance().currentActivity = this;
        super.onStart();
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

    }

    /**
     * Re-runs onResume on the UI thread so the banner loads again, then rechecks subscription
     * expiry after 2300 ms.
     */
    @Override
    public final void refreshBannerAdsLoad() {
        System.out.println("RefreshShowingOfBannerAds call refreshBannerAdsLoad from home");
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                refreshPending = true;
                onResume();

                final Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        System.out.println("NewSubscriptions call checkSubIsExpireOrNot from StaplesActivity.");
                        SubscriptionManager.checkSubscriptionExpire(StaplesActivity.this);
                    }
                }, 2300L);
            }
        });
    }

    @Override
    public final void checkSubscription() {
        SubscriptionManager.getInstance().checkBillingLogin(this);
    }

    @Override
    public final void onBackPressed() {
        // A stored width below 600 returns to HomePhoneActivity, otherwise to SingleTabActivity.
        if (prefs7.getInt("screenWidth", 0) < 600) {
            nextIntent = new Intent(StaplesActivity.this, HomePhoneActivity.class);
        } else {
            nextIntent = new Intent(StaplesActivity.this, SingleTabActivity.class);
        }
        // CLEAR_TOP with SINGLE_TOP brings back an existing home screen rather than creating
        // another on top of it.
        nextIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The interstitial path is taken only with a network, no ad-removal purchase, no global
        // subscription, and at least three visits; any failure there is printed.
        if (SubscriptionManager.isNetworkConnected(this) &&
                !prefs7.getBoolean("to_check_remove_ads_inapp", false) &&
                !prefs7.getBoolean("subs_for_global_package", false) &&
                interstitialCounter >= 3) {
            try {
                showInterstitialAd(new CounterCallback(1, this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startActivity(nextIntent);
        }
        // Finishes on both paths.
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Loads the banner on every resume without checking the ad-removal flags, then rebuilds
        // navigation and toolbar before super.onResume.
        loadBannerAd();

        showSearchAction = false;
        menuItemsHidden = true;

        setupNavigation();

        setupToolbar(strings.get("lblQuickListIcon"), toolbar);

        if (refreshPending) {
            refreshPending = false;

        }
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
