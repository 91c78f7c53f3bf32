/*
 * Resume click handler that hides the pause overlay, the paused text and the resume button, clears
 * the loading flag and re-enables input before logging an analytics event.
 */
package app.game;

import android.view.View;

import app.subscription.SubscriptionManager;
import app.analytics.Analytics;


public final class ResumeButtonListener2 implements View.OnClickListener {
    public final WarWordGameFragment fragment;

    public ResumeButtonListener2(WarWordGameFragment warWordGameFragment) {
        this.fragment = warWordGameFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.ivTransparent.setVisibility(View.INVISIBLE);
        this.fragment.tvPaused.setVisibility(View.INVISIBLE);
        this.fragment.btnResume.setVisibility(View.INVISIBLE);
        // Clearing loading and re-enabling llParent together restores the game to an interactive
        // state.
        this.fragment.loading = false;
        SubscriptionManager.enableViewGroup(this.fragment.llParent);
        Analytics.logEvent(this.fragment.activity, "game_resume_button_clicked");
    }
}
