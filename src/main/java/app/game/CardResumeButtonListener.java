/*
 * Resumes a paused WarWordGameFragment2 round by hiding the overlay, paused text and resume
 * button, clearing the shared paused flag and re-enabling the content layout, which reverses
 * CardPauseButtonListener.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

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
    // Visibility 4 is View.INVISIBLE, so the hidden views keep their layout space.
    owner.overlayImage.setVisibility(4);
    owner.pausedText.setVisibility(4);
    owner.resumeButton.setVisibility(4);
    owner.paused = false;
    SubscriptionManager.enableViewGroup(owner.contentLayout);
    Analytics.logEvent(owner.activity, "game_resume_button_clicked");
  }
}
