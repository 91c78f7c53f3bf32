/*
 * Handles the pause button of WarWordGameFragment. It disables llParent, sets loading to true,
 * shows the transparent image and the resume button, and logs a pause analytics event.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

public final class SimplePauseListener implements View.OnClickListener {
    public final WarWordGameFragment owner;

    public SimplePauseListener(WarWordGameFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        SubscriptionManager.disableViewGroup(owner.llParent);
        owner.loading = true;
        owner.ivTransparent.setVisibility(View.VISIBLE);
        owner.btnResume.setVisibility(View.VISIBLE);
        Analytics.logEvent(owner.activity, "game_pause_button_clicked");
    }
}
