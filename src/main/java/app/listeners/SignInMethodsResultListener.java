package app.listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.SignInMethodQueryResult;

import app.callbacks.SignInMethodsCallback;

/**
 * Completion of the sign-in-methods lookup for an email in the login dialog. Passes the methods,
 * or the error, to the dialog's callback.
 */
public final class SignInMethodsResultListener implements OnCompleteListener<SignInMethodQueryResult> {
    public final SignInMethodsCallback callback;

    public SignInMethodsResultListener(SignInMethodsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(@NonNull Task<SignInMethodQueryResult> task) {
        if (task.isSuccessful()) {
            this.callback.onResult(task.getResult().getSignInMethods());
            return;
        }
        this.callback.onError(task.getException());
    }
}
