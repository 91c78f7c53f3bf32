/*
 * Reacts to an image load for TextImagesGameFragment. Both paths set finishing, which stops
 * TextImageTimeoutTask from showing its error. On error the error dialog is shown unless one
 * already is. On success it sets pendingLoads to 1, finishes the load, re-enables the layout and
 * marks the fragment ready.
 */
package app.game;

import app.image.ImageCallback;
import app.subscription.SubscriptionManager;

public final class TextImageLoadCallback2 implements ImageCallback {

	public final TextImagesGameFragment textImageFragment;

	public TextImageLoadCallback2(TextImagesGameFragment textImagesFragment) {
		this.textImageFragment = textImagesFragment;
	}

	@Override
	public final void onError() {
		this.textImageFragment.finishing = true;

		if (!this.textImageFragment.errorShown) {
			TextImagesGameFragment.showErrorDialog(this.textImageFragment);
		}
	}

	@Override
	public final void onSuccess() {
		if (!this.textImageFragment.errorShown) {
			// Success is ignored once an error dialog has been shown.
			this.textImageFragment.pendingLoads = 1;
			this.textImageFragment.finishing = true;
			this.textImageFragment.finishLoad();
			SubscriptionManager.enableViewGroup(this.textImageFragment.layoutParent);
			this.textImageFragment.ready = true;
		}
	}
}
