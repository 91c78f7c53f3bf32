/*
 * Shows a screen that unlocks the currently selected language either by watching a rewarded video
 * ad or by going to the subscription screen. onCreate checks the splash guard, loads the layout
 * and translated labels, and hides the video option when the stored ad-play count is 1; otherwise
 * it preloads a rewarded ad. The watch button shows that ad with this activity as its
 * RewardCallback. On success, onRewardResult records the watch and any pending base-language
 * change in shared preferences, schedules a delayed reward job and restarts the app through
 * SplashActivity. onBackPressed instead rolls pending target and base selections back to their
 * previously saved values.
 */
package com.seltavik.ld.lang.activity;

import android.app.AlertDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltavik.ld.lang.subscription.ui.NewSubscriptionsActivity;
import com.seltavik.ld.lang.utils.WatchVideoRewardJobService;
import com.google.firebase.auth.FirebaseAuth;

import java.text.DecimalFormat;
import java.util.HashMap;

import app.subscription.SubscriptionManager;

import app.db.FirestoreHelper;
import app.db.WordQuery;
import app.analytics.AnalyticsTracker;


import app.callbacks.RewardCallback;

/**
 * The rewarded ad manager reports back through onRewardResult, so the views, prefs and labels set
 * in onCreate must exist before any ad is shown.
 */
public class NewUpgradeSwitchLingoActivity extends ActionBarHomeActivity implements RewardCallback{

	public TextView watchVideoText,goProText;
	public Button watchVideoButton, goProButton;
	public LinearLayout watchVideoLayout;
	public ActionBarHomeActivity activityHelper;
	public HashMap<String, String> labels;
	/**
	 * Price multiplier read from preferences; onCreate forces it to 1 when the stored value is
	 * zero or negative.
	 */
	public float localPrice;
	/**
	 * Taken when onCreate runs, not when the ad ends; a successful reward stores it under
	 * lat_day_video_seen.
	 */
	public long videoStartTime;
	/**
	 * onCreate sets this to 48 hours, and it becomes the minimum latency of the reward job.
	 */
	public long watchDurationMillis=0;
	public ImageView closeButton;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	/**
	 * Filled on a successful reward and substituted for "@" in the converting-language message.
	 */
	public String convertedLanguageName=null;


