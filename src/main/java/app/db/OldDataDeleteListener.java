package app.db;

public final class OldDataDeleteListener implements q7.f_2 {
    public final com.google.firebase.firestore.a_2 documentRef;

    public OldDataDeleteListener(com.google.firebase.firestore.a_2 documentReference) {
        this.documentRef = documentReference;
    }

    /**
     * Logs the deleted document's reference path; the delivered result is ignored.
     */
    @Override
    public final void a(Object unused) {
        System.out.println("Old Data deleted reference:" + documentRef.a.s.f());
    }
}
