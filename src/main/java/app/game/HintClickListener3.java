/*
 * Drives the two-step hint of WordMatchFragment2's matching game from HintDialog clicks. A click
 * on image1 highlights the first left option and marks the matching question as matched. It then
 * aims the dialog at the right option holding that question's word and stores that option's view
 * id in pendingHints. A later click on that stored id draws a line between the pair, colours both
 * green and disables them, counts the answer and starts a fresh elapsed-time timer. Any other
 * click just rebuilds and reshows the dialog.
 */
package app.game;

import android.view.View;
import android.widget.TextView;

import com.ma.ldlang.europe2.R;

import java.util.Timer;

import app.hint.HintDialog;
import app.model.WordItem;

public final class HintClickListener3 implements HintDialog.ClickHandler {
    public final WordMatchFragment2 owner;

    public HintClickListener3(WordMatchFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onHintClick(View pendingHints) {
        if (pendingHints.getId() == R.id.image1) {
            owner.hintBuilder.text = owner.labels.get("lblHintSecond");
            owner.leftOptions[0].setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.custom_bg_yellow));

            owner.selectedLeftText = owner.leftOptions[0].getText().toString();

            String rightText = null;
            // Only the first question whose baseWord equals the left option's text is used; if
            // none matches, rightText stays null.
            for (int index = 0; index < owner.questions.size(); index++) {
                WordItem currQuest = owner.questions.get(index);
                if (owner.selectedLeftText.equals(currQuest.baseWord)) {
                    rightText = currQuest.word;
                    currQuest.matched = true;
                    break;
                }
            }

            TextView targetView = null;
            // When rightText is null, no option text equals it, so targetView stays null and
            // pendingHints keeps its previous value.
            for (int k = 0; k < owner.rightOptions.length; k++) {
                if (owner.rightOptions[k].getText().toString().equals(rightText)) {
                    targetView = owner.rightOptions[k];
                    // Option index k maps to ids tv_option_a through tv_option_f; an index of 6 or
                    // more falls back to tv_option_a.
                    owner.pendingHints = k == 0 ? R.id.tv_option_a : k == 1 ?
                            R.id.tv_option_b : k == 2 ? R.id.tv_option_c : k == 3 ?
                            R.id.tv_option_d : k == 4 ? R.id.tv_option_e :
                            k == 5 ? R.id.tv_option_f : R.id.tv_option_a;
                    break;
                }
            }
            owner.hintBuilder.targetView = targetView;
            owner.hintBuilder.build();
            owner.hintDialog = owner.hintBuilder.build();
            owner.hintDialog.show();
        } else if (pendingHints.getId() == owner.pendingHints) {
            int[] location = new int[2];
            owner.leftOptions[0].getLocationInWindow(location);

            owner.locX = location[0];
            owner.locY = location[1];
            owner.viewWidth = owner.leftOptions[0].getWidth();
            owner.viewHeight = owner.leftOptions[0].getHeight();

            // The line runs from the right edge of the left option to the left edge of the hinted
            // view; each Y is the view's top minus its height, so a left option at (40, 300) with
            // width 200 and height 60 starts the line at (240, 240).
            owner.lineStartX = owner.locX + owner.viewWidth;
            owner.lineStartY = owner.locY - owner.viewHeight;

            // The id stored in pendingHints is resolved in the fragment's root view, so that view
            // must contain it.
            owner.hintView = (TextView) owner.getView().findViewById(owner.pendingHints);

            owner.hintView.getLocationInWindow(location);
            owner.locX = location[0];
            owner.locY = location[1];
            owner.viewWidth = owner.hintView.getWidth();
            owner.viewHeight = owner.hintView.getHeight();

            owner.lineEndX = owner.locX;
            owner.lineEndY = owner.locY - owner.viewHeight;

            owner.leftOptions[0].setAnimation(null);

            owner.hintView.setEnabled(false);

            owner.suppressClicks = true;
            owner.setOptionsEnabled(true);
            ++owner.answeredCount;
            owner.leftOptions[0].setEnabled(false);
            owner.leftOptions[0].setClickable(false);

            // The line view is added only after all four line coordinates have been stored on the
            // fragment.
            owner.matchListLayout.addView(owner.new LineDrawView(owner.activity));

            owner.hintView.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.custom_bg_green));
            owner.leftOptions[0].setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.custom_bg_green));
            owner.hintView.setTextColor(owner.activity.getResources().getColor(R.color.white));
            owner.leftOptions[0].setTextColor(owner.activity.getResources().getColor(R.color.white));

            // ticks the elapsed-time counter once a second
            owner.gameTimer = new Timer();
            owner.gameTimer.scheduleAtFixedRate(new HintTimerTask(owner), 500L, 1000L);
            owner.hintShown = false;
        } else {
            // Clicks on any other view reopen the dialog, so the hint keeps waiting for its
            // target.
            owner.hintDialog = owner.hintBuilder.build();
            owner.hintDialog.show();
        }
    }
}
