/*
 * Logs the Firestore path of the held document reference to standard output when the Play Services
 * task it listens to succeeds; the task's result is ignored.
 */
package app.db;

public final class OldDataDeleteListener implements com.google.android.gms.tasks.OnSuccessListener {
    public final com.google.firebase.firestore.DocumentReference documentRef;

    public OldDataDeleteListener(com.google.firebase.firestore.DocumentReference documentReference) {
        this.documentRef = documentReference;
    }

    @Override
    public final void onSuccess(Object unused) {
        System.out.println("Old Data deleted reference:" + documentRef.getPath());
    }
}
