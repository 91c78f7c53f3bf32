/*
 * Image load callback for ImageMatchFragment. While no dialog is showing, each success adds one to
 * score_new and starts the game once the count reaches imageNames.length; with four images, the
 * fourth success starts it. Successes are ignored while dialogShowing is set, but errors show the
 * network error dialog in either case.
 */
package app.game;

import app.image.ImageCallback;

public final class MatchLoadCallback implements ImageCallback {
   public final ImageMatchFragment screen;

   public MatchLoadCallback(ImageMatchFragment screen) {
      this.screen = screen;
   }

   @Override
   public final void onError() {
      ImageMatchFragment fragment = this.screen;
      if (!fragment.dialogShowing) {
         fragment.hintPending = true;
      }

      fragment.showNetworkErrorDialog();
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
