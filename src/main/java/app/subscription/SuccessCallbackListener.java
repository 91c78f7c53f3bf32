package app.subscription;

import app.callbacks.UploadCallback;

public final class SuccessCallbackListener implements q7.f_2 {

    public final UploadCallback uploadCallback;

    public SuccessCallbackListener(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override // q7.f_2
    public final void a(Object result) {
        UploadCallback uploadCallback = this.uploadCallback;
        if (uploadCallback != null) {
            uploadCallback.onSuccess();
        }
    }
}
