package app.game;

import android.util.Log;

import com.seltavik.ld.lang.activity.GameActivity;
import com.seltavik.ld.lang.fragment.GameTabFragment;

/**
 * Runnable posted to hide the tab's progress bar, where 8 is View.GONE, and clear
 * GameActivity.exitDelayed.
 */
public final class GameTabHideTaskE implements Runnable {

	public final GameTabFragment tabFragment;

	public GameTabHideTaskE(GameTabFragment gameTabFragment) {
		this.tabFragment = gameTabFragment;
	}

	@Override
	public final void run() {
		Log.d("Handler", "Running Handler");
		this.tabFragment.progressBar.setVisibility(8);
		((GameActivity) this.tabFragment.getActivity()).exitDelayed = false;
	}
}
