/*
 * Concrete binding for the upgrade screen. mapBindings fills 25 slots, and the constructor hands
 * slots 1 to 24 to ActivityNewSubscriptionBinding. setViewModel and executeBindings keep the two
 * click listeners in step with the current view model. Bit 0x1 means the viewModel changed and bit
 * 0x2 means invalidateAll was called; executeBindings reads and clears both under the lock, then
 * reapplies the listeners if either was set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.ldlang.europe2.R;

import app.purchase.SubscriptionViewModel;

/**
 * Binding for temp_new_sub_activity_upgrade_language. Slot 1 (the plan card) and slot 2 (the
 * restore text) are bound to the view model by their binding tags; the other views are found by
 * id.
 */
public final class TempNewSubActivityUpgradeLanguageBinding extends ActivityNewSubscriptionBinding {

    /**
     * Only slots 3 to 24 come from ids. Slot 0 is the root, and slots 1 and 2 are left out because
     * mapBindings finds those views by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.be_pro_title, 4);
        sViewsWithIds.put(R.id.one_time_purchase_title, 5);
        sViewsWithIds.put(R.id.resizable_layout, 6);
        sViewsWithIds.put(R.id.subscription_list, 7);
        sViewsWithIds.put(R.id.secondary_layout, 8);
        sViewsWithIds.put(R.id.subscription_title, 9);
        sViewsWithIds.put(R.id.monthly_subscription_layout, 10);
        sViewsWithIds.put(R.id.full_app_title, 11);
        sViewsWithIds.put(R.id.subscription_message, 12);
        sViewsWithIds.put(R.id.price_view, 13);
        sViewsWithIds.put(R.id.price_text, 14);
        sViewsWithIds.put(R.id.month_text, 15);
        sViewsWithIds.put(R.id.purchase_view, 16);
        sViewsWithIds.put(R.id.be_pro_button, 17);
        sViewsWithIds.put(R.id.subscribed_view, 18);
        sViewsWithIds.put(R.id.purchased_text, 19);
        sViewsWithIds.put(R.id.secondary_panel, 20);
        sViewsWithIds.put(R.id.transparent_layout, 21);
        sViewsWithIds.put(R.id.purchase_layout, 22);
        sViewsWithIds.put(R.id.progress_layout, 23);
        sViewsWithIds.put(R.id.progress_message, 24);
    }

    public long mDirtyFlags = -1L;

    public TempNewSubActivityUpgradeLanguageBinding(View root) {
        // 25 slots are the root plus the 24 views the superclass stores.
        this(root, mapBindings(null, root, 25, null, sViewsWithIds));
    }

    private TempNewSubActivityUpgradeLanguageBinding(View root, Object[] bindings) {
        // The casts must follow the superclass parameter order exactly. A slot in the wrong place
        // gives a field the wrong view, or throws ClassCastException when the types differ.
        super(root, (LinearLayout) bindings[1], (TextView) bindings[2], (Toolbar) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (LinearLayout) bindings[6], (RecyclerView) bindings[7], (LinearLayout) bindings[8], (TextView) bindings[9], (LinearLayout) bindings[10], (TextView) bindings[11], (TextView) bindings[12], (LinearLayout) bindings[13], (TextView) bindings[14], (TextView) bindings[15], (LinearLayout) bindings[16], (Button) bindings[17], (LinearLayout) bindings[18], (TextView) bindings[19], (LinearLayout) bindings[20], (RelativeLayout) bindings[21], (LinearLayout) bindings[22], (RelativeLayout) bindings[23], (TextView) bindings[24]);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.purchaseCard.setTag(null);
        this.restoreText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    // The only variable is viewModel; it is set through setViewModel.
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final void setViewModel(SubscriptionViewModel viewModel) {
        // The field is written before the lock is taken. The OR keeps any pending 0x2 bit, and
        // requestRebind only schedules executeBindings rather than running it.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * A tap on the plan card starts the subscription purchase, and a tap on the restore text
     * restores earlier purchases, both through the view model.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and then zeroing the flags under the lock means a setViewModel that arrives
            // during this pass sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a final local, so both lambdas capture this model even if mViewModel is
        // replaced afterwards.
        final SubscriptionViewModel viewModel = mViewModel;
        // 0x3 covers both bits. For example, right after construction the flags are 0x2, so the
        // listeners are set, to null while there is no model yet; after setViewModel they are 0x1.
        if ((dirtyFlags & 0x3L) != 0) {
            this.purchaseCard.setOnClickListener(viewModel == null ? null : v -> viewModel.onPlanCardClick());
            this.restoreText.setOnClickListener(viewModel == null ? null : v -> viewModel.fetchPurchaseDetailsFromFirestore());
        }
    }
}
