package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.seltavik.ld.lang.activity.ActionBarHomeActivity;

/**
 * Banner listener of the screens: collapses the banner area when no ad loads and lets it wrap its
 * content once one does (the same as AppExitSheetCallback does for the exit dialog).
 */
public final class BannerAdListener extends AdListener {
    public final ActionBarHomeActivity activity;

    public BannerAdListener(ActionBarHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        activity.adViewLayout.getLayoutParams().height = 0;
        activity.adViewLayout.requestLayout();
    }

    @Override
    public final void onAdLoaded() {
        activity.adViewLayout.getLayoutParams().height = -2;
        activity.adViewLayout.requestLayout();
    }
}
