/*
 * Reacts to an image load for TextImagesGameFragment. Both paths set finishing, which stops
 * TextImageTimeoutTask from showing its error. On error the error dialog is shown unless one
 * already is. On success it sets pendingLoads to 1, finishes the load, re-enables the layout and
 * marks the fragment ready.
 */
package app.game;

import app.image.ImageCallback;
import app.subscription.SubscriptionManager;

public final class TextImageLoadCallback implements ImageCallback {

	public final TextImagesGameFragment textImageFragment;

	public TextImageLoadCallback(TextImagesGameFragment textImagesFragment) {
		this.textImageFragment = textImagesFragment;
	}

	@Override
	public final void onError() {
		textImageFragment.finishing = true;
		if (!textImageFragment.errorShown) {
			TextImagesGameFragment.showErrorDialog(textImageFragment);
		}
	}

	@Override
	public final void onSuccess() {
		if (!textImageFragment.errorShown) {
			textImageFragment.pendingLoads = 1;
			textImageFragment.finishing = true;
			textImageFragment.finishLoad();
			SubscriptionManager.enableViewGroup(textImageFragment.layoutParent);
			textImageFragment.ready = true;
		}
	}
}
