package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.ma.ldlang.europe2.R;

public final class MainDrawerAdBinding extends BaseDrawerAdBinding {

    /**
     * Numbers are slots in the bindings array; with slot 0 for the root, the count 8 passed below
     * covers slots 0 to 7.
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

    public long dirtyFlags = -1L;

    public MainDrawerAdBinding(View root) {
        this(root, mapBindings(null, root, 8, null, sViewsWithIds));
    }

    // Receives the views found by mapBindings, indexed by the numbers in sViewsWithIds (0 is the root)
    private MainDrawerAdBinding(View root, Object[] bindings) {
        super(root, (LinearLayout) bindings[6], (DrawerLayout) bindings[0], (View) bindings[4]);
        this.drawerLayout.setTag(null);
        setRootTag(root);
            // Same monitor as executeBindings() and hasPendingBindings(); the flag stays nonzero, so
            // hasPendingBindings() reports pending until executeBindings() clears it.
            synchronized(MainDrawerAdBinding.this) {
                 dirtyFlags = 0x1L;
             }
        requestRebind();
    }

    // Clears the pending flag; this layout binds no variables
    @Override
    public final void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0x0L;
        }
    }

    /**
     * Reads under the lock executeBindings() writes under, so a clear made on another thread is
     * seen.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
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
