/*
 * Skip button handler for an audio game. When selectedGameId is 6 it records the skipped question
 * as unanswered. It then disables the parent layout, adds the elapsed seconds to the running
 * total, cancels the timer, clears the time text and loads the next question.
 */
package app.listeners;

import android.view.View;

import com.seltavik.ld.lang.activity.AudioGameSample2;
import app.analytics.AnalyticsTracker;

import app.subscription.SubscriptionManager;

public final class SkipClickListener implements View.OnClickListener {
    public final AudioGameSample2 sample;

    public SkipClickListener(AudioGameSample2 audioGameSample2) {
        this.sample = audioGameSample2;
    }

    @Override
    public final void onClick(View view) {
        if (this.sample.selectedGameId == 6) {
            AudioGameSample2 audioGameSample2 = this.sample;
            AudioGameSample2 audioGameSample22 = audioGameSample2;
            // The entry has the form baseWord|audioFileName|false. It is inserted at the current
            // questionIndex, before that index is advanced below.
            audioGameSample2.details.add(audioGameSample22.questionIndex, this.sample.currentQuestion.baseWord + "|" + this.sample.currentQuestion.audioFileName + "|false");
        }
        SubscriptionManager.disableViewGroup(this.sample.parentLayout);
        AudioGameSample2 audioGameSample23 = this.sample;
        // The elapsed seconds are added to totalTime before the timer is cancelled and before
        // loadNextQuestion is called.
        audioGameSample23.totalTime += audioGameSample23.elapsedSeconds;
        audioGameSample23.timer.cancel();
        this.sample.timeText.setText("");
        this.sample.questionIndex++;
        this.sample.loadNextQuestion();
        AnalyticsTracker.getInstance(this.sample).logEvent("game_skip_button_clicked");
    }
}
