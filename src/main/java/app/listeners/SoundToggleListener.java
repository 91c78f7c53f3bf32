/*
 * Flips AudioGameSample2's soundEnabled flag on each click, swaps the sound button's background to
 * the matching image and logs an analytics event.
 */
package app.listeners;

import android.view.View;
import androidx.core.content.ContextCompat;

import com.seltavik.ld.lang.activity.AudioGameSample2;
import com.ma.ldlang.europe2.R;
import app.analytics.AnalyticsTracker;

public final class SoundToggleListener implements View.OnClickListener {
    public final AudioGameSample2 activity;

    public SoundToggleListener(final AudioGameSample2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AudioGameSample2 activity = this.activity;
        // The flag and the drawable change together, so the image always shows the new state.
        // Enabled becomes disabled with the off image, and disabled becomes enabled with the on
        // image.
        if (activity.soundEnabled) {
            activity.soundEnabled = false;
            activity.soundOnButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_sound_off));
        } else {
            activity.soundEnabled = true;
            activity.soundOnButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_sound_on));
        }
        AnalyticsTracker.getInstance(this.activity);
        AnalyticsTracker.logEvent("game_sound_button_clicked");
    }
}
