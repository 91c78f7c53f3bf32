package app.listeners;

import android.speech.SpeechRecognizer;
import android.util.Log;

import com.seltavik.ld.lang.activity.SearchActivity;

/**
 * Starts listening again with the speech recognizer of a SearchActivity, if it has one.
 */
public class SearchSpeechRestarter implements Runnable {
    public final SearchActivity activity;

    public SearchSpeechRestarter(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("Handler", "Running Handler");
        SearchActivity activity = this.activity;
        SpeechRecognizer speechRecognizer = activity.speechRecognizer;
        if (speechRecognizer != null) {
            speechRecognizer.startListening(activity.speechIntent);
        }
    }
}
