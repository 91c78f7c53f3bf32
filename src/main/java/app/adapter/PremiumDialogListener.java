/*
 * Button action of a locked-word dialog that leads to the premium offer. It closes the clicked
 * dialog and the adapter's lock dialog and sets ActionBarHomeActivity.isRewardedLoading. A
 * signed-out or anonymous user then gets the login dialog; a signed-in user gets a tracked event
 * and the subscriptions screen, tagged as coming from a locked word.
 */
package app.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.subscription.ui.NewSubscriptionsActivity;
import com.google.firebase.auth.FirebaseAuth;
import app.analytics.AnalyticsTracker;

import app.subscription.SubscriptionManager;

public final class PremiumDialogListener implements DialogInterface.OnClickListener {
    public final WordsAdapter owner;

    public PremiumDialogListener(WordsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // lockDialog is checked for null, so only a lock dialog that exists is dismissed.
        if (this.owner.lockDialog != null) {
            this.owner.lockDialog.dismiss();
        }

        ActionBarHomeActivity.isRewardedLoading = true;

        // getCurrentUser returns null when no one is signed in; anonymous accounts are treated the
        // same as signed out.
        if (FirebaseAuth.getInstance().getCurrentUser() == null
                || FirebaseAuth.getInstance().getCurrentUser().isAnonymous()) {
            SubscriptionManager.showMainLoginDialog(this.owner.context);
        } else {
            AnalyticsTracker.getInstance(ActionBarHomeActivity.instance).getClass();
            AnalyticsTracker.trackEvent("user_action", "premium_page_clicked", "from_words_detail");
            Intent intent = new Intent(this.owner.context, NewSubscriptionsActivity.class);
            // The extra labels where the subscriptions screen was opened from.
            intent.putExtra("fromPage", "Locked Word");
            this.owner.context.startActivity(intent);
        }
        dialog.dismiss();
    }
}
