/*
 * Toggles the fragment's soundOn flag on each click, swaps the sound button's background to the
 * matching on or off drawable, and logs an analytics event.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.util.DrawableUtils;
import com.ma.ldlang.europe2.R;

public final class SoundToggleListener implements android.view.View.OnClickListener {
    public final ImageMatchPracticeFragment imageMatchPracticeFragment;

    @Override
    public final void onClick(View view) {
        if(imageMatchPracticeFragment.soundOn){
            imageMatchPracticeFragment.soundOn = false;
            imageMatchPracticeFragment.soundButton.setBackground(DrawableUtils.getDrawable(imageMatchPracticeFragment.activity.getBaseContext(), R.drawable.btn_sound_off));
        }else{
            imageMatchPracticeFragment.soundOn = true;
            imageMatchPracticeFragment.soundButton.setBackground(DrawableUtils.getDrawable(imageMatchPracticeFragment.activity.getBaseContext(), R.drawable.btn_sound_on));
        }
        // The event is logged on every click, whichever state the toggle ends in.
        Analytics.logEvent(imageMatchPracticeFragment.activity, "game_sound_button_clicked");
    }

    public SoundToggleListener(ImageMatchPracticeFragment imagematchpracticefragment) {
        imageMatchPracticeFragment = imagematchpracticefragment;
    }
}
