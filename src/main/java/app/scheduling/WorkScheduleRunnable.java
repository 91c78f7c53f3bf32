package app.scheduling;

import work.Logger;

public final class WorkScheduleRunnable implements Runnable {

    public final model.CategoryItem workSpec;
    public final DelayedWorkTracker tracker;

    public WorkScheduleRunnable(DelayedWorkTracker tracker, model.CategoryItem workSpec) {
        this.tracker = tracker;
        this.workSpec = workSpec;
    }

    @Override
    public final void run() {
        Logger.get().debug(DelayedWorkTracker.TAG, String.format("Scheduling work %s", workSpec.id));
        tracker.scheduler.schedule(workSpec);
    }
}
