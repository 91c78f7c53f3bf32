/*
 * Logs under the tag "Handler", then restarts listening on the words screen's recognizer with its
 * saved intent. The null check makes it a no-op when no recognizer exists.
 */
package app.listeners;

import android.util.Log;

import com.seltavik.ld.lang.activity.WordsActivity;

public final class WordsSpeechRunnable implements Runnable {
    public final WordsActivity activity;

    public WordsSpeechRunnable(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Log.d("Handler", "Running Handler");
        var activity = this.activity;
        if (activity.recognizer != null) {
            activity.recognizer.startListening(activity.intent);
        }
    }


}
