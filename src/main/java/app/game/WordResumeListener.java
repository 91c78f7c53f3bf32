/*
 * Handles the resume button of GuessWordFragment2. It hides the overlay, the paused label and the
 * resume button, always clears stopped, logs a resume event and re-enables the parent layout.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

public final class WordResumeListener implements View.OnClickListener {
    public final GuessWordFragment2 owner;

    public WordResumeListener(GuessWordFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.transparentImage.setVisibility(View.INVISIBLE);
        owner.pausedView.setVisibility(View.INVISIBLE);
        owner.resumeButton.setVisibility(View.INVISIBLE);
        owner.stopped = false;
        Analytics.logEvent(owner.activity, "game_resume_button_clicked");
        SubscriptionManager.enableViewGroup(owner.parentLayout);
    }
}
