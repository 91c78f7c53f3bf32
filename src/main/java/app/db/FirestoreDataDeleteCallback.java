package app.db;

import androidx.annotation.NonNull;

public final class FirestoreDataDeleteCallback implements q7.f_2<Void> {

    @NonNull
    public final com.google.firebase.firestore.a_2 oldDataRef;

    /**
     * Runs when the task on the old data reference succeeds and only logs a value read through
     * oldDataRef.
     */
    @Override
    public final void a(Void aVoid) {
        System.out.println("Old Data deleted reference:" + oldDataRef.a.s.f());
    }

    public FirestoreDataDeleteCallback(com.google.firebase.firestore.a_2 oldDataRef) {
        this.oldDataRef = oldDataRef;
    }

}
