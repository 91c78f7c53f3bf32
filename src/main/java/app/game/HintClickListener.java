/*
 * Drives the two-step hint on ImageMatchFragment's screen. A tap on the first image highlights it
 * yellow and marks the question whose imageName matches as matched. It then finds the option view
 * showing that question's word, stores that option's view id in extraCount and aims the hint at
 * that option. A later tap on the view with id extraCount completes the match: it draws a line
 * between the two views, colours both green, counts a correct answer and starts the countdown. Any
 * other tap rebuilds and shows the hint dialog.
 */
package app.game;

import android.view.View;
import android.widget.TextView;

import com.ma.ldlang.europe2.R;

import java.util.Timer;

import app.hint.HintDialog;
import app.model.WordItem;

public final class HintClickListener implements HintDialog.ClickHandler {
   public final ImageMatchFragment screen;

   public HintClickListener(ImageMatchFragment screen) {
      this.screen = screen;
   }

   @Override
   public final void onHintClick(View view) {
      int id = view.getId();
      int optionIndex = 0;
      TextView answerView = null;
      if (id == R.id.image1) {
         this.screen.hintBuilder.text = this.screen.labels.get("lblHintSecond");
         this.screen.imageNames[0].setBackgroundDrawable(this.screen.activity.getResources().getDrawable(R.drawable.custom_bg_yellow));
         this.screen.selectedAnswer = this.screen.imageNm.get(0);
         ImageMatchFragment fragment = this.screen;
         String imageName = fragment.selectedAnswer;
         int questionIndex = 0;
         String answer;
         // Searches the questions in order for the item whose imageName equals the selected image.
         // That item is marked as matched, and answer stays null when no item matches.
         while (true) {
            if (questionIndex >= fragment.questionsList.size()) {
               answer = null;
               break;
            }

            WordItem item = fragment.questionsList.get(questionIndex);
            if (imageName.equals(item.imageName)) {
               answer = item.word;
               item.matched = Boolean.TRUE;
               break;
            }

            ++questionIndex;
         }

         // Find the option showing the answer and remember its view id
         while (optionIndex < fragment.textViewNames.length) {
            // Options are matched by visible text. If answer is null, no option matches,
            // answerView stays null and extraCount keeps its old value.
            if (!fragment.textViewNames[optionIndex].getText().toString().equals(answer)) {
               ++optionIndex;
               continue;
            }

            answerView = fragment.textViewNames[optionIndex];
            // Index 0 keeps tv_option_a, and indexes 1 to 5 map to tv_option_b through
            // tv_option_f. That id, not the index, is what the second tap is compared against.
            int optionId = R.id.tv_option_a;
            if (optionIndex == 1) {
               optionId = R.id.tv_option_b;
            } else if (optionIndex == 2) {
               optionId = R.id.tv_option_c;
            } else if (optionIndex == 3) {
               optionId = R.id.tv_option_d;
            } else if (optionIndex == 4) {
               optionId = R.id.tv_option_e;
            } else if (optionIndex == 5) {
               optionId = R.id.tv_option_f;
            }

            fragment.extraCount = optionId;
            break;
         }

         HintDialog.Builder builder = this.screen.hintBuilder;
         builder.targetView = answerView;
         // The result of this build is discarded; the dialog is built again and shown at the end
         // of the method.
         builder.build();
      } else {
         int clickedId = view.getId();
         ImageMatchFragment fragment = this.screen;
         // A tap on any id other than extraCount skips this block and falls through to showing the
         // hint again.
         if (clickedId == fragment.extraCount) {
            int[] location = new int[2];
            fragment.imageNames[0].getLocationInWindow(location);
            fragment.viewX = location[0];
            fragment.viewY = location[1];
            fragment.viewWidth = fragment.imageNames[0].getWidth();
            fragment.viewHeight = fragment.imageNames[0].getHeight();
            // The line starts at the first image's right edge, three quarters of its height above
            // its top. For top 400 and height 100 the start y is 400 - (100 - 25) = 325, and
            // height / 4 truncates, so 101 also gives 25.
            fragment.lineStartX = fragment.viewX + fragment.viewWidth;
            int top = fragment.viewY;
            int height = fragment.viewHeight;
            fragment.lineStartY = top - (height - height / 4);
            fragment.messageView = (TextView) fragment.getView().findViewById(fragment.extraCount);
            fragment.messageView.getLocationInWindow(location);
            fragment.viewX = location[0];
            fragment.viewY = location[1];
            fragment.viewWidth = fragment.messageView.getWidth();
            fragment.viewHeight = fragment.messageView.getHeight();
            // The line ends at the option's left edge, one option height above its top.
            fragment.lineEndX = fragment.viewX;
            fragment.lineEndY = fragment.viewY - fragment.viewHeight;
            fragment.imageNames[0].setAnimation(null);
            fragment.messageView.setEnabled(false);
            fragment.forceDisable = true;
            fragment.setOptionsEnabled(true);
            ++fragment.correctCount;
            // The image and the matched option are both disabled, so neither takes further taps.
            fragment.imageNames[0].setEnabled(false);
            fragment.imageNames[0].setClickable(false);
            fragment.li_full.addView(fragment.new LineDrawView(fragment.activity));
            fragment.messageView.setBackgroundDrawable(fragment.activity.getResources().getDrawable(R.drawable.custom_bg_green));
            fragment.imageNames[0].setBackgroundDrawable(fragment.activity.getResources().getDrawable(R.drawable.custom_bg_green));
            fragment.messageView.setTextColor(fragment.activity.getResources().getColor(R.color.white));
            // A new Timer runs CountdownTimerTask every second after a half-second delay and
            // replaces the fragment's timer reference.
            fragment.timer = new Timer();
            fragment.timer.scheduleAtFixedRate(new CountdownTimerTask(fragment), 500L, 1000L);
            fragment.hintShown = false;
            // Returning here skips the final show, so completing the match leaves no hint dialog
            // on screen and clears hintShown.
            return;
         }
      }

      this.screen.hintDialog = this.screen.hintBuilder.build();
      this.screen.hintDialog.show();
   }
}
