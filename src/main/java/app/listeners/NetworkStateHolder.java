package app.listeners;

/**
 * Owner of a NetworkAvailabilityCallback (ContextCallback).
 */
public interface NetworkStateHolder {
}
