/*
 * Runs after a contribution upload succeeds and deletes the matching rows from the local
 * firebase_contribution table, one delete per id in contributionIds.
 */
package app.subscription;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

import app.db.UserDatabase;

public final class ContributionDeleter implements OnSuccessListener<Void> {

    /**
     * Raw list; each element must be an Integer, since onSuccess casts it and any other type
     * throws ClassCastException.
     */
    public final ArrayList contributionIds;
    public final Context context;

    public ContributionDeleter(Context context, ArrayList contributionIds) {
        this.contributionIds = contributionIds;
        this.context = context;
    }

    @Override
    public final void onSuccess(Void aVoid) {
        System.out.println("Split check : Added contribution");
        Log.d("Split check", "Added contribution");
        if (contributionIds != null && contributionIds.size() > 0) {
            for (int i = 0; i < contributionIds.size(); i++) {
                // Called before each delete because the delete goes through the static
                // UserDatabase.database field.
                UserDatabase.getInstance(context);
                int contributionId = (Integer) contributionIds.get(i);
                // The id is matched with LIKE on c_id, so id 7 gives the condition c_id like '7'.
                UserDatabase.database.delete("firebase_contribution", "c_id like '" + contributionId + "'", null);
                System.out.println("delete all contribute data.");
            }
        }
    }
}
