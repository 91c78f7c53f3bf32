/*
 * Shows upload progress from the contribute screen in a progress dialog. Each progress value
 * replaces the message, e.g. 40 gives "Uploading 40%". Success and failure both dismiss the dialog
 * only when the contribute flag is false, and failure always shows a retry toast.
 */
package app.listeners;

import android.app.ProgressDialog;

import app.subscription.SubscriptionManager;
import app.callbacks.UploadCallback;
import com.seltavik.ld.lang.activity.ContributeDialog;

public final class UploadProgressCallback implements UploadCallback {

    public final ContributeDialog dialog;
    public final ProgressDialog progressDialog;

    @Override
    public final void onFailure(Exception e) {
        if (!this.dialog.contributeCounter) {
            this.progressDialog.dismiss();
        }
        SubscriptionManager.showShortToast(this.dialog, "Upload failed, please try again");
    }

    @Override
    public final void onProgress(int i) {
        this.progressDialog.setMessage("Uploading " + i + "%");
    }

    @Override
    public final void onSuccess() {
        if (!this.dialog.contributeCounter) {
            this.progressDialog.dismiss();
        }
    }

    public UploadProgressCallback(ContributeDialog contributeDialog, ProgressDialog progressDialog) {
        this.dialog = contributeDialog;
        this.progressDialog = progressDialog;
    }
}
