/*
 * Starts speech recognition for the words selection screen when run, using the activity's
 * recognizer and intent.
 */
package app.listeners;

import android.speech.SpeechRecognizer;
import android.util.Log;

import com.seltavik.ld.lang.activity.WordsSelectionActivity;

public final class SpeechStartRunnable implements Runnable {
    public final WordsSelectionActivity activity;

    @Override
    public final void run() {
        Log.d("Handler", "Running Handler");
        SpeechRecognizer recognizer = activity.speechRecognizer;
        // The recognizer field is read at run time, so if it is null at that moment, listening is
        // skipped.
        if (recognizer != null) {
            recognizer.startListening(activity.speechIntent);
        }
    }

    public SpeechStartRunnable(WordsSelectionActivity activity) {
        this.activity = activity;
    }
}
