/*
 * When the dialog's button is pressed, asks for external storage read and write permissions on
 * behalf of WordsActivity. The answer arrives in that activity's permission callback with request
 * code 707.
 */
package app.listeners;

import android.content.DialogInterface;
import androidx.core.app.ActivityCompat;

import com.seltavik.ld.lang.activity.WordsActivity;

public final class StoragePermissionListener implements DialogInterface.OnClickListener {
    public final WordsActivity activity;

    public StoragePermissionListener(final WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 707);
    }
}
