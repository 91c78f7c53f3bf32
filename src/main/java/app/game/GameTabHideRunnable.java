/*
 * Delayed cleanup for the game tab: it hides the progress bar with GONE, so the bar no longer
 * takes layout space, and clears the exitDelayed flag that the child-click listeners set.
 */
package app.game;

import android.util.Log;
import android.view.View;

import com.seltavik.ld.lang.activity.GameActivity;
import com.seltavik.ld.lang.fragment.GameTabFragment;

public final class GameTabHideRunnable implements Runnable {
    public final GameTabFragment tabFragment;

    public GameTabHideRunnable(GameTabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    @Override
    public final void run() {
        Log.d("Handler", "Running Handler");
        tabFragment.progressBar.setVisibility(View.GONE);
        ((GameActivity) tabFragment.getActivity()).exitDelayed = false;
    }

}
