/*
 * Resumes a paused word-match game. It hides the pause overlay and the resume button, and restores
 * play only when defaultCount is 1. The click is logged in every case.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

public final class GameResumeClickListener implements View.OnClickListener {
    public final WordMatchFragment gameFragment;

    public GameResumeClickListener(WordMatchFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    @Override
    public final void onClick(View view) {
        gameFragment.transparentImage.setVisibility(View.INVISIBLE);
        gameFragment.resumeButton.setVisibility(View.INVISIBLE);
        // With any other defaultCount the overlay still disappears, but paused, drawingMode and
        // the disabled controls are left unchanged.
        if (gameFragment.defaultCount == 1) {
            gameFragment.paused = false;
            gameFragment.drawingMode = true;
            gameFragment.setOptionsEnabled(true);
            SubscriptionManager.enableViewGroup(gameFragment.matchList);
        }
        Analytics.logEvent(gameFragment.activity, "game_resume_button_clicked");
    }

}
