/*
 * Timer task for WordMatchFragment2. Unless the fragment is paused or has no activity, it posts to
 * the UI thread to display elapsedTime in timeView and then increment it.
 */
package app.game;

import java.util.TimerTask;

public final class HintTimerTask extends TimerTask {
    public final WordMatchFragment2 owner;

    public HintTimerTask(WordMatchFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!owner.paused && owner.activity != null) {
            owner.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The displayed value is the count before the increment.
                    owner.timeView.setText("" + owner.elapsedTime);
                    owner.elapsedTime++;
                }
            });
        }
    }
}
