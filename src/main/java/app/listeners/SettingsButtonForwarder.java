/*
 * Forwards a click to another SettingsActivity control, running whatever listener that view has.
 * Action 0 clicks tvSelectedTime, and any other action clicks switchBtnSound.
 */
package app.listeners;

import android.view.View;

import com.seltavik.ld.lang.activity.SettingsActivity;

public final class SettingsButtonForwarder implements View.OnClickListener {
    public final int action;
    public final SettingsActivity activity;

    public SettingsButtonForwarder(final SettingsActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0: {
                this.activity.tvSelectedTime.performClick();
            }
            break;

            default: {
                this.activity.switchBtnSound.performClick();
            }
            break;
        }
    }
}
