/*
 * Skip click handler that disables input, records the current question as answered false, advances
 * to the next question, refreshes the score text and loads the next question before logging an
 * analytics event.
 */
package app.game;

import android.view.View;

import app.subscription.SubscriptionManager;
import app.analytics.Analytics;


public final class SkipButtonListener3 implements View.OnClickListener {
    public final ScrambleGameFragment2 fragment;

    public SkipButtonListener3(ScrambleGameFragment2 scrambleGameFragment2) {
        this.fragment = scrambleGameFragment2;
    }

    @Override
    public final void onClick(View view) {
        SubscriptionManager.disableViewGroup(this.fragment.parentLayout);
        // The record is written at the old index, in question|word|false form, before the counter
        // moves on.
        this.fragment.details.set(this.fragment.currentQuestion, this.fragment.currentQuestionText + "|" + this.fragment.currentWord + "|false");
        ScrambleGameFragment2 scrambleGameFragment2 = this.fragment;
        // The increment must come before loadQuestion so that the following question is loaded
        // instead of the skipped one.
        scrambleGameFragment2.currentQuestion++;
        this.fragment.scoreView.setText("" + Math.round(scrambleGameFragment2.scoreTracker.getScore()));
        this.fragment.loadQuestion();
        Analytics.logEvent(this.fragment.activity, "game_skip_button_clicked");
    }
}
