/*
 * Handles the resume button of TextImagesGameFragment. It hides the overlay, the paused label and
 * the resume button, and logs a resume event.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

public final class TimedResumeListener implements View.OnClickListener {
    public final TextImagesGameFragment owner;

    public TimedResumeListener(TextImagesGameFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.transparentView.setVisibility(View.INVISIBLE);
        owner.pausedText.setVisibility(View.INVISIBLE);
        owner.resumeButton.setVisibility(View.INVISIBLE);
        // Input is unlocked and the layout re-enabled only when pendingLoads is 1; otherwise the
        // overlay goes away but the input stays locked.
        if(owner.pendingLoads == 1) {
            owner.inputLocked = false;
            SubscriptionManager.enableViewGroup(owner.layoutParent);
        }
        Analytics.logEvent(owner.activity, "game_resume_button_clicked");
    }
}
