package app.db;

import android.content.Context;
import android.util.Log;

import q7.d_2;
import q7.i_2;

/**
 * Handles the result of a key-tag write; only the pairKeyId given at construction is updated.
 */
public final class EdubankSyncListener implements d_2 {

    public final Context context;
    public final int pairKeyId;

    public EdubankSyncListener(int pairKeyId, Context context) {

        this.context = context;
        this.pairKeyId = pairKeyId;
    }

    @Override
    public final void a(i_2 response) {
        Context context = this.context;
        int pairKeyId = this.pairKeyId;
        // The row is marked synced only when the response reports success; otherwise it is left as
        // it is.
        if (response.u()) {
            Log.d("Firestore", "Added in edubank");
            UserDatabase.getInstance(context).markKeyTagSynced(pairKeyId);
        }
    }
}
