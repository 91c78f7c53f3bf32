/*
 * On any touch, shows the pitch control while guest mode is on and expands the arrow when a stop
 * was requested. Each check runs on its own, so both may fire.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class PotpurriTouchListener implements View.OnTouchListener {
    public final com.seltavik.ld.lang.activity.PotpurriTableActivity activity;

    public PotpurriTouchListener(final com.seltavik.ld.lang.activity.PotpurriTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.activity.turboPlayController.guestMode) {
            this.activity.turboPlayController.audioController.setPitchVisible(true);
        }
        if (this.activity.turboPlayController.stopRequested) {
            this.activity.turboPlayController.audioController.setArrowExpanded(true);
        }
        // Returning false lets the touched view keep processing the event as usual.
        return false;
    }
}
