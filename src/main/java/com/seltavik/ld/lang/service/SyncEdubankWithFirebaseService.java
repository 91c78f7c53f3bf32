/*
 * Syncs unsynced word ids from the local key_tag table with the user's favourite collection in
 * Firestore. The background step reads the ids. onPostExecute, on the main thread, looks up each
 * word and calls onStart. When there are unsynced ids and the app is not in the foreground, it
 * uploads each word with its own listener, all sharing one UpdateNonSyncWordCallback. Otherwise it
 * fetches the remote favourites and hands them to SubscriptionTaskListener2. With no current user
 * id, the callback gets onFailure. activity and callback are static and must be set before
 * enqueueing.
 */
package com.seltavik.ld.lang.service;

import androidx.core.app.JobIntentService;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;

import app.db.FirestoreHelper;
import app.db.SaveQuickItemListener;
import app.db.UpdateNonSyncWordCallback;
import app.db.UserDatabase;
import app.db.WordQuery;
import app.subscription.SubscriptionManager;
import app.subscription.SubscriptionTaskListener2;

import app.callback.SyncCallback;

import com.seltavik.ld.lang.application.GlobalApplication;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.model.WordItem2;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.WriteBatch;

public class SyncEdubankWithFirebaseService extends JobIntentService {
    public static Activity activity;
    public static SyncCallback callback;

    @Override
    public final void onHandleWork(Intent intent) {
        new EdubankSyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static final class EdubankSyncTask extends AsyncTask<Void, Void, ArrayList<Integer>> {

        @Override
        public final ArrayList<Integer> doInBackground(Void... voids) {
            // Called for its side effect, so that UserDatabase.database is ready before the raw
            // query.
            UserDatabase.getInstance(activity);
            ArrayList<Integer> notSyncedIds = new ArrayList<>();
            // Reads column index 2 of SELECT *, so the result depends on the column order of
            // key_tag.
            Cursor cursor = UserDatabase.database.rawQuery("SELECT * FROM key_tag where is_sync = '0'", null);
            cursor.moveToFirst();
            // On an empty result, moveToFirst fails and isAfterLast is true. The loop is skipped
            // and an empty list is returned.
            while (!cursor.isAfterLast()) {
                notSyncedIds.add(cursor.getInt(2));
                cursor.moveToNext();
            }
            cursor.close();
            return notSyncedIds;
        }

        @Override
        public final void onPostExecute(ArrayList<Integer> values) {
            super.onPostExecute(values);
            WordQuery.getInstance(activity);
            ArrayList<WordItem2> wordItems = new ArrayList<>();
            for (int i = 0; i < values.size(); i++) {
                // wordItems stays index-aligned with values, and the upload loop relies on that
                // pairing.
                wordItems.add(WordQuery.getInstance(activity).getSetWord(activity, values.get(i)));
            }
            System.out.println("size of word detail " + wordItems.size());
            // onStart fires before the user check, so onFailure can follow it.
            callback.onStart();
            String currentUserId = SubscriptionManager.getCurrentUserId();
            if (currentUserId != null) {
                FirebaseFirestore firestore = GlobalApplication.firestore;
                if (values.size() > 0) {
                    // When the app is in the foreground, unsynced ids are not uploaded. Control
                    // falls through to the fetch below.
                    if (!GlobalApplication.isAppInForeground) {
                        System.out.println("SyncEdubank: updating edubank NonSync words");
                        String userId = SubscriptionManager.getCurrentUserId();
                        UpdateNonSyncWordCallback updateNonSyncWordCallback = new UpdateNonSyncWordCallback(currentUserId, firestore, callback, activity);

                        for (int i = 0; i < values.size(); i++) {
                            HashMap<String, Object> data = new HashMap<>();
                            // Example: word id 42 becomes the document id language_42.
                            String entityName = "language_" + values.get(i);
                            String entityWordName = wordItems.get(i).word;
                            String entityWordImage = wordItems.get(i).imagePath;
                            int entityWordId = values.get(i);
                            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                            // With no signed-in Firebase user this throws inside onPostExecute,
                            // and nothing catches it.
                            Objects.requireNonNull(user);

                            int isAnonymous = user.isAnonymous() ? 1 : 0;


                            data.put("entity_id", entityWordId);
                            data.put("entity_name", entityWordName);
                            data.put("entity_table_name", "language");
                            data.put("entity_image", entityWordImage);
                            data.put("app_id", "37");
                            data.put("app_name", "Learn European Languages 2");
                            data.put("is_anonymous", isAnonymous);

                            DocumentReference favouriteReference = FirestoreHelper.userDocument(GlobalApplication.firestore, userId)
                                    .collection("favourite_collection")
                                    .document(entityName);

                            // Each word gets its own single-write batch, committed on its own. The
                            // batch comes from the default Firestore instance, while the document
                            // reference comes from GlobalApplication.firestore.
                            WriteBatch uploadBatch = FirebaseFirestore.getInstance().batch();
                            uploadBatch.set(favouriteReference, data);

                            // The listener receives the full id list and this index, so it can
                            // tell which word finished.
                            uploadBatch.commit().addOnCompleteListener(new SaveQuickItemListener(activity, values, i, updateNonSyncWordCallback));
                        }
                        // Returning here skips the fetch below. The upload listeners take over
                        // completion reporting.
                        return;
                    }
                    System.out.println("SyncEdubank: already updated edubank NonSync Words");
                }

                // Reached when nothing is unsynced or the app is in the foreground. The third
                // argument 1 is passed through as it stands.
                FirestoreHelper.userDocument(firestore, currentUserId).collection("favourite_collection").get().addOnCompleteListener(new SubscriptionTaskListener2(activity, callback, 1));
            } else {
                callback.onFailure();
            }
        }
    }
}
