/*
 * Handles the purchase button of a subscription dialog shown for either an expired or a
 * still-active subscription. On click it dismisses the shared dialog, turns off ads, flags
 * rewarded loading, logs an analytics event and opens NewSubscriptionsActivity. Before opening it,
 * it records in preferences which dialog was shown; for an expired subscription it also removes
 * that subscription's row from the local database. The fromPage extra separates the expired case
 * from the other.
 */
package app.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.seltavik.ld.lang.subscription.ui.NewSubscriptionsActivity;
import com.ma.ldlang.europe2.R;
import app.analytics.AnalyticsTracker;

import app.db.UserDatabase;
import app.model.SubscriptionDetail;

public final class SubscriptionExpireClickListener implements View.OnClickListener {
    public final Activity activity;

    public final Context context;

    public final boolean isExpired;

    public final SubscriptionDetail subscriptionDetail;

    public final SharedPreferences.Editor editor;

    public final boolean isSecondTime = false;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity = this.activity;
        Context context = this.context;
        boolean isExpired = this.isExpired;
        SubscriptionDetail subscriptionDetail = this.subscriptionDetail;
        SharedPreferences.Editor editor = this.editor;
        boolean isSecondTime = this.isSecondTime;
        SubscriptionManager.subsAlertDialog.dismiss();
        GlobalApplication.isAdsEnabled = false;
        ActionBarHomeActivity.isRewardedLoading = true;
        AnalyticsTracker.getInstance(activity).logEvent("user_action", "premium_page_clicked", "from_subs_expire_dialog");
        Intent intent = new Intent(context, (Class<?>) NewSubscriptionsActivity.class);
        int fromPageRes = R.string.dialog_sub_expire;
        // subscriptionDetail is read only in this branch, so it may be null when isExpired is
        // false but must be set when it is true.
        if (isExpired) {
            // The expired subscription is dropped from the local database
            UserDatabase.getInstance(context).deleteSubscription(subscriptionDetail.productId);
            // The expire and first-time flags are both set to true, and apply runs before the
            // activity starts, so the in-memory values are already updated.
            editor.putBoolean("show_sub_purchase_dialog_expire", true);
            editor.putBoolean("show_sub_purchase_dialog_first_time", true);
            editor.apply();
        } else {
            editor.putBoolean("show_sub_purchase_dialog_first_time", true);
            if (isSecondTime) {
                editor.putBoolean("show_sub_purchase_dialog_second_time", true);
            }
            editor.apply();
            // The non-expired case replaces the default expire label with dialog_sub.
            fromPageRes = R.string.dialog_sub;
        }
        intent.putExtra("fromPage", context.getString(fromPageRes));
        context.startActivity(intent);
    }

    public SubscriptionExpireClickListener(Activity activity, Context context, boolean isExpired, SubscriptionDetail subscriptionDetail, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.context = context;
        this.isExpired = isExpired;
        this.subscriptionDetail = subscriptionDetail;
        this.editor = editor;
    }
}
