/*
 * Builds the settings screen, which opens only when the subscription manager's splash guard is
 * non-zero; otherwise it sends the user back through the splash screen and closes. On a normal
 * start it reads a private preferences file, fills every label from a translation map, and sets
 * row visibility from stored notification, download and purchase flags. Each row gets a listener
 * object built from this activity plus an integer code. onResume reloads the banner and rechecks
 * the download marker. The purchase callback re-applies the same purchase rules on the UI thread,
 * and result code 825 updates the category label.
 */
package com.seltavik.ld.lang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.Purchase;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.google.ads.consent.ConsentInformation;
import com.ma.ldlang.europe2.R;

import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.BillingResult;

import java.util.HashMap;
import java.util.List;

import app.listeners.WodNotificationToggleListener;
import app.listeners.SettingsClickListener;
import app.listeners.SettingsClickHandler;
import app.listeners.ActionClickListener;
import app.listeners.TimePickClickListener;
import app.listeners.SettingsButtonForwarder;
import app.listeners.PrivacyPolicyClickListener;
import app.listeners.SoundToggleListener2;
import app.listeners.SwitchClickListener;
import app.listeners.ViewClickDispatcher;
import app.listeners.ActionClickListener2;
import app.listeners.ClickActionListener;
import app.listeners.ClickDispatcher;
import app.listeners.DownloadDialogClickListener;
import app.listeners.SettingsActionClickListener;

import app.subscription.SubscriptionManager;

import app.db.WordQuery;
import app.db.UserDatabase;
import app.analytics.AnalyticsTracker;


import app.callback.BannerAdsListener;

/**
 * Settings screen that also serves as the billing listener and the banner-ads callback; most views
 * are public fields, and the listener objects are given this activity.
 */
public class SettingsActivity extends ActionBarHomeActivity implements PurchasesUpdatedListener, BannerAdsListener {

    /**
     * Set during onCreate from the user database when the stored word-of-the-day category cannot
     * be resolved to a name.
     */
    public boolean isAllSelected;
    /**
     * Localized category name resolved from the English name stored under
     * wordOfTheDayCategoryName; may be null or empty.
     */
    public String selectedCategoryName;
    public SwitchCompat switchBtn,switchBtnSound;
    public LinearLayout adViewLayout;

    public LinearLayout llRemoveAds, llInAppPackage, llLanguageSettings;
    public RelativeLayout llSelectedCategoryTime;

    public TextView tvRemoveAds, tvLanguageSetting, tvHelp, tvFaq, tvDisclaimer, tvSelectedCategory;
    public TextView tvPrivacyPolicy, tvTermsConditions, tvCategorySettings, tvPreferenceSetting, InapppackageText, tvAppName, tvBaseLanguage,tvEEAConsent,tvSelectedTime,imagesDownloadText;
    public TextView tvGameSound;
    public ImageView category_edit,img_game_sound,image_downloaded,timeEdit;

    /**
     * Same preferences file as the one read again in onCreate and onResume; refreshBannerAdsLoad
     * reads its purchase flags.
     */
    public SharedPreferences prefs;

    public SharedPreferences.Editor prefsEditor;
    /**
     * Translation map filled in onCreate; every visible label on this screen is looked up here by
     * key.
     */
    public HashMap<String, String> labels;
    public static String lastSelectedKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned instance is not kept; only the call's effect matters before the static
        // splashGuard is read.
        SubscriptionManager.getInstance();
        // App state is not ready: go back through the splash screen
        if (SubscriptionManager.splashGuard ==0){
            SubscriptionManager.redirectToSplash(this);
            // The setup branch is skipped entirely, so no layout is set; closing the activity
            // keeps the empty screen off the back stack.
            finish();
        }else{
            // An analytics failure is only printed, so the rest of the screen is still built.
            try{
                AnalyticsTracker.getInstance(this).logEvent("setting_page");
            }catch (Exception e){
                e.printStackTrace();
            }
            SharedPreferences preferences = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
            prefs = preferences;
            prefsEditor = preferences.edit();
            setContentView(R.layout.activity_settings);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);

