/*
 * Shows an offer screen that unlocks the selected target language, either through a one-time
 * in-app product bought with the Play Billing Library or through a rewarded video. onCreate reads
 * shared preferences and translations, decides whether the video option is shown, builds the
 * product id from the target language, connects the BillingClient and queries that product one
 * second later. A completed purchase arrives in onPurchasesUpdated and a granted reward in
 * onRewardResult. Both write unlock flags to shared preferences, close the billing connection,
 * start SplashActivity and finish. Leaving with back or the close image instead restores the
 * previously selected target language.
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
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.seltavik.ld.lang.utils.WatchVideoRewardJobService;
import com.ma.ldlang.europe2.R;


import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.io.PrintStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import app.analytics.AnalyticsTracker;


import app.listeners.BackPressCancelListener;
import app.listeners.BillingListener;
import app.listeners.PurchaseQueryListener;
import app.listeners.SkuListCallback;

import app.subscription.PurchasedLanguageStore;
import app.subscription.SubscriptionManager;

import app.callbacks.RewardCallback;

import app.db.FirestoreHelper;
import app.db.WordQuery;

/**
 * Activity that receives purchase updates from its own BillingClient and reward outcomes through
 * RewardCallback; the static helpers take the activity as an explicit argument.
 */
public class SingleLanguageBePro extends ActionBarHomeActivity implements PurchasesUpdatedListener, RewardCallback {

    /**
     * Reset value written to SELECT_BASE_LANG_ID, and the fallback when reading it, in
     * onRewardResult.
     */
    public static final int DEFAULT_POSITION = 0;
    public ImageView closeImage;
    public Button watchVideoButton;
    public String targetLanguageCode;
    /**
     * Price read from the currencyPrice preference; onCreate replaces zero or negative values with
     * 1.0 and a dollar symbol.
     */
    public float currencyPrice;
    /**
     * currencyPrice times 0.99; with 5.0 stored this is 4.95, and formattedPrice becomes the
     * symbol, a space and 4.95.
     */
    public float discountedPrice;
    public String currencySymbol = "$";
    public String formattedPrice;

    public TextView beProText;
    public TextView watchVideoText;
    public TextView priceText;
    /**
     * Product id built in onCreate as a fixed prefix plus targetLanguageCode; it is queried for
     * details, passed to PurchaseQueryListener and stored with the purchase record.
     */
    public String languageProductId;
    public String nativeLanguageName = null;
    /**
     * Set by onBackPressed so that showInAppProblem shows no more toasts while the activity is
     * closing.
     */
    public boolean backPressed = false;
    public ProgressBar progressBar;
    public ImageView transparentImage;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public HashMap<String, String> translations;
    public BillingClient billingClient = null;
    public SkuListCallback purchaseListener;
    public SkuDetails skuDetails;
    public boolean purchaseRequested = false;
    public Button beProButton;
    public LinearLayout beProLayout;
    public LinearLayout watchVideoLayout;
    /**
     * A separate ActionBarHomeActivity instance created in onCreate and used only to call
     * setLocalFontText.
     */
    public ActionBarHomeActivity homeActivity;
    /**
     * Time captured in onCreate; it is compared with lat_day_video_seen to hide the video option,
     * and saved as the new lat_day_video_seen after a reward.
     */
    public long lastVideoWatchTime;
    /**
     * Passed to acknowledgePurchase and assigned only in onCreate, so onPurchasesUpdated depends
     * on onCreate having run first.
     */
    public AcknowledgePurchaseResponseListener purchaseUpdateListener;

    /**
     * Logs the purchase attempt, then starts the Play purchase screen for the given product
     * details; when the details are null it shows the in-app problem toast instead.
     */
    public static void launchPurchaseFlow(SingleLanguageBePro obj, SkuDetails skuDetails) {
        AnalyticsTracker.getInstance(obj).sendEvent("user_action", "premium_item_clicked", "premium_single_target_purchase_called_" + obj.targetLanguageCode);

        System.out.println("ArrayStore call method startPurchaseFlow in "
                +
                "SinglelanguageBepro.");
        if (skuDetails != null) {
            BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
            flowParamsBuilder.setSkuDetails(skuDetails);
            BillingFlowParams flowParams = flowParamsBuilder.build();
            obj.billingClient.launchBillingFlow(obj, flowParams);
        }

        else

            obj.showInAppProblem();
    }


