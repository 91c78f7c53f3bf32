/*
 * When run, logs the run and starts speech listening on the search screen with the activity's
 * speech intent. The recognizer is read at run time rather than at construction, so later changes
 * are seen, and a null one is skipped.
 */
package app.listeners;

import android.speech.SpeechRecognizer;
import android.util.Log;

import com.seltavik.ld.lang.activity.SearchActivity;

public final class SearchSpeechStartRunnable implements Runnable {

    public final SearchActivity activity;

    @Override
    public final void run() {
        Log.d("Handler", "Running Handler");
        SearchActivity activity = this.activity;
        SpeechRecognizer speechRecognizer = activity.speechRecognizer;
        if (speechRecognizer != null) {
            speechRecognizer.startListening(activity.speechIntent);
        }
    }

    public SearchSpeechStartRunnable(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }
}
