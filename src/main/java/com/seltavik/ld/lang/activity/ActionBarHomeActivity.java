/*
 * Base activity that the app's screens extend. It keeps process-wide state in static fields:
 * preferences, a cached translations map, one interstitial ad and one rewarded-ad manager. It also
 * offers helpers that draw text in a script typeface chosen by a language id, and it drives AdMob
 * banner, interstitial and rewarded loading plus a Play in-app update check. onCreate fills
 * instance, appContextActivity and preferences. The ad methods and onStart read preferences, so
 * they depend on onCreate having run first. Subclasses call setupToolbar, loadBannerAd,
 * loadInterstitialAd and showInterstitialAd from their own screens.
 */
package com.seltavik.ld.lang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.listeners.BannerAdListener;
import app.listeners.InAppUpdateStateListener;
import app.listeners.TypefaceStyleSpan;
import app.db.RewardedAdsManager;
import app.db.UserDatabase;
import app.subscription.SubscriptionManager;
import app.listeners.AppUpdateInfoListener;

import com.seltavik.ld.lang.application.GlobalApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.model.CategoryItem;
import app.model.CategoryItem2;

import app.purchase.PurchaseCallback;

import com.ma.ldlang.europe2.R;

public class ActionBarHomeActivity extends AppCompatActivity {
    /**
     * These static collections are shared by every activity derived from this class and outlive
     * any single activity instance.
     */
    public static ArrayList<CategoryItem> itemList = new ArrayList<CategoryItem>();
    public static HashMap<String, List<CategoryItem2>> sectionCache = new HashMap<String, List<CategoryItem2>>();
    /**
     * Filled lazily by getTranslations and reassigned in onCreate; an empty map counts as unloaded
     * and triggers a reload.
     */
    public static HashMap<String, String> translations;
    public androidx.appcompat.app.ActionBar actionBar;
    public AdView adView;
    public LinearLayout adViewLayout;
    /**
     * One cached interstitial for all screens. It is cleared after it fails to load, fails to
     * show, or is dismissed.
     */
    public static InterstitialAd interstitialAd;
    public AppUpdateManager appUpdateManager;
    /**
     * Assigned in onCreate; the ad methods and onStart dereference it, so they must run after
     * onCreate.
     */
    public static SharedPreferences preferences;
    /**
     * Both point to the most recently created activity, because every onCreate overwrites them.
     */
    public static ActionBarHomeActivity instance;
    public static ActionBarHomeActivity appContextActivity;

    public static boolean isUpdateChecked;
    public static RewardedAdsManager rewardedAdsManager;
    public static boolean isRewardedLoading;

    /**
     * Starts at -1, which is AppCompatDelegate's follow-system mode, kept while
     * "is_theme_system_default" is true or absent. Otherwise it picks 1 (night off) or 2 (night
     * on) from the application's dark-mode flag and applies it process-wide.
     */
    public static void applyThemeFromPreferences(final SharedPreferences sharedPreferences) {
        int i = -1;
        if (!sharedPreferences.getBoolean("is_theme_system_default", true)) {
            if (!GlobalApplication.getInstance().isDarkModeEnabled) {
                i = 1;
            } else {
                i = 2;
            }
        }
        AppCompatDelegate.setDefaultNightMode(i);
    }

