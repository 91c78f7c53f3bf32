/*
 * Runs the launch screen: it compares the installed versionCode with the stored appVersion,
 * settles where the databases live, and starts InitTask to prepare the data. InitTask copies the
 * user database, extracts the bundled language database on a fresh install or an update, and
 * rebuilds language, category and purchase state. onCreate does quick preference work on the main
 * thread first: per-version flags, key re-normalization on Turkish-locale devices, and cleanup
 * when a video trial has expired. goToHome continues only once both resumed and dataReady are set,
 * and onResume can also continue after initialized is set. Home is reached through an EEA consent
 * dialog when needed, and HomeLoginActivity is started for result 310. Most state lives in one
 * SharedPreferences file and in the static databases of WordQuery and UserDatabase.
 */
package com.seltavik.ld.lang.activity;

import app.support.BaseWorkService;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import app.analytics.AnalyticsTracker;


import androidx.browser.customtabs.CustomTabsIntent;

import app.db.LanguagePackDownloader;
import app.db.SyncDatabaseHelper;
import app.db.UserDatabase;
import app.db.WordQuery;
import app.db.ZipExtractTask;
import app.listeners.SplashDirectoryDismissListener;
import app.listeners.SplashExitDialogListener;
import app.listeners.SplashLanguageTask;
import app.subscription.BaseLanguageStore;
import app.subscription.PotpourriLanguageStore;
import app.subscription.SubscriptionManager;
import app.subscription.TargetLanguageStore;

import app.util.ContextColorHelper;

import com.seltavik.ld.lang.utils.WatchVideoRewardJobService;
import com.seltavik.ld.notificationFcm.FcmRegistrationIntentService;
import com.google.ads.consent.ConsentInformation;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.ldlang.europe2.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.model.CategoryItem2;
import app.model.Category;
import app.model.LanguageItem;

import altetia.WodNotificationScheduler;

import zip.AssetDbExtractor;

/**
 * Launch activity; the static helpers below take the activity and work on its public fields and
 * preferences.
 */
public class SplashActivity extends Activity {
	/**
	 * Language names queued for audio download; recreated in doInBackground and
	 * prepareAudioDownloads, then appended by setBaseLanguage and setTargetLanguage.
	 */
	public static ArrayList<String> langNameListToDownload;
	/**
	 * All keys in this class live in this one preferences file; several methods re-read it before
	 * routing.
	 */
	public SharedPreferences prefs;
	/**
	 * Shared editor that many methods reassign with prefs.edit(); writes from earlier calls are
	 * pushed by their own apply or commit.
	 */
	public SharedPreferences.Editor prefsEditor;
	public Context appContext;
	/**
	 * Starts true and nothing in this class clears it; onStart and onResume do their work only
	 * while it is true.
	 */
	public boolean active = true;
	/**
	 * Set false in onCreate before work starts and true again in onPostExecute; onResume skips
	 * language and routing work while it is false.
	 */
	public boolean initialized = true;
	/**
	 * Set by onResume; goToHome needs it together with dataReady, so whichever of onResume or
	 * onPostExecute runs last gets past that check.
	 */
	public boolean resumed;
	/**
	 * Set at the end of onPostExecute once language state is written.
	 */
	public boolean dataReady;

	// Extraction related members
	public boolean alreadyUpToDate = false;
	/**
	 * True when no main database path was saved yet, meaning first run; it stops the update-only
	 * toChangeAudioPackage flag from being set.
	 */
	public boolean needsExtraction = false;
	/**
	 * Marks the update branch of doInBackground; onPostExecute then reads back the language ids
	 * saved before re-extraction.
	 */
	public boolean needsSchemaUpdate;
	/**
	 * External files directory with a trailing slash; saved as extractionPath and used for the
	 * HTML assets and the voice folder.
	 */
	public String externalExtractionPath = "";
	/**
	 * Internal files directory with a trailing slash; saved as mainDBextractionPath and used for
	 * userDB.db and the main database folder.
	 */
	public String internalExtractionPath = "";

	// Version info
	public int oldVersionCode = 0;
	/**
	 * Installed versionCode; oldVersionCode < newVersionCode is the test for a fresh install or an
	 * update throughout this class.
	 */
	public int newVersionCode;

	// Home-related
	public boolean callHomePending = false;
	/**
	 * Launch extras kept for the home screen; startHomeActivity adds word-of-the-day and
	 * notification values to it.
	 */
	public Bundle intentExtras;

	/**
	 * Super categories read from the old database before re-extraction, so onPostExecute can
	 * re-apply their inactive status to the new database.
	 */
	public ArrayList<CategoryItem2> categoryList;

	// UI
	public Dialog englishChoiceDialog;
	public ProgressBar progressBar;

	/**
	 * Translated UI strings from UserDatabase, keyed by label name such as
	 * lblFreeTrialVersionOver.
	 */
	public HashMap<String, String> translatedLabels;
	/**
	 * Price saved to prefs by setCurrencyInfo; falls back to 1 when no positive value is parsed.
	 */
	public float currencyPrice;
	public String currencySymbol = "$";
	/**
	 * Parsed by setCurrencyInfo; empty means no price, which leads to 1 and "$".
	 */
	public String currencyPriceText = "";
	public boolean hasCurrencyPrice = false;

	/**
	 * Filled with all language names when a full target package was bought, then added to the base
	 * language store.
	 */
	public ArrayList<String> purchasedLanguages = new ArrayList<>();

	/**
	 * Languages shown in the English-variant dialog; the click listeners pass it to
	 * setBaseLanguage or setTargetLanguage.
	 */
	public ArrayList<LanguageItem> languageList;
	/**
	 * Audio packs to fetch, rebuilt by each prepareAudioDownloads call.
	 */
	public ArrayList<String> languageNamesToDownload;

