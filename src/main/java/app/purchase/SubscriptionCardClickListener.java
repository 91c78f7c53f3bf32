/*
 * Handles a tap on a subscription card. It first checks in SharedPreferences whether the product
 * at this position may still be bought, then requires a signed-in, non-anonymous Firebase user. If
 * those pass, it sets one of the view model's mode flags by package ID and calls restorePurchases.
 * Without such a user it triggers the login header click and stops; without a network connection
 * it shows an error dialog instead. Product IDs are read from adapter.items and package IDs from
 * viewModel.subscriptionEntries at the same position, which the updaters set to the same list.
 */
package app.purchase;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.seltavik.ld.lang.subscription.ui.NewSubscriptionsActivity;
import com.seltavik.ld.lang.subscription.ui.SubscriptionAdapter;
import com.ma.ldlang.europe2.R;

/**
 * Click listener for subscription card views.
 * Resolves the clicked package ID, checks login state (calls login if needed),
 * then calls SubscriptionViewModel.restorePurchases() with the package ID.
 */
public final class SubscriptionCardClickListener implements android.view.View.OnClickListener {

    public final SubscriptionAdapter adapter;
    public final int position;

    public SubscriptionCardClickListener(SubscriptionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The click goes on when the item is one of: removeads with isPremium false; ads with
        // to_check_remove_ads_inapp false; the current target-language item with either the
        // full-target flag false or all_languages_count different from
        // target_lang_purchased_count. global_premium, convert_target_full and
        // convert_base_language pass regardless of preferences. Any other product does nothing.
        if ((adapter.items.get(position).productId.equalsIgnoreCase("com.seltavik.ld.lang.removeads") && !adapter.prefs.getBoolean("isPremium", false)) || (adapter.items.get(position).productId.equalsIgnoreCase("com.seltavik.ld.lang.ads") && !adapter.prefs.getBoolean("to_check_remove_ads_inapp", false)) || ((adapter.items.get(position).productId.equalsIgnoreCase("com.seltavik.ld.lang.convert_target_language_" + adapter.host.targetLanguageCode) && (!adapter.prefs.getBoolean("inapp_for_full_target_package", false) || adapter.prefs.getInt("all_languages_count", 0) != adapter.prefs.getInt("target_lang_purchased_count", 0))) || (adapter.items.get(position).productId.equalsIgnoreCase("com.seltavik.ld.lang.global_premium") || adapter.items.get(position).productId.equalsIgnoreCase("com.seltavik.ld.lang.convert_target_full") || adapter.items.get(position).productId.equalsIgnoreCase("com.seltavik.ld.lang.convert_base_language")))) {

            SubscriptionViewModel viewModel = ((NewSubscriptionsActivity) adapter.listener).viewModel;
            String packageId = viewModel.subscriptionEntries.get(position).packageId;
            // selectedProduct is stored before the login checks, so it is set even when the click
            // then stops for login.
            viewModel.selectedProduct = viewModel.subscriptionEntries.get(position).productDetails;

            // A missing user also sets guest_login_not_show, while an anonymous user only marks
            // login_from_subscription_page. Both store the view model's context and click the
            // navigation header to start login.
            if (com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser() == null) {
                viewModel.prefsEditor.putBoolean("guest_login_not_show", true).apply();
                viewModel.prefsEditor.putBoolean("login_from_subscription_page", true).apply();
                com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity.subscriptionContext = viewModel.context;
                com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity.navHeaderText.performClick();
                Log.d("NewSubscriptions", "onCardClick: call for login when no login exist.");
            } else if (com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser().isAnonymous()) {
                viewModel.prefsEditor.putBoolean("login_from_subscription_page", true).apply();
                com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity.subscriptionContext = viewModel.context;
                com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity.navHeaderText.performClick();
                Log.d("NewSubscriptions", "onCardClick: call for login when guest login exist.");
            }


            // The user is read again after the login trigger, so the purchase continues only if a
            // signed-in, non-anonymous user exists at this point.
            if (com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser() == null || com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser().isAnonymous()) {
                return;
            }

            Log.i("NewSubscriptions", "selectedPackageId on buyClick :- " + packageId);
            if (app.subscription.SubscriptionManager.isNetworkConnected(viewModel.context)) {
                // Each flag branch sets exactly one of isLoggedIn, isRestoring, isGuest or
                // isInitialized to true and the others false; global_premium selects isLoggedIn.
                if (packageId.equalsIgnoreCase("com.seltavik.ld.lang.global_premium")) {
                    viewModel.isLoggedIn = true;
                    viewModel.isInitialized = false;
                    viewModel.isGuest = false;
                    viewModel.isRestoring = false;


                } else if (!packageId.equalsIgnoreCase("com.seltavik.ld.lang.convert_target_language_" + viewModel.targetLanguageCode)) {
                    if (packageId.equalsIgnoreCase("com.seltavik.ld.lang.removeads")) {


                        viewModel.isRestoring = true;
                        viewModel.isLoggedIn = false;
                        viewModel.isInitialized = false;
                        viewModel.isGuest = false;


                    } else if (packageId.equalsIgnoreCase("com.seltavik.ld.lang.ads")) {


                        viewModel.isGuest = true;
                        viewModel.isLoggedIn = false;
                        viewModel.isInitialized = false;
                        viewModel.isRestoring = false;


                    } else if (!packageId.equalsIgnoreCase("com.seltavik.ld.lang.upgrade_premium") && !packageId.equalsIgnoreCase("com.seltavik.ld.lang.convert_base_language") && !packageId.equalsIgnoreCase("com.seltavik.ld.lang.convert_target_full")) {
                        // upgrade_premium, convert_base_language and convert_target_full reach
                        // restorePurchases with the flags unchanged; any other ID ends here.
                        return;
                    }
                } else {
                    Intent intent;
                    Log.i("NewSubscriptions", "check single bePro click on buyClick :- " + packageId + " -- com.seltavik.ld.lang.convert_target_language_" + viewModel.targetLanguageCode + " callFromSetting :-" + com.seltavik.ld.lang.activity.ActionBarHomeActivity.isRewardedLoading);
                    viewModel.loginPending = false;
                    // When isRewardedLoading is set, the target-language purchase is replaced by
                    // opening the language selection screen, with pendingSku as fromPage, and this
                    // activity finishes. loginPending becomes true only when pendingSku equals the
                    // dialog_sub_expire string.
                    if (com.seltavik.ld.lang.activity.ActionBarHomeActivity.isRewardedLoading) {


                        try {
                            if (viewModel.pendingSku.equalsIgnoreCase(viewModel.context.getString(R.string.dialog_sub_expire))) {
                                System.out.println("NewSubscriptions is call from dialog sub expire.");
                                viewModel.loginPending = true;
                            }

                            intent = new Intent(viewModel.context, com.seltavik.ld.lang.activity.TargetLanguageSelectionDialogs.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("fromPage", viewModel.pendingSku);
                            viewModel.context.startActivity(intent);
                            ((NewSubscriptionsActivity) viewModel.activity).finish();


                            return;
                        } catch (Exception e) {
                            // A failure while launching still returns, so restorePurchases is
                            // never reached in this branch.
                            e.printStackTrace();
                            return;
                        }


                    }
                    // Without the rewarded flag, the target-language package selects
                    // isInitialized.
                    viewModel.isInitialized = true;
                    viewModel.isLoggedIn = false;
                    viewModel.isGuest = false;
                    viewModel.isRestoring = false;


                }


                viewModel.restorePurchases(packageId);
            } else {
                viewModel.showInternetErrorDialog();
            }

        }

    }
}
