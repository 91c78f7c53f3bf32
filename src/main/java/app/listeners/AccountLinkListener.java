package app.listeners;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;

import app.callback.UpdateCallback;

public final class AccountLinkListener implements q7.d_2<t9.e_2> {
    public final UpdateCallback callback;
    public final String email;

    public AccountLinkListener(final String email, final UpdateCallback callback) {
        this.email = email;
        this.callback = callback;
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
