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
import v6.bb0;
import v6.ve0;

/**
 * All user data lives under user_contribution/language/user_collection/{userId}.
 */
public final class FirestoreHelper {
    /**
     * Does nothing when there is no current user id. The id "language_"+entityId means adding the
     * same entity again targets the same document.
     */
    public static void addFavouriteLanguage(final int entityId, final Context context, String entityName, String entityImage) {
        String userId = SubscriptionManager.getCurrentUserId();
        if (userId != null) {
            String entityTableName = "language";
            String docId = "language_" + entityId;

            int isAnonymous = FirebaseAuth.getInstance().f.Q() ? 1 : 0;

            Map<String, Object> dataToStore = new HashMap<>();
            dataToStore.put("entity_id", entityId);
            dataToStore.put("entity_name", entityName);
            dataToStore.put("entity_table_name", entityTableName);
            dataToStore.put("entity_image", entityImage);
            dataToStore.put("app_id", "37");

            dataToStore.put("app_name", "Learn European Languages 2");
            dataToStore.put("is_anonymous", isAnonymous);
            q7.i_2 task = userDocument(GlobalApplication.firestore, userId)
                    .a("favourite_collection")
                    .f(docId)
                    .d(dataToStore);

            task.d(new EdubankSyncListener(entityId, context));
            // The context must be an Activity or the cast throws. The failure listener is tied to
            // that activity.
            task.f((Activity) context, new EdubankFailureListener(entityId, context));
        }
    }

    /**
     * Lowercased with Locale.ROOT, as saveQuickList does, so the document id matches the saved one
     * on any device locale.
     */
    public static void removeQuickListCategory(String categoryName) {
        String userId = SubscriptionManager.getCurrentUserId();
        if (userId != null) {
            userDocument(GlobalApplication.firestore, userId)
                    .a("quick_list")
                    .f(categoryName.toLowerCase(Locale.ROOT))
                    .b()
                    .k(new q7.f_2() {
                        @Override
                        public void a(Object result) {
                            System.out.println("category succesfully remove from firestore.");
                        }
                    }).h(new q7.e_2() {
                        @Override
                        public void b(Exception exception) {
                            System.out.println("category fail to remove from firestore :- " + exception);
                        }
                    });
        }
    }

    public static com.google.firebase.firestore.a_2 userDocument(FirebaseFirestore firestore, String userId) {
        return firestore.b("user_contribution").f("language").a("user_collection").f(userId);
    }

    /**
     * Document ids keep the original case of each name, and only the cat_name field is lowercased.
     * Writes go to userCollectionRef, while the listener receives the same names under
     * newUserCollectionRef.
     */
    public static void addQuickListWords(ArrayList<String> catList, HashMap<String, String> quickListItemMap, FirebaseFirestore firestore, ra.b_2 userCollectionRef, ra.b_2 newUserCollectionRef, UpdateCallback listener) {
        ArrayList<com.google.firebase.firestore.a_2> subjectDocIds = new ArrayList<>();
        bb0 writeBatch = firestore.a();
        for (String name : catList) {
            // A name missing from the map stores a null entity_list.
            String entityIdList = quickListItemMap.get(name);
            System.out.println("quick list selected words id :- " + entityIdList);
            String categoryName = name.toLowerCase(Locale.ROOT);
            Map<String, Object> dataToStore = new HashMap<>();
            dataToStore.put("cat_name", categoryName);
            dataToStore.put("entity_list", entityIdList);
            writeBatch.b(userCollectionRef.f(name), dataToStore);
            subjectDocIds.add(newUserCollectionRef.f(name));
        }
        writeBatch.a().d(new UserDataUpdateListener2(subjectDocIds, listener));
    }

    public static void removeLanguageFavourite(int entityId, final Context context) {
        String userId = SubscriptionManager.getCurrentUserId();
        if (userId != null) {
            String docId = "language_" + entityId;
            q7.i_2 task = userDocument(GlobalApplication.firestore, userId).a("favourite_collection").f(docId).b();
            // The context must be an Activity or the cast throws.
            Activity activity = (Activity) context;
            task.i(activity, new DeleteSuccessListener())
                    .f(activity, new DeleteFailureListener());
        }
    }

    public static void addAppLanguageConnection(String targetLanguage, String baseLanguage) {
        String userId = SubscriptionManager.getCurrentUserId();
        if (userId != null) {
            FirebaseFirestore firestore = GlobalApplication.firestore;
            bb0 writeBatch = firestore.a();
            // Gives "app_37", matching the "37" used as app_id elsewhere.
            String str = "app_" + 37;
            Map<String, Object> dataToStore = new HashMap<>();
            dataToStore.put("id", 37);
            dataToStore.put("base_language", baseLanguage);
            dataToStore.put("target_language", targetLanguage);
            com.google.firebase.firestore.a_2 docRef = userDocument(firestore, userId).a("app_language_connection").f(str);

            // Queue an update mutation for the document on the batch
            ve0 parsedData = ((FirebaseFirestore) writeBatch.t).g.h(dataToStore);
            FirebaseFirestore batchFirestore = (FirebaseFirestore) writeBatch.t;
            // These checks throw before anything is queued, so a bad reference or a committed
            // batch leaves the batch unchanged.
            if (docRef.b != batchFirestore) {
                throw new IllegalArgumentException("Provided document reference is from a different Cloud Firestore instance.");
            }
            if (writeBatch.s) {
                throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
            }
            // One mutation is appended to the batch's list, and the batch is committed at once.
            ArrayList mutations = (ArrayList) writeBatch.u_2;
            wa.j_2 documentKey = docRef.a;
            xa.m_2 precondition = new xa.m_2(null, Boolean.TRUE);
            mutations.add(new xa.l_2(documentKey, (wa.q_2) parsedData.s, (xa.d_2) parsedData.t, precondition, (List) parsedData.u));
            writeBatch.a().d(new FirebaseSaveListener());
        }
    }

    public static void saveQuickList(Context context, String categoryName) {
        String userId = SubscriptionManager.getCurrentUserId();
        if (userId != null) {
            String entityIdList = null;
            UserDatabase.getInstance(context);
            // query to get word id list from local db.
            ArrayList<String> catList = UserDatabase.getStapleWordSetIds(categoryName);

            for (int i = 0; i < catList.size(); i++) {
                System.out.println("quick list selected words id :- " + catList.get(i));
                // Joins the ids with commas: ["4","9","12"] gives "4,9,12" and ["4"] gives "4". An
                // empty list leaves entity_list null.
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

            // Lowercased only after the local lookup, so the database query uses the case the
            // caller passed.
            categoryName = categoryName.toLowerCase(Locale.ROOT);

            Map<String, Object> dataToStore = new HashMap<>();
            dataToStore.put("cat_name", categoryName);
            dataToStore.put("entity_list", entityIdList);
            com.google.firebase.firestore.a_2 docRef = userDocument(GlobalApplication.firestore, userId)
                    .a("quick_list")
                    .f(categoryName);

            // Write an update mutation for the document directly
            ve0 parsedData = docRef.b.g.h(dataToStore);
            ta.t_2 writer = docRef.b.i;
            wa.j_2 documentKey = docRef.a;
            xa.m_2 precondition = new xa.m_2(null, Boolean.TRUE);
            writer.b(Collections.singletonList(new xa.l_2(documentKey, (wa.q_2) parsedData.s, (xa.d_2) parsedData.t, precondition, (List) parsedData.u)))
                    .l(ab.g_2.a, ab.p_2.a).d(new UploadResultLogger(1));
        }
    }
}
