/*
 * Flips the soundFlag of an ImageMatchFragment on each click and sets the button background to the
 * matching on or off drawable, so the icon follows the flag. Every click, in either direction, is
 * logged to analytics.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import com.ma.ldlang.europe2.R;
import androidx.core.content.ContextCompat;

public final class LessonSoundToggleListener
  implements View.OnClickListener
{
  public final ImageMatchFragment owner;

  public LessonSoundToggleListener(ImageMatchFragment paramImageMatchFragment)
  {
    this.owner = paramImageMatchFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (owner.soundFlag)
    {
      owner.soundFlag = false;
      // The drawable is loaded through the activity's base context.
      owner.soundButton.setBackground(ContextCompat.getDrawable(owner.activity.getBaseContext(), R.drawable.btn_sound_off));
    }
    else
    {
      owner.soundFlag = true;
      owner.soundButton.setBackground(ContextCompat.getDrawable(owner.activity.getBaseContext(), R.drawable.btn_sound_on));
    }
    Analytics.logEvent(owner.activity, "game_sound_button_clicked");
  }
}
