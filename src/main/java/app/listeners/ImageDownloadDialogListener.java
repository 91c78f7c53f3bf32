/*
 * Dialog button handler on the settings screen that starts the image package download. It first
 * cancels the dialog. DownloadPackageService is started with isImage set to true only when
 * SubscriptionManager reports no download running, no extraction running and a network connection.
 * Otherwise a toast explains why the download did not start.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.seltavik.ld.lang.activity.DownloadPackageService;
import com.seltavik.ld.lang.activity.SettingsActivity;

import java.util.HashMap;

import app.subscription.SubscriptionManager;

public final class ImageDownloadDialogListener implements android.content.DialogInterface.OnClickListener {
    public final SettingsActivity settings;
    public final SharedPreferences prefs;

    public ImageDownloadDialogListener(SettingsActivity SettingsActivity, SharedPreferences sharedPreferences) {
        this.settings = SettingsActivity;
        this.prefs = sharedPreferences;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsActivity SettingsActivity = this.settings;
        SharedPreferences sharedPreferences = this.prefs;
        String str = SettingsActivity.lastSelectedKey;
        SettingsActivity.getClass();
        // The dialog is closed first, whichever branch follows.
        dialogInterface.cancel();
        HashMap hashMap;
        String str2;
        if (!SubscriptionManager.isDownloadInProgress(SettingsActivity) && !SubscriptionManager.isExtracting(SettingsActivity) && SubscriptionManager.isNetworkConnected(SettingsActivity)) {
            Intent intent = new Intent(SettingsActivity, DownloadPackageService.class);
            intent.putExtra("isImage", true);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // commit writes the flag synchronously, before the service is started.
            edit.putBoolean("image_dialog_counter", true);
            edit.commit();
            SettingsActivity.startService(intent);
        } else {
            // A missing network takes priority when the message is chosen. A running download and
            // a running extraction both show msgStopMultipleDownloading.
            if (!SubscriptionManager.isNetworkConnected(SettingsActivity)) {
                hashMap = SettingsActivity.labels;
                str2 = "msgInternetErrorAlert";
            } else if (!SubscriptionManager.isDownloadInProgress(SettingsActivity)) {
                if (!SubscriptionManager.isExtracting(SettingsActivity)) {
                    return;
                } else {
                    hashMap = SettingsActivity.labels;
                    str2 = "msgStopMultipleDownloading";
                }
            } else {
                hashMap = SettingsActivity.labels;
                str2 = "msgStopMultipleDownloading";
            }
            SubscriptionManager.showFontToast(SettingsActivity, (String) hashMap.get(str2));
        }
    }
}
