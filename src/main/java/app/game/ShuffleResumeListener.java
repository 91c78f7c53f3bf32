/*
 * Handles the resume button of ScrambleGameFragment2. It hides the overlay, the paused label and
 * the resume button, clears paused, and re-enables the parent layout with no stage check, then
 * logs a resume event.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

public final class ShuffleResumeListener implements View.OnClickListener {
    public final ScrambleGameFragment2 owner;

    public ShuffleResumeListener(ScrambleGameFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.transparentImage.setVisibility(View.INVISIBLE);
        owner.pausedView.setVisibility(View.INVISIBLE);
        owner.resumeButton.setVisibility(View.INVISIBLE);
        owner.paused = false;
        SubscriptionManager.enableViewGroup(owner.parentLayout);
        Analytics.logEvent(owner.activity, "game_resume_button_clicked");
    }
}
