/*
 * Runnable that starts the words activity's speech recognizer with the activity's stored intent.
 */
package app.listeners;

import android.speech.SpeechRecognizer;
import android.util.Log;

import com.seltavik.ld.lang.activity.WordsActivity;

public final class WordsListeningTask implements Runnable {
    public final WordsActivity activity;

    @Override
    public final void run() {
        Log.d("Handler", "Running Handler");
        SpeechRecognizer recognizer = activity.recognizer;
        // The recognizer is read when the task runs and skipped if null, so nothing starts when
        // the activity holds none.
        if (recognizer != null) {
            recognizer.startListening(activity.intent);
        }
    }

    public WordsListeningTask(WordsActivity wordsActivity) {
        this.activity = wordsActivity;
    }
}
