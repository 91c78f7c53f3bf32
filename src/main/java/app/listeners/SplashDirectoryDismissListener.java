/*
 * Dismisses the dialog and sets the splash activity's extraction path to the app's internal files
 * directory plus a trailing slash. The slash lets file names be appended directly to that path.
 */
package app.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.SplashActivity;

public final class SplashDirectoryDismissListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.activity.externalExtractionPath = this.activity.getFilesDir().toString() + "/";
    }

    public SplashDirectoryDismissListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
