/*
 * Pauses a WarWordGameFragment2 round when clicked by locking input and showing the pause overlay
 * and resume button; CardResumeButtonListener reverses each of these steps.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

public final class CardPauseButtonListener
  implements View.OnClickListener
{
  public final WarWordGameFragment2 owner;

  public CardPauseButtonListener(WarWordGameFragment2 paramWarWordGameFragment2)
  {
    this.owner = paramWarWordGameFragment2;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The whole content layout is disabled first, so answer taps cannot reach the game while it is
    // paused.
    SubscriptionManager.disableViewGroup(owner.contentLayout);
    owner.paused = true;
    owner.overlayImage.setVisibility(View.VISIBLE);
    owner.resumeButton.setVisibility(View.VISIBLE);
    Analytics.logEvent(owner.activity, "game_pause_button_clicked");
  }
}
