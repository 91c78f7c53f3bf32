package work;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A {@link ThreadFactory} that names its threads with a prefix and a running count.
 */
public final class WorkerThreadFactory implements ThreadFactory {
    /**
     * Atomic, so concurrent newThread calls never hand out the same number.
     */
    public final AtomicInteger threadCount;
    public final boolean useTaskPrefix;

    public WorkerThreadFactory(boolean useTaskPrefix) {
        this.useTaskPrefix = useTaskPrefix;
        threadCount = new AtomicInteger(0);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Example: with useTaskPrefix, the first two threads are "WM.task-1" and "WM.task-2".
        // Counting starts at 1 because incrementAndGet runs first.
        String prefix = useTaskPrefix ? "WM.task-" : "androidx.work-";
        return new Thread(runnable, prefix + threadCount.incrementAndGet());
    }
}
