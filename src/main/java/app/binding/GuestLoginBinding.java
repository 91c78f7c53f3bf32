/*
 * Binds the guest login layout that has no separator view. Its constructor has mapBindings collect
 * the layout's views into a 30-slot array using sViewsWithIds. It casts the needed slots to their
 * types and hands them to the shared guest login base in its fixed argument order. Some mapped
 * ids, such as lang_icon, scroll_view and welcome_title_ll, fill slots that no field keeps. With
 * no variables to bind, the dirty flag only tracks whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ma.ldlang.europe2.R;

public final class GuestLoginBinding extends BaseGuestLoginBinding {

    /**
     * From welcome_title_ll onward, slot numbers here differ from those in
     * GuestLoginSeparatorBinding, because that layout lacks welcome_title_ll. For example,
     * welcome_title is slot 6 here and 5 there, so the constructor indexes must match this table.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.view_main_bg, 1);
        sViewsWithIds.put(R.id.login_skip_ll, 2);
        sViewsWithIds.put(R.id.login_skip, 3);
        sViewsWithIds.put(R.id.lang_icon, 4);
        sViewsWithIds.put(R.id.welcome_title_ll, 5);
        sViewsWithIds.put(R.id.welcome_title, 6);
        sViewsWithIds.put(R.id.welcome_title1_ll, 7);
        sViewsWithIds.put(R.id.welcome_title1, 8);
        sViewsWithIds.put(R.id.welcome_msg, 9);
        sViewsWithIds.put(R.id.scroll_view, 10);
        sViewsWithIds.put(R.id.guest_progress, 11);
        sViewsWithIds.put(R.id.progress_layout, 12);
        sViewsWithIds.put(R.id.edubank_layout, 13);
        sViewsWithIds.put(R.id.edubank_yes, 14);
        sViewsWithIds.put(R.id.edubank_progress, 15);
        sViewsWithIds.put(R.id.edubank_txt, 16);
        sViewsWithIds.put(R.id.quick_list_layout, 17);
        sViewsWithIds.put(R.id.quick_list_yes, 18);
        sViewsWithIds.put(R.id.quick_list_progress, 19);
        sViewsWithIds.put(R.id.quick_list_txt, 20);
        sViewsWithIds.put(R.id.login_layout, 21);
        sViewsWithIds.put(R.id.login_email_ll, 22);
        sViewsWithIds.put(R.id.login_email, 23);
        sViewsWithIds.put(R.id.create_account_ll, 24);
        sViewsWithIds.put(R.id.crate_account, 25);
        sViewsWithIds.put(R.id.or_ll, 26);
        sViewsWithIds.put(R.id.or, 27);
        sViewsWithIds.put(R.id.login_guest_ll, 28);
        sViewsWithIds.put(R.id.login_guest, 29);
    }

    /**
     * Set to 1 by the end of the constructor. After that, only invalidateAll (which writes 1) and
     * executeBindings (which writes 0) change it.
     */
    public long dirtyFlags = -1L;

    public GuestLoginBinding(View root) {
        // Uses 30 slots because index 29 is the highest in sViewsWithIds and slot 0 holds the
        // root.
        this(root, mapBindings(null, root, 30, null, sViewsWithIds));
    }

    // This layout has no separator, so that view is passed as null
    private GuestLoginBinding(View root, Object[] bindings) {
        super(root, (ConstraintLayout) bindings[0], (TextView) bindings[25], (ConstraintLayout) bindings[24], (ProgressBar) bindings[15], (TextView) bindings[16], (ImageView) bindings[14], (ProgressBar) bindings[11], (TextView) bindings[23], (ConstraintLayout) bindings[22], (TextView) bindings[29], (ConstraintLayout) bindings[28], (RelativeLayout) bindings[21], (TextView) bindings[3], (RelativeLayout) bindings[2], (TextView) bindings[27], (RelativeLayout) bindings[12], (ProgressBar) bindings[19], (TextView) bindings[20], (ImageView) bindings[18], null, (View) bindings[1], (TextView) bindings[9], (TextView) bindings[6], (TextView) bindings[8]);
        // Clears the tag on the root layout once the views are mapped. setRootTag then stores this
        // binding on the root view so it can be looked up from the view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
            // Locks the same object as executeBindings() and hasPendingBindings(); the nonzero
            // flag makes hasPendingBindings() report pending until executeBindings() clears it.
            synchronized(GuestLoginBinding.this) {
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
        // Asks the library to run executeBindings later instead of calling it directly.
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
