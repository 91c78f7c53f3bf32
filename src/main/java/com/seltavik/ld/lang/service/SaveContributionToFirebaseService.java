/*
 * Saves a contribution through the static fields, which callers set before enqueueing.
 * onHandleWork starts a background task, and that task posts
 * contribution.sync.SaveContributionTask to the main thread 300 ms later. The callback's onFailure
 * is called only if creating or posting that runnable throws.
 */
package com.seltavik.ld.lang.service;

import androidx.core.app.JobIntentService;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import app.callback.SyncCallback;

import app.model.ContributionData;

public class SaveContributionToFirebaseService extends JobIntentService {

    public static String userKey;
    public static SyncCallback callback;
    public static Context context;
    public static ContributionData contributionData;

    @Override
    public final void onHandleWork(Intent intent) {
        System.out.println("Contribute Firestore : onHandleWork");
        new SaveContributionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * This nested class is static, so it reads only the service's static fields. It shares a
     * simple name with the runnable it posts, which is why that runnable is fully qualified.
     */
    public static final class SaveContributionTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final Void doInBackground(Void... voids) {
            System.out.println("Contribute FireStore : doInBackground");
            try {

                // The Handler is given the main looper explicitly, so it can be created on this
                // pool thread. The posted runnable then runs on the main thread.
                Handler handler = new Handler(Looper.getMainLooper());
                //when background executor gets main thread power this code runs
                handler.postDelayed(new contribution.sync.SaveContributionTask(), 300);
            } catch (Exception e) {
                System.out.println("Contribute FireStore : doInBackground : catch");
                e.printStackTrace();
                // callback must be set before this point, or the catch itself throws.
                callback.onFailure();
            }
            return null;
        }
    }
}
