/*
 * Hosts the home category list: onCreate sends the user back to the splash screen when the
 * subscription guard is unset, then may show a native-language picker dialog, runs update checks
 * gated by stored timestamps, and wires the category list, scroll and floating-button listeners.
 * Flags in the shared preferences file held by prefs6, such as to_check_language_selected and
 * categorySelection, steer what onCreate and onResume do. onResume runs on each return and also
 * when refreshBannerAdsLoad calls it, reloading the adapter when categorySelection is 1 and
 * showing or collapsing the banner ad. The skipResumeCheck flag lets that refresh path skip the
 * app-update query once.
 */
package com.seltavik.ld.lang.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.android.billingclient.api.Purchase;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.ldlang.europe2.R;

import app.adapter.LanguageAdapter;
import app.adapter.SimpleLanguageAdapter;
import app.callback.BannerAdsListener;
import app.analytics.AnalyticsTracker;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.BillingResult;
import app.binding.BaseDrawerBinding;
import app.db.LanguageSetupState;
import app.db.LanguageSetupTask;
import app.db.UserDatabase;
import app.db.WordQuery;
import app.subscription.SubscriptionManager;
import app.listeners.CompositeCallback;
import app.listeners.TypefaceStyleSpan;
import androidx.core.os.ConfigurationCompat;
import app.model.CategoryItem;
import app.model.LanguageItem;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the list of categories; the floating button opens the games page.
 */
public class SingleTabActivity extends HomeActivity implements PurchasesUpdatedListener, BannerAdsListener {
    /**
     * Holds the list inside the native-language dialog; its item listener disables it while the
     * chosen language is saved and re-enables it afterwards.
     */
    public static ListView baseLanguageList;

    /**
     * Stays null when no language name is selected at creation, and is replaced in onResume when
     * categorySelection is 1.
     */
    public LanguageAdapter categoryAdapter;
    public ListView categoryList;
    public ArrayList<CategoryItem> categories;
    public Toolbar toolbar;
    public ProgressBar progressBar;
    public FloatingActionButton floatingButton;
    public HashMap<String, String> strings;
    /**
     * Epoch milliseconds of the last audio-version check, read from preferences and compared
     * against a 30-day window.
     */
    public long lastLaunchTime;
    /**
     * Preferences file shared with StaplesActivity under the same name, holding language,
     * subscription and update-check flags.
     */
    public SharedPreferences prefs6;
    public SharedPreferences.Editor prefsEditor7;
    public ArrayList<LanguageItem> languages = null;
    public BaseDrawerBinding binding;
    /**
     * Set on the first category tap so repeated taps cannot start several WordsActivity screens;
     * onResume clears it.
     */
    public boolean categoryClicked = false;
    /**
     * Set by refreshBannerAdsLoad just before it calls onResume so that one call skips the
     * app-update query.
     */
    public boolean skipResumeCheck = false;

    public SingleTabActivity() {
        super(0);
    }

    /**
     * Passing true hides the button and false shows it; the scroll listener passes true while the
     * user drags and false once scrolling stops.
     */
    public final void setFabVisible(Boolean b) {
        if (b) {
            floatingButton.hide();
        } else {
            floatingButton.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SubscriptionManager.getInstance();
        // A guard of 0 means startup did not pass through the splash flow, so the activity
        // redirects there and finishes before any layout is set.
        if (SubscriptionManager.splashGuard == 0) {
            SubscriptionManager.redirectToSplash(SingleTabActivity.this);
            this.finish();
            return;
        }


        prefs6 = getApplicationContext().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);

        binding = DataBindingUtil.setContentView(SingleTabActivity.this, R.layout.activity_single_tab);
        // Translated UI labels, looked up by keys such as lblCategories for the toolbar title.
        strings = ActionBarHomeActivity.getTranslations();

        toolbar = findViewById(R.id.custom_toolbar);
        floatingButton = findViewById(R.id.fab);

        // These flags are read by setupNavigation, so they must be set before it runs.
        showSearchAction = true;
        menuItemsHidden = true;
        setupNavigation();

        // Captured once so every update-check branch below compares against and stores the same
        // timestamp.
        long currentTime = System.currentTimeMillis();
        // The picker shows while the home-page switch flag is still true (its default) or while no
        // language has been marked as selected.
        if (prefs6.getBoolean("switch_lingo_alert_at_homePage", true) || !prefs6.getBoolean("to_check_language_selected", false)) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.alert_choose_native_language, null, false);