    /**
     * Asks the billing client for the details of the listed product ids as in-app products; the
     * answer arrives asynchronously at the listener, which onCreate sets to a SkuListCallback.
     */
    public final void querySkuDetails(ArrayList list, SkuDetailsResponseListener listener) {
        this.billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(list).setType("inapp").build(), listener);
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // These four result codes show an error toast; the check does not return, so the next
        // condition still ends the method for any code other than 0.
        if (billingResult.getResponseCode() == -3 || billingResult.getResponseCode() == 2 || billingResult.getResponseCode() == 6 || billingResult.getResponseCode() == -1) {
            showInAppProblem();
        }
        // Only result code 0 with a non-null purchase list goes on to unlock anything.
        if (billingResult.getResponseCode() != 0 || list == null) {
            return;
        }

        System.out.println("ArrayStore call singleApp method from SingleLanguageBepro");

        Iterator<Purchase> it = list.iterator();
        while (it.hasNext()) {
            Purchase next = it.next();
            // A purchase in state 1 unlocks the language; a purchase in any other state shows the
            // in-app problem toast instead.
            if (next.getPurchaseState() == 1) {
                PrintStream printStream = System.out;
                StringBuilder sb = new StringBuilder();
                sb.append("ArrayStore singleApp method call when single target purchase.");
                sb.append(this.languageProductId);
                printStream.println(sb.toString());
                // An unacknowledged purchase is acknowledged with its token;
                // purchaseUpdateListener shows the success toast when the response comes back.
                if (!next.isAcknowledged()) {
                    String purchaseToken = next.getPurchaseToken();
                    AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                    this.billingClient.acknowledgePurchase(acknowledgeParams, this.purchaseUpdateListener);
                }
                WordQuery instance = WordQuery.getInstance(this);
                // Applies the stored target language id again before the unlock flags are written.
                instance.setTargetLanguage(this.prefs.getInt("target_language_id", 0), this);
                this.prefsEditor.putBoolean("isTargetPurchased", true);
                this.prefsEditor.putBoolean("calling_for_target_language", true);
                this.prefsEditor.putBoolean("calling for base language", true);
                // commit writes synchronously, so these flags are on disk before the
                // purchased-language list is loaded and saved.
                this.prefsEditor.commit();
                // Loads the stored purchased languages, adds this target's key name in upper case
                // (portuguese becomes PORTUGUESE), and saves the list back.
                PurchasedLanguageStore purchasedLanguageStore = new PurchasedLanguageStore();
                purchasedLanguageStore.loadPurchasedLanguages(appContextActivity);
                System.out.println("ArrayStore call to add singleLanguageBepro at 1015.");
                WordQuery instance2 = WordQuery.getInstance(appContextActivity);
                purchasedLanguageStore.addPurchasedLanguage(instance2.getKeyTypeName(prefs.getInt("target_language_id", 0)).toUpperCase(Locale.ENGLISH));
                purchasedLanguageStore.savePurchasedLanguages(appContextActivity);
                WordQuery instance3 = WordQuery.getInstance(appContextActivity);
                // Records in Firestore a link between the target's english language column and the
                // current base language name.
                FirestoreHelper.addAppLanguageConnection(instance3.getLanguageColumn("english", prefs.getInt("target_language_id", 0)), prefs.getString("base_language_name", ""));
                AnalyticsTracker.getInstance(this).sendEvent("language_selection", "change_target_language_button_clicked", targetLanguageCode);
                AnalyticsTracker.getInstance(this).sendEvent("user_action", "premium_item_clicked", "premium_single_target_purchase_success_" + targetLanguageCode);
                // Saves the purchase to Firestore together with the product id it was made for.
                SubscriptionManager.storeInAppDetailToFirestore(next, this.languageProductId, this);
                try {
                    this.prefsEditor.putBoolean("inapp_purchase", true);
                    this.prefsEditor.putBoolean("single_target_lang_purchased", true);
                    this.prefsEditor.apply();

                    if (isRewardedLoading) {
                        isRewardedLoading = false;
                    }
                    // Closes the billing connection before leaving; once it is closed, the isReady
                    // check in onDestroy skips it.
                    if (this.billingClient.isReady()) {
                        Log.d("InApp", "BillingClient can only be used once -- closing connection");
                        // BillingClient can only be used once.
                        this.billingClient.endConnection();
                    }
                    isUpdateChecked = false;
                    // Starts SplashActivity with the flags below and finishes this activity, so
                    // the next screen starts from the splash.
                    Intent intent = new Intent().setClass(this, SplashActivity.class);
                    intent.addFlags(335544320);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    System.out.print(e);
                }
            } else {
                showInAppProblem();
            }
        }
    }

    @Override
    public void onRewardResult(boolean rewarded) {

        // A granted reward unlocks the target language; otherwise only the button is enabled again
        // so the user can retry.
        if (rewarded) {

            watchVideoButton.setEnabled(true);
            // Takes a fresh editor; every value in this method goes to the same preferences file.
            this.prefsEditor = this.prefs.edit();

            // Counts watched videos; onCreate hides the video option when this count equals 1, so
            // the first reward (0 becomes 1) hides it.
            int numberOfTimesRewardPlayed = prefs.getInt("no_of_times_video_ad_played", 0);
            prefsEditor.putInt("no_of_times_video_ad_played", numberOfTimesRewardPlayed + 1);
            // Saves the time captured in onCreate, not the current time, as the start of the 24
            // hour wait checked in onCreate.
            prefsEditor.putLong("lat_day_video_seen", lastVideoWatchTime);
            prefsEditor.putBoolean("to_check_language_unlock_from_ad", true);
            WordQuery instance = WordQuery.getInstance(appContextActivity);
            nativeLanguageName = instance.getLanguageColumn(this.prefs.getString("base_language_name", ""), this.prefs.getInt("target_language_id", 0));
            // The converting message has @ replaced with the native language name; a local font is
            // used when to_check_ttf_for_base is set.
            if (prefs.getBoolean("to_check_ttf_for_base", false)) {
                homeActivity.setLocalFontText(this, translations.get("msgconvertingAppInNativeLanguage").replace("@", nativeLanguageName));
            } else {
                SubscriptionManager.showFontToast(this, translations.get("msgconvertingAppInNativeLanguage").replace("@", nativeLanguageName));
            }

            // A pending base language choice is held in the SELECT_BASE_* keys; it is copied into
            // the base_* keys, then the holding keys are reset to DEFAULT_POSITION and null.
            if (this.prefs.getBoolean("IS_CHANGE_BASE_LANG", false)) {
                this.prefsEditor.putBoolean("IS_CHANGE_BASE_LANG", false);
                this.prefsEditor.putString("base_language_name", this.prefs.getString("SELECT_BASE_LANG_NAME", null));
                prefsEditor.putInt("base_language_id", prefs.getInt("SELECT_BASE_LANG_ID", DEFAULT_POSITION));
                prefsEditor.putBoolean("calling for base language", true);
                prefsEditor.putString("base_language_translation_name", prefs.getString("SELECT_BASE_LANG_NAME_TRANSLATION", null));
                prefsEditor.putInt("SELECT_BASE_LANG_ID", DEFAULT_POSITION);
                prefsEditor.putString("SELECT_BASE_LANG_NAME", null);
                prefsEditor.putString("SELECT_BASE_LANG_NAME_TRANSLATION", null);
                prefsEditor.putBoolean("CHANGE_CALL_SELECT_TARGET_LANG", true);
                this.prefsEditor.commit();
            }
            // Remembers which target language id was unlocked by video and when.
            prefsEditor.putInt("vedio_watch_target_language_id", prefs.getInt("target_language_id", 0));
            prefsEditor.putLong("last_date_vedio_watch_target_language_id", System.currentTimeMillis());
            WordQuery instance1 = WordQuery.getInstance(this);
            instance1.setTargetLanguage(this.prefs.getInt("target_language_id", 0), this);
            prefsEditor.putBoolean("from_switch_lingo_alert", true);
            prefsEditor.putBoolean("calling_for_target_language", true);
            prefsEditor.putBoolean("calling for base language", true);
            prefsEditor.putBoolean("job_schedule_change_target_lang", true);
            prefsEditor.commit();
            ActionBarHomeActivity.isUpdateChecked = false;
            if (ActionBarHomeActivity.isRewardedLoading) {
                ActionBarHomeActivity.isRewardedLoading = false;
            }
            // Schedules WatchVideoRewardJobService as job 1005 to run no sooner than 48 hours
            // (172,800,000 ms) and no later than two minutes after that (172,920,000 ms);
            // scheduling the same id again replaces a pending job.
            JobScheduler jobScheduler = (JobScheduler) appContextActivity.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            ComponentName componentName = new ComponentName(appContextActivity, WatchVideoRewardJobService.class);
            JobInfo.Builder builder = new JobInfo.Builder(1005, componentName);

            builder.setMinimumLatency(48 * 60 * 60 * 1000);
            builder.setOverrideDeadline(48 * 60 * 60 * 1000 + 2 * 60 * 1000);

            JobInfo jobInfo = builder.build();

            System.out.println(" job service  schedule " + jobInfo.getId());
            jobScheduler.schedule(jobInfo);
            try {
                // Closes billing and starts SplashActivity with the two flags below before
                // finishing; exceptions are printed and ignored.
                if (this.billingClient.isReady()) {
                    Log.d("InApp", "BillingClient can only be used once -- closing connection");
                    // BillingClient can only be used once.
                    this.billingClient.endConnection();
                }

                Intent intent2 = new Intent().setClass(this, SplashActivity.class);
                intent2.addFlags(268435456);
                intent2.addFlags(536870912);
                startActivity(intent2);
                finish();

            } catch (Exception e) {
                System.out.print(e);
            }
        } else {

            watchVideoButton.setEnabled(true);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        SubscriptionManager.getInstance();
        // Without the splash guard set, the activity goes straight to the splash screen and stops
        // before any view or billing setup.
        if (SubscriptionManager.splashGuard == 0) {
            SubscriptionManager.redirectToSplash(this);
            finish();
            return;
        }
        try {
            AnalyticsTracker.getInstance(this).logEvent("single_language_premium_page");

        } catch (Exception e) {
            // A failure in analytics logging is rethrown as a RuntimeException, which ends
            // onCreate.
            throw new RuntimeException(e);
        }
        setContentView(R.layout.activity_single_language_purchase);
        // Mode 0 opens the named preferences file as private to the app.
        prefs = getApplicationContext().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        prefsEditor = prefs.edit();

        translations = ActionBarHomeActivity.getTranslations();

        closeImage = findViewById(R.id.btnclose);
        ImageView beProImage = findViewById(R.id.img_bepro);
        ImageView watchVideoImage = findViewById(R.id.img_watch_vedio);
        watchVideoButton = findViewById(R.id.btn_watch_vedio);
        beProButton = findViewById(R.id.btn_bepro);
        beProText = findViewById(R.id.tv_bepro);
        priceText = findViewById(R.id.tv_price);
        watchVideoText = findViewById(R.id.tv_watch_vedio);
        beProLayout = findViewById(R.id.ll_bepro);
        watchVideoLayout = findViewById(R.id.ll_watch_vedio);
        progressBar = findViewById(R.id.progress_bar);
        transparentImage = findViewById(R.id.iv_transparent);

        // The loading indicator and the overlay image are visible from the start.
        progressBar.setVisibility(View.VISIBLE);
        transparentImage.setVisibility(View.VISIBLE);


        // The translated labels have @ and ! stripped before use as button text.
        watchVideoButton.setText(translations.get("lblWatchNow").replaceAll("@", ""));
        beProButton.setText(translations.get("lblBePro").replaceAll("!", ""));
        homeActivity = new ActionBarHomeActivity();
        String fromPage = getIntent().getStringExtra("fromPage");


        currencyPrice =prefs.getFloat("currencyPrice", 0.0f);
         currencySymbol =prefs.getString("currencySymbol", "");

        // A missing or non-positive stored price falls back to 1.0 dollars, which gives 0.99 after
        // the discount below.
        if (currencyPrice <= 0.0f) {
            currencyPrice = 1.0f;
            currencySymbol = "$";
        }

        // The pattern keeps at most two decimal places.
        DecimalFormat decimalFormat = new DecimalFormat("###.##");
        discountedPrice = (float) (currencyPrice * 0.99);
        formattedPrice = currencySymbol + " " + decimalFormat.format(discountedPrice);

        watchVideoText.setText(translations.get("lblWatchVideo"));
        beProText.setText(translations.get("lblSingleTargetInappMsg"));
        watchVideoText.setMovementMethod(new ScrollingMovementMethod());

        beProText.setMovementMethod(new ScrollingMovementMethod());

        int checkForUpgrade = getIntent().getIntExtra("upgradeCallFor", 0);

        lastVideoWatchTime = System.currentTimeMillis();


        // Hides the video option within 24 hours (86,400,000 ms) of the last reward; a reward seen
        // 10 hours ago keeps it hidden for 14 more hours.
        if (lastVideoWatchTime < (prefs.getLong("lat_day_video_seen", 0) + (24 * 60 * 60 * 1000))) {
            watchVideoLayout.setVisibility(View.GONE);
        }

       // The video option is also hidden once the reward count is exactly 1.
       if (prefs.getInt("no_of_times_video_ad_played", 0) == 1) {
            watchVideoLayout.setVisibility(View.GONE);
        }

        // The rewarded ad is loaded only when the video option is still visible.
        if (watchVideoLayout.getVisibility() == View.VISIBLE) {
            loadRewardedAd();
        }

        WordQuery instance = WordQuery.getInstance(this);
        // The key name is lower-cased and its spaces become underscores, so "Brazilian Portuguese"
        // turns into brazilian_portuguese, which forms the end of the product id.
        targetLanguageCode = instance.getKeyTypeName(prefs.getInt("target_language_id", 0));
        targetLanguageCode = targetLanguageCode.toLowerCase();
        if (targetLanguageCode.contains(" ")) {
            targetLanguageCode = targetLanguageCode.replaceAll(" ", "_");
        }


        languageProductId = "com.seltavik.ld.lang.convert_target_language_" + targetLanguageCode;


        // For target id 15 a dialog shows lblReducePriceMsg; Cancel dismisses it and finishes the
        // activity, and OK is handled by DismissClickListener.
        if (prefs.getInt("target_language_id", 0) == 15)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(translations.get("lblReducePriceMsg"));
            builder.setPositiveButton(translations.get("lblOkAlert"), new DismissClickListener());
            builder.setNegativeButton(translations.get("lblCancelAlert"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();

                }
            });
            AlertDialog alert = builder.show();
            TextView messageText = (TextView) alert.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
            final Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            final Button negativeButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
            // With the base font flag set, SubscriptionManager.fontLanguageId 45 or 37 picks the
            // Punjabi or Oriya asset typeface; any other id leaves the typeface null.
            if (prefs.getBoolean("to_check_ttf_for_base", false)) {
                Typeface typeface = null;
                if(SubscriptionManager.fontLanguageId == 45)
                {
                    typeface = Typeface.createFromAsset(getAssets(), getString(R.string.TTF_Punjabi));
                }
                else  if(SubscriptionManager.fontLanguageId == 37)
                {
                    typeface = Typeface.createFromAsset(getAssets(), getString(R.string.TTF_Oriya));
                }

                messageText.setTypeface(typeface);
                positiveButton.setTypeface(typeface);
                negativeButton.setTypeface(typeface);
            } else {
                messageText.setTypeface(null, Typeface.NORMAL);
                positiveButton.setTypeface(null, Typeface.NORMAL);
                negativeButton.setTypeface(null, Typeface.NORMAL);
            }
            alert.show();
        }


        // setListener(this) sends purchase updates to onPurchasesUpdated; the connection state
        // goes to BillingListener.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingListener(this));


        // The product details query runs one second later on this thread's looper; an exception
        // thrown there becomes the in-app problem toast.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("Handler", "Running Handler");
                try {
                    purchaseListener = new SkuListCallback(SingleLanguageBePro.this);
                    System.out.println("pkg Id = " + languageProductId);
                    Log.d("InApp", "Quering Inventory");
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(languageProductId);
                    querySkuDetails(arrayList, purchaseListener);
                } catch (Exception e) {
                    SubscriptionManager.showFontToast(SingleLanguageBePro.this, translations.get("msgInAppProblem"));
                }
            }
        }, 1000);

        // Shows the purchase-successful toast whenever an acknowledge response arrives.
        purchaseUpdateListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                SubscriptionManager.showShortToast(appContextActivity, translations.get("KAlertPurchaseSuccessful"));
            }
        };

        // The close image goes through onBackPressed, so the previous target language is restored.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Needs a network connection; loadRewardedAd is called first when rewardedAdsManager is
        // null, and the ad is shown with this activity as RewardCallback so the outcome reaches
        // onRewardResult.
        watchVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SubscriptionManager.isNetworkConnected(SingleLanguageBePro.this)) {
                  AnalyticsTracker.getInstance(SingleLanguageBePro.this).logEvent("video_watch_button_clicked_for_unlock_language");
                    if (rewardedAdsManager == null) {
                        loadRewardedAd();
                    }
                    rewardedAdsManager.showRewardedAd(SingleLanguageBePro.this, SingleLanguageBePro.this);
                }
                else
                {
                    homeActivity.setLocalFontText( SingleLanguageBePro.this, translations.get("msgInternetErrorAlert"));
                }
            }
        });
        // When online, queries existing in-app purchases and passes them with the product id to
        // PurchaseQueryListener; when offline, shows a non-cancelable alert. Exceptions show the
        // in-app problem toast.
        beProButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (SubscriptionManager.isNetworkConnected(SingleLanguageBePro.this)) {

                        final String productId = languageProductId;
                        billingClient.queryPurchasesAsync("inapp", new PurchaseQueryListener(SingleLanguageBePro.this, productId));
                    } else {
                        showInternetErrorAlert(SingleLanguageBePro.this);
                    }
                } catch (Exception e) {
                    SubscriptionManager.showFontToast(SingleLanguageBePro.this, translations.get("msgInAppProblem"));
                }
            }


        });

        // Taps on either layout act as taps on its button.
        beProLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beProButton.performClick();
            }
        });

        watchVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watchVideoButton.performClick();
            }
        });

    }


    /**
     * Non-cancelable alert whose OK button uses BackPressCancelListener with this activity.
     */
    public static void showInternetErrorAlert(SingleLanguageBePro activity) {
        new AlertDialog.Builder(activity).setMessage(activity.translations.get("msgInternetErrorAlert"))
                .setPositiveButton(activity.translations.get("lblOkAlert"), new BackPressCancelListener(activity)).setCancelable(false).show();
    }

    /**
     * Copies the previous_selected_* values back into the target_* keys and then clears them; a
     * previous id of 7 becomes target_language_id 7, and the previous values become "" and 0.
     */
    public final void restorePreviousTargetLanguage(SharedPreferences.Editor editor) {
        if (isRewardedLoading) {
            isRewardedLoading = false;
        }
        editor.putString("target_language_name", prefs.getString("previous_selected_target_language", ""));
        editor.putInt("target_language_id", prefs.getInt("previous_selected_target_language_id", 0));
        editor.putString("previous_selected_target_language", "");
        editor.putInt("previous_selected_target_language_id", 0);
        editor.putBoolean("calling_for_target_language", true);
        editor.apply();
    }

    /**
     * Stays silent once backPressed is set, so failures reported after the user leaves show no
     * toast.
     */
    public final void showInAppProblem() {
        if (!backPressed) {
            SubscriptionManager.showShortToast(this, translations.get("msgInAppProblem"));
        }
    }

    /**
     * Marks the activity as closing, restores the previous target language with a fresh editor,
     * then finishes.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences.Editor editor = prefs.edit();
        backPressed = true;
        restorePreviousTargetLanguage(editor);
        finish();
    }

    /**
     * Closes the billing connection only if it is still ready; the client is null when onCreate
     * stopped at the splash guard.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d("InApp", "Destroying helper.");
        if (this.billingClient != null && this.billingClient.isReady()) {
            Log.d("InApp", "BillingClient can only be used once -- closing connection");
            // BillingClient can only be used once.
            this.billingClient.endConnection();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        SharedPreferences.Editor preferencesEditor = this.prefs.edit();
    }


}
