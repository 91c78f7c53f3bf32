/*
 * Reports a failed upload task. It prints the upload name with the exception and, when an
 * UploadCallback was given, passes the exception on to it. With a null callback the failure is
 * only printed.
 */
package app.subscription;

import app.callbacks.UploadCallback;

public final class UploadFailureListener implements com.google.android.gms.tasks.OnFailureListener {

    public final String uploadName;

    public final UploadCallback uploadCallback;

    public UploadFailureListener(String uploadName, UploadCallback uploadCallback) {
        this.uploadName = uploadName;
        this.uploadCallback = uploadCallback;
    }

    @Override
    public final void onFailure(Exception exc) {
        String uploadName = this.uploadName;
        UploadCallback uploadCallback = this.uploadCallback;
        System.out.println("Upload failed:" + uploadName + " -- error:" + exc);
        if (uploadCallback != null) {
            uploadCallback.onFailure(exc);
        }
    }
}
