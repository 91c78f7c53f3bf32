/*
 * Hosts the games screen, with navigation, a toolbar, banner ads and subscription checks. onStart
 * registers the activity as the application's current one and checks for subscription expiry.
 * onCreate checks the splash guard, then builds the layout, navigation and toolbar. onResume
 * always loads the banner. When refreshBannerAdsLoad has set bannerRefreshPending, onResume only
 * rebuilds the navigation and toolbar; otherwise it uses a stored score-card counter and review
 * preferences to decide whether to show the in-app review. Back press returns to the phone or
 * tablet home screen, chosen by the stored screen width.
 */
package com.seltavik.ld.lang.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.Purchase;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.ma.ldlang.europe2.R;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.HashMap;
import java.util.List;
import app.analytics.AnalyticsTracker;

import app.subscription.SubscriptionManager;

import app.callback.BannerAdsListener;

/**
 * activity hosting the games screen
 */
public class GameActivity extends ActionBarWithNavigationActivity implements PurchasesUpdatedListener, BannerAdsListener {

	/**
	 * Assigned in onCreate and read by onResume and onBackPressed.
	 */
	public SharedPreferences prefs3;
	public SharedPreferences.Editor prefsEditor3;
	public HashMap<String, String> labels4;
	public Toolbar toolbar;
	public int scoreCardCounter = 0;
	public boolean exitDelayed = false;
	/**
	 * Set only by refreshBannerAdsLoad, so the next onResume rebuilds the toolbar without the
	 * review check, and then cleared.
	 */
	public boolean bannerRefreshPending = false;

	public GameActivity() {
		super(false);
	}

	@Override
	public final void onStart() {
		// Recording this activity as current lets application-level code reach it, for example to
		// call refreshBannerAdsLoad.
		GlobalApplication.getInstance().currentActivity = this;
		System.out.println("call checkSubIsExpireOrNot from GameActivity.");
		SubscriptionManager.checkSubscriptionExpire(this);
		super.onStart();
	}

	@Override
	public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

	}

	/**
	 * Called when banner ads need refreshing; the work is moved to the UI thread because it
	 * touches views.
	 */
	@Override
	public final void refreshBannerAdsLoad() {
		System.out.println("RefreshShowingOfBannerAds call refreshBannerAdsLoad from home");
		this.runOnUiThread(new Runnable() {
			public void run() {
				bannerRefreshPending = true;
				// onResume is called directly while the flag is set, so it rebuilds the navigation
				// and toolbar and skips the review logic. The subscription expiry is checked again
				// 2300 ms later.
				onResume();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						System.out.println("NewSubscriptions call checkSubIsExpireOrNot from GameActivity.");
						SubscriptionManager.checkSubscriptionExpire(GameActivity.this);
					}
				}, 2300);
			}
		});
	}

	@Override
	public final void checkSubscription() {
		SubscriptionManager.getInstance().checkBillingLogin(this);
	}

	/**
	 * Method finish of Game Activity
	 * 
	 */
	@Override
	public final void finish() {
		super.finish();
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();

		Intent intent;
		// Widths under 600 open HomePhoneActivity and others open SingleTabActivity; a missing
		// value counts as 0, so the phone screen is used.
		if (prefs3.getInt("screenWidth", 0) < 600) {
			intent = new Intent(this, HomePhoneActivity.class);
		} else {
			intent = new Intent(this, SingleTabActivity.class);
		}
		// CLEAR_TOP with SINGLE_TOP returns to an existing instance of the home screen instead of
		// stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (exitDelayed) {
			// When exitDelayed is set, navigation and finish wait 1500 ms.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Log.d("Handler", "Running Handler");
					startActivity(intent);
					finish();
				}
			}, 1500);
		} else {
			startActivity(intent);
			finish();
		}
	}

	/**
	 * this callback method is executing just first time when
	 * activity complete its creation.
	 *
	 * @param savedInstanceState
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SubscriptionManager.getInstance();
		// A splash guard of 0 redirects to the splash screen and returns before the preferences
		// and views are set up.
		if (SubscriptionManager.splashGuard == 0) {
			SubscriptionManager.redirectToSplash(this);
			finish();
			return;
		}

		try {
			AnalyticsTracker.getInstance(this).logScreenView("game_page");
		} catch (Exception e) {
			// Any failure while logging the screen view is rethrown unchecked, which ends
			// onCreate.
			throw new RuntimeException(e);
		}

		getIntent().getStringExtra("fromPage");

		prefs3 = getApplicationContext().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);

		labels4 = ActionBarHomeActivity.getTranslations();

		setContentView(R.layout.activity_game);
		toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
		// These inherited flags must be set before setupNavigation and setupToolbar read them.
		super.showSearchAction = false;
		super.menuItemsHidden = true;
		setupNavigation();
		setupToolbar(labels4.get("lblGameIcon"), toolbar);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onResume() {
		loadBannerAd();
		if (bannerRefreshPending) {
			super.showSearchAction = false;
			super.menuItemsHidden = true;
			setupNavigation();
			setupToolbar(labels4.get("lblGameIcon"), toolbar);
			bannerRefreshPending = false;
		} else {
			prefsEditor3 = prefs3.edit();
			scoreCardCounter = prefs3.getInt("counter_for_score_card", 0);
			Long dayDifference = SubscriptionManager.getDayDifference();
			long dayToStopTime = prefs3.getLong("day_to_stop_time", 0);
			// The review path runs only if the user has not chosen "don't show again" and at least
			// day_to_stop_time days have passed.
			if (!prefs3.getBoolean("dontShowAgain", false) && dayDifference >= dayToStopTime) {
				// A counter of 1 shows the review only the first time and then clears the
				// first-time flag. Other counts from 0 to 4 show nothing, and 5 or more shows it.
				// For example, counter 3 means no review, and counter 7 means a review with the
				// counter reset to 0.
				if (scoreCardCounter < 5) {
					if (scoreCardCounter != 1) {
						// The early returns still call the parent onResume, which must run on
						// every path.
						super.onResume();
						return;
					}
					if (!prefs3.getBoolean("first_time_call_appirater_from_game", true)) {
						System.out.println("Appirater first time called from game activity");
						super.onResume();
						return;
					}
					prefsEditor3.putBoolean("first_time_call_appirater_from_game", false);
				}
				prefsEditor3.putBoolean("show_appriater", true);
				prefsEditor3.putInt("counter_for_score_card", 0);
				prefsEditor3.apply();
				// The preference changes are applied before the review request.
				SubscriptionManager.showInAppReview(this);
			}
		}
		super.onResume();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}
}
