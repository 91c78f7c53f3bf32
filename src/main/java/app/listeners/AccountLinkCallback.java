/*
 * Passes the outcome of a Firebase account-linking task to an UpdateCallback. A successful task
 * prints the stored email and calls onSuccess. A failed task hands its exception to onFailure.
 */
package app.listeners;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;

import app.callback.UpdateCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

public final class AccountLinkCallback implements OnCompleteListener<AuthResult> {
    public final String email;
    public final UpdateCallback callback;

    public AccountLinkCallback(final String email, final UpdateCallback closeInnerCallback) {
        this.email = email;
        this.callback = closeInnerCallback;
    }

    @Override
    public void onComplete(Task<AuthResult> response) {
        if (response.isSuccessful()) {
            System.out.println("Firebase account linked with email: " + this.email);
            this.callback.onSuccess();
            return;
        }
        // This line runs only when the task did not succeed, so exactly one callback method runs
        // for each completion.
        this.callback.onFailure(response.getException());
    }
}
