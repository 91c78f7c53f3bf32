/*
 * Moves an anonymous user's quick list, favourites and in-app purchase details to another user id.
 * Callers set the static fields before the work runs. onHandleWork starts MigrationTask on the
 * shared thread pool. The task starts three migrations, each with its own callback. Each callback
 * counts completions against starts and forwards any failure. The shared callback gets onSuccess
 * when every started migration has completed, or at once when shouldMigrate is false.
 */
package com.seltavik.ld.lang.service;

import androidx.core.app.JobIntentService;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import app.db.AnonymousDataMigrator;
import app.db.MigrationQueryListener;
import app.subscription.SubscriptionManager;

import app.callback.UpdateCallback;

import com.seltavik.ld.lang.application.GlobalApplication;
import com.google.firebase.firestore.FirebaseFirestore;

import com.google.firebase.firestore.CollectionReference;

public class MigrateAnonymousUserDataToPrimary extends JobIntentService {

    /**
     * This must be non-null, because it is called on both the success path and the failure path.
     */
    public static UpdateCallback callback;
    public static String oldUserId;
    public static String newUserId;
    public static boolean shouldMigrate;
    public static Context appContext;

    /**
     * Both counters start at zero on each service instance. They are read and written only while
     * holding the service's monitor.
     */
    public int startedCount, completedCount;

    @Override
    public final void onHandleWork(Intent intent) {
        new MigrationTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final class MigrationTask extends AsyncTask<Void, Void, Void> {

        @Override
        public final Void doInBackground(Void... voids) {

            if (shouldMigrate) {
                try {
                    // The lock is held while all three migrations are started. A completion that
                    // arrives early blocks until startedCount has reached 3. Without this, the
                    // first completion could compare 1 with 1 and report success too soon.
                    synchronized (MigrateAnonymousUserDataToPrimary.this) {
                        // Each call sets exactly one flag, so each migration gets its own callback
                        // and is counted separately.
                        migrateUserData(oldUserId, newUserId, true, false, false);
                        migrateUserData(oldUserId, newUserId, false, true, false);
                        migrateUserData(oldUserId, newUserId, false, false, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With nothing to migrate, success is reported straight from the background
                // thread.
                callback.onSuccess();
            }
            return null;
        }

        public final void migrateUserData(String oldUserId, String newUserId, boolean quickList, boolean favourites, boolean inAppPurchase) {
            // Counted before any listener is attached. The completion check therefore always
            // compares against the number already started.
            startedCount++;
            Context context = appContext;
            UpdateCallback migrationCallback = new UpdateCallback() {
                @Override
                public final void onSuccess() {
                    // success is reported once every started migration has finished
                    boolean allDone;
                    synchronized (MigrateAnonymousUserDataToPrimary.this) {
                        // Example: three started, two completed. The third onSuccess raises
                        // completedCount to 3, which matches and fires the shared success.
                        completedCount++;
                        allDone = completedCount == startedCount;
                    }
                    // The shared callback is invoked outside the lock, so its own work does not
                    // block other completions.
                    if (allDone) {
                        callback.onSuccess();
                    }
                }

                @Override
                public final void onFailure(Exception e) {
                    System.out.println("Migration failed: " + e);
                    // A failed migration does not raise completedCount. The shared onSuccess then
                    // never fires, and each failure reaches the caller separately.
                    callback.onFailure(e);
                }
            };

            try {
                FirebaseFirestore firestore = GlobalApplication.firestore;
                // Documents sit under user_contribution/language/user_collection/{userId}, with
                // the favourite_collection and quick_list subcollections below.
                CollectionReference usersRef = firestore.collection("user_contribution").document("language").collection("user_collection");

                CollectionReference oldFavouritesRef = usersRef.document(oldUserId).collection("favourite_collection");
                CollectionReference newFavouritesRef = usersRef.document(newUserId).collection("favourite_collection");

                CollectionReference oldQuickListRef = usersRef.document(oldUserId).collection("quick_list");
                CollectionReference newQuickListRef = usersRef.document(newUserId).collection("quick_list");

                System.out.println("oldUserId :- " + oldUserId + " -- newUserId :- " + newUserId);

                if (quickList) {
                    oldQuickListRef.get().addOnCompleteListener(new MigrationQueryListener(firestore, oldUserId, newQuickListRef, oldQuickListRef, migrationCallback));
                }

                if (favourites) {
                    oldFavouritesRef.get().addOnCompleteListener(new AnonymousDataMigrator(firestore, oldUserId, newFavouritesRef, oldFavouritesRef, migrationCallback));
                }

                if (inAppPurchase) {
                    // The in-app migration takes only the context and the callback, not the user
                    // ids.
                    SubscriptionManager.migrateInAppDetailsToFirestore(context, migrationCallback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
