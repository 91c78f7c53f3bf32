/*
 * Counts image loads for the image-match game and starts it once every image view has loaded. Any
 * outcome sets flag. Errors show the network error only if none is already shown, and they are not
 * counted, so a failed image keeps the game from starting.
 */
package app.game;

import app.image.ImageCallback;

public final class MatchLoadCallbackA implements ImageCallback {

	public final ImageMatchPracticeFragment matchFragment;

	public MatchLoadCallbackA(ImageMatchPracticeFragment matchQuizFragment) {
		this.matchFragment = matchQuizFragment;
	}

	@Override
	public final void onError() {
		this.matchFragment.flag = true;
		if (!this.matchFragment.errorShown) {
			this.matchFragment.showNetworkError();
		}
	}

	@Override
	public final void onSuccess() {
		if (!this.matchFragment.errorShown) {
			// With 4 image views, the fourth success makes loadIndex 4, which triggers beginGame.
			int i = this.matchFragment.loadIndex + 1;
			this.matchFragment.loadIndex = i;
			this.matchFragment.flag = true;
			// All images are loaded
			if (i >= this.matchFragment.imageViews.length) {
				ImageMatchPracticeFragment.beginGame(this.matchFragment);
			}
		}
	}
}
