/*
 * Resume handler for ImageMatchFragment. It always hides iv_line and btn_resume and logs an
 * analytics event, while the gated block below clears resumed, re-enables line drawing and the
 * options, and unlocks li_full.
 */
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
    owner.iv_line.setVisibility(4);
    owner.btn_resume.setVisibility(4);
    // Play restarts only when scoreNew is 1; otherwise the pause views hide but input stays
    // locked.
    if (owner.scoreNew == 1)
    {
      owner.resumed = false;
      owner.drawLineEnabled = true;
      // The options are enabled before li_full is unlocked.
      owner.setOptionsEnabled(true);
      SubscriptionManager.enableViewGroup(owner.li_full);
    }
    Analytics.logEvent(owner.activity, "game_resume_button_clicked");
  }
}
