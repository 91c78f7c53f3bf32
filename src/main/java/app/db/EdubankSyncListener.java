/*
 * Handles completion of a remote key tag write: on success it logs and asks UserDatabase to mark
 * the key tag with pairKeyId as synced.
 */
package app.db;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class EdubankSyncListener implements OnCompleteListener {

    public final Context context;
    public final int pairKeyId;

    public EdubankSyncListener(int pairKeyId, Context context) {

        this.context = context;
        this.pairKeyId = pairKeyId;
    }

    @Override
    public final void onComplete(Task response) {
        Context context = this.context;
        int pairKeyId = this.pairKeyId;
        // An unsuccessful task is ignored here, so the local sync state is left as it was.
        if (response.isSuccessful()) {
            Log.d("Firestore", "Added in edubank");
            UserDatabase.getInstance(context).markKeyTagSynced(pairKeyId);
        }
    }
}
