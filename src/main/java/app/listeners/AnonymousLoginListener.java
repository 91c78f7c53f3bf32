package app.listeners;

import android.content.SharedPreferences;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;

import app.callbacks.SyncCallback2;

/**
 * Completion listener for the anonymous sign-in task.
 */
public final class AnonymousLoginListener implements q7.d_2 {
    public final ActionBarWithNavigationActivity activity;

    @Override
    public final void a(q7.i_2 task) {
        ActionBarWithNavigationActivity activity = this.activity;
        SharedPreferences prefs = ActionBarWithNavigationActivity.prefs;
        activity.getClass();
        // On success, user data is synced first. loginListener hears of success here only when
        // waitForSync is false; otherwise this listener makes no success call.
        if (task.u()) {
            StringBuilder successMessage = new StringBuilder("AnonymousLogin succeeded-- Uid: ");
            successMessage.append(((t9.e_2)task.q()).C().t.s);
            System.out.println(successMessage.toString());
            activity.syncUserDataToFirebase();


            if (activity.loginListener != null) {
                if (!activity.waitForSync) {
                    SyncCallback2 listener = activity.loginListener;
                    listener.onSuccess();
                    System.out.println("AnonymousLogin succeeded : success call without waitForSync");
                }
            }

            // pendingIntent, when set, is started only after a successful sign-in, never after a
            // failure.
            if (activity.pendingIntent != null) {
                activity.startActivity(activity.pendingIntent);
            }
        } else {
            StringBuilder failureMessage = new StringBuilder("--AnonymousLogin failed--: ");
            failureMessage.append(task.p());
            System.out.println(failureMessage.toString());
            // A failure is reported to loginListener whether or not waitForSync is set.
            if (activity.loginListener != null) {
                SyncCallback2 listener = activity.loginListener;
               listener.onFailure();
            }
        }

    }

    public AnonymousLoginListener(ActionBarWithNavigationActivity activity) {
        this.activity = activity;
    }
}
