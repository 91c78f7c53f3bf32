/*
 * Handles dialog button presses for several screens, with kind choosing the action and the type
 * target is cast to. Some kinds send the user to app settings for a permission, finish an editor
 * or game, or confirm a potpourri selection. Kind 5 starts the image download before opening the
 * game levels, and any other kind backs out of the subscription screen.
 */
package app.listeners;

import static app.subscription.SubscriptionManager.isDownloadInProgress;
import static app.subscription.SubscriptionManager.isExtracting;
import static app.subscription.SubscriptionManager.isNetworkConnected;
import static app.subscription.SubscriptionManager.showShortToast;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import app.analytics.AnalyticsTracker;

import app.purchase.SubscriptionViewModel;
import com.seltavik.ld.lang.activity.AudioSpeechGame;
import com.seltavik.ld.lang.activity.DownloadPackageService;
import com.seltavik.ld.lang.activity.EditWordDialog;
import com.seltavik.ld.lang.activity.FavouriteActivity;
import com.seltavik.ld.lang.activity.GameLevelActivity;
import com.seltavik.ld.lang.activity.ImageMatchGame;
import com.seltavik.ld.lang.activity.PotpurriActivity;
import com.seltavik.ld.lang.activity.PotpurriLanguageSelection;
import com.seltavik.ld.lang.fragment.GameTabFragment;
import com.seltavik.ld.lang.subscription.ui.NewSubscriptionsActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogButtonListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean value4;
        switch (kind) {
            case 0: {
                var target = (AudioSpeechGame) this.target;
                HashMap<String, String> value = target.labels;
                dialog.dismiss();
                // Opens this app's details page in system settings, for example to grant a
                // permission. Request code 12345 identifies the return in onActivityResult.
                Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", target.getPackageName(), null));
                target.startActivityForResult(i, 12345);
                break;
            }
            case 1: {
                var target = (EditWordDialog) this.target;
                int value = target.initialValue;
                dialog.dismiss();
                String value1 = target.labels.get("lblRecordPermissionMessage");
                // Shows the record-permission message and closes the editor.
                showShortToast(target, value1);
                target.finish();
                break;
            }
            case 2: {
                var target = (FavouriteActivity) this.target;
                boolean value = target.listening;
                dialog.dismiss();
                Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", target.getPackageName(), null));
                target.startActivityForResult(i, 12345);
                break;
            }
            case 3: {
                var target = (ImageMatchGame) this.target;
                int value = target.DEFAULT_CATEGORY;
                AnalyticsTracker.getInstance(target).logEvent("exit_from_game");
                dialog.cancel();
                target.finish();
                break;
            }
            case 4: {
                var target = (PotpurriLanguageSelection) this.target;
                ArrayList<String> value = target.selectedLanguageNames;
                AnalyticsTracker.getInstance(target).logEvent("potpurri_language_selection_submit_button_clicked");
                dialog.dismiss();
                // Performs the same save and launch as the non-confirm path in ClickActionListener
                // kind 3, logging the submit event first.
                target.saveSelectedLanguages();
                target.potpurriLanguageManager.savePotpourriLanguages(target);
                Intent intent = new Intent(target, PotpurriActivity.class);
                intent.putExtra("show_potpurri_language_page_from_actionbar", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                target.startActivity(intent);
                target.finish();
                break;
            }
            case 5: {
                var target = (GameTabFragment) this.target;
                value4 = target.tabsEnabled;
                dialog.dismiss();
                Intent intent = null;
                // There are three outcomes. When idle and online, the image download starts and
                // the levels open. When online but already downloading or extracting, the same
                // happens and the tabs are re-enabled. When offline, a toast is shown and the
                // method returns early.
                if (!(isDownloadInProgress(target.getActivity()) || isExtracting(target.getActivity())) && isNetworkConnected(target.getActivity())) {
                    Intent downloadService = new Intent(target.getActivity(), DownloadPackageService.class);
                    downloadService.putExtra("isImage", true);
                    target.getActivity().startService(downloadService);
                    intent = new Intent(target.getActivity(), GameLevelActivity.class);
                    intent.putExtra("selGame", target.selectedTab);
                } else if (isNetworkConnected(target.getActivity()) && (isDownloadInProgress(target.getActivity())
                        || isExtracting(target.getActivity()))) {
                    Intent downloadService = new Intent(target.getActivity(), DownloadPackageService.class);
                    downloadService.putExtra("isImage", true);
                    target.getActivity().startService(downloadService);
                    intent = new Intent(target.getActivity(), GameLevelActivity.class);
                    intent.putExtra("selGame", target.selectedTab);
                    target.tabsEnabled = true;
                } else {
                    String msg = target.labels.get("msgInternetErrorAlert");
                    showShortToast(target.getContext(), msg);
                    return;
                }
                // Reached only with a connection. The editor is recreated from prefs, and commit
                // writes image_dialog_counter synchronously before the method ends.
                target.startActivity(intent);
                target.prefsEditor = target.prefs.edit();
                target.prefsEditor.putBoolean("image_dialog_counter", true);
                target.prefsEditor.commit();
                break;
            }
            default: {
                var target = (SubscriptionViewModel) this.target;
                dialog.cancel();
                ((NewSubscriptionsActivity) target.activity).onBackPressed();
                break;
            }
        }
    }
}
