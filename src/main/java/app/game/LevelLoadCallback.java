/*
 * Image load callback for ImageQuizFragment; once connectionFailed is set, both outcomes are
 * ignored. On error it marks callbackReceived and shows the network error dialog. On success it
 * sets loadState to 1, marks callbackReceived, enables the answer buttons and parent layout, and
 * sets firstLoad.
 */
package app.game;

import app.subscription.SubscriptionManager;
import app.image.ImageCallback;

public final class LevelLoadCallback
  implements ImageCallback
{
  public final ImageQuizFragment presenter;

  public LevelLoadCallback(ImageQuizFragment paramImageQuizFragment)
  {
    this.presenter = paramImageQuizFragment;
  }

  @Override
  public final void onError()
  {
    if (!this.presenter.connectionFailed)
    {
      this.presenter.callbackReceived = true;
      ImageQuizFragment.showNetworkErrorDialog(this.presenter);
    }
  }

  @Override
  public final void onSuccess()
  {
    if (!this.presenter.connectionFailed)
    {
      this.presenter.loadState = 1;
      this.presenter.callbackReceived = true;
      this.presenter.enableAnswerButtons();
      SubscriptionManager.enableViewGroup(this.presenter.parentLayout);
      this.presenter.firstLoad = true;
    }
  }
}
