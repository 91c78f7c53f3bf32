/*
 * Receives the result of an anonymous Firebase sign-in task and reports it to the activity. On
 * success it logs the user id, syncs user data, calls the activity's login listener unless
 * waitForSync is set, and starts any pending intent. On failure it logs the exception and calls
 * the listener's failure method.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;

import app.callbacks.SyncCallback2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

public final class AnonymousLoginListener implements OnCompleteListener<AuthResult> {
    public final ActionBarWithNavigationActivity activity;

    @Override
    public final void onComplete(Task<AuthResult> task) {
        ActionBarWithNavigationActivity activity = this.activity;
        SharedPreferences prefs = ActionBarWithNavigationActivity.prefs;
        activity.getClass();
        // getResult and getUser are read only on success, when the task carries an auth result.
        if (task.isSuccessful()) {
            StringBuilder successMessage = new StringBuilder("AnonymousLogin succeeded-- Uid: ");
            successMessage.append(task.getResult().getUser().getUid());
            System.out.println(successMessage.toString());
            activity.syncUserDataToFirebase();


            if (activity.loginListener != null) {
                // When waitForSync is true, no success is reported from this method.
                if (!activity.waitForSync) {
                    SyncCallback2 listener = activity.loginListener;
                    listener.onSuccess();
                    System.out.println("AnonymousLogin succeeded : success call without waitForSync");
                }
            }

            // The pending intent is started after the sync call and the callback, and only when
            // one is set.
            if (activity.pendingIntent != null) {
                activity.startActivity(activity.pendingIntent);
            }
        } else {
            StringBuilder failureMessage = new StringBuilder("--AnonymousLogin failed--: ");
            failureMessage.append(task.getException());
            System.out.println(failureMessage.toString());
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
