/*
 * Holds a single rewarded ad: loads it, retries failed loads, and shows it when a screen asks.
 * Load state lives in the static adStatus, which AdDelayRunnable and RewardedAdCallback also read
 * or set, and a held RewardedAd overrides it in getAdStatus. The constructor starts a load with
 * retries and registers a network callback around a ContextCallback. showRewardedAd acts on the
 * status: while loading it shows a themed wait dialog and rechecks three seconds later through
 * AdDelayRunnable; when loaded it calls showAd, which hands later events to RewardedAdCallback;
 * after a failure it toasts and loads again.
 */
package app.db;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.ma.ldlang.europe2.R;

import app.listeners.DelegateListener;
import app.subscription.SubscriptionManager;
import app.callbacks.RewardCallback;

public final class RewardedAdsManager {
    public static RewardedAdsManager instance;
    // -1 idle, 0 loading, 1 loaded, 2 failed
    public static int adStatus = -1;
    /**
     * A non-null ad makes getAdStatus report 1 whatever adStatus says; it is cleared after the ad
     * is dismissed, fails to show, or is reset.
     */
    public RewardedAd rewardedAd = null;
    /**
     * Created in showAd and dismissed by RewardedAdCallback once the ad appears or fails to show.
     */
    public ProgressDialog loadingDialog = null;
    /**
     * Counts failed loads; a successful load leaves it as is, and it returns to 0 when a shown ad
     * is dismissed.
     */
    public int reloadAttempts = 0;
    /**
     * While false, loadAdIfNeeded goes on to the preference checks; when true it loads nothing.
     */
    public boolean premiumChecked = false;

