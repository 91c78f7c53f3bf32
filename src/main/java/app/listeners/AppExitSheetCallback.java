package app.listeners;

import com.seltavik.ld.lang.activity.AppExitActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdListener;

/**
 * Hides the ad container of the AppExitActivity when no ad loads and lets it wrap its content once
 * one does.
 */
public final class AppExitSheetCallback extends AdListener {
    public final AppExitActivity activity;

    public AppExitSheetCallback(AppExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        activity.adContainer.getLayoutParams().height = 0;
        activity.adContainer.requestLayout();
    }

    @Override
    public final void onAdLoaded() {
        activity.adContainer.getLayoutParams().height = -2;
        activity.adContainer.requestLayout();
        activity.adView2.requestLayout();
    }

    @Override
    public final void onAdOpened() {}
}
