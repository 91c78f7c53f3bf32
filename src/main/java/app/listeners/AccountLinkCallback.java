package app.listeners;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;

import app.callback.UpdateCallback;

public final class AccountLinkCallback implements q7.d_2<t9.e_2> {
    public final String email;
    public final UpdateCallback callback;

    public AccountLinkCallback(final String email, final UpdateCallback closeInnerCallback) {
        this.email = email;
        this.callback = closeInnerCallback;
    }

    @Override
    public void a(q7.i_2<t9.e_2> response) {
        if (response.u()) {
            System.out.println("Firebase account linked with email: " + this.email);
            this.callback.onSuccess();
            return;
        }
        this.callback.onFailure(response.p());
    }
}
