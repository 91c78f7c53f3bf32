// Stand-in for Play Core's com.google.android.play.core.appupdate.AppUpdateManagerFactory (Play Core is not served).
// The app is installed from no store here, so no update is ever available.
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new LocalAppUpdateManager();
    }
}
