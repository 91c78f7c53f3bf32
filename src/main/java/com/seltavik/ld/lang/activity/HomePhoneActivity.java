/*
 * Runs the phone home screen. It checks the splash guard, inflates the home layout, and builds the
 * toolbar and navigation through the base class. When the preference flags call for it, it shows a
 * dialog that cannot be cancelled, listing the native languages with the device language or the
 * English variants first; tapping a row saves the choice, switches WordQuery's default language,
 * plays a short fade and then runs LanguageSetupTask. On a first run with a network connection, it
 * decides whether to call checkImageUpdates from pending downloads, sign-in state and a 30-day
 * timer kept in preferences. The pager, the game button, banner ads and subscription checks all
 * read the same preferences file. refreshBannerAdsLoad re-runs onResume with refreshPending set,
 * so that pass skips the update query once.
 */
package com.seltavik.ld.lang.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.ldlang.europe2.R;

import app.adapter.PagerFragmentAdapter;
import app.adapter.SimpleLanguageAdapter;
import app.analytics.AnalyticsTracker;
import androidx.core.view.ViewCompat;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.BillingResult;
import app.binding.BaseDrawerAdBinding;
import app.callback.BannerAdsListener;
import app.callbacks.CategoryListener;
import app.db.LanguageSetupState;
import app.db.LanguageSetupTask;
import app.db.UserDatabase;
import app.db.WordQuery;
import app.listeners.CompositeCallback;
import androidx.core.os.ConfigurationCompat;
import app.model.LanguageItem;
import app.subscription.SubscriptionManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Implements CategoryListener to open SecondActivity for a tapped category, and BannerAdsListener
 * so ad state changes can re-run onResume; its PurchasesUpdatedListener callback ignores what it
 * receives.
 */
public class HomePhoneActivity extends HomeActivity implements CategoryListener, PurchasesUpdatedListener, BannerAdsListener {

    public FloatingActionButton fab;

    public Toolbar toolbar;
    /**
     * Static, so it outlives the instance that set it; onDestroy nulls it only when the view's
     * context is that same instance, which leaves a newer activity's view in place.
     */
    public static View transparentView;

    public ViewPager pager;
    /**
     * Translation map from ActionBarHomeActivity.getTranslations(); the toolbar and dialog titles
     * are read from labels2 instead.
     */
    public HashMap<String, String> labels6;
    /**
     * Static list view inside the native-language dialog; the item click handler disables it
     * through this field.
     */
    public static ListView baseLanguageList;
    /**
     * Languages in dialog display order; onItemClick indexes it by the tapped row position, so it
     * must stay the same list and order that was handed to the adapter.
     */
    public ArrayList<LanguageItem> languageList = null;
    /**
     * Shared editor; the dialog click handler makes a fresh one, while the first-run update branch
     * writes through the one created just after the dialog block.
     */
    public SharedPreferences.Editor prefsEditor5;

    /**
     * Epoch milliseconds read from sp_date_last_lauch_audio_version and compared with the current
     * time in the 30-day check.
     */
    public long lastLaunchDate;
    /**
     * Set by refreshBannerAdsLoad just before it calls onResume, so that one onResume skips the
     * app update query and clears the flag.
     */
    public boolean refreshPending = false;

    public BaseDrawerAdBinding binding;

    public HomePhoneActivity() {
        super(0);
    }

    /**
     * The argument is unboxed, so it must not be null. True calls hide() and false calls show().
     */
    public final void setFabShown(final Boolean isFabShown) {
        if (isFabShown) {
            fab.hide();
        } else
            fab.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // While SubscriptionManager.splashGuard is 0, this hands off to redirectToSplash and
        // finishes before any layout is set, so none of the fields below is initialised on that
        // path; calling finish() inside onCreate makes Android skip onStart and onResume, which
        // read sharedPrefs and binding.
        super.onCreate(savedInstanceState);
        SubscriptionManager.getInstance();
        if (SubscriptionManager.splashGuard == 0) {
            SubscriptionManager.redirectToSplash(this);
            finish();
            return;
        }
        // Mode 0 is MODE_PRIVATE; every preference key in this class is read from this file.
        sharedPrefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        // Data binding inflates activity_home and keeps the binding so onResume can reach
        // adViewLayout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);

        labels6 = ActionBarHomeActivity.getTranslations();
        getResources().getConfiguration().locale.getCountry();

        toolbar = findViewById(R.id.custom_toolbar);
        fab = findViewById(R.id.fab);
        transparentView = findViewById(R.id.transparent_view_phone);
        // The overlay starts hidden. Giving it a listener makes it clickable, so while visible it
        // takes taps and does nothing with them.
        transparentView.setVisibility(View.GONE);

        // onResume repeats these two flags and the two setup calls.
        showSearchAction = true;
        menuItemsHidden = true;
        setupNavigation();
        setupToolbar(labels2.get("lblCategories"), toolbar);

        transparentView.setOnClickListener(new TransparentViewClickListener());

        // Captured once and used both as the current time in the 30-day check and as the new
        // stored timer start.
        long date = System.currentTimeMillis();

        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);

