/*
 * Finishes the navigation activity and then passes it to SubscriptionManager.restartApp, so the
 * app starts over from that activity as the context.
 */
package app.listeners;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;

import app.subscription.SubscriptionManager;

public final class LogoutRunnable implements Runnable {
    public final ActionBarWithNavigationActivity activity;

    public LogoutRunnable(ActionBarWithNavigationActivity actionBarWithNavigationActivity) {

        this.activity = actionBarWithNavigationActivity;
    }

    @Override
    public final void run() {
        this.activity.finish();
        SubscriptionManager.restartApp(this.activity);
        System.out.println("User logged out");
    }
}
