package app.model;

import com.google.android.gms.common.api.Status;

/**
 * Reports its stored Status to verification callbacks as a failure by first turning it into an
 * exception.
 */
public final class StatusResultCallback implements CallbackAction {
    public final Status status;

    public StatusResultCallback(Status status) {
        this.status = status;
    }

    @Override
    public final void dispatch(auth.VerificationCallbacks callbacks) {
        callbacks.onVerificationFailed(StatusExceptions.fromStatus(this.status));
    }
}
