/*
 * Handles the purchase button of the subscription dialog. It dismisses the shared static dialog,
 * turns off the global ads flag, marks rewarded loading on the home activity and logs a
 * premium_page_clicked analytics event. It then opens NewSubscriptionsActivity.
 */
package app.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.seltavik.ld.lang.subscription.ui.NewSubscriptionsActivity;
import com.ma.ldlang.europe2.R;
import app.analytics.AnalyticsTracker;


public final class SubscriptionClickListener implements View.OnClickListener {

    public final Activity activity;

    public final Context context;

    public final boolean isExpired = true;

    public SubscriptionClickListener(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity = this.activity;
        Context context = this.context;
        boolean isExpired = this.isExpired;
        // subsAlertDialog must still be set or dismiss throws. Both static flags change before the
        // new screen starts.
        SubscriptionManager.subsAlertDialog.dismiss();
        GlobalApplication.isAdsEnabled = false;
        ActionBarHomeActivity.isRewardedLoading = true;
        AnalyticsTracker.getInstance(activity).logEvent("user_action", "premium_page_clicked", "from_subs_expire_dialog");
        Intent intent = new Intent(context, (Class<?>) NewSubscriptionsActivity.class);
        // isExpired is the final value true, so the fromPage extra carries the dialog_sub_expire
        // label.
        intent.putExtra("fromPage", context.getString(isExpired ? R.string.dialog_sub_expire : R.string.dialog_sub));
        context.startActivity(intent);
    }
}