            Toolbar toolbar;
            labels = getTranslations();

            toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
            setupToolbar(labels.get("lblSettings"), toolbar);

            tvDisclaimer = (TextView) findViewById(R.id.tv_disclaimer);
            tvFaq = (TextView) findViewById(R.id.tv_faq);
            tvTermsConditions = (TextView) findViewById(R.id.tv_terms);
            tvPrivacyPolicy = (TextView) findViewById(R.id.tv_privacy);
            tvHelp = (TextView) findViewById(R.id.tv_help);
            tvAppName = (TextView) findViewById(R.id.tv_app_name);
            tvLanguageSetting = (TextView) findViewById(R.id.tv_language_settings);
            llLanguageSettings = (LinearLayout) findViewById(R.id.ll_language_settings);
            imagesDownloadText = (TextView) findViewById(R.id.images_download);
            image_downloaded = (ImageView) findViewById(R.id.iv_image_downloaded);
            adViewLayout = (LinearLayout) findViewById(R.id.adViewLayout);
            // The language, FAQ and in-app package rows are hidden no matter what preferences are
            // stored.
            llLanguageSettings.setVisibility(View.GONE);
            tvCategorySettings = (TextView) findViewById(R.id.tv_category_settings);
            tvPreferenceSetting = (TextView) findViewById(R.id.tv_prefrence_setting);
            tvRemoveAds = (TextView) findViewById(R.id.tv_remove_ads);
            llRemoveAds = (LinearLayout) findViewById(R.id.ll_remove_ads);
            tvBaseLanguage = (TextView) findViewById(R.id.tv_base_language);
            InapppackageText = findViewById(R.id.Inapp_package);
            llInAppPackage = findViewById(R.id.ll_inapp_package);
            switchBtn=findViewById(R.id.switch_btn_notification);
            tvEEAConsent = findViewById(R.id.tv_EEA_Consent);

            llSelectedCategoryTime = findViewById(R.id.llselected_category_time);

            category_edit= findViewById(R.id.category_edit);
            tvSelectedTime=findViewById(R.id.selected_time);
            timeEdit=findViewById(R.id.time_edit);
            LinearLayout faqLayout = (LinearLayout) findViewById(R.id.faq_layout);
            faqLayout.setVisibility(View.GONE);

            LinearLayout factLayout = (LinearLayout) findViewById(R.id.factLayout);

            tvGameSound = findViewById(R.id.tv_game_sound);
            img_game_sound = findViewById(R.id.img_game_sound);
            switchBtnSound = findViewById(R.id.switch_btn_sound);
            tvSelectedCategory= findViewById(R.id.selected_category);

            InapppackageText.setVisibility(View.GONE);
            llInAppPackage.setVisibility(View.GONE);

            tvLanguageSetting.setText(labels.get("lblSettingsLanguage"));
            tvRemoveAds.setText(labels.get("lblBePro"));
            tvCategorySettings.setText(labels.get("lblSettingsCategory"));
            tvPreferenceSetting.setText(labels.get("lblNotificationtext"));
            tvBaseLanguage.setText(labels.get("lblSwitchLanguageIcon"));

            tvDisclaimer.setText(labels.get("lblSettingDisclaimer"));
            tvFaq.setText(labels.get("lblSettingFAQ"));
            tvFaq.setVisibility(View.GONE);
            tvGameSound.setText(labels.get("lblSettingGameSound"));
            tvHelp.setText(labels.get("lblSettingInformation&Support"));
            tvPrivacyPolicy.setText(labels.get("lblSettingPrivacyPolicy"));
            tvTermsConditions.setText(labels.get("lblSettingTerms&Condition"));
            tvAppName.setText(labels.get("lblSettingAppSettings"));
            imagesDownloadText.setText(labels.get("lblDownloadImages"));
            image_downloaded.setVisibility(View.GONE);

