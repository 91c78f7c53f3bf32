package app.game;

import app.image.ImageCallback;
import app.subscription.SubscriptionManager;

/**
 * Image-load callback for the option images of the text-image practice game, local or remote.
 * Once errorShown is set, success results are ignored.
 */
public final class RemoteImageCallback implements ImageCallback {

	public final TextImageGameFragment screen;

	public RemoteImageCallback(TextImageGameFragment screen) {
		this.screen = screen;
	}

	@Override
	public final void onError() {
		// optionImageFailed is set even on failure, so HandlerRunnable will not report the error a
		// second time.
		screen.optionImageFailed = true;
		if (!screen.errorShown) {
			TextImageGameFragment.showInternetErrorDialog(screen);
		}
	}

	@Override
	public final void onSuccess() {
		if (!screen.errorShown) {
			screen.optionLoadFlag = 1;
			screen.optionImageFailed = true;
			screen.enableInput();
			SubscriptionManager.enableViewGroup(screen.gameLayout);
			screen.canStart = true;
		}
	}
}
