/*
 * Handles the button of the subscription-expired dialog. It reopens the app at SplashActivity in a
 * fresh task and tags the intent with the expire label. It then dismisses the shared dialog and
 * turns off the global ads flag.
 */
package app.subscription;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.seltavik.ld.lang.activity.SplashActivity;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.ma.ldlang.europe2.R;

public final class ExpiredDialogDismissListener implements View.OnClickListener {

    public final boolean restartFromSplash;

    public final Context context;

    public ExpiredDialogDismissListener(Context context) {
        this.restartFromSplash = true;
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean restartFromSplash = this.restartFromSplash;
        Context context = this.context;
        if (restartFromSplash) {
            Intent intent = new Intent(context, (Class<?>) SplashActivity.class);
            intent.putExtra("fromPage", context.getString(R.string.dialog_sub_expire));
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
            intent.addFlags(335544320);
            context.startActivity(intent);
        }
        // subsAlertDialog is a static field in SubscriptionManager, so it must still be set when
        // the click arrives or dismiss throws.
        SubscriptionManager.subsAlertDialog.dismiss();
        GlobalApplication.isAdsEnabled = false;
    }
}
