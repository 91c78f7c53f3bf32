/*
 * Drives the two-step hint tutorial of the image-match practice game. A click on image1 highlights
 * the first image and finds the option whose text is the word paired with that image name. It
 * points the hint dialog at that option and records the option's view id in spareCount. A later
 * click on that option completes the match: it stores line coordinates, draws the overlay line,
 * colours both views green, counts one correct answer and starts the elapsed-time timer. Any other
 * click rebuilds and shows the hint dialog.
 */
package app.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.hint.HintDialog;
import app.model.WordItem;

import com.ma.ldlang.europe2.R;

import java.util.Timer;

public final class MatchHintClickListener implements HintDialog.ClickHandler {

	public final ImageMatchPracticeFragment matchFragment;

	public MatchHintClickListener(ImageMatchPracticeFragment matchQuizFragment) {
		this.matchFragment = matchQuizFragment;
	}

	@Override
	public final void onHintClick(View view) {
		TextView textView = null;
		if (view.getId() == R.id.image1) {
			matchFragment.hintDialogBuilder.text = matchFragment.labels.get("lblHintSecond");
			matchFragment.imageViews[0].setBackgroundDrawable(matchFragment.activity.getResources().getDrawable(R.drawable.custom_bg_yellow));
			// The hint always uses the first image name and first image view.
			matchFragment.selectedImageName = matchFragment.imageNames.get(0);
			String str = null;
			int i = 0;
			while (true) {
				if (i >= matchFragment.questions.size()) {
					break;
				}
				WordItem questionPair = matchFragment.questions.get(i);
				// The first question with this image name is marked matched; if none matches, str
				// stays null and no option matches, leaving textView null.
				if (matchFragment.selectedImageName.equals(questionPair.imageName)) {
					str = questionPair.word;
					questionPair.matched = true;
					break;
				}
				i++;
			}
			int i2 = 0;
			while (true) {
				if (i2 >= matchFragment.optionViews.length) {
					break;
				}
				if (matchFragment.optionViews[i2].getText().toString().equals(str)) {
					textView = matchFragment.optionViews[i2];
					int targetViewId = R.id.tv_option_a;
					// Option indexes 0 to 5 map to option views a to f; a higher index keeps the
					// option-a id.
					switch (i2) {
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
					matchFragment.spareCount = targetViewId;
					break;
				}
				i2++;
			}
			HintDialog.Builder hintBuilder = matchFragment.hintDialogBuilder;
			hintBuilder.targetView = textView;
			// This built dialog is discarded; the dialog shown is built again at the end of the
			// method.
			hintBuilder.build();
		} else {
			// Only a click on the recorded option finishes the hint.
			if (view.getId() == matchFragment.spareCount) {
				int[] iArr = new int[2];
				matchFragment.imageViews[0].getLocationInWindow(iArr);
				matchFragment.locationX = iArr[0];
				matchFragment.locationY = iArr[1];
				matchFragment.viewWidth = matchFragment.imageViews[0].getWidth();
				matchFragment.viewHeight = matchFragment.imageViews[0].getHeight();
				matchFragment.startX = matchFragment.locationX + matchFragment.viewWidth;
				// The start y is raised by three quarters of the image height: at y 300 with
				// height 80 it is 300 - (80 - 20) = 240.
				matchFragment.startY = matchFragment.locationY - (matchFragment.viewHeight - (matchFragment.viewHeight / 4));
				TextView textView2 = (TextView) matchFragment.getView().findViewById(matchFragment.spareCount);
				textView2.getLocationInWindow(iArr);
				matchFragment.locationX = iArr[0];
				matchFragment.locationY = iArr[1];
				matchFragment.viewWidth = textView2.getWidth();
				matchFragment.viewHeight = textView2.getHeight();
				matchFragment.endX = matchFragment.locationX;
				// The line ends at the option's left edge, one option height above its top.
				matchFragment.endY = matchFragment.locationY - matchFragment.viewHeight;
				matchFragment.imageViews[0].setAnimation(null);
				textView2.setEnabled(false);
				matchFragment.keepDisabled = true;
				matchFragment.setOptionsEnabled(true);
				ImageMatchPracticeFragment opQuiz = matchFragment;
				// The hinted pair counts as one correct answer.
				opQuiz.correctCount++;
				ImageView[] textViewArr = opQuiz.imageViews;
				textViewArr[0].setEnabled(false);
				textViewArr[0].setClickable(false);
				matchFragment.matchLayout.addView(matchFragment.new LineOverlayView(matchFragment.activity));
				textView2.setBackgroundDrawable(matchFragment.activity.getResources().getDrawable(R.drawable.custom_bg_green));
				matchFragment.imageViews[0].setBackgroundDrawable(matchFragment.activity.getResources().getDrawable(R.drawable.custom_bg_green));
				// Only the option's text turns white; the image view keeps its colour.
				textView2.setTextColor(matchFragment.activity.getResources().getColor(R.color.white));
				matchFragment.gameTimer = new Timer();
				// The count-up timer starts only now: first tick after 500 ms, then every 1000 ms.
				matchFragment.gameTimer.scheduleAtFixedRate(new MatchProgressTask(matchFragment), 500, 1000);
				matchFragment.hintPending = false;
				return;
			}
		}
		matchFragment.hintDialog = matchFragment.hintDialogBuilder.build();
		matchFragment.hintDialog.show();
	}
}
