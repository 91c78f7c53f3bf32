/*
 * Starts the game's speech recognizer listening with the game's recognizer intent each time it
 * runs, after logging the run. The recognizer is fetched when run, and nothing starts if it is
 * null.
 */
package app.listeners;

import android.speech.SpeechRecognizer;
import android.util.Log;

import com.seltavik.ld.lang.activity.AudioSpeechGame;

public final class SpeechStartRunnable22 implements Runnable {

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

    public SpeechStartRunnable22(AudioSpeechGame game) {
        this.game = game;
    }
}
