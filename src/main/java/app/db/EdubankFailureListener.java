/*
 * Handles a failed remote write for one key tag by setting is_sync to 0 on the local key_tag rows
 * whose pair_key_id matches, so those rows stay marked as not synced.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class EdubankFailureListener implements OnFailureListener {


    public final Context context;
    public final int pairKeyId;

    public EdubankFailureListener(int pairKeyId, Context context) {

        this.context = context;
        this.pairKeyId = pairKeyId;
    }

    @Override
    public final void onFailure(Exception e) {
        Context context = this.context;
        int pairKeyId = this.pairKeyId;
        Log.d("Firestore", "Added in edubank" + e);
        UserDatabase.getInstance(context);

        // Create new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put("is_sync", 0);

        try {
            // The id is an int, so the concatenated where clause holds only a number. An exception
            // from the update is printed and not rethrown.
            UserDatabase.database.update("key_tag", values, "pair_key_id = " + pairKeyId, null);
        } catch (Exception e1) {
            e1.printStackTrace();
        }


    }
}