            // Defaults to true, so the category and time row shows unless notifications were
            // explicitly turned off.
            if (prefs.getBoolean("sp_show_wod_notification", true)) {
                llSelectedCategoryTime.setVisibility(View.VISIBLE);
            } else {
                llSelectedCategoryTime.setVisibility(View.GONE);
            }


            // The word-of-the-day category is stored in English and translated here for display.
            WordQuery wordQuery = WordQuery.getInstance(this);
            String selectedCategoryNamew = prefs.getString("wordOfTheDayCategoryName", "");
            selectedCategoryName = wordQuery.getCategoryNameByEnglish(selectedCategoryNamew);
            System.out.println("selected category : "+selectedCategoryName);
            // Fallback order when no name resolves: if all categories are active, the All label
            // wins; otherwise a non-empty name from the lookup is shown; otherwise the
            // personalized label appears.
            if (selectedCategoryName == null || selectedCategoryName.equalsIgnoreCase("")) {
                UserDatabase userDatabase = UserDatabase.getInstance(this);
                isAllSelected = userDatabase.isAllCategoriesActive(this);

                if (prefs.getString("wordOfTheDayCategoryName", "") != null && !prefs.getString("wordOfTheDayCategoryName", "").equalsIgnoreCase("")) {

                    wordQuery = WordQuery.getInstance(this);
                    String name = prefs.getString("wordOfTheDayCategoryName", "");
                    selectedCategoryName = wordQuery.getCategoryNameByEnglish(name);
                }
                if (isAllSelected) {
                    tvSelectedCategory.setText(labels.get("lblNotificationButtonAll"));
                } else {
                    if(selectedCategoryName!=null && !selectedCategoryName.equalsIgnoreCase("")){
                        tvSelectedCategory.setText(SubscriptionManager.capitalizeWords(selectedCategoryName));
                    }else {
                        tvSelectedCategory.setText(labels.get("lblPersonalized"));
                    }

                }
            } else {
                tvSelectedCategory.setText(SubscriptionManager.capitalizeWords(selectedCategoryName));
            }

            // Keys are used exactly as stored, including their leading spaces. Without the flag
            // the hour defaults to 7, so with nothing stored the label reads "7" followed by the
            // translated AM label.
            if (prefs.getBoolean("  time_seted", false)) {

                tvSelectedTime.setText(prefs.getString(" default_wod_time", "") + " " + prefs.getString("wod_set_am_pm", labels.get("lblSettingAM")));

            } else {

                tvSelectedTime.setText(prefs.getString(" default_wod_time", "7") + " " + prefs.getString("wod_set_am_pm", labels.get("lblSettingAM")));
            }

            Intent intent = getIntent();

            String fromPage = intent.getStringExtra("fromPage");
            tvBaseLanguage.setText(labels.get("lblSwitchLanguageIcon"));
            SharedPreferences sharedPreferences = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
            // Shows the downloaded marker only after the complete flag is set; onResume repeats
            // this check.
            if (sharedPreferences.getBoolean("complete", false)) {
                image_downloaded.setVisibility(View.VISIBLE);

            }
            // Hide the upgrade entry once everything has been purchased
            if (!sharedPreferences.getBoolean("subs_for_global_package", false)) {
                // Java binds && tighter than ||, so this reads A || ((B || C) && D && E && F). For
                // example, to_check_inapp_for_global_package alone hides the upgrade row.
                // Otherwise equal language counts (both default to 0 when missing, so 0 == 0
                // holds) or the full target package must hold, together with base purchase,
                // premium and the remove-ads purchase.
                if (sharedPreferences.getBoolean("to_check_inapp_for_global_package", false) || ((sharedPreferences.getInt("all_languages_count", 0) == sharedPreferences.getInt("target_lang_purchased_count", 0)) || sharedPreferences.getBoolean("inapp_for_full_target_package", false)) && sharedPreferences.getBoolean("isBasePurchased", false) && sharedPreferences.getBoolean("isPremium", false) && sharedPreferences.getBoolean("to_check_remove_ads_inapp", false)) {
                    tvRemoveAds.setVisibility(View.GONE);
                    llRemoveAds.setVisibility(View.GONE);
                }
            } else {
                // Same condition as the branch above; with the global subscription present it also
                // sets the application-wide isAdsEnabled flag.
                if (sharedPreferences.getBoolean("to_check_inapp_for_global_package", false) || ((sharedPreferences.getInt("all_languages_count", 0) == sharedPreferences.getInt("target_lang_purchased_count", 0)) || sharedPreferences.getBoolean("inapp_for_full_target_package", false)) && sharedPreferences.getBoolean("isBasePurchased", false) && sharedPreferences.getBoolean("isPremium", false) && sharedPreferences.getBoolean("to_check_remove_ads_inapp", false)) {
                    tvRemoveAds.setVisibility(View.GONE);
                    llRemoveAds.setVisibility(View.GONE);
                    GlobalApplication.isAdsEnabled=true;
                }
            }

