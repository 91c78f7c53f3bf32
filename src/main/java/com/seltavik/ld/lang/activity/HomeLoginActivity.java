/*
 * Shows the welcome screen with the login choices, labelled in the device's language, and sends
 * the user on to the home screen once they are signed in. onCreate either hands over to the splash
 * screen or loads a label map and fills the bound views. It then goes straight home for a user who
 * is already signed in. Each button calls startLogin, whose callback drives the screen through
 * setLoginUiState and onProgress, and a success ends in openHomeScreen. The shared flag
 * shouldLogRecentKeyExit is cleared on every path that leaves through the app, so onDestroy
 * reports only other exits.
 */
package com.seltavik.ld.lang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import com.android.billingclient.api.Purchase;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.ma.ldlang.europe2.R;
import app.analytics.AnalyticsTracker;

import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.BillingResult;
import app.callbacks.SyncCallback2;
import app.binding.BaseGuestLoginBinding;
import app.db.WordQuery;
import androidx.core.os.ConfigurationCompat;
import app.subscription.SubscriptionManager;

import java.util.HashMap;
import java.util.List;

public class HomeLoginActivity extends ActionBarWithNavigationActivity implements PurchasesUpdatedListener {
	public SharedPreferences prefs4;
	public HashMap<String,String> translations;
	public Bundle intentExtras;
	public String deviceLanguage;
	public BaseGuestLoginBinding binding;
	public boolean loginInProgress;
	/**
	 * Starts true and is cleared by openHomeScreen, startLogin and onBackPressed; if it is still
	 * true at onDestroy, a "recent key" skip event is logged.
	 */
	public boolean shouldLogRecentKeyExit=true;
	public static final int INITIAL_STATE = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(null);
		SubscriptionManager.getInstance();
		// While splashGuard is 0 the activity hands over to the splash screen and returns before
		// preferences, labels or bindings exist, so nothing below may run.
		if (SubscriptionManager.splashGuard == 0) {
			SubscriptionManager.redirectToSplash(this);
			finish();
			return;
		}
		else {
			prefs4 = this.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
			prefs4.edit();
			GlobalApplication.getInstance().currentActivity = null;
			// Reads the system configuration rather than the app's, so the device's first locale,
			// e.g. "pt", picks the label language.
			deviceLanguage = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getLanguage();
			System.out.println("device language code:- "+deviceLanguage);
			String languageName = WordQuery.getInstance(this).getLanguageName(deviceLanguage);
			System.out.println("device language name:- "+languageName);
			translations = new HashMap<>();
			// Labels are loaded by language name with spaces removed, so a two-word name becomes
			// one word; English devices, or codes WordQuery returns no name for, use the "english"
			// set.
			if (languageName != null && !deviceLanguage.equalsIgnoreCase("en")) {
				translations = WordQuery.getInstance(ActionBarHomeActivity.appContextActivity).loadDeviceMessages(languageName.replace(" ", ""));
			} else {
				translations = WordQuery.getInstance(ActionBarHomeActivity.appContextActivity).loadDeviceMessages("english");
			}
			// The same label map is shared through ActionBarHomeActivity.translations.
			ActionBarHomeActivity.translations = translations;
		}
		binding = DataBindingUtil.setContentView(this, R.layout.activity_home_login);
			// Each view takes its text from the map by key; a key missing from the map gives null
			// text.
			binding.welcomeMessage.setText(translations.get("lblAppMsg"));
			binding.loginEmail.setText(translations.get("lblLoginNow"));
			binding.createAccountText.setText(translations.get("lblCreateAnAccount"));
			binding.loginGuest.setText(translations.get("lblContinueAsGuest"));
			binding.orText.setText(translations.get("lblOr"));
			binding.loginSkip.setText(translations.get("lblGameSkip"));
			binding.quickListText.setText(translations.get("lblQuickListIcon"));
			binding.edubankText.setText(translations.get("lblFavouriteIcon"));
			drawerToggleEnabled = false;

