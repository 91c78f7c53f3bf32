/*
 * Builds a ListenableWorker from a class name by reflection, calling the constructor that takes a
 * Context and WorkerParameters. If the class cannot be loaded or constructed, the error is logged
 * under tag and null is returned instead of an exception. A returned instance that has already
 * been used is rejected.
 */
package work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.WorkerParameters;

import java.lang.reflect.Constructor;

/**
 * A Factory for {@link ListenableWorker}s.
 */
public abstract class WorkerFactory {
    public static final String tag = Logger.tagWithPrefix("WorkerFactory");

    public final ListenableWorker createWorker2(
            Context appContext,
            String workerClassName,
            WorkerParameters workerParameters){

        Class<? extends ListenableWorker> clazz = null;
        ListenableWorker worker = null;
        // Load the worker class
        try {
            // asSubclass fails for a class that is not a ListenableWorker, and that is logged like
            // a missing class.
            clazz = Class.forName(workerClassName).asSubclass(ListenableWorker.class);
        } catch (Throwable exception) {
            Logger.get().error(tag, "Invalid class: " + workerClassName, exception);
        }

        if (clazz != null) {
            try {
                Constructor<? extends ListenableWorker> constructor =
                        clazz.getDeclaredConstructor(Context.class, WorkerParameters.class);
                worker = (ListenableWorker) constructor.newInstance(appContext, workerParameters);
            } catch (Throwable exception) {
                Logger.get().error(tag, "Could not instantiate " + workerClassName, exception);
            }
        }

        if (worker != null && worker.isUsed()) {
            throw new IllegalStateException(String.format(
                    "WorkerFactory (%s) returned an instance of a ListenableWorker (%s) "
                            + "which has already been invoked. createWorker() must always return "
                            + "a new instance of a ListenableWorker.",
                    getClass().getName(),
                    workerClassName));
        }

        // Null here means one of the two steps above failed, so callers must handle it.
        return worker;
    }

}
