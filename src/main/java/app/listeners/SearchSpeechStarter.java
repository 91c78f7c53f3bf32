/*
 * Runnable that logs each run and starts SearchActivity's speech recognizer with its stored
 * intent; when the recognizer is null, the run only logs.
 */
package app.listeners;

import android.util.Log;

import com.seltavik.ld.lang.activity.SearchActivity;

/**
 * Starts speech recognition in SearchActivity when a recognizer is present.
 */
public final class SearchSpeechStarter implements Runnable {
    public final SearchActivity activity;

    public SearchSpeechStarter(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("Handler", "Running Handler");
        if (activity.speechRecognizer != null) {
            activity.speechRecognizer.startListening(activity.speechIntent);
        }
    }
}
