package app.subscription;

import app.callbacks.UploadCallback;

public final class UploadFailureListener implements q7.e_2 {

    public final String uploadName;

    public final UploadCallback uploadCallback;

    public UploadFailureListener(String uploadName, UploadCallback uploadCallback) {
        this.uploadName = uploadName;
        this.uploadCallback = uploadCallback;
    }

    @Override // q7.e_2
    public final void b(Exception exc) {
        String uploadName = this.uploadName;
        UploadCallback uploadCallback = this.uploadCallback;
        System.out.println("Upload failed:" + uploadName + " -- error:" + exc);
        if (uploadCallback != null) {
            uploadCallback.onFailure(exc);
        }
    }
}
