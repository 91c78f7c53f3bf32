/*
 * Handles the button on a dialog that offers a rewarded ad. With a network connection, it makes
 * sure the shared ads manager exists and shows the ad, passing the SwitchLingo host as both
 * arguments. It then dismisses the host's language dialog and cancels the clicked dialog. Without
 * a connection, it shows the translated internet-error toast and leaves both dialogs open.
 */
package com.seltavik.ld.lang.activity;

import android.content.DialogInterface;

import app.db.RewardedAdsManager;

import app.subscription.SubscriptionManager;

public final class SwitchLingoRewardedAdListener implements DialogInterface.OnClickListener {

    public final SwitchLingo host;

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        if (SubscriptionManager.isNetworkConnected(host)) {
            SwitchLingo lingo = host;
            System.out.println(" rewarded ads switchLingo call for showads");

            RewardedAdsManager adsManager = ActionBarHomeActivity.rewardedAdsManager;
            // create the ads manager on first use
            if (adsManager == null) {
                lingo.loadRewardedAd();
                // The manager is a static field on ActionBarHomeActivity, so it is read again
                // after loadRewardedAd runs on the host.
                adsManager = ActionBarHomeActivity.rewardedAdsManager;
            }
            // The ads manager here is never null, because loadRewardedAd was called just above
            // when it was missing.
            adsManager.showRewardedAd(lingo, lingo);
            host.languageDialog.dismiss();
            dialog.cancel();
        } else {
            String msg = ActionBarHomeActivity.translations
                    .get("msgInternetErrorAlert");
            SubscriptionManager.showFontToast(host, msg);
        }

    }

    public SwitchLingoRewardedAdListener(
            SwitchLingo host) {
        this.host = host;
    }

}
