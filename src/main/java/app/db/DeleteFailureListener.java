/*
 * Logs a warning, with the exception, under the Firestore tag when a document delete task fails.
 */
package app.db;

import android.util.Log;

public final class DeleteFailureListener implements com.google.android.gms.tasks.OnFailureListener {

    public DeleteFailureListener() {
    }

    @Override
    public final void onFailure(Exception e) {
        Log.w("Firestore", "Error deleting document", e);
    }
}
