/*
 * When the dialog this listener is attached to is cancelled, it stops the GuessWordFragment load
 * task with cancel(true) and finishes the host activity, which leaves the game.
 */
package app.game;

import android.content.DialogInterface;

public final class GameCancelListener
  implements DialogInterface.OnCancelListener
{
  public final GuessWordFragment owner;

  public GameCancelListener(GuessWordFragment paramGuessWordFragment)
  {
    this.owner = paramGuessWordFragment;
  }

  @Override
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    owner.loadTask.cancel(true);
    owner.mActivity.finish();
  }
}
