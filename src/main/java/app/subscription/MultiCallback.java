/*
 * Reacts to a failed Play task by opening this app's store listing, trying the market: scheme
 * first and the web page second.
 */
package app.subscription;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;

public final class MultiCallback implements OnFailureListener {

    public final int kind;
    /**
     * Cast to Context in onFailure, so it must be a Context; any other type throws
     * ClassCastException there.
     */
    public final Object target;


    @Override
    public final void onFailure(Exception exc) {
        Context context = (Context) this.target;
        System.out.println("InAppReview : Rate App : task not successful, exception:" + exc);
        // The store is opened only when this check returns true; otherwise the failure is just
        // logged.
        if (SubscriptionManager.checkInternetConnection(context, Boolean.TRUE, null)) {
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context.getPackageName())));
            } catch (ActivityNotFoundException e) {
                Context context2 = context;
                context2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + context2.getPackageName())));
            }
        }
    }


    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
