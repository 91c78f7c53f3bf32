package app.listeners;

import com.seltavik.ld.lang.activity.AppExitActivity;

import ads.AdLoadError;
import ads.AdStateCallback;

/**
 * Hides the ad container of the AppExitActivity on collapse and lets it wrap its content on expand.
 */
public final class AppExitSheetCallback extends AdStateCallback {
    public final AppExitActivity activity;

    public AppExitSheetCallback(AppExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCollapse(AdLoadError error) {
        activity.adContainer.getLayoutParams().height = 0;
        activity.adContainer.requestLayout();
    }

    @Override
    public final void onExpand() {
        activity.adContainer.getLayoutParams().height = -2;
        activity.adContainer.requestLayout();
        activity.adView2.requestLayout();
    }

    @Override
    public final void onOpen() {}
}
