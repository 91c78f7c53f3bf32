// Stand-in for Play Core's com.google.android.play.core.appupdate.AppUpdateInfo: always "no update available".
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {
    AppUpdateInfo() {
    }

    public int updateAvailability() {
        return UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    public int installStatus() {
        return InstallStatus.UNKNOWN;
    }

    /** No update type is allowed without an update. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return false;
    }
}
