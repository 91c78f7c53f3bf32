/*
 * Reads and writes the signed-in user's data under
 * user_contribution/language/user_collection/{userId}: favourite languages, quick lists and the
 * app-language link. Every method that looks up SubscriptionManager's current user id does nothing
 * when it is null. addQuickListWords instead works on the collection references it is given.
 * userDocument builds the shared path, and results go to listener objects or log lines.
 */
package app.db;

import android.app.Activity;
import android.content.Context;

import app.subscription.SubscriptionManager;
import app.subscription.UploadResultLogger;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.callback.UpdateCallback;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.WriteBatch;

public final class FirestoreHelper {
    /**
     * context must be an Activity, because the failure listener is bound to it through a cast; an
     * activity-scoped listener is dropped once that activity stops.
     */
    public static void addFavouriteLanguage(final int entityId, final Context context, String entityName, String entityImage) {
        String userId = SubscriptionManager.getCurrentUserId();
        if (userId != null) {
            String entityTableName = "language";
            // The id language_<entityId> is the same one removeLanguageFavourite deletes, so
            // entity 12 is both written and removed at language_12.
            String docId = "language_" + entityId;

            // Requires FirebaseAuth to have a current user whenever SubscriptionManager returns a
            // user id.
            int isAnonymous = FirebaseAuth.getInstance().getCurrentUser().isAnonymous() ? 1 : 0;

            Map<String, Object> dataToStore = new HashMap<>();
            dataToStore.put("entity_id", entityId);
            dataToStore.put("entity_name", entityName);
            dataToStore.put("entity_table_name", entityTableName);
            dataToStore.put("entity_image", entityImage);
            dataToStore.put("app_id", "37");

            dataToStore.put("app_name", "Learn European Languages 2");
            dataToStore.put("is_anonymous", isAnonymous);
            // set replaces the whole document, so any field not in dataToStore is dropped.
            Task<Void> task = userDocument(GlobalApplication.firestore, userId)
                    .collection("favourite_collection")
                    .document(docId)
                    .set(dataToStore);

            task.addOnCompleteListener(new EdubankSyncListener(entityId, context));
            task.addOnFailureListener((Activity) context, new EdubankFailureListener(entityId, context));
        }
    }

    /**
     * The document id is the lower-cased name, matching the id saveQuickList writes, so "Food" and
     * "food" address the same document.
     */
    public static void removeQuickListCategory(String categoryName) {
        String userId = SubscriptionManager.getCurrentUserId();
        if (userId != null) {
            userDocument(GlobalApplication.firestore, userId)
                    .collection("quick_list")
                    .document(categoryName.toLowerCase(Locale.ROOT))
                    .delete()
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            System.out.println("category succesfully remove from firestore.");
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception exception) {
                            System.out.println("category fail to remove from firestore :- " + exception);
                        }
                    });
        }
    }

    public static DocumentReference userDocument(FirebaseFirestore firestore, String userId) {
        return firestore.collection("user_contribution").document("language").collection("user_collection").document(userId);
    }

    /**
     * Writes all categories in one batch to userCollectionRef, using the name as given for the
     * document id and its lower-cased form for cat_name. Matching newUserCollectionRef references
     * go with listener to UserDataUpdateListener2 after the commit. A name absent from
     * quickListItemMap stores a null entity_list.
     */
    public static void addQuickListWords(ArrayList<String> catList, HashMap<String, String> quickListItemMap, FirebaseFirestore firestore, CollectionReference userCollectionRef, CollectionReference newUserCollectionRef, UpdateCallback listener) {
        ArrayList<DocumentReference> subjectDocIds = new ArrayList<>();
        WriteBatch writeBatch = firestore.batch();
        for (String name : catList) {
            String entityIdList = quickListItemMap.get(name);
            System.out.println("quick list selected words id :- " + entityIdList);
            String categoryName = name.toLowerCase(Locale.ROOT);
            Map<String, Object> dataToStore = new HashMap<>();
            dataToStore.put("cat_name", categoryName);
            dataToStore.put("entity_list", entityIdList);
            writeBatch.set(userCollectionRef.document(name), dataToStore);
            subjectDocIds.add(newUserCollectionRef.document(name));
        }
        writeBatch.commit().addOnCompleteListener(new UserDataUpdateListener2(subjectDocIds, listener));
    }

    public static void removeLanguageFavourite(int entityId, final Context context) {
        String userId = SubscriptionManager.getCurrentUserId();
        if (userId != null) {
            String docId = "language_" + entityId;
            Task<Void> task = userDocument(GlobalApplication.firestore, userId).collection("favourite_collection").document(docId).delete();
            Activity activity = (Activity) context;
            task.addOnSuccessListener(activity, new DeleteSuccessListener())
                    .addOnFailureListener(activity, new DeleteFailureListener());
        }
    }

    /**
     * Uses update rather than set, so the commit fails unless the app_37 document already exists;
     * only these three fields change.
     */
    public static void addAppLanguageConnection(String targetLanguage, String baseLanguage) {
        String userId = SubscriptionManager.getCurrentUserId();
        if (userId != null) {
            FirebaseFirestore firestore = GlobalApplication.firestore;
            WriteBatch writeBatch = firestore.batch();
            String str = "app_" + 37;
            Map<String, Object> dataToStore = new HashMap<>();
            dataToStore.put("id", 37);
            dataToStore.put("base_language", baseLanguage);
            dataToStore.put("target_language", targetLanguage);
            DocumentReference docRef = userDocument(firestore, userId).collection("app_language_connection").document(str);

            // Queue an update mutation for the document on the batch
            writeBatch.update(docRef, dataToStore);
            writeBatch.commit().addOnCompleteListener(new FirebaseSaveListener());
        }
    }

    public static void saveQuickList(Context context, String categoryName) {
        String userId = SubscriptionManager.getCurrentUserId();
        if (userId != null) {
            String entityIdList = null;
            UserDatabase.getInstance(context);
            // query to get word id list from local db.
            ArrayList<Integer> catList = UserDatabase.getStapleWordSetIds(categoryName);

            // Joins the ids with commas and no trailing comma: [5, 9, 12] builds "5,", then
            // "5,9,", then "5,9,12", and a single [7] gives "7". An empty list leaves entityIdList
            // null, and null is what gets stored.
            for (int i = 0; i < catList.size(); i++) {
                System.out.println("quick list selected words id :- " + catList.get(i));
                if (i == 0 && i == catList.size() - 1) {
                    entityIdList = "" + catList.get(i);
                } else if (i == 0) {
                    entityIdList = "" + catList.get(i) + ",";
                } else if (i == catList.size() - 1) {
                    entityIdList = entityIdList + "" + catList.get(i);
                } else {
                    entityIdList = entityIdList + "" + catList.get(i) + ",";
                }
            }

            System.out.println("quick list selected words id :- " + entityIdList);

            // Lower-casing after the ids are gathered means the local query used the name as
            // passed, while the Firestore id and cat_name use Locale.ROOT lower case.
            categoryName = categoryName.toLowerCase(Locale.ROOT);

            Map<String, Object> dataToStore = new HashMap<>();
            dataToStore.put("cat_name", categoryName);
            dataToStore.put("entity_list", entityIdList);
            DocumentReference docRef = userDocument(GlobalApplication.firestore, userId)
                    .collection("quick_list")
                    .document(categoryName);

            // Write a set mutation for the document directly
            docRef.set(dataToStore).addOnCompleteListener(new UploadResultLogger(1));
        }
    }
}
