/*
 * Pauses a ScrambleGameFragment round by disabling its parent layout to block input, setting the
 * paused flag, and showing the overlay and resume button; PauseOverlayCloseListener reverses these
 * steps.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

public final class GamePauseButtonListener
  implements View.OnClickListener
{
  public final ScrambleGameFragment owner;

  public GamePauseButtonListener(ScrambleGameFragment paramScrambleGameFragment)
  {
    this.owner = paramScrambleGameFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    SubscriptionManager.disableViewGroup(owner.parentLayout);
    owner.paused = true;
    owner.transparentOverlay.setVisibility(View.VISIBLE);
    owner.resumeButton.setVisibility(View.VISIBLE);
    Analytics.logEvent(owner.hostActivity, "game_pause_button_clicked");
  }
}
