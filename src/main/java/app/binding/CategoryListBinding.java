/*
 * Binds the category list screen, which has a drawer and an ad area but no data variables. The
 * public constructor has mapBindings walk the inflated layout and collect views into an array
 * indexed by sViewsWithIds. It then picks out the drawer and ad container for the base class.
 * Because nothing is bound, the dirty flag only tracks whether a rebind is pending: construction
 * and invalidateAll set it, and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.ma.ldlang.europe2.R;

public final class CategoryListBinding extends BaseDrawerBinding {

    /**
     * Maps view ids to array slots. The 8 slots in the constructor call cover the highest index,
     * 7, plus slot 0 for the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.content_frame, 1);
        sViewsWithIds.put(R.id.custom_toolbar, 2);
        sViewsWithIds.put(R.id.lv_categories, 3);
        sViewsWithIds.put(R.id.fab, 4);
        sViewsWithIds.put(R.id.adViewLayout, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
        sViewsWithIds.put(R.id.nav_view, 7);
    }

    public long dirtyFlags = -1L;

    public CategoryListBinding(View root) {
        this(root, mapBindings(null, root, 8, null, sViewsWithIds));
    }

    private CategoryListBinding(View root, Object[] bindings) {
        super(root, (LinearLayout) bindings[5], (DrawerLayout) bindings[0]);
        this.drawerLayout.setTag(null);
        setRootTag(root);
            synchronized(CategoryListBinding.this) {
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
