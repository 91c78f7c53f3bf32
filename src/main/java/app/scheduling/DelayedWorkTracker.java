/*
 * Holds a GreedyScheduler, a RunnableScheduler and a map named runnables that starts empty. Its
 * TAG is also used by WorkScheduleRunnable for log output.
 */
package app.scheduling;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;
import androidx.work.impl.background.greedy.GreedyScheduler;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    public final GreedyScheduler scheduler;
    public final RunnableScheduler clock;

    public final HashMap runnables =
            new HashMap();

    public DelayedWorkTracker(GreedyScheduler scheduler, RunnableScheduler clock) {
        this.scheduler = scheduler;
        this.clock = clock;
    }
}
