/*
 * Undoes PauseClickListener by hiding the overlay, the paused text and the resume button (value 4
 * is INVISIBLE), then logs a resume event. isBusy is cleared and parentLayout re-enabled only when
 * loadState is 1; otherwise input stays blocked.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

public final class ResumeClickListener implements View.OnClickListener {
   public final ImageQuizFragment screen;

   public ResumeClickListener(ImageQuizFragment screen) {
      this.screen = screen;
   }

   @Override
   public final void onClick(View view) {
      this.screen.transparentView.setVisibility(4);
      this.screen.pausedText.setVisibility(4);
      this.screen.resumeButton.setVisibility(4);
      ImageQuizFragment fragment = this.screen;
      if (fragment.loadState == 1) {
         fragment.isBusy = false;
         SubscriptionManager.enableViewGroup(fragment.parentLayout);
      }

      Analytics.logEvent(this.screen.activity, "game_resume_button_clicked");
   }
}
