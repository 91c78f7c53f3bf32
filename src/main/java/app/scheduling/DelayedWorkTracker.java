package app.scheduling;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public static final String TAG = work.Logger.makeTag("DelayedWorkTracker");

    public final WorkScheduler scheduler;
    public final timing.Clock clock;

    /**
     * Raw HashMap with no locking; nothing here fixes its key or value types.
     */
    public final HashMap runnables =
            new HashMap();

    public DelayedWorkTracker(WorkScheduler scheduler, timing.Clock clock) {
        this.scheduler = scheduler;
        this.clock = clock;
    }
}
