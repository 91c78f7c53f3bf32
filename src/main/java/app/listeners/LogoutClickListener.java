/*
 * Dialog button handler that dismisses the dialog, opens the activity's link-account dialog, and
 * logs a login_behaviour analytics event with "firebase_login" and "from navigation".
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;
import app.analytics.AnalyticsTracker;


public final class LogoutClickListener implements android.content.DialogInterface.OnClickListener {
    public final ActionBarWithNavigationActivity activity;

    public LogoutClickListener(ActionBarWithNavigationActivity actionBarWithNavigationActivity) {
        this.activity = actionBarWithNavigationActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        SharedPreferences sharedPreferences = ActionBarWithNavigationActivity.prefs;
        this.activity.showLinkAccountDialog();
        AnalyticsTracker.getInstance(this.activity).logEvent("login_behaviour", "firebase_login", "from navigation");
    }
}
