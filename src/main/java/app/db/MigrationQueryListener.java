/*
 * Continues a user-data migration once a Firestore query has completed. It first deletes the
 * app_37 document in the user's app_language_connection collection. For a successful, non-empty
 * result it collects each document's cat_name into a list and maps cat_name to its entity_list
 * text. Those two collections go to a QuickListSyncListener attached to a fresh get() of
 * categoryCallback, together with the same firestore, collections and migrationCallback. An empty
 * result reports success and a failed query reports failure to migrationCallback directly.
 */
package app.db;

import android.util.Log;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.callback.UpdateCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

public final class MigrationQueryListener implements OnCompleteListener {

    public final FirebaseFirestore firestore;
    public final String userId;
    public final CollectionReference categoryCallback;
    public final CollectionReference entityCallback;
    public final UpdateCallback migrationCallback;

    public MigrationQueryListener(FirebaseFirestore firestore2, String userId, CollectionReference categoryCallback, CollectionReference entityCallback, UpdateCallback migrationCallback) {
        this.firestore = firestore2;
        this.userId = userId;
        this.categoryCallback = categoryCallback;
        this.entityCallback = entityCallback;
        this.migrationCallback = migrationCallback;
    }

    @Override
    public final void onComplete(Task response) {
        FirebaseFirestore firestore2 = this.firestore;
        String userId = this.userId;
        CollectionReference categoryCallback = this.categoryCallback;
        CollectionReference entityCallback = this.entityCallback;
        UpdateCallback migrationCallback = this.migrationCallback;
        DocumentReference appDocument = FirestoreHelper.userDocument(firestore2, userId)
                .collection("app_language_connection").document("app_37");
        // The delete is issued before the query result is inspected, so it runs whether or not the
        // query succeeded. Only its success is observed, through FirestoreDataDeleteCallback.
        appDocument.delete().addOnSuccessListener(new FirestoreDataDeleteCallback(appDocument));
        if (response.isSuccessful()) {
            if (((QuerySnapshot) response.getResult()).size() > 0) {
                ArrayList categories = new ArrayList<>();
                HashMap entities = new HashMap<>();

                Iterator<QueryDocumentSnapshot> iterator = ((QuerySnapshot) response.getResult()).iterator();
                while (true) {
                    Iterator<QueryDocumentSnapshot> snapshotIterator = iterator;
                    if (!snapshotIterator.hasNext()) {
                        break;
                    }
                    QueryDocumentSnapshot documentSnapshot = (QueryDocumentSnapshot) snapshotIterator.next();
                    Log.d("Firestore", documentSnapshot.getId());
                    // Both fields are read and converted in the log line before anything is
                    // stored. A document missing either field therefore throws there and is
                    // skipped entirely, never half-added. A repeated cat_name appears twice in
                    // categories, while the map keeps the later entity_list.
                    try {
                        System.out.println("SyncQuickList: get from firebase quick list cat name :- "
                                + documentSnapshot.getData().get("cat_name").toString() + ", entity list :- "
                                + documentSnapshot.getData().get("entity_list").toString());
                        categories.add(documentSnapshot.getData().get("cat_name").toString());
                        entities.put(documentSnapshot.getData().get("cat_name").toString(), documentSnapshot.getData().get("entity_list").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The return skips the success report below; on this path migrationCallback is
                // only passed on to the new listener.
                categoryCallback.get().addOnCompleteListener(new QuickListSyncListener(categories, entities, firestore2, categoryCallback, entityCallback, migrationCallback));
                return;
            }
            System.out.println("No data to update to new user");
            migrationCallback.onSuccess();
        } else {
            System.out.println("SyncQuickList: Error getting documents:-  " + response.getException());
            migrationCallback.onFailure(response.getException());
        }

    }

}
