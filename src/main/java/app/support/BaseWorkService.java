package app.support;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

/**
 * Background work queued with enqueueWork(context, class, jobId, intent) and handled one
 * intent at a time in onHandleIntent, off the main thread.
 */
public abstract class BaseWorkService extends JobIntentService {

    public abstract void onHandleIntent(Intent intent);

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        onHandleIntent(intent);
    }
}
