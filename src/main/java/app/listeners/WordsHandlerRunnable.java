/*
 * When run, restarts speech listening for the words selection activity with the activity's own
 * speechIntent, and does nothing while the recognizer is null.
 */
package app.listeners;

import android.speech.SpeechRecognizer;
import android.util.Log;

import com.seltavik.ld.lang.activity.WordsSelectionActivity;

public final class WordsHandlerRunnable implements Runnable {

	public final WordsSelectionActivity activity;

	@Override
	public final void run() {
		Log.d("Handler", "Running Handler");
		// The field is read once into a local, so the null check and the call use the same
		// recognizer.
		SpeechRecognizer speechRecognizer = activity.speechRecognizer;
		if (speechRecognizer != null) {
			speechRecognizer.startListening(activity.speechIntent);
		}
	}

	public WordsHandlerRunnable(WordsSelectionActivity activity) {
		super();
		this.activity = activity;
	}
}
