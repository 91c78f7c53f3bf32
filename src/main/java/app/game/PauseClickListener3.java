/*
 * Pause-button handler for the word-guessing fragment. It disables the fragment's parent layout,
 * sets its paused flag, shows the transparent overlay and the resume button, and logs an analytics
 * event.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

public final class PauseClickListener3 implements android.view.View.OnClickListener {

    public final GuessWordFragment fragment;

    @Override
    public final void onClick(View v) {
        SubscriptionManager.disableViewGroup(fragment.parentLayout);
        fragment.paused = true;
        fragment.transparentImage.setVisibility(View.VISIBLE);
        fragment.resumeButton.setVisibility(View.VISIBLE);
        Analytics.logEvent(fragment.mActivity, "game_pause_button_clicked");
    }

    public PauseClickListener3(GuessWordFragment f) {
        fragment = f;
    }
}
