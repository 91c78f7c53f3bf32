/*
 * Holds the drawer, ad container and overlay view of a drawer screen with an ad area. A subclass
 * finds them in the inflated layout and passes them in once, and they are kept in final fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

public abstract class BaseDrawerAdBinding extends ViewDataBinding {

    public final LinearLayout adViewLayout;

    public final DrawerLayout drawerLayout;

    public final View transparentView;

    public BaseDrawerAdBinding(View root
        , LinearLayout adViewLayout
        , DrawerLayout drawerLayout
        , View transparentView
    ) {
        super(null, root, 0);
        this.adViewLayout = adViewLayout;
        this.drawerLayout = drawerLayout;
        this.transparentView = transparentView;
    }

}
