/*
 * Runnable posted to the UI thread whose work is picked by kind; only kind 0 does anything, and
 * any other kind returns at once. For kind 0, owner is the PurchaseQueryListener, detail the
 * matched Purchase and label the SKU. It builds a restore dialog from the activity's translations,
 * wiring OK to RestorePurchaseDialogListener and Cancel to ExitConfirmClickListener, centres the
 * message and, when the to_check_ttf_for_base preference is set, applies a bundled font to the
 * message and both buttons.
 */
package app.listeners;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.seltavik.ld.lang.activity.SingleLanguageBePro;
import com.ma.ldlang.europe2.R;

import app.subscription.SubscriptionManager;

/**
 * Runnable whose work is chosen by {@code kind}: 0 shows the restore-purchase dialog.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object label;
    public final Object detail;

    /**
     * The argument order is owner, detail, label, kind, unlike the field order;
     * PurchaseQueryListener passes (this, purchase, sku, 0).
     */
    public DeferredAction(Object owner, Object detail, Object label, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.detail = detail;
        this.label = label;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                PurchaseQueryListener owner = (PurchaseQueryListener) this.owner;
                Purchase purchase = (Purchase) this.detail;
                String sku = (String) this.label;
                SingleLanguageBePro activity = owner.activity;
                activity.getClass();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.translations.get("msgInAppRestoreAlert"));
                // Not cancelable, so the dialog closes only through one of its two buttons.
                builder.setCancelable(false);
                builder.setPositiveButton(activity.translations.get("lblOkAlert"), new RestorePurchaseDialogListener(activity, purchase, sku));
                builder.setNegativeButton(activity.translations.get("lblCancelAlert"), new ExitConfirmClickListener(activity));
                AlertDialog dialog = builder.show();
                // 16908299 is android.R.id.message, the message view of an AlertDialog, which
                // exists only after show() has built the dialog; gravity 17 centres its text.
                TextView textView = (TextView) dialog.findViewById(16908299);
                textView.setGravity(17);
                // -1 and -2 are the positive and negative button ids, that is the OK and Cancel
                // buttons set above.
                TextView button = dialog.getButton(-1);
                TextView button2 = dialog.getButton(-2);
                // Some scripts need a bundled font to render correctly
                if (activity.prefs.getBoolean("to_check_ttf_for_base", false)) {
                    Typeface typeface = null;
                    // fontLanguageId 45 loads the TTF_Punjabi asset and 37 the TTF_Oriya asset;
                    // for any other id the typeface stays null and null is passed to all three
                    // views.
                    int i = SubscriptionManager.fontLanguageId;
                    if (i == 45) {
                        typeface = Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.TTF_Punjabi));
                    } else if (i == 37) {
                        typeface = Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.TTF_Oriya));
                    }
                    textView.setTypeface(typeface);
                    button.setTypeface(typeface);
                    button2.setTypeface(typeface);
                    return;
                }
                return;
        }
    }
}
