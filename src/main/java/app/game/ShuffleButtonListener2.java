/*
 * Handles the shuffle button of ScrambleGameFragment2. With the parent layout disabled, it
 * shuffles shuffledLetters in place and writes each letter into the answer view at the same index.
 * It then shows the shuffle message, re-enables the layout, refreshes the rounded score and logs
 * the click.
 */
package app.game;

import android.view.View;
import app.analytics.Analytics;

import app.subscription.SubscriptionManager;

import java.util.Collections;

public final class ShuffleButtonListener2 implements View.OnClickListener {
    public final ScrambleGameFragment2 owner;

    public ShuffleButtonListener2(ScrambleGameFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View currentView) {
        SubscriptionManager.disableViewGroup(owner.parentLayout);

        Collections.shuffle(owner.shuffledLetters);
        // The loop indexes answerViews by each letter's position, so answerViews needs at least as
        // many entries as shuffledLetters.
        for (int letterIndex = 0; letterIndex < owner.shuffledLetters.size(); letterIndex++) {
            owner.actionBarActivity.setTextWithFontIfEnabled(owner.activity, owner.answerViews[letterIndex], owner.shuffledLetters.get(letterIndex));
        }
        SubscriptionManager.showShortToast(owner.activity, owner.translations.get("msgOnShuffle"));

        SubscriptionManager.enableViewGroup(owner.parentLayout);

        owner.scoreView.setText("" + Math.round(owner.scoreTracker.getScore()));

        Analytics.logEvent(owner.activity, "game_shuffle_button_clicked");
    }
}