        // The dialog shows while the one-time home alert flag is still true (default true, cleared
        // right after this block) or while no language has been selected yet.
        if (sharedPrefs.getBoolean("switch_lingo_alert_at_homePage", true) || !sharedPrefs.getBoolean("to_check_language_selected", false)) {
            View languagePopupView;

            languagePopupView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.alert_choose_native_language, null, false);

            TextView textView = languagePopupView.findViewById(R.id.tv_title1);

            textView.setText(labels2.get("lblSelectNativeLang"));
            boolean isTranslationKnown = true;

            // This reads the system locale, not the app's, so a phone set to Portuguese gives
            // "pt".
            String deviceLanguage = ConfigurationCompat.getLocales(Resources.getSystem().
                    getConfiguration()).get(0).getLanguage();

            System.out.println("device language code :- " + deviceLanguage);

            String deviceLanguageName = WordQuery.getInstance(HomePhoneActivity.this).getLanguageName(deviceLanguage);

            System.out.println("device language name :- " + deviceLanguageName);

            // A null name or an "en" device uses SubscriptionManager.selectedLanguageName and
            // marks translations unknown; otherwise the device's language name is used, and the
            // adapter also receives isTranslationKnown.
            if (deviceLanguageName == null || deviceLanguage.equalsIgnoreCase("en")) {

                languageList = WordQuery.getInstance(HomePhoneActivity.this).getLanguages(this, SubscriptionManager.selectedLanguageName);
                isTranslationKnown = false;
            } else {
                languageList = WordQuery.getInstance(HomePhoneActivity.this).getLanguages(this, deviceLanguageName);
            }

            // Rows named "english" (any case) are dropped; "american english" and "british
            // english" do not match and stay.
            for (int p = 0; p < languageList.size(); p++) {
                if (languageList.get(p).name.equalsIgnoreCase("english")) {
                    languageList.remove(p);
                }
            }
            // String.compareTo is case-sensitive, so a name starting with an uppercase letter
            // sorts before one starting with a lowercase letter: "Zulu" comes before "arabic".
            Collections.sort(languageList, new LanguageNameComparator());

            if (isTranslationKnown) {
                // Move the device language to the top of the list
                ArrayList<LanguageItem> list = new ArrayList<>();
                // Matches go first, then the remaining rows keep their sorted order; with device
                // name "Spanish", [French, German, Spanish] becomes [Spanish, French, German].
                for (int q = 0; q < languageList.size(); q++) {
                    if (languageList.get(q).name.equalsIgnoreCase(deviceLanguageName)) {
                        list.add(languageList.get(q));
                        languageList.remove(q);
                    }
                }
                for (int p = 0; p < languageList.size(); p++) {
                    list.add(languageList.get(p));
                }

                languageList = list;
                for (int q = 0; q < languageList.size(); q++) {
                    System.out.println("device language base lang list :- " + languageList.get(q).translationName);
                }
            }
            // isTranslationKnown is always false for an "en" device, so at most one of the two
            // reorders runs.
            if (deviceLanguage.equalsIgnoreCase("en")) {
                // Move the English variants to the top of the list
                ArrayList<LanguageItem> list = new ArrayList<>();
                // With the sorted list [American English, Arabic, British English, Danish]: q=0
                // takes American English, the list shrinks to [Arabic, British English, Danish],
                // q=1 takes British English, and the result is [American English, British English,
                // Arabic, Danish].
                for (int q = 0; q < languageList.size(); q++) {
                    if (languageList.get(q).name.equalsIgnoreCase("american english") || languageList.get(q).name.equalsIgnoreCase("british english")) {
                        list.add(languageList.get(q));
                        languageList.remove(q);
                    }
                }
                for (int p = 0; p < languageList.size(); p++) {
                    list.add(languageList.get(p));
                }

                languageList = list;
            }

            System.out.println("base language name : " + SubscriptionManager.selectedLanguageName);

            baseLanguageList = languagePopupView.findViewById(R.id.Base_list1);

