/*
 * Logs under the tag "Handler", then starts the search screen's speech recognizer with its stored
 * intent. When the recognizer field is null, it logs and does nothing else.
 */
package app.listeners;

import android.util.Log;

import com.seltavik.ld.lang.activity.SearchActivity;

public final class SpeechStartRunnable2 implements Runnable {
    public final SearchActivity activity;

    public SpeechStartRunnable2(SearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void run() {
        Log.d("Handler", "Running Handler");
        var activity = this.activity;
        if (activity.speechRecognizer != null) {
            activity.speechRecognizer.startListening(activity.speechIntent);
        }
    }
}
