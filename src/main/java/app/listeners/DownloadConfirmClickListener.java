/*
 * Starts the image package download when the user confirms this dialog on the settings screen, but
 * only if no download or extraction is running and the network is connected. On start it clears
 * the "complete" flag, records the image dialog flag and launches the download service with
 * isImage set. Otherwise it shows a message: the offline one takes priority, and the
 * parallel-download one is shown only when the device is online.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import app.subscription.SubscriptionManager;
import com.seltavik.ld.lang.activity.DownloadPackageService;
import com.seltavik.ld.lang.activity.SettingsActivity;

public final class DownloadConfirmClickListener implements DialogInterface.OnClickListener {

    public final SettingsActivity settings;
    public final SharedPreferences preferences;

    public DownloadConfirmClickListener(SettingsActivity settings, SharedPreferences preferences) {
        this.settings = settings;
        this.preferences = preferences;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String lastKey = SettingsActivity.lastSelectedKey;
        settings.getClass();
        dialog.cancel();
        // All three checks must pass to start; the else branches query the same state again to
        // pick the message.
        if (!SubscriptionManager.isDownloadInProgress(settings) && !SubscriptionManager.isExtracting(settings) && SubscriptionManager.isNetworkConnected(settings)) {
            settings.prefsEditor.putBoolean("complete", false).apply();
            Intent startServiceIntent = new Intent(settings, DownloadPackageService.class);
            startServiceIntent.putExtra("isImage", true);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("image_dialog_counter", true);
            // commit writes synchronously, so the flag is stored before startService is called.
            editor.commit();
            settings.startService(startServiceIntent);
        } else if (!SubscriptionManager.isNetworkConnected(settings)) {
            SubscriptionManager.showFontToast(settings, settings.labels.get("msgInternetErrorAlert"));
        } else if (SubscriptionManager.isDownloadInProgress(settings) || SubscriptionManager.isExtracting(settings)) {
            SubscriptionManager.showFontToast(settings, settings.labels.get("msgStopMultipleDownloading"));
        }
    }
}
