/*
 * Click listener whose kind picks one of four actions and fixes the types of target and payload.
 * Kind 0 starts login type 2 from a HomeLoginActivity dialog, 1 handles a tapped word in a
 * PotpurriTableActivity, 2 launches the billing flow of a SubscriptionViewModel and closes its
 * dialog, and any other kind opens the time-delay popup of a TurboPlayActivity through an
 * ItemListAdapter. Mismatched types fail with ClassCastException on click.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.seltavik.ld.lang.activity.ContributeDialog;
import com.seltavik.ld.lang.activity.HomeLoginActivity;
import com.seltavik.ld.lang.activity.PotpurriTableActivity;
import com.ma.ldlang.europe2.R;
import app.analytics.AnalyticsTracker;

import app.db.TurboPlayActivity;
import app.purchase.SubscriptionViewModel;
import app.subscription.SubscriptionManager;
import app.ui.ItemListAdapter;

/**
 * OnClickListener whose action is chosen by {@code kind}.
 */
public class MultiClickListener3 implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;


    public MultiClickListener3(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }


    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                HomeLoginActivity homeLoginActivity = (HomeLoginActivity) this.target;
                Dialog dialog = (Dialog) this.payload;
                // Same flow as kind 0 of DownloadDialogClickListener but with login type 2; the
                // dialog closes only after the connection check passes.
                if (SubscriptionManager.checkInternetConnection(homeLoginActivity, Boolean.TRUE, homeLoginActivity.getResources().getString(R.string.net_error_msg))) {
                    homeLoginActivity.loginInProgress = true;
                    homeLoginActivity.startLogin(2, false);
                    dialog.dismiss();
                }
                return;
            case 1:
                PotpurriTableActivity potpurriTableActivity = (PotpurriTableActivity) this.target;
                String word = (String) this.payload;
                int screenHeight = PotpurriTableActivity.screenHeight;
                potpurriTableActivity.getClass();
                // Only the literal text "null", in any case, opens the contribute screen; every
                // other word is shown in an alert prefixed with the lblWord label, e.g. "Word:
                // casa".
                if (word.equalsIgnoreCase("null")) {
                    AnalyticsTracker.getInstance(potpurriTableActivity).getClass();
                    AnalyticsTracker.trackEvent("user_action", "contribute_page_clicked", "from_potpurri_table");
                    Intent intent = new Intent(potpurriTableActivity, ContributeDialog.class);
                    intent.putExtra("categoryName", potpurriTableActivity.categoryName);
                    intent.putExtra("langNameContribution", SubscriptionManager.currentLanguageName);
                    System.out.println("base lang word :- " + word + "lang = " + SubscriptionManager.selectedLanguageName);
                    // The ContributeDialog result returns to the activity with request code 815.
                    potpurriTableActivity.startActivityForResult(intent, 815);
                } else {
                    SubscriptionManager.showAlertDialog(potpurriTableActivity, potpurriTableActivity.labels8.get("lblWord") + ": " + word);
                }
                return;
            case 2:
                SubscriptionViewModel subscriptionViewModel = (SubscriptionViewModel) this.target;
                Dialog dialog1 = (Dialog) this.payload;
                subscriptionViewModel.getClass();
                Log.d("NewSubscriptions", "Launching purchase flow.");
                // The flag is set to true and then read back with default true; the billing flow
                // launches only while it reads true, and the flag is cleared right after.
                subscriptionViewModel.prefsEditor.putBoolean("go_for_purchase", true).apply();
                if (subscriptionViewModel.prefs.getBoolean("go_for_purchase", true)) {
                    subscriptionViewModel.launchBillingFlow();
                    subscriptionViewModel.prefsEditor.putBoolean("go_for_purchase", false).apply();
                }
                // The dialog is dismissed whether or not the billing flow was launched.
                dialog1.dismiss();
                return;
            default:
                TurboPlayActivity turboPlayActivity = (TurboPlayActivity) this.target;
                ItemListAdapter itemListAdapter = (ItemListAdapter) this.payload;
                // isPopupShown is set before the popup opens; the arrow and pitch views of
                // repeatPitchController are made visible after it.
                turboPlayActivity.isPopupShown = true;
                AnalyticsTracker.getInstance(turboPlayActivity.activity).getClass();
                AnalyticsTracker.trackEvent("user_action", "turboplay_from_word_detail", "time_delay_button_clicked");
                itemListAdapter.show(view);
                System.out.println(turboPlayActivity.delayTime);
                turboPlayActivity.repeatPitchController.setArrowVisible(true);
                turboPlayActivity.repeatPitchController.setPitchVisible(true);
                return;
        }
    }
}
