package app.game;

import android.content.DialogInterface;
import android.content.Intent;

import app.subscription.SubscriptionManager;
import com.seltavik.ld.lang.activity.DownloadPackageService;
import com.seltavik.ld.lang.activity.GameLevelActivity;
import com.seltavik.ld.lang.fragment.GamePhoneFragment;

/**
 * Answers the image download prompt: starts the image download service and opens the level screen,
 * or shows an internet error toast.
 */
public final class ImageDownloadDialogListener
  implements DialogInterface.OnClickListener
{
  public final GamePhoneFragment owner;

  public ImageDownloadDialogListener(GamePhoneFragment paramGamePhoneFragment)
  {
    this.owner = paramGamePhoneFragment;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    // When idle and online, a new download starts and image_dialog_counter is stored as true.
    if ((!SubscriptionManager.isDownloadInProgress(owner.u())) && (!SubscriptionManager.isExtracting(owner.u())) && (SubscriptionManager.isNetworkConnected(owner.u())))
    {
      Intent localIntent2 = new Intent(owner.u(), DownloadPackageService.class);
      localIntent2.putExtra("isImage", true);
      owner.u().startService(localIntent2);
      Intent localIntent3 = new Intent(owner.u(), GameLevelActivity.class);
      localIntent3.putExtra("selGame", owner.selectedGame);
      owner.q0(localIntent3);
      owner.prefsEditor = owner.prefs.edit();
      owner.prefsEditor.putBoolean("image_dialog_counter", true);
      owner.prefsEditor.commit();
      return;
    }
    // Offline, only the toast is shown and nothing starts.
    if (!SubscriptionManager.isNetworkConnected(owner.u()))
    {
      SubscriptionManager.showShortToast(owner.x(), owner.labels.get("msgInternetErrorAlert"));
      return;
    }
    // Online with a download or extraction already running: the service is started again,
    // isOfflineReady is set and the counter is stored as false.
    if ((SubscriptionManager.isDownloadInProgress(owner.u())) || (SubscriptionManager.isExtracting(owner.u())))
    {
      Intent localIntent1 = new Intent(owner.u(), DownloadPackageService.class);
      localIntent1.putExtra("isImage", true);
      owner.u().startService(localIntent1);
      Intent localIntent2 = new Intent(owner.u(), GameLevelActivity.class);
      localIntent2.putExtra("selGame", owner.selectedGame);
      owner.q0(localIntent2);
      owner.prefsEditor = owner.prefs.edit();
      GamePhoneFragment.isOfflineReady = true;
      owner.prefsEditor.putBoolean("image_dialog_counter", false);
      owner.prefsEditor.commit();
      return;
    }
    SubscriptionManager.showShortToast(owner.x(), owner.labels.get("msgInternetErrorAlert"));
  }
}
