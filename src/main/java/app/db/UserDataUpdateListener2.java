/*
 * Completion handler for a write of user data. On success it starts a delete for each document
 * reference it was given, without waiting for those deletes, and then reports success to the
 * callback. On failure it deletes nothing and passes the task's exception to the callback.
 */
package app.db;

import java.util.ArrayList;
import java.util.Iterator;

import app.callback.UpdateCallback;

public final class UserDataUpdateListener2 implements com.google.android.gms.tasks.OnCompleteListener {
    public final ArrayList documents;
    public final UpdateCallback callback;

    public UserDataUpdateListener2(ArrayList documents, UpdateCallback callback) {
        this.documents = documents;
        this.callback = callback;
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task task) {
        ArrayList arrayList = this.documents;
        UpdateCallback callback = this.callback;
        if (task.isSuccessful()) {
            System.out.println("Data updated to new user");
            Iterator it = arrayList.iterator();
            // Each delete only prints a message on success; the outcome of a delete never reaches
            // the callback.
            while (it.hasNext()) {
                ((com.google.firebase.firestore.DocumentReference) it.next()).delete().addOnSuccessListener(new DeleteCompleteListener());
            }
            callback.onSuccess();
            return;
        }
        System.out.println("Data updated to new user :: FAILED");
        callback.onFailure(task.getException());
    }
}
