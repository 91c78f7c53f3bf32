/*
 * Handles the main login button of a dialog. It closes the dialog, then triggers a tap on
 * ActionBarWithNavigationActivity.navHeaderText for a signed-out or anonymous user, and opens
 * NewSubscriptionsActivity for a user with a full account.
 */
package app.subscription;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;
import com.seltavik.ld.lang.subscription.ui.NewSubscriptionsActivity;
import com.google.firebase.auth.FirebaseAuth;
import app.analytics.AnalyticsTracker;


/** ClickListener for the "Main Login" button. */
public final class LoginDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final SharedPreferences.Editor editor;
    public final Context context;

    public LoginDialogClickListener(Dialog dialog, SharedPreferences.Editor editor, Context context) {
        this.dialog = dialog;
        this.editor = editor;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // With no user at all, guest_login_not_show is set as well as
        // login_from_subscription_page; an anonymous user gets only the latter.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            editor.putBoolean("guest_login_not_show", true);
            editor.putBoolean("login_from_subscription_page", true);
            editor.apply();
            // The context is stored in a static field before the click is triggered; navHeaderText
            // must already be set.
            ActionBarWithNavigationActivity.subscriptionContext = context;
            ActionBarWithNavigationActivity.navHeaderText.performClick();
            AnalyticsTracker.getInstance(context).logEvent("login_behaviour", "firebase_login",
                    "from dialog for main login");

        } else if (FirebaseAuth.getInstance().getCurrentUser().isAnonymous()) {
            editor.putBoolean("login_from_subscription_page", true).apply();
            ActionBarWithNavigationActivity.subscriptionContext = context;
            ActionBarWithNavigationActivity.navHeaderText.performClick();
            AnalyticsTracker.getInstance(context).logEvent("login_behaviour", "firebase_login",
                    "from dialog for main login");
        }

        // The user is read again here, so only a user who is signed in and not anonymous at this
        // point is sent to the subscription screen, with fromPage set to "alertDialogMainLogin".
        if (FirebaseAuth.getInstance().getCurrentUser() != null
                && !FirebaseAuth.getInstance().getCurrentUser().isAnonymous()) {
            Intent intent = new Intent(context, NewSubscriptionsActivity.class);
            intent.putExtra("fromPage", "alertDialogMainLogin");
            context.startActivity(intent);
        }
    }
}
