/*
 * On any touch, shows the pitch control while guest mode is on and expands the arrow when a stop
 * was requested. The two checks run independently, so both can apply.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.seltavik.ld.lang.activity.PotpurriTableActivity;

public final class PotpurriTableTouchListener implements View.OnTouchListener {

    public final PotpurriTableActivity activity;

    public PotpurriTableTouchListener(final PotpurriTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.turboPlayController.guestMode) {
            activity.turboPlayController.audioController.setPitchVisible(true);
        }
        if (activity.turboPlayController.stopRequested) {
            activity.turboPlayController.audioController.setArrowExpanded(true);
        }
        // Returning false leaves the touch unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }
}