    public RewardedAdsManager(Context context) {
        // The first load retries on failure, up to the limit in loadAd.
        loadAdIfNeeded(context, true);
        ContextCallback callback = new ContextCallback(this, context);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        int version = Build.VERSION.SDK_INT;
        NetworkAvailabilityCallback networkCallback = new NetworkAvailabilityCallback(callback);
        // From API 24 the callback follows the default network; older releases register for a
        // request naming cellular and transport type 1.
        if (version >= 24) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
            return;
        }
        connectivityManager.registerNetworkCallback(
            new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(1)
                .build(),
            networkCallback);
    }

    public final void showRewardedAd(ActionBarHomeActivity activity, RewardCallback listener) {
        int status = getAdStatus();
        if (status == 0) {
            ProgressDialog progresDialog = null;
            InterstitialAd interstitialAd = ActionBarHomeActivity.interstitialAd;
            // The theme choice is read from the SYSTEMDEFAULT key. DARKMODE or LIGHTMODE, in any
            // letter case, picks that style, and any other value follows the system night mode.
            SharedPreferences preferences = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
            String darkMode = preferences.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT");
            if (darkMode.equalsIgnoreCase("DARKMODE")) {
                System.out.println("Theme :  dark theme");
                progresDialog = new ProgressDialog(activity, R.style.AppCompatAlertDialogStyleDark);
            } else if (activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")) {
                System.out.println("Theme : light theme");
                progresDialog = new ProgressDialog(activity, R.style.AppCompatAlertDialogStyleLight);
            } else {
                System.out.println("Theme : system default");
                // Night mode picks the dark style below, any other mode the light one.
                int currentNightMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                    System.out.println("Theme : system default : dark theme");
                    progresDialog = new ProgressDialog(activity, R.style.AppCompatAlertDialogStyleDark);
                } else {
                    System.out.println("Theme : system default : light theme");
                    progresDialog = new ProgressDialog(activity, R.style.AppCompatAlertDialogStyleLight);
                }
            }
            ProgressDialog dialog = progresDialog;
            dialog.setMessage((CharSequence) ActionBarHomeActivity.getTranslations().get("msgVideoLoading"));
            // The delayed check is posted whether or not the dialog is shown; AdDelayRunnable
            // tests isFinishing again itself.
            if (!activity.isFinishing()) {
                dialog.show();
            }
            // The no-argument Handler uses the calling thread's Looper, so this must run on a
            // thread that has one; 3000 ms later the status is read again.
            new Handler().postDelayed(new AdDelayRunnable(this, dialog, activity, activity, listener),
            3000);
            System.out.println("RewardedAdsManager ads processing ");
        } else if (status == 1) {
            if (!activity.isFinishing()) {
                showAd(activity, listener);
            }
        } else if (status == 2) {
            System.out.println("RewardedAdsManager not loaded");
            if (!activity.isFinishing()) {
                SubscriptionManager.showShortToast(
                    activity,
                    (String) ActionBarHomeActivity.getTranslations().get("lblMsgVedioNotLoadedTryAgainLater"));
            }
            // resetAd starts one load with retries off, so a further failure goes straight back to
            // status 2.
            resetAd(activity);
        }
    }

    public final void loadAdIfNeeded(Context context, boolean shouldReload) {
        if (!this.premiumChecked) {
            InterstitialAd interstitialAd = ActionBarHomeActivity.interstitialAd;
            // A load happens unless all three match: isPremium true, subs_for_global_package true
            // and no_of_times_video_ad_played equal to 1. For example, true, true, 1 skips the
            // load, while true, true, 0 still loads.
            if (!context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getBoolean("isPremium", false) || !context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getBoolean("subs_for_global_package", false) || context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getInt("no_of_times_video_ad_played", 0) != 1) {
                loadAd(context, shouldReload);
            }
        }
    }

    public final int getAdStatus() {
        System.out.println("RewardedAdsManager rewardedAdsStatus :-" + adStatus);
        // A held ad forces the shared status to 1 before it is returned, so callers see the ad as
        // loaded for as long as the object exists.
        if (this.rewardedAd != null) {
            adStatus = 1;
        }
        return adStatus;
    }

    public final void loadAd(final Context context, final boolean reload) {
        // Status goes to 0 at once, so requests made before the load callback fires take the
        // wait-dialog path in showRewardedAd.
        adStatus = 0;
        AdRequest.Builder builder = new AdRequest.Builder();
        InterstitialAd interstitialAd = ActionBarHomeActivity.interstitialAd;
        // The npa extra set to 1 asks AdMob for non-personalised ads.
        if (context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getBoolean("is_ad_non_personalized", false)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        RewardedAd.load(
            context,
            context.getString(R.string.adMobVideoId),
            builder.build(),
            new RewardedAdLoadCallback() {
                @Override
                public final void onAdFailedToLoad(LoadAdError loadAdError) {
                    RewardedAdsManager.this.rewardedAd = null;
                    RewardedAdsManager rewardedAdsManager = RewardedAdsManager.this;
                    // With retries on, failures 1 to 3 call loadAdIfNeeded again and the fourth
                    // sets status 2; with retries off, the first failure does. Because the counter
                    // survives a success, earlier failures shorten later retry runs until a
                    // dismissal resets it.
                    int attempt = rewardedAdsManager.reloadAttempts + 1;
                    rewardedAdsManager.reloadAttempts = attempt;
                    if (!reload || attempt > 3) {
                        RewardedAdsManager.adStatus = 2;
                        System.out.println("RewardedAdsManager ads onRewardedAdFailedToLoad");
                    } else {
                        System.out.println("RewardedAdsManager ads onRewardedAdFailedToLoad, reload attampt:"
                                + RewardedAdsManager.this.reloadAttempts);
                        RewardedAdsManager.this.loadAdIfNeeded(context, reload);
                    }
                }

                @Override
                public final void onAdLoaded(RewardedAd obj) {
                    RewardedAd loadedAd = (RewardedAd) obj;
                    RewardedAdsManager.adStatus = 1;
                    RewardedAdsManager.this.rewardedAd = loadedAd;
                }
            });
    }

    public final void showAd(Activity activity, final RewardCallback listener) {
        InterstitialAd interstitialAd = ActionBarHomeActivity.interstitialAd;
        SharedPreferences preferences = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        String darkMode = preferences.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT");
        if (darkMode.equalsIgnoreCase("DARKMODE")) {
            System.out.println("Theme :  dark theme");
            this.loadingDialog = new ProgressDialog(activity, R.style.AppCompatAlertDialogStyleDark);
        } else if (activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")) {
            System.out.println("Theme : light theme");
            this.loadingDialog = new ProgressDialog(activity, R.style.AppCompatAlertDialogStyleLight);
        } else {
            System.out.println("Theme : system default");
            if ((activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                System.out.println("Theme : system default : dark theme");
                this.loadingDialog = new ProgressDialog(activity, R.style.AppCompatAlertDialogStyleDark);
            } else {
                System.out.println("Theme : system default : light theme");
                this.loadingDialog = new ProgressDialog(activity, R.style.AppCompatAlertDialogStyleLight);
            }
        }
        this.loadingDialog.setMessage((CharSequence) ActionBarHomeActivity.getTranslations().get("msgVideoLoading"));
        this.loadingDialog.show();
        if (this.rewardedAd != null) {
            // The callback is attached before show so that the shown, failed and dismissed events
            // reach RewardedAdCallback; DelegateListener is the reward listener passed to show.
            this.rewardedAd.setFullScreenContentCallback(new RewardedAdCallback(this, listener, activity));
            this.rewardedAd.show(activity, new DelegateListener(listener));
            // Status becomes -1 right after show, though the ad object stays held until
            // RewardedAdCallback clears it.
            adStatus = -1;
            System.out.println("RewardedAdsManager ads rewardedAdPrimary Show");
            return;
        }
        // With no ad, the dialog is closed, the user is told, and one load is started without
        // retries.
        ProgressDialog progressDialog = this.loadingDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        SubscriptionManager.showShortToast(activity, (String) ActionBarHomeActivity.getTranslations().get("lblMsgVedioNotLoadedTryAgainLater"));
        this.rewardedAd = null;
        loadAdIfNeeded(activity, false);
        System.out.println("RewardedAdsManager ads rewardedAdPrimary close");
    }

    public final void resetAd(Context context) {
        // Any exception from dropping the ad or starting the load is printed and swallowed, so
        // callers carry on.
        try {
            if (this.rewardedAd != null) {
                this.rewardedAd = null;
            }
            loadAd(context, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
