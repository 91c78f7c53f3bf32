package app.listeners;

import app.billing.QueryResult;
import app.billing.ResultListener;

import com.seltavik.ld.lang.activity.SingleLanguageBePro;

import java.util.ArrayList;

/**
 * Response code 0 with a non-null list dispatches the SKU list; anything else runs the deferred
 * action.
 */
public final class SkuListCallback implements ResultListener {
    public final SingleLanguageBePro activity;

    @Override
    public final void onResult(QueryResult result, ArrayList skuDetails) {
        Runnable task;
        if (result.responseCode == 0 && skuDetails != null) {
            System.out.println("list sku size:" + skuDetails.size());
            task = new DispatchRunnable(0, activity, skuDetails);
        } else {
            task = new DeferredActionRunnable(0, activity);
        }
        // The result may arrive off the UI thread. runOnUiThread runs the task at once if already
        // on it, and posts it otherwise.
        activity.runOnUiThread(task);
    }

    public SkuListCallback(SingleLanguageBePro activity) {
        this.activity = activity;
    }
}
