/*
 * Shows the list of categories and picks the list by access level. onCreate checks the splash
 * guard, sets up the toolbar and navigation, and, unless opened from the action bar, counts visits
 * toward an in-app review prompt. onResume loads the banner ad and rebuilds the list: the full
 * WordQuery list for premium users, target-language buyers or a video reward under an hour old,
 * and otherwise a raw SQL query that keeps only categories with words. refreshBannerAdsLoad reruns
 * onResume and then sets skipResumeRefresh, so the framework's next onResume skips the rebuild.
 */
package com.seltavik.ld.lang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.Purchase;
import com.seltavik.ld.lang.application.GlobalApplication;

import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.listeners.PotpurriItemClickListener;

import app.subscription.SubscriptionManager;

import app.callback.BannerAdsListener;

import app.db.WordQuery;

import app.adapter.LanguageAdapter;

import app.model.CategoryItem;
import app.analytics.AnalyticsTracker;


/**
 * The BannerAdsListener callbacks are refreshBannerAdsLoad and checkSubscription; the billing
 * listener does nothing on purchase updates.
 */
public class PotpurriActivity extends ActionBarWithNavigationActivity implements BannerAdsListener, PurchasesUpdatedListener {
    public ListView categoryList;
    public ArrayList<CategoryItem> categories;
    public LanguageAdapter categoryAdapter;
    public int appRaterCounter;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Premium means either isPremium or subs_for_global_package is set; it is recomputed on each
     * full refresh.
     */
    public boolean hasPremiumAccess;
    public boolean videoRewardActive;
    /**
     * Only ever set to true, so once a purchase is seen it stays true for this activity instance.
     */
    public boolean targetLanguagePurchased ;
    public static final int INITIAL_VALUE = 0;
    public HashMap<String, String> labels;
    /**
     * Set right after the direct onResume call in refreshBannerAdsLoad, so the next onResume skips
     * the rebuild once and then clears the flag.
     */
    public boolean skipResumeRefresh=false;
    public boolean isPageActive;
    public Toolbar toolbar;
    public PotpurriActivity() {
        super(false);
        new HashMap<>();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SubscriptionManager.getInstance();
        // A splashGuard of 0 redirects to the splash screen and stops onCreate before any view
        // setup.
        if(SubscriptionManager.splashGuard == 0) {
            SubscriptionManager.redirectToSplash(this);
            finish();
            return;
        }


        try {
            AnalyticsTracker.getInstance(PotpurriActivity.this).logScreenEvent( "potpurri_selection_page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        isPageActive = true;
        prefs = getApplicationContext().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        setContentView(com.ma.ldlang.europe2.R.layout.activity_potpurri);
        labels = ActionBarHomeActivity.getTranslations();
        toolbar = (Toolbar) findViewById(com.ma.ldlang.europe2.R.id.custom_toolbar);
        showSearchAction = false;
        menuItemsHidden = true;
        setupNavigation();
        setupToolbar(labels.get("lblPotpourriTitle"),toolbar);
        categoryList = (ListView) findViewById(com.ma.ldlang.europe2.R.id.lv_categories);

        if (!getIntent().getBooleanExtra("show_potpurri_language_page_from_actionbar",false)){
            // The counter key ends with a space; every read and write uses that exact string.
            appRaterCounter = prefs.getInt("SP_POTPURRI_APPIRATER_COUNTER ", 0);
            prefsEditor = prefs.edit();
            // Example: a stored count of 4 becomes 5 and reaches the review threshold below.
            appRaterCounter = ++appRaterCounter;
            prefsEditor.putInt("SP_POTPURRI_APPIRATER_COUNTER ", appRaterCounter);
            prefsEditor.apply();
            appRaterCounter = prefs.getInt("SP_POTPURRI_APPIRATER_COUNTER ",INITIAL_VALUE);
            Long currDay = SubscriptionManager.getDayDifference();
            Long toStopTime = prefs.getLong("day_to_stop_time",0);
            if (!prefs.getBoolean("dontShowAgain", false)) {
                // With the default day_to_stop_time of 0, any non-negative day difference passes
                // this check.
                if(currDay >=toStopTime ){

                    // At 5 or more visits the counter resets to 0 and the in-app review is
                    // requested, so the prompt can recur every five visits.
                    if (appRaterCounter >= 5) {

                        prefsEditor.putInt("SP_POTPURRI_APPIRATER_COUNTER ", 0);

                        prefsEditor.putBoolean("show_appriater", true);
                        prefsEditor.apply();

                        SubscriptionManager.showInAppReview(this);


                    }
                }

            }
        }else {
            // Arrival from the action bar does not count as a visit; it only clears that flag.
            prefsEditor.putBoolean("show_potpurri_language_page_from_actionbar",false).apply();
        }

        categoryList.setOnItemClickListener(new PotpurriItemClickListener(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // Registers this screen as the current activity before the subscription-expiry check runs.
        GlobalApplication.getInstance().currentActivity = this;
        System.out.println("call checkSubIsExpireOrNot from PotpurriActivity.");
        SubscriptionManager.checkSubscriptionExpire(this);
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i;
        // Widths under 600 (including the 0 default) return to HomePhoneActivity; wider screens
        // return to SingleTabActivity.
        if(prefs.getInt("screenWidth",0) < 600) {
            i = new Intent(PotpurriActivity.this, HomePhoneActivity.class);
        }else {
            i = new Intent(PotpurriActivity.this, SingleTabActivity.class);
        }
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        finish();
    }

    @Override
    public void onResume() {
        loadBannerAd();
        setupToolbar(labels.get("lblPotpourriTitle"),toolbar);
        showSearchAction = false;
        menuItemsHidden = true;
        setupNavigation();

        if(skipResumeRefresh){
            skipResumeRefresh=false;
        }else {

            if (prefs.getBoolean("isTargetPurchased", false)) {
                targetLanguagePurchased = true;
            }
            hasPremiumAccess = prefs.getBoolean("isPremium", false)||prefs.getBoolean("subs_for_global_package", false);

            long currentTime = System.currentTimeMillis();
            long videoWatchTime = prefs.getLong("rewarded_video_watch_time", 0);
            System.out.println("Current time video: " +currentTime + ":" + videoWatchTime);

            // The reward lasts one hour: watched at T, it is active up to T+3,600,000 and inactive
            // from T+3,600,001. The default of 0 means inactive.
            if (currentTime >= (videoWatchTime + 60 * 60000 + 1)) {
                videoRewardActive = false;

            } else {

                videoRewardActive = true;
            }


            if (hasPremiumAccess||videoRewardActive||targetLanguagePurchased) {
                // Any of the three access conditions unlocks the full category list.
                categories = WordQuery.getInstance(this).getCategoryList(this);
            } else {
                // Build the category list from the database, keeping only categories that contain words
                WordQuery.getInstance(this);
                SharedPreferences sharedPreferences = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
                // Images live under the extraction path plus the database name, in its "/image/"
                // folder.
                String imageFolderPath = sharedPreferences.getString("mainDBextractionPath", "")
                        + sharedPreferences.getString("dbName", "pkg_iLP_ldprodlangpkg") + "/image/";
                ArrayList<CategoryItem> categoryItems = new ArrayList<>();
                // Joins words to active super categories by English name, ignoring case, and
                // returns per category its id, base-language name, image, word count, English name
                // and sample count, in cat_order.
                String query = "select b.cat_id , b.[" + sharedPreferences.getString("base_language_name", "")
                        + "], b.image , count(a.set_id) cnt, a.[super_category], sum(a.is_sample) free_cnt from masterword as a, category as b  where (a.[super_category]) = (b.english) collate nocase   and b.[is_active]=1  and b.type='super category' group by b.english order by b.cat_order";
                System.out.println("categorylist query :- " + query);
                try {
                    Cursor cursor = WordQuery.database.rawQuery(query, null);
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        System.out.println("categorylist query :- " + cursor.getString(1) + " " + cursor.getString(4));
                        CategoryItem categoryItem = new CategoryItem(cursor.getInt(0), cursor.getString(1), imageFolderPath + cursor.getString(2));
                        // Words are counted by the base-language name in column 1, and categories
                        // with a count of 0 are dropped.
                        categoryItem.wordCount = WordQuery.getInstance(this).countWordsByEnglishCategory(this, cursor.getString(1));
                        System.out.println(" Words count in category :- " + categoryItem.wordCount);
                        categoryItem.englishName = cursor.getString(4);
                        cursor.getInt(5);
                        if (categoryItem.wordCount != 0) {
                            categoryItems.add(categoryItem);
                        }
                        cursor.moveToNext();
                    }
                    cursor.close();
                } catch (Exception e) {
                    // On a query error, any items already collected are still used as the list.
                    e.printStackTrace();
                }
                categories = categoryItems;
            }

            // The adapter is rebuilt on every full refresh, so the list always shows the current
            // access state.
            categoryAdapter = new LanguageAdapter(categories, this, false, false);
            categoryList.setAdapter(categoryAdapter);
        }
        super.onResume();
    }

    @Override
    public void refreshBannerAdsLoad() {
        System.out.println("RefreshShowingOfBannerAds call refreshBannerAdsLoad from home");
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs the full refresh on the UI thread, then schedules a subscription-expiry
                // check 2300 ms later.
                onResume();
                skipResumeRefresh=true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("NewSubscriptions call checkSubIsExpireOrNot from PotpurriActivity.");
                        SubscriptionManager.checkSubscriptionExpire(PotpurriActivity.this);
                    }
                },2300);

            }
        });

    }



    @Override
    public void checkSubscription() {
        // Delegates the billing login check to the shared SubscriptionManager.
        SubscriptionManager.getInstance().checkBillingLogin(this);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

    }
}
