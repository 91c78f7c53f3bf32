package work;

/**
 * A {@link WorkerFactory} that adds nothing to the base class's behaviour.
 */
public final class DefaultWorkerFactory extends WorkerFactory {
}
