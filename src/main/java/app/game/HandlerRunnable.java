/*
 * A runnable for a TextImageGameFragment. Unless optionImageFailed is already set, it cancels
 * pending image loads tagged "TextImageGametag" and shows the internet error dialog; when the flag
 * is set it only logs.
 */
package app.game;

import android.util.Log;

import app.image.ImageLoader;

public final class HandlerRunnable
  implements Runnable
{
  public final TextImageGameFragment owner;

  public HandlerRunnable(TextImageGameFragment paramTextImageGameFragment)
  {
    this.owner = paramTextImageGameFragment;
  }

  @Override
  public final void run()
  {
    Log.d("Handler", "Running Handler");
    if (!owner.optionImageFailed)
    {
      ImageLoader.get().cancelTag("TextImageGametag");
      TextImageGameFragment.showInternetErrorDialog(owner);
    }
  }
}
