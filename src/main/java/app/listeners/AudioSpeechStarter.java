/*
 * Runnable that asks the recognizer held by an AudioSpeechGame to start listening with the game's
 * recognizerIntent, and does nothing but log when no recognizer is set.
 */
package app.listeners;

import android.speech.SpeechRecognizer;
import android.util.Log;

import com.seltavik.ld.lang.activity.AudioSpeechGame;

/**
 * Starts listening with the speech recognizer of an AudioSpeechGame, if it has one.
 */
public class AudioSpeechStarter implements Runnable {
    public final AudioSpeechGame game;

    public AudioSpeechStarter(AudioSpeechGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        Log.d("Handler", "Running Handler");
        AudioSpeechGame game = this.game;
        SpeechRecognizer speechRecognizer = game.recognizer;
        // The recognizer is read when run() executes, not at construction, so a recognizer cleared
        // in the meantime is skipped.
        if (speechRecognizer != null) {
            speechRecognizer.startListening(game.recognizerIntent);
        }
    }
}
