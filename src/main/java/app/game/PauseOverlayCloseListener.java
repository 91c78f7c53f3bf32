package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

/**
 * Resumes the scramble game with no loadState check; 4 is View.INVISIBLE, so the views keep their
 * layout space.
 */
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
    owner.pauseLayout.setVisibility(4);
    owner.overlayView.setVisibility(4);
    owner.pauseBackground.setVisibility(4);
    owner.isPaused = false;
    SubscriptionManager.enableViewGroup(owner.parentLayout);
    Analytics.logEvent(owner.activity, "game_resume_button_clicked");
  }
}
