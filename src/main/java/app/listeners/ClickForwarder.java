/*
 * Forwards a click on whatever view this is attached to into performClick on the stored TextView,
 * so that TextView's own click handling runs as if it had been tapped.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

public final class ClickForwarder implements android.view.View.OnClickListener {
    public final TextView view;

    public ClickForwarder(TextView textView) {
        this.view = textView;
    }

    @Override
    public final void onClick(View view) {
        this.view.performClick();
    }
}
