package com.seltavik.ld.lang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.RemoteException;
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
import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import o5.h2_2;
import o5.i0_2;

import app.model.CategoryItem;
import app.model.CategoryItem2;

import app.purchase.PurchaseCallback;

import v6.dm1;
import v6.j70;
import v6.n70;

import v8.n_2;
import v8.o;

import com.ma.ldlang.europe2.R;

/**
 * Base screen for the app: keeps shared static state, applies the theme, and loads the banner,
 * interstitial and rewarded ads that subclasses show.
 */
public class ActionBarHomeActivity extends AppCompatActivity {
    /**
     * Static, so these caches are shared by every activity built on this class.
     */
    public static ArrayList<CategoryItem> itemList = new ArrayList<CategoryItem>();
    public static HashMap<String, List<CategoryItem2>> sectionCache = new HashMap<String, List<CategoryItem2>>();
    public static HashMap<String, String> translations;
    public androidx.appcompat.app.ActionBar actionBar;
    public AdView adView;
    public LinearLayout adViewLayout;
    /**
     * One cached interstitial for all screens. It is cleared after it fails to load, fails to
     * show, or fires K.
     */
    public static r5.a_2 interstitialAd;
    public v8.b_2 appUpdateManager;
    public static SharedPreferences preferences;
    public static ActionBarHomeActivity instance;
    public static ActionBarHomeActivity appContextActivity;

    public static boolean isUpdateChecked;
    public static RewardedAdsManager rewardedAdsManager;
    public static boolean isRewardedLoading;

    /**
     * Passes -1 while the "is_theme_system_default" preference is true or missing. Otherwise it
     * passes 1 when dark mode is off and 2 when it is on, the AppCompat values for follow-system,
     * light and dark.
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
     * Picks a font by fontLanguageId. Only ids 37 and 45 load asset fonts, and every other id uses
     * Typeface.DEFAULT.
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
        // 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE. The span covers the whole string.
        spannableString.setSpan(new TypefaceStyleSpan(typeface), 0, s.length(), 34);
        SubscriptionManager.showLongToast(context, spannableString.toString());
    }

    /**
     * Reloads from the database whenever the map is null or empty. It needs instance to be set
     * first, which onCreate does before calling here.
     */
    public static HashMap<String, String> getTranslations() {
        if (translations == null || translations.size() <= 0) {
            translations = new HashMap<>();
            // Makes sure the database instance exists before the strings are read
            UserDatabase.getInstance(instance);
            translations = UserDatabase.getStringValues(null);
        }
        return ActionBarHomeActivity.translations;
    }

    /**
     * The font is applied only after isPremiumChecked is set. The text is set either way.
     */
    public static void setTextWithFont(final Context context, final TextView textView, final String s) {
        if (SubscriptionManager.isPremiumChecked) {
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
            textView.setTypeface(typeface);
        }
        textView.setText(s);
    }

