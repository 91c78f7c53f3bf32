/*
 * Handles taps on the navigation drawer's menu items by running the branch that matches the item
 * id and then closing the drawer. The hosting activity is not passed in; it is read from the
 * target of the view's listener, which must be a CallbackHub wrapping an
 * ActionBarWithNavigationActivity. Most branches log an analytics event, then start an activity,
 * show a dialog or bottom sheet, or show a toast when there is no network. Several branches depend
 * on static state: the preferences, the labels2 text map and the featuredApps list on
 * ActionBarWithNavigationActivity, plus static fields on SyncEdubankWithFirebaseService for the
 * favourites sync.
 */
package com.google.android.material.navigation;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;
import com.seltavik.ld.lang.activity.ContributeDialog;
import com.seltavik.ld.lang.activity.FavouriteActivity;
import com.seltavik.ld.lang.activity.GameActivity;
import com.seltavik.ld.lang.activity.HomePhoneActivity;
import com.seltavik.ld.lang.activity.PotpurriActivity;
import com.seltavik.ld.lang.activity.PotpurriLanguageSelection;
import com.seltavik.ld.lang.activity.SettingsActivity;
import com.seltavik.ld.lang.activity.SingleTabActivity;
import com.seltavik.ld.lang.activity.StaplesActivity;
import com.seltavik.ld.lang.activity.SwitchLingo;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.seltavik.ld.lang.service.SyncEdubankWithFirebaseService;
import com.seltavik.ld.lang.subscription.ui.NewSubscriptionsActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.ldlang.europe2.R;

import java.util.ArrayList;

import app.listeners.CallbackHub;
import app.listeners.ConfirmDialogListener;
import app.listeners.ContactUsBottomSheet;
import app.listeners.FavouriteNavigator;
import app.listeners.LogoutClickListener;
import app.listeners.ThemeDialogFragment;

import app.subscription.PotpourriLanguageStore;
import app.subscription.SubscriptionManager;

import app.db.UserDatabase;
import app.db.WordQuery;
import app.analytics.AnalyticsTracker;


import app.model.CategoryItem2;
import app.model.WordItem2;

import app.support.BaseWorkService;

import app.util.ContextColorHelper;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Menu callback installed for a NavigationView; it keeps no state besides the view it was built
 * for, so one instance can handle any number of taps.
 */
public final class NavigationItemClickListener implements MenuBuilder.Callback {
    /**
     * The view whose listener field is read on every tap to reach the hosting activity; it is
     * public and final, so it is set once by the constructor.
     */
    public final NavigationView navigationView;

