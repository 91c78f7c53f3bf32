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
import v6.bb0;

/**
 * Handles the result of a query on sourceCollection: each document is copied to targetCollection
 * in one batch. Documents under user_detail for userId are deleted as well.
 */
public final class AnonymousDataMigrator implements q7.d_2 {
    public final FirebaseFirestore firestore;
    public final String userId;
    public final ra.b_2 targetCollection;
    public final ra.b_2 sourceCollection;
    public final UpdateCallback listener;

    public AnonymousDataMigrator(
            FirebaseFirestore firestore,
            String userId,
            ra.b_2 newUserCollectionRef,
            ra.b_2 oldUserCollectionRef,
            UpdateCallback listener) {

        this.firestore = firestore;
        this.userId = userId;
        this.targetCollection = newUserCollectionRef;
        this.sourceCollection = oldUserCollectionRef;
        this.listener = listener;
    }

    @Override
    public void a(q7.i_2 task) {
        FirebaseFirestore firestore = this.firestore;
        String userId = this.userId;
        ra.b_2 newUserCollectionRef = this.targetCollection;
        ra.b_2 oldUserCollectionRef = this.sourceCollection;
        UpdateCallback listener = this.listener;

        ra.b_2 userDetailCollection = firestore.b("user_detail");

        com.google.firebase.firestore.a_2 loginInfodocumentRef = userDetailCollection.f(userId).a("profile").f("login_info");
        com.google.firebase.firestore.a_2 appCollectionDocRefToDelete = userDetailCollection.f(userId).a("app_collection").f("37");
        // These deletes start before the task result is checked, so they run even when the query
        // failed or returned nothing.
        loginInfodocumentRef.b().k(new OldDataDeleteListener(loginInfodocumentRef));
        appCollectionDocRefToDelete.b().k(new OldDataDeleteLogger(appCollectionDocRefToDelete));

        ArrayList<FavouriteEntity> entityList;
        ArrayList<com.google.firebase.firestore.a_2> subjectDocIds;

        if (task.u()) {
            ra.s_2 querySnapshot = (ra.s_2) task.q();
            if (querySnapshot.size() > 0) {
                entityList = new ArrayList<>();
                for (ra.f_2 doc : querySnapshot) {
                    try {
                        FavouriteEntity entity = new FavouriteEntity();
                        // A missing entity_id becomes 0. A non-numeric one throws, and only that
                        // document is skipped.
                        entity.entityId = (doc.a("entity_id") == null) ? 0 : Integer.parseInt(doc.a("entity_id").toString());
                        // Concatenation turns a null field into the text "null" rather than
                        // storing null.
                        entity.appId = doc.a("app_id") + "";
                        entity.appName = doc.a("app_name") + "";
                        entity.entityImage = doc.a("entity_image") + "";
                        entity.entityName = doc.a("entity_name") + "";
                        entity.entityTableName = doc.a("entity_table_name") + "";

                        // Set from the current sign-in state at copy time, not read from the
                        // source document.
                        entity.isAnonymous = FirebaseAuth.getInstance().f.Q() ? 1 : 0;

                        entityList.add(entity);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                subjectDocIds = new ArrayList<>();

                bb0 writeBatch = firestore.a();
                for (FavouriteEntity entity : entityList) {
                    // The same id keys both collections, so each ref passed on for the source
                    // matches the document written to the target.
                    String docId = "language_" + entity.entityId;
                    Map<String, Object> dataToStore = new HashMap<>();
                    dataToStore.put("entity_id", entity.entityId);
                    dataToStore.put("entity_name", entity.entityName);
                    dataToStore.put("entity_table_name", entity.entityTableName);
                    dataToStore.put("entity_image", entity.entityImage);
                    dataToStore.put("app_id", entity.appId);
                    dataToStore.put("app_name", entity.appName);
                    dataToStore.put("is_anonymous", entity.isAnonymous);

                    writeBatch.b(newUserCollectionRef.f(docId), dataToStore);

                    subjectDocIds.add(oldUserCollectionRef.f(docId));
                }

                // The listener is told of success or failure only after the batch commit
                // completes.
                writeBatch.a().d(new UserDataUpdateListener(subjectDocIds, listener));

            } else {
                System.out.println("No data to update to new user");
                // An empty result counts as success.
                listener.onSuccess();
            }
        } else {
            System.out.println("Get Data to update new user :: FAILED");
            listener.onFailure(task.p());
        }

        // Cleanup of in-app details runs whatever the query outcome was, after the listener calls
        // above.
        List<LanguageEntry> list = UserDatabase.getInstance(
                GlobalApplication.getInstance().getApplicationContext()).getInAppDetails();
        ra.b_2 inAppDetailRef = firestore.b("user_detail");
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                // Example: code "fr" gives "lang_European Vol2_fr".
                String docId = "lang_European Vol2_" + list.get(i).code;

                com.google.firebase.firestore.a_2 docRef = inAppDetailRef
                        .f(userId)
                        .a("inapp_details")
                        .f(docId);

                q7.f_2 deleteCallback = new FirestoreUserDeleteCallback(docRef);
                docRef.b().k(deleteCallback);
            }
        } else {
            System.out.println("migrateFirestoreInAppDetailPart list inApp detail is null.");
        }
    }
}
