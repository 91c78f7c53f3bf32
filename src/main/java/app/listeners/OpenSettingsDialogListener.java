/*
 * Dialog button handler that cancels the FavouriteActivity's speech recognizer and then opens the
 * device's system Settings screen.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.seltavik.ld.lang.activity.FavouriteActivity;

public final class OpenSettingsDialogListener implements DialogInterface.OnClickListener {
    public final FavouriteActivity activity;

    public OpenSettingsDialogListener(final FavouriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The recognizer must be non-null here; a null one throws before Settings opens.
        activity.speechRecognizer.cancel();
        final Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        this.activity.startActivity(intent);
    }
}
