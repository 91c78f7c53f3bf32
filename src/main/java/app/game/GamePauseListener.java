/*
 * Handles the pause button of ImageQuizFragment2. It disables every view in the fragment's parent
 * layout, sets isPaused, shows the transparent overlay and the resume button, then logs a pause
 * analytics event.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

public final class GamePauseListener implements View.OnClickListener {
    public final ImageQuizFragment2 owner;

    public GamePauseListener(ImageQuizFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        SubscriptionManager.disableViewGroup(owner.parentLayout);
        owner.isPaused = true;
        owner.transparentView.setVisibility(View.VISIBLE);
        owner.resumeButton.setVisibility(View.VISIBLE);
        Analytics.logEvent(owner.activity, "game_pause_button_clicked");
    }
}
