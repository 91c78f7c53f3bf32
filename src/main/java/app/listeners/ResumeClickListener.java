/*
 * Resumes the AudioGameSample2 game by hiding the overlay, paused text and resume button, clearing
 * isLoading, re-enabling the parent layout and logging a resume event. This undoes what
 * PauseClickListener set.
 */
package app.listeners;

import android.view.View;

import app.subscription.SubscriptionManager;
import com.seltavik.ld.lang.activity.AudioGameSample2;
import app.analytics.AnalyticsTracker;

public final class ResumeClickListener implements View.OnClickListener {
    public final AudioGameSample2 activity;

    public ResumeClickListener(final AudioGameSample2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.transparentOverlay.setVisibility(View.INVISIBLE);
        this.activity.pausedText.setVisibility(View.INVISIBLE);
        this.activity.resumeButton.setVisibility(View.INVISIBLE);
        this.activity.isLoading = false;
        SubscriptionManager.enableViewGroup(this.activity.parentLayout);
        AnalyticsTracker.getInstance(this.activity);
        AnalyticsTracker.logEvent("game_resume_button_clicked");
    }
}
