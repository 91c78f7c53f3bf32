/*
 * The same drawer-and-ad holder without the overlay view. Subclasses pass in the drawer and ad
 * container found in their inflated layout, and the fields never change after that.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

public abstract class BaseDrawerBinding extends ViewDataBinding {

    public final LinearLayout adViewLayout;

    public final DrawerLayout drawerLayout;

    public BaseDrawerBinding(View root
        , LinearLayout adViewLayout
        , DrawerLayout drawerLayout
    ) {
        super(null, root, 0);
        this.adViewLayout = adViewLayout;
        this.drawerLayout = drawerLayout;
    }

}
