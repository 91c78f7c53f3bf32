/*
 * Pauses an AudioGameSample1 when its pause control is tapped. It passes the game's parent layout
 * to SubscriptionManager.disableViewGroup, sets the activity's paused flag, makes the transparent
 * overlay and the resume button visible, and then logs the game_pause_button_clicked event.
 */
package app.listeners;

import android.view.View;

import com.seltavik.ld.lang.activity.AudioGameSample1;
import app.analytics.AnalyticsTracker;

import app.subscription.SubscriptionManager;

/**
 * Pauses the game and shows the overlay with the resume button.
 */
public class AudioPauseClickListener implements View.OnClickListener {
    public final AudioGameSample1 activity;

    public AudioPauseClickListener(AudioGameSample1 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SubscriptionManager.disableViewGroup(this.activity.parentLayout);
        AudioGameSample1 activity = this.activity;
        activity.paused = true;
        activity.transparentOverlay.setVisibility(View.VISIBLE);
        this.activity.resumeButton.setVisibility(View.VISIBLE);
        // The tracker is fetched for this activity before the static logEvent call, and the
        // returned instance itself is not used.
        AnalyticsTracker.getInstance(this.activity).getClass();
        AnalyticsTracker.logEvent("game_pause_button_clicked");
    }
}
