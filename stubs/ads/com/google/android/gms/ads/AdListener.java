// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener: a banner's events (the real class's methods
// do nothing either; the app overrides the ones it needs).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
