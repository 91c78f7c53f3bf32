/*
 * Pauses a TextImageGameFragment round by locking gameLayout, setting timerPaused, and showing the
 * transparent overlay and resume button; ResumeOverlayListener hides them again.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

public final class TimerPauseButtonListener
  implements View.OnClickListener
{
  public final TextImageGameFragment owner;

  public TimerPauseButtonListener(TextImageGameFragment paramTextImageGameFragment)
  {
    this.owner = paramTextImageGameFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    SubscriptionManager.disableViewGroup(owner.gameLayout);
    owner.timerPaused = true;
    owner.transparentView.setVisibility(View.VISIBLE);
    owner.resumeButton.setVisibility(View.VISIBLE);
    Analytics.logEvent(owner.activity, "game_pause_button_clicked");
  }
}
