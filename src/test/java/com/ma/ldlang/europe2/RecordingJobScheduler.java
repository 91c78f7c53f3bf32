package com.ma.ldlang.europe2;

import static org.junit.Assert.assertNotNull;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import androidx.core.app.JobIntentService;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

/**
 * Robolectric's JobScheduler, which also keeps the work intents queued for JobIntentServices (Robolectric runs no
 * scheduled job): a test runs them as the system would, by the service's onHandleWork.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class RecordingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    /** Each queued work item: {service class name, intent}. */
    static final List<Object[]> work = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem item) {
        work.add(new Object[] {job.getService().getClassName(), item.getIntent()});
        return super.enqueue(job, item);
    }

    /** Runs the last work the app queued for a JobIntentService, as the system does, then lets the main thread settle. */
    static void run(Class<? extends JobIntentService> service) {
        Intent queued = null;
        for (Object[] w : work) if (w[0].equals(service.getName())) queued = (Intent) w[1];
        assertNotNull(service.getSimpleName() + " was not queued", queued);
        try {
            Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
            handle.setAccessible(true);
            handle.invoke(Robolectric.buildService(service).create().get(), queued);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppDriver.pump(1500);
    }
}
