/*
 * Runs on the thread that posted it, after showRewardedAd's wait, to settle a request made while
 * the rewarded ad was still loading. It closes the wait dialog, rereads the manager's status, and
 * then shows the ad, tells the user it is not available, or does that and starts one fresh load.
 */
package app.db;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;

import app.subscription.SubscriptionManager;
import app.callbacks.RewardCallback;

public final class AdDelayRunnable implements Runnable {
    public final RewardedAdsManager manager;
    public final ProgressDialog dialog;
    public final Activity activity;
    public final Context context;
    public final RewardCallback listener;

    public AdDelayRunnable(
            RewardedAdsManager manager,
            ProgressDialog dialog,
            ActionBarHomeActivity activity,
            ActionBarHomeActivity context,
            RewardCallback listener) {
        this.manager = manager;
        this.dialog = dialog;
        this.activity = activity;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Log.d("Handler", "Running Handler");
        // The dialog is dismissed only while it is still up and its activity is not finishing, so
        // the window of a closing screen is left alone.
        if (this.dialog != null && this.dialog.isShowing() && !activity.isFinishing()) {
            this.dialog.dismiss();
        }
        // getAdStatus reports 1 whenever an ad object is held, so a load that finished during the
        // wait is shown; status -1 matches no branch, and only the dismissal happens.
        int adStatus = this.manager.getAdStatus();
        if (adStatus == 0) {
            if (!activity.isFinishing()) {
                SubscriptionManager.showShortToast(
                        context,
                        (String) ActionBarHomeActivity.getTranslations().get("lblMsgVedioNotLoadedTryAgainLater"));
            }
        } else if (adStatus == 1) {
            if (!activity.isFinishing()) {
                ActionBarHomeActivity.rewardedAdsManager.showAd(
                        activity, listener);
            }
        } else if (adStatus == 2) {
            System.out.println("RewardedAdsManager not loaded");
            if (!activity.isFinishing()) {
                SubscriptionManager.showShortToast(
                        context,
                        (String) ActionBarHomeActivity.getTranslations().get("lblMsgVedioNotLoadedTryAgainLater"));
            }
            // This runs even if the activity is finishing; resetAd drops any held ad and loads
            // once with retries off.
            this.manager.resetAd(activity);
        }
    }
}
