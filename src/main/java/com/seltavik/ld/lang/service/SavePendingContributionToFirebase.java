/*
 * Saves the static list of pending contributions. onHandleWork starts a background task that posts
 * SavePendingContributionTask to the main thread after 100 ms. Neither class here reads
 * pendingContributions or context. Failures are only logged, because no callback exists.
 */
package com.seltavik.ld.lang.service;

import androidx.core.app.JobIntentService;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import contribution.sync.SavePendingContributionTask;

import app.model.PendingContribution;

import java.util.List;

public class SavePendingContributionToFirebase extends JobIntentService {

    public static List<PendingContribution> pendingContributions;
    public static Context context;

    @Override
    public final void onHandleWork(Intent intent) {
        System.out.println("Split check : onHandleWork");
        new PendingContributionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * The class is static, so it holds no reference to the service instance that started it.
     */
    public static final class PendingContributionTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final Void doInBackground(Void... voids) {
            System.out.println("Contribute FireStore : doInBackground");
            try {
                // The Handler is bound to the main looper, so the posted task runs on the main
                // thread even though this method runs on the pool.
                Handler handler = new Handler(Looper.getMainLooper());
                //when background executor gets main thread power this code runs
                handler.postDelayed(new SavePendingContributionTask(), 100);
            } catch (Exception e) {
                // An exception here is only logged. The service reports no failure to anyone.
                System.out.println("Contribute FireStore : doInBackground : catch");
                e.printStackTrace();
            }
            return null;
        }
    }
}
