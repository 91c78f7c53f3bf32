package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

/**
 * Resumes the card game with no loadState check; 4 is View.INVISIBLE, so the views keep their
 * layout space.
 */
public final class CardResumeButtonListener
  implements View.OnClickListener
{
  public final WarWordGameFragment2 owner;

  public CardResumeButtonListener(WarWordGameFragment2 paramWarWordGameFragment2)
  {
    this.owner = paramWarWordGameFragment2;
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
