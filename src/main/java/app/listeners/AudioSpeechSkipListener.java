/*
 * Skips the current speech-game question. It logs an analytics event, records the question as not
 * answered, adds the elapsed seconds to the total and stops the timer. It then tears down the
 * speech recognizer, clears both answer views and asks the game for the next question.
 */
package app.listeners;

import android.speech.SpeechRecognizer;
import android.view.View;
import app.analytics.AnalyticsTracker;


import com.seltavik.ld.lang.activity.AudioSpeechGame;

public final class AudioSpeechSkipListener implements View.OnClickListener{

	public final AudioSpeechGame game;
	
	@Override
	public final void onClick(View v) {
		AnalyticsTracker.getInstance(game);
        AnalyticsTracker.logEvent("game_skip_button_clicked");
        game.isListening = false;
        // The entry reads baseWord|audioFileName|false and is inserted at the current question
        // index, so that index must not exceed the list's size.
        game.answerDetails.add(game.questionIndex, game.currentQuestion.baseWord
                + "|" + game.currentQuestion.audioFileName
                + "|" + "false");
        game.totalTime += game.elapsedSeconds;
        game.timer.cancel();
        game.timeView.setText("");

        // An IllegalArgumentException from this block is only printed, so the skip still goes on
        // to the next question.
        try {
            if (SpeechRecognizer.isRecognitionAvailable(game)) {
                if (game.recognizer != null) {
                    game.recognizer.cancel();
                    game.recognizer.destroy();
                    game.recognizer = null;
                }
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        game.insideImage.clearAnimation();

        // The index is raised before nextQuestion is called, and after the skipped entry was
        // stored under the old index.
        game.questionIndex++;
        game.answerView.setHint(game.labels.get("lblAnswerText"));
        game.answerView.setText("");
        game.correctAnswerView
                .setHint(game.labels.get("lblAnswerText"));
        game.correctAnswerView.setText("");
        game.nextQuestion();
	}

	
	public AudioSpeechSkipListener(AudioSpeechGame game) {
		this.game=game;
	}

}
