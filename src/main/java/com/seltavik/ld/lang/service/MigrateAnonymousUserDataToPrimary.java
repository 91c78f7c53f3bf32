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

import ra.b_2;

/**
 * Moves an anonymous user's quick list, favourites and purchase details to the new user id. Every
 * input arrives through static fields, which must be set before this runs.
 */
public class MigrateAnonymousUserDataToPrimary extends JobIntentService {

    public static UpdateCallback callback;
    public static String oldUserId;
    public static String newUserId;
    public static boolean shouldMigrate;
    public static Context appContext;

    /**
     * These counters are shared by all three migrateUserData calls. The caller's success fires
     * only when completions equal starts.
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
                    // Each call enables exactly one of the three flags and increments startedCount
                    // once.
                    migrateUserData(oldUserId, newUserId, true, false, false);
                    migrateUserData(oldUserId, newUserId, false, true, false);
                    migrateUserData(oldUserId, newUserId, false, false, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // When no migration is needed, the caller is told success immediately.
                callback.onSuccess();
            }
            return null;
        }

        public final void migrateUserData(String oldUserId, String newUserId, boolean quickList, boolean favourites, boolean inAppPurchase) {
            startedCount++;
            Context context = appContext;
            UpdateCallback migrationCallback = new UpdateCallback() {
                @Override
                public final void onSuccess() {
                    // success is reported once every started migration has finished
                    completedCount++;
                    if (completedCount == startedCount) {
                        callback.onSuccess();
                    }
                }

                @Override
                public final void onFailure(Exception e) {
                    System.out.println("Migration failed: " + e);
                    callback.onFailure(e);
                }
            };

            try {
                FirebaseFirestore firestore = GlobalApplication.firestore;
                b_2 usersRef = firestore.b("user_contribution").f("language").a("user_collection");

                // The old and new references differ only in the user id, so the same
                // sub-collection name is read and written.
                b_2 oldFavouritesRef = usersRef.f(oldUserId).a("favourite_collection");
                b_2 newFavouritesRef = usersRef.f(newUserId).a("favourite_collection");

                b_2 oldQuickListRef = usersRef.f(oldUserId).a("quick_list");
                b_2 newQuickListRef = usersRef.f(newUserId).a("quick_list");

                System.out.println("oldUserId :- " + oldUserId + " -- newUserId :- " + newUserId);

                if (quickList) {
                    oldQuickListRef.a().d(new MigrationQueryListener(firestore, oldUserId, newQuickListRef, oldQuickListRef, migrationCallback));
                }

                if (favourites) {
                    oldFavouritesRef.a().d(new AnonymousDataMigrator(firestore, oldUserId, newFavouritesRef, oldFavouritesRef, migrationCallback));
                }

                if (inAppPurchase) {
                    SubscriptionManager.migrateInAppDetailsToFirestore(context, migrationCallback);
                }
            } catch (Exception e) {
                // Errors here are only printed. Neither callback is invoked on this path.
                e.printStackTrace();
            }
        }
    }
}