    /**
     * Picks a typeface for language id 37 or 45 from an asset whose path is a string resource, and
     * uses the default typeface for any other id. It spans that typeface over the whole text and
     * shows the text in a long toast.
     */
    public static void setLocalFontText(final Context context, final String s) {
        final SpannableString spannableString = new SpannableString(s);
        Typeface typeface = null;
        switch (SubscriptionManager.fontLanguageId) {
            case 37: {
                typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.TTF_Oriya));
                break;
            }
            case 45: {
                typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.TTF_Punjabi));
                break;
            }
            default: {
                typeface = Typeface.DEFAULT;
                break;
            }
        }
        // The span runs from 0 to s.length(), so it covers every character of the message.
        spannableString.setSpan(new TypefaceStyleSpan(typeface), 0, s.length(), 34);
        SubscriptionManager.showLongToast(context, spannableString.toString());
    }

    /**
     * Reloads from UserDatabase only when the cache is null or empty; later calls return the same
     * map without touching the database.
     */
    public static HashMap<String, String> getTranslations() {
        if (translations == null || translations.size() <= 0) {
            translations = new HashMap<>();
            // Makes sure the database instance exists before the strings are read
            UserDatabase.getInstance(instance);
            // Passing null asks UserDatabase for its string values; whatever map comes back
            // replaces the empty one created just above.
            translations = UserDatabase.getStringValues(null);
        }
        return ActionBarHomeActivity.translations;
    }

    /**
     * The typeface is applied only while isPremiumChecked is true; otherwise the view keeps its
     * current typeface. The text itself is set in every case.
     */
    public static void setTextWithFont(final Context context, final TextView textView, final String s) {
        if (SubscriptionManager.isPremiumChecked) {
            Typeface typeface = null;
            // Each call loads the asset afresh through createFromAsset; only ids 37 and 45 have an
            // asset font.
            switch (SubscriptionManager.fontLanguageId) {
                case 37: {
                    typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.TTF_Oriya));
                    break;
                }
                case 45: {
                    typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.TTF_Punjabi));
                    break;
                }
                default: {
                    typeface = Typeface.DEFAULT;
                    break;
                }
            }
            textView.setTypeface(typeface);
        }
        textView.setText(s);
    }

    /**
     * Leaves the prefix and one following character in the view's own typeface and spans the
     * chosen font over the rest. For example, prefix "Word" and s "Word Mot" give spanStart 5 and
     * length 8, so only "Mot" gets the font.
     */
    public static void setTextWithFontAfterPrefix(final Context context, final TextView textView, final String s, final String prefix) {
        Typeface typeface = null;
        switch (SubscriptionManager.fontLanguageId) {
            case 37: {
                typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.TTF_Oriya));
                break;
            }
            case 45: {
                typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.TTF_Punjabi));
                break;
            }
            default: {
                typeface = Typeface.DEFAULT;
                break;
            }
        }
        // The +1 skips one separator after the prefix; s must be at least prefix.length() + 1
        // long, or the span start passes the end of the text.
        final int spanStart = prefix.length() + 1;
        final int length = s.length();
        final SpannableStringBuilder text = new SpannableStringBuilder(s);
        text.setSpan(new TypefaceStyleSpan(typeface), spanStart, length, 34);
        textView.setText(text);
    }

    /**
     * Uses two typefaces. The one chosen by notificationCounter covers the match, and the one
     * chosen by fontLanguageId covers the text after the match and one separator.
     */
    public static void setTextWithFontAroundMatch(final Context context, final TextView textView, final String s, final String match) {
        Typeface typeface = null;
        switch (SubscriptionManager.notificationCounter) {
            case 37: {
                typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.TTF_Oriya));
                break;
            }
            case 45: {
                typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.TTF_Punjabi));
                break;
            }
            default: {
                typeface = Typeface.DEFAULT;
                break;
            }
        }
        Typeface typeface2 = null;
        switch (SubscriptionManager.fontLanguageId) {
            case 37: {
                typeface2 = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.TTF_Oriya));
                break;
            }
            case 45: {
                typeface2 = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.TTF_Punjabi));
                break;
            }
            default: {
                typeface2 = Typeface.DEFAULT;
                break;
            }
        }
        // The match is located only by its first character. For example, s "ab xy" and match "ab"
        // give index 0, matchEnd 2, restStart 3 and textLength 5, so "ab" and "xy" get separate
        // spans. The first character must occur in s, since indexOf returns -1 otherwise and the
        // span would start at a negative offset.
        final int index = s.indexOf(match.charAt(0));
        final int length = match.length();
        final int matchEnd = index + length;
        final int restStart = index + length + 1;
        final int textLength = s.length();
        final SpannableStringBuilder text = new SpannableStringBuilder(s);
        text.setSpan(new TypefaceStyleSpan(typeface), index, matchEnd, 34);
        text.setSpan(new TypefaceStyleSpan(typeface2), restStart, textLength, 34);
        textView.setText(text);
    }

    /**
     * Same lookup as setTextWithFontAroundMatch, but only the matched run gets a span, using the
     * typeface chosen by notificationCounter; the rest of the text keeps the view's typeface.
     */
    public static void setTextWithFontAtMatch(final Context context, final TextView textView, final String s, final String match) {
        Typeface typeface = null;
        switch (SubscriptionManager.notificationCounter) {
            case 37: {
                typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.TTF_Oriya));
                break;
            }
            case 45: {
                typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.TTF_Punjabi));
                break;
            }
            default: {
                typeface = Typeface.DEFAULT;
                break;
            }
        }
        final int index = s.indexOf(match.charAt(0));
        final int matchEnd = index + match.length();
        final SpannableStringBuilder text = new SpannableStringBuilder(s);
        text.setSpan(new TypefaceStyleSpan(typeface), index, matchEnd, 34);
        textView.setText(text);
    }

    /**
     * Gated on isSubsLoaded rather than isPremiumChecked; the typeface is chosen by
     * notificationCounter. The text is set whether or not the typeface changes.
     */
    public static void setTextWithFontIfEnabled(final Context context, final TextView textView, final String s) {
        if (SubscriptionManager.isSubsLoaded) {
            Typeface typeface = null;
            switch (SubscriptionManager.notificationCounter) {
                case 37: {
                    typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.TTF_Oriya));
                    break;
                }
                case 45: {
                    typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.TTF_Punjabi));
                    break;
                }
                default: {
                    typeface = Typeface.DEFAULT;
                    break;
                }
            }
            textView.setTypeface(typeface);
        }
        textView.setText(s);
    }

    public final void checkInAppUpdate() {
        System.out.println("InAppUpdate : inAppUpdate");
        // Creates the update manager, stores it in the field and requests update info in one step;
        // the request runs asynchronously.
        final Task<AppUpdateInfo> appUpdateInfoTask = (this.appUpdateManager = AppUpdateManagerFactory.create(this)).getAppUpdateInfo();
        final InAppUpdateStateListener stateListener = new InAppUpdateStateListener();
        final AppUpdateInfoListener infoListener = new AppUpdateInfoListener(this, stateListener);
        // On success, AppUpdateInfoListener runs on the main thread with this activity and a fresh
        // state listener; a failed task has no listener here, so nothing happens.
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, infoListener);
    }

    /**
     * Shows a banner only when neither the remove-ads purchase flag nor the subscription flag is
     * set; otherwise the ad container collapses to zero height. The AdView is created and loaded
     * only on the first call per activity, while later calls find it non-null and skip loading.
     */
    public final void loadBannerAd() {
        // The layout must contain adViewLayout, because both branches use it without a null check.
        this.adViewLayout = (LinearLayout) this.findViewById(R.id.adViewLayout);
        boolean isLoading = false;
        if (!ActionBarHomeActivity.preferences.getBoolean("to_check_remove_ads_inapp", false) && !ActionBarHomeActivity.preferences.getBoolean("subs_for_global_package", false)) {
            try {
                if (this.adView == null) {
                    System.out.println("Banner :- abView is null.");
                    (this.adView = new AdView(this)).setAdUnitId(this.getString(R.string.adUnitBannerId));
                    this.adViewLayout.removeAllViews();
                    this.adViewLayout.addView(this.adView);
                    final AdSize bannerSize = this.getBannerAdSize();
                    this.adView.setAdSize(bannerSize);
                    try {
                        if (this.adView != null) {
                            final AdRequest.Builder builder = new AdRequest.Builder();
                            // The "npa" = "1" extras bundle marks the request as non-personalized
                            // for AdMob when the user has chosen that option.
                            if (ActionBarHomeActivity.preferences.getBoolean("is_ad_non_personalized", false)) {
                                final Bundle bundle = new Bundle();
                                bundle.putString("npa", "1");
                                builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
                            }
                            // Skips loadAd if the view reports a load already in progress.
                            isLoading = this.adView.isLoading();
                            if (!isLoading) {
                                this.adView.loadAd(builder.build());
                                System.out.println("Banner :- adview is not loading.");
                            } else {
                                System.out.println("Banner :- adview is loading.");
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    System.out.println("Banner :- abView is not null.");
                }
            } catch (Exception outerException) {
                outerException.printStackTrace();
            }
            // Runs after both branches, so every call replaces the listener with a new
            // BannerAdListener for this activity.
            this.adView.setAdListener(new BannerAdListener(this));
        } else {
            // Only the height field of the existing params is changed; no new params object is
            // set.
            this.adViewLayout.getLayoutParams().height = 0;
        }
    }

    /**
     * Does nothing while offline. The first call creates or reuses the shared RewardedAdsManager
     * singleton. Later calls reset the manager when it holds no ad and its status is non-zero, and
     * leave it alone at status 0, which the log reports as loading, or when an ad is already held.
     */
    public final void loadRewardedAd() {
        if (SubscriptionManager.isNetworkConnected(ActionBarHomeActivity.appContextActivity)) {
            if (ActionBarHomeActivity.rewardedAdsManager == null) {
                RewardedAdsManager manager;
                // Creates the shared rewarded ads manager on first use
                synchronized (RewardedAdsManager.class) {
                    if (RewardedAdsManager.instance == null) {
                        RewardedAdsManager.instance = new RewardedAdsManager(this);
                    }
                    manager = RewardedAdsManager.instance;
                }
                // Caches the singleton in this class's static field, so the branch below is taken
                // on every later call.
                ActionBarHomeActivity.rewardedAdsManager = manager;
                System.out.println("RewardedAdsManager : call for load RewardedAds ads on null");
            } else {
                if (ActionBarHomeActivity.rewardedAdsManager.rewardedAd == null) {
                    System.out.println("RewardedAdsManager : rewardedAds status 1 :- " + ActionBarHomeActivity.rewardedAdsManager.getAdStatus());
                    if (ActionBarHomeActivity.rewardedAdsManager.getAdStatus() != 0) {
                        // resetAd receives this activity, so the reload is tied to whichever
                        // screen asked for it.
                        ActionBarHomeActivity.rewardedAdsManager.resetAd(this);
                        System.out.println("RewardedAdsManager :call for load RewardedAds ads ");
                    } else {
                        System.out.println("RewardedAdsManager : rewardedAds is loading.");
                    }
                } else {
                    System.out.println("RewardedAdsManager : rewardedAds status 2 :- " + ActionBarHomeActivity.rewardedAdsManager.getAdStatus());
                    System.out.println("RewardedAdsManager :call for RewardedAds ads loaded");
                }
            }
        }
    }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner.
     * For example, 1080 px at density 2.75 gives (int) 392.7 = 392.
     */
    public final AdSize getBannerAdSize() {
        final Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        final int adWidth = (int)(displayMetrics.widthPixels / displayMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Loads an interstitial only when the remove-ads flag is false and nothing is cached yet. The
     * ad arrives asynchronously into the static field, where any screen can show it.
     */
    public final void loadInterstitialAd() {
        if (!ActionBarHomeActivity.preferences.getBoolean("to_check_remove_ads_inapp", false)) {
            if (ActionBarHomeActivity.interstitialAd == null) {
                final String string = this.getResources().getString(R.string.adMobInterstitialId);
                final AdRequest.Builder builder = new AdRequest.Builder();
                if (ActionBarHomeActivity.preferences.getBoolean("is_ad_non_personalized", false)) {
                    final Bundle bundle = new Bundle();
                    bundle.putString("npa", "1");
                    builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
                }
                final AdRequest request = builder.build();
                final ActionBarHomeActivity actionBarHomeActivity = this;
                // While a load is in flight the field is still null, so another call in that
                // window starts a second load; whichever completes last ends up in the field.
                InterstitialAd.load(actionBarHomeActivity, string, request, new InterstitialAdLoadCallback() {
                    @Override
                    public final void onAdFailedToLoad(final LoadAdError loadAdError) {
                        ActionBarHomeActivity.interstitialAd = null;
                        System.out.println("admob onAdFailedToLoad " + loadAdError.getCode());
                    }

                    @Override
                    public final void onAdLoaded(final InterstitialAd o) {
                        ActionBarHomeActivity.interstitialAd = o;
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 666 is inspected. A result of -1 (success) is logged as Ok, and every
        // other result returns early.
        if (requestCode == 666) {
            System.out.println("InAppUpdate : onActivityResult");
            if (resultCode != -1) {
                System.out.println("InAppUpdate : onActivityResult : Not Ok");
                return;
            }
            System.out.println("InAppUpdate : onActivityResult : Ok");
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // instance must be set before getTranslations below, since that call hands instance to
        // UserDatabase.getInstance.
        ActionBarHomeActivity.instance = this;
        ActionBarHomeActivity.appContextActivity = this;
        ActionBarHomeActivity.preferences = this.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        final SharedPreferences.Editor edit = ActionBarHomeActivity.preferences.edit();
        // getTranslations already writes the static field; assigning its result again leaves the
        // same map in place.
        ActionBarHomeActivity.translations = getTranslations();
        // The theme is applied after super.onCreate, from the preferences loaded just above.
        ActionBarHomeActivity.applyThemeFromPreferences(ActionBarHomeActivity.preferences);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Goes back for this one item id and still passes the item to super, so the superclass
        // sees every selection.
        if (menuItem.getItemId() == 16908332) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        try {
            // Collapses the banner area when ads are disabled; adViewLayout stays null until
            // loadBannerAd has run, hence the null check.
            if (ActionBarHomeActivity.preferences.getBoolean("to_check_remove_ads_inapp", false) || ActionBarHomeActivity.preferences.getBoolean("subs_for_global_package", false)) {
                if (this.adViewLayout != null) {
                    this.adViewLayout.getLayoutParams().height = 0;
                }
            }
        } catch (Exception ex) {
            // Any exception here, such as the layout having no params yet, is only printed, so
            // super.onStart still runs.
            ex.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Releases the banner before the activity is torn down; activities that never loaded a
            // banner skip this.
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Installs the given toolbar when one is passed, otherwise relies on the action bar the theme
     * already supplies. In both cases getSupportActionBar must return non-null, because it is
     * dereferenced at once. The title is shown with its first letter capitalized.
     */
    public final void setupToolbar(final String s, final Toolbar toolbar) {
        if (toolbar != null) {
            System.out.println("tool bar not null" + s);
            this.getDelegate().setSupportActionBar(toolbar);
        }
        (this.actionBar = this.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        this.actionBar.setTitle(SubscriptionManager.capitalizeFirstLetter(s));
        System.out.println("tool bar not null" + s);
    }

    /**
     * Shows the cached interstitial and reports through the callback. A dismissal reports true and
     * a missing ad reports false. Nothing is reported when the remove-ads flag is set, when
     * showing fails, or when an exception is caught.
     */
    public final void showInterstitialAd(final PurchaseCallback purchaseCallback) {
        if (!ActionBarHomeActivity.preferences.getBoolean("to_check_remove_ads_inapp", false)) {
            try {
                if (ActionBarHomeActivity.interstitialAd != null) {
                    // A new content callback is attached for each show, so purchaseCallback is the
                    // one passed to this call.
                    ActionBarHomeActivity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public final void onAdClicked() {
                        }

                        @Override
                        public final void onAdDismissedFullScreenContent() {
                            // Clearing the field lets the next loadInterstitialAd call fetch a
                            // fresh ad, since an interstitial is shown once.
                            ActionBarHomeActivity.interstitialAd = null;
                            purchaseCallback.onResult(true);
                        }

                        @Override
                        public final void onAdFailedToShowFullScreenContent(final AdError adError) {
                            // Only clears the cache; purchaseCallback is not called on this path.
                            ActionBarHomeActivity.interstitialAd = null;
                        }

                        @Override
                        public final void onAdImpression() {
                        }

                        @Override
                        public final void onAdShowedFullScreenContent() {
                        }
                    });
                    ActionBarHomeActivity.interstitialAd.show(this);
                } else {
                    purchaseCallback.onResult(false);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
