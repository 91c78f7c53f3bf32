/*
 * Resumes a paused image-match practice. It hides the overlay and the resume button, and only when
 * hintStep is 1 does it clear paused, set redrawing, and re-enable the options and the match
 * layout. The click is logged in every case.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

public final class LevelResumeClickListener implements View.OnClickListener {
    public final ImageMatchPracticeFragment levelFragment;

    public LevelResumeClickListener(ImageMatchPracticeFragment levelFragment) {
        this.levelFragment = levelFragment;
    }

    @Override
    public final void onClick(View view) {
        levelFragment.transparentView.setVisibility(View.INVISIBLE);
        levelFragment.resumeButton.setVisibility(View.INVISIBLE);
        // With any other hintStep the overlay still disappears, but paused and redrawing stay as
        // they were.
        if (levelFragment.hintStep == 1) {
            levelFragment.paused = false;
            levelFragment.redrawing = true;
            levelFragment.setOptionsEnabled(true);
            SubscriptionManager.enableViewGroup(levelFragment.matchLayout);
        }
        Analytics.logEvent(levelFragment.activity, "game_resume_button_clicked");
    }

}
