package app.listeners;

import app.tasks.FailureListener;

/**
 * Used where a task failure needs no handling; the exception is not logged.
 */
public final class PreferencesFailureListener implements FailureListener {
    @Override
    public final void onFailure(Exception exc) {
        // Failures are ignored.
    }
}
