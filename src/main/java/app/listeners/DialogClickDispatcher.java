/*
 * Handles a dialog button click for one of three host screens, chosen by kind. The host must be a
 * ContributeDialog for 0, an EditWordDialog for 1, and a SearchActivity for any other value, or
 * the cast throws ClassCastException.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import androidx.core.app.ActivityCompat;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ContributeDialog;
import com.seltavik.ld.lang.activity.EditWordDialog;
import com.seltavik.ld.lang.activity.SearchActivity;

public final class DialogClickDispatcher implements android.content.DialogInterface.OnClickListener {
    public final ActionBarHomeActivity host;
    public final int kind;

    public DialogClickDispatcher(ActionBarHomeActivity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        switch (kind) {
            case 0: // ContributeDialog cancel-click
                ContributeDialog contributeDialog = (ContributeDialog) host;
                // Cancelling the dialog before finishing the activity closes both.
                dialog.cancel();
                contributeDialog.finish();
                return;
            case 1: // request RECORD_AUDIO
                EditWordDialog editWordDialog = (EditWordDialog) host;
                // The outcome arrives in the activity's onRequestPermissionsResult with request
                // code 720, which that handler must match.
                ActivityCompat.requestPermissions(editWordDialog, new String[] { "android.permission.RECORD_AUDIO" }, 720);
                return;
            default: // dismiss and open this app's settings page
                SearchActivity search = (SearchActivity) host;
                dialog.dismiss();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package URI scheme with this app's package name opens the settings page for
                // this app.
                intent.setData(Uri.fromParts("package", search.getPackageName(), null));
                // Whatever the settings screen returns comes back through onActivityResult with
                // code 12345.
                search.startActivityForResult(intent, 12345);
        }
    }
}
