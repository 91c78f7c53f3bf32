/*
 * Resumes a paused ScrambleGameFragment by hiding the overlay, paused view and resume button,
 * clearing the paused flag and re-enabling the parent layout, which reverses
 * GamePauseButtonListener.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

public final class PauseOverlayCloseListener
  implements View.OnClickListener
{
  public final ScrambleGameFragment owner;

  public PauseOverlayCloseListener(ScrambleGameFragment paramScrambleGameFragment)
  {
    this.owner = paramScrambleGameFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Visibility 4 is View.INVISIBLE, so layout space is kept.
    owner.transparentOverlay.setVisibility(4);
    owner.pausedView.setVisibility(4);
    owner.resumeButton.setVisibility(4);
    owner.paused = false;
    SubscriptionManager.enableViewGroup(owner.parentLayout);
    Analytics.logEvent(owner.hostActivity, "game_resume_button_clicked");
  }
}
