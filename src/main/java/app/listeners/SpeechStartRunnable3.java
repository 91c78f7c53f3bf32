/*
 * Logs a handler message, then starts speech listening on the game's recognizer using its
 * recognizer intent. The recognizer is read when the runnable executes, and a null recognizer is
 * skipped.
 */
package app.listeners;

import android.speech.SpeechRecognizer;
import android.util.Log;

import com.seltavik.ld.lang.activity.AudioSpeechGame;

public final class SpeechStartRunnable3 implements Runnable {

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

    public SpeechStartRunnable3(AudioSpeechGame game) {
        this.game = game;
    }
}