            // Several listener classes are reused with different integer codes, for example
            // SettingsActionClickListener with 0 for the disclaimer and 1 for terms.
            tvDisclaimer.setOnClickListener(new SettingsActionClickListener(this, 0));

            tvFaq.setOnClickListener(new ActionClickListener2(5, this));

            tvRemoveAds.setOnClickListener(new ClickActionListener(6, this));

            tvTermsConditions.setOnClickListener(new SettingsActionClickListener(this, 1));


            tvPrivacyPolicy.setOnClickListener(new PrivacyPolicyClickListener(this, 0));

            // The download dialog listener receives the preferences directly, with code 1.
            imagesDownloadText.setOnClickListener(new DownloadDialogClickListener(this, sharedPreferences, 1));

            tvLanguageSetting.setOnClickListener(new SettingsClickListener(this, 1));

            tvCategorySettings.setOnClickListener(new SettingsClickHandler(this, 1));

            // Game sound defaults to on, and the icon is kept in step with the switch state.
            if (sharedPreferences.getBoolean("sp_set_game_sound", true)) {
                switchBtnSound.setChecked(true);
                img_game_sound.setImageResource(R.drawable.audio_icon);
            } else {
                switchBtnSound.setChecked(false);
                img_game_sound.setImageResource(R.drawable.ic_audio_disable);
            }

            // The listener is attached after setChecked, so setting the stored state does not fire
            // it; only user toggles reach it.
            switchBtnSound.setOnCheckedChangeListener(new SoundToggleListener2(this));

            tvGameSound.setOnClickListener(new SettingsButtonForwarder(this, 1));

            // Same default and ordering as the sound switch: state first, listener second.
            if (sharedPreferences.getBoolean("sp_show_wod_notification", true)) {
                switchBtn.setChecked(true);
            } else {
                switchBtn.setChecked(false);
            }

            switchBtn.setOnCheckedChangeListener(new WodNotificationToggleListener(this));

            // The category label and the edit icon use different listener classes
            // (ActionClickListener with 6, SettingsClickListener with 0).
            tvSelectedCategory.setOnClickListener(new ActionClickListener(6,this));

            category_edit.setOnClickListener(new SettingsClickListener(this,0));

            // The consent row is shown when the request location is in the EEA or cannot be
            // determined, and gets its listener only in that case.
            ConsentInformation consentInformation = ConsentInformation.getInstance(this);
            boolean inEEA = consentInformation.isRequestLocationInEeaOrUnknown();

            if(inEEA){
                tvEEAConsent.setVisibility(View.VISIBLE);
                tvEEAConsent.setOnClickListener(new SettingsClickHandler(this, 0));
            }else{
                tvEEAConsent.setVisibility(View.GONE);
            }

