/*
 * Runnable that logs each run and starts WordsActivity's recognizer with the activity's intent;
 * with no recognizer, the run only logs.
 */
package app.listeners;

import android.util.Log;

import com.seltavik.ld.lang.activity.WordsActivity;

/**
 * Starts speech recognition in WordsActivity when a recognizer is present.
 */
public final class WordsSpeechStarter implements Runnable {
    public final WordsActivity activity;

    public WordsSpeechStarter(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("Handler", "Running Handler");
        if (activity.recognizer != null) {
            activity.recognizer.startListening(activity.intent);

        }
    }
}
