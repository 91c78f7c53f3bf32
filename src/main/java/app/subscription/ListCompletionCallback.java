/*
 * Restarts the app on success once total equals the current size of items, and otherwise does
 * nothing; failures are ignored. It records no purchase state of its own.
 */
package app.subscription;

import android.content.Context;

import java.util.ArrayList;

import app.callback.SubsCallback;

public final class ListCompletionCallback implements SubsCallback {
    public final int total;
    public final ArrayList items;
    public final Context context;

    public ListCompletionCallback(int total, Context context, ArrayList items) {
        this.total = total;
        this.items = items;
        this.context = context;
    }

    @Override
    public final void onSuccess() {
        if (total == items.size()) {
            SubscriptionManager.restartApp(context);
        }
    }

    @Override
    public final void onFailure(Exception exception) {}

}
