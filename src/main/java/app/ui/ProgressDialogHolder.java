package app.ui;

import app.callbacks.SyncCallback2;

/**
 * Login listener of the drawer's sign-in dialog (email or guest). That sign-in needs no
 * follow-up on the dialog's side: the activity syncs and refreshes its drawer itself, so each
 * step is only logged.
 */
public final class ProgressDialogHolder implements SyncCallback2 {
    @Override
    public void start() {
        System.out.println("drawer sign-in: started");
    }

    @Override
    public void onSuccess() {
        System.out.println("drawer sign-in: success");
    }

    @Override
    public void onFailure() {
        System.out.println("drawer sign-in: failed");
    }

    @Override
    public void onProgress(int code, int progress) {
        System.out.println("drawer sign-in: sync " + code + " " + progress);
    }
}
