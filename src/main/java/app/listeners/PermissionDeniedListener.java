/*
 * Handles a dialog click on SearchActivity. It dismisses the dialog first, then looks up the
 * message in the activity's labels map at click time and shows it as a short toast.
 */
package app.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.SearchActivity;

import app.subscription.SubscriptionManager;

/** Dismisses the dialog and shows the record-permission message. */
public final class PermissionDeniedListener implements DialogInterface.OnClickListener {
    public final SearchActivity activity;
    public PermissionDeniedListener(SearchActivity act) { this.activity = act; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SubscriptionManager.showShortToast(activity, activity.labels.get("lblRecordPermissionMessage"));
    }
}
