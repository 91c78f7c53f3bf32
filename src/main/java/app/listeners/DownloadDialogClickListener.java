/*
 * Click listener shared by the login dialog of HomeLoginActivity and the image package control of
 * SettingsActivity; kind selects the branch and fixes what activity and payload must be. Kind 0
 * expects a HomeLoginActivity and the Dialog to close; every other kind expects a SettingsActivity
 * and the SharedPreferences holding the download's complete flag. The settings branch offers a
 * re-download when the package is complete, offers a download when none is running or extracting
 * and the network is up, and otherwise shows a toast saying why nothing starts.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.HomeLoginActivity;
import com.seltavik.ld.lang.activity.SettingsActivity;
import com.ma.ldlang.europe2.R;

import app.subscription.SubscriptionManager;

/**
 * OnClickListener whose action is chosen by {@code kind}: 0 starts the login from a dialog,
 * anything else handles the image package download in the settings.
 */
public class DownloadDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final ActionBarHomeActivity activity;
    /**
     * Its type depends on kind: a Dialog for 0, SharedPreferences otherwise.
     */
    public final Object payload;

    public DownloadDialogClickListener(ActionBarHomeActivity activity, Object payload, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                HomeLoginActivity homeLoginActivity = (HomeLoginActivity) this.activity;
                Dialog dialog = (Dialog) this.payload;
                // The dialog stays open when the connection check fails; only on success does
                // startLogin(1, false) run and the dialog close.
                if (SubscriptionManager.checkInternetConnection(homeLoginActivity, Boolean.TRUE, homeLoginActivity.getResources().getString(R.string.net_error_msg))) {
                    homeLoginActivity.loginInProgress = true;
                    homeLoginActivity.startLogin(1, false);
                    dialog.dismiss();
                }
                return;
            default:
                SettingsActivity settingsActivity = (SettingsActivity) this.activity;
                SharedPreferences sharedPreferences = (SharedPreferences) this.payload;
                settingsActivity.getClass();
                // complete is read with default false, so preferences without the key take the
                // download path.
                if (sharedPreferences.getBoolean("complete", false)) {
                    String downloadedMessage = settingsActivity.labels.get("lblImagePackageDownloadedmsg");
                    new AlertDialog.Builder(settingsActivity)
                            .setMessage(downloadedMessage)
                            .setPositiveButton(settingsActivity.labels.get("lblYesAlert"), new DownloadConfirmClickListener(settingsActivity, sharedPreferences))
                            .setNegativeButton(settingsActivity.labels.get("lblNoAlert"), new CancelDialogListener2())
                            .setCancelable(false).show();
                } else {
                    String downloadMessage = settingsActivity.labels.get("msgDownloadImage");
                    // A new download is offered only when no download is in progress, no
                    // extraction is running and the network is connected; failing any of these
                    // falls to the messages below.
                    if (!SubscriptionManager.isDownloadInProgress(settingsActivity) && !SubscriptionManager.isExtracting(settingsActivity) && SubscriptionManager.isNetworkConnected(settingsActivity)) {
                        new AlertDialog.Builder(settingsActivity)
                                .setMessage(downloadMessage)
                                .setPositiveButton(settingsActivity.labels.get("lblYesAlert"), new ImageDownloadDialogListener(settingsActivity, sharedPreferences))
                                .setNegativeButton(settingsActivity.labels.get("lblNoAlert"), new SettingsDismissListener())
                                .setCancelable(false).show();
                    } else {
                        String key;
                        // The network check comes first: with no connection the internet error is
                        // shown even if a download is also running.
                        if (!SubscriptionManager.isNetworkConnected(settingsActivity)) {
                            key = "msgInternetErrorAlert";
                        } else {
                            // The checks are repeated here, so if the download and extraction both
                            // ended since the test above, the click returns without a message;
                            // otherwise the multiple-download warning is shown.
                            if (!SubscriptionManager.isDownloadInProgress(settingsActivity) && !SubscriptionManager.isExtracting(settingsActivity)) {
                                return;
                            }
                            key = "msgStopMultipleDownloading";
                        }
                        SubscriptionManager.showFontToast(settingsActivity, settingsActivity.labels.get(key));
                    }
                }
                return;
        }
    }
}
