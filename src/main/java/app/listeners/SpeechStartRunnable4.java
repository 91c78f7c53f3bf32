/*
 * On each run, logs the run and starts speech listening with the game's recognizer intent. The
 * recognizer field is read at run time rather than captured, and a null value is skipped.
 */
package app.listeners;

import android.speech.SpeechRecognizer;
import android.util.Log;

import com.seltavik.ld.lang.activity.AudioSpeechGame;

public final class SpeechStartRunnable4 implements Runnable {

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

    public SpeechStartRunnable4(AudioSpeechGame game) {
        this.game = game;
    }
}
