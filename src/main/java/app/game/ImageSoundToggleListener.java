/*
 * Flips ImageQuizFragment's soundOn flag on each tap and logs a "game_sound_button_clicked" event.
 * It also sets the sound button's background to the matching drawable, loaded through
 * DrawableUtils with the activity's base context.
 */
package app.game;

import android.content.Context;
import android.view.View;

import com.ma.ldlang.europe2.R;
import app.analytics.Analytics;

import app.util.DrawableUtils;

public final class ImageSoundToggleListener implements View.OnClickListener {
   public final ImageQuizFragment screen;

   public ImageSoundToggleListener(ImageQuizFragment screen) {
      this.screen = screen;
   }

   @Override
   public final void onClick(View view) {
      ImageQuizFragment fragment = this.screen;
      View button;
      Context context;
      int drawableId;
      // The drawable shows the new state: switching off picks btn_sound_off and switching on picks
      // btn_sound_on.
      if (fragment.soundOn) {
         fragment.soundOn = false;
         button = fragment.soundButton;
         context = fragment.activity.getBaseContext();
         drawableId = R.drawable.btn_sound_off;
      } else {
         fragment.soundOn = true;
         button = fragment.soundButton;
         context = fragment.activity.getBaseContext();
         drawableId = R.drawable.btn_sound_on;
      }

      button.setBackground(DrawableUtils.getDrawable(context, drawableId));
      Analytics.logEvent(this.screen.activity, "game_sound_button_clicked");
   }
}
