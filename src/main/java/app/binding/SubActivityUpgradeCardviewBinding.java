/*
 * Holds the views of one upgrade card. The public constructor lets mapBindings walk the inflated
 * tree once, putting the root in slot 0 and each id from sViewsWithIds in its slot, and the
 * private constructor casts each slot to its field. The dirty-flag methods only track whether a
 * pass is pending, since executeBindings sets nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ma.ldlang.europe2.R;

/**
 * Binding for one upgrade card (sub_activity_upgrade_cardview). SubscriptionAdapter fills every
 * view itself, so the layout binds no variables.
 */
public final class SubActivityUpgradeCardviewBinding extends ViewDataBinding {

    /**
     * Maps view ids to slots 1 to 11; slot 0 is the root, which is why the constructor asks for 12
     * slots. Adding an id here means raising that count and adding a field for the new slot.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.icon_image, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.description_text, 3);
        sViewsWithIds.put(R.id.price_text, 4);
        sViewsWithIds.put(R.id.buy_layout, 5);
        sViewsWithIds.put(R.id.be_pro_button, 6);
        sViewsWithIds.put(R.id.details_button, 7);
        sViewsWithIds.put(R.id.purchased_layout, 8);
        sViewsWithIds.put(R.id.purchased_text, 9);
        sViewsWithIds.put(R.id.action_button, 10);
        sViewsWithIds.put(R.id.animated_view, 11);
    }

    public final RelativeLayout cardLayout;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView descriptionText;
    public final TextView priceText;
    public final LinearLayout buyLayout;
    public final Button beProButton;
    public final Button detailsButton;
    public final LinearLayout purchasedLayout;
    public final TextView purchasedText;
    public final View actionButton;
    public final View animatedView;

    /**
     * Starts at -1, with every bit set, so the binding reads as pending until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    public long dirtyFlags = -1L;

    public SubActivityUpgradeCardviewBinding(View root) {
        // A listed id that is absent from the inflated layout leaves its slot null, and the
        // matching field is then null.
        this(root, mapBindings(null, root, 12, null, sViewsWithIds));
    }

    private SubActivityUpgradeCardviewBinding(View root, Object[] bindings) {
        super(null, root, 0);
        this.cardLayout = (RelativeLayout) bindings[0];
        this.iconImage = (ImageView) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.descriptionText = (TextView) bindings[3];
        this.priceText = (TextView) bindings[4];
        this.buyLayout = (LinearLayout) bindings[5];
        this.beProButton = (Button) bindings[6];
        this.detailsButton = (Button) bindings[7];
        this.purchasedLayout = (LinearLayout) bindings[8];
        this.purchasedText = (TextView) bindings[9];
        this.actionButton = (View) bindings[10];
        this.animatedView = (View) bindings[11];
        // The root's tag is cleared first, and then setRootTag stores this binding on the root so
        // DataBindingUtil can find the binding from the view.
        this.cardLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    // Clears the pending flag; this layout binds no variables
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // With no variables in this layout, every id is refused.
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
