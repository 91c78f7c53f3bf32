package com.seltavik.ld.lang.utils;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.db.LanguageChangeTask;

/**
 * Starts a LanguageChangeTask and reports the job finished straight away, without waiting for the
 * task.
 */
public class WatchVideoRewardJobService extends JobService {
    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        System.out.println("job service watch start");
        try {

            System.out.println("job service call change method");
            LanguageChangeTask languageChangeTask = new LanguageChangeTask(getApplicationContext());
            languageChangeTask.execute();

        } catch (Exception e) {
            System.out.println("job service not work" + e);
            e.printStackTrace();

        }

        try {
            // Tell the framework that the job has completed and does not need to be rescheduled
            jobFinished(jobParameters, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false, together with the jobFinished call above, means no work is still
        // running for this job.
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        // returning false means, we will drop the job
        return false;
    }
}
