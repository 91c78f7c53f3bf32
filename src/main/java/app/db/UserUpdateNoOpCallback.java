/*
 * Success listener that ignores the result of a delete task.
 */
package app.db;

import com.google.android.gms.tasks.OnSuccessListener;

public final class UserUpdateNoOpCallback implements OnSuccessListener<Void> {

    @Override
    public final void onSuccess(Void aVoid) {
        // No Op
    }
}
