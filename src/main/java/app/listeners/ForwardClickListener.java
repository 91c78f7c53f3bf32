/*
 * Click listener that forwards each click to the shared navigation header view.
 */
package app.listeners;

import android.view.View;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;

public final class ForwardClickListener implements View.OnClickListener {
    
    public ForwardClickListener() {
    }
    
    @Override
    public final void onClick(View v) {
        View target = ActionBarWithNavigationActivity.navHeaderText;
        // When that static field is null, the click is dropped.
        if (target != null) {
            target.performClick();
        }
    }
}
