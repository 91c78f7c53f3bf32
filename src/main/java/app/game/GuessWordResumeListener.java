package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

/**
 * Resume button of the guess-the-word practice game: undoes PauseClickListener3 by hiding the pause
 * overlay, clearing paused and re-enabling the layout.
 */
public final class GuessWordResumeListener implements View.OnClickListener {
    public final GuessWordFragment fragment;

    public GuessWordResumeListener(GuessWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.transparentImage.setVisibility(View.INVISIBLE);
        fragment.pausedText.setVisibility(View.INVISIBLE);
        fragment.resumeButton.setVisibility(View.INVISIBLE);
        fragment.paused = false;
        Analytics.logEvent(fragment.mActivity, "game_resume_button_clicked");
        SubscriptionManager.enableViewGroup(fragment.parentLayout);
    }
}
