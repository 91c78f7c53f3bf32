/*
 * Drives the two-step hint tutorial of the word-match game. A click on image1 highlights the first
 * base word and finds the answer option holding its matching word. It points the hint dialog at
 * that option and records the option's view id in pendingCount. A later click on that exact option
 * completes the pair: it stores line coordinates, draws the connecting line, colours both views
 * green, counts one answer and starts the countdown. Any other click just rebuilds and shows the
 * hint dialog.
 */
package app.game;

import android.view.View;
import android.widget.TextView;

import app.hint.HintDialog;
import app.model.WordItem;

import com.ma.ldlang.europe2.R;

import java.util.Timer;

public final class HintClickListener2 implements HintDialog.ClickHandler {

	public final WordMatchFragment quizFragment;

	public HintClickListener2(WordMatchFragment opQuizFragment) {
		this.quizFragment = opQuizFragment;
	}

	@Override
	public final void onHintClick(View view) {
		TextView targetTextView = null;
		// Fallback id; it is stored only if some option's text matches.
		int targetViewId = R.id.tv_option_a;
		if (view.getId() == R.id.image1) {
			quizFragment.hintBuilder.text = quizFragment.labels.get("lblHintSecond");
			this.quizFragment.baseWordViews[0].setBackgroundDrawable(quizFragment.activity.getResources().getDrawable(R.drawable.custom_bg_yellow));
			// Only the first base-word view is ever used by the hint.
			quizFragment.baseWord = this.quizFragment.baseWordViews[0].getText().toString();
			String str = null;
			int i = 0;
			while (true) {
				if (i >= quizFragment.wordPairs.size()) {
					break;
				}
				WordItem wordItem = quizFragment.wordPairs.get(i);
				// The first pair with this base word is marked matched; if none matches, str stays
				// null and no option text equals it, so targetTextView stays null.
				if (quizFragment.baseWord.equals(wordItem.baseWord)) {
					str = wordItem.word;
					wordItem.matched = true;
					break;
				}
				i++;
			}
			int j = 0;
			while (true) {
				if (j >= quizFragment.answerViews.length) {
					break;
				}
				if (quizFragment.answerViews[j].getText().toString().equals(str)) {
					targetTextView = quizFragment.answerViews[j];
					// Option indexes 0 to 5 map to option views a to f; a higher index keeps the
					// option-a id.
					switch (j) {
						case 0:
							targetViewId = R.id.tv_option_a;
							break;
						case 1:
							targetViewId = R.id.tv_option_b;
							break;
						case 2:
							targetViewId = R.id.tv_option_c;
							break;
						case 3:
							targetViewId = R.id.tv_option_d;
							break;
						case 4:
							targetViewId = R.id.tv_option_e;
							break;
						case 5:
							targetViewId = R.id.tv_option_f;
							break;
					}
					// Remembered so the second step can recognise the click on this option.
					quizFragment.pendingCount = targetViewId;
					break;
				}
				j++;
			}
			HintDialog.Builder ansText = quizFragment.hintBuilder;
			ansText.targetView = targetTextView;
			// The built dialog is discarded here; the one actually shown is built again at the end
			// of the method.
			ansText.build();
		} else {
			// Only a click on the recorded option finishes the hint; other ids fall through to
			// reshowing the dialog.
			if (view.getId() == quizFragment.pendingCount) {
				final int[] position = new int[2];
				this.quizFragment.baseWordViews[0].getLocationInWindow(position);
				quizFragment.viewX = position[0];
				quizFragment.viewY = position[1];
				quizFragment.viewWidth = quizFragment.baseWordViews[0].getWidth();
				quizFragment.viewHeight = quizFragment.baseWordViews[0].getHeight();
				quizFragment.lineStartX = quizFragment.viewX + quizFragment.viewWidth;
				// The line starts at the base word's right edge, one view height above its top: a
				// view at (40, 300) sized 200x60 gives (240, 240).
				quizFragment.lineStartY = quizFragment.viewY - quizFragment.viewHeight;
				quizFragment.hintView = (TextView) quizFragment.getView().findViewById(quizFragment.pendingCount);
				quizFragment.hintView.getLocationInWindow(position);
				quizFragment.viewX = position[0];
				quizFragment.viewY = position[1];
				quizFragment.viewWidth = quizFragment.hintView.getWidth();
				quizFragment.viewHeight = quizFragment.hintView.getHeight();
				quizFragment.lineEndX = quizFragment.viewX;
				// The line ends at the option's left edge, one option height above its top.
				quizFragment.lineEndY = quizFragment.viewY - quizFragment.viewHeight;
				quizFragment.baseWordViews[0].setAnimation(null);
				quizFragment.hintView.setEnabled(false);
				quizFragment.resetOptions = true;
				quizFragment.setOptionsEnabled(true);
				WordMatchFragment opQuiz = quizFragment;
				// The hinted pair counts as one answered question.
				opQuiz.answeredCount++;
				quizFragment.baseWordViews[0].setEnabled(false);
				quizFragment.baseWordViews[0].setClickable(false);
				// The coordinates above are stored in the fragment before the line view is added.
				quizFragment.matchList.addView(quizFragment.new LineDrawView(quizFragment.activity));
				quizFragment.hintView.setBackgroundDrawable(quizFragment.activity.getResources().getDrawable(R.drawable.custom_bg_green));
				quizFragment.baseWordViews[0].setBackgroundDrawable(quizFragment.activity.getResources().getDrawable(R.drawable.custom_bg_green));
				quizFragment.hintView.setTextColor(quizFragment.activity.getResources().getColor(R.color.white));
				quizFragment.baseWordViews[0].setTextColor(quizFragment.activity.getResources().getColor(R.color.white));
				quizFragment.timer = new Timer();
				// The countdown begins only now: first tick after 500 ms, then every 1000 ms.
				quizFragment.timer.scheduleAtFixedRate(new CountdownTask2(quizFragment), 500, 1000);
				quizFragment.hintPending = false;
				return;
			}
		}
		quizFragment.hintDialog = quizFragment.hintBuilder.build();
		quizFragment.hintDialog.show();
	}
}
