package app.purchase;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Dismiss listener for a dialog of the subscription page.
 * When the dialog is dismissed, clears any leftover purchased
 * title/product-ID lists and sets go_for_purchase in SharedPreferences.
 */
public final class SubscriptionDismissListener implements DialogInterface.OnDismissListener {

    public final SubscriptionViewModel owner;
    public final Dialog dialog;

    public SubscriptionDismissListener(SubscriptionViewModel owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Lists are nulled only when non-empty; an empty list is kept, so readers must accept both
        // null and empty.
        if (owner.purchasedTitles != null && owner.purchasedTitles.size() > 0) {
            owner.purchasedTitles = null;
        }
        if (owner.purchasedProductIds != null && owner.purchasedProductIds.size() > 0) {
            owner.purchasedProductIds = null;
        }
        // Set on every dismiss, whether or not anything was cleared.
        owner.prefsEditor.putBoolean("go_for_purchase", true).apply();
        dialog.dismiss();
    }
}
