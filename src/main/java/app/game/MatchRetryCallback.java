/*
 * Image load callback for ImageMatchFragment. While no dialog is showing, each success adds one to
 * score_new and starts the game once the count reaches imageNames.length. Each error sets
 * hintPending, and the network error dialog opens only when dialogShowing is false.
 */
package app.game;

import app.image.ImageCallback;

public final class MatchRetryCallback implements ImageCallback {
   public final ImageMatchFragment screen;

   public MatchRetryCallback(ImageMatchFragment screen) {
      this.screen = screen;
   }

   @Override
   public final void onError() {
      ImageMatchFragment fragment = this.screen;
      fragment.hintPending = true;
      if (!fragment.dialogShowing) {
         fragment.showNetworkErrorDialog();
      }

   }

   @Override
   public final void onSuccess() {
      ImageMatchFragment fragment = this.screen;
      if (!fragment.dialogShowing) {
         int loaded = ++fragment.score_new;
         fragment.hintPending = true;
         if (loaded >= fragment.imageNames.length) {
            ImageMatchFragment.startGame(fragment);
         }

      }
   }
}
