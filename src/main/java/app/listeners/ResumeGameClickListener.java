/*
 * Resumes a paused audio game. It hides the overlay, the paused view and the resume button, then
 * clears the paused flag and re-enables the controls in the parent layout. Finally it logs a
 * resume event to analytics.
 */
package app.listeners;

import android.view.View;
import app.analytics.AnalyticsTracker;

import app.subscription.SubscriptionManager;
import com.seltavik.ld.lang.activity.AudioGameSample1;

public final class ResumeGameClickListener implements View.OnClickListener {

    public final AudioGameSample1 game;

    @Override
    public final void onClick(View view) {
        this.game.transparentOverlay.setVisibility(View.INVISIBLE);
        this.game.pausedView.setVisibility(View.INVISIBLE);
        this.game.resumeButton.setVisibility(View.INVISIBLE);
        this.game.paused = false;
        SubscriptionManager.enableViewGroup(this.game.parentLayout);
        AnalyticsTracker.getInstance(this.game).logEvent("game_resume_button_clicked");
    }

    public ResumeGameClickListener(AudioGameSample1 audioGameSample1) {
        this.game = audioGameSample1;
    }
}
