/*
 * Resume button handler for AudioSpeechGame that reverses the pause screen. It hides the overlay,
 * paused view and resume button, clears paused and the answer text, then logs an analytics event.
 */
package app.listeners;

import android.view.View;

import com.seltavik.ld.lang.activity.AudioSpeechGame;
import app.analytics.AnalyticsTracker;


public final class ResumeButtonListener implements View.OnClickListener {
    public final AudioSpeechGame game;

    public ResumeButtonListener(AudioSpeechGame game) {
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        AudioSpeechGame game = this.game;
        game.overlayImage.setVisibility(View.INVISIBLE);
        game.pausedView.setVisibility(View.INVISIBLE);
        game.btnResume.setVisibility(View.INVISIBLE);
        game.paused = false;
        game.answerView.setText("");
        AnalyticsTracker.getInstance(game).getClass();
        AnalyticsTracker.logEvent("game_resume_button_clicked");
    }
}
