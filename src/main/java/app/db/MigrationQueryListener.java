package app.db;

import android.util.Log;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.callback.UpdateCallback;
import q7.d_2;
import q7.i_2;
import ra.b_2;
import ra.r_2;
import ra.s_2;

public final class MigrationQueryListener implements d_2 {

    public final FirebaseFirestore firestore;
    public final String userId;
    public final b_2 categoryCallback;
    public final b_2 entityCallback;
    public final UpdateCallback migrationCallback;

    public MigrationQueryListener(FirebaseFirestore firestore2, String userId, b_2 categoryCallback, b_2 entityCallback, UpdateCallback migrationCallback) {
        this.firestore = firestore2;
        this.userId = userId;
        this.categoryCallback = categoryCallback;
        this.entityCallback = entityCallback;
        this.migrationCallback = migrationCallback;
    }

    @Override
    public final void a(i_2 response) {
        FirebaseFirestore firestore2 = this.firestore;
        String userId = this.userId;
        b_2 categoryCallback = this.categoryCallback;
        b_2 entityCallback = this.entityCallback;
        UpdateCallback migrationCallback = this.migrationCallback;
        // The app_37 call is started before the response is checked, so it runs on both success
        // and failure.
        com.google.firebase.firestore.a_2 appDocument = FirestoreHelper.userDocument(firestore2, userId)
                .a("app_language_connection").f("app_37");
        appDocument.b().k(new FirestoreDataDeleteCallback(appDocument));
        if (response.u()) {
            if (((s_2) response.q()).size() > 0) {
                ArrayList categories = new ArrayList<>();
                HashMap entities = new HashMap<>();

                Iterator<r_2> iterator = ((s_2) response.q()).iterator();
                while (true) {
                    s_2.a_2 snapshotIterator = (s_2.a_2) iterator;
                    if (!snapshotIterator.hasNext()) {
                        break;
                    }
                    r_2 documentSnapshot = (r_2) snapshotIterator.next();
                    Log.d("Firestore", documentSnapshot.d());
                    try {
                        // The print reads both fields first. A document lacking either field is
                        // skipped whole, which keeps categories and entities in step.
                        System.out.println("SyncQuickList: get from firebase quick list cat name :- "
                                + documentSnapshot.c().get("cat_name").toString() + ", entity list :- "
                                + documentSnapshot.c().get("entity_list").toString());
                        categories.add(documentSnapshot.c().get("cat_name").toString());
                        // A repeated cat_name appears twice in categories, while the map keeps the
                        // later entity_list.
                        entities.put(documentSnapshot.c().get("cat_name").toString(), documentSnapshot.c().get("entity_list").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Completion is then left to QuickListSyncListener. The return stops onSuccess
                // from firing here too.
                categoryCallback.a().d(new QuickListSyncListener(categories, entities, firestore2, categoryCallback, entityCallback, migrationCallback));
                return;
            }
            // An empty result counts as a successful migration.
            System.out.println("No data to update to new user");
            migrationCallback.onSuccess();
        } else {
            System.out.println("SyncQuickList: Error getting documents:-  " + response.p());
            migrationCallback.onFailure(response.p());
        }

    }

}
