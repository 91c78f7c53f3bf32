/*
 * Forwards a Play services task's success to an UploadCallback and ignores the result value. With
 * a null callback, success does nothing.
 */
package app.subscription;

import app.callbacks.UploadCallback;

public final class SuccessCallbackListener implements com.google.android.gms.tasks.OnSuccessListener {

    public final UploadCallback uploadCallback;

    public SuccessCallbackListener(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public final void onSuccess(Object result) {
        UploadCallback uploadCallback = this.uploadCallback;
        if (uploadCallback != null) {
            uploadCallback.onSuccess();
        }
    }
}
