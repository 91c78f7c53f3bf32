/*
 * A TimerTask that drives the per-question countdown of WarWordGameFragment. A tick does nothing
 * while the fragment is loading or has no activity. Otherwise it switches to the UI thread, shows
 * totalTime, decrements it, and plays a clock sound in the last seconds. When totalTime reaches 0
 * it records the current question as unanswered in details, locks input, moves currentIndex to
 * totalQuestions and calls showQuestion.
 */
package app.game;

import android.app.Activity;

import app.subscription.SubscriptionManager;
import com.ma.ldlang.europe2.R;

import java.util.TimerTask;

public final class CountdownTask extends TimerTask
{
  public final WarWordGameFragment.DataLoadTask owner;

  public CountdownTask(WarWordGameFragment.DataLoadTask paramDataLoadTask)
  {
    this.owner = paramDataLoadTask;
  }

  @Override
  public final void run()
  {
    WarWordGameFragment fragment = owner.fragment;
    // Ticks during loading are skipped, so the count does not run down before the question is
    // shown.
    if (!fragment.loading)
    {
      Activity activity = fragment.activity;
      if (activity != null)
        activity.runOnUiThread(new Runnable()
        {
          @Override
          public final void run()
          {
            WarWordGameFragment localWarWordGameFragment = CountdownTask.this.owner.fragment;
            // On timeout, each branch builds a details entry of prompt, the three correct keys
            // joined by ", ", and false, separated by '|'. gameType 0 uses answerPrefix, 1 uses a
            // category prompt, and any other type uses the title and questionWords. Every branch
            // reads correctKeys 0 to 2, so a question needs at least three keys.
            try
            {
              // The value shown is the one before the decrement. With totalTime 10 the view shows
              // 10 and totalTime becomes 9; since 9 < 10, the clock sound plays if sound is on.
              if (localWarWordGameFragment.totalTime > 0)
              {
                localWarWordGameFragment.tvTime.setText("" + localWarWordGameFragment.totalTime);
                localWarWordGameFragment.totalTime -= 1;
                if ((localWarWordGameFragment.soundOn) && (localWarWordGameFragment.totalTime < 10))
                  localWarWordGameFragment.soundPlayer.playSound(R.raw.clock_sound);
                return;
              }
              // time is up: record the question as unanswered and move on
              if (localWarWordGameFragment.gameType == 0)
                localWarWordGameFragment.details.set(localWarWordGameFragment.currentIndex, localWarWordGameFragment.answerPrefix + localWarWordGameFragment.currentQuestion.correctKeys.get(0).text + ", " + localWarWordGameFragment.currentQuestion.correctKeys.get(1).text + ", " + localWarWordGameFragment.currentQuestion.correctKeys.get(2).text + "|" + false);
              else if (localWarWordGameFragment.gameType == 1)
                localWarWordGameFragment.details.set(localWarWordGameFragment.currentIndex, localWarWordGameFragment.currentQuestion.promptItems.get(0).text + " words from '" + localWarWordGameFragment.currentQuestion.title + "' category -|" + localWarWordGameFragment.currentQuestion.correctKeys.get(0).text + ", " + localWarWordGameFragment.currentQuestion.correctKeys.get(1).text + ", " + localWarWordGameFragment.currentQuestion.correctKeys.get(2).text + "|" + false);
              else
                localWarWordGameFragment.details.set(localWarWordGameFragment.currentIndex, "'" + localWarWordGameFragment.currentQuestion.title + "' in " + localWarWordGameFragment.questionWords + " called |" + localWarWordGameFragment.currentQuestion.correctKeys.get(0).text + ", " + localWarWordGameFragment.currentQuestion.correctKeys.get(1).text + ", " + localWarWordGameFragment.currentQuestion.correctKeys.get(2).text + "|" + false);
              SubscriptionManager.disableViewGroup(localWarWordGameFragment.llParent);
              localWarWordGameFragment.tvTime.setText("");
              // allowShortQuiz is set only when time ran out before the last question.
              // currentIndex is then moved to totalQuestions, skipping any questions still left,
              // before showQuestion is called.
              if (localWarWordGameFragment.currentIndex < localWarWordGameFragment.totalQuestions)
                localWarWordGameFragment.allowShortQuiz = true;
              localWarWordGameFragment.currentIndex = localWarWordGameFragment.totalQuestions;
              localWarWordGameFragment.tvScore.setText("" + Math.round(localWarWordGameFragment.scoreCounter.getScore()));
              localWarWordGameFragment.showQuestion();
            }
            catch (Exception localException)
            {
              // Exceptions are printed and swallowed, so a failed tick does not stop the scheduled
              // timer.
              localException.printStackTrace();
            }
          }
        });
    }
  }
}
