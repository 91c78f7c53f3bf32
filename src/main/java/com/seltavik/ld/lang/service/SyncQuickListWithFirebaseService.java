/*
 * Syncs the local quick-list categories marked is_syn = 0 with Firestore. start enqueues job 1007
 * and stores the callback and activity in static fields. onHandleWork reads the unsynced category
 * names on a single background thread, then posts the rest to the main thread. There, onStart
 * fires and the user id is checked, and a missing id gives onFailure. If categories are pending
 * and isAdsInitialized is false, each category is written as a quick_list document holding its
 * comma-joined word ids. Otherwise the remote quick list is fetched and passed to
 * QuickListSyncListener2.
 */
package com.seltavik.ld.lang.service;

import androidx.core.app.JobIntentService;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import app.db.CategoryStatusListener;
import app.db.FirestoreHelper;
import app.db.QuickListSyncCallback;
import app.db.QuickListSyncListener2;
import app.db.UserDatabase;
import app.subscription.SubscriptionManager;

import app.callback.SyncCallback;

import com.seltavik.ld.lang.application.GlobalApplication;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SyncQuickListWithFirebaseService extends JobIntentService {

    /**
     * This is an instance field written by the background runnable and read by the main-thread
     * runnable. The handoff happens through handler.post.
     */
    public ArrayList<String> unsyncedCategories;
    public static SyncCallback callback;
    public static Activity activity;

    public static void start(Context context, Intent intent, SyncCallback callback) {
        JobIntentService.enqueueWork(context, SyncQuickListWithFirebaseService.class, 1007, intent);
        SyncQuickListWithFirebaseService.callback = callback;
        // The cast throws ClassCastException unless start is given an Activity.
        SyncQuickListWithFirebaseService.activity = (Activity) context;
    }

    @Override
    public final void onHandleWork(Intent intent) {
        // A new single-thread executor is created for each work item. The shutdown at the end lets
        // the queued runnable finish but accepts no further tasks.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    UserDatabase.getInstance(activity);
                    ArrayList<String> categories = new ArrayList<>();
                    // Only column 0, cat_name, is selected, so getString(0) is always that name.
                    Cursor cursor = UserDatabase.database.rawQuery("select cat_name from user_staple_category where is_syn = 0", null);
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        categories.add(cursor.getString(0));
                        cursor.moveToNext();
                    }
                    cursor.close();
                    // If the query throws, this field keeps its previous value, which is null on a
                    // new instance. The null check below then sends the work to the fetch path.
                    unsyncedCategories = categories;
                    System.out.println("SyncQuickList: no synced categories : " + unsyncedCategories.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The post happens outside the try, so the main-thread step runs even after a
                // database error.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("SyncQuickList: call this method syncQuickListCategoriesWithFirestore.");
                        ArrayList<String> nonSyncCategories = unsyncedCategories;
                        callback.onStart();
                        String userId = SubscriptionManager.getCurrentUserId();
                        if (userId != null) {
                            FirebaseFirestore firestore = GlobalApplication.firestore;
                            if (nonSyncCategories != null && nonSyncCategories.size() > 0) {
                                // Uploading happens only while this flag is false. Otherwise
                                // control falls through to the fetch below.
                                if (!GlobalApplication.isAdsInitialized) {

                                    System.out.println("SyncQuickList: call this method addNonSynQuickListCategoryToFireStore.");

                                    String userId2 = SubscriptionManager.getCurrentUserId();
                                    QuickListSyncCallback updateNonSyncQuickListCallback = new QuickListSyncCallback(userId, firestore, callback, activity);

                                    for (int i = 0; i < nonSyncCategories.size(); i++) {
                                        ArrayList<Integer> stapleWordSetIDs = UserDatabase.getInstance(activity).getStapleWordSetIds(nonSyncCategories.get(i));
                                        // comma separated list of the category's word ids
                                        String entityList = null;
                                        // Example: ids [3, 8, 15] build "3," then "3,8," then
                                        // "3,8,15". A single id 7 gives "7". An empty list leaves
                                        // entityList null, and null is stored.
                                        for (int k = 0; k < stapleWordSetIDs.size(); k++) {
                                            System.out.println("SyncQuickList: nonSync Category :- " + nonSyncCategories.get(i) + " -- wordID :- " + stapleWordSetIDs.get(k));
                                            if (k == 0 && k == stapleWordSetIDs.size() - 1) {
                                                entityList = "" + stapleWordSetIDs.get(k);
                                            } else if (k == 0) {
                                                entityList = "" + stapleWordSetIDs.get(k) + ",";
                                            } else if (k == stapleWordSetIDs.size() - 1) {
                                                entityList = entityList + stapleWordSetIDs.get(k);
                                            } else {
                                                entityList = entityList + stapleWordSetIDs.get(k) + ",";
                                            }
                                        }


                                        // Locale.ROOT keeps the lowercasing independent of the
                                        // device locale, so cat_name matches the document id used
                                        // below.
                                        String categoryLowerName = nonSyncCategories.get(i).toLowerCase(Locale.ROOT);
                                        HashMap<String, Object> data = new HashMap<>();
                                        data.put("cat_name", categoryLowerName);
                                        data.put("entity_list", entityList);


                                        // Each category is written to a document named by its
                                        // lowercased name. CategoryStatusListener gets the list
                                        // and index i to identify which category finished.
                                        FirestoreHelper.userDocument(GlobalApplication.firestore, userId2).collection("quick_list").document(nonSyncCategories.get(i).toLowerCase(Locale.ROOT))
                                                .set(data).addOnCompleteListener(new CategoryStatusListener(activity, nonSyncCategories, i, updateNonSyncQuickListCallback));
                                    }
                                    // Returning here skips the fetch. The shared
                                    // QuickListSyncCallback handles completion of the uploads.
                                    return;
                                }
                            }
                            System.out.println("SyncQuickList: call this method getQuickListAndUpdateLocalDB.");
                            // Reached when no categories are pending or the ads flag is set. The
                            // listener receives the remote quick_list documents.
                            FirestoreHelper.userDocument(firestore, userId).collection("quick_list").get().addOnCompleteListener(new QuickListSyncListener2(activity, callback));
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        });
        // Called right after execute, so the executor ends once its single runnable has finished.
        executor.shutdown();

    }
}
