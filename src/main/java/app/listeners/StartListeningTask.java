/*
 * Runnable that starts speech recognition on the search activity's recognizer, using the
 * activity's stored intent.
 */
package app.listeners;

import android.speech.SpeechRecognizer;
import android.util.Log;

import com.seltavik.ld.lang.activity.SearchActivity;

public final class StartListeningTask implements Runnable {
    public final SearchActivity activity;

    @Override
    public final void run() {
        Log.d("Handler", "Running Handler");
        SpeechRecognizer recognizer = activity.speechRecognizer;
        // The recognizer is read when the task runs and skipped if null, so a task posted earlier
        // does nothing if the activity has no recognizer by then.
        if (recognizer != null) {
            recognizer.startListening(activity.speechIntent);
        }
    }

    public StartListeningTask(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }
}
