/*
 * Binds the guest login layout variant that includes a separator view. Like GuestLoginBinding, its
 * constructor has mapBindings fill a 30-slot array from sViewsWithIds and passes the cast slots to
 * the shared base in order. Here, though, the separator comes from slot 29 instead of being null.
 * No variables are bound, so executeBindings only clears the pending flag that the constructor and
 * invalidateAll set.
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

public final class GuestLoginSeparatorBinding extends BaseGuestLoginBinding {

    /**
     * There is no welcome_title_ll entry, so from welcome_title on, every slot is one lower than
     * in GuestLoginBinding, and separator takes the freed top slot, 29. For example,
     * welcomeMessage reads slot 8 here against slot 9 there.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.view_main_bg, 1);
        sViewsWithIds.put(R.id.login_skip_ll, 2);
        sViewsWithIds.put(R.id.login_skip, 3);
        sViewsWithIds.put(R.id.lang_icon, 4);
        sViewsWithIds.put(R.id.welcome_title, 5);
        sViewsWithIds.put(R.id.welcome_title1_ll, 6);
        sViewsWithIds.put(R.id.welcome_title1, 7);
        sViewsWithIds.put(R.id.welcome_msg, 8);
        sViewsWithIds.put(R.id.scroll_view, 9);
        sViewsWithIds.put(R.id.guest_progress, 10);
        sViewsWithIds.put(R.id.progress_layout, 11);
        sViewsWithIds.put(R.id.edubank_layout, 12);
        sViewsWithIds.put(R.id.edubank_yes, 13);
        sViewsWithIds.put(R.id.edubank_progress, 14);
        sViewsWithIds.put(R.id.edubank_txt, 15);
        sViewsWithIds.put(R.id.quick_list_layout, 16);
        sViewsWithIds.put(R.id.quick_list_yes, 17);
        sViewsWithIds.put(R.id.quick_list_progress, 18);
        sViewsWithIds.put(R.id.quick_list_txt, 19);
        sViewsWithIds.put(R.id.login_layout, 20);
        sViewsWithIds.put(R.id.login_email_ll, 21);
        sViewsWithIds.put(R.id.login_email, 22);
        sViewsWithIds.put(R.id.create_account_ll, 23);
        sViewsWithIds.put(R.id.crate_account, 24);
        sViewsWithIds.put(R.id.or_ll, 25);
        sViewsWithIds.put(R.id.or, 26);
        sViewsWithIds.put(R.id.login_guest_ll, 27);
        sViewsWithIds.put(R.id.login_guest, 28);
        sViewsWithIds.put(R.id.separator, 29);
    }

    public long dirtyFlags = -1L;

    public GuestLoginSeparatorBinding(View root) {
        // Uses the same 30-slot size as the other variant, because separator at 29 is the highest
        // index.
        this(root, mapBindings(null, root, 30, null, sViewsWithIds));
    }

    private GuestLoginSeparatorBinding(View root, Object[] bindings) {
        // Each slot is cast to its base-class parameter type in order. A slot that maps to a
        // different kind of widget would fail here with a ClassCastException while the binding is
        // built.
        super(root, (ConstraintLayout) bindings[0], (TextView) bindings[24], (ConstraintLayout) bindings[23], (ProgressBar) bindings[14], (TextView) bindings[15], (ImageView) bindings[13], (ProgressBar) bindings[10], (TextView) bindings[22], (ConstraintLayout) bindings[21], (TextView) bindings[28], (ConstraintLayout) bindings[27], (RelativeLayout) bindings[20], (TextView) bindings[3], (RelativeLayout) bindings[2], (TextView) bindings[26], (RelativeLayout) bindings[11], (ProgressBar) bindings[18], (TextView) bindings[19], (ImageView) bindings[17], (View) bindings[29], (View) bindings[1], (TextView) bindings[8], (TextView) bindings[5], (TextView) bindings[7]);
        // Clears the root layout's tag, then setRootTag records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
            // Sets the flag under the instance lock shared with hasPendingBindings, so the binding
            // reports pending until the scheduled executeBindings runs.
            synchronized(GuestLoginSeparatorBinding.this) {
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
     * Reads under the same lock executeBindings() writes under.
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