			// Pref "SYSTEMDEFAULT" set to DARKMODE gives alpha 0.3 and LIGHTMODE gives 0.4; any
			// other value follows the system night flag, and if that is neither yes nor no the
			// alpha is left unchanged.
			if (prefs4.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")) {
				System.out.println("Theme : dark theme");
				binding.mainBackground.setAlpha(0.3f);
			} else if (prefs4.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")) {
				System.out.println("Theme : light theme");
				binding.mainBackground.setAlpha(0.4f);
			} else {
				System.out.println("Theme : system default");
				if ((this.getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
					System.out.println("Theme : system default : dark theme");
					binding.mainBackground.setAlpha(0.3f);
				} else {
					if ((this.getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
						System.out.println("Theme : system default : light theme");
						binding.mainBackground.setAlpha(0.4f);
					}
				}
			}
			// Kept so openHomeScreen can forward the launch extras to the home activity.
			intentExtras = getIntent().getExtras();
			// A signed-in user goes straight home; the title font and screen tracking apply only
			// when the choices are shown.
			if (isFirebaseLoggedIn()) {
				openHomeScreen();
			}
			else{
				// The font file name comes from a string resource and is loaded from assets/fonts.
				Typeface rockwellTypeface = Typeface.createFromAsset(getAssets(), "fonts/" + getString(R.string.font_lingo_text));
				binding.welcomeTitle1.setTypeface(rockwellTypeface);
				binding.welcomeTitle1.setText(translations.get("lblLingoDiction"));
				binding.welcomeTitle.setText(R.string.home_app_name);
				AnalyticsTracker.getInstance(this).trackScreen("home_login_page");
			}
			// login types: 1 primary, 2 guest, 3 skip
			binding.loginEmailLayout.setOnClickListener(v -> {
				startLogin(1, false);
			});
			binding.createAccountLayout.setOnClickListener(v -> {
				startLogin(1, true);
			});
			binding.loginGuestLayout.setOnClickListener(v -> {
				startLogin(2, false);
			});
			binding.loginSkipLayout.setOnClickListener(v -> {
				startLogin(3, false);
			});
		}

	/**
	 * Picks the home activity by the stored width: 600 or more opens SingleTabActivity, less opens
	 * HomePhoneActivity, and a missing value reads as 0. The extras are forwarded, or an empty
	 * Bundle is sent when there were none. The activity then finishes itself.
	 */
	public final void openHomeScreen(){
		shouldLogRecentKeyExit=false;
		Intent homeActivityIntent;
		int width = prefs4.getInt("screenWidth",0);
		if(width>=600) {
			homeActivityIntent = new Intent(ActionBarHomeActivity.appContextActivity, SingleTabActivity.class);
		}
		else{
			homeActivityIntent = new Intent(ActionBarHomeActivity.appContextActivity, HomePhoneActivity.class);
		}
		if(intentExtras==null){
			intentExtras= new Bundle();
		}
		homeActivityIntent.putExtras(intentExtras);
		startActivityForResult(homeActivityIntent, 310);
		finish();
	}

	/**
	 * The callback is shared by every login type: start() hides the choices, onFailure shows them
	 * again, and onSuccess logs the type and opens home after 100 ms.
	 */
	public final void startLogin(final int loginType, boolean createAccount){
		shouldLogRecentKeyExit=false;
		SyncCallback2 callBack = new SyncCallback2() {

			@Override
			public final void onFailure() {
				setLoginUiState(HomeLoginActivity.this, true, loginType);
			}

			@Override
			public final void onSuccess() {
				System.out.println("Login activity: login success");
				String loginMethod = "";
                switch (loginType) {
                    case 1:
                        loginMethod = "Primary";
                        break;
                    case 2:
                        loginMethod = "Guest";
                        break;
                    case 3:
                        loginMethod = "Login skip";
                        break;
                    default:
                        break;
                }
				AnalyticsTracker.getInstance(HomeLoginActivity.this).trackEvent("login_behaviour","Login type",loginMethod);
				// The isFinishing check keeps an activity that is already closing from launching
				// home again.
				new Handler().postDelayed(() -> { if (!isFinishing()) openHomeScreen(); },100);
			}

			@Override
			public final void onProgress(int what, int i1) {
				// 101: quick list transfer, 102: favourites transfer
				switch (what){
					case 101:{
						binding.quickListProgress.setVisibility(View.GONE);
						binding.quickListYes.setVisibility(View.VISIBLE);
						if(i1<0) {
							binding.quickListYes.setImageResource(R.drawable.wrong);
						}
					}break;
					case 102:{
						binding.edubankProgress.setVisibility(View.GONE);
						binding.edubankYes.setVisibility(View.VISIBLE);
						if(i1<0) {
							binding.edubankYes.setImageResource(R.drawable.wrong);
						}
					}
				}
			}

			@Override
			public final void start() {
				System.out.println("Login activity: login start");
				setLoginUiState(HomeLoginActivity.this, false,loginType);
			}
		};
		// Type 1 signs in through startFirebaseSignIn, and createAccount tells the two primary
		// buttons apart. Types 2 and 3 refresh the user, then post onFailure at 30 ms and
		// onSuccess at 50 ms, so the choices come back and home opens about 150 ms after the
		// click.
		if(loginType==1){
			startFirebaseSignIn(true,true,true,createAccount, callBack);
		}
		else {
			refreshFirebaseUser(null, false, callBack);
			new Handler().postDelayed(callBack::onFailure,30);
			new Handler().postDelayed(callBack::onSuccess,50);
			new Handler().postDelayed(() -> shouldLogRecentKeyExit = false,10);
		}
	}

	/**
	 * Passing true shows the choices and hides progress; false does the reverse. The guest spinner
	 * shows only for false with a type other than 1: e.g. (false, 2) shows it, (false, 1) and
	 * (true, 2) hide it.
	 */
	public static void setLoginUiState(HomeLoginActivity activity, boolean signInStarted, int loginType){
		activity.binding.progressLayout.setVisibility(signInStarted?View.INVISIBLE:View.VISIBLE);
		activity.binding.loginLayout.setVisibility(signInStarted?View.VISIBLE:View.INVISIBLE);
		activity.binding.loginSkipLayout.setVisibility(signInStarted?View.VISIBLE:View.INVISIBLE);
		activity.binding.guestProgress.setVisibility(loginType ==1||signInStarted?View.GONE:View.VISIBLE);
	}

	@Override
	public final void onPurchasesUpdated(BillingResult result, List<Purchase> list) {

		}

	@Override
	public final void finish() {
		// With no signed-in user, the caller gets IS_TO_APP_EXIT true as an OK result.
		if(!isFirebaseLoggedIn()){
			Intent intent = new Intent();
			intent.putExtra("IS_TO_APP_EXIT", true);
			setResult(RESULT_OK, intent);
		}
		super.finish();
	}

	@Override
	public final void onBackPressed() {
		// Back acts as a click on the guest row, which runs startLogin(2, false); it is tracked as
		// a "back key" skip.
		shouldLogRecentKeyExit=false;
		binding.loginGuestLayout.performClick();
		AnalyticsTracker.getInstance(this).trackEvent("login_behaviour","login_page_skip","back key");
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Reached with the flag still set only when no login, back press or home navigation
		// happened first.
		if(shouldLogRecentKeyExit){
			System.out.println("home login page onDestroy method called");
			AnalyticsTracker.getInstance(this).trackEvent("login_behaviour","login_page_skip","recent key");
		}
	}
}
