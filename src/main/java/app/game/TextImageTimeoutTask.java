/*
 * Image-load timeout for TextImagesGameFragment. If no load callback has set finishing yet, it
 * cancels requests tagged "TextImageGametag" and shows the error dialog; otherwise it does
 * nothing.
 */
package app.game;

import android.util.Log;

import app.image.ImageLoader;

public final class TextImageTimeoutTask implements Runnable {

	public final TextImagesGameFragment textImageFragment;

	public TextImageTimeoutTask(TextImagesGameFragment textImagesFragment) {
		this.textImageFragment = textImagesFragment;
	}

	@Override
	public final void run() {
		Log.d("Handler", "Running Handler");
		if (!this.textImageFragment.finishing) {
			ImageLoader.get().cancelTag("TextImageGametag");
			TextImagesGameFragment.showErrorDialog(this.textImageFragment);
		}
	}
}
