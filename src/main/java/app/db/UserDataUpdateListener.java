package app.db;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import app.callback.UpdateCallback;

public final class UserDataUpdateListener implements q7.d_2<Void> {

    @NonNull
    public final ArrayList<com.google.firebase.firestore.a_2> userDocuments;

    @NonNull
    public final UpdateCallback callback;

    @Override
    public final void a(@NonNull q7.i_2<Void> task) {
        // When task.u() holds, each document in userDocuments starts a task with a no-op callback.
        // onSuccess then runs at once, without waiting for those tasks.
        if (task.u()) {
            System.out.println("Data updated to new user");
            for (com.google.firebase.firestore.a_2 document : userDocuments) {
                q7.i_2<Void> deleteTask = document.b();
                deleteTask.k(new UserUpdateNoOpCallback());
            }
            callback.onSuccess();
            return;
        }

        System.out.println("Data updated to new user :: FAILED");
        // On failure, the task's exception is passed on and userDocuments are left untouched.
        Exception exc = task.p();
        callback.onFailure(exc);
    }

    public UserDataUpdateListener(ArrayList<com.google.firebase.firestore.a_2> userDocuments, UpdateCallback callback) {
        this.userDocuments = userDocuments;
        this.callback = callback;
    }

}