	/**
	 * Prepares launch state and starts InitTask; the order matters because the guard check must
	 * come before any layout and the saved paths must exist before InitTask reads them.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		System.out.println("Splash on create call");
		super.onCreate(savedInstanceState);

		try {
			// Installer lookup whose result is discarded; any exception is only logged so launch
			// goes on.
			getPackageManager().getInstallerPackageName(getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// splashGuard is set before getInstance. If it reads 0 afterwards, the launch goes
		// through redirectToSplash and this instance finishes before any layout is set.
		SubscriptionManager.splashGuard = 1;
		initialized = false;

		// Constructing the singleton here is what may reset splashGuard, which the next check
		// reads.
		SubscriptionManager.getInstance();
		
		if (SubscriptionManager.splashGuard == 0) {
			SubscriptionManager.redirectToSplash(this);
			finish();
			return;
		}
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);

		progressBar = findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.VISIBLE);

		// Every later read and write in this class uses this file, opened private to the app.
		prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		appContext = getApplicationContext();

		// Defaults to Integer.MIN_VALUE, so on a fresh install any real versionCode counts as
		// newer and the install paths run.
		oldVersionCode = prefs.getInt("appVersion", Integer.MIN_VALUE);
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			newVersionCode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package should always resolve, so failure stops the launch rather than
			// running with a zero version.
			throw new RuntimeException("Could not get package name: " + e);
		}

		// Reset per-version flags after an app update
		if (oldVersionCode < newVersionCode) {
			// Re-arms the word-of-the-day schedule below and resets a dialog flag each time the
			// version grows.
			prefsEditor.putBoolean("wod_call_for_first_time", true).apply();
			prefsEditor.putBoolean("UPDATE_LANG_AUDIO_DIAGOL_NOT_SHOW", false).apply();
			// A signed-in Firebase user from before the update is recorded so later screens keep
			// treating them as logged in.
			if (FirebaseAuth.getInstance().getCurrentUser() != null) {
				prefsEditor.putBoolean("IS_FIREBASE_LOGIN", true).apply();
			}
		}

		// Keep the launch intent's extras for the home screen
		intentExtras = getIntent().getExtras();

		// ── Turkish-locale devices: re-normalize stored language keys after an update ──
		String currLang = Resources.getSystem().getConfiguration().locale.getLanguage();
		System.out.println("device lang : - " + currLang);
		if(oldVersionCode < newVersionCode && currLang.equalsIgnoreCase("tr")){

			// Rebuilds the potpourri store from the values of its saved map; the store's list and
			// map are nulled first and recreated on the first entry.
			PotpourriLanguageStore potpourriLanguageStore = new PotpourriLanguageStore(this);
			potpourriLanguageStore.loadPotpourriLanguages(this);
			if(potpourriLanguageStore.getLanguageCount()>0) {
				HashMap<String, String> languageMap = new HashMap<String, String>();
				languageMap = potpourriLanguageStore.languageMap;
				potpourriLanguageStore.languageList = null;
				potpourriLanguageStore.languageMap = null;
				for (Map.Entry<String, String> pair : languageMap.entrySet()) {

					String key = pair.getValue();
					key=key.toLowerCase();
					System.out.println("key and value lower:- " + key);
					String setLocale = key.toLowerCase(Locale.ENGLISH);
					System.out.println("key and value lower en:- "+setLocale);
					key = Normalizer.normalize(setLocale.toUpperCase(Locale.ENGLISH), Normalizer.Form.NFD);
					key = key.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
					System.out.println("key and value upper:- " + key);

					if (potpourriLanguageStore.languageMap == null) {
						potpourriLanguageStore.languageList = new ArrayList<String>();
						potpourriLanguageStore.languageMap = new HashMap<String, String>();
					}
					System.out.println("Potpurri language addTargetLanguageToArray:- " + key);
					// The map check skips names that normalize to the same key, so the rebuilt
					// list has no duplicates.
					if (potpourriLanguageStore.languageMap.get(key) == null) {
						potpourriLanguageStore.languageList.add(key);
						potpourriLanguageStore.languageMap.put(key, key);
						System.out.println("Potpurri language addTargetLanguageToArray:- " + key);
					}
				}
				// Saves the normalized names back, replacing the old keys.
				potpourriLanguageStore.savePotpourriLanguages(this);
				System.out.println("key and value size:- "+potpourriLanguageStore.getLanguageCount());
			}
			TargetLanguageStore targetLanguageStore = new TargetLanguageStore(this);
			targetLanguageStore.loadTargetLanguages(this);
			// The ternary treats a null map as empty, so the store is only rewritten when it had
			// entries.
			if(targetLanguageStore.languageMap!=null?targetLanguageStore.languageMap.size()>0:false) {
				HashMap<String, String> languageMap = new HashMap<String, String>();
				languageMap = targetLanguageStore.languageMap;
				targetLanguageStore.languageList = null;
				targetLanguageStore.languageMap = null;
				// Same normalization as the potpourri loop above, applied to the purchased target
				// languages.
				for (Map.Entry<String, String> pair : languageMap.entrySet()) {

					String key = pair.getValue();
					key=key.toLowerCase();
					System.out.println("key and value lower:- " + key);
					String setLocale = key.toLowerCase(Locale.ENGLISH);
					System.out.println("key and value lower en:- "+setLocale);
					key = Normalizer.normalize(setLocale.toUpperCase(Locale.ENGLISH), Normalizer.Form.NFD);
					key = key.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
					System.out.println("key and value upper:- " + key);

					if (targetLanguageStore.languageMap == null) {
						targetLanguageStore.languageList = new ArrayList<String>();
						targetLanguageStore.languageMap = new HashMap<String, String>();
					}
					System.out.println("Potpurri language addTargetLanguageToArray:- " + key);
					if (targetLanguageStore.languageMap.get(key) == null) {
						targetLanguageStore.languageList.add(key);
						targetLanguageStore.languageMap.put(key, key);
						System.out.println("Potpurri language addTargetLanguageToArray:- " + key);
					}
				}
				targetLanguageStore.saveTargetLanguages(this);
				System.out.println("key and value size:- "+(targetLanguageStore.languageMap!=null?targetLanguageStore.languageMap.size():0));
			}
		}

		// Determine extraction path
		String savedPath = prefs.getString("mainDBextractionPath", "");
		// An empty saved path means no extraction has run yet, so both directories are chosen now.
		if (savedPath.equalsIgnoreCase("")) {
			needsExtraction = true;
			// The paths are set only when external storage is mounted; otherwise the dialog is
			// shown and both paths stay empty.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				System.out.println("SD Card monuted....");
				externalExtractionPath = getExternalFilesDir(null).toString() + "/";
				internalExtractionPath = getFilesDir().toString() + "/";
				System.out.println("Extraction Path- " + externalExtractionPath);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.msg_installation);
				builder.setPositiveButton(getResources().getString(R.string.yes), new SplashDirectoryDismissListener(this));
				builder.setNegativeButton(getResources().getString(R.string.yes), new SplashExitDialogListener(this));
				builder.show();
			}
			// Both paths are committed synchronously so InitTask, started a few lines later, reads
			// them from prefs.
			prefsEditor = prefs.edit();
			prefsEditor.putString("extractionPath", externalExtractionPath);
			prefsEditor.putString("mainDBextractionPath", internalExtractionPath);
			prefsEditor.commit();
		} else {
			needsExtraction = false;
			System.out.println("Splash path found: " + prefs.getString("extractionPath", ""));
			System.out.println("Splash MainDB Path found: " + prefs.getString("mainDBextractionPath", ""));
		}

		// With both paths empty there is nowhere to extract to, so the activity finishes instead
		// of starting InitTask.
		if (prefs.getString("extractionPath", "").equalsIgnoreCase("") &&
				prefs.getString("mainDBextractionPath", "").equalsIgnoreCase("")) {
			finish();
		} else {
			// Clears isExtracting when no download is running, so a flag left from an earlier run
			// does not remain set.
			if (!SubscriptionManager.isDownloadInProgress(this)) {
				prefsEditor = prefs.edit();
				prefsEditor.putBoolean("isExtracting", false);
				prefsEditor.apply();
			}
			System.out.println("MainDB Path is: " + prefs.getString("mainDBextractionPath", ""));
			// InitTask does the file and database work off the main thread; onPostExecute then
			// continues on the main thread.
			new InitTask().execute();
		}

		try {
			if (SubscriptionManager.isNetworkConnected(SplashActivity.this)) {
				// Token registration is queued, with job id 1001, only while online and until
				// fcm_token_generated_new is set.
				if (!prefs.getBoolean("fcm_token_generated_new", false)) {
					Intent intent = new Intent();
					BaseWorkService.enqueueWork(appContext, FcmRegistrationIntentService.class, 1001, intent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Screen width in dp is computed once and cached: 1080 px at 480 dpi gives 1080 / (480 /
		// 160) = 360 dp.
		if (prefs.getInt("screenWidth", 0) == 0) {
			WindowManager w = getWindowManager();
			Display d = w.getDefaultDisplay();
			Point size = new Point();
			d.getSize(size);
			int width = size.x;
			float density = getApplicationContext().getResources().getDisplayMetrics().densityDpi;
			float dp = width / (density / 160);
			prefsEditor = prefs.edit();
			prefsEditor.putInt("screenWidth", Math.round(dp));
			prefsEditor.commit();
		}

		// Both flags default to true, so word of the day is scheduled on first launch and again
		// after each update re-arms wod_call_for_first_time.
		if (prefs.getBoolean("sp_show_wod_notification", true)) {
			if (prefs.getBoolean("wod_call_for_first_time", true)) {
				WodNotificationScheduler wodNotificationScheduler = new WodNotificationScheduler(this);
				wodNotificationScheduler.scheduleWordOfTheDay();
				System.out.println("job schedular call for notification.");
			}
		}

		// Runs once after a watch-video trial for a target language ends: it either keeps the
		// current target or falls back to the default language, then drops the trial language from
		// the stores.
		if(prefs.getBoolean("vedio_watch_tril_for_traget_lang_over", false)){
			translatedLabels = UserDatabase.getInstance(getApplicationContext()).getStringValues(null);

			// When base and default ids match, only the target language is re-applied from
			// target_language_id.
			if(prefs.getInt("base_language_id",0) == prefs.getInt("default_language_id",0)) {
				WordQuery.getInstance(appContext).setTargetLanguage(prefs.getInt("target_language_id",0),this.appContext);
			}else{
				System.out.println("change lang when vedio time expire :- "+WordQuery.getInstance(appContext).getKeyTypeNameUpper(prefs.getInt("vedio_watch_target_language_id",0))+" --"+WordQuery.getInstance(this).getKeyTypeNameUpper(prefs.getInt("default_language_id",0)));
				HashMap<String, String> languageMap;
				languageMap = new HashMap<String, String>();
				// Purchased targets are kept in a separate preferences file whose keys are
				// uppercase language names; the cast relies on getAll returning a HashMap.
				SharedPreferences spfPurchasedTargetLanguage = appContext.getSharedPreferences("purchased_target_language_list", 0);
				HashMap hashPurchasedTargetLanguage = (HashMap) spfPurchasedTargetLanguage.getAll();

				if (hashPurchasedTargetLanguage != null) {
					languageMap = hashPurchasedTargetLanguage;
				}

				// The current target's name is uppercased with Locale.ENGLISH to match those keys;
				// a hit means the user also owns it.
				Boolean targetKeyAvailable = languageMap.get(WordQuery.getInstance(appContext).getKeyTypeName(prefs.getInt("target_language_id",0)).toUpperCase(Locale.ENGLISH)) != null;
				if(targetKeyAvailable){
					// When the subscription target recorded at purchase was the trial language, it
					// is moved to the current target id.
					if(prefs.getInt("subs_buy_time_target_id", 0) != 0 && prefs.getInt("subs_buy_time_target_id", 0) ==  prefs.getInt("vedio_watch_target_language_id", 0)) {
						System.out.println("change lang when vedio time expire SUBS_BUY_TIME_TAREGET_ID equal toVEDIO_WATCH_TARGET_LANGUAGE_ID change SUBS_BUY_TIME_TAREGET_ID add BUNDLE_TARGET_LANGUAGE_ID ");
						prefsEditor.putInt("subs_buy_time_target_id", prefs.getInt("target_language_id",0)).apply();
					}
					System.out.println("change lang when vedio time expire current target  purchased.");
					PotpourriLanguageStore potPoutLanguageStore = new PotpourriLanguageStore(this.appContext);
					potPoutLanguageStore.loadPotpourriLanguages(this.appContext);

					// The trial language is removed from the potpourri store, and from the target
					// store unless a global package was bought.
					potPoutLanguageStore.removePotpourriLanguage(WordQuery.getInstance(appContext).getKeyTypeNameUpper(prefs.getInt("vedio_watch_target_language_id",0)));
					potPoutLanguageStore.savePotpourriLanguages(this.appContext);

					if(!prefs.getBoolean("to_check_inapp_for_global_package",false)) {
						TargetLanguageStore targetLanguageStore = new TargetLanguageStore(this.appContext);
						targetLanguageStore.loadTargetLanguages(this.appContext);

						targetLanguageStore.removeTargetLanguage(WordQuery.getInstance(appContext).getKeyTypeNameUpper(prefs.getInt("vedio_watch_target_language_id", 0)));
						targetLanguageStore.saveTargetLanguages(this.appContext);
					}
				}else{
					System.out.println("change lang when vedio time expire current target not purchased.");
					// Not owned: the default language becomes the target and its uppercase name is
					// published through SubscriptionManager.
					WordQuery.getInstance(appContext).setTargetLanguage(prefs.getInt("default_language_id",0),this.appContext);
					SubscriptionManager.currentLanguageName = WordQuery.getInstance(this).getKeyTypeNameUpper(prefs.getInt("default_language_id",0));

					PotpourriLanguageStore potPoutLanguageStore = new PotpourriLanguageStore(this.appContext);
					potPoutLanguageStore.loadPotpourriLanguages(this.appContext);

					potPoutLanguageStore.removePotpourriLanguage(WordQuery.getInstance(appContext).getKeyTypeNameUpper(prefs.getInt("vedio_watch_target_language_id",0)));
					potPoutLanguageStore.savePotpourriLanguages(this.appContext);

					if(!prefs.getBoolean("to_check_inapp_for_global_package",false)) {
						TargetLanguageStore targetLanguageStore = new TargetLanguageStore(this.appContext);
						targetLanguageStore.loadTargetLanguages(this.appContext);

						targetLanguageStore.removeTargetLanguage(WordQuery.getInstance(appContext).getKeyTypeNameUpper(prefs.getInt("vedio_watch_target_language_id",0)));
						targetLanguageStore.saveTargetLanguages(this.appContext);
					}
					// Same re-pointing as above, but onto the default language id because that is
					// now the target.
					if(prefs.getInt("subs_buy_time_target_id", 0) != 0 && prefs.getInt("subs_buy_time_target_id", 0) ==  prefs.getInt("vedio_watch_target_language_id", 0)) {
						System.out.println("change lang when vedio time expire SUBS_BUY_TIME_TAREGET_ID equal toVEDIO_WATCH_TARGET_LANGUAGE_ID change SUBS_BUY_TIME_TAREGET_ID add DEFAULT_LANGUAGE_ID ");
						prefsEditor.putInt("subs_buy_time_target_id", prefs.getInt("default_language_id",0)).apply();
					}
				}
			}

			// Clearing the trial flag and video language id stops this branch from running on the
			// next launch.
			prefsEditor.putBoolean("VEDIO_WATCH_TRIAL_OVER_CHECKED_SPLASH", true);
			prefsEditor.putBoolean("vedio_watch_tril_for_traget_lang_over", false);
			prefsEditor.putInt("vedio_watch_target_language_id", 0);
			prefsEditor.apply();
			
			// translatedLabels was loaded at the start of this branch, so the label lookup has a
			// map to read.
			SubscriptionManager.showFontToast(appContext, translatedLabels.get("lblFreeTrialVersionOver"));
		}
	}

	/**
	 * Background half of launch: prepares databases and audio state, then applies language and
	 * category fixes on the main thread.
	 */
	public final class InitTask extends AsyncTask<Void, Void, Void> {

