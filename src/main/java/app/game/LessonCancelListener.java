/*
 * When the dialog this listener is attached to is cancelled, it stops the ImageMatchFragment load
 * task with cancel(true) and finishes the host activity.
 */
package app.game;

import android.content.DialogInterface;

public final class LessonCancelListener
  implements DialogInterface.OnCancelListener
{
  public final ImageMatchFragment owner;

  public LessonCancelListener(ImageMatchFragment paramImageMatchFragment)
  {
    this.owner = paramImageMatchFragment;
  }

  @Override
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    owner.loadTask.cancel(true);
    owner.activity.finish();
  }
}
