/*
 * Pause button handler for AudioSpeechGame. It logs an analytics event, sets paused, shows the
 * overlay and the resume button, clears the listening flag and the inner image animation, and
 * tears down the speech recognizer.
 */
package app.listeners;

import android.speech.SpeechRecognizer;
import android.view.View;

import com.seltavik.ld.lang.activity.AudioSpeechGame;
import app.analytics.AnalyticsTracker;


public final class PauseButtonListener implements View.OnClickListener {
    public final AudioSpeechGame game;

    public PauseButtonListener(AudioSpeechGame game) {
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.getInstance(game).getClass();
        AnalyticsTracker.logEvent("game_pause_button_clicked");
        AudioSpeechGame game = this.game;
        game.paused = true;
        game.overlayImage.setVisibility(View.VISIBLE);
        game.btnResume.setVisibility(View.VISIBLE);
        AudioSpeechGame.isListening = false;
        game.insideImage.clearAnimation();
        try {
            AudioSpeechGame game2 = this.game;
            // Teardown runs only when recognition is available and a recognizer exists. Setting
            // the field to null makes a second pause skip it.
            if (SpeechRecognizer.isRecognitionAvailable(game2)) {
                SpeechRecognizer speechRecognizer = game.recognizer;
                if (speechRecognizer != null) {
                    speechRecognizer.cancel();
                    game.recognizer.destroy();
                    game.recognizer = null;
                }
            }
        } catch (IllegalArgumentException iae) {
            // An IllegalArgumentException is printed and swallowed, so the pause UI changes above
            // stay in place.
            iae.printStackTrace();
        }
    }
}
