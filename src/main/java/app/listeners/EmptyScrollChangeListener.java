/*
 * Scroll change listener with an empty body, so scroll changes on its view have no effect.
 */
package app.listeners;

import android.view.View;

public final class EmptyScrollChangeListener implements View.OnScrollChangeListener {
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
    }
}