	@Override
	public void onRewardResult(boolean isSuccess) {
		// A failed or cancelled reward only re-enables the watch button and changes no
		// preferences.
		if(isSuccess){
			watchVideoButton.setEnabled(true);
			// All puts below share this one editor, so each later commit or apply also writes
			// everything queued before it.
			prefsEditor = prefs.edit();
			int vedioCount = prefs.getInt("no_of_times_video_ad_played", 0);
			// Example: a stored count of 0 becomes 1, and onCreate hides the video option from
			// then on because it checks for exactly 1.
			++vedioCount;
			prefsEditor.putInt("no_of_times_video_ad_played", vedioCount);
			prefsEditor.putLong("lat_day_video_seen", videoStartTime);
			prefsEditor.putBoolean("to_check_language_unlock_from_ad", true);
			System.out.println("vedio watch target : " + prefs.getInt("target_language_id", 0));

			// Looks up the target language's name in the base language's column, for use in the
			// toast text.
			convertedLanguageName = WordQuery.getInstance(appContextActivity)
					.getLanguageColumn(prefs.getString("base_language_name", ""), prefs.getInt("target_language_id", 0));

			// When the base language needs a custom TTF font, the message goes through the
			// local-font helper; otherwise SubscriptionManager shows it.
			if (prefs.getBoolean("to_check_ttf_for_base",false)){
				activityHelper.setLocalFontText(this, labels.get("msgconvertingAppInNativeLanguage").replace("@",convertedLanguageName));
			}else {
				SubscriptionManager.showFontToast(this, labels.get("msgconvertingAppInNativeLanguage").replace("@",convertedLanguageName));
			}

			AnalyticsTracker.getInstance(appContextActivity).logEvent("language_selection", "current_target_language_select",  WordQuery.getInstance(appContextActivity).getKeyTypeName(prefs.getInt("target_language_id", 0)));

			// A base-language change was staged in the SELECT_* keys: copy them into the active
			// base keys, then clear the staging keys so the change is applied only once.
			if (prefs.getBoolean("IS_CHANGE_BASE_LANG",false) ){
				prefsEditor.putBoolean("IS_CHANGE_BASE_LANG", false);
				prefsEditor.putString("base_language_name", prefs.getString("SELECT_BASE_LANG_NAME",null));
				prefsEditor.putInt("base_language_id",  prefs.getInt("SELECT_BASE_LANG_ID",0));
				prefsEditor.putBoolean("calling for base language", true);
				prefsEditor.putString("base_language_translation_name", prefs.getString("SELECT_BASE_LANG_NAME_TRANSLATION",null));

				prefsEditor.putInt("SELECT_BASE_LANG_ID",0);
				prefsEditor.putString("SELECT_BASE_LANG_NAME",null);
				prefsEditor.putString("SELECT_BASE_LANG_NAME_TRANSLATION",null);
				prefsEditor.putBoolean("CHANGE_CALL_SELECT_TARGET_LANG", true);
				prefsEditor.commit();
			}
			// Records which target language the video unlocked and the time of the unlock.
			prefsEditor.putInt("vedio_watch_target_language_id",prefs.getInt("target_language_id", 0));
			prefsEditor.putLong("last_date_vedio_watch_target_language_id",System.currentTimeMillis());
			WordQuery.getInstance(this).setTargetLanguage(prefs.getInt("target_language_id", 0), this);

			prefsEditor.putBoolean("from_switch_lingo_alert", true);
			prefsEditor.putBoolean("calling_for_target_language", true);
			prefsEditor.putBoolean("calling for base language", true);
			prefsEditor.putBoolean("job_schedule_change_target_lang", true);
			// commit writes synchronously, so these flags are stored before the app restarts
			// below.
			prefsEditor.commit();
			// Clearing this keeps a later onBackPressed from rolling the target language back.
			isUpdateChecked = false;
			// Schedule WatchVideoRewardJobService to run after the watch duration
			long minmumLatency =  watchDurationMillis;
			JobScheduler jobScheduler = (JobScheduler) appContextActivity.getSystemService(Context.JOB_SCHEDULER_SERVICE);
			ComponentName componentName = new ComponentName(appContextActivity, WatchVideoRewardJobService.class);
			// The job uses fixed id 1005, so scheduling again replaces any pending job with that
			// id.
			JobInfo.Builder builder = new JobInfo.Builder(1005, componentName);
			builder.setMinimumLatency(minmumLatency);
			// The deadline allows two minutes past the latency: 172,800,000 ms becomes 172,920,000
			// ms.
			builder.setOverrideDeadline(minmumLatency + 1000 * 60 * 2);
			JobInfo jobInfo = builder.build();
			System.out.println(" job service  schedule " + jobInfo.getId());
			jobScheduler.schedule(jobInfo);

			if(prefs.getBoolean("IS_CHANGE_TARGET_LANG", false)){
				prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", false).apply();
			}
			FirestoreHelper.addAppLanguageConnection(WordQuery.getInstance(appContextActivity).getLanguageColumn("english",prefs.getInt("target_language_id",0)),prefs.getString("base_language_name",""));

			try {
				// Restarts through SplashActivity with CLEAR_TOP and NEW_TASK so that the new
				// language settings are reloaded, then closes this screen.
				Intent mStartActivity = new Intent().setClass(NewUpgradeSwitchLingoActivity.this, SplashActivity.class);
				mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mStartActivity);
				finish();
			} catch (Exception e) {
				System.out.print(e);
			}

		}else{
			watchVideoButton.setEnabled(true);
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SubscriptionManager.getInstance();
		// A splashGuard of 0 sends the user to the splash screen; the return keeps the rest of
		// onCreate from touching views that were never set up.
		if(SubscriptionManager.splashGuard == 0) {
			SubscriptionManager.redirectToSplash(this);
			finish();
			return;
		}


		setContentView(com.ma.ldlang.europe2.R.layout.activity_switch_lingo_upgrade_watch_vedio);
		// This preferences file holds the language, premium and ad state that the other screens
		// also read.
		prefs = getApplicationContext().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		labels = ActionBarHomeActivity.getTranslations();
		AnalyticsTracker.getInstance(NewUpgradeSwitchLingoActivity.this).logScreenEvent("new_upgrade_switch_lingo_page");

		closeButton = (ImageView) findViewById(com.ma.ldlang.europe2.R.id.btnclose);
		ImageView goProImage = (ImageView) findViewById(com.ma.ldlang.europe2.R.id.img_bepro);
		ImageView watchVideoImage = (ImageView) findViewById(com.ma.ldlang.europe2.R.id.img_watch_vedio);
		watchVideoButton = (Button) findViewById(com.ma.ldlang.europe2.R.id.btn_watch_vedio);
		goProButton = (Button) findViewById(com.ma.ldlang.europe2.R.id.btn_bepro);
		goProText = (TextView) findViewById(com.ma.ldlang.europe2.R.id.tv_bepro);
		watchVideoText = (TextView) findViewById(com.ma.ldlang.europe2.R.id.tv_watch_vedio);
		LinearLayout goProLayout = (LinearLayout) findViewById(com.ma.ldlang.europe2.R.id.ll_bepro);
		watchVideoLayout = (LinearLayout) findViewById(com.ma.ldlang.europe2.R.id.ll_watch_vedio);

		// Strips placeholder characters from the labels: "@" from the watch label and "!" from the
		// pro label.
		watchVideoButton.setText(labels.get("lblWatchNow").replaceAll("@",""));
		goProButton.setText(labels.get("lblBePro").replaceAll("!",""));

		activityHelper = new ActionBarHomeActivity();
		getIntent().getStringExtra("fromPage");
		localPrice = prefs.getFloat("currencyPrice",0);
		String currencySymbol = prefs.getString("currencySymbol","");
		// A missing price (the 0 default) or a negative one is treated as 1.
		if(localPrice<=0){
			localPrice = 1;
		}


		// 60*60*1000*48 = 172,800,000 ms (48 hours); the L suffix keeps the multiplication in
		// long.
		watchDurationMillis = 60*60 * 1000L * 48;
		DecimalFormat dFormat=new DecimalFormat("###.##");
		String formatedValue=dFormat.format((float) (0.99*localPrice));
		watchVideoText.setText(labels.get("lblWatchVideo"));
		goProText.setText(labels.get("lblProceedToPurchase"));

		watchVideoText.setMovementMethod(new ScrollingMovementMethod());
		goProText.setMovementMethod(new ScrollingMovementMethod());

		Intent dataIntent = getIntent();
		final int upgradeCallFor = dataIntent.getIntExtra("upgradeCallFor",0);
		videoStartTime = System.currentTimeMillis();
		// The ad is preloaded only while the video option is still visible, so no ad loads after
		// the single allowed play.
		if(prefs.getInt("no_of_times_video_ad_played",0)==1){
			watchVideoLayout.setVisibility(View.GONE);
		}

		if (watchVideoLayout.getVisibility() == View.VISIBLE) {
			loadRewardedAd();
		}
		String targetLangName = WordQuery.getInstance(this).getKeyTypeName(prefs.getInt("target_language_id",0)).toLowerCase();
		// Spaces become underscores, so a name like "ab cd" becomes "ab_cd".
		if(targetLangName.contains(" ")){
			targetLangName = targetLangName.replaceAll(" ", "_");
		}

		// For target language id 15 a dialog appears first; its cancel button closes this screen.
		if (prefs.getInt("target_language_id", 0) == 15) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(labels.get("lblReducePriceMsg"));
			builder.setPositiveButton(labels.get("lblOkAlert"), new DismissClickListener());

			builder.setNegativeButton(labels.get("lblCancelAlert"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			});

			// show() creates the dialog's views, so the message view and buttons can be found and
			// restyled only after this call.
			AlertDialog dialog = builder.show();
			TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
			messageView.setGravity(Gravity.CENTER);
			TextView positiveButton = (TextView) dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			TextView negativeButton = (TextView) dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

			boolean toCheckTTfForBase = prefs.getBoolean("to_check_ttf_for_base", false);
			if (toCheckTTfForBase) {
				Typeface typefaceBold = null;
				// Font language id 45 loads the TTF_Punjabi asset and 37 loads TTF_Oriya; any
				// other id leaves the typeface null.
				if (SubscriptionManager.fontLanguageId == 45) {
					typefaceBold = Typeface.createFromAsset(getAssets(), getString(com.ma.ldlang.europe2.R.string.TTF_Punjabi));
				} else if (SubscriptionManager.fontLanguageId == 37) {
					typefaceBold = Typeface.createFromAsset(getAssets(), getString(com.ma.ldlang.europe2.R.string.TTF_Oriya));
				}
				messageView.setTypeface(typefaceBold);
				positiveButton.setTypeface(typefaceBold);
				negativeButton.setTypeface(typefaceBold);
			} else {
				messageView.setTypeface(null, Typeface.NORMAL);
				positiveButton.setTypeface(null, Typeface.NORMAL);
				negativeButton.setTypeface(null, Typeface.NORMAL);
			}
			dialog.show();
		}

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		watchVideoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each button clears the pending target-change flag before acting.
				if(prefs.getBoolean("IS_CHANGE_TARGET_LANG", false)){
					prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", false).apply();
				}
				if (SubscriptionManager.isNetworkConnected(NewUpgradeSwitchLingoActivity.this)) {
					AnalyticsTracker.getInstance(NewUpgradeSwitchLingoActivity.this).logScreenEvent( "video_watch_button_clicked_for_unlock_language");

					// If no manager exists yet, an ad load is started before showAd is called.
					if (rewardedAdsManager == null) {

						loadRewardedAd();
					}

					rewardedAdsManager.showAd(NewUpgradeSwitchLingoActivity.this, NewUpgradeSwitchLingoActivity.this);

					// The premium flag is read fresh from preferences and passed to the ad manager
					// after the show call.
					if (appContextActivity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).getBoolean("isPremium", false)) {
						rewardedAdsManager.premiumChecked = true;
					}
				} else {
					activityHelper.setLocalFontText(NewUpgradeSwitchLingoActivity.this, labels.get("msgInternetErrorAlert"));
				}
			}
		});

		goProButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(prefs.getBoolean("IS_CHANGE_TARGET_LANG", false)){
					prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", false).apply();
				}
				// Only signed-in users who are not anonymous go on to the subscription screen; all
				// others get the login dialog.
				if(FirebaseAuth.getInstance().getCurrentUser() != null && !FirebaseAuth.getInstance().getCurrentUser().isAnonymous()){
					try {
						AnalyticsTracker.getInstance(NewUpgradeSwitchLingoActivity.this).logEvent("user_action", "premium_page_clicked", "from_new_upgrade_switch_lingo");

					} catch (Exception pse) {
						// A failure while logging analytics is rethrown unchecked and ends the
						// click handler.
						throw new RuntimeException(pse);
					}
					Intent i = new Intent(NewUpgradeSwitchLingoActivity.this, NewSubscriptionsActivity.class);
					i.putExtra("fromPage", "Settings");
					i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(i);

					NewUpgradeSwitchLingoActivity.this.finish();
				}else {
					SubscriptionManager.showMainLoginDialog(NewUpgradeSwitchLingoActivity.this);
				}
			}
		});
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		Log.d("InApp", "Destroying helper.");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// This local editor hides the field of the same name; only changes made through it are
		// applied here.
		SharedPreferences.Editor prefsEditor = prefs.edit();
		if(prefs.getBoolean("IS_CHANGE_TARGET_LANG", false)){
			prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", false).apply();
		}
		if (isRewardedLoading) {
			isRewardedLoading = false;
		}
		// isUpdateChecked stays true unless a reward succeeded, so backing out restores the
		// previously saved target name and id.
		if (isUpdateChecked) {
			isUpdateChecked = false;
			System.out.println("pre target :-" + prefs.getString("previous_selected_target_language", ""));
			prefsEditor.putString("target_language_name", prefs.getString("previous_selected_target_language", ""));
			prefsEditor.putInt("target_language_id", prefs.getInt("previous_selected_target_language_id", 0));
			prefsEditor.putBoolean("calling_for_target_language", true);
			prefsEditor.apply();

		}
		// A base change that is still pending is undone by restoring the previous base keys and
		// resetting WordQuery's default language to that id.
		if (prefs.getBoolean("IS_CHANGE_BASE_LANG",false) ){
			prefsEditor.putBoolean("IS_CHANGE_BASE_LANG", false);
			prefsEditor.putString("base_language_name", prefs.getString("previous_selected_base_language",null));
			prefsEditor.putInt("base_language_id",  prefs.getInt("previous_selected_base_language_id",0));
			prefsEditor.putBoolean("calling for base language", true);
			prefsEditor.putString("base_language_translation_name", prefs.getString("previous_selected_base_language_name_translation",null));

			prefsEditor.apply();
			AnalyticsTracker.getInstance(appContextActivity).logEvent("language_selection", "Current_Base_Language",prefs.getString("previous_selected_base_language",null));
			WordQuery.getInstance(appContextActivity).changeDefaultLanguage(prefs.getInt("previous_selected_base_language_id",0), appContextActivity);
			WordQuery.getInstance(appContextActivity).setDefaultLanguage(appContextActivity,"");


			WordQuery.getInstance(appContextActivity).getKeyTypeName(prefs.getInt("previous_selected_base_language_id",0));
			System.out.println("previous target : " + prefs.getString("target_language_name", ""));
		}


		System.out.println("previous base : " + prefs.getString("base_language_name", ""));
		// Closes the screen directly instead of calling super.onBackPressed.
		finish();
	}
}
