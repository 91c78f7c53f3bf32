package work;

import android.os.Build;

import androidx.work.Constraints;
import androidx.work.ListenableWorker;
import androidx.work.impl.model.WorkSpec;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * A base class for specifying parameters for work requests. See
 * {@link OneTimeWorkRequest}.
 */
public abstract class WorkRequest {

    public UUID id;
    public WorkSpec workSpec;

    public Set<String> tags;

    /**
     * Stores the given objects directly. The tags set from a builder is shared with that builder,
     * not copied.
     */
    public WorkRequest(UUID id, WorkSpec workSpec, HashSet tags)
    {
        this.id = id;
        this.workSpec = workSpec;
        this.tags = tags;
    }


    /**
     * A builder for {@link WorkRequest}s.
     *
     * @param <B> The {@link Builder} subclass i.e. {@link OneTimeWorkRequest.Builder}
     * @param <W> The {@link WorkRequest} subclass i.e. {@link OneTimeWorkRequest}
     */
    public abstract static class Builder<B extends Builder<?, ?>, W extends WorkRequest> {

        public UUID id;
        public WorkSpec workSpec;
        public HashSet<String> tags;

        /**
         * Every request starts out tagged with the worker's class name, and its spec id equals the
         * request id.
         */
        public Builder(Class<? extends ListenableWorker> workerClass) {
            this.id = UUID.randomUUID();
            this.workSpec = new WorkSpec(this.id.toString(), workerClass.getName());
            this.tags = new HashSet<>();
            this.tags.add(workerClass.getName());
        }


        /**
         * Creates a OneTimeWorkRequest, then gives this builder a new id and a copy of its work spec.
         *
         * @return The created {@link OneTimeWorkRequest}
         */
        public final OneTimeWorkRequest build() {
            // The request is created before the checks below. If a check throws, it is never
            // returned and the builder keeps its current id and spec. The cast fails for any
            // builder other than OneTimeWorkRequest.Builder.
            OneTimeWorkRequest workRequest = new OneTimeWorkRequest((OneTimeWorkRequest.Builder) this);
            Constraints constraints = workSpec.constraints;
            // Content URI triggers count only from API 24, and device idle only from API 23. On
            // older releases those settings do not count as constraints here.
            boolean hasConstraints = (Build.VERSION.SDK_INT >= 24
                    && constraints.getContentUriTriggers().getTriggers().size() > 0) || constraints.requiresBatteryNotLow()
                    || constraints.requiresCharging() || (Build.VERSION.SDK_INT >= 23
                    && constraints.requiresDeviceIdle());

            if (workSpec.expedited && hasConstraints) {
                throw new IllegalArgumentException(
                        "Expedited jobs only support network and storage constraints");
            }
            if (workSpec.expedited && workSpec.initialDelay > 0) {
                throw new IllegalArgumentException(
                        "Expedited jobs cannot be delayed");
            }

            // A fresh id and a copied spec let the builder be reused: the next build() yields a
            // distinct request instead of sharing the spec already handed out.
            id = UUID.randomUUID();
            WorkSpec newWorkSpec = new WorkSpec(workSpec);
            newWorkSpec.id = id.toString();
            this.workSpec = newWorkSpec;

            return (workRequest);
        }

    }
}
