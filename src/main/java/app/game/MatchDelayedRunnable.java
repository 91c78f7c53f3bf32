/*
 * Delayed check on ImageMatchFragment's image loading. MatchLoadCallback and MatchRetryCallback
 * set hintPending, so the request cancel and error dialog here happen only if no such callback has
 * set it yet.
 */
package app.game;

import android.util.Log;

import app.image.ImageLoader;

public final class MatchDelayedRunnable implements Runnable {
   public final ImageMatchFragment screen;

   public MatchDelayedRunnable(ImageMatchFragment screen) {
      this.screen = screen;
   }

   @Override
   public final void run() {
      Log.d("Handler", "Running Handler");
      if (!this.screen.hintPending) {
         ImageLoader.get().cancelTag("ImageMatchGametag");
         this.screen.showNetworkErrorDialog();
      }

   }
}
