package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

public final class ResumeButtonListener
  implements View.OnClickListener
{
  public final ImageMatchFragment owner;

  public ResumeButtonListener(ImageMatchFragment paramImageMatchFragment)
  {
    this.owner = paramImageMatchFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    owner.pauseLayout.setVisibility(4);
    owner.pauseBackground.setVisibility(4);
    // Play restarts only when loadState is 1; otherwise the pause views hide but input stays
    // locked and no timer starts.
    if (owner.loadState == 1)
    {
      owner.isPaused = false;
      owner.timerRunning = true;
      owner.startTimer(true);
      SubscriptionManager.enableViewGroup(owner.parentLayout);
    }
    Analytics.logEvent(owner.activity, "game_resume_button_clicked");
  }
}
