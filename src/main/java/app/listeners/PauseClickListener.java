/*
 * Pauses the AudioGameSample2 game by disabling the whole parent layout, setting isLoading, and
 * showing the transparent overlay and resume button. It then logs a pause analytics event.
 * ResumeClickListener hides these views again and clears isLoading.
 */
package app.listeners;

import android.view.View;

import com.seltavik.ld.lang.activity.AudioGameSample2;
import app.subscription.SubscriptionManager;
import app.analytics.AnalyticsTracker;

public final class PauseClickListener implements View.OnClickListener {
    public final AudioGameSample2 activity;

    public PauseClickListener(final AudioGameSample2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SubscriptionManager.disableViewGroup(this.activity.parentLayout);
        AudioGameSample2 activity = this.activity;
        activity.isLoading = true;
        activity.transparentOverlay.setVisibility(View.VISIBLE);
        this.activity.resumeButton.setVisibility(View.VISIBLE);
        AnalyticsTracker.getInstance(this.activity);
        AnalyticsTracker.logEvent("game_pause_button_clicked");
    }
}
