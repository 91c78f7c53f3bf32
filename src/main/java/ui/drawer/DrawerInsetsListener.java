/*
 * Stores the insets and whether the top inset is positive on the DrawerLayout this listener is set
 * on, then requests a new layout.
 */
package ui.drawer;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        DrawerLayout drawerLayout = (DrawerLayout) view;
        int topInset = insets.getSystemWindowInsetTop();
        drawerLayout.P = insets;
        drawerLayout.Q = topInset > 0;
        // Skip drawing when there is neither a top inset nor a background
        drawerLayout.setWillNotDraw(!drawerLayout.Q && drawerLayout.getBackground() == null);
        drawerLayout.requestLayout();
        // Consuming the system window insets keeps them from being applied again further down the
        // view tree.
        return insets.consumeSystemWindowInsets();
    }
}
