/*
 * Click handler for the first answer option of the audio game. It checks whether option 0 is the
 * current question's audio file name. On a match, label 0 gets the right-answer box and text, and
 * AudioGameSample2.onMatchFound is called. Otherwise the label gets the wrong-answer box and text,
 * is disabled, and onMatchNotFound is called. The options list needs at least one entry.
 */
package app.listeners;

import android.view.View;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.AudioGameSample2;
import com.ma.ldlang.europe2.R;

import java.util.ArrayList;

import app.util.DrawableUtils;

public final class AudioGameAnswer0Listener implements View.OnClickListener {
    public final AudioGameSample2 activity;
    public final ArrayList options;

    public AudioGameAnswer0Listener(AudioGameSample2 activity, ArrayList options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public final void onClick(View v) {
        // The test compares references with ==, so it holds only when options.get(0) is the very
        // same object as currentQuestion.audioFileName.
        if (this.options.get(0) == this.activity.currentQuestion.audioFileName) {
            activity.optionLabels[0].setBackground(DrawableUtils.getDrawable(activity, R.drawable.right_answer_box));
            activity.optionLabels[0].setTextColor(activity.getResources().getColor(R.color.white));
            ActionBarHomeActivity.setTextWithFont(activity, activity.optionLabels[0], activity.labels.get("lblAudioGameRightAnswer"));
            AudioGameSample2.onMatchFound(activity);
        } else {
            // The enabled state is read before setEnabled(false) below, so onMatchNotFound gets 1
            // if the label was still enabled and 0 if it was not.
            int isFirstOptionEnabled = activity.optionLabels[0].isEnabled() ? 1 : 0;
            activity.optionLabels[0].setBackground(DrawableUtils.getDrawable(activity, R.drawable.wrong_answer_box));
            activity.optionLabels[0].setTextColor(activity.getResources().getColor(R.color.white));
            ActionBarHomeActivity.setTextWithFont(activity, activity.optionLabels[0], activity.labels.get("lblAudioGameWrongButton"));
            activity.optionLabels[0].setEnabled(false);
            AudioGameSample2.onMatchNotFound(activity, isFirstOptionEnabled);
        }
    }
}