    /**
     * The span skips the prefix plus one separator character. With s "Word Text" and prefix
     * "Word", it starts at 5 and covers "Text". s must be longer than prefix, or setSpan throws.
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
        final int spanStart = prefix.length() + 1;
        final int length = s.length();
        final SpannableStringBuilder text = new SpannableStringBuilder(s);
        text.setSpan(new TypefaceStyleSpan(typeface), spanStart, length, 34);
        textView.setText(text);
    }

    /**
     * The first span's font follows notificationCounter and the second follows fontLanguageId.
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
        // Only the first character of match is searched for, so the span starts at that
        // character's first occurrence. match must be non-empty and that character must occur in
        // s, or an exception is thrown.
        final int index = s.indexOf(match.charAt(0));
        final int length = match.length();
        final int matchEnd = index + length;
        // One character after the match is left unstyled. With s "Cat - Gato" and match "Cat", the
        // spans are 0..3 and 4..10, and index 3 keeps the default font.
        final int restStart = index + length + 1;
        final int textLength = s.length();
        final SpannableStringBuilder text = new SpannableStringBuilder(s);
        text.setSpan(new TypefaceStyleSpan(typeface), index, matchEnd, 34);
        text.setSpan(new TypefaceStyleSpan(typeface2), restStart, textLength, 34);
        textView.setText(text);
    }

    /**
     * Styles only the matched part, using the font chosen by notificationCounter. It has the same
     * preconditions on match as setTextWithFontAroundMatch.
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
     * The font is chosen by notificationCounter and applied only once isSubsLoaded is set.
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
        o updateManagerHolder;
        // Creates the shared app update manager on first use
        synchronized (n_2.class) {
            if (n_2.s == null) {
                final Context applicationContext = this.getApplicationContext();
                n_2.s = new o(new v8.f_2(applicationContext == null ? this : applicationContext));
            }
            updateManagerHolder = n_2.s;
        }
        final f9.n_2 appUpdateInfoTask = (this.appUpdateManager = updateManagerHolder.c.a()).a();
        final InAppUpdateStateListener stateListener = new InAppUpdateStateListener();
        final AppUpdateInfoListener infoListener = new AppUpdateInfoListener(this, stateListener);
        // The update decision is left to AppUpdateInfoListener once the info task completes.
        appUpdateInfoTask.a(f9.d_2.a, infoListener);
    }

    public final void loadBannerAd() {
        this.adViewLayout = (LinearLayout) this.findViewById(R.id.adViewLayout);
        boolean isLoading = false;
        // No banner with either the remove-ads purchase or the global subscription. The layout is
        // collapsed to zero height instead.
        if (!ActionBarHomeActivity.preferences.getBoolean("to_check_remove_ads_inapp", false) && !ActionBarHomeActivity.preferences.getBoolean("subs_for_global_package", false)) {
            try {
                // The banner is built at most once per activity. Later calls only log and
                // re-attach the listener.
                if (this.adView == null) {
                    System.out.println("Banner :- abView is null.");
                    (this.adView = new AdView(this)).setAdUnitId(this.getString(R.string.adUnitBannerId));
                    this.adViewLayout.removeAllViews();
                    this.adViewLayout.addView(this.adView);
                    final h5.f_2 bannerSize = this.getBannerAdSize();
                    this.adView.setAdSize(bannerSize);
                    try {
                        if (this.adView != null) {
                            final h5.e_2.a_2 builder = new h5.e_2.a_2();
                            final h5.e_2 request = new h5.e_2(builder);
                            if (ActionBarHomeActivity.preferences.getBoolean("is_ad_non_personalized", false)) {
                                final Bundle bundle = new Bundle();
                                // "npa" = "1" is the AdMob extra for non-personalized ads.
                                bundle.putString("npa", "1");
                                builder.a(bundle);
                            }
                            final h2_2 adClient = this.adView.s;
                            try {
                                final i0_2 adManager = adClient.i;
                                if (adManager != null) {
                                    // Skips the request while the banner is already loading, so a
                                    // second load is not started.
                                    isLoading = adManager.x3();
                                }
                            } catch (RemoteException e) {
                                n70.i("#007 Could not call remote method.", e);
                            }
                            if (!isLoading) {
                                this.adView.a(request);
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
            this.adView.setAdListener(new BannerAdListener(this));
        } else {
            this.adViewLayout.getLayoutParams().height = 0;
        }
    }

    public final void loadRewardedAd() {
        // Does nothing while offline.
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
                ActionBarHomeActivity.rewardedAdsManager = manager;
                System.out.println("RewardedAdsManager : call for load RewardedAds ads on null");
            } else {
                if (ActionBarHomeActivity.rewardedAdsManager.rewardedAd == null) {
                    System.out.println("RewardedAdsManager : rewardedAds status 1 :- " + ActionBarHomeActivity.rewardedAdsManager.getAdStatus());
                    // A status of 0 is left alone and logged as loading. Any other status with no
                    // ad cached triggers resetAd.
                    if (ActionBarHomeActivity.rewardedAdsManager.getAdStatus() != 0) {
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

    public final h5.f_2 getBannerAdSize() {
        final Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Width in dp. For example, 1080 px at density 2.625 gives 411.
        final int adWidth = (int)(displayMetrics.widthPixels / displayMetrics.density);
        final h5.f_2 defaultSize = h5.f_2.i;
        final dm1 adClient = j70.b;
        final Context applicationContext = this.getApplicationContext();
        final Context use = (applicationContext != null) ? applicationContext : this;
        final Resources resources = use.getResources();
        DisplayMetrics screenMetrics;
        int screenHeight;
        // screenHeight is in dp and stays -1 when resources or configuration are unavailable. That
        // case returns the preset h5.f_2.q.
        if (resources != null && (screenMetrics = resources.getDisplayMetrics()) != null && resources.getConfiguration() != null) {
            screenHeight = Math.round(screenMetrics.heightPixels / screenMetrics.density);
        } else {
            screenHeight = -1;
        }

        final h5.f_2 adSize;
        if (screenHeight == -1) {
            adSize = h5.f_2.q;
        } else {
            // Height is capped at 15% of the screen height, and at no more than 90.
            final int min = Math.min(90, Math.round(0.15f * screenHeight));
            int adHeight;
            // Height follows the 728x90, 468x60 or 320x50 ratios, with fixed 81 and 68 between
            // them. Width 411 gives round(411/320*50) = 64. Width 700 gives round(700/728*90) =
            // 87.
            if (adWidth > 655) {
                adHeight = Math.round(adWidth / 728.0f * 90.0f);
            } else if (adWidth > 632) {
                adHeight = 81;
            } else if (adWidth > 526) {
                adHeight = Math.round(adWidth / 468.0f * 60.0f);
            } else if (adWidth > 432) {
                adHeight = 68;
            } else {
                adHeight = Math.round(adWidth / 320.0f * 50.0f);
            }
            int cappedHeight;
            if (adHeight > min) {
                cappedHeight = min;
            } else {
                cappedHeight = adHeight;
            }
            // The 50 floor wins over the 15% cap. A 300 dp screen caps at 45, then is raised to
            // 50.
            final int max = Math.max(cappedHeight, 50);
            adSize = new h5.f_2(adWidth, max);
        }
        // d is set on both the preset and the computed size.
        adSize.d = true;
        return adSize;
    }

    public final void loadInterstitialAd() {
        // Gated only by the remove-ads purchase flag. It does nothing while an ad is already
        // cached.
        if (!ActionBarHomeActivity.preferences.getBoolean("to_check_remove_ads_inapp", false)) {
            if (ActionBarHomeActivity.interstitialAd == null) {
                final String string = this.getResources().getString(R.string.adMobInterstitialId);
                final h5.e_2.a_2 builder = new h5.e_2.a_2();
                if (ActionBarHomeActivity.preferences.getBoolean("is_ad_non_personalized", false)) {
                    final Bundle bundle = new Bundle();
                    bundle.putString("npa", "1");
                    builder.a(bundle);
                }
                final h5.e_2 request = new h5.e_2(builder);
                final ActionBarHomeActivity actionBarHomeActivity = this;
                r5.a_2.b(actionBarHomeActivity, string, request, new r5.b_2() {
                    @Override
                    public final void L(final h5.i_2 loadAdError) {
                        ActionBarHomeActivity.interstitialAd = null;
                        System.out.println("admob onAdFailedToLoad " + loadAdError.a);
                    }

                    @Override
                    public final void P(final Object o) {
                        ActionBarHomeActivity.interstitialAd = (r5.a_2)o;
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 666 is the request code matched for the in-app update flow. -1 is Activity.RESULT_OK.
        // Both outcomes only log.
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
        // The statics must be set before getTranslations, which opens the database with instance.
        // Preferences must be set before the theme is read from them.
        ActionBarHomeActivity.instance = this;
        ActionBarHomeActivity.appContextActivity = this;
        ActionBarHomeActivity.preferences = this.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        final SharedPreferences.Editor edit = ActionBarHomeActivity.preferences.edit();
        ActionBarHomeActivity.translations = getTranslations();
        ActionBarHomeActivity.applyThemeFromPreferences(ActionBarHomeActivity.preferences);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // 16908332 is android.R.id.home. Back is triggered, and super still receives the item.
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
            // Collapses the banner for ad-free users before the screen starts. adViewLayout is
            // null until loadBannerAd has run.
            if (ActionBarHomeActivity.preferences.getBoolean("to_check_remove_ads_inapp", false) || ActionBarHomeActivity.preferences.getBoolean("subs_for_global_package", false)) {
                if (this.adViewLayout != null) {
                    this.adViewLayout.getLayoutParams().height = 0;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The toolbar is optional. The title is always capitalized and the home button enabled.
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
     * With the remove-ads flag set, the callback is never invoked. With no cached ad, it gets
     * false at once.
     */
    public final void showInterstitialAd(final PurchaseCallback purchaseCallback) {
        if (!ActionBarHomeActivity.preferences.getBoolean("to_check_remove_ads_inapp", false)) {
            try {
                if (ActionBarHomeActivity.interstitialAd != null) {
                    ActionBarHomeActivity.interstitialAd.c(new androidx.activity.result.c_2() {
                        @Override
                        public final void J() {
                        }

                        @Override
                        public final void K() {
                            ActionBarHomeActivity.interstitialAd = null;
                            purchaseCallback.onResult(true);
                        }

                        @Override
                        public final void M(final h5.a_2 adError) {
                            ActionBarHomeActivity.interstitialAd = null;
                        }

                        @Override
                        public final void O() {
                        }

                        @Override
                        public final void Q() {
                        }
                    });
                    // Showing happens only after the callbacks are attached.
                    ActionBarHomeActivity.interstitialAd.e(this);
                } else {
                    purchaseCallback.onResult(false);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
