/*
 * Resume handler for TextImageGameFragment. It hides the transparent overlay, paused view and
 * resume button shown by TimerPauseButtonListener; clearing timerPaused and unlocking gameLayout
 * happen only in the gated block below.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

public final class ResumeOverlayListener
  implements View.OnClickListener
{
  public final TextImageGameFragment owner;

  public ResumeOverlayListener(TextImageGameFragment paramTextImageGameFragment)
  {
    this.owner = paramTextImageGameFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    owner.transparentView.setVisibility(4);
    owner.pausedView.setVisibility(4);
    owner.resumeButton.setVisibility(4);
    // Input unlocks only when optionLoadFlag is 1; before that the pause views hide but controls stay
    // disabled.
    if (owner.optionLoadFlag == 1)
    {
      // timerPaused is the flag that TimerPauseButtonListener sets when pausing.
      owner.timerPaused = false;
      SubscriptionManager.enableViewGroup(owner.gameLayout);
    }
    Analytics.logEvent(owner.activity, "game_resume_button_clicked");
  }
}
