package app.listeners;

import android.speech.SpeechRecognizer;
import android.util.Log;

import com.seltavik.ld.lang.activity.WordsActivity;

/**
 * Starts listening again with the speech recognizer of a WordsActivity, if it has one.
 */
public class WordsSpeechRestarter implements Runnable {
    public final WordsActivity activity;

    public WordsSpeechRestarter(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("Handler", "Running Handler");
        WordsActivity activity = this.activity;
        SpeechRecognizer speechRecognizer = activity.recognizer;
        if (speechRecognizer != null) {
            speechRecognizer.startListening(activity.intent);
        }
    }
}
