package app.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.subscription.SubscriptionManager;

/**
 * Registered by GlobalApplication for CONNECTIVITY_ACTION. No screen keeps a connectivity state:
 * each checks SubscriptionManager.isNetworkConnected when it needs the network, pending uploads
 * and audio downloads are resumed by HomeActivity, and rewarded ads have their own network
 * callback. So a change is only logged here.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            System.out.println("network connected :- " + SubscriptionManager.isNetworkConnected(context));
        }
    }
}
