/*
 * Hides the tab's progress bar, where 8 is View.GONE, and clears exitDelayed on the host activity,
 * whose cast assumes a GameActivity host.
 */
package app.game;

import android.util.Log;

import com.seltavik.ld.lang.activity.GameActivity;
import com.seltavik.ld.lang.fragment.GameTabFragment;

public final class GameTabHideTaskD implements Runnable {
	public final GameTabFragment tabFragment;

	public GameTabHideTaskD(GameTabFragment gameTabFragement) {
		this.tabFragment = gameTabFragement;
	}

	@Override
	public final void run() {
		Log.d("Handler", "Running Handler");
		this.tabFragment.progressBar.setVisibility(8);
		((GameActivity) this.tabFragment.getActivity()).exitDelayed = false;
	}
}
