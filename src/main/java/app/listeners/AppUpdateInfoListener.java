/*
 * Acts only when the update info reports an update as available and the flexible type as allowed.
 * In every other case the activity is left untouched. The state listener is registered on the
 * activity's update manager before the flow starts, so it is already attached when the flow
 * begins.
 */
package app.listeners;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.seltavik.ld.lang.activity.ActionBarHomeActivity;

/**
 * Receives the app-update info requested by ActionBarHomeActivity.checkInAppUpdate. When a
 * flexible update is available it registers the install-state listener and starts the update
 * flow (request code 666, handled in ActionBarHomeActivity.onActivityResult).
 */
public final class AppUpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
    public final ActionBarHomeActivity activity;
    public final InAppUpdateStateListener stateListener;

    public AppUpdateInfoListener(ActionBarHomeActivity activity, InAppUpdateStateListener stateListener) {
        this.activity = activity;
        this.stateListener = stateListener;
    }

    @Override
    public final void onSuccess(AppUpdateInfo appUpdateInfo) {
        System.out.println("InAppUpdate : getAppUpdateInfo");
        // Both tests must pass, so an available update that allows only the immediate type is
        // skipped here.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            System.out.println("InAppUpdate : UpdateAvailability.UPDATE_AVAILABLE");
            activity.appUpdateManager.registerListener(stateListener);
            try {
                // A SendIntentException is caught and printed. The state listener stays registered
                // even when the flow does not start.
                activity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, 666);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}
