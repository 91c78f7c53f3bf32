/*
 * Reacts to an image load for ImageQuizFragment2, doing nothing once the fragment's dialog is
 * shown. On error it sets retryFlag and shows the error dialog. On success it sets imageStage to
 * 1, shows the options, re-enables the parent layout and marks the fragment active.
 */
package app.game;

import app.image.ImageCallback;
import app.subscription.SubscriptionManager;

public final class ImageLoadCallbackB implements ImageCallback {
	public final ImageQuizFragment2 imageFragment;

	public ImageLoadCallbackB(ImageQuizFragment2 imageFragment) {
		this.imageFragment = imageFragment;
	}

	@Override
	public final void onError() {
		if (!this.imageFragment.dialogShown) {
			this.imageFragment.retryFlag = true;
			ImageQuizFragment2.showErrorDialog(this.imageFragment);
		}
	}

	@Override
	public final void onSuccess() {
		if (!this.imageFragment.dialogShown) {
			this.imageFragment.imageStage = 1;
			this.imageFragment.showOptions();
			this.imageFragment.retryFlag = true;
			// The layout is enabled only after a successful load.
			SubscriptionManager.enableViewGroup(this.imageFragment.parentLayout);
			this.imageFragment.isActive = true;
		}
	}
}