		@Override
		public final Void doInBackground(Void... arg0) {
			try {
				System.out.println("Async do in background called");
				// The user database is copied or upgraded first because the table work below goes
				// through UserDatabase.
				copyUserDb(SplashActivity.this);
				// Runs before any database work; it only writes currency values to prefs.
				setCurrencyInfo(SplashActivity.this);
				// The main database lives in a folder named by dbName under the internal path;
				// checking for that folder decides between the three paths.
				File file = new File(prefs.getString("mainDBextractionPath", ""), prefs.getString("dbName", "pkg_iLP_ldprodlangpkg"));

				System.out.println("Splash Current Version:- " + oldVersionCode);
				System.out.println("Splash New Version :- " + newVersionCode);

				// Legal and help pages are re-copied on every install or update, then appVersion
				// is committed so the next launch sees the same version.
				if (oldVersionCode < newVersionCode) {
					copyAssetFile(SplashActivity.this, "disclaimer.html");
					copyAssetFile(SplashActivity.this, "disclaimer_dark.html");
					copyAssetFile(SplashActivity.this, "faq.html");
					copyAssetFile(SplashActivity.this, "policy.html");
					copyAssetFile(SplashActivity.this, "terms.html");
					prefsEditor = prefs.edit();
					prefsEditor.putInt("appVersion", newVersionCode);
					prefsEditor.commit();
				}

				// Fresh-install path: a single try covers the steps, so a failure in extraction
				// skips every later table creation.
				if (!file.exists()) {
					try {
						extractMainDb(SplashActivity.this, getApplicationContext(), file);
						SplashActivity.this.createCrossPromotionTable();
						createCrossAppTables();
						UserDatabase.getInstance(SplashActivity.this);
						try {
							// Kept in its own try so an SQL error here still lets the subscription
							// and staple tables be created.
							UserDatabase.database.execSQL("CREATE TABLE IF NOT EXISTS 'user_category' ('id_cat' INTEGER NOT NULL,'Cat_name_english' TEXT, 'name_cat' TEXT, 'is_active' INTEGER NOT NULL,'wod_active' INTEGER NOT NULL,PRIMARY KEY ('id_cat'))");
						}catch(SQLException e1){
							e1.printStackTrace();
						}
						createSubscriptionTable();
						UserDatabase.getInstance(SplashActivity.this).ensureInAppDetailTable();
						UserDatabase.getInstance(SplashActivity.this).upgradeSchema();
						
						// first_time_installed true and the audio stop flag false mark a fresh
						// install for later screens.
						SplashActivity.this.prefsEditor.putBoolean("first_time_installed", true).apply();
						SplashActivity.this.prefsEditor.putBoolean("STOP_CALL_DOWNLOADAUDIOPACKAGE_METHOD", false).apply();
						UserDatabase.getInstance(SplashActivity.this).createStapleCategoryTable();
						UserDatabase.getInstance(SplashActivity.this).createStapleWordTable();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (oldVersionCode >= newVersionCode) {
					// Same version: only pending base or target language selections from an
					// earlier run are applied.
					alreadyUpToDate = true;
					if (prefs.getBoolean("calling for base language", false)) {
						WordQuery.getInstance(appContext).setDefaultLanguage(SplashActivity.this, null);
						// SubscriptionManager.fontLanguageId is used as the base language id when
						// looking up the name for the audio package row.
						String defaultLanguageName = WordQuery.getInstance(getApplicationContext()).getKeyTypeName(SubscriptionManager.fontLanguageId);
						UserDatabase.getInstance(appContext).ensureAudioPackageRow(appContext, defaultLanguageName);
						BaseLanguageStore baseLanguageStore = new BaseLanguageStore();
						baseLanguageStore.loadBaseLanguages(SplashActivity.this);
						baseLanguageStore.addBaseLanguage(WordQuery.getInstance(SplashActivity.this).getKeyTypeNameUpper(prefs.getInt("base_language_id", 0)));
						baseLanguageStore.saveBaseLanguages(SplashActivity.this);
					}
					if (prefs.getBoolean("calling_for_target_language", false)) {
						WordQuery.getInstance(appContext).loadTargetLanguage(SplashActivity.this, null);
						// SubscriptionManager.notificationCounter is used here as the target
						// language id for name lookup and the target store.
						String targetLanguageName = WordQuery.getInstance(getApplicationContext()).getKeyTypeName(SubscriptionManager.notificationCounter);
						UserDatabase.getInstance(appContext).recordAlertAudioPackage(appContext, targetLanguageName);
						TargetLanguageStore targetLanguageStore = new TargetLanguageStore(SplashActivity.this);
						targetLanguageStore.loadTargetLanguages(SplashActivity.this);
						System.out.println("call add in arraystore splash 863");
						targetLanguageStore.addTargetLanguage(WordQuery.getInstance(SplashActivity.this).getKeyTypeNameUpper(SubscriptionManager.notificationCounter));
						targetLanguageStore.saveTargetLanguages(SplashActivity.this);
					}
				} else {
					// Update path: language choices are read from the old database before
					// extraction replaces it.
					needsSchemaUpdate = true;
					try {
						WordQuery.getInstance(SplashActivity.this);
						boolean oldTableExists = false;
						SQLiteDatabase db = WordQuery.database;
						// Looks for the older key_type table so the language setters can be told
						// which schema to read.
						String query = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'key_type'";
						Cursor cursor = db.rawQuery(query, null);
						if (cursor != null) {
							if (cursor.getCount() > 0) {
								oldTableExists = true;
								cursor.close();
							}
						}
						System.out.println("Splash update oldTableExists:- "+oldTableExists);
						// Null when the old table is absent, so setDefaultLanguage and
						// loadTargetLanguage use their standard lookup.
						String tablePrefix = oldTableExists ? "key_type" : null;
						System.out.println("Splash update base lang name: " + prefs.getString("base_language_name", "") + " id :  " + SubscriptionManager.fontLanguageId);
						if (WordQuery.getInstance(SplashActivity.this).hasSuperCategoryType()) {
							// Categories are captured from the old database here and re-applied in
							// onPostExecute.
							categoryList = WordQuery.getInstance(SplashActivity.this).getSuperCategories2(prefs.getString("base_language_name", ""));
						}
						WordQuery.getInstance(SplashActivity.this).setDefaultLanguage(SplashActivity.this, tablePrefix);
						WordQuery.getInstance(SplashActivity.this).loadTargetLanguage(SplashActivity.this, tablePrefix);
						prefsEditor = prefs.edit();
						// Saved ids are read back in onPostExecute, since the fields they come
						// from may change after extraction.
						prefsEditor.putInt("sp_base_language_id_on_update", SubscriptionManager.fontLanguageId);
						prefsEditor.putInt("sp_target_language_id_on_update", SubscriptionManager.notificationCounter);
						prefsEditor.commit();
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						// Re-extracts the bundled database over the old one, then recreates or
						// upgrades the user tables.
						extractMainDb(SplashActivity.this, getApplicationContext(), file);
						SplashActivity.this.createCrossPromotionTable();
						SplashActivity.this.createCrossAppTables();
						// Makes onPostExecute offer the English-variant dialog after an update,
						// unless a language change task takes priority.
						SplashActivity.this.prefsEditor.putBoolean("NO_ENGLISH_LANGUAGE_SELECTED", true).apply();
						UserDatabase.getInstance(SplashActivity.this).upgradeSchema();
						UserDatabase.getInstance(SplashActivity.this);
						try {
							UserDatabase.database.execSQL("CREATE TABLE IF NOT EXISTS 'user_category' ('id_cat' INTEGER NOT NULL,'Cat_name_english' TEXT, 'name_cat' TEXT, 'is_active' INTEGER NOT NULL,'wod_active' INTEGER NOT NULL,PRIMARY KEY ('id_cat'))");
						}catch(SQLException e1){
							e1.printStackTrace();
						}
						createSubscriptionTable();
						
						// Update values differ from a fresh install: first_time_installed false
						// and the audio package stop flag true.
						SplashActivity.this.prefsEditor.putBoolean("first_time_installed", false).apply();
						SplashActivity.this.prefsEditor.putBoolean("STOP_CALL_DOWNLOADAUDIOPACKAGE_METHOD", true).apply();
						// An existing staple category table gets an is_syn column and each row's
						// sync status is set again by category name; a missing one is created
						// together with the word table.
						if (UserDatabase.getInstance(SplashActivity.this).tableExists("user_staple_category")) {
							System.out.println("user_staple_category : user staple category table is exist.");
							UserDatabase.getInstance(SplashActivity.this).addTableColumn("user_staple_category", "is_syn","Integer");

							ArrayList<CategoryItem2> categoryItemList = UserDatabase
									.getInstance(SplashActivity.this)
									.getStapleCategories();

							for (int i = 0; i < categoryItemList.size(); i++) {
								System.out.println("user_staple_category : user staple category cat_id = "
										+ categoryItemList.get(i).id
										+ " cat name = "+ categoryItemList.get(i).name
										+ " status :- "+ categoryItemList.get(i).status
										+ "isSync = "+ categoryItemList.get(i).isSync);

								UserDatabase.getInstance(SplashActivity.this).setCategorySyncStatus(categoryItemList.get(i).name, categoryItemList.get(i).isSync);
							}
						} else {
							System.out.println("user_staple_category : user staple category table is not exist.");
							UserDatabase.getInstance(SplashActivity.this).createStapleCategoryTable();
							UserDatabase.getInstance(SplashActivity.this).createStapleWordTable();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Recreated on every run so audio names queued by a previous launch are dropped.
				langNameListToDownload = new ArrayList<String>();
				prefsEditor = prefs.edit();

				// Only an update, not a first extraction, marks the audio packs for a change.
				if (!needsExtraction && oldVersionCode < newVersionCode) {
					prefsEditor.putBoolean("toChangeAudioPackage", true);
					prefsEditor.apply();
				}

				// With the flag set, downloads start only while online; offline, nothing is queued
				// on this launch.
				if (prefs.getBoolean("toChangeAudioPackage", false)) {
					if (SubscriptionManager.isNetworkConnected(getApplicationContext())) {
						prepareAudioDownloads(SplashActivity.this);
					}

				} else {
					// With no audio change pending, packs are refreshed once 30 days have passed
					// since the saved date: 30 × 24 × 3600 × 1000 = 2,592,000,000 ms.
					if (prefs.getLong("sp_date_last_lauch_audio_version", 0) != 0) {
						long firstLaunchDate = prefs.getLong("sp_date_last_lauch_audio_version", 0);
						System.out.println("Launch Date :- " + firstLaunchDate + " : " +
								new SimpleDateFormat("yyyy-MM-dd").format(firstLaunchDate));
						long presentMillions = System.currentTimeMillis();
						long thirtyDaysLaterMillions = firstLaunchDate + 2592000000L;
						if (presentMillions >= thirtyDaysLaterMillions) {
							prepareAudioDownloads(SplashActivity.this);
							System.out.println("Dialog:- 30 day after call");
						}
					} else {
						// A missing date is stored as 0, so this branch runs on later launches
						// until something else sets the date.
						prefsEditor.putLong("sp_date_last_lauch_audio_version", 0);
						prefsEditor.apply();
						System.out.println("Testing AudioUpdate :- audio version check days equal to zero. 1091");
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public final void onPostExecute(Void result) {
			// From here onResume may do its language work and routing.
			initialized = true;

			if (oldVersionCode < newVersionCode) {
				String defaultLanguageID = null;
				String targetLanguageID = null;
				// Defaults used for a fresh install: id 1 for the base language and id 2 for the
				// target.
				int defaultId = 1;
				int targetId = 2;
				String targetLanguageName = null;

				if (needsSchemaUpdate) {
					defaultId = prefs.getInt("sp_base_language_id_on_update", 1);
					targetId = prefs.getInt("sp_target_language_id_on_update", 2);
					// A saved base id that is missing from the new database falls back to 1, and
					// the fallback is saved too.
					if (!WordQuery.getInstance(SplashActivity.this).hasLanguageKey(defaultId)) {
						System.out.println("Splash pdate Default language (id:" +
								prefs.getInt("sp_base_language_id_on_update", 1) +
								") not exists after update & setting default to english");

						prefsEditor = prefs.edit();
						prefsEditor.putInt("sp_base_language_id_on_update", 1).apply();
						defaultId = 1;
					}
					System.out.println("Splash update default id of base language :- " + defaultId);

					// A missing target is replaced with one that differs from the base: base 2
					// gives target 3, any other base gives target 2.
					if (!WordQuery.getInstance(SplashActivity.this).hasLanguageKey(targetId)) {
						prefsEditor = prefs.edit();
						if (defaultId == 2) {
							targetId = 3;
							prefsEditor.putInt("sp_target_language_id_on_update", 3).apply();
						} else {
							targetId = 2;
							prefsEditor.putInt("sp_target_language_id_on_update", 2).apply();
						}
					}

					// Without a row for the base id, it becomes 2 when the target is 1 and 1
					// otherwise; the marker string then makes the block below refresh base
					// language state.
					if (!WordQuery.getInstance(SplashActivity.this).hasLanguageKeyRow(defaultId)) {
						defaultId = targetId == 1 ? 2 : 1;
						defaultLanguageID = "non_null_value";
					}

					WordQuery.getInstance(SplashActivity.this).changeDefaultLanguage(defaultId,SplashActivity.this);

					// The marker is only set above, so base audio rows and the base store are
					// rebuilt only when the base id was replaced.
					if (defaultLanguageID != null) {
						WordQuery.getInstance(appContext).setDefaultLanguage(SplashActivity.this, null);

						String DefaultLanguageName = WordQuery.getInstance(SplashActivity.this.getApplicationContext()).getKeyTypeName(defaultId);
						UserDatabase.getInstance(appContext).recordAlertAudioPackage(appContext, DefaultLanguageName);
						UserDatabase.getInstance(appContext).ensureAudioPackageRow(appContext, DefaultLanguageName);

						BaseLanguageStore baseLanguageStore = new BaseLanguageStore();
						baseLanguageStore.loadBaseLanguages(SplashActivity.this);
						baseLanguageStore.addBaseLanguage(WordQuery.getInstance(SplashActivity.this).getKeyTypeNameUpper(defaultId));
						baseLanguageStore.saveBaseLanguages(SplashActivity.this);
					}

					// A video-reward target other than English needs its expiry job scheduled
					// again after the update.
					if (prefs.getInt("vedio_watch_target_language_id", 0) != 0 && !prefs.getString("target_language_name", "").equalsIgnoreCase("english")) {
						String download_date = null;
						try {
							download_date = UserDatabase.getInstance(appContext).getAudioPackageDate(WordQuery.getInstance(appContext).getKeyTypeName(prefs.getInt("vedio_watch_target_language_id",0)));
						} catch (Exception e) {
							e.printStackTrace();
						}
						long dateLastLaunch = 0;
						if (download_date != null) {
							// The audio package date is read as epoch milliseconds; without one,
							// the last day a video was seen is used.
							dateLastLaunch = Long.parseLong(download_date);
						} else {
							dateLastLaunch = prefs.getLong("lat_day_video_seen", 0);
						}
						System.out.println("dateLastLaunch= " + dateLastLaunch);
						JobInfo jobInfo = null;
						JobScheduler scheduler = (JobScheduler) appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
						// Reward expiry job: 48 hours after the last reward, or in about 2 minutes when already overdue
						long videoWatchTimeExpireInMillions = 172800000;
						long presentMillions = System.currentTimeMillis();
						long leftTime = 0;
						// Example: last reward at T and now T+50 h is past T+48 h, so the job runs
						// within 2 to 4 minutes; now T+10 h leaves 38 h, 136,800,000 ms, as the
						// minimum delay, with a deadline 2 minutes later.
						if (presentMillions >= (dateLastLaunch + videoWatchTimeExpireInMillions)) {
							System.out.println("job service 2 min");
							ComponentName componentName = new ComponentName(appContext, WatchVideoRewardJobService.class);
							// Job id 1005 is used in both branches, so a new schedule replaces any
							// pending job with that id.
							JobInfo.Builder builder = new JobInfo.Builder(1005, componentName);
							builder.setMinimumLatency(120000);
							builder.setOverrideDeadline(240000);
							jobInfo = builder.build();
						} else {
							String videoLanguageName = WordQuery.getInstance(appContext).getKeyTypeNameUpper(prefs.getInt("vedio_watch_target_language_id", 0));
							// A reward recorded against plain English is moved to the American
							// English id before the job is set.
							if (videoLanguageName != null && videoLanguageName.equalsIgnoreCase("english")) {
								prefsEditor.putInt("vedio_watch_target_language_id",WordQuery.getInstance(appContext).getAmericanEnglishId()).apply();
								System.out.println("chnage english to american english2"+WordQuery.getInstance(appContext).getKeyTypeNameUpper(prefs.getInt("vedio_watch_target_language_id",0)));
							}

							if(!prefs.getString("target_language_name", "").equalsIgnoreCase("english")) {
								TargetLanguageStore targetLanguageStore = new TargetLanguageStore(SplashActivity.this);
								targetLanguageStore.loadTargetLanguages(SplashActivity.this);
								System.out.println("call add in arraystore splash 1855");
								targetLanguageStore.addTargetLanguage(WordQuery.getInstance(SplashActivity.this).getKeyTypeNameUpper(prefs.getInt("vedio_watch_target_language_id", 0)));
								targetLanguageStore.saveTargetLanguages(SplashActivity.this);
							}

							long timeDiff = presentMillions - dateLastLaunch;
							leftTime = (dateLastLaunch + videoWatchTimeExpireInMillions) - presentMillions;
							System.out.println("job serviced1 - "+presentMillions+"d2 - "+dateLastLaunch+" = "+timeDiff+"left time"+leftTime);
							ComponentName componentName = new ComponentName(appContext, WatchVideoRewardJobService.class);
							JobInfo.Builder builder = new JobInfo.Builder(1005, componentName);
							builder.setMinimumLatency(leftTime);
							builder.setOverrideDeadline(leftTime+120000);
							jobInfo = builder.build();
						}
						System.out.println(" job service  schedule " + jobInfo.getId());
						scheduler.schedule(jobInfo);
						prefsEditor.putBoolean("job_schedule_change_target_lang", true).apply();
					}

					// Static flag on TargetSelectionDialog marking target selection as done.
					TargetSelectionDialog.targetSelectionDone = true;
					// Categories the user had turned off in the old database are set inactive
					// again in the new one, by category id.
					if (categoryList != null && categoryList.size() > 0) {
						WordQuery.getInstance(appContext);
						// Deactivate categories that were inactive before the update
						for (int i = 0; i < categoryList.size(); i++) {
							ContentValues values = new ContentValues();
							if (categoryList.get(i).status == 0) {
								values.put("is_active", Integer.valueOf(0));
								try {
									WordQuery.database.update("category", values, "cat_id = " + categoryList.get(i).id, null);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}

					// A count of 0 means user_category has never been filled, so it is seeded from
					// the current language's super categories.
					String query = "select count(*) from `user_category`";
					Cursor c = UserDatabase.database.rawQuery(query, null);
					c.moveToFirst();
					boolean isTabelEmpty = (c.getInt(0) == 0);
					c.close();
					if (isTabelEmpty) {
						//table empty
						ArrayList<CategoryItem2> catList = WordQuery.getInstance(appContext).getSuperCategories(prefs.getString("base_language_name", ""));
						System.out.println("list of categories size : " + catList.size());
						UserDatabase.getInstance(appContext).insertCategoryList(catList);
					}else{
						// Compares the user's saved categories with the language's categories by
						// English name, ignoring case.
						ArrayList<Category> userCategoryList = UserDatabase.getInstance(appContext).getUserCategories();
						ArrayList<CategoryItem2> langCategoryList = WordQuery.getInstance(appContext).getSuperCategories(prefs.getString("base_language_name", ""));

						System.out.println("update list of Wod categories splash : "+userCategoryList.size()+" "+langCategoryList.size());
						boolean categoryChange = false;
						for(int i=0;i< userCategoryList.size();i++){
							for(int j=0;j< langCategoryList.size();j++){
								// Each user category with status 0 whose name still exists gets
								// resetCategoryStatus, and categoryChange records that at least
								// one matched.
								if(userCategoryList.get(i).englishName.equalsIgnoreCase(langCategoryList.get(j).englishName) && userCategoryList.get(i).status == 0){
									WordQuery.getInstance(SplashActivity.this).resetCategoryStatus(userCategoryList.get(i).englishName);
									categoryChange = true;
								}
							}
						}
						if(categoryChange) {
							// Example: user names {A, B} and language names {B, C} give common
							// {B}, removed {A} and new {C}.
							ArrayList<String> updateWodCategoryNameList = new ArrayList<>();
							ArrayList<String> userCategoryNameList = new ArrayList<>();
							ArrayList<String> langCategoryEnglishList = new ArrayList<>();
							ArrayList<String> langCategoryEnglishList2 = new ArrayList<>();
							for (int i = 0; i < userCategoryList.size(); i++) {
								userCategoryNameList.add(userCategoryList.get(i).englishName);
								langCategoryEnglishList2.add(userCategoryList.get(i).englishName);
							}
							for (int i = 0; i < langCategoryList.size(); i++) {
								langCategoryEnglishList.add(langCategoryList.get(i).englishName);
								updateWodCategoryNameList.add(langCategoryList.get(i).englishName);
							}
							// updateWodCategoryNameList becomes the names common to both lists;
							// isWodCategoryEnable is true when any common one is active for the
							// user.
							updateWodCategoryNameList.retainAll(userCategoryNameList);
							boolean isWodCategoryEnable = false;
							for (int i = 0; i < updateWodCategoryNameList.size(); i++) {
								for (int j = 0; j < userCategoryList.size(); j++) {
									if (updateWodCategoryNameList.get(i).equalsIgnoreCase(userCategoryList.get(j).englishName) && userCategoryList.get(j).status == 1) {
										isWodCategoryEnable = true;
									}
								}
							}
							// Names the user had that the language no longer lists; if one of them
							// was the word-of-the-day category, that choice is cleared.
							langCategoryEnglishList2.removeAll(updateWodCategoryNameList);
							System.out.println("wod list "+langCategoryEnglishList2.size());
							for(int i =0;i<langCategoryEnglishList2.size();i++){
								String preWodCatName = prefs.getString("wordOfTheDayCategoryName", "");
								System.out.println("wod list "+langCategoryEnglishList2.get(i)+" "+preWodCatName);
								if (preWodCatName != null && !preWodCatName.equalsIgnoreCase("")) {
									if (preWodCatName.equalsIgnoreCase(langCategoryEnglishList2.get(i))) {
										prefsEditor.putString("wordOfTheDayCategoryName", "");
										prefsEditor.apply();
									}
								}
							}
							// Names new in the language; they get resetCategoryStatus only when
							// some common category is active for the user.
							langCategoryEnglishList.removeAll(updateWodCategoryNameList);
							if (isWodCategoryEnable && langCategoryEnglishList.size() > 0) {
								for (int i = 0; i < langCategoryEnglishList.size(); i++) {
									for (int j = 0; j < langCategoryList.size(); j++) {
										if (langCategoryEnglishList.get(i).equalsIgnoreCase(langCategoryList.get(j).englishName)) {
											WordQuery.getInstance(SplashActivity.this).resetCategoryStatus(langCategoryEnglishList.get(i));
										}
									}
								}
							}
						}
						// user_category is then emptied and refilled from the current super
						// categories, with wod_active 0 for status 0 and 1 otherwise.
						UserDatabase.getInstance(SplashActivity.this);
						UserDatabase.database.delete("user_category", null, null);
						ArrayList<CategoryItem2> catList = WordQuery.getInstance(appContext).getSuperCategories(prefs.getString("base_language_name", ""));
						for(int i=0;i<catList.size();i++){
							if(catList.get(i).status == 0){
								System.out.println("update list of Wod categories splash: " + catList.get(i).englishName +"0");
								UserDatabase.getInstance(appContext).insertUserCategory(catList.get(i).id,catList.get(i).status, 0, catList.get(i).englishName,catList.get(i).name);
							}else{
								System.out.println("update list of Wod categories  splash: " + catList.get(i).englishName +"1");
								UserDatabase.getInstance(appContext).insertUserCategory(catList.get(i).id, catList.get(i).status, 1, catList.get(i).englishName,catList.get(i).name);
							}
						}
					}

					// A bought full target package turns on all premium flags and adds every
					// language name to the base store.
					if (prefs.getBoolean("inapp_for_full_target_package", false)) {
						prefsEditor.putBoolean("to_check_inapp_for_global_package", true);
						prefsEditor.putBoolean("to_check_inapp_for_base_language_switch", true);
						prefsEditor.putBoolean("isPremium", true);
						prefsEditor.putBoolean("to_check_remove_ads_inapp", true);
						prefsEditor.putBoolean("isTargetPurchased", true);
						prefsEditor.putBoolean("inapp_for_full_target_package", true);
						prefsEditor.putBoolean("IS_CHANGE_BASE_LANG", false);
						prefsEditor.putBoolean("single_target_lang_purchased", true);
						prefsEditor.commit();

						purchasedLanguages = WordQuery.getInstance(SplashActivity.this).getLanguageNamesUpper();
						BaseLanguageStore baseLanguageStore = new BaseLanguageStore();
						baseLanguageStore.loadBaseLanguages(SplashActivity.this);
						for (int temp = 0; temp < purchasedLanguages.size(); temp++) {
							baseLanguageStore.addBaseLanguage(purchasedLanguages.get(temp).toUpperCase());
						}
						baseLanguageStore.saveBaseLanguages(SplashActivity.this);
					} else if (prefs.getBoolean("to_check_remove_ads_inapp", false) || prefs.getBoolean("isPremium", false)) {
						prefsEditor.putBoolean("ads_words_free_purchased", true);
						prefsEditor.apply();
					}

					// Same swap rule as for the base: without a row, the target becomes 2 when the
					// base is 1 and 1 otherwise, and the marker triggers the refresh below.
					if (!WordQuery.getInstance(SplashActivity.this).hasLanguageKeyRow(targetId)) {
						targetId = defaultId == 1 ? 2 : 1;
						targetLanguageID = "non_null_value";
					}

					WordQuery.getInstance(SplashActivity.this).setTargetLanguage(targetId,SplashActivity.this);

					if (targetLanguageID != null) {
						WordQuery.getInstance(appContext).loadTargetLanguage(SplashActivity.this, null);
						targetLanguageName = WordQuery.getInstance(SplashActivity.this.getApplicationContext()).getKeyTypeName(targetId);
						UserDatabase.getInstance(appContext).recordAlertAudioPackage(appContext, targetLanguageName);

						TargetLanguageStore targetLanguageStore = new TargetLanguageStore(SplashActivity.this);
						targetLanguageStore.loadTargetLanguages(SplashActivity.this);
						System.out.println("call add in arraystore splash 1101");
						targetLanguageStore.addTargetLanguage(WordQuery.getInstance(SplashActivity.this).getKeyTypeNameUpper(targetId));
						targetLanguageStore.saveTargetLanguages(SplashActivity.this);
					}

					// ── Auto purchased language ───────────────────────────
					if (prefs.getBoolean("to_check_inapp_for_global_package", false)) {
						// With a global package every language is added to both the target and
						// base stores; a full target package adds them to the target store only.
						ArrayList<String> purchasedLanguage = new ArrayList<>();
						purchasedLanguage = WordQuery.getInstance(SplashActivity.this).getLanguageNamesUpper();

						TargetLanguageStore targetLanguageStore = new TargetLanguageStore(SplashActivity.this);
						targetLanguageStore.loadTargetLanguages(SplashActivity.this);
						for (int temp = 0; temp < purchasedLanguage.size(); temp++) {
							System.out.println("call add in arraystore splash 1113");
							targetLanguageStore.addTargetLanguage(purchasedLanguage.get(temp).toUpperCase(Locale.ENGLISH));
						}
						targetLanguageStore.saveTargetLanguages(SplashActivity.this);

						BaseLanguageStore baseLanguageStore = new BaseLanguageStore();
						baseLanguageStore.loadBaseLanguages(SplashActivity.this);
						for (int temp = 0; temp < purchasedLanguage.size(); temp++) {
							baseLanguageStore.addBaseLanguage(purchasedLanguage.get(temp).toUpperCase());
						}
						baseLanguageStore.saveBaseLanguages(SplashActivity.this);

					} else if (prefs.getBoolean("inapp_for_full_target_package", false)) {
						ArrayList<String> purchasedLanguage = new ArrayList<>();
						purchasedLanguage = WordQuery.getInstance(SplashActivity.this).getLanguageNamesUpper();
						TargetLanguageStore targetLanguageStore = new TargetLanguageStore(SplashActivity.this);
						targetLanguageStore.loadTargetLanguages(SplashActivity.this);
						for (int temp = 0; temp < purchasedLanguage.size(); temp++) {
							System.out.println("call add in arraystore splash 1130");
							targetLanguageStore.addTargetLanguage(purchasedLanguage.get(temp).toUpperCase(Locale.ENGLISH));
						}
						targetLanguageStore.saveTargetLanguages(SplashActivity.this);
					}
				}

				try {
					// Runs after every install or update; a failure is logged and does not stop
					// routing.
					UserDatabase.getInstance(SplashActivity.this).migrateOldIds(SplashActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Set once and read later only for logging here.
			if (!prefs.getBoolean("first_time_translation_at_splash", false)) {
				prefsEditor = prefs.edit();
				prefsEditor.putBoolean("first_time_translation_at_splash", true);
				prefsEditor.commit();
			}

			// Fresh-install and update paths still apply pending base and target selections, using
			// the stored ids with defaults 1 and 2.
			if (!alreadyUpToDate) {
				if (prefs.getBoolean("calling for base language", false)) {
					WordQuery.getInstance(appContext).setDefaultLanguage(SplashActivity.this, null);
					String defaultLanguageName = WordQuery.getInstance(getApplicationContext()).getKeyTypeName(prefs.getInt("base_language_id", 1));
					UserDatabase.getInstance(appContext).recordAlertAudioPackage(appContext, defaultLanguageName);
					UserDatabase.getInstance(appContext).ensureAudioPackageRow(appContext, defaultLanguageName);
					BaseLanguageStore baseLanguageStore = new BaseLanguageStore();
					baseLanguageStore.loadBaseLanguages(SplashActivity.this);
					baseLanguageStore.addBaseLanguage(WordQuery.getInstance(SplashActivity.this).getKeyTypeNameUpper(prefs.getInt("base_language_id", 0)));
					baseLanguageStore.saveBaseLanguages(SplashActivity.this);
				}
				if (prefs.getBoolean("calling_for_target_language", false)) {
					WordQuery.getInstance(appContext).loadTargetLanguage(SplashActivity.this, null);
					String targetLanguageName = WordQuery.getInstance(getApplicationContext()).getKeyTypeName(prefs.getInt("target_language_id", 2));
					UserDatabase.getInstance(appContext).recordAlertAudioPackage(appContext, targetLanguageName);

					TargetLanguageStore targetLanguageStore = new TargetLanguageStore(SplashActivity.this);
					targetLanguageStore.loadTargetLanguages(SplashActivity.this);
					System.out.println("call add in arraystore splash 1182");
					targetLanguageStore.addTargetLanguage(WordQuery.getInstance(SplashActivity.this).getKeyTypeNameUpper(prefs.getInt("target_language_id", 0)));
					targetLanguageStore.saveTargetLanguages(SplashActivity.this);
				}
			}

			// Opens the main database by its fixed folder and file name under
			// mainDBextractionPath; the queries below read WordQuery.database.
			WordQuery.getInstance(appContext);
			SQLiteDatabase.openOrCreateDatabase(
					appContext.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getString("mainDBextractionPath", "") +
							"pkg_iLP_ldprodlangpkg/pkg_iLP_ldprodlangpkg.db", null);

			// Takes the id of the first language flagged fm_active = 1; with no such row, id stays
			// 0.
			int id = 0;
			try {
				SQLiteDatabase db = WordQuery.database;
				String query = "select key_type_id, key_type_name, key_type_image, key_code from ctrl_language where fm_active = 1";
				Cursor cursor = db.rawQuery(query, null);
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					id = cursor.getInt(0);
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			WordQuery.getInstance(appContext);
			appContext.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
			// Same query for the name; on an empty result or an exception it stays "", which
			// lowercases to "".
			String name = "";
			try {
				SQLiteDatabase db = WordQuery.database;
				String query = "select key_type_id, key_type_name, key_type_image, key_code from ctrl_language where fm_active = 1";
				Cursor cursor = db.rawQuery(query, null);
				if (cursor != null) {
					cursor.moveToFirst();
					name = cursor.getString(1);
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			name = name.toLowerCase();

			prefsEditor = prefs.edit();

			// target_language_id and target_language_name are overwritten on every launch with the
			// active row read above.
			prefsEditor.putInt("target_language_id", id);
			prefsEditor.putString("target_language_name", name);

			System.out.println("Target Language Id = " + id);

			prefsEditor.commit();

			System.out.println("boolean after english translation:- "+prefs.getBoolean("first_time_translation_at_splash",true));
			dataReady = true;
			// Routing: a pending language change runs SplashLanguageTask, an update offers the
			// English choice, otherwise goToHome, which waits for onResume if needed.
			if (prefs.getBoolean("changeDefaultLanguageCalled", false)) {
				System.out.println("Native Lang change Async works");
				new SplashLanguageTask(SplashActivity.this).execute();
			} else if (prefs.getBoolean("NO_ENGLISH_LANGUAGE_SELECTED", false)) {
				showEnglishChoiceDialog();
			} else {
				goToHome();
			}
			// A downloaded pack whose file still exists is handed to ZipExtractTask for
			// extraction.
			String mUrlString = prefs.getString("downloadedFilePath", "");
			if (mUrlString != null && !mUrlString.equalsIgnoreCase("")) {
				File file = new File(mUrlString);
				if (file.exists()) {
					new ZipExtractTask(appContext, mUrlString).execute();
				}
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * When neither base nor target is English, no choice is asked: a default language naming
	 * English is moved to the American English id and home follows; otherwise the user picks
	 * American or British English.
	 */
	public final void showEnglishChoiceDialog() {
		if (!prefs.getString("base_language_name", "").equalsIgnoreCase("english") &&
				!prefs.getString("target_language_name", "").equalsIgnoreCase("english")) {
			// Only the default language id is checked and, when it names English, re-pointed and
			// added to the target store.
			String languageName = WordQuery.getInstance(appContext).getKeyTypeNameUpper(prefs.getInt("default_language_id", 0));
			if (languageName != null && languageName.equalsIgnoreCase("english")) {
				prefsEditor.putInt("default_language_id", WordQuery.getInstance(appContext).getAmericanEnglishId()).apply();
				System.out.println("chnage english to american english1"+ WordQuery.getInstance(appContext).getKeyTypeNameUpper(prefs.getInt("default_language_id", 0)));

				TargetLanguageStore targetLanguageStore = new TargetLanguageStore(this);
				targetLanguageStore.loadTargetLanguages(this);
				System.out.println("call add in arraystore splash 1515");
				targetLanguageStore.addTargetLanguage(WordQuery.getInstance(this).getKeyTypeNameUpper(prefs.getInt("default_language_id", 0)));
				targetLanguageStore.saveTargetLanguages(this);
			}
			// Clearing the flag keeps onResume and onPostExecute from reopening this path.
			prefsEditor.putBoolean("NO_ENGLISH_LANGUAGE_SELECTED", false).apply();
			goToHome();
		} else {
			// Labels fall back to the layout texts when the label map is null or empty.
			translatedLabels = UserDatabase.getInstance(getApplicationContext()).getStringValues(null);
			englishChoiceDialog = new Dialog(SplashActivity.this);
			englishChoiceDialog.setContentView(R.layout.dialog_select_new_english_lang);
			TextView alert = (TextView) englishChoiceDialog.findViewById(R.id.alert);
			TextView msg = (TextView) englishChoiceDialog.findViewById(R.id.msg);
			TextView tv_lang1 = (TextView) englishChoiceDialog.findViewById(R.id.tv_lang1);
			TextView tv_lang2 = (TextView) englishChoiceDialog.findViewById(R.id.tv_lang2);
			final CheckBox checkbox1 = (CheckBox) englishChoiceDialog.findViewById(R.id.checkbox1);
			final CheckBox checkbox2 = (CheckBox) englishChoiceDialog.findViewById(R.id.checkbox2);
			Button btn_continue = (Button) englishChoiceDialog.findViewById(R.id.continue_btn);
			languageList = new ArrayList<>();
			languageList = WordQuery.getInstance(appContext).getLanguages(SplashActivity.this, prefs.getString("base_language_name", ""));

			if (translatedLabels != null) {
				if (translatedLabels.size() > 0) {
					msg.setText(translatedLabels.get("lblupdateMsgEnglishLang"));
					alert.setText(translatedLabels.get("lblupdateTitleEnglishLang"));
					btn_continue.setText(translatedLabels.get("lblContinueAlert"));
				}
			}

			// The two rows show the translated names of the entries named American English and
			// British English.
			for (int i = 0; i < languageList.size(); i++) {
				if (languageList.get(i).name.equalsIgnoreCase("American English")) {
					tv_lang1.setText(languageList.get(i).translationName);
				} else if (languageList.get(i).name.equalsIgnoreCase("British English")) {
					tv_lang2.setText(languageList.get(i).translationName);
				}
			}
			// Each listener gets the clicked box first and the other box second, to keep the two
			// choices apart.
			checkbox1.setOnClickListener(new MutualExclusionListener(checkbox1, checkbox2));
			checkbox2.setOnClickListener(new MutualExclusionClickListener(checkbox2, checkbox1));

			// The English choice becomes the base language when the target is not English,
			// otherwise the target; with nothing ticked, American English is used.
			btn_continue.setOnClickListener(!prefs.getString("target_language_name", "").equalsIgnoreCase("english")?new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkbox1.isChecked()) {
						setBaseLanguage(SplashActivity.this, languageList, "American English");
					} else if (checkbox2.isChecked()) {
						setBaseLanguage(SplashActivity.this, languageList, "British English");
					} else {
						setBaseLanguage(SplashActivity.this, languageList, "American English");
					}
					prefsEditor.putBoolean("NO_ENGLISH_LANGUAGE_SELECTED", false).apply();
					englishChoiceDialog.dismiss();
				}
			}:new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkbox1.isChecked()) {
						setTargetLanguage(SplashActivity.this, languageList, "American English");
					} else if (checkbox2.isChecked()) {
						setTargetLanguage(SplashActivity.this, languageList, "British English");
					} else {
						setTargetLanguage(SplashActivity.this, languageList, "American English");
					}
					prefsEditor.putBoolean("NO_ENGLISH_LANGUAGE_SELECTED", false).apply();
					englishChoiceDialog.dismiss();
				}
			});
			// Not cancelable, so it closes only through Continue or onPause.
			englishChoiceDialog.setCancelable(false);
			if (getApplicationContext() != null) {
				englishChoiceDialog.show();
			}
		}
	}

	/**
	 * Writes the chosen entry, matched by name ignoring case, as the base language, switches
	 * WordQuery to it, queues its audio and routes onward; no match means only routing happens.
	 */
	public static void setBaseLanguage(SplashActivity activity, ArrayList<LanguageItem> languageList, String languageName) {
		for (int i = 0; i < languageList.size(); i++) {
			if (languageList.get(i).name.equalsIgnoreCase(languageName)) {
				SubscriptionManager.defaultLocaleName = languageName;

				activity.prefsEditor.putString("base_language_name", languageList.get(i).name);
				activity.prefsEditor.putString("base_language_name", languageList.get(i).name);
				activity.prefsEditor.putInt("base_language_id", languageList.get(i).id);
				activity.prefsEditor.putString("base_language_translation_name", languageList.get(i).translationName);
				activity.prefsEditor.putBoolean("NO_ENGLISH_LANGUAGE_SELECTED", false).apply();
				activity.prefsEditor.apply();
				System.out.println("change base lang : " + activity.prefs.getString("base_language_translation_name", "") + " "+activity.prefs.getInt("base_language_id",0) + " " + activity.prefs.getString("base_language_name", ""));

				// The new id is read back from prefs after apply, then changeDefaultLanguage runs
				// before setDefaultLanguage with an empty prefix.
				WordQuery.getInstance(activity).changeDefaultLanguage(activity.prefs.getInt("base_language_id",0), activity);
				WordQuery.getInstance(activity).setDefaultLanguage(activity,"");
				// Queued for audio; the package name drops spaces and lowercases, so British
				// English becomes britishenglish.
				langNameListToDownload.add(languageList.get(i).name);
				UserDatabase.getInstance(activity.appContext).insertAudioPackage(languageList.get(i).name.toLowerCase().replace(" ", ""));
			}
		}
		// A pending language change goes through SplashLanguageTask instead of straight to
		// goToHome.
		if (activity.prefs.getBoolean("changeDefaultLanguageCalled", false)) {
			new SplashLanguageTask(activity).execute();
		} else {
			activity.goToHome();
		}
	}

	/**
	 * Makes the chosen English variant the target, stores it, and re-schedules the video-reward
	 * job when a trial is running; goToHome is called even when nothing matched.
	 */
	public static void setTargetLanguage(SplashActivity activity, ArrayList<LanguageItem> languageList, String languageName) {

		for (int i = 0; i < languageList.size(); i++) {
			System.out.println(" change base lang : " + languageList.get(i).name + " " + languageName);
			if (languageList.get(i).name.equalsIgnoreCase(languageName)) {
				// default_language_id follows the choice only when no video-reward language is
				// active.
				if(activity.prefs.getInt("vedio_watch_target_language_id",0)==0) {
					SubscriptionManager.defaultLocaleName = languageName;
					activity.prefsEditor.putInt("default_language_id", languageList.get(i).id);
				}
				activity.prefsEditor.putString("target_language_name", languageList.get(i).name);
				activity.prefsEditor.putInt("target_language_id", languageList.get(i).id);
				activity.prefsEditor.putBoolean("NO_ENGLISH_LANGUAGE_SELECTED", false).apply();
				activity.prefsEditor.apply();

				System.out.println("change base lang : " + activity.prefs.getString("target_language_name", "") + " " + activity.prefs.getInt("target_language_id",0) + " " + i);


				WordQuery.getInstance(activity).setTargetLanguage(activity.prefs.getInt("target_language_id",0),activity);
				TargetLanguageStore targetLanguageStore = new TargetLanguageStore(activity);
				targetLanguageStore.loadTargetLanguages(activity);
				System.out.println("call add in arraystore splash 1901");
				targetLanguageStore.addTargetLanguage(WordQuery.getInstance(activity).getKeyTypeNameUpper(activity.prefs.getInt("target_language_id",0)));
				targetLanguageStore.saveTargetLanguages(activity);

				// A running trial needs its expiry job rescheduled with the same 48-hour rule as
				// onPostExecute, using job id 1005.
				if(activity.prefs.getInt("vedio_watch_target_language_id",0)!=0){
					// The trial language's audio package date is parsed as epoch milliseconds.
					long dateLastLaunch = Long.parseLong(UserDatabase.getInstance(activity.appContext).getAudioPackageDate(WordQuery.getInstance(activity.appContext).getKeyTypeName(activity.prefs.getInt("vedio_watch_target_language_id",0))));
					System.out.println("dateLastLaunch= " + dateLastLaunch);
					JobInfo jobInfo = null;
					JobScheduler scheduler = (JobScheduler) activity.appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
					// Reward expiry job: 48 hours after the last reward, or in about 2 minutes when already overdue
					long videoWatchTimeExpireInMillions = 172800000;
					long presentMillions = System.currentTimeMillis();
					long leftTime = 0;
					if (presentMillions >= (dateLastLaunch + videoWatchTimeExpireInMillions)) {
						System.out.println("job service 2 min");
						ComponentName componentName = new ComponentName(activity.appContext, WatchVideoRewardJobService.class);
						JobInfo.Builder builder = new JobInfo.Builder(1005, componentName);
						builder.setMinimumLatency(120000);
						builder.setOverrideDeadline(240000);
						jobInfo = builder.build();
					} else {
						String videoLanguageName = WordQuery.getInstance(activity.appContext).getKeyTypeNameUpper(activity.prefs.getInt("vedio_watch_target_language_id", 0));
						if (videoLanguageName != null && videoLanguageName.equalsIgnoreCase("english")) {
							// A trial still recorded as English is moved to the newly chosen
							// target id.
							activity.prefsEditor.putInt("vedio_watch_target_language_id", activity.prefs.getInt("target_language_id", 0)).apply();
							System.out.println("chnage english to choose lang" + WordQuery.getInstance(activity.appContext).getKeyTypeNameUpper(activity.prefs.getInt("vedio_watch_target_language_id", 0)));
						}
						long timeDiff = presentMillions - dateLastLaunch;
						leftTime = (dateLastLaunch + videoWatchTimeExpireInMillions) - presentMillions;
						System.out.println("job serviced1 - "+presentMillions+"d2 - "+dateLastLaunch+" = "+timeDiff+"left time"+leftTime);
						ComponentName componentName = new ComponentName(activity.appContext, WatchVideoRewardJobService.class);
						JobInfo.Builder builder = new JobInfo.Builder(1005, componentName);
						builder.setMinimumLatency(leftTime);
						builder.setOverrideDeadline(leftTime+120000);
						jobInfo = builder.build();
					}
					System.out.println(" job service  schedule " + jobInfo.getId());
					scheduler.schedule(jobInfo);
					activity.prefsEditor.putBoolean("job_schedule_change_target_lang", true).apply();
				}

				langNameListToDownload.add(languageList.get(i).name);
				// Here the package name is only lowercased, so American English becomes american
				// english with its space kept.
				UserDatabase.getInstance(activity.appContext).insertAudioPackage(languageList.get(i).name.toLowerCase());
			}
		}
		activity.goToHome();
	}

	/**
	 * Derives and commits currencyPrice and currencySymbol: "4.99" keeps 4.99 with the locale
	 * currency symbol, "0" or a negative value gives 1 and "$", and an empty text gives 1 and "$";
	 * unparsable text is only logged.
	 */
	public static void setCurrencyInfo(SplashActivity activity) {
		try {
			if (activity.currencyPriceText != null && !activity.currencyPriceText.isEmpty()) {
				activity.hasCurrencyPrice = true;
				activity.currencyPrice = Float.parseFloat(activity.currencyPriceText);
			} else {
				activity.hasCurrencyPrice = false;
			}

			if (activity.hasCurrencyPrice) {
				if (activity.currencyPrice <= 0) {
					activity.currencyPrice = 1;
					activity.currencySymbol = "$";
				} else {
					// Currency.getInstance needs a locale with a country, so the symbol follows
					// the device's default locale.
					activity.currencySymbol = Currency.getInstance(Locale.getDefault()).getSymbol();
				}
				activity.prefsEditor = activity.prefs.edit();
				activity.prefsEditor.putFloat("currencyPrice", activity.currencyPrice);
				activity.prefsEditor.putString("currencySymbol", activity.currencySymbol);
				activity.prefsEditor.commit();
			} else {
				activity.currencyPrice = 1;
				activity.currencySymbol = "$";
				activity.prefsEditor = activity.prefs.edit();
				activity.prefsEditor.putFloat("currencyPrice", activity.currencyPrice);
				activity.prefsEditor.putString("currencySymbol", activity.currencySymbol);
				activity.prefsEditor.commit();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies userDB.db from assets into the internal path the first time; on a later update the
	 * existing file's tables are upgraded instead.
	 */
	public static void copyUserDb(SplashActivity activity) {
		try {
			File file = new File(activity.prefs.getString("mainDBextractionPath", "") + "userDB.db");
			if (!file.exists()) {
				copyStream(activity.getResources().getAssets().open("userDB.db"),
						new FileOutputStream(activity.prefs.getString("mainDBextractionPath", "") + "userDB.db"));
			} else if (activity.oldVersionCode < activity.newVersionCode && file.exists()) {
				UserDatabase.getInstance(activity).upgradeTables();
			}
		} catch (IOException io) {
			io.printStackTrace();
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1, then closes both streams; exceptions
	 * during the copy are not passed on, so a partial copy looks the same to the caller.
	 */
	public static void copyStream(InputStream is, FileOutputStream os) throws IOException {
		byte buf[] = new byte[1024];
		int count;
		try {
			while ((count = is.read(buf)) != -1) {
				os.write(buf, 0, count);
			}
			os.close();
			is.close();
		} catch (Exception e) {
			os.close();
			is.close();
		} finally {
			os.close();
			is.close();
		}
	}

	/**
	 * Legal and help pages go to extractionPath, the external directory, not next to the
	 * databases.
	 */
	public static void copyAssetFile(SplashActivity activity, String assetFile) {
		try {
			copyStream(activity.getResources().getAssets().open(assetFile),
					new FileOutputStream(activity.prefs.getString("extractionPath", "") + assetFile));
		} catch (IOException io) {
			io.printStackTrace();
		}
	}

	/**
	 * Replaces or creates the main database from the bundled zip, then parses its metadata.xml; on
	 * failure it removes the database and voice folders and ends the activity on the UI thread
	 * with an error toast.
	 */
	public static void extractMainDb(SplashActivity activity, Context context, File databaseFile) {
		System.out.println("Extract DB called");
		File mainAudioFolder = new File(activity.prefs.getString("extractionPath", ""), "voice");
		// On API 27 and above the database is opened once through the helper and closed again
		// before the files are touched.
		if (Build.VERSION.SDK_INT >= 27) {
			SyncDatabaseHelper syncDbHelper = new SyncDatabaseHelper(activity.getApplication(),
					activity.prefs.getString("mainDBextractionPath", "") +
							activity.prefs.getString("dbName", "pkg_iLP_ldprodlangpkg") + "/" +
							activity.prefs.getString("dbName", "pkg_iLP_ldprodlangpkg") + ".db");
			syncDbHelper.getReadableDatabase().close();
		}
		if (databaseFile.exists()) {
			// Both the database folder and the voice folder must be removed before the zip is
			// extracted again.
			if (deleteFile(databaseFile) && deleteFile(mainAudioFolder)) {
				System.out.println("Splash update delete data file :- "+databaseFile);
				try {
					if (activity.extractAssetDb(activity.prefs.getString("dbName", "pkg_iLP_ldprodlangpkg") + ".zip")) {
						System.out.println("Splash update extraction of db complete");
						SubscriptionManager.parsePackageXml(context,
								activity.prefs.getString("mainDBextractionPath", "") +
										activity.prefs.getString("dbName", "pkg_iLP_ldprodlangpkg") + File.separator + "metadata.xml",
								activity.prefs.getString("pkgId", "com.mediaagility.valleyoflanguages.main"), false);
						// With a global package, languages missing from the installed audio table
						// are recorded right after extraction.
						if (activity.prefs.getBoolean("to_check_inapp_for_global_package", false)) {
							activity.collectUninstalledLanguages();
						}
					} else {
						// A failed extraction leaves no half-written folders, and the activity is
						// finished from the UI thread.
						deleteFile(databaseFile);
						deleteFile(mainAudioFolder);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(context, activity.getString(R.string.msg_error), Toast.LENGTH_LONG).show();
								activity.finish();
							}
						});
					}
				} catch (Exception ex) {
					System.out.println("exception at db extraction : " + ex);
				}
			} else {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, activity.getString(R.string.msg_error), Toast.LENGTH_LONG).show();
						activity.finish();
					}
				});
				return;
			}
		} else {
			// First-install branch: the same extraction and metadata steps without removing
			// anything first.
			try {
				if (activity.extractAssetDb(activity.prefs.getString("dbName", "pkg_iLP_ldprodlangpkg") + ".zip")) {
					SubscriptionManager.parsePackageXml(context,
							activity.prefs.getString("mainDBextractionPath", "") +
									activity.prefs.getString("dbName", "pkg_iLP_ldprodlangpkg") + File.separator + "metadata.xml",
							activity.prefs.getString("pkgId", "com.mediaagility.valleyoflanguages.main"), false);
					if (activity.prefs.getBoolean("to_check_inapp_for_global_package", false)) {
						activity.collectUninstalledLanguages();
					}
				} else {
					deleteFile(databaseFile);
					deleteFile(mainAudioFolder);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, activity.getString(R.string.msg_error), Toast.LENGTH_LONG).show();
							activity.finish();
						}
					});
				}
			} catch (Exception ex) {
				System.out.println("exception at db extraction : " + ex);
			}
		}
	}

	/**
	 * Extracts the named zip from assets into mainDBextractionPath, first deleting an existing
	 * folder named by the part before the first dot, so pkg_iLP_ldprodlangpkg.zip clears
	 * pkg_iLP_ldprodlangpkg; returns false only on an IOException.
	 */
	public final boolean extractAssetDb(String dbFile) {
		AssetManager assManager = getAssets();
		try {
			InputStream inputStream = assManager.open(dbFile);
			File file = new File(prefs.getString("mainDBextractionPath", "") + dbFile.split("\\.")[0]);
			if (file.exists()) {
				file.delete();
			}
			AssetDbExtractor extractor = new AssetDbExtractor(inputStream,
					prefs.getString("mainDBextractionPath", ""), dbFile);
			extractor.extract();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("exception at db extraction : " + e);
			return false;
		}
	}

	/**
	 * Returns true unless an exception is thrown, including when File.delete returns false;
	 * missing files count as deleted.
	 */
	public static boolean deleteFile(File file) {
		try {
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			System.out.println("exception at db extraction : " + e);
			return false;
		}
		return true;
	}

	@Override
	public final void finish() {
		SharedPreferences.Editor editor = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).edit();
		System.out.println("Splash- App exit call");
		editor.putBoolean("isExit", false);
		editor.commit();
		super.finish();
	}

	@Override
	public final void onStart() {
		if (active) {
			try {
				AnalyticsTracker.getInstance(SplashActivity.this).trackScreen("Splash page");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onStart();
	}

	@Override
	public final void onResume() {
		if (active) {
			// isExit is set by the offline dialog in goToHome; finish resets it to false.
			if (prefs.getBoolean("isExit", false)) {
				System.out.println("Splash- App exit call (resume) ");
				finish();
			} else {
				// Pending selections are applied only after InitTask has finished and a language
				// has been chosen.
				if (initialized && prefs.getBoolean("to_check_language_selected", false)) {
					ArrayList<String> languageNamesUpper = WordQuery.getInstance(this).getLanguageNamesUpper();
					if (prefs.getBoolean("calling_for_target_language", false)) {
						WordQuery.getInstance(appContext).loadTargetLanguage(SplashActivity.this, null);
						String defaultLanguageName = WordQuery.getInstance(getApplicationContext()).getKeyTypeName(SubscriptionManager.notificationCounter);
						UserDatabase.getInstance(appContext).recordAlertAudioPackage(appContext, defaultLanguageName);
						TargetLanguageStore targetLanguageStore = new TargetLanguageStore(this);
						targetLanguageStore.loadTargetLanguages(this);
						System.out.println("call add in arraystore splash 521");
						targetLanguageStore.addTargetLanguage(WordQuery.getInstance(this).getKeyTypeNameUpper(prefs.getInt("target_language_id", 0)));
						targetLanguageStore.saveTargetLanguages(this);
						// Counts how many known language names are already in the target store and
						// saves that total.
						int purchasedCount = 0;
						for (int i = 0; i < languageNamesUpper.size(); i++) {
							if (targetLanguageStore.isTargetLanguageAdded(languageNamesUpper.get(i))) {
								purchasedCount++;
							}
						}
						prefsEditor.putInt("target_lang_purchased_count", purchasedCount);
						prefsEditor.commit();
					}

					if (prefs.getBoolean("calling for base language", false)) {
						WordQuery.getInstance(appContext).setDefaultLanguage(this, null);
						String defaultLanguageName = WordQuery.getInstance(getApplicationContext()).getKeyTypeName(SubscriptionManager.fontLanguageId);
						UserDatabase.getInstance(appContext).ensureAudioPackageRow(appContext, defaultLanguageName);
						BaseLanguageStore baseLanguageStore = new BaseLanguageStore();
						baseLanguageStore.loadBaseLanguages(this);
						baseLanguageStore.addBaseLanguage(WordQuery.getInstance(this).getKeyTypeNameUpper(prefs.getInt("base_language_id", 0)));
						baseLanguageStore.saveBaseLanguages(this);
					}
					if (prefs.getBoolean("changeDefaultLanguageCalled", false)) {
						System.out.println("Native Lang change Async works");
						new SplashLanguageTask(this).execute();
					}
				}
				// Any of the three package purchases means every language without an installed
				// audio row should be recorded.
				if (prefs.getBoolean("to_check_inapp_for_global_package", false) || prefs.getBoolean("subs_for_global_package", false)
						|| prefs.getBoolean("inapp_for_full_target_package", false)) {

					collectUninstalledLanguages();
				}
				// Marks the resume so a later onPostExecute can continue through goToHome.
				resumed = true;
				if (initialized) {
					System.out.println("Splash onResume called");

					// Routing here calls showConsentOrHome directly, without the dataReady check
					// in goToHome.
					if (prefs.getBoolean("changeDefaultLanguageCalled", false)) {
						if (callHomePending) {
							showConsentOrHome();
						}
					} else if (prefs.getBoolean("NO_ENGLISH_LANGUAGE_SELECTED", false)) {
						showEnglishChoiceDialog();
					} else {
						showConsentOrHome();
					}
				}
			}
		}
		super.onResume();
	}

	/**
	 * For every ctrl_language row, adds a LanguageItem when installed_audio_package has no name
	 * matching it, then passes all of them to addAudioPackages in one call.
	 */
	public final void collectUninstalledLanguages() {

		WordQuery.getInstance(appContext);
		Context context = appContext;
		context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
		ArrayList<LanguageItem> languagesToInsert = new ArrayList<LanguageItem>();
		Cursor languageCursor = WordQuery.database.rawQuery("select key_type_id, key_type_name, key_type_image, key_code from ctrl_language", null);
		languageCursor.moveToFirst();

		while (!languageCursor.isAfterLast()) {
			// Names are lowercased with Locale.US and spaces removed, so American English becomes
			// americanenglish before the LIKE match.
			LanguageItem language = new LanguageItem(languageCursor.getInt(0),
					languageCursor.getString(1).toLowerCase(Locale.US).replace(" ", ""),
					languageCursor.getString(2), languageCursor.getString(3));
			UserDatabase.getInstance(context);
			Cursor installedCursor = UserDatabase.database.rawQuery("select count(*) from installed_audio_package where name like ?",
					new String[]{language.name});
			installedCursor.moveToFirst();
			boolean isLanguageInstalled = installedCursor.getInt(0) > 0;

			if (!isLanguageInstalled) {
				languagesToInsert.add(language);
			}
			languageCursor.moveToNext();
		}
		languageCursor.close();
		UserDatabase.getInstance(appContext).addAudioPackages(languagesToInsert);
	}

	/**
	 * Asks for ad consent once for users in the EEA or at an unknown location; others, or users
	 * already asked, go straight to startHomeActivity.
	 */
	public final void showConsentOrHome() {
		System.out.println("CallHomeActivityPart:- called");

		prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		ConsentInformation consentInformation = ConsentInformation.getInstance(this);
		// IS_CONSENT_ASKED stops the dialog from showing again after either answer.
		if (consentInformation.isRequestLocationInEeaOrUnknown() && !prefs.getBoolean("IS_CONSENT_ASKED", false)) {
			final Dialog consentDialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
			consentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			consentDialog.setContentView(R.layout.dialog_eea_consent);
			consentDialog.setCancelable(false);
			Button btnYes = consentDialog.findViewById(R.id.btn_consent_yes);
			Button btnNo = consentDialog.findViewById(R.id.btn_consent_no);
			TextView tvPrivacyText = consentDialog.findViewById(R.id.tv_privacy_text);

			btnYes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Yes allows personalized ads, No sets is_ad_non_personalized; both show the
					// settings hint and open home.
					prefsEditor.putBoolean("is_ad_non_personalized", false)
							.putBoolean("IS_CONSENT_ASKED", true).apply();
					SubscriptionManager.showFontToast(SplashActivity.this, getString(R.string.consent_goto_setting_text));
					consentDialog.dismiss();
					startHomeActivity();
				}
			});

			btnNo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					prefsEditor.putBoolean("is_ad_non_personalized", true)
							.putBoolean("IS_CONSENT_ASKED", true).apply();
					SubscriptionManager.showFontToast(SplashActivity.this, getString(R.string.consent_goto_setting_text));
					consentDialog.dismiss();
					startHomeActivity();
				}
			});

			// The privacy page opens in a Custom Tab styled with the app colors, but only while
			// online.
			tvPrivacyText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (SubscriptionManager.isNetworkConnected(getApplicationContext())) {
						CustomTabsIntent.Builder intBuilder = new CustomTabsIntent.Builder();
						intBuilder.setToolbarColor(ContextColorHelper.getColor(SplashActivity.this, R.color.bg_action_bar));
						int titleColor = ContextColorHelper.getColor(SplashActivity.this, R.color.title_color);
						intBuilder.setSecondaryToolbarColor(titleColor);
						intBuilder.enableUrlBarHiding();
						intBuilder.build().launchUrl(SplashActivity.this, Uri.parse("http://www.publisher.example/privacy.php"));
					} else {
						Toast.makeText(getApplicationContext(), "Something is not right. Please try again later.",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
			consentDialog.show();
		} else {
			startHomeActivity();
		}
	}

	/**
	 * Builds the home intent from the saved launch extras, adding word-of-the-day and notification
	 * values when the current intent carries those flags.
	 */
	public final void startHomeActivity() {
		Intent homeIntent = new Intent(appContext, HomeLoginActivity.class);
		// getIntent reflects the latest intent, because onNewIntent calls setIntent.
		if (getIntent().getBooleanExtra("fromWod", false)) {
			if (intentExtras == null) {
				intentExtras = new Bundle();
			}
			intentExtras.putBoolean("fromWod", true);
			intentExtras.putString("wordName", getIntent().getStringExtra("wordName"));
			intentExtras.putString("wordCategoryName", getIntent().getStringExtra("wordCategoryName"));
			intentExtras.putInt("wordId", getIntent().getIntExtra("wordId", 0));
		}

		if (getIntent().getBooleanExtra("fromGcm", false)) {
			if (intentExtras == null) {
				intentExtras = new Bundle();
			}
			intentExtras.putBoolean("fromGcm", true);
			intentExtras.putInt("gcm_entity_id", getIntent().getIntExtra("gcm_entity_id", 0));
		}

		if (intentExtras != null) {
			homeIntent.putExtras(intentExtras);
		}

		// Request code 310 is matched in onActivityResult to learn whether home asked to exit.
		startActivityForResult(homeIntent, 310);
	}

	/**
	 * Continues to home only once both resumed and dataReady are set; with a language change
	 * pending and nothing marked pending, it only acts when offline, showing an alert that sets
	 * isExit and finishes.
	 */
	public final void goToHome() {
		System.out.println("CallHomeActivity:- called");
		prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		if (resumed && dataReady) {
			// When online in this branch nothing happens here, and routing is left to the language
			// change flow.
			if (prefs.getBoolean("changeDefaultLanguageCalled", false) && !callHomePending) {
				System.out.println("CallHomeActivityPart:- not called 1");
				if (!SubscriptionManager.isNetworkConnected(this)) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
					alertDialogBuilder.setMessage("Requires internet connectivity. Please try again later.");
					alertDialogBuilder.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									prefsEditor = prefs.edit();
									// Setting NO_ENGLISH_LANGUAGE_SELECTED makes the next launch
									// offer the English choice again.
									prefsEditor.putBoolean("NO_ENGLISH_LANGUAGE_SELECTED", true).apply();
									prefsEditor.putBoolean("isExit", true);
									prefsEditor.commit();
									finish();
								}
							});
					alertDialogBuilder.show();
				}
			} else {
				// Clears the pending mark before continuing, so a later onResume does not open
				// home a second time.
				callHomePending = false;
				showConsentOrHome();
			}
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 310 && resultCode == RESULT_OK && data != null) {
			boolean isExitApp = data.getBooleanExtra("IS_TO_APP_EXIT", false);
			System.out.println("SplashActivity onActivityResult call from home, to exit:" + isExitApp);
			if (isExitApp) {
				System.out.println("SplashActivity destroy call");
				prefsEditor.putBoolean("isExit", false).apply();
				finish();
			}
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onStop() {
		if (progressBar != null) {
			progressBar.setVisibility(View.INVISIBLE);
		}
		super.onStop();
	}

	@Override
	public final void onNewIntent(Intent intent) {
		setIntent(intent);
		intentExtras = getIntent().getExtras();
		ActionBarHomeActivity.translations = null;
	}

	@Override
	public final void onPause() {
		super.onPause();
		if (englishChoiceDialog != null) {
			englishChoiceDialog.dismiss();
		}
	}

	/**
	 * Drops and recreates cross_promotion, so the table is empty after each fresh install or
	 * update.
	 */
	public final void createCrossPromotionTable() {
		UserDatabase.getInstance(this);
		try {
			UserDatabase.database.execSQL("drop table if exists cross_promotion");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			UserDatabase.database.execSQL("CREATE TABLE if not exists cross_promotion ([id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,[appName] varchar(255),[imageUrl] VARCHAR(255),[storeUrl] VARCHAR(255),[description] VARCHAR(255),[featuredApp] INTEGER,[downloads] VARCHAR(255),[ratings] VARCHAR(255), [productLine] VARCHAR(255), [status] INTEGER,[appCategory] VARCHAR(255), [kidsFlag] INTEGER)");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates both cross-app tables only when they are absent, keeping their rows across updates.
	 */
	public final void createCrossAppTables() {
		UserDatabase.getInstance(this);
		try {
			UserDatabase.database.execSQL("CREATE TABLE IF NOT EXISTS `cross_app` ( `appId` INTEGER NOT NULL, "
                    + " `appName` TEXT, "
                    + " `appLogoUrl` TEXT, "
                    + " `factfileUrl` TEXT, "
                    + " `featuredUrl` TEXT, "
                    + "`flyerUrl` TEXT, "
                    + "`appStoreUrl` TEXT, "
                    + "`isFactfile` INTEGER NOT NULL, "
                    + "`isFeatured` INTEGER NOT NULL, "
                    + "`isFlyer` INTEGER NOT NULL, "
                    + "`factfileInverval` INTEGER NOT NULL, "
                    + "`featuredInterval` INTEGER NOT NULL, "
                    + "`flyerInterval` INTEGER NOT NULL, "
                    + " PRIMARY KEY(`appId`))");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			UserDatabase.database.execSQL("CREATE TABLE IF NOT EXISTS `cross_app_used` ( `appId` INTEGER NOT NULL, "
                    + "`appName` TEXT, "
                    + "`appStoreUrl` TEXT, "
                    + "PRIMARY KEY(`appId`))");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates subscription_detail keyed by purchase_token only when it is absent; SQL and other
	 * errors are logged.
	 */
	public final void createSubscriptionTable() {
		if (!UserDatabase.getInstance(this).tableExists("subscription_detail")) {
			System.out.println("NewSubscriptions : subscription detail table is not exist");
			try {
				UserDatabase.database.execSQL("CREATE TABLE IF NOT EXISTS 'subscription_detail' ('order_id' STRING NOT NULL," +
						"'purchase_token' STRING NOT NULL," +
						"'product_id' STRING," +
						"'purchase_time' LONG NOT NULL," +
						"'expire_time' LONG NOT NULL," +
						"'is_auto_renewing' INTEGER NOT NULL ," +
						"PRIMARY KEY ('purchase_token'))");
			} catch (SQLException sqlException) {
				sqlException.printStackTrace();
				System.out.println("NewSubscriptions : create subscription detail table get SQLException:- " + sqlException);
			} catch (Exception sqlException) {
				System.out.println("NewSubscriptions : create subscription detail table get Exception:- " + sqlException);
			}
		} else {
			System.out.println("NewSubscriptions : subscription detail table is  exist");
		}
	}

	// ── Audio downloads ──
	public static void prepareAudioDownloads(SplashActivity splashActivity) {
		// Builds the list of audio packs to fetch: the base language unless it is English, the
		// target, then potpourri languages other than the target, and starts one downloader for
		// each while online.
		splashActivity.languageNamesToDownload = new ArrayList<>();

		String base_language_name = splashActivity.prefs.getString("base_language_name", "");
		System.out.println("change base lang use :"+base_language_name);
		// The second read returns British English only when the key is absent; a stored empty
		// string stays empty.
		if(base_language_name==null || base_language_name.equalsIgnoreCase("")){
			base_language_name = splashActivity.prefs.getString("base_language_name", "British English");
		}
		if(!base_language_name.equalsIgnoreCase("english")) {
			splashActivity.languageNamesToDownload.add(base_language_name);
		}
		splashActivity.languageNamesToDownload.add(splashActivity.prefs.getString("target_language_name", ""));

		// Candidate languages come from WordQuery for SubscriptionManager.selectedLanguageName.
		ArrayList<LanguageItem> list = WordQuery.getInstance(splashActivity.appContext).getLanguages(splashActivity.appContext, SubscriptionManager.selectedLanguageName);
		System.out.println("list size = "+list.size());

		HashMap<String,String> languageMap = new HashMap<String,String>();
		// Potpourri choices are kept in their own preferences file whose keys are uppercase
		// language names.
		SharedPreferences potPoutLanguages = splashActivity.appContext.getSharedPreferences("to_keep_record_of_potpurri_language", 0);
		HashMap hashPotPoutLanguages = (HashMap) potPoutLanguages.getAll();

		if(hashPotPoutLanguages !=null){
			languageMap = hashPotPoutLanguages;
		}else{
			languageMap = new HashMap<String, String>();
		}

		// English entries are removed; other languages are added only when they are in the
		// potpourri map and are not the current target.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).name.equalsIgnoreCase("english")){
				list.remove(i);
			}else {
				Boolean potpurriKeyAvailable = languageMap.get(WordQuery.getInstance(splashActivity.appContext).getKeyTypeNameUpper(list.get(i).id)) !=null;
				if(potpurriKeyAvailable && (list.get(i).id != splashActivity.prefs.getInt("target_language_id",0))){
					splashActivity.languageNamesToDownload.add(WordQuery.getInstance(splashActivity.appContext).getKeyTypeNameUpper(list.get(i).id).toUpperCase());
				}
			}
		}
		// Reset before the downloaders start, so it holds only names queued during this call.
		langNameListToDownload = new ArrayList<String>();
		if (splashActivity.languageNamesToDownload != null && splashActivity.languageNamesToDownload.size() > 0) {
			for (int i = 0; i < splashActivity.languageNamesToDownload.size(); i++) {
				// Network is checked for each name, so a connection lost midway skips the
				// remaining packs.
				if (SubscriptionManager.isNetworkConnected(splashActivity)) {
					System.out.println("audio download lang name :- " + splashActivity.languageNamesToDownload.get(i).toLowerCase(Locale.ENGLISH));
					new LanguagePackDownloader(splashActivity,
							splashActivity.languageNamesToDownload.get(i).toLowerCase(Locale.ENGLISH)).execute();
				}
			}
		}
		// When the list is empty here, STOP_CALL_DOWNLOADAUDIOPACKAGE_METHOD is cleared; otherwise
		// its size is logged.
		if(langNameListToDownload.size() == 0) {

			splashActivity.prefsEditor.putBoolean("STOP_CALL_DOWNLOADAUDIOPACKAGE_METHOD", false).apply();
		}else {
			System.out.println("size of langNameListToDownload :- "+langNameListToDownload.size());
		}
	}
}
