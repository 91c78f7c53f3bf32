/*
 * Handles the pause button of ScrambleGameFragment2. It disables the parent layout, sets paused,
 * shows the transparent image and the resume button, and logs a pause analytics event.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

public final class ShufflePauseListener implements View.OnClickListener {
    public final ScrambleGameFragment2 owner;

    public ShufflePauseListener(ScrambleGameFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        SubscriptionManager.disableViewGroup(owner.parentLayout);
        owner.paused = true;
        owner.transparentImage.setVisibility(View.VISIBLE);
        owner.resumeButton.setVisibility(View.VISIBLE);
        Analytics.logEvent(owner.activity, "game_pause_button_clicked");
    }
}
