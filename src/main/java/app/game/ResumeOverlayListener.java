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
    owner.pauseLayout.setVisibility(4);
    owner.overlayView.setVisibility(4);
    owner.pauseBackground.setVisibility(4);
    // Input unlocks only when loadState is 1; before that the pause views hide but controls stay
    // disabled.
    if (owner.loadState == 1)
    {
      owner.isPaused = false;
      SubscriptionManager.enableViewGroup(owner.parentLayout);
    }
    Analytics.logEvent(owner.activity, "game_resume_button_clicked");
  }
}
