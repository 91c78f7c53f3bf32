/*
 * Handles a time-delay button click. It sets hasAudio on the shared TurboPlayer and logs an
 * analytics event, then calls the ItemListAdapter's show with the clicked view. Finally it expands
 * the arrow and shows the pitch control on the player's audio controller.
 */
package app.listeners;

import android.view.View;
import app.analytics.AnalyticsTracker;

import app.ui.ItemListAdapter;

public final class TurboPlayClickListener implements View.OnClickListener {
    public final ItemListAdapter clickAction;
    public final TurboPlayer state;

    public TurboPlayClickListener(final TurboPlayer state, final ItemListAdapter clickAction) {
        this.state = state;
        this.clickAction = clickAction;
    }

    @Override
    public void onClick(View view) {
        this.state.hasAudio = true;
        AnalyticsTracker.getInstance(this.state.activity);
        AnalyticsTracker.logEvent("user_action", "turboplay_from_potpurri", "time_delay_button_clicked");
        this.clickAction.show(view);
        System.out.println(this.state.startRow);
        this.state.audioController.setArrowExpanded(true);
        this.state.audioController.setPitchVisible(true);
    }
}
