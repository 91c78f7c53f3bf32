package work;

import androidx.work.ListenableWorker;
import androidx.work.OverwritingInputMerger;

/**
 * A {@link WorkRequest} whose builder uses {@link OverwritingInputMerger}.
 */
public final class OneTimeWorkRequest extends WorkRequest {

    /**
     * Takes the builder's id, spec and tags as they are. The builder's build() then swaps in a new
     * id and spec, so this request keeps the earlier ones.
     */
    public OneTimeWorkRequest(Builder builder) {
        super(builder.id, builder.workSpec, builder.tags);
    }

    /**
     * A builder for {@link OneTimeWorkRequest}s.
     */
    public static final class Builder extends WorkRequest.Builder<Builder, OneTimeWorkRequest> {

        /**
         * Creates a {@link Builder}.
         *
         * @param workerClass The {@link ListenableWorker} class to run
         */
        public Builder(Class<? extends ListenableWorker> workerClass) {
            super(workerClass);
            // The base constructor creates workSpec, so the merger can only be set after super
            // returns.
            workSpec.inputMergerClassName = OverwritingInputMerger.class.getName();
        }
    }
}
