/*
 * When run, logs the run and restarts listening on the WordsSelectionActivity's speech recognizer
 * with its speechIntent. Nothing happens if the recognizer is null.
 */
package app.listeners;

import android.util.Log;

import com.seltavik.ld.lang.activity.WordsSelectionActivity;

public final class StartListeningRunnable implements Runnable {
    public final WordsSelectionActivity activity;

    public StartListeningRunnable(final WordsSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("Handler", "Running Handler");
        if (this.activity.speechRecognizer != null) {
            this.activity.speechRecognizer.startListening(this.activity.speechIntent);
        }
    }
}
