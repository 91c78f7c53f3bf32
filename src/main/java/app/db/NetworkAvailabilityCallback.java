/*
 * Relays connectivity changes to its owner. When a network becomes available, it posts a
 * RetryRunnable on the UI thread of the owner's Activity. A null network and a lost network lead
 * to no further action.
 */
package app.db;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import androidx.annotation.NonNull;

import app.listeners.NetworkStateHolder;

public final class NetworkAvailabilityCallback extends ConnectivityManager.NetworkCallback {

    @NonNull
    public final NetworkStateHolder owner;

    @Override
    public final void onAvailable(final Network network) {
        if (network != null) {
            // The constructor only takes a ContextCallback, so this cast holds. The stored context
            // must be an Activity, or the next cast throws.
            Context context = ((ContextCallback) owner).context;
            if (context != null)
                ((Activity) context).runOnUiThread(new RetryRunnable((ContextCallback) owner));
        } else
            owner.getClass();
    }

    @Override
    public final void onLost(Network network) {
        owner.getClass();
    }

    public NetworkAvailabilityCallback(ContextCallback owner) {
        this.owner = owner;
    }
}
