/*
 * Handles the resume button of ImageQuizFragment2. It hides the overlay, the paused label and the
 * resume button, conditionally unpauses play, and logs a resume analytics event.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

public final class GameResumeListener implements View.OnClickListener {
    public final ImageQuizFragment2 owner;

    public GameResumeListener(ImageQuizFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.transparentView.setVisibility(View.INVISIBLE);
        owner.pausedText.setVisibility(View.INVISIBLE);
        owner.resumeButton.setVisibility(View.INVISIBLE);
        // Play is unpaused and the layout re-enabled only when imageStage is 1; for any other
        // stage the overlay disappears but isPaused stays true and the layout stays disabled.
        if (owner.imageStage == 1) {
            owner.isPaused = false;
            SubscriptionManager.enableViewGroup(owner.parentLayout);
        }
        Analytics.logEvent(owner.activity, "game_resume_button_clicked");
    }
}
