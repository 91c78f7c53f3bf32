/*
 * Button action that offers a rewarded ad for a locked word. After closing the dialogs, it checks
 * connectivity. When online, it shows the shared rewarded ad with the words screen as both host
 * and callback; when offline, it shows the localized internet error alert. The online path casts
 * the adapter's context to WordsActivity, so that context must be one.
 */
package app.adapter;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.WordsActivity;

import app.db.RewardedAdsManager;
import app.subscription.SubscriptionManager;

public final class RewardDialogListener implements DialogInterface.OnClickListener {
    public final WordsAdapter owner;

    public RewardDialogListener(WordsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.owner.lockDialog != null) {
            this.owner.lockDialog.dismiss();
        }

        if (this.owner.context != null) {
            if (SubscriptionManager.isNetworkConnected(this.owner.context)) {
                WordsActivity activity = (WordsActivity) this.owner.context;
                if (SubscriptionManager.isNetworkConnected(activity)) {
                    System.out.println(" rewarded ads switchLingo call for showads");

                    // The manager is read from the static field right after this call, so showing
                    // the ad depends on loadRewardedAd having filled that field.
                    if (ActionBarHomeActivity.rewardedAdsManager == null) {
                        activity.loadRewardedAd();
                    }

                    RewardedAdsManager rewardedAdsManager = ActionBarHomeActivity.rewardedAdsManager;
                    rewardedAdsManager.showRewardedAd(activity, activity);
                } else {
                    String msg = activity.localizedLabels.get("msgInternetErrorAlert");
                    SubscriptionManager.showAlertDialog(activity, msg);
                }
            } else {
                // The offline message comes from the adapter's own string map, while the alert on
                // the inner offline path uses the activity's labels.
                String msg = this.owner.languageStrings.get("msgInternetErrorAlert");
                SubscriptionManager.showAlertDialog(this.owner.context, msg);
            }
        }
        dialog.dismiss();
    }
}
