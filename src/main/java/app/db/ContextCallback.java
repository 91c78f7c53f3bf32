/*
 * Holds a rewarded-ads manager together with a context, so that RetryRunnable can later reset that
 * manager's ad with this context.
 */
package app.db;

import android.content.Context;

import app.listeners.NetworkStateHolder;

public final class ContextCallback implements NetworkStateHolder {
    public final RewardedAdsManager task;
    public final Context context;

    public ContextCallback(RewardedAdsManager manager, Context context) {
        this.task = manager;
        this.context = context;
    }
}
