package app.game;

import android.util.Log;

import com.seltavik.ld.lang.activity.GameActivity;
import com.seltavik.ld.lang.fragment.GameTabFragment;

/**
 * Runnable that hides the tab's progress bar and clears the host GameActivity's exitDelayed flag.
 */
public final class GameTabHideTaskA implements Runnable {

	public final GameTabFragment tabFragment;

	public GameTabHideTaskA(GameTabFragment tabFragment) {
		this.tabFragment = tabFragment;
	}

	@Override
	public final void run() {
		Log.d("Handler", "Running Handler");
		// 8 is View.GONE, so the bar also gives up its layout space.
		this.tabFragment.progressBar.setVisibility(8);
		((GameActivity) this.tabFragment.getActivity()).exitDelayed = false;
	}
}
