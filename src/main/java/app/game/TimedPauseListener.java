/*
 * Handles the pause button of TextImagesGameFragment. It disables layoutParent, sets inputLocked,
 * shows the transparent overlay and the resume button, and logs a pause analytics event.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

public final class TimedPauseListener implements View.OnClickListener {
    public final TextImagesGameFragment owner;

    public TimedPauseListener(TextImagesGameFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        SubscriptionManager.disableViewGroup(owner.layoutParent);
        owner.inputLocked = true;
        owner.transparentView.setVisibility(View.VISIBLE);
        owner.resumeButton.setVisibility(View.VISIBLE);
        Analytics.logEvent(owner.activity, "game_pause_button_clicked");
    }
}
