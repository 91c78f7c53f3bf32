/*
 * Failure callback for a Google Play services Task; the exception is dropped with no logging and
 * no rethrow.
 */
package app.listeners;

import com.google.android.gms.tasks.OnFailureListener;

public final class PreferencesFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception exc) {
        // Failures are ignored.
    }
}
