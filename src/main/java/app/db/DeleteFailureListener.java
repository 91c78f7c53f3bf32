package app.db;

import android.util.Log;

public final class DeleteFailureListener implements q7.e_2 {

    public DeleteFailureListener() {
    }

    @Override
    public final void b(Exception e) {
        Log.w("Firestore", "Error deleting document", e);
    }
}
