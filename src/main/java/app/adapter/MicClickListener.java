/*
 * Handles the microphone button on a WordsAdapter row. Outside search mode, a word whose unlocked
 * value is not 1 opens the locked dialog instead. Otherwise the tap is logged, and the stored
 * call_to_listener preference decides whether to start speech input for the word's translation or
 * to cancel the running listener.
 */
package app.adapter;

import android.view.View;
import app.analytics.AnalyticsTracker;

import app.model.WordItem2;

public final class MicClickListener implements View.OnClickListener {
    public final WordsAdapter owner;
    public final WordItem2 word;
    public final WordsAdapter.WordViewHolder holder;

    public MicClickListener(WordsAdapter owner, WordItem2 word,
                            WordsAdapter.WordViewHolder holder) {
        this.owner = owner;
        this.word = word;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (!owner.isSearchMode && word.unlocked != 1) {
            WordsAdapter.showLockedDialog(owner);
        } else {
            AnalyticsTracker.getInstance(owner.context).getClass();
            AnalyticsTracker.trackEvent("user_action", "microphone_button_clicked", "from_words_detail");
            // The flag is false before the first tap and after a cancel, so taps alternate: one
            // starts listening and stores true, the next cancels and stores false.
            if (!owner.prefs.getBoolean("call_to_listener", false)) {
                System.out.println("error msg callback.askInputToUserAudio ");
                owner.wordCategory.askInputToUserAudio(holder.insideImage, word.translation);
                // commit writes synchronously, so the next tap already reads the new value.
                owner.prefsEditor.putBoolean("call_to_listener", true).commit();
            } else {
                System.out.println("error msg callback.cancelListener ");
                owner.wordCategory.cancelListener();
                owner.prefsEditor.putBoolean("call_to_listener", false).commit();
            }
        }
    }
}
