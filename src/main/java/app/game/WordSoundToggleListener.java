/*
 * Flips WarWordGameFragment2's soundEnabled flag on each tap and logs a
 * "game_sound_button_clicked" event. It also sets the sound button's background to the drawable
 * for the new state, loaded through DrawableUtils with the activity's base context.
 */
package app.game;

import android.content.Context;
import android.view.View;

import com.ma.ldlang.europe2.R;
import app.analytics.Analytics;

import app.util.DrawableUtils;

public final class WordSoundToggleListener implements View.OnClickListener {
   public final WarWordGameFragment2 screen;

   public WordSoundToggleListener(WarWordGameFragment2 screen) {
      this.screen = screen;
   }

   @Override
   public final void onClick(View view) {
      WarWordGameFragment2 fragment = this.screen;
      View button;
      Context context;
      int drawableId;
      // The drawable follows the new value: turning sound off shows btn_sound_off and turning it
      // on shows btn_sound_on.
      if (fragment.soundEnabled) {
         fragment.soundEnabled = false;
         button = fragment.soundButton;
         context = fragment.activity.getBaseContext();
         drawableId = R.drawable.btn_sound_off;
      } else {
         fragment.soundEnabled = true;
         button = fragment.soundButton;
         context = fragment.activity.getBaseContext();
         drawableId = R.drawable.btn_sound_on;
      }

      button.setBackground(DrawableUtils.getDrawable(context, drawableId));
      Analytics.logEvent(this.screen.activity, "game_sound_button_clicked");
   }
}
