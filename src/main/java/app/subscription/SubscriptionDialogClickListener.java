/*
 * Handles the button on the subscription dialog, and every click turns off ads. For an expired
 * subscription it deletes the stored subscription, records that the expiry and first dialogs were
 * shown, restarts the app at the splash screen and closes the dialog and the current activity;
 * otherwise it records that the first dialog was shown and closes the dialog.
 */
package app.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.seltavik.ld.lang.activity.SplashActivity;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.ma.ldlang.europe2.R;

import app.db.UserDatabase;
import app.model.SubscriptionDetail;

public final class SubscriptionDialogClickListener implements View.OnClickListener {

    public final Context context;
    public final SubscriptionDetail purchase;
    /**
     * Changes made through this editor are committed with apply in onClick, so they are written
     * asynchronously.
     */
    public final SharedPreferences.Editor prefsEditor;
    public final boolean secondTime;
    public final boolean expired;

    public SubscriptionDialogClickListener(boolean expired, Context context, SubscriptionDetail purchase, SharedPreferences.Editor prefsEditor) {
        this.expired = expired;
        this.context = context;
        this.purchase = purchase;
        this.prefsEditor = prefsEditor;
        this.secondTime = false;
    }

    @Override
    public final void onClick(View v) {
        boolean expired = this.expired;
        Context context = this.context;
        SubscriptionDetail purchase = this.purchase;
        SharedPreferences.Editor prefsEditor = this.prefsEditor;
        boolean secondTime = this.secondTime;
        // Set before the branch, so both paths leave ads disabled.
        GlobalApplication.isAdsEnabled = false;
        if (expired) {
            // purchase must be non-null here, since its productId selects the row to delete.
            UserDatabase.getInstance(context).deleteSubscription(purchase.productId);
            prefsEditor.putBoolean("show_sub_purchase_dialog_expire", true);
            prefsEditor.putBoolean("show_sub_purchase_dialog_first_time", true);
            prefsEditor.apply();

            Intent intent = new Intent(context, SplashActivity.class);
            // Tells the splash screen that the restart came from the expiry dialog, using a
            // localised string resource.
            intent.putExtra("fromPage", context.getString(R.string.dialog_sub_expire));
            // NEW_TASK lets the activity start from this context; SINGLE_TOP reuses a splash
            // screen already on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
            // The dialog is closed before the activity finishes; context must be an Activity or
            // the cast on the next line throws.
            SubscriptionManager.subsAlertDialog.dismiss();
            ((Activity) context).finish();

        } else {
            prefsEditor.putBoolean("show_sub_purchase_dialog_first_time", true);
            if (secondTime) {
                prefsEditor.putBoolean("show_sub_purchase_dialog_second_time", true);
            }
            prefsEditor.apply();
            // The static dialog reference must be non-null on both paths.
            SubscriptionManager.subsAlertDialog.dismiss();
        }
    }
}
