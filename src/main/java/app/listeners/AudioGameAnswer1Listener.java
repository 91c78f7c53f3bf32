/*
 * Click handler for the second answer option. It compares options.get(1) with the current
 * question's audio file name. A match shows the right-answer box and text on label 1 and calls
 * AudioGameSample2.onMatchFound. A miss shows the wrong-answer box, disables label 1 and calls
 * onMatchNotFound. The options list needs at least two entries.
 */
package app.listeners;

import android.view.View;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.AudioGameSample2;
import com.ma.ldlang.europe2.R;

import java.util.ArrayList;

import app.util.DrawableUtils;

public final class AudioGameAnswer1Listener implements View.OnClickListener {
    public final AudioGameSample2 activity;
    public final ArrayList options;

    public AudioGameAnswer1Listener(AudioGameSample2 activity, ArrayList options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public final void onClick(View v) {
        // The check is by reference (==), so equal text held in a different String object counts
        // as a miss.
        if (this.options.get(1) == this.activity.currentQuestion.audioFileName) {
            activity.optionLabels[1].setBackground(DrawableUtils.getDrawable(activity, R.drawable.right_answer_box));
            activity.optionLabels[1].setTextColor(activity.getResources().getColor(R.color.white));
            ActionBarHomeActivity.setTextWithFont(activity, activity.optionLabels[1], activity.labels.get("lblAudioGameRightAnswer"));
            AudioGameSample2.onMatchFound(activity);
        } else {
            // Captured before the label is disabled below, so the flag passed on is 1 on a
            // still-enabled label and 0 otherwise.
            int isSecondOptionEnabled = activity.optionLabels[1].isEnabled() ? 1 : 0;
            activity.optionLabels[1].setBackgroundResource(R.drawable.wrong_answer_box);
            activity.optionLabels[1].setTextColor(activity.getResources().getColor(R.color.white));
            ActionBarHomeActivity.setTextWithFont(activity, activity.optionLabels[1], activity.labels.get("lblAudioGameWrongButton"));
            activity.optionLabels[1].setEnabled(false);
            AudioGameSample2.onMatchNotFound(activity, isSecondOptionEnabled);
        }
    }
}
