/*
 * Logs the Firestore path of a document once its delete task reports success, so the log shows
 * which old data record was removed.
 */
package app.db;

import androidx.annotation.NonNull;

public final class FirestoreDataDeleteCallback implements com.google.android.gms.tasks.OnSuccessListener<Void> {

    @NonNull
    public final com.google.firebase.firestore.DocumentReference oldDataRef;

    @Override
    public final void onSuccess(Void aVoid) {
        System.out.println("Old Data deleted reference:" + oldDataRef.getPath());
    }

    public FirestoreDataDeleteCallback(com.google.firebase.firestore.DocumentReference oldDataRef) {
        this.oldDataRef = oldDataRef;
    }

}
