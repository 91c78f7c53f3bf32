/*
 * When run, logs the run and starts listening on the game's speech recognizer with its recognizer
 * intent. The recognizer is read at run time, and a null recognizer is skipped.
 */
package app.listeners;

import android.speech.SpeechRecognizer;
import android.util.Log;

import com.seltavik.ld.lang.activity.AudioSpeechGame;

public final class SpeechStartRunnable1 implements Runnable {

    public final AudioSpeechGame game;

    @Override
    public final void run() {
        Log.d("Handler", "Running Handler");
        AudioSpeechGame game = this.game;
        SpeechRecognizer recognizer = game.recognizer;
        if (recognizer != null) {
            recognizer.startListening(game.recognizerIntent);
        }
    }

    public SpeechStartRunnable1(AudioSpeechGame game) {
        this.game = game;
    }
}
