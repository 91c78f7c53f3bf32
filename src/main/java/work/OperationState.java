package work;

/**
 * Shared instances of the states an operation can be in.
 */
public interface OperationState {
    /**
     * Succeeded and InProgress hold no state, so one shared instance of each serves every
     * operation. Failed carries an error and is created per failure.
     */
    OperationState.State.Succeeded success = new OperationState.State.Succeeded();
    OperationState.State.InProgress inProgress = new OperationState.State.InProgress();

    /**
     * The state an operation can be in.
     */
    abstract class State {
        /**
         * The operation is in-progress.
         */
        public final static class InProgress extends OperationState.State {
            @Override
            public String toString() {
                return "IN_PROGRESS";
            }
        }

        /**
         * The operation has been completed successfully.
         */
        public final static class Succeeded extends OperationState.State {
            @Override
            public String toString() {
                return "SUCCESS";
            }
        }

        /**
         * The operation has failed.
         */
        public final static class Failed extends OperationState.State {

            public final Throwable error;

            public Failed(Throwable throwable) {
                this.error = throwable;
            }

            @Override
            public String toString() {
                // A null message formats as "FAILURE (null)". A null error throws here.
                return String.format("FAILURE (%s)", error.getMessage());
            }
        }
    }
}
