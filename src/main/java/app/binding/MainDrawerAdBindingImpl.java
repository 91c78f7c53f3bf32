/*
 * Binds the main drawer screen, which has an ad area and a transparent overlay view but no data
 * variables. The constructor has mapBindings collect views into an 8-slot array via sViewsWithIds.
 * It passes the ad container (slot 6), drawer (slot 0) and overlay (slot 4) to the base class,
 * then marks a rebind pending. executeBindings only clears mDirtyFlags, which invalidateAll sets
 * again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.ma.ldlang.europe2.R;

public final class MainDrawerAdBindingImpl extends BaseDrawerAdBinding {

    /**
     * Slots 1, 2, 3, 5 and 7 are mapped but not stored in any field; only slots 0, 4 and 6 reach
     * the base class.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.content_frame, 1);
        sViewsWithIds.put(R.id.custom_toolbar, 2);
        sViewsWithIds.put(R.id.pager, 3);
        sViewsWithIds.put(R.id.transparent_view_phone, 4);
        sViewsWithIds.put(R.id.fab, 5);
        sViewsWithIds.put(R.id.adViewLayout, 6);
        sViewsWithIds.put(R.id.nav_view, 7);
    }

    public long mDirtyFlags = -1L;

    public MainDrawerAdBindingImpl(View root) {
        this(root, mapBindings(null, root, 8, null, sViewsWithIds));
    }

    // Receives the views found by mapBindings, indexed by the numbers in sViewsWithIds (0 is the root)
    private MainDrawerAdBindingImpl(View root, Object[] bindings) {
        super(root, (LinearLayout) bindings[6], (DrawerLayout) bindings[0], (View) bindings[4]);
        this.drawerLayout.setTag(null);
        setRootTag(root);
        // Sets the pending flag under the same lock that hasPendingBindings reads it with, before
        // requesting the rebind.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // Clears the pending flag; this layout binds no variables
    @Override
    public final void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // This layout declares no variables and observes no fields.
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
