/*
 * On any button press of the splash dialog, dismisses the dialog first and then finishes the
 * splash activity, closing that screen.
 */
package app.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.SplashActivity;

public final class SplashExitDialogListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.activity.finish();
    }

    public SplashExitDialogListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
