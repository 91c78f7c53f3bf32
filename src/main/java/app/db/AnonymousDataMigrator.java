/*
 * Migrates one user's favourite entries into another collection once a Firestore query on the
 * source collection completes, and clears related user_detail documents. onComplete copies every
 * parsable favourite into targetCollection in a single batch. It then hands the matching
 * sourceCollection references and the callback to UserDataUpdateListener. The callback hears back
 * directly only on a failed or empty query. Deletion of the login_info and app_collection
 * documents, and of the per-language inapp_details documents, runs on every completion regardless
 * of the query result.
 */
package app.db;

import com.seltavik.ld.lang.application.GlobalApplication;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.FavouriteEntity;
import app.callback.UpdateCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;

/**
 * Holds the Firestore handle, user id, both collection references and the callback given at
 * construction; onComplete reads only these, and nothing reassigns them.
 */
public final class AnonymousDataMigrator implements OnCompleteListener {
    public final FirebaseFirestore firestore;
    public final String userId;
    public final CollectionReference targetCollection;
    public final CollectionReference sourceCollection;
    public final UpdateCallback listener;

    public AnonymousDataMigrator(
            FirebaseFirestore firestore,
            String userId,
            CollectionReference newUserCollectionRef,
            CollectionReference oldUserCollectionRef,
            UpdateCallback listener) {

        this.firestore = firestore;
        this.userId = userId;
        this.targetCollection = newUserCollectionRef;
        this.sourceCollection = oldUserCollectionRef;
        this.listener = listener;
    }

    @Override
    public void onComplete(Task task) {
        FirebaseFirestore firestore = this.firestore;
        String userId = this.userId;
        CollectionReference newUserCollectionRef = this.targetCollection;
        CollectionReference oldUserCollectionRef = this.sourceCollection;
        UpdateCallback listener = this.listener;

        CollectionReference userDetailCollection = firestore.collection("user_detail");

        // The profile/login_info document and app_collection document "37" under
        // user_detail/{userId} are deleted before the query result is checked, so they go on
        // success, failure and an empty result alike; each delete has only a success listener
        // attached.
        DocumentReference loginInfodocumentRef = userDetailCollection.document(userId).collection("profile").document("login_info");
        DocumentReference appCollectionDocRefToDelete = userDetailCollection.document(userId).collection("app_collection").document("37");
        loginInfodocumentRef.delete().addOnSuccessListener(new OldDataDeleteListener(loginInfodocumentRef));
        appCollectionDocRefToDelete.delete().addOnSuccessListener(new OldDataDeleteLogger(appCollectionDocRefToDelete));

        ArrayList<FavouriteEntity> entityList;
        ArrayList<DocumentReference> subjectDocIds;

        // Three outcomes: a failed query passes the task's exception to listener.onFailure, an
        // empty result calls listener.onSuccess at once, and a non-empty result leaves the
        // callback to UserDataUpdateListener after the batch commits.
        if (task.isSuccessful()) {
            QuerySnapshot querySnapshot = (QuerySnapshot) task.getResult();
            if (querySnapshot.size() > 0) {
                entityList = new ArrayList<>();
                for (DocumentSnapshot doc : querySnapshot) {
                    try {
                        FavouriteEntity entity = new FavouriteEntity();
                        // A missing entity_id becomes 0, while a non-numeric one throws
                        // NumberFormatException, which the catch turns into a skipped document;
                        // for example "12" gives 12 and "abc" drops that entry.
                        entity.entityId = (doc.get("entity_id") == null) ? 0 : Integer.parseInt(doc.get("entity_id").toString());
                        // Concatenating with "" turns a missing field into the text "null" rather
                        // than a null value.
                        entity.appId = doc.get("app_id") + "";
                        entity.appName = doc.get("app_name") + "";
                        entity.entityImage = doc.get("entity_image") + "";
                        entity.entityName = doc.get("entity_name") + "";
                        entity.entityTableName = doc.get("entity_table_name") + "";

                        // The anonymous flag comes from whoever is signed in when the result
                        // arrives, not from the copied document.
                        entity.isAnonymous = FirebaseAuth.getInstance().getCurrentUser().isAnonymous() ? 1 : 0;

                        entityList.add(entity);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                subjectDocIds = new ArrayList<>();

                WriteBatch writeBatch = firestore.batch();
                for (FavouriteEntity entity : entityList) {
                    // Target and source share the id language_<entityId>, so entity 12 is written
                    // to language_12 in the new collection and the old collection's language_12 is
                    // queued for the listener; every entry whose entity_id was missing lands on
                    // language_0.
                    String docId = "language_" + entity.entityId;
                    Map<String, Object> dataToStore = new HashMap<>();
                    dataToStore.put("entity_id", entity.entityId);
                    dataToStore.put("entity_name", entity.entityName);
                    dataToStore.put("entity_table_name", entity.entityTableName);
                    dataToStore.put("entity_image", entity.entityImage);
                    dataToStore.put("app_id", entity.appId);
                    dataToStore.put("app_name", entity.appName);
                    dataToStore.put("is_anonymous", entity.isAnonymous);

                    writeBatch.set(newUserCollectionRef.document(docId), dataToStore);

                    subjectDocIds.add(oldUserCollectionRef.document(docId));
                }

                // All sets commit together, and the old-collection references reach the listener
                // only after that commit finishes.
                writeBatch.commit().addOnCompleteListener(new UserDataUpdateListener(subjectDocIds, listener));

            } else {
                System.out.println("No data to update to new user");
                listener.onSuccess();
            }
        } else {
            System.out.println("Get Data to update new user :: FAILED");
            listener.onFailure(task.getException());
        }

        // For each in-app entry stored locally, deletes inapp_details/lang_European Vol2_<code>
        // under the user's user_detail document; with no entries it only logs.
        List<LanguageEntry> list = UserDatabase.getInstance(
                GlobalApplication.getInstance().getApplicationContext()).getInAppDetails();
        CollectionReference inAppDetailRef = firestore.collection("user_detail");
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                String docId = "lang_European Vol2_" + list.get(i).code;

                DocumentReference docRef = inAppDetailRef
                        .document(userId)
                        .collection("inapp_details")
                        .document(docId);

                OnSuccessListener deleteCallback = new FirestoreUserDeleteCallback(docRef);
                docRef.delete().addOnSuccessListener(deleteCallback);
            }
        } else {
            System.out.println("migrateFirestoreInAppDetailPart list inApp detail is null.");
        }
    }
}
