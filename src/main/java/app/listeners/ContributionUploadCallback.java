/*
 * Receives audio upload events for the word-edit dialog and drives a progress dialog. Each
 * progress update rewrites the dialog's message. Success or failure dismisses the dialog unless
 * the edit dialog's existContributeCounter flag is set. Failure also shows a short toast asking
 * the user to retry.
 */
package app.listeners;

import android.app.ProgressDialog;

import app.callbacks.UploadCallback;
import app.subscription.SubscriptionManager;
import com.seltavik.ld.lang.activity.EditWordDialog;

public final class ContributionUploadCallback implements UploadCallback {
    public final EditWordDialog wordDialog;
    public final ProgressDialog progressDialog;

    @Override // app.callbacks.UploadCallback
    public final void onSuccess() {
        // While existContributeCounter is true the progress dialog stays open after a successful
        // upload.
        if (!this.wordDialog.existContributeCounter) {
            this.progressDialog.dismiss();
        }
    }

    @Override // app.callbacks.UploadCallback
    public final void onFailure(Exception exc) {
        if (!this.wordDialog.existContributeCounter) {
            this.progressDialog.dismiss();
        }
        SubscriptionManager.showShortToast(this.wordDialog, "Upload failed, please try again");
    }

    @Override // app.callbacks.UploadCallback
    public final void onProgress(int i) {
        // The percentage is shown exactly as given, with no clamping; e.g. i = 42 sets the message
        // to "Uploading 42%".
        ProgressDialog progressDialog = this.progressDialog;
        StringBuilder sb = new StringBuilder("Uploading ");
        sb.append(String.valueOf(i));
        sb.append("%");
        progressDialog.setMessage(sb.toString());
    }

    public ContributionUploadCallback(EditWordDialog editWordDialog, ProgressDialog progressDialog) {
        this.wordDialog = editWordDialog;
        this.progressDialog = progressDialog;
    }
}
