package app.game;

import android.util.Log;

import com.seltavik.ld.lang.activity.GameActivity;
import com.seltavik.ld.lang.fragment.GameTabFragment;

/**
 * Posted runnable that hides the tab progress bar (8 is View.GONE) and clears
 * GameActivity.exitDelayed.
 */
public final class GameTabHideTaskC implements Runnable {

	public final GameTabFragment tabFragment;

	public GameTabHideTaskC(GameTabFragment gameTabFragment) {
		this.tabFragment = gameTabFragment;
	}

	@Override
	public final void run() {
		Log.d("Handler", "Running Handler");
		this.tabFragment.progressBar.setVisibility(8);
		((GameActivity) this.tabFragment.getActivity()).exitDelayed = false;
	}
}
