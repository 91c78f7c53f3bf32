/*
 * Finishes moving user data to a new user. When the update task succeeds, it deletes each old user
 * document and then reports success. When the task fails, it passes the task's exception to the
 * callback and leaves the documents in place.
 */
package app.db;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import app.callback.UpdateCallback;

public final class UserDataUpdateListener implements com.google.android.gms.tasks.OnCompleteListener<Void> {

    @NonNull
    public final ArrayList<com.google.firebase.firestore.DocumentReference> userDocuments;

    @NonNull
    public final UpdateCallback callback;

    @Override
    public final void onComplete(@NonNull com.google.android.gms.tasks.Task<Void> task) {
        if (task.isSuccessful()) {
            System.out.println("Data updated to new user");
            for (com.google.firebase.firestore.DocumentReference document : userDocuments) {
                com.google.android.gms.tasks.Task<Void> deleteTask = document.delete();
                // The deletes are started but not awaited, so onSuccess below runs before they
                // finish. An empty list simply reports success.
                deleteTask.addOnSuccessListener(new UserUpdateNoOpCallback());
            }
            callback.onSuccess();
            return;
        }

        System.out.println("Data updated to new user :: FAILED");
        Exception exc = task.getException();
        callback.onFailure(exc);
    }

    public UserDataUpdateListener(ArrayList<com.google.firebase.firestore.DocumentReference> userDocuments, UpdateCallback callback) {
        this.userDocuments = userDocuments;
        this.callback = callback;
    }

}
