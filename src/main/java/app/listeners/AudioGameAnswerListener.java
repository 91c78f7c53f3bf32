/*
 * Handles a tap on the fourth answer option of the audio game by checking that option's stored
 * answer against the current question's audio file name. On a match, the label becomes a
 * right-answer box showing the right-answer text, and the game's onMatchFound runs. Otherwise, the
 * label is marked wrong and disabled, and onMatchNotFound is told whether the label had still been
 * enabled.
 */
package app.listeners;

import android.view.View;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.AudioGameSample2;
import com.ma.ldlang.europe2.R;

import app.util.DrawableUtils;

import java.util.ArrayList;

public final class AudioGameAnswerListener implements View.OnClickListener {

	public final AudioGameSample2 game;
	public final ArrayList answers;
	
	@Override
	public final void onClick(View v) {
		// The fourth option is compared by reference with the question's correct answer
		if (this.answers.get(3) == this.game.currentQuestion.audioFileName) {
			this.game.optionLabels[3].setBackground(DrawableUtils.getDrawable(game, R.drawable.right_answer_box));
			this.game.optionLabels[3].setTextColor(game.getResources().getColor(R.color.white));
			ActionBarHomeActivity.setTextWithFont(game, game.optionLabels[3],
				game.labels.get("lblAudioGameRightAnswer"));
			game.onMatchFound(game);
		}else {
			// set is 1 if the label was still enabled before this click and 0 otherwise. It must
			// be read before setEnabled(false) below, or it would always be 0.
			int set = game.optionLabels[3].isEnabled() ? 1 : 0;
			this.game.optionLabels[3].setBackgroundResource(R.drawable.wrong_answer_box);
			this.game.optionLabels[3].setTextColor(game.getResources().getColor(R.color.white));
			ActionBarHomeActivity.setTextWithFont(game,
					game.optionLabels[3], game.labels
					.get("lblAudioGameWrongButton"));
			game.optionLabels[3]
					.setEnabled(false);
			game.onMatchNotFound(game,set);
		}
	}

	public AudioGameAnswerListener(AudioGameSample2 game, ArrayList answers) {
		this.game = game;
		this.answers = answers;
	}
	
	
}
