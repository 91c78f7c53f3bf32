/*
 * Pauses ImageQuizFragment's game by disabling parentLayout through SubscriptionManager and
 * setting isBusy. It makes the transparent overlay and the resume button visible (value 0 is
 * VISIBLE) and logs a pause event; ResumeClickListener reverses it.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

public final class PauseClickListener implements View.OnClickListener {
   public final ImageQuizFragment screen;

   public PauseClickListener(ImageQuizFragment screen) {
      this.screen = screen;
   }

   @Override
   public final void onClick(View view) {
      SubscriptionManager.disableViewGroup(this.screen.parentLayout);
      ImageQuizFragment fragment = this.screen;
      fragment.isBusy = true;
      fragment.transparentView.setVisibility(0);
      this.screen.resumeButton.setVisibility(0);
      Analytics.logEvent(this.screen.activity, "game_pause_button_clicked");
   }
}
