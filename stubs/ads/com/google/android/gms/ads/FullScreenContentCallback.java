// Stand-in for Google Mobile Ads' com.google.android.gms.ads.FullScreenContentCallback: events of a shown full-screen
// ad (the real class's methods do nothing either). No ad is ever shown here.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
