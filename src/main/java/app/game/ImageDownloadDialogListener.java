/*
 * Handles a click in GamePhoneFragment's image-download dialog. After dismissing the dialog it
 * asks SubscriptionManager whether a download is running, whether extraction is running, and
 * whether the network is up. When idle and connected it starts a download; when a download or
 * extraction is already running it starts the same service again; without a network it only shows
 * a toast. Both launching paths also open GameLevelActivity for the selected game and store
 * image_dialog_counter.
 */
package app.game;

import android.content.DialogInterface;
import android.content.Intent;

import app.subscription.SubscriptionManager;
import com.seltavik.ld.lang.activity.DownloadPackageService;
import com.seltavik.ld.lang.activity.GameLevelActivity;
import com.seltavik.ld.lang.fragment.GamePhoneFragment;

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
    // Idle and connected: start DownloadPackageService with isImage true, open the level screen,
    // and store image_dialog_counter as true.
    if ((!SubscriptionManager.isDownloadInProgress(owner.getActivity())) && (!SubscriptionManager.isExtracting(owner.getActivity())) && (SubscriptionManager.isNetworkConnected(owner.getActivity())))
    {
      Intent localIntent2 = new Intent(owner.getActivity(), DownloadPackageService.class);
      localIntent2.putExtra("isImage", true);
      owner.getActivity().startService(localIntent2);
      Intent localIntent3 = new Intent(owner.getActivity(), GameLevelActivity.class);
      localIntent3.putExtra("selGame", owner.selectedGame);
      owner.startActivity(localIntent3);
      owner.prefsEditor = owner.prefs.edit();
      owner.prefsEditor.putBoolean("image_dialog_counter", true);
      owner.prefsEditor.commit();
      return;
    }
    // The network check comes before the download-state check, so a running download with no
    // connection gets only the toast.
    if (!SubscriptionManager.isNetworkConnected(owner.getActivity()))
    {
      SubscriptionManager.showShortToast(owner.getContext(), owner.labels.get("msgInternetErrorAlert"));
      return;
    }
    // A download or extraction is already running: the service is started again and the level
    // screen opened, but image_dialog_counter is stored as false and the static isOfflineReady
    // flag is set.
    if ((SubscriptionManager.isDownloadInProgress(owner.getActivity())) || (SubscriptionManager.isExtracting(owner.getActivity())))
    {
      Intent localIntent1 = new Intent(owner.getActivity(), DownloadPackageService.class);
      localIntent1.putExtra("isImage", true);
      owner.getActivity().startService(localIntent1);
      Intent localIntent2 = new Intent(owner.getActivity(), GameLevelActivity.class);
      localIntent2.putExtra("selGame", owner.selectedGame);
      owner.startActivity(localIntent2);
      owner.prefsEditor = owner.prefs.edit();
      GamePhoneFragment.isOfflineReady = true;
      owner.prefsEditor.putBoolean("image_dialog_counter", false);
      owner.prefsEditor.commit();
      return;
    }
    SubscriptionManager.showShortToast(owner.getContext(), owner.labels.get("msgInternetErrorAlert"));
  }
}