    public NavigationItemClickListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    /**
     * Chains if/else on the item id, so at most one branch runs per tap, and an unknown id runs
     * none and only closes the drawer.
     */
    @Override
    public boolean onMenuItemSelected(@NonNull MenuBuilder menu, @NonNull MenuItem item) {
        // With no listener set, nothing runs, the drawer is left open and the method returns
        // false.
        if (navigationView.listener != null) {
            // Precondition: the listener must be a CallbackHub whose target is an
            // ActionBarWithNavigationActivity, or this cast throws ClassCastException before any
            // branch runs.
            ActionBarWithNavigationActivity activity =
                    (ActionBarWithNavigationActivity)
                            ((CallbackHub) (navigationView.listener)).target;
            int id = item.getItemId();
            Intent intent;
            if (id == R.id.bepro) {
                AnalyticsTracker.getInstance(activity)
                        .logEvent("user_action", "premium_page_clicked", "from navigation");
                // The static rewarded-loading flag on the home activity is raised before either
                // path below, so it is set even when only the login dialog appears.
                ActionBarHomeActivity.isRewardedLoading = true;
                // Only a signed-in, non-anonymous account reaches the subscription screen; with no
                // user or an anonymous guest, the login dialog is shown instead.
                if (FirebaseAuth.getInstance().getCurrentUser() != null &&
                        !FirebaseAuth
                                .getInstance()
                                .getCurrentUser()
                                .isAnonymous()
                ) {
                    intent = new Intent(activity, NewSubscriptionsActivity.class);
                    intent.putExtra("fromPage", "navigation");
                    activity.startActivity(intent);
                } else {
                    SubscriptionManager.showMainLoginDialog(activity);
                }
            } else if (id == R.id.category) {
                AnalyticsTracker.getInstance(activity)
                        .logMessage("Category button click");
                // The stored screen width picks the layout; for example 720 opens
                // SingleTabActivity, while 411 or a missing key (default 0) opens
                // HomePhoneActivity.
                if (
                        ActionBarWithNavigationActivity.preferences
                                .getInt("screenWidth", 0) >= 600
                ) {
                    intent = new Intent(activity, SingleTabActivity.class);
                } else intent = new Intent(activity, HomePhoneActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an instance of the target already in the task:
                // activities above it finish and it receives the intent instead of a new copy
                // being created.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            } else if (id == R.id.contribute) {
                // An analytics failure is rethrown unchecked, so it ends this method before the
                // contribute screen opens and before the drawer is closed.
                try {
                    AnalyticsTracker.getInstance(activity)
                            .logEvent("user_action", "contribute_page_clicked", "from navigation");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                intent = new Intent(activity, ContributeDialog.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Started for a result with request code 815; the answer comes back to the
                // activity's onActivityResult, so that code must match whatever the activity
                // checks there.
                activity.startActivityForResult(intent, 815);
            } else if (id == R.id.edubank) {
                AnalyticsTracker.getInstance(activity)
                        .logEvent("user_action", "favourite_page_clicked", "from navigation");
                // The tap has three outcomes: saved favourites whose words all lack a translation
                // give a toast, other saved favourites open FavouriteActivity, and an empty list
                // tries a sync instead.
                final ArrayList<WordItem2> allFavouriteWordsWithQuestionFeatured = UserDatabase.getInstance(activity)
                        .getFavouriteWords();
                if (allFavouriteWordsWithQuestionFeatured.size() != 0) {
                    if (WordQuery.getInstance(activity).allWordsNullTranslation(allFavouriteWordsWithQuestionFeatured)) {
                        SubscriptionManager.showShortToast(activity, ActionBarWithNavigationActivity.labels2.get("msgFavoriteEmptyAlert"));
                    } else {
                        AnalyticsTracker.getInstance(activity).logEvent("user_action", "favourite_page_clicked", "from navigation");
                        intent = new Intent(activity, FavouriteActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(intent);
                    }
                } else {
                    //sync edubank via firebase if firebase user exist
                    if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                        // Any Firebase user, anonymous or not, starts a sync; with no signed-in
                        // user and no favourites, the tap does nothing but close the drawer.
                        GlobalApplication.isAppInForeground = false;
                        Intent syn = new Intent(activity, SyncEdubankWithFirebaseService.class);
                        FavouriteNavigator favouriteNavigator = new FavouriteNavigator(activity);
                        // The sync is queued under job id 7651; the navigator and the activity are
                        // given to the service through its static fields rather than through the
                        // intent.
                        BaseWorkService.enqueueWork(
                                activity,
                                SyncEdubankWithFirebaseService.class,
                                7651,
                                syn
                        );
                        SyncEdubankWithFirebaseService.callback = favouriteNavigator;
                        SyncEdubankWithFirebaseService.activity = activity;
                    }
                }
            } else if (id == R.id.game) {
                AnalyticsTracker.getInstance(activity)
                        .logEvent("user_action", "game_page_clicked", "from navigation");
                intent = new Intent(activity, GameActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            } else if (id == R.id.get_in_touch) {
                // The bottom sheet is shown on the activity's fragment manager under the tag
                // "bottom sheet", the same tag the theme sheet below uses.
                new ContactUsBottomSheet()
                        .show(activity.getSupportFragmentManager(), "bottom sheet");
                AnalyticsTracker.getInstance(activity)
                        .logMessage(" FeedBack button clicked");
            } else if (id == R.id.logout) {
                // Logout runs only when the connection check passes; otherwise nothing happens
                // here apart from closing the drawer.
                if (SubscriptionManager.checkInternetConnection(activity, Boolean.TRUE, null)) {
                    try {
                        FirebaseAuth instance = FirebaseAuth.getInstance();
                        // Any exception thrown while reading the current user, including when
                        // nobody is signed in, is printed and swallowed, so the tap then only
                        // closes the drawer.
                        if (instance != null && instance.getCurrentUser().getUid() != null) {
                            // A guest gets a two-button dialog, link account or sign out, each
                            // handled by its own listener; a full account goes straight to the
                            // activity's own sign-out dialog.
                            if (instance.getCurrentUser().isAnonymous()) {
                                // Guest users are offered to link their account before signing out
                                new AlertDialog.Builder(activity)
                                        .setTitle(ActionBarWithNavigationActivity.labels2.get("lblGuest"))
                                        .setMessage(ActionBarWithNavigationActivity.labels2.get("msgForLinkUserEmail"))
                                        .setPositiveButton(ActionBarWithNavigationActivity.labels2.get("lblLinkAccount")
                                                + "!!", new LogoutClickListener(activity))
                                        .setNegativeButton(ActionBarWithNavigationActivity.labels2.get("lblSignOut"),
                                                new ConfirmDialogListener(activity))
                                        .show();
                            } else {
                                activity.showSignOutDialog();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (id == R.id.potpourri) {
                AnalyticsTracker.getInstance(activity)
                        .logMessage("Potpurri button click");
                // Each tap builds a new store, replacing the activity's previous one, and loads
                // its languages before they are counted.
                activity.itemStore = new PotpourriLanguageStore(activity);
                activity.itemStore.loadPotpourriLanguages(activity);
                if (activity.itemStore != null
                        &&
                        activity.itemStore.getLanguageCount() > 0) {
                    // When the drawer belongs to PotpurriActivity itself, no new activity is
                    // started; only a console line is printed.
                    if (activity instanceof PotpurriActivity) {
                        System.out.println("intent come from potpurriActivity");
                    } else {
                        intent = new Intent(activity, PotpurriActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(intent);
                    }
                } else {
                    // With no potpourri languages loaded, the language selection page opens
                    // instead, with its boolean extra set to false.
                    intent = new Intent(activity, PotpurriLanguageSelection.class);
                    intent.putExtra(
                            "boolean_to_show_potpurri_language_page", false);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                }
            } else if (id == R.id.quick_list) {
                AnalyticsTracker.getInstance(activity)
                        .logMessage("Quick list button click");
                // Quick list opens when the user has categories from getUserCategories; if there
                // are none, the database is scanned below for categories that have tagged words,
                // and the screen opens only if that scan finds any.
                WordQuery wordQuery = WordQuery
                        .getInstance(activity);
                boolean showQuickList = wordQuery.getUserCategories().size() > 0;
                if (!showQuickList) {
                    // The returned instance is discarded; only the static database field is read
                    // in the queries below.
                    UserDatabase.getInstance(activity);
                    // The database name scopes both queries and falls back to a fixed default when
                    // the preference is missing.
                    String dbName = ActionBarWithNavigationActivity
                            .preferences.getString("dbName", "pkg_iLP_ldprodlangpkg");
                    // Collect the user categories that have at least one tagged word
                    ArrayList<CategoryItem2> userCategories2IncludeWords = new ArrayList<>();
                    // Newest categories come first because of the descending id order; LIKE with
                    // the bound name means any % or _ in it act as wildcards.
                    Cursor cursor = UserDatabase.database.rawQuery(
                            "SELECT * FROM user_cat where db_name like ? ORDER BY user_cat_id DESC",
                            new String[]{String.valueOf(dbName)});
                    // On an empty result, moveToFirst leaves the cursor after the last row, so the
                    // loop body never runs and the list stays empty.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        // Column 0 of user_cat is taken as the category id; it is inserted
                        // straight into the tag query below, while the database name stays a bound
                        // argument.
                        int userCatId = cursor.getInt(0);
                        ArrayList<WordItem2> taggedWords = new ArrayList<>();
                        Cursor tagCursor = UserDatabase.database.rawQuery(
                                "SELECT * FROM key_tag where user_cat_id=" + userCatId + " and db_name like ?",
                                new String[]{String.valueOf(dbName)});
                        tagCursor.moveToFirst();
                        while (!tagCursor.isAfterLast()) {
                            // Column 2 of each key_tag row is taken as a word id; only the count
                            // of collected words matters below.
                            int wordId = tagCursor.getInt(2);
                            taggedWords.add(new WordItem2(wordId));
                            tagCursor.moveToNext();
                        }
                        tagCursor.close();
                        // Only categories with at least one tag are kept; for example, ids 9 and 4
                        // with 0 and 3 tags leave just category 4, so the quick list opens.
                        if (taggedWords.size() > 0) {
                            // The id, name and value are read from columns 0, 1 and 2 of the
                            // current user_cat row and passed to CategoryItem2 in the order id,
                            // value, name.
                            int categoryId = cursor.getInt(0);
                            String categoryName = cursor.getString(1);
                            int categoryValue = cursor.getInt(2);
                            userCategories2IncludeWords.add(new CategoryItem2(categoryId, categoryValue, categoryName));
                        }
                        cursor.moveToNext();
                    }
                    cursor.close();
                    showQuickList = userCategories2IncludeWords.size() > 0;
                }
                // If both checks found nothing, no screen opens and no message is shown.
                if (showQuickList) {
                    intent = new Intent(activity, StaplesActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                }
            } else if (id == R.id.rate) {
                // The store listing opens through a plain ACTION_VIEW intent, so the system picks
                // the app that handles the link; without a network only the internet-error toast
                // appears.
                if (SubscriptionManager.isNetworkConnected(activity.getApplicationContext())) {
                    activity.startActivity(
                            new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.ma.ldlang.europe2")
                            ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    );
                    // The rate event is logged only after startActivity returns, so it is skipped
                    // when there is no network.
                    AnalyticsTracker.getInstance(activity)
                            .logMessage("Rate this app Button Clicked.");
                } else {
                    SubscriptionManager.showShortToast(activity, ActionBarWithNavigationActivity.labels2.get("msgInternetErrorAlert"));
                }
            } else if (id == R.id.send_feedback) {
                AnalyticsTracker.getInstance(activity)
                        .logMessage("send feedback button clicked");
                if (SubscriptionManager.isNetworkConnected(activity.getApplicationContext())) {
                    // The message/rfc822 type limits the chooser to apps that handle email; the
                    // recipient and subject are filled in ahead of time.
                    Intent emailintent = new Intent(Intent.ACTION_SEND);
                    emailintent.putExtra(Intent.EXTRA_EMAIL, new String[]{"app.support@mail.example"});
                    emailintent.putExtra(Intent.EXTRA_SUBJECT, "Learn European Languages 2");
                    emailintent.setType("message/rfc822");
                    activity.startActivity(Intent.createChooser(emailintent, "Send Email"));
                } else {
                    SubscriptionManager.showShortToast(activity, ActionBarWithNavigationActivity.labels2.get("msgInternetErrorAlert"));
                }
            } else if (id == R.id.switch_lingo) {
                AnalyticsTracker.getInstance(activity)
                        .logEvent("user_action", "switch_lingo_page_clicked", "from navigation");
                intent = new Intent(activity, SwitchLingo.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            } else if (id == R.id.theme) {
                new ThemeDialogFragment()
                        .show(activity.getSupportFragmentManager(), "bottom sheet");
                AnalyticsTracker.getInstance(activity)
                        .logMessage(" theme button clicked");
            } else if (id == R.id.more_app) {
                AnalyticsTracker.getInstance(activity)
                        .logMessage("more_app button clicked");
                if (SubscriptionManager.isNetworkConnected(activity)) {
                    // The custom tab takes its toolbar and secondary toolbar colors from the app's
                    // resources and hides the URL bar while scrolling.
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextColorHelper.getColor(activity, R.color.bg_action_bar));
                    int titleColor = ContextColorHelper.getColor(activity, R.color.title_color);
                    builder.setSecondaryToolbarColor(titleColor);
                    builder.enableUrlBarHiding();
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.launchUrl(
                            activity,
                            Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")
                    );
                } else {
                    SubscriptionManager.showShortToast(
                            activity,
                            ActionBarWithNavigationActivity
                                    .labels2
                                    .get("msgInternetErrorAlert")
                    );
                }
            } else if (id == R.id.more_app1) {
                // Featured slot 1 opens featuredApps entry 0 and needs a size of at least 1; when
                // the list is null or too short the tap does nothing but close the drawer.
                if (SubscriptionManager.isNetworkConnected(activity)) {
                    try {
                        if (ActionBarWithNavigationActivity.featuredApps != null
                                && ActionBarWithNavigationActivity.featuredApps.size() >= 1) {
                            // The raw action string equals Intent.ACTION_VIEW; any exception from
                            // parsing or starting is printed and swallowed, and analytics is
                            // logged only after a successful start.
                            Intent i = new Intent("android.intent.action.VIEW");
                            i.setData(Uri.parse(ActionBarWithNavigationActivity.featuredApps.get(0).getUrl()));
                            activity.startActivity(i);
                            AnalyticsTracker.getInstance(activity)
                                    .logEvent("cross_app", "Featured clicked",
                                            ActionBarWithNavigationActivity.featuredApps.get(0).getName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    SubscriptionManager.showShortToast(
                            activity,
                            ActionBarWithNavigationActivity
                                    .labels2
                                    .get("msgInternetErrorAlert")
                    );
                }
            } else if (id == R.id.more_app2) {
                // Same pattern as slot 1, for entry 1; it needs a size of at least 2, so a
                // one-item list makes this tap a no-op.
                if (SubscriptionManager.isNetworkConnected(activity)) {
                    try {
                        if (ActionBarWithNavigationActivity.featuredApps != null
                                && ActionBarWithNavigationActivity.featuredApps.size() >= 2) {
                            Intent i = new Intent("android.intent.action.VIEW");
                            i.setData(Uri.parse(ActionBarWithNavigationActivity.featuredApps.get(1).getUrl()));
                            activity.startActivity(i);
                            AnalyticsTracker.getInstance(activity)
                                    .logEvent("cross_app", "Featured clicked",
                                            ActionBarWithNavigationActivity.featuredApps.get(1).getName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    SubscriptionManager.showShortToast(
                            activity,
                            ActionBarWithNavigationActivity
                                    .labels2
                                    .get("msgInternetErrorAlert")
                    );
                }
            } else if (id == R.id.more_app3) {
                // Same pattern, for entry 2; it needs a size of at least 3.
                if (SubscriptionManager.isNetworkConnected(activity)) {
                    try {
                        if (ActionBarWithNavigationActivity.featuredApps != null
                                && ActionBarWithNavigationActivity.featuredApps.size() >= 3) {
                            Intent i = new Intent("android.intent.action.VIEW");
                            i.setData(Uri.parse(ActionBarWithNavigationActivity.featuredApps.get(2).getUrl()));
                            activity.startActivity(i);
                            AnalyticsTracker.getInstance(activity)
                                    .logEvent("cross_app", "Featured clicked",
                                            ActionBarWithNavigationActivity.featuredApps.get(2).getName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    SubscriptionManager.showShortToast(
                            activity,
                            ActionBarWithNavigationActivity
                                    .labels2
                                    .get("msgInternetErrorAlert")
                    );
                }
            } else if (id == R.id.more_app4) {
                // Same pattern, for entry 3; it needs a size of at least 4, so, for example, a
                // list of 3 leaves this item doing nothing.
                if (SubscriptionManager.isNetworkConnected(activity)) {
                    try {
                        if (ActionBarWithNavigationActivity.featuredApps != null
                                && ActionBarWithNavigationActivity.featuredApps.size() >= 4) {
                            Intent i = new Intent("android.intent.action.VIEW");
                            i.setData(Uri.parse(ActionBarWithNavigationActivity.featuredApps.get(3).getUrl()));
                            activity.startActivity(i);
                            AnalyticsTracker.getInstance(activity)
                                    .logEvent("cross_app", "Featured clicked",
                                            ActionBarWithNavigationActivity.featuredApps.get(3).getName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    SubscriptionManager.showShortToast(
                            activity,
                            ActionBarWithNavigationActivity
                                    .labels2
                                    .get("msgInternetErrorAlert")
                    );
                }
            } else if (id == R.id.more_app5) {
                // Same pattern, for entry 4; it needs a size of at least 5.
                if (SubscriptionManager.isNetworkConnected(activity)) {
                    try {
                        if (ActionBarWithNavigationActivity.featuredApps != null
                                && ActionBarWithNavigationActivity.featuredApps.size() >= 5) {
                            Intent i = new Intent("android.intent.action.VIEW");
                            i.setData(Uri.parse(ActionBarWithNavigationActivity.featuredApps.get(4).getUrl()));
                            activity.startActivity(i);
                            AnalyticsTracker.getInstance(activity)
                                    .logEvent("cross_app", "Featured clicked",
                                            ActionBarWithNavigationActivity.featuredApps.get(4).getName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    SubscriptionManager.showShortToast(
                            activity,
                            ActionBarWithNavigationActivity
                                    .labels2
                                    .get("msgInternetErrorAlert")
                    );
                }
            } else if (id == R.id.setting) {
                AnalyticsTracker.getInstance(activity)
                        .logMessage(" setting button clicked");
                intent = new Intent(activity, SettingsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            } else if (id == R.id.share) {
                AnalyticsTracker.getInstance(activity)
                        .logMessage(" share button clicked");
                // Sharing needs a network; the subject carries a promotional sentence and the text
                // carries the store link.
                if (SubscriptionManager.isNetworkConnected(activity)) {
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(
                            Intent.EXTRA_SUBJECT,
                            "Learn European Languages 2 not only helped me in learning a new language but opened new doors for communication too! "
                    );
                    intent.putExtra(
                            Intent.EXTRA_TEXT,
                            "https://play.google.com/store/apps/details?id=com.ma.ldlang.europe2"
                    );
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The chooser title comes from the labels2 text map, as do the toast messages
                    // used in the other branches.
                    activity.startActivity(
                            Intent.createChooser(
                                    intent,
                                    ActionBarWithNavigationActivity
                                            .labels2
                                            .get("lblSharingTitle")
                            )
                    );
                } else {
                    SubscriptionManager.showShortToast(
                            activity,
                            ActionBarWithNavigationActivity
                                    .labels2
                                    .get("msgInternetErrorAlert")
                    );
                }
            }
            // Reached after every branch, including unknown ids, as long as no exception escaped;
            // the contribute rethrow is the only branch that can skip it.
            activity.drawerLayout.closeDrawers();
        }
        // False is returned for every item, telling the menu that this callback did not consume
        // the selection.
        return false;
    }

    /**
     * Menu mode changes are ignored; the callback reacts only to item selection.
     */
    @Override
    public void onMenuModeChange(@NonNull MenuBuilder menu) {
    }
}
