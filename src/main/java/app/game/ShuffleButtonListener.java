/*
 * Reshuffles the letters of a ScrambleGameFragment in place and rewrites each letter view in the
 * new order while input is locked. It then shows the msgOnShuffle label as a toast, unlocks the
 * layout, refreshes the rounded score and logs the click.
 */
package app.game;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;
import com.seltavik.ld.lang.activity.ActionBarHomeActivity;

import java.util.Collections;

public final class ShuffleButtonListener
  implements View.OnClickListener
{
  public final ScrambleGameFragment owner;

  public ShuffleButtonListener(ScrambleGameFragment paramScrambleGameFragment)
  {
    this.owner = paramScrambleGameFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    SubscriptionManager.disableViewGroup(owner.parentLayout);
    Collections.shuffle(owner.shuffledLetters);
    // The loop runs over shuffledLetters, so letterViews must hold at least that many views; after
    // the shuffle, view i gets letter i.
    for (int i = 0; i < owner.shuffledLetters.size(); i++)
    {
      Activity localActivity = owner.hostActivity;
      TextView localTextView = owner.letterViews[i];
      String str = owner.shuffledLetters.get(i);
      ActionBarHomeActivity.setTextWithFontIfEnabled(localActivity, localTextView, str);
    }
    SubscriptionManager.showShortToast(owner.hostActivity, owner.labels.get("msgOnShuffle"));
    SubscriptionManager.enableViewGroup(owner.parentLayout);
    // The score is rounded for display, so 12.5 shows as 13.
    owner.scoreView.setText("" + Math.round(owner.scoreTracker.getScore()));
    Analytics.logEvent(owner.hostActivity, "game_shuffle_button_clicked");
  }
}