            final ProgressBar progressBar = findViewById(R.id.progress_bar);
            // The adapter receives this same list instance, which is not reassigned afterwards, so
            // adapter positions match languageList indexes.
            SimpleLanguageAdapter adapter = new SimpleLanguageAdapter(languageList, HomePhoneActivity.this,
                    isTranslationKnown);
            baseLanguageList.setAdapter(adapter);

            final Dialog alert;
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HomePhoneActivity.this);
            alertDialogBuilder.setView(languagePopupView);
            // Because the dialog cannot be cancelled, back presses and taps outside it do not
            // close it.
            alert = alertDialogBuilder.show();
            alert.setCancelable(false);

            baseLanguageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                    // The list is disabled on the first tap, so further taps do not start another
                    // save and setup while the fade plays.
                    baseLanguageList.setClickable(false);
                    baseLanguageList.setEnabled(false);
                    languageList.get(i).selected = true;


                    // The choice is stored as both the base language and the default language;
                    // commit() writes before returning, and the getInt calls below read back the
                    // id just stored.
                    prefsEditor5 = sharedPrefs.edit();
                    prefsEditor5.putString("base_language_name", languageList.get(i).name);
                    prefsEditor5.putInt("base_language_id", languageList.get(i).id);
                    prefsEditor5.putBoolean("calling for base language", true);
                    prefsEditor5.putString("base_language_translation_name", languageList.get(i).translationName);
                    prefsEditor5.putInt("default_language_id", languageList.get(i).id);
                    prefsEditor5.commit();
                    WordQuery wordQuery = WordQuery.getInstance(HomePhoneActivity.this);
                    // WordQuery switches the default language to the stored id, setDefaultLanguage
                    // is then called with an empty string, and getKeyTypeName is called with the
                    // same id.
                    wordQuery.changeDefaultLanguage(sharedPrefs.getInt("base_language_id", 0), HomePhoneActivity.this);
                    WordQuery.getInstance(HomePhoneActivity.this).setDefaultLanguage(HomePhoneActivity.this, "");
                    WordQuery.getInstance(getApplicationContext()).getKeyTypeName(sharedPrefs.getInt("base_language_id", 0));

                    // Both text views of the tapped row fade from 0.3 to full opacity together
                    // over 300 ms with an AccelerateInterpolator of factor 2; the setup work waits
                    // for the end of this animation.
                    ArrayList<ObjectAnimator> objectAnimators = new ArrayList<>();
                    ObjectAnimator alphaHide = ObjectAnimator.ofFloat(view.findViewById(R.id.tv_local_name), "alpha", 0.3f, 1f);
                    objectAnimators.add(alphaHide);

                    ObjectAnimator alphaShow = ObjectAnimator.ofFloat(view.findViewById(R.id.tv_name), "alpha", 0.3f, 1f);
                    objectAnimators.add(alphaShow);

                    ObjectAnimator[] arrayAnimator
                            = objectAnimators.toArray(new ObjectAnimator[objectAnimators.size()]);

                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(arrayAnimator);
                    set.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Runs once the fade ends: it logs the chosen name and then starts
                            // LanguageSetupTask with a fresh LanguageSetupState for this activity.
                            AnalyticsTracker.getInstance(HomePhoneActivity.this).logEvent("language_selection", "first_time_base_language_select", languageList.get(i).name);
                            LanguageSetupState setup = new LanguageSetupState(HomePhoneActivity.this);
                            // UserDatabase.getInstance is called with the state's context before
                            // the static database handle is used for the query; the cursor is
                            // closed straight away.
                            UserDatabase.getInstance(setup.context);
                            Cursor cursor = UserDatabase.database.rawQuery("SELECT * FROM string_values", null);
                            cursor.getCount();
                            cursor.close();
                            new LanguageSetupTask(setup).execute();
                        }

                        public void onAnimationCancel(Animator animator) {
                        }

                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    set.setDuration(300);
                    set.setInterpolator(new AccelerateInterpolator(2));
                    set.start();
                }
            });
        }

        // The one-time home alert flag is cleared on every onCreate that gets past the splash
        // guard, whether or not a language was picked; after that, only to_check_language_selected
        // being false brings the dialog back.
        sharedPrefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        prefsEditor5 = sharedPrefs.edit();
        prefsEditor5.putBoolean("switch_lingo_alert_at_homePage", false);
        prefsEditor5.commit();

        pager = findViewById(R.id.pager);

        try {
            String p = null;
            if (labels6 != null && labels6.size() > 0) {
                p = labels6.get("lblCategories");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("isCheckForUpdateDialogNotShow in home activity show dialog :- " + isUpdateDialogShown);
        // Update checks need a chosen language, GlobalApplication.isFirstRun still true (it is
        // cleared here), no update dialog already shown, and a network connection.
        if (sharedPrefs.getBoolean("to_check_language_selected", false)) {
            if (GlobalApplication.isFirstRun) {
                GlobalApplication.isFirstRun = false;
                if (!isUpdateDialogShown) {
                    if (SubscriptionManager.isNetworkConnected(this)) {

                        // Languages queued by SplashActivity come first. The check runs unless
                        // UPDATE_LANG_AUDIO_DIAGOL_NOT_SHOW is set; a set flag is reset to false,
                        // so only one launch skips the check.
                        if (SplashActivity.langNameListToDownload != null && SplashActivity.langNameListToDownload.size() > 0) {
                            if (sharedPrefs.getBoolean("UPDATE_LANG_AUDIO_DIAGOL_NOT_SHOW", false)) {
                                prefsEditor5.putBoolean("UPDATE_LANG_AUDIO_DIAGOL_NOT_SHOW", false).apply();
                            } else {
                                checkImageUpdates();
                            }
                        } else {
                            // With nothing queued, the timed check applies when there is no
                            // signed-in user, first_time_installed is set or IMAGE_UPDATE_LATER is
                            // set; otherwise the check runs while image_package_downloaded is
                            // false.
                            if (FirebaseAuth.getInstance().getCurrentUser() == null || sharedPrefs.getBoolean("first_time_installed", false) || sharedPrefs.getBoolean("IMAGE_UPDATE_LATER", false)) {
                                // A set toChangeAudioPackage flag is cleared and restarts the
                                // 30-day timer from the current time instead of checking.
                                if (sharedPrefs.getBoolean("toChangeAudioPackage", false)) {
                                    prefsEditor5.putBoolean("toChangeAudioPackage", false).apply();
                                    prefsEditor5.putLong("sp_date_last_lauch_audio_version", date);
                                    prefsEditor5.apply();
                                } else {
                                    // A stored value of 0 means the timer has not started, so no
                                    // check runs.
                                    if (sharedPrefs.getLong("sp_date_last_lauch_audio_version", 0) != 0) {
                                        System.out.println("image downloaded");
                                        lastLaunchDate = sharedPrefs.getLong("sp_date_last_lauch_audio_version", 0);

                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                        System.out.println("Launch Date :- " + lastLaunchDate + " : " + sdf.format(lastLaunchDate));

                                        // Check again after 30 days
                                        if (date >= lastLaunchDate + (86400000L * 30)) {
                                            // The window is 30 × 86,400,000 = 2,592,000,000 ms. A
                                            // timer started on day 10 fires on any launch from day
                                            // 40 on; the timer then restarts at the current time,
                                            // and the old start is saved in
                                            // audio_update_last_days_launch.
                                            checkImageUpdates();
                                            prefsEditor5.putLong("sp_date_last_lauch_audio_version", date);
                                            prefsEditor5.putLong("audio_update_last_days_launch", lastLaunchDate);
                                            prefsEditor5.apply();
                                        }
                                    }
                                }
                            } else {
                                System.out.println("image not downloaded");
                                if (!sharedPrefs.getBoolean("image_package_downloaded", false)) {
                                    checkImageUpdates();
                                }
                            }
                        }
                    }
                } else {
                    // When an update dialog has already been shown, this pass skips the checks and
                    // resets isUpdateDialogShown.
                    isUpdateDialogShown = false;
                }
            }
        }
        // The pager adapter gets this activity and the fragment manager; PageChangeListener's
        // callbacks are empty, so page changes trigger nothing here.
        PagerFragmentAdapter adapter = new PagerFragmentAdapter(this, getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new PageChangeListener());

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotate
                // Rotates to 360° over 500 ms with overshoot tension 10. The 600 ms
                // rotate-back below starts after this has finished.
                ViewCompat.animate(fab).rotation(360.0F).withLayer().setDuration(500L)
                        .setInterpolator(new OvershootInterpolator(10f)).start();
                // Logs the tap, then opens GameActivity with FLAG_ACTIVITY_SINGLE_TOP, which
                // reuses an instance already at the top of the task instead of stacking a new one.
                AnalyticsTracker.getInstance(HomePhoneActivity.this).logEvent("user_action", "game_page_clicked", "from_home");
                Intent intent = new Intent(HomePhoneActivity.this, GameActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivity(intent);

                // Created on the UI thread, this Handler uses the main looper, so the rotate-back
                // runs on the UI thread even after GameActivity has come to the front.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Rotate Back
                        ViewCompat.animate(fab).rotation(0.0F).withLayer().setDuration(500L)
                                .setInterpolator(new OvershootInterpolator(10f)).start();
                    }
                }, 600);
            }
        });

        // Like the update branch above, the in-app update check waits until a language has been
        // chosen.
        if (sharedPrefs.getBoolean("to_check_language_selected", false)) {
            checkInAppUpdate();
        }
        // The billing login check runs on every create; checkSubscription repeats the same call on
        // demand.
        SubscriptionManager.getInstance().checkBillingLogin(this);
    }

    @Override
    public final void onResume() {

        // When either the remove-ads flag or the global-subscription flag is set, the ad
        // container's height is set to 0 and laid out again; otherwise loadBannerAd runs on every
        // resume.
        if (sharedPrefs.getBoolean("to_check_remove_ads_inapp", false) || sharedPrefs.getBoolean("subs_for_global_package",false)) {
            binding.adViewLayout.getLayoutParams().height = 0;
            binding.adViewLayout.requestLayout();
        } else {

            loadBannerAd();
        }
        System.out.println("HomePhone Activity onResume method call.");
        showSearchAction = true;
        menuItemsHidden = true;
        setupNavigation();
        setupToolbar(labels2.get("lblCategories"), toolbar);

        // Each refreshPending set by refreshBannerAdsLoad is consumed here. Any other resume asks
        // appUpdateManager for update info and handles success on the main thread with
        // CompositeCallback(0).
        if (refreshPending) {
            refreshPending = false;
        } else {
            try {
                if (appUpdateManager != null) {
                    Task task = appUpdateManager.getAppUpdateInfo();
                    task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new CompositeCallback(0));
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        super.onResume();
    }

    @Override
    public final void onStart() {
        // Registers this activity as GlobalApplication's current activity; the subscription expiry
        // check then runs only once a language has been chosen.
        GlobalApplication.getInstance().currentActivity = this;
        if (sharedPrefs.getBoolean("to_check_language_selected", false)) {
            System.out.println("NewSubscriptions call checkSubIsExpireOrNot from homePhoneActivity.");
            SubscriptionManager.checkSubscriptionExpire(this);
        }
        super.onStart();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCategorySelected(final String categoryName, final int catID) {
        Bundle bundle2 = new Bundle();
        Intent i2 = new Intent(HomePhoneActivity.this, SecondActivity.class);
        i2.putExtra("source", "word");
        bundle2.putInt("categoryId", catID);
        bundle2.putString("categoryName", categoryName);
        i2.putExtras(bundle2);
        startActivity(i2);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears the static view only when it still belongs to this instance.
        if (transparentView != null && transparentView.getContext() == this) {
            transparentView = null;
        }
        super.onDestroy();
    }

    @Override
    public final void setSelectAllChecked(boolean isShown) {
    }

    @Override
    public final Void getNothing() {
        return null;
    }

    @Override
    public final void checkSubscription() {
        // Runs the same billing login check that onCreate starts.
        SubscriptionManager.getInstance().checkBillingLogin(HomePhoneActivity.this);
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchaseList)
    {

    }

    /**
     * runOnUiThread posts the work, or runs it at once if already on the UI thread. It sets
     * refreshPending and calls onResume directly, so the banner is reloaded or collapsed but the
     * update query is skipped; 2.3 s later it re-checks subscription expiry if a language has been
     * chosen.
     */
    @Override
    public final void refreshBannerAdsLoad() {
        System.out.println("RefreshShowingOfBannerAds"+" call refreshBannerAdsLoad from home");
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            HomePhoneActivity.this.refreshPending = true;
            HomePhoneActivity.this.onResume();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (sharedPrefs.getBoolean("to_check_language_selected", false)) {
                        System.out.println("NewSubscriptions call checkSubIsExpireOrNot from homePhoneActivity.");
                        SubscriptionManager.checkSubscriptionExpire(HomePhoneActivity.this);
                    }
                }
            }, 2300L);
                                   }

        });
    }

    /**
     * Orders by name with String.compareTo, which is case-sensitive (uppercase before lowercase);
     * a null name throws NullPointerException.
     */
    public static final class LanguageNameComparator implements Comparator<LanguageItem> {

        @Override
        public final int compare(final LanguageItem object1, final LanguageItem object2) {
            return object1.name.compareTo(object2.name);
        }
    }

}
