/*
 * Timer task behind ImageMatchFragment's countdown. A tick does nothing while the fragment's
 * resumed flag is set or its activity is null. Otherwise it moves to the UI thread, shows the
 * remaining seconds and decrements countDown, and at zero sets correctCount to totalQuestions and
 * opens the score card.
 */
package app.game;

import android.app.Activity;

import com.ma.ldlang.europe2.R;

import java.util.TimerTask;

public final class CountdownTimerTask extends TimerTask {
   public final ImageMatchFragment screen;

   public CountdownTimerTask(ImageMatchFragment screen) {
      this.screen = screen;
   }

   @Override
   public final void run() {
      ImageMatchFragment fragment = this.screen;
      if (!fragment.resumed) {
         Activity activity = fragment.activity;
         if (activity != null) {
            activity.runOnUiThread(new Runnable() {
               @Override
               public final void run() {
                  try {
                     ImageMatchFragment current = CountdownTimerTask.this.screen;
                     // The number is shown before the decrement. With countDown at 3 the label
                     // reads 3, 2, 1 over three ticks, and the next tick finds 0 and opens the
                     // score card.
                     if (current.countDown > 0) {
                        current.tv_time.setText("" + CountdownTimerTask.this.screen.countDown);
                        ImageMatchFragment ticking = CountdownTimerTask.this.screen;
                        int remaining = --ticking.countDown;
                        // remaining is the value after the decrement, so with sound on the clock
                        // plays from the tick that shows 10 (remaining 9).
                        if (ticking.soundFlag && remaining < 10) {
                           ticking.soundPlayer.playSound(R.raw.clock_sound);
                        }
                     } else {
                        current.correctCount = current.totalQuestions;
                        ImageMatchFragment.openScoreCard(current);
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }

               }
            });
         }
      }

   }
}
