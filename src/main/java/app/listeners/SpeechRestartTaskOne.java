/*
 * Runnable that logs a line and then restarts speech listening on the WordsSelectionActivity's
 * recognizer with the activity's speechIntent.
 */
package app.listeners;

import android.speech.SpeechRecognizer;
import android.util.Log;

import com.seltavik.ld.lang.activity.WordsSelectionActivity;

public final class SpeechRestartTaskOne implements Runnable {
    public final WordsSelectionActivity activity;

    public SpeechRestartTaskOne(WordsSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Log.d("Handler", "Running Handler");
        SpeechRecognizer speechRecognizer = this.activity.speechRecognizer;
        // If the recognizer field is null, the run does nothing past the log line.
        if (speechRecognizer != null) {
            speechRecognizer.startListening(this.activity.speechIntent);
        }
    }
}