            try {
                ((TextView) view.findViewById(R.id.tv_title1)).setText(ActionBarHomeActivity.translations.get("lblSelectNativeLang"));
                // Takes the first system locale's language code; a name lookup that returns null,
                // or the code en, falls back to listing languages by the currently selected
                // language name.
                String lang = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getLanguage();
                System.out.println("device language code :- " + lang);
                String result = WordQuery.getInstance(this).getLanguageName(lang);
                System.out.println("device language name :- " + result);
                boolean lanPresent;
                if (result != null && !lang.equalsIgnoreCase("en")) {
                    languages = WordQuery.getInstance(this).getLanguages(this, result);
                    lanPresent = true;
                } else {
                    languages = WordQuery.getInstance(this).getLanguages(this, SubscriptionManager.selectedLanguageName);
                    lanPresent = false;
                }

                // Entries named english are dropped from the choice list before sorting.
                for (int i = 0; i < languages.size(); i++) {
                    if (languages.get(i).name.equalsIgnoreCase("english")) {
                        languages.remove(i);
                    }
                }
                Collections.sort(languages, new HomePhoneActivity.LanguageNameComparator());

                // When the device language was found, entries whose name matches it are moved to
                // the front and the rest follow in sorted order; e.g. with result Spanish, the
                // Spanish entry becomes index 0.
                if (lanPresent) {
                    ArrayList<LanguageItem> temp = new ArrayList<>();

                    for (int i = 0; i < languages.size(); i++) {
                        System.out.println("device language equal base lang list :- " + languages.get(i).name + "--" + result + "--" + languages.get(i).name.equalsIgnoreCase(result));
                        if (languages.get(i).name.equalsIgnoreCase(result)) {
                            System.out.println("device language equal base lang list :- " + languages.get(i).name);
                            temp.add(languages.get(i));
                            languages.remove(i);
                        }
                    }
                    if (!temp.isEmpty()) System.out.println("device language base lang list :- " + temp.get(0).name);
                    for (int i = 0; i < languages.size(); i++) {
                        temp.add(languages.get(i));
                    }

                    languages = temp;

                    for (int i = 0; i < languages.size(); i++) {
                        System.out.println("device language base lang list :- " + languages.get(i).translationName);
                    }
                }
                // For an English device the American and British English entries are moved to the
                // front instead.
                if (lang.equalsIgnoreCase("en")) {
                    ArrayList<LanguageItem> temp = new ArrayList<>();

                    for (int i = 0; i < languages.size(); i++) {
                        if (languages.get(i).name.equalsIgnoreCase("american english") || languages.get(i).name.equalsIgnoreCase("british english")) {
                            temp.add(languages.get(i));
                            languages.remove(i);
                        }
                    }
                    for (int i = 0; i < languages.size(); i++) {
                        temp.add(languages.get(i));
                    }

                    languages = temp;

                    for (int i = 0; i < languages.size(); i++) {
                        System.out.println("device language base lang list :- " + languages.get(i).translationName);
                    }
                }

                baseLanguageList = view.findViewById(R.id.Base_list1);
                progressBar = findViewById(R.id.progress_bar);

                // lanPresent tells the adapter whether the list was built in the device language.
                baseLanguageList.setAdapter(new SimpleLanguageAdapter(languages, SingleTabActivity.this, lanPresent));

                // Made non-cancelable after showing, so the dialog stays until a language is
                // chosen.
                AlertDialog dialog1 = new AlertDialog.Builder(SingleTabActivity.this).setView(view).show();
                dialog1.setCancelable(false);

                baseLanguageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        // Disabling the list blocks a second selection while the language change
                        // below is in progress.
                        baseLanguageList.setClickable(false);
                        baseLanguageList.setEnabled(false);

                        languages.get(position).selected = true;

                        // commit writes synchronously, so the base-language id read back on the
                        // next lines comes from the values just stored.
                        prefsEditor7 = prefs6.edit();
                        prefsEditor7.putString("base_language_name", languages.get(position).name);
                        prefsEditor7.putInt("base_language_id", languages.get(position).id);
                        prefsEditor7.putBoolean("calling for base language", true);
                        prefsEditor7.putString("base_language_translation_name", languages.get(position).translationName);
                        prefsEditor7.putInt("default_language_id", languages.get(position).id);
                        prefsEditor7.commit();

                        // Switches the default language to the chosen id, using the value just
                        // saved as base_language_id.
                        WordQuery.getInstance(SingleTabActivity.this).changeDefaultLanguage(SingleTabActivity.this.prefs6.getInt("base_language_id", 0), SingleTabActivity.this);

                        WordQuery.getInstance(SingleTabActivity.this).setDefaultLanguage(SingleTabActivity.this, "");
                        WordQuery.getInstance(getApplicationContext()).getKeyTypeName(SingleTabActivity.this.prefs6.getInt("base_language_id", 0));

                        baseLanguageList.setClickable(true);
                        baseLanguageList.setEnabled(true);

                        // The setup state is built from this activity and handed to
                        // LanguageSetupTask, which runs after the string_values cursor has been
                        // opened and closed.
                        LanguageSetupState langSetup = new LanguageSetupState(SingleTabActivity.this);

                        UserDatabase.getInstance(langSetup.context);
                        Cursor stringValueCursor = UserDatabase.database.rawQuery("SELECT * FROM string_values", null);
                        stringValueCursor.getCount();
                        stringValueCursor.close();

                        LanguageSetupTask langSet = new LanguageSetupTask(langSetup);
                        langSet.execute();
                    }
                });

            } catch (Exception e) {
                // Any failure while building or showing the dialog is printed, and creation
                // continues with the category list.
                e.printStackTrace();
            }


            //switch off switch language alert on home
            prefs6 = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
            // Clears the home-page switch flag, so later launches show the picker only while no
            // language is marked as selected.
            prefsEditor7 = prefs6.edit();
            prefsEditor7.putBoolean("switch_lingo_alert_at_homePage", false);
            prefsEditor7.commit();
        }

        // Update checks run only when no update dialog was flagged as shown and a network is
        // available.
        if (!isUpdateDialogShown) {
            Boolean isNetConnected = SubscriptionManager.isNetworkConnected(this);
            if (isNetConnected) {
                prefsEditor7 = prefs6.edit();
                // A non-empty download list from the splash screen forces an image update check
                // right away.
                if (SplashActivity.langNameListToDownload != null && SplashActivity.langNameListToDownload.size() > 0) {
                    checkImageUpdates();
                } else if (prefs6.getLong("sp_date_last_lauch_audio_version", 0L) != 0L) {
                    lastLaunchTime = prefs6.getLong("sp_date_last_lauch_audio_version", 0L);
                    System.out.println("Launch Date :- " + lastLaunchTime + " : " + new SimpleDateFormat("yyyy-MM-dd").format(lastLaunchTime));
                    // 2592000000 ms is 30 days; e.g. a last check on day 0 triggers a new one from
                    // day 30 on, after which the current time and the previous check time are
                    // stored.
                    if (currentTime >= lastLaunchTime + 2592000000L) {
                        checkImageUpdates();
                        prefsEditor7.putLong("sp_date_last_lauch_audio_version", currentTime);
                        prefsEditor7.putLong("audio_update_last_days_launch", lastLaunchTime);
                        prefsEditor7.apply();
                    }
                } else if (FirebaseAuth.getInstance().getCurrentUser() != null && !prefs6.getBoolean("first_time_installed", false)) {
                    checkImageUpdates();
                    prefsEditor7.putBoolean("first_time_installed", false);
                    prefsEditor7.apply();
                } else if (prefs6.getBoolean("toChangeAudioPackage", false)) {
                    prefsEditor7.putBoolean("toChangeAudioPackage", false).apply();
                    prefsEditor7.putLong("sp_date_last_lauch_audio_version", currentTime);
                    prefsEditor7.apply();
                }
            }
        } else {
            // The shown-dialog flag is cleared once, so the next onCreate performs the update
            // checks again.
            HomeActivity.isUpdateDialogShown = false;
        }
        if (prefs6.getBoolean("to_check_language_selected", false)) {
            if (prefs6.getBoolean("to_check_ttf_for_base", false)) {
                Typeface typeface;
                // fontLanguageId selects which asset font is loaded; any other id uses the default
                // typeface.
                if (SubscriptionManager.fontLanguageId == 45) {
                    typeface = Typeface.createFromAsset(getAssets(), getString(R.string.TTF_Punjabi));
                } else if (SubscriptionManager.fontLanguageId == 37) {
                    typeface = Typeface.createFromAsset(getAssets(), getString(R.string.TTF_Oriya));
                } else {
                    typeface = Typeface.DEFAULT;
                }
                SpannableStringBuilder builder = new SpannableStringBuilder(strings.get("lblCategories"));
                builder.setSpan(new TypefaceStyleSpan(typeface), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            setupToolbar(strings.get("lblCategories"), toolbar);
        }

        categoryList = findViewById(R.id.lv_categories);
        progressBar = findViewById(R.id.progress_bar);

        // Without a selected language no category list is loaded and the list gets a null adapter.
        if (SubscriptionManager.selectedLanguageName != null) {
            categories = WordQuery.getInstance(this).getCategoryList(this);
            categoryAdapter = new LanguageAdapter(categories, this, false, false);
        }

        categoryList.setAdapter(categoryAdapter);

        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only the first tap is handled; the progress bar and the highlighted row stay
                // until onResume resets the flag.
                if (!categoryClicked) {
                    categoryClicked = true;
                    categoryAdapter.selectedIndex = position;
                    categoryAdapter.notifyDataSetChanged();

                    progressBar.setVisibility(View.VISIBLE);
                    // The active language's id, code and name travel with the category to
                    // WordsActivity.
                    LanguageItem selectedLang = WordQuery.getInstance(SingleTabActivity.this).loadActiveLanguage();
                    Intent intent = new Intent(SingleTabActivity.this, WordsActivity.class);
                    intent.putExtra("categoryId", categories.get(position).id);
                    intent.putExtra("categoryName", categories.get(position).name);
                    intent.putExtra("selLangId", selectedLang.id);
                    intent.putExtra("selLangCode", selectedLang.code);
                    intent.putExtra("language", selectedLang.name);
                    startActivity(intent);
                }
            }
        });

        categoryList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public final void onScrollStateChanged(AbsListView view, int scrollState) {
                // Dragging hides the floating button and going idle shows it; fling states leave
                // it as it is.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        setFabVisible(false);
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        setFabVisible(true);
                        break;
                }
            }
        });

        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AnalyticsTracker.getInstance(SingleTabActivity.this).logEvent("user_action", "game_page_clicked", "from_home");
                Intent gameNavigation = new Intent(SingleTabActivity.this, GameActivity.class);
                // FLAG_ACTIVITY_SINGLE_TOP reuses a GameActivity already at the top of the stack
                // instead of stacking a new one.
                gameNavigation.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                SingleTabActivity.this.startActivity(gameNavigation);
            }
        });

        // The in-app update check is skipped until a language has been selected.
        if (prefs6.getBoolean("to_check_language_selected", false)) {
            checkInAppUpdate();
        }

        // Runs last, after the views and listeners exist.
        SubscriptionManager.getInstance().checkBillingLogin(this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reopens the category list to taps after returning from WordsActivity.
        categoryClicked = false;

        // Banners load unless either the ad-removal purchase or the global subscription flag is
        // set; otherwise the ad container's height is set to 0.
        if (!prefs6.getBoolean("to_check_remove_ads_inapp", false) && !prefs6.getBoolean("subs_for_global_package", false)) {
            loadBannerAd();
        } else {
            binding.adViewLayout.getLayoutParams().height = 0;
        }

        System.out.println("HomePhone Activity onResume method call.");
        showSearchAction = true;
        menuItemsHidden = true;
        setupNavigation();

        if (prefs6.getBoolean("to_check_language_selected", false)) {
            setupToolbar(strings.get("lblCategories"), toolbar);
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        // A value of 1 means the category list should be rebuilt; it is reset to 0 so the reload
        // happens once.
        if (prefs6.getInt("categorySelection", 0) == 1) {
            categories = WordQuery.getInstance(this).getCategoryList(this);
            categoryAdapter = new LanguageAdapter(categories, this, false, false);
            categoryList.setAdapter(categoryAdapter);

            SharedPreferences.Editor editor = prefs6.edit();
            editor.putInt("categorySelection", 0);
            editor.apply();
        }

        // The flag is consumed here, so only the onResume call made by refreshBannerAdsLoad skips
        // the update query.
        if (skipResumeCheck) {
            skipResumeCheck = false;
        } else {
            try {
                AppUpdateManager updateManager = appUpdateManager;
                if (updateManager != null) {
                    // Asks the update manager for update info and handles success on the main
                    // thread; a NullPointerException on this path is printed and ignored.
                    Task updateTask = updateManager.getAppUpdateInfo();
                    updateTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new CompositeCallback(1));
                }
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onStart() {
        // Registered as the current activity before the subscription check and before
        // super.onStart.
        GlobalApplication.getInstance().currentActivity = this;
        if (prefs6.getBoolean("to_check_language_selected", false)) {
            System.out.println("NewSubscriptions call checkSubIsExpireOrNot from homePhoneActivity.");
            SubscriptionManager.checkSubscriptionExpire(this);
        }
        super.onStart();
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
    }

    @Override
    public final void refreshBannerAdsLoad() {
        System.out.println("RefreshShowingOfBannerAds call refreshBannerAdsLoad from home");
        // Re-runs onResume on the UI thread to redo the banner and navigation setup, skipping the
        // app-update query, then rechecks subscription expiry after 2300 ms if a language is
        // selected.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                skipResumeCheck = true;
                onResume();

                final Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        if (prefs6.getBoolean("to_check_language_selected", false)) {
                            System.out.println("NewSubscriptions call checkSubIsExpireOrNot from homePhoneActivity.");
                            SubscriptionManager.checkSubscriptionExpire(SingleTabActivity.this);
                        }
                    }
                }, 2300L);
            }
        });
    }

    @Override
    public final void checkSubscription() {
        // Re-checks the billing login through the shared subscription manager.
        SubscriptionManager.getInstance().checkBillingLogin(this);
    }
}
