/*
 * Receives the favourite-sync callbacks for a ContributeDialog. A start only logs a line; failure
 * and completion both show the thank-you message, clear permissionGranted and finish the dialog,
 * and differ only in whether contributeCounter ends false or true.
 */
package app.listeners;

import com.seltavik.ld.lang.activity.ContributeDialog;

import app.callback.SyncCallback;

/**
 * Reports the progress of the favourite sync and closes the ContributeDialog when it ends.
 */
public class ContributeProgressCallback implements SyncCallback {
    public final ContributeDialog dialog;

    public ContributeProgressCallback(ContributeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
        // Each callback posts its work through runOnUiThread so the dialog's views and finish are
        // touched on its UI thread.
        dialog.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("Progress check : syncFavouriteCall clicked : Start : Visibility : visible");
            }
        });
    }

    @Override
    public void onFailure() {
        dialog.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.showThankYouMessage();
                // contributeCounter records the sync outcome: false here, true in onSyncComplete.
                dialog.contributeCounter = false;
                dialog.permissionGranted = false;
                dialog.finish();
                System.out.println("Progress check : syncFavouriteCall clicked : Failed : Visibility : Gone");
            }
        });
    }

    @Override
    public void onSyncComplete() {
        dialog.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.showThankYouMessage();
                dialog.contributeCounter = true;
                dialog.permissionGranted = false;
                dialog.finish();
                System.out.println("Progress check : syncFavouriteCall clicked : Complete : Visibility : Gone");
            }
        });
    }
}
