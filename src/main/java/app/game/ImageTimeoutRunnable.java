/*
 * Delayed check on ImageQuizFragment's image loading. If callbackReceived is still false when it
 * runs, it cancels ImageLoader requests tagged "ImageGametag" and shows the fragment's network
 * error dialog.
 */
package app.game;

import android.util.Log;

import app.image.ImageLoader;

public final class ImageTimeoutRunnable implements Runnable {
   public final ImageQuizFragment screen;

   public ImageTimeoutRunnable(ImageQuizFragment screen) {
      this.screen = screen;
   }

   @Override
   public final void run() {
      Log.d("Handler", "Running Handler");
      if (!this.screen.callbackReceived) {
         ImageLoader.get().cancelTag("ImageGametag");
         ImageQuizFragment.showNetworkErrorDialog(this.screen);
      }

   }
}
