/*
 * Logs a message and starts CrossAppSyncTask on the shared thread pool. The task's background step
 * returns null without doing anything else, and it has no completion handlers.
 */
package com.seltavik.ld.lang.service;

import androidx.core.app.JobIntentService;

import android.content.Intent;
import android.os.AsyncTask;

public class SyncCrossAppFirebaseService extends JobIntentService {

    @Override
    public final void onHandleWork(Intent intent) {
        System.out.println("syncing crossapp");
        new CrossAppSyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A non-static inner class, so each task keeps a reference to the service instance.
     */
    public final class CrossAppSyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final Void doInBackground(Void... voids) {
            return null;
        }
    }
}