            // The time picker listener gets the preferences so it can read and write the time
            // keys.
            tvSelectedTime.setOnClickListener(new TimePickClickListener(this, sharedPreferences));

            timeEdit.setOnClickListener(new SettingsButtonForwarder(this, 0));

            tvPreferenceSetting.setOnClickListener(new ClickDispatcher(3,this));

            tvBaseLanguage.setOnClickListener(new SwitchClickListener(4,this));

            InapppackageText.setOnClickListener(new ViewClickDispatcher(4,this));
        }
    }
    
    @Override
    public void onStart() {
        // Stores this activity in the application's currentActivity field before the superclass
        // start runs.
        GlobalApplication.getInstance().currentActivity = this;
        super.onStart();
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {

    }

    /**
     * Called by the purchase checks once purchases were found.
     */
    @Override
    public void refreshBannerAdsLoad() {
        // Debug output only; it does not affect the refresh.
        System.out.println("RefreshShowingOfBannerAds call refreshBannerAdsLoad from home");

        // View changes must run on the UI thread, and runOnUiThread runs them at once if the call
        // is already on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The banner container is hidden as soon as either the remove-ads purchase or the
                // global subscription flag is set; it is never shown again here.
                if(prefs.getBoolean("to_check_remove_ads_inapp",false)||prefs.getBoolean("subs_for_global_package", false)){
                    adViewLayout.setVisibility(View.GONE);
                }
                // Repeats the upgrade-row rule from onCreate so that a purchase found after the
                // screen opened hides the row without a restart.
                if (!prefs.getBoolean("subs_for_global_package", false)) {
                    if (prefs.getBoolean("to_check_inapp_for_global_package", false) || ((prefs.getInt("all_languages_count", 0) == prefs.getInt("target_lang_purchased_count", 0)) || prefs.getBoolean("inapp_for_full_target_package", false)) && prefs.getBoolean("isBasePurchased", false) && prefs.getBoolean("isPremium", false) && prefs.getBoolean("to_check_remove_ads_inapp", false)) {
                        tvRemoveAds.setVisibility(View.GONE);
                        llRemoveAds.setVisibility(View.GONE);
                    }
                } else {
                    if (prefs.getBoolean("to_check_inapp_for_global_package", false) || ((prefs.getInt("all_languages_count", 0) == prefs.getInt("target_lang_purchased_count", 0)) || prefs.getBoolean("inapp_for_full_target_package", false)) && prefs.getBoolean("isBasePurchased", false) && prefs.getBoolean("isPremium", false) && prefs.getBoolean("to_check_remove_ads_inapp", false)) {
                        tvRemoveAds.setVisibility(View.GONE);
                        llRemoveAds.setVisibility(View.GONE);
                        GlobalApplication.isAdsEnabled=true;
                    }
                }
            }
        });
    }

    @Override
    public void checkSubscription() {
        // Runs the login and billing check when the purchase restore found no purchase.
        SubscriptionManager.getInstance().checkBillingLogin(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Handles only request code 825 when it returns RESULT_OK; any other result leaves the
        // label unchanged.
        if( requestCode==825 && resultCode==RESULT_OK){

            String selectedCategory =  data.getStringExtra("sp_selected_category");
            // A missing category extra is shown as the All label; otherwise the name is
            // capitalized for display.
            if(selectedCategory == null){
                tvSelectedCategory.setText(labels.get("lblNotificationButtonAll"));
            }else {
                tvSelectedCategory.setText(SubscriptionManager.capitalizeWords(selectedCategory));
            }

        }
    }
    @Override
    public void onResume() {

        super.onResume();
        // The banner is reloaded on every resume, including the return from another screen.
        loadBannerAd();
        SharedPreferences sharedPreferences = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        // Rechecks the complete flag so the downloaded marker appears after returning from a
        // finished download.
        if (sharedPreferences.getBoolean("complete", false)) {
            image_downloaded.setVisibility(View.VISIBLE);

        }
    }
}
