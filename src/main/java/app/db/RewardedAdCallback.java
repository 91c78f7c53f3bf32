/*
 * Keeps RewardedAdsManager in step with the full-screen events of a shown rewarded ad. When the ad
 * appears or fails to show, it closes the manager's loading dialog. A failure also toasts the
 * user, drops the ad and sets the shared status to 2, so the next request reloads. A dismissal
 * drops the ad, clears the reload counter and reports false to the listener.
 */
package app.db;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;

import app.subscription.SubscriptionManager;
import app.callbacks.RewardCallback;

public final class RewardedAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final RewardedAdsManager manager;
    public final RewardCallback listener;
    public final Context context;

    public RewardedAdCallback(
            RewardedAdsManager manager, RewardCallback listener, Activity activity) {
        this.manager = manager;
        this.listener = listener;
        this.context = activity;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
        System.out.println("RewardedAdsManager ads onRewardedAdFailedToShow");
        ProgressDialog progressDialog = this.manager.loadingDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.manager.loadingDialog.dismiss();
        }
        SubscriptionManager.showShortToast(
                this.context,
                (String) ActionBarHomeActivity.getTranslations().get("lblMsgVedioNotLoadedTryAgainLater"));
        String message = "RewardedAdsManager onAdFailedToShowFullScreenContent : " + String.valueOf(adError);
        // Codes 0 to 3 replace the default message with fixed text; any other code keeps the
        // default, which carries the error's own string.
        switch (adError.getCode()) {
            case 0:
                message = "RewardedAdsManager onAdFailedToShowFullScreenContent ads something happened in internally";
                break;
            case 1:
                message = "RewardedAdsManager onAdFailedToShowFullScreenContent ERROR_CODE_AD_REUSED ";
                break;
            case 2:
                message = "RewardedAdsManager onAdFailedToShowFullScreenContent ERROR_CODE_NOT_READY";
                break;
            case 3:
                message = "RewardedAdsManager onAdFailedToShowFullScreenContent ERROR_CODE_APP_NOT_FOREGROUND";
                break;
        }
        System.out.println(message);
        // Nulling the ad matters because getAdStatus reports 1 whenever an ad object is held,
        // which would offer the spent ad again.
        this.manager.rewardedAd = null;
        RewardedAdsManager.adStatus = 2;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        this.manager.rewardedAd = null;
        // Resetting the counter gives the next load the full three retries allowed in loadAd.
        this.manager.reloadAttempts = 0;
        this.listener.onRewardResult(false);
        System.out.println("RewardedAdsManager ads onAdDismissedFullScreenContent");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        ProgressDialog progressDialog = this.manager.loadingDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.manager.loadingDialog.dismiss();
        }
        System.out.println("RewardedAdsManager ads onAdShowedFullScreenContent");
    }
}
