/*
 * Base activity that builds a navigation drawer with translated item titles and a header showing
 * the sign-in state, and manages Firebase accounts from it. setupNavigation fills the static
 * prefs, prefsEditor, labels2, navMenu and header views that the other methods read, so a subclass
 * must call it before any of them. A user signs in through the FirebaseUI screen (request code
 * 990, handled in onActivityResult), through anonymous sign-in, or through the link dialog, which
 * signs in or links by email and then enqueues a data migration. syncUserDataToFirebase writes the
 * profile to Firestore and starts background syncs, and their callbacks report to loginListener
 * through notifyLoginSyncProgress. showSignOutDialog resets purchases, settings and local stores.
 */
package com.seltavik.ld.lang.activity;

import app.support.BaseWorkService;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import app.analytics.AnalyticsTracker;

import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.firestore.WriteBatch;
import app.callback.SyncCallback;
import app.callbacks.SignInMethodsCallback;
import app.callback.SubsCallback;
import app.callbacks.SyncCallback2;
import app.callback.UpdateCallback;
import app.util.DrawableUtils;
import androidx.core.view.GravityCompat;
import app.db.CircleCropTransformation;
import app.db.WordQuery;
import app.db.FirebaseResultHandler;
import app.db.UserDatabase;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import app.image.ImageLoader;
import app.image.ImageRequest;
import app.listeners.AnonymousLoginListener;
import app.listeners.CallbackHub;
import app.listeners.DataResetTask;
import app.listeners.AccountLinkCallback;
import app.listeners.ForwardClickListener;
import app.listeners.AccountLinkListener;
import app.listeners.LogoutRunnable;
import app.listeners.MultiClickListener;
import app.listeners.SignInMethodsResultListener;
import app.model.CategoryItem2;
import app.model.FeaturedApp;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import app.subscription.SubscriptionManager;
import app.subscription.AudioVersionStore;
import app.subscription.PotpourriLanguageSettingsStore;
import app.subscription.PotpourriLanguageStore;
import app.subscription.PurchaseRestoreListener;
import app.subscription.PurchasedLanguageStore;
import app.subscription.TargetLanguageStore;
import altetia.WodNotificationScheduler;

import com.seltavik.ld.lang.application.GlobalApplication;
import com.seltavik.ld.lang.service.MigrateAnonymousUserDataToPrimary;
import com.seltavik.ld.lang.service.SyncEdubankWithFirebaseService;
import com.seltavik.ld.lang.service.SyncQuickListWithFirebaseService;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ma.ldlang.europe2.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class ActionBarWithNavigationActivity extends ActionBarPopupActivity {

    /**
     * Static list shared by every instance. setupNavigation reads its size to decide how many of
     * the five more-app drawer slots to show.
     */
    public static ArrayList<FeaturedApp> featuredApps = new ArrayList<FeaturedApp>();
    /**
     * Used in place of this activity as the link dialog's context when
     * login_from_subscription_page is set. showLinkAccountDialog casts it to Activity before
     * showing, so it must hold an Activity whenever that flag can be true.
     */
    public static Context subscriptionContext;
    /**
     * When true, onPrepareOptionsMenu hides action_search while the drawer is open, so the options
     * menu must then contain that item.
     */
    public boolean showSearchAction = false;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * Static and reassigned by setupNavigation, isFirebaseLoggedIn and setFirebaseLoggedIn, so it
     * points at whichever preferences file the last of those calls loaded.
     */
    public static SharedPreferences prefs;
    /**
     * Static editor shared by every method here. Edits queued on it reach storage only on a later
     * apply, and setFirebaseLoggedIn replaces it with a fresh editor.
     */
    public static SharedPreferences.Editor prefsEditor;
    /**
     * Drawer menu from the most recent setupNavigation call. Being static, it belongs to whichever
     * activity set up its drawer last.
     */
    public static Menu navMenu;
    /**
     * Gates every use of drawerToggle in onOptionsItemSelected and onPostCreate. While it is true,
     * the toggle must already be built by setupNavigation.
     */
    public boolean drawerToggleEnabled = true;
    /**
     * When true, onPrepareOptionsMenu hides every options item except search and language
     * selection.
     */
    public boolean menuItemsHidden = false;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Translation map keyed by label names such as lblSignIn. It is loaded in setupNavigation and
     * read by the drawer titles and both dialogs, and a missing key yields null.
     */
    public static HashMap<String, String> labels2;
    /**
     * Decides when a FirebaseUI sign-in reports success. When false, onActivityResult calls
     * loginListener.onSuccess at once. When true, it calls start, and onSuccess comes later from
     * notifyLoginSyncProgress.
     */
    public boolean waitForSync;
    /**
     * Receives start, progress, success and failure for the current sign-in. Each new sign-in
     * request replaces it.
     */
    public SyncCallback2 loginListener;
    /**
     * Set by startFirebaseSignIn and by the migration callbacks, and cleared by
     * refreshFirebaseUser. syncUserDataToFirebase reads it to decide whether to start the edubank
     * sync service.
     */
    public boolean syncEdubankPending;
    /**
     * Like syncEdubankPending, but decides whether the quick-list sync service starts.
     */
    public boolean syncQuickListPending;
    /**
     * Reset to zero by syncUserDataToFirebase before the services start, then compared with
     * firebaseSyncResponseCount in notifyLoginSyncProgress.
     */
    public int firebaseSyncRequestCount;
    public int firebaseSyncResponseCount;
    /**
     * Boxed so that null means not read yet. isFirebaseLoggedIn fills it from IS_FIREBASE_LOGIN
     * once, and setFirebaseLoggedIn overwrites it. As a static, it is shared across instances.
     */
    public static Boolean firebaseLoggedIn;
    /**
     * Copy of SP_CONTRIBUTE_APPIRATER_COUNTER, taken in onActivityResult after any increment.
     */
    public int contributeCounter;
    public Intent pendingIntent;
    /**
     * Set in the email step of the link dialog. It is true when the email already has at least one
     * sign-in method, which makes the password step sign in rather than link.
     */
    public boolean migrateAnonymous;
    public static TextView navHeaderText;
    public View navHeaderView;
    public static ImageView navHeaderImage;
    /**
     * Step state of the link dialog. False means the next tap validates the email and looks up its
     * methods. True means it validates and submits email and password. Each showLinkAccountDialog
     * call resets it to false.
     */
    public boolean passwordStep;
    /**
     * Localized rate-app title, built in setupNavigation and given to the rate item.
     */
    public String rateAppTitle = "";
    /**
     * The five more-app slots in order, rebuilt by setupNavigation. An entry is null when the menu
     * lacks that id.
     */
    public ArrayList<MenuItem> moreAppMenuItems;
    public PotpourriLanguageStore itemStore;


    public ActionBarWithNavigationActivity(boolean showSearchAction) {
        super(showSearchAction);
    }

    public ActionBarWithNavigationActivity() {
    }

    /**
     * Deletes every category from getCategoryEntries, once by id and once by name. The list is
     * fetched once, so the deletions don't shift the loop. An empty list does nothing.
     */
    public static void removeListedEntries(ActionBarWithNavigationActivity c) {
        ArrayList<CategoryItem2> addedCategoryList2 = UserDatabase.getInstance(c).getCategoryEntries();
        if (addedCategoryList2.size() > 0) {
            for (int i = 0; i < addedCategoryList2.size(); i++) {
                UserDatabase.getInstance(c).deleteStapleCategory(addedCategoryList2.get(i).id);
                UserDatabase.getInstance(c).removeStapleWordColumn(addedCategoryList2.get(i).name);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result for request code 815, from an activity that reports a contribution through the
        // contribute_counter extra.
        if (requestCode == 815 && resultCode == RESULT_OK) {
            // The counter grows only when the returned intent carries contribute_counter set to
            // true. A null intent or a missing extra leaves it unchanged.
            if (data != null && data.getBooleanExtra("contribute_counter", false)) {
                prefsEditor.putInt("SP_CONTRIBUTE_APPIRATER_COUNTER", (prefs.getInt("SP_CONTRIBUTE_APPIRATER_COUNTER", 0) + 1));
                prefsEditor.apply();
            }
            // apply updates the in-memory preferences at once, so this read already sees the
            // increment above.
            this.contributeCounter = prefs.getInt("SP_CONTRIBUTE_APPIRATER_COUNTER", 0);
            Long currentDayTime = SubscriptionManager.getDayDifference();
            Long dayTimeToStopAppirater = prefs.getLong("day_to_stop_time", 0);
            // The prompt is gated by dontShowAgain and by the day count having reached
            // day_to_stop_time. A missing day_to_stop_time reads as 0, which any non-negative day
            // count passes.
            if (!prefs.getBoolean("dontShowAgain", false) && currentDayTime >= dayTimeToStopAppirater) {
                // below four contributions the rating prompt is only shown for the first one
                if (this.contributeCounter < 4) {
                    if (this.contributeCounter != 1) {
                        return;
                    }
                    // With a counter of 1, the first pass clears the first-time flag and falls
                    // through to the prompt, and later passes at 1 return here. Counters 2 and 3
                    // returned above, and 4 or more skip this block.
                    if (prefs.getBoolean("first_time_call_appirater_from_contribute", true)) {
                        prefsEditor.putBoolean("first_time_call_appirater_from_contribute", false);
                    } else {
                        System.out.println("Appirater first time called from game activity");
                        return;
                    }
                }
                // Reaching the prompt resets the counter to 0. With the first-time flag already
                // cleared, the next prompt from here needs four more contributions: 1, 2 and 3
                // return early and 4 prompts.
                prefsEditor.putBoolean("show_appriater", true);
                prefsEditor.putInt("SP_CONTRIBUTE_APPIRATER_COUNTER", 0);
                prefsEditor.apply();
                SubscriptionManager.showInAppReview(this);
            }
        }

        // Request 990 is the FirebaseUI sign-in screen started by startFirebaseSignIn.
        if (requestCode == 990) {
            if (resultCode == Activity.RESULT_OK) {
                System.out.println("Firebase login callback on actionbar page");
                // Profile write and the flagged syncs start before loginListener hears anything,
                // so the sync callbacks can count toward the later success.
                syncUserDataToFirebase();
                if (loginListener != null) {
                    // Without waitForSync, success is reported now. With it, start is called, and
                    // onSuccess comes from notifyLoginSyncProgress once the sync counters match.
                    if (!waitForSync) {
                        loginListener.onSuccess();
                        System.out.println("Firebase primery Login : success call without waitForSync");
                    } else {
                        loginListener.start();
                    }
                }
            } else {
                // Any result other than RESULT_OK, including the user backing out of the screen,
                // reports onFailure.
                if (loginListener != null) {
                    loginListener.onFailure();
                }
                System.out.println("Sign in failed, requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
            }
        }
    }


    /**
     * Relaunches StaplesActivity as the only activity of a new task, but only when it is already
     * the top activity of the app's first task. Otherwise nothing happens. On M and later the task
     * comes from getAppTasks, and before that from getRunningTasks(1).
     */
    public static void bringStaplesToFront(final ActionBarWithNavigationActivity actionBarWithNavigationActivity) {
        ActivityManager am = (ActivityManager) actionBarWithNavigationActivity.getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        ComponentName componentName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<ActivityManager.AppTask> appTasks = am.getAppTasks();
            componentName = appTasks.get(0).getTaskInfo().topActivity;
        } else {
            componentName = am.getRunningTasks(1).get(0).topActivity;
        }
        System.out.println("Theme : componentName :- " + componentName.getClassName());
        // Matched by the fully qualified class name, ignoring case.
        if (componentName.getClassName().equalsIgnoreCase("com.seltavik.ld.lang.activity.StaplesActivity")) {
            Intent mainIntent = new Intent(actionBarWithNavigationActivity, StaplesActivity.class);
            // NEW_TASK together with CLEAR_TASK clears the existing task, so the relaunched
            // StaplesActivity starts on an empty back stack.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            actionBarWithNavigationActivity.startActivity(mainIntent);
        }
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home tap that opens or closes the drawer, and every other item
        // falls through to the parent. The method is final, so subclasses cannot intercept items
        // before the toggle.
        if (drawerToggleEnabled) {
            if (this.drawerToggle.onOptionsItemSelected(item)) {
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        // Runs after onCreate, so the toggle built in setupNavigation must exist by now. If it
        // doesn't, drawerToggle is null here.
        super.onPostCreate(savedInstanceState);
        if (drawerToggleEnabled) {
            // sync the drawer indicator with the current drawer state
            this.drawerToggle.syncState();
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Assumes the menu contains action_search whenever showSearchAction is true, since
        // setVisible is called on the findItem result directly.
        if (showSearchAction) {
            boolean drawerOpen = drawerLayout.isDrawerOpen(GravityCompat.START);
            menu.findItem(R.id.action_search).setVisible(!drawerOpen);
        }

        // Items are compared by identity with the search and language items, which keep their own
        // visibility. For example, with menuItemsHidden true, only those two can stay visible. If
        // either id is absent, findItem returns null and no item matches it.
        boolean visibleMenu = !menuItemsHidden;
        for (int j = 0; j < menu.size(); j++) {
            if (menu.getItem(j) != menu.findItem(R.id.action_search) && menu.getItem(j) != menu.findItem(R.id.language_selection)) {
                menu.getItem(j).setVisible(visibleMenu);
            }

        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Opens the FirebaseUI email sign-in screen and records what should follow it, and the result
     * arrives in onActivityResult under request code 990. With no connection it returns before
     * storing anything, so the previous listener and flags stay in place.
     */
    public final void startFirebaseSignIn(boolean syncEdubank, boolean syncQuickList, boolean waitForSync, boolean privacyUrl, SyncCallback2 loginListener) {
        if (!SubscriptionManager.checkInternetConnection(this, Boolean.TRUE, null)) {
            return;
        }
        // These fields are read later by onActivityResult and syncUserDataToFirebase, so they must
        // be stored before the screen is launched.
        this.loginListener = loginListener;
        this.waitForSync = waitForSync;
        this.syncEdubankPending = syncEdubank;
        this.syncQuickListPending = syncQuickList;

        // Email is the only provider offered on the sign-in screen.
        List<AuthUI.IdpConfig> providers = Arrays.asList(new AuthUI.IdpConfig.EmailBuilder().build());
        try {
            AuthUI authUi = AuthUI.getInstance();
            AuthUI.SignInIntentBuilder builder = authUi.createSignInIntentBuilder();
            builder.setAvailableProviders(providers);
            builder.setTosAndPrivacyPolicyUrls("http://www.app-publisher.example/terms.php", "http://www.app-publisher.example/privacy.php");
            // privacyUrl set to true turns off both Smart Lock options, credentials and hints.
            // False leaves both on.
            builder.setIsSmartLockEnabled(!privacyUrl, !privacyUrl);
            builder.setLogo(R.mipmap.ic_launcher);
            startActivityForResult(builder.build(), 990);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Looks up drawer_layout, nav_view and the header views, so the activity's content view must
     * contain them before this runs. It loads the shared prefs and translations, fills the header
     * from the cached login flag, decides whether to hide Be Pro, sets every drawer title, builds
     * the toggle and fills the more-app slots.
     */
    public void setupNavigation() {
        prefs = GlobalApplication.getPrefs(this);
        prefsEditor = prefs.edit();
        // Translations come from ActionBarHomeActivity and are stored in the static labels2 used
        // throughout this class.
        labels2 = ActionBarHomeActivity.getTranslations();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navHeaderView = navigationView.getHeaderView(0);
        navHeaderText = (TextView) navHeaderView.findViewById(R.id.nav_header_textView);
        navHeaderImage = (ImageView) navHeaderView.findViewById(R.id.nav_header_imageView);

        navMenu = navigationView.getMenu();

        rateAppTitle = SubscriptionManager.capitalizeFirstLetter(labels2.get("lblSettingRateApp"));
        // Once target selection is done, every "!" in the title becomes a space, so "rate us!"
        // becomes "rate us ".
        if (TargetSelectionDialog.targetSelectionDone && rateAppTitle != null) {
            rateAppTitle = rateAppTitle.replace("!", " ");
        }
        System.out.println("rate :" + rateAppTitle);

        // The header text and the logout item follow the cached login flag from
        // isFirebaseLoggedIn, not a live FirebaseAuth check.
        if (navHeaderText != null) {
            if (isFirebaseLoggedIn()) {
                navHeaderText.setText(SubscriptionManager.getUserDisplayName());
                navMenu.findItem(R.id.logout).setVisible(true);
            } else {
                navHeaderText.setText(labels2.get("lblSignIn"));
                navMenu.findItem(R.id.logout).setVisible(false);
            }
            navHeaderText.setOnClickListener(new MultiClickListener(0, ActionBarWithNavigationActivity.this));
        }
        if (navHeaderImage != null) {
            // The margin is 0 around a loaded profile photo, 8 around the placeholder for a
            // logged-in user without a photo, and 10 when signed out. The same value is used on
            // all four sides.
            int margin;
            RelativeLayout.LayoutParams imageParams;

            if (isFirebaseLoggedIn()) {
                String profile_pic_url = SubscriptionManager.getUserPhotoUrl();
                if (profile_pic_url != null) {
                    // Loads the photo URL into the header image with a circle-crop transformation.
                    ImageRequest w = ImageLoader.get().load(profile_pic_url);
                    w.transform(new CircleCropTransformation());
                    w.into(navHeaderImage, null);
                    // These casts require the header image's parent to be a RelativeLayout.
                    imageParams = (RelativeLayout.LayoutParams) navHeaderImage.getLayoutParams();
                    margin = 0;
                } else {
                    navHeaderImage.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.user_pic));
                    imageParams = (RelativeLayout.LayoutParams) navHeaderImage.getLayoutParams();
                    margin = 8;
                }
            } else {
                navHeaderImage.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.user_pic));

                imageParams = (RelativeLayout.LayoutParams) navHeaderImage.getLayoutParams();
                margin = 10;
            }
            imageParams.setMargins(margin, margin, margin, margin);
            navHeaderImage.setLayoutParams(imageParams);
            navHeaderImage.setOnClickListener(new ForwardClickListener());
        }

        // Be Pro is hidden once the user owns everything. That means a global in-app package, or
        // else all target languages (purchased count equal to total count, or the full target
        // package) together with base, premium and remove-ads purchases. Example: counts 5 and 5
        // with isBasePurchased, isPremium and to_check_remove_ads_inapp all true hides it. Two
        // missing counts both read 0 and compare equal.
        if (!prefs.getBoolean("subs_for_global_package", false)) {
            if (prefs.getBoolean("to_check_inapp_for_global_package", false) ||
                    (((prefs.getInt("all_languages_count", 0) == prefs.getInt("target_lang_purchased_count", 0)) ||
                            prefs.getBoolean("inapp_for_full_target_package", false)
                    ) && prefs.getBoolean("isBasePurchased", false)
                            && prefs.getBoolean("isPremium", false)
                            && prefs.getBoolean("to_check_remove_ads_inapp", false))) {
                navMenu.findItem(R.id.bepro).setVisible(false);
            }
        } else {
            // Same test as the other branch. Only a subscription for the global package also sets
            // GlobalApplication.isAdsEnabled.
            if (prefs.getBoolean("to_check_inapp_for_global_package", false) || ((prefs.getInt("all_languages_count", 0) == prefs.getInt("target_lang_purchased_count", 0) || prefs.getBoolean("inapp_for_full_target_package", false)) && prefs.getBoolean("isBasePurchased", false)
                    && prefs.getBoolean("isPremium", false)
                    && prefs.getBoolean("to_check_remove_ads_inapp", false))) {
                navMenu.findItem(R.id.bepro).setVisible(false);
                GlobalApplication.isAdsEnabled = true;
            }
        }


        // Each title is looked up in labels2 by key. Every findItem here assumes the drawer menu
        // contains that id, because setTitle is called on the result directly.
        navMenu.findItem(R.id.category).setTitle(SubscriptionManager.capitalizeFirstLetter(labels2.get("lblCategories")));
        navMenu.findItem(R.id.quick_list).setTitle(SubscriptionManager.capitalizeFirstLetter(labels2.get("lblQuickListIcon")));
        navMenu.findItem(R.id.potpourri).setTitle(SubscriptionManager.capitalizeFirstLetter(labels2.get("lblPotpourriTitle")));
        navMenu.findItem(R.id.game).setTitle(SubscriptionManager.capitalizeFirstLetter(labels2.get("lblGameIcon")));
        navMenu.findItem(R.id.edubank).setTitle(SubscriptionManager.capitalizeFirstLetter(labels2.get("lblFavouriteIcon")));
        navMenu.findItem(R.id.switch_lingo).setTitle(SubscriptionManager.capitalizeFirstLetter(labels2.get("lblSwitchLanguageIcon")));
        navMenu.findItem(R.id.setting).setTitle(SubscriptionManager.capitalizeFirstLetter(labels2.get("lblSettings")));
        navMenu.findItem(R.id.theme).setTitle(SubscriptionManager.capitalizeFirstLetter(labels2.get("lblTheme")));
        navMenu.findItem(R.id.contribute).setTitle(SubscriptionManager.capitalizeFirstLetter(labels2.get("lblContribute")));
        navMenu.findItem(R.id.more_app).setTitle(SubscriptionManager.capitalizeFirstLetter(labels2.get("lblCrossPromotion")));
        navMenu.findItem(R.id.feedback).setTitle(SubscriptionManager.capitalizeFirstLetter(labels2.get("lblLetConnect")));
        // The rate item uses the title prepared above instead of capitalizing again, so the "!"
        // replacement is kept.
        navMenu.findItem(R.id.rate).setTitle(rateAppTitle);
        navMenu.findItem(R.id.share).setTitle(SubscriptionManager.capitalizeFirstLetter(labels2.get("lblSettingShareApp")));
        navMenu.findItem(R.id.get_in_touch).setTitle(SubscriptionManager.capitalizeFirstLetter(labels2.get("lblSettingGetInTouch")));
        navMenu.findItem(R.id.logout).setTitle(SubscriptionManager.capitalizeFirstLetter(labels2.get("lblSignOut")));
        navMenu.findItem(R.id.send_feedback).setTitle(SubscriptionManager.capitalizeFirstLetter(labels2.get("lblSendFeedback")));
        navMenu.findItem(R.id.title_more_app).setTitle(SubscriptionManager.capitalizeFirstLetter(labels2.get("lblTitleMoreApps")));
        navMenu.findItem(R.id.bepro).setTitle(SubscriptionManager.capitalizeFirstLetter(labels2.get("lblBePro")));

        navigationView.setClickable(true);
        navigationView.setNavigationItemSelectedListener(new CallbackHub(this));

        // Opening or closing the drawer calls checkInAppUpdate in either case.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, 0, 0) {
            @Override
            public void onDrawerClosed(View drawerView) {
                ActionBarWithNavigationActivity.this.checkInAppUpdate();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                ActionBarWithNavigationActivity.this.checkInAppUpdate();
            }
        };
        // Registering the toggle as a drawer listener lets it receive slide events and the open
        // and close callbacks above.
        drawerLayout.addDrawerListener(drawerToggle);

        // There are five fixed slots. All are hidden first, then the first min(5,
        // featuredApps.size()) are shown with a null title. For example, 3 apps leave slots 1 to 3
        // visible and slots 4 and 5 hidden. Slots whose findItem returned null are skipped.
        if (navMenu != null && featuredApps.size() > 0) {
            // moreApps refers to the same static list as featuredApps, not a copy. The menu is
            // fetched again from the same nav_view.
            ArrayList<FeaturedApp> moreApps = featuredApps;
            navigationView = (NavigationView) findViewById(R.id.nav_view);
            navMenu = navigationView.getMenu();
            try {
                moreAppMenuItems = new ArrayList<MenuItem>();
                moreAppMenuItems.add(navMenu.findItem(R.id.more_app1));
                moreAppMenuItems.add(navMenu.findItem(R.id.more_app2));
                moreAppMenuItems.add(navMenu.findItem(R.id.more_app3));
                moreAppMenuItems.add(navMenu.findItem(R.id.more_app4));
                moreAppMenuItems.add(navMenu.findItem(R.id.more_app5));

                for (int i = 0; i < moreAppMenuItems.size(); i++) {
                    if (moreAppMenuItems.get(i) != null) {
                        moreAppMenuItems.get(i).setVisible(false);
                    }
                }

                if (moreApps != null) {
                    for (int i = 0; i < moreAppMenuItems.size(); i++) {
                        if (i >= moreApps.size()) {
                            break;
                        }
                        if (moreAppMenuItems.get(i) != null) {

                            moreAppMenuItems.get(i).setTitle(null);
                            moreAppMenuItems.get(i).setVisible(true);
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns early when FirebaseAuth.getInstance().getCurrentUser() is null. Otherwise it marks the user logged
     * in, refreshes the header and stores FIREBASE_USER_ID. It then commits the login info and the
     * app-collection record in one batch. If the batch fails, the logged-in flag goes back to
     * false.
     */
    public final void syncUserDataToFirebase() {
        if (FirebaseAuth.getInstance() == null) {
            return;
        }
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser == null) {
            return;
        }
        setFirebaseLoggedIn(true);
        try {
            // Header updates sit in their own try block, so a view or image error still lets the
            // uid, the profile write and the syncs go ahead.
            if (navHeaderText != null) {
                String userName = SubscriptionManager.getUserDisplayName();
                if (userName != null) {
                    System.out.println("userName is " + userName);
                }
                // Set even when the name is null, which leaves the header text empty.
                navHeaderText.setText(userName);

            }
            if (navHeaderImage != null) {
                String profile_pic_url = SubscriptionManager.getUserPhotoUrl();
                RelativeLayout.LayoutParams imageParams;
                // Margin 0 around a loaded photo and 10 around the placeholder, applied on all
                // four sides.
                if (profile_pic_url != null) {
                    ImageRequest w = ImageLoader.get().load(profile_pic_url);
                    w.transform(new CircleCropTransformation());
                    w.into(navHeaderImage, null);
                    imageParams = (RelativeLayout.LayoutParams) navHeaderImage.getLayoutParams();
                    imageParams.setMargins(0, 0, 0, 0);
                } else {
                    navHeaderImage.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.user_pic));

                    imageParams = (RelativeLayout.LayoutParams) navHeaderImage.getLayoutParams();
                    imageParams.setMargins(10, 10, 10, 10);
                }
                navHeaderImage.setLayoutParams(imageParams);

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // The uid is stored before the batch commits, so it stays stored even if the write later
        // fails.
        prefsEditor.putString("FIREBASE_USER_ID", firebaseUser.getUid()).apply();
        String appName = getString(R.string.app_name);
        // Reports the batch commit through FirebaseResultHandler. A failure reverts the login flag
        // set earlier, and a success sets it true again.
        SubsCallback subsCallback = new SubsCallback() {
            @Override
            public void onFailure(Exception e) {
                setFirebaseLoggedIn(false);
                System.out.println("Data not saved :" + e);
            }

            @Override
            public void onSuccess() {
                try {
                    setFirebaseLoggedIn(true);
                    System.out.println("user data saved on firebase.");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        // The batch uses the Firestore instance held by GlobalApplication, while the in-app query
        // below uses FirebaseFirestore.getInstance().
        FirebaseFirestore fStore = GlobalApplication.firestore;
        // Both documents go into one WriteBatch, so Firestore applies the two writes together or
        // neither.
        WriteBatch batch = fStore.batch();
        // Both documents live under user_detail/<uid>. profile/login_info holds the login fields,
        // and app_collection/37 holds the app record.
        DocumentReference user_detail = fStore.collection("user_detail").document(firebaseUser.getUid());

        DocumentReference user_info = user_detail.collection("profile").document("login_info");
        String id = firebaseUser.getUid();
        String displayName = firebaseUser.getDisplayName();
        String email = firebaseUser.getEmail();
        String phone = firebaseUser.getPhoneNumber();
        String photoUrl = null;
        if (firebaseUser.getPhotoUrl() != null) {
            photoUrl = firebaseUser.getPhotoUrl().toString();
        }
        // Stored as 1 or 0 rather than as a boolean.
        int isAnonymous = firebaseUser.isAnonymous() ? 1 : 0;

        HashMap<String, Object> ldUserDetail = new HashMap<>();
        ldUserDetail.put("user_id", id);
        ldUserDetail.put("user_name", displayName);
        ldUserDetail.put("user_email", email);
        ldUserDetail.put("user_phone", phone);
        // photoUrl stays null when the user has no photo, and a null map value is written as a
        // null field.
        ldUserDetail.put("user_photo_url", photoUrl);
        ldUserDetail.put("is_anonymous", isAnonymous);

        // set without merge replaces the whole document, so fields missing from this map are
        // removed from login_info.
        batch.set(user_info, ldUserDetail);

        DocumentReference app_collection = user_detail.collection("app_collection").document("37");

        HashMap<String, Object> appCollectionMap = new HashMap<>();
        appCollectionMap.put("application_id", "37");
        appCollectionMap.put("application_name", appName);
        appCollectionMap.put("android_package_id", "com.ma.ldlang.europe2");
        appCollectionMap.put("ios_package_id", null);
        batch.set(app_collection, appCollectionMap);
        // The commit finishes asynchronously. The code below runs without waiting for it, so the
        // syncs can start before the profile is saved.
        batch.commit().addOnCompleteListener(new FirebaseResultHandler(0, subsCallback));

        System.out.println("Sync Firebase Db for favourite while not logged");
        boolean isAnonymousUser = FirebaseAuth.getInstance().getCurrentUser() != null && FirebaseAuth.getInstance().getCurrentUser().isAnonymous();
        // Anonymous users skip the purchase restore and both syncs, and instead get both
        // GlobalApplication flags set to true.
        if (!isAnonymousUser) {
            Log.d("NewSubscriptions","call to method getInAppAndSubDetailsFromFirebase.");

            final ArrayList activeSubscriptions = new ArrayList<>();
            final FirebaseFirestore db = FirebaseFirestore.getInstance();
            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                // Queries this user's inapp_details documents for this app's name and hands the
                // result, with the empty activeSubscriptions list, to PurchaseRestoreListener.
                db.collection("user_detail").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("inapp_details")
                        .whereEqualTo("app_name", "European Vol2").get()
                        .addOnCompleteListener(new PurchaseRestoreListener(ActionBarWithNavigationActivity.this, activeSubscriptions));
            }
            // Only the edubank callback raises the request count (onStart), and only the
            // quick-list callbacks raise the response count. notifyLoginSyncProgress reports
            // success when the two are equal. For example, edubank requested gives 1/0, and the
            // quick list then finishing gives 1/1, which calls onSuccess.
            firebaseSyncRequestCount = 0;
            firebaseSyncResponseCount = 0;
            // The edubank sync runs as enqueued background work, and its callbacks report with
            // result code 102.
            if (syncEdubankPending) {
                GlobalApplication.isAppInForeground = false;
                Intent intent = new Intent(ActionBarWithNavigationActivity.this, SyncEdubankWithFirebaseService.class);
                SyncCallback callback = new SyncCallback() {
                    @Override
                    public void onStart() {
                        firebaseSyncRequestCount++;
                    }

                    @Override
                    public void onFailure() {
                        notifyLoginSyncProgress(ActionBarWithNavigationActivity.this
                                , 102, -1);
                    }

                    @Override
                    public void onSyncComplete() {
                        notifyLoginSyncProgress(ActionBarWithNavigationActivity.this
                                , 102, 100);

                    }
                };
                SyncCallback previousSyncListener = SyncEdubankWithFirebaseService.callback;
                BaseWorkService.enqueueWork(ActionBarWithNavigationActivity.this, SyncEdubankWithFirebaseService.class, 7651, intent);
                // The callback and activity travel through static fields on the service class, so
                // only the most recent sign-in's callback is kept.
                SyncEdubankWithFirebaseService.callback = callback;
                SyncEdubankWithFirebaseService.activity = ActionBarWithNavigationActivity.this;
            }
            if (syncQuickListPending) {
                GlobalApplication.isAdsInitialized = false;
                // The quick-list sync reports with result code 101. It counts a response on
                // failure as well as on completion, so either outcome closes its part of the
                // count.
                SyncQuickListWithFirebaseService.start(ActionBarWithNavigationActivity.this, new Intent(ActionBarWithNavigationActivity.this, SyncQuickListWithFirebaseService.class), new SyncCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure() {
                        firebaseSyncResponseCount++;
                        notifyLoginSyncProgress(ActionBarWithNavigationActivity.this
                                , 101, -1);
                    }

                    @Override
                    public void onSyncComplete() {
                        firebaseSyncResponseCount++;

                        notifyLoginSyncProgress(ActionBarWithNavigationActivity.this
                                , 101, 100);
                    }
                });
            }
        } else {
            GlobalApplication.isAppInForeground = true;
            GlobalApplication.isAdsInitialized = true;
        }

    }

    /**
     * Forwards one sync result to loginListener only when waitForSync is set. onProgress receives
     * the result code (102 from the edubank callbacks, 101 from the quick-list callbacks) and the
     * progress (100 done, -1 failed). onSuccess then fires whenever the request and response
     * counters are equal, so a failure can also end in onSuccess. Without waitForSync, nothing is
     * reported.
     */
    public final static void notifyLoginSyncProgress(
            final ActionBarWithNavigationActivity actionBarWithNavigationActivity
            , final int resultCode, final int progress) {

        if (actionBarWithNavigationActivity.waitForSync) {
            if (actionBarWithNavigationActivity.loginListener != null) {
                actionBarWithNavigationActivity.loginListener.onProgress(resultCode, progress);
            }
            if ((actionBarWithNavigationActivity.firebaseSyncRequestCount == actionBarWithNavigationActivity.firebaseSyncResponseCount)) {
                System.out.println("Called loginListener success() : firebaseSyncRequestCall == firebaseSyncResponseCall");
                if (actionBarWithNavigationActivity.loginListener != null) {
                    actionBarWithNavigationActivity.loginListener.onSuccess();
                }
            }
        }

    }

    /**
     * Starts an anonymous Firebase sign-in with no syncs pending, and AnonymousLoginListener
     * handles the result. The connection check uses ActionBarHomeActivity.appContextActivity
     * rather than this activity. A failed check returns before any field changes, and
     * loginListener.start is called before the request is made.
     */
    public final void refreshFirebaseUser(Intent pendingIntent, boolean waitForSync
            , SyncCallback2 loginListener) {
        if (!SubscriptionManager.checkInternetConnection(ActionBarHomeActivity.appContextActivity, Boolean.TRUE, null)) {
            return;
        }
        this.pendingIntent = pendingIntent;
        this.syncEdubankPending = false;
        this.syncQuickListPending = false;
        this.loginListener = loginListener;
        this.waitForSync = waitForSync;
        if (this.loginListener != null) {
            this.loginListener.start();
        }

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

        // Passing this activity scopes the completion listener to it, so the listener is removed
        // if the activity stops before the task completes.
        firebaseAuth.signInAnonymously().addOnCompleteListener(this, new AnonymousLoginListener(this));
    }


    /**
     * Two-step dialog that turns the current user into an email account. Step one checks the email
     * format and fetches its sign-in methods. Step two asks for a password, plus a name when the
     * email has no password method. A registered email is signed into and the old uid's data
     * migrated. Otherwise the credential is linked to the current user, the display name set, and
     * migration enqueued.
     */
    public final void showLinkAccountDialog() {


        // Opened from the subscription page, the dialog uses subscriptionContext and the flag is
        // cleared, so the next call uses this activity again.
        boolean firstTimeSubs = prefs.getBoolean("login_from_subscription_page", false);
        Context dialogContext = this;
        if (firstTimeSubs) {
            dialogContext = subscriptionContext;
            prefsEditor.putBoolean("login_from_subscription_page", false).apply();

        }
        final Dialog dialog = new Dialog(new ContextThemeWrapper(dialogContext, R.style.MyCustomDialogThemeLinkDialog));
        dialog.setContentView(R.layout.dialog_firebase_link_account);
        // Despite its variable name, this is the name input (edit_name, hinted with
        // lblFirstLastName). It starts hidden, and step two shows it only when the email has no
        // password method.
        final EditText email = (EditText) dialog.findViewById(R.id.edit_name);
        email.setVisibility(View.GONE);
        final EditText etEmail = (EditText) dialog.findViewById(R.id.edit_email);
        final EditText etPassword = (EditText) dialog.findViewById(R.id.edit_password);
        etPassword.setVisibility(View.GONE);


        final Button dialogBtnNext = (Button) dialog.findViewById(R.id.btn_ok);
        dialogBtnNext.setVisibility(View.VISIBLE);

        Button btnLater = (Button) dialog.findViewById(R.id.btn_later);
        btnLater.setVisibility(View.GONE);
        final ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.progress);
        progress.setVisibility(View.GONE);


        TextView linkTitle = (TextView) dialog.findViewById(R.id.link_title);
        TextView linkMsg = (TextView) dialog.findViewById(R.id.link_msg);

        /*set text*/
        linkTitle.setText(labels2.get("lblLinkAccount"));
        linkMsg.setText(labels2.get("msgForLinkUserEmail"));
        etEmail.setHint(labels2.get("lblEmail"));
        email.setHint(labels2.get("lblFirstLastName"));
        etPassword.setHint(labels2.get("lblPassword"));
        dialogBtnNext.setText(labels2.get("lblNext"));
        btnLater.setText(labels2.get("lblLater"));
        passwordStep = false;
        dialogBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap checks the connection again and does nothing while offline.
                if (!SubscriptionManager.checkInternetConnection(ActionBarWithNavigationActivity.this, Boolean.TRUE, null)) {
                    return;
                }
                if (!passwordStep) {
                    // The email must be non-empty and match the platform's EMAIL_ADDRESS pattern,
                    // and the error stays on the field.
                    if (TextUtils.isEmpty(etEmail.getText()) || !Patterns.EMAIL_ADDRESS.matcher(etEmail.getText()).matches()) {
                        etEmail.setError("Please enter valid email");
                        return;
                    }

                    progress.setVisibility(View.VISIBLE);
                    dialogBtnNext.setVisibility(View.GONE);

                    String emailText = etEmail.getText().toString();
                    SignInMethodsCallback signInMethodsCallback = new SignInMethodsCallback() {
                        @Override
                        public void onResult(List<String> signInMethods) {
                            ActionBarWithNavigationActivity.this.passwordStep = true;
                            // Examples: methods ["password"] gives migrateAnonymous true with the
                            // name field hidden. An empty list gives false with the name field
                            // shown. Any other non-empty list gives true with the name field
                            // shown.
                            ActionBarWithNavigationActivity.this.migrateAnonymous = signInMethods.size() > 0;
                            if (!signInMethods.contains("password")) {
                                email.setVisibility(View.VISIBLE);
                            }
                            etPassword.setVisibility(View.VISIBLE);
                            etEmail.setVisibility(View.GONE);
                            progress.setVisibility(View.GONE);
                            dialogBtnNext.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Exception exception) {
                            // A lookup error is treated like an unregistered email, so the flow
                            // links rather than signs in. Here the name field stays hidden and the
                            // display name later set is empty.
                            ActionBarWithNavigationActivity.this.passwordStep = true;
                            ActionBarWithNavigationActivity.this.migrateAnonymous = false;
                            etEmail.setVisibility(View.GONE);
                            etPassword.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.GONE);
                            dialogBtnNext.setVisibility(View.VISIBLE);
                        }
                    };
                    // look up the sign-in methods registered for this email
                    FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                    firebaseAuth.fetchSignInMethodsForEmail(emailText).addOnCompleteListener(new SignInMethodsResultListener(signInMethodsCallback));
                    // The first tap only starts the lookup. The password is read on a later tap,
                    // once passwordStep is true.
                    return;
                }
                // The email is checked again although its field is hidden in step two. Its text
                // remains from step one.
                if (TextUtils.isEmpty(etEmail.getText()) || !Patterns.EMAIL_ADDRESS.matcher(etEmail.getText()).matches()) {
                    etEmail.setError("Please enter valid email");
                    return;
                }
                // A name is required only when its field was shown.
                if (email.getVisibility() == View.VISIBLE && TextUtils.isEmpty(email.getText())) {
                    email.setError("you can\\'t leave this empty.");
                    return;
                }
                // The password must be 6 to 24 characters drawn from letters, digits and ! @ # $.
                // For example, abc12 fails on length and abc 123 fails on the space.
                if (TextUtils.isEmpty(etPassword.getText()) || !Pattern.compile("[a-zA-Z0-9\\!\\@\\#\\$]{6,24}").matcher(etPassword.getText()).matches()) {
                    etPassword.setError("Password not strong enough, use at least 6 character.");
                } else if (migrateAnonymous) {
                    // The current uid is read before signing in, because a successful sign-in
                    // replaces the current user and its uid.
                    final String currentUserId = SubscriptionManager.getCurrentUserId();
                    email.getText().toString();
                    String emailText = etEmail.getText().toString();
                    String passwordText = etPassword.getText().toString();
                    UpdateCallback signInCallback = new UpdateCallback() {
                        @Override
                        public void onSuccess() {
                            Intent intent = new Intent(ActionBarWithNavigationActivity.this, MigrateAnonymousUserDataToPrimary.class);
                            ActionBarWithNavigationActivity activity = ActionBarWithNavigationActivity.this;
                            String primaryUserId = SubscriptionManager.getCurrentUserId();
                            boolean migrate = migrateAnonymous;
                            UpdateCallback migrateCallback = new UpdateCallback() {
                                @Override
                                public void onSuccess() {
                                    // The follow-up is posted to the UI thread because it updates
                                    // views through syncUserDataToFirebase and starts the syncs.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Both syncs are flagged before
                                            // syncUserDataToFirebase, because that method reads
                                            // these flags to decide what to start.
                                            syncEdubankPending = true;
                                            syncQuickListPending = true;
                                            bringStaplesToFront(ActionBarWithNavigationActivity.this);
                                            prefsEditor.putBoolean("migrate_in_main", true).apply();
                                            ActionBarWithNavigationActivity.this.syncUserDataToFirebase();
                                            AnalyticsTracker.getInstance(ActionBarWithNavigationActivity.this).logEvent("login_behaviour", "Login type", "guest migrate");

                                        }
                                    });

                                }

                                @Override
                                public void onFailure(Exception exception) {
                                    System.out.println("MigrateAnonymousUserDataToPrimary failed");

                                }
                            };
                            UpdateCallback previousCallback = MigrateAnonymousUserDataToPrimary.callback;
                            BaseWorkService.enqueueWork(activity, MigrateAnonymousUserDataToPrimary.class, 10089, intent);
                            // Migration inputs go through static fields on the service class
                            // rather than through the intent, which carries no extras.
                            MigrateAnonymousUserDataToPrimary.callback = migrateCallback;
                            MigrateAnonymousUserDataToPrimary.oldUserId = currentUserId;
                            MigrateAnonymousUserDataToPrimary.newUserId = primaryUserId;
                            MigrateAnonymousUserDataToPrimary.shouldMigrate = migrate;
                            MigrateAnonymousUserDataToPrimary.appContext = activity;
                            // The dialog closes only after a successful sign-in. A failure leaves
                            // it open with an error on the password field.
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure(Exception exception) {
                            try {
                                // Rethrowing lets the catch clauses choose a message by exception
                                // type: weak password, invalid credentials, or any other error.
                                throw exception;
                            } catch (FirebaseAuthWeakPasswordException e1) {
                                e1.printStackTrace();
                                etPassword.setError("Password not strong enough, use at least 6 character.");
                            } catch (FirebaseAuthInvalidCredentialsException e3) {
                                e3.printStackTrace();
                                etPassword.setError("Password is incorrect");
                            } catch (Exception e) {
                                e.printStackTrace();
                                etPassword.setError("Password is incorrect");
                            }

                        }
                    };
                    FirebaseAuth.getInstance().signInWithEmailAndPassword(emailText, passwordText)
                            .addOnCompleteListener(ActionBarWithNavigationActivity.this, new AccountLinkCallback(emailText, signInCallback));
                } else {
                    email.getText().toString();
                    String emailText = etEmail.getText().toString();
                    String passwordText = etPassword.getText().toString();
                    UpdateCallback linkCallback = new UpdateCallback() {
                        @Override
                        public void onSuccess() {
                            // The name field's text becomes the display name. When the field
                            // stayed hidden it is empty.
                            String displayName = email.getText().toString();
                            // creating request to change User display name.
                            UserProfileChangeRequest request = new UserProfileChangeRequest.Builder().setDisplayName(displayName).build();
                            FirebaseAuth.getInstance().getCurrentUser()
                                    .updateProfile(request)
                                    .addOnCompleteListener(ActionBarWithNavigationActivity.this, new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(Task<Void> task) {
                                            if (task.isSuccessful()) {
                                                System.out.println("Display name updated");
                                            }
                                            // Migration is enqueued whether or not the name update
                                            // succeeded.
                                            Intent intent = new Intent(ActionBarWithNavigationActivity.this, MigrateAnonymousUserDataToPrimary.class);
                                            ActionBarWithNavigationActivity activity = ActionBarWithNavigationActivity.this;
                                            String primaryUserId = SubscriptionManager.getCurrentUserId();
                                            boolean migrate = migrateAnonymous;
                                            UpdateCallback migrateCallback = new UpdateCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            syncEdubankPending = true;
                                                            syncQuickListPending = true;
                                                            bringStaplesToFront(ActionBarWithNavigationActivity.this);
                                                            prefsEditor.putBoolean("migrate_in_main", true).apply();
                                                            ActionBarWithNavigationActivity.this.syncUserDataToFirebase();
                                                            AnalyticsTracker.getInstance(ActionBarWithNavigationActivity.this).logEvent("login_behaviour", "Login type", "guest migrate");
                                                        }
                                                    });

                                                }

                                                @Override
                                                public void onFailure(Exception exception) {
                                                    System.out.println("MigrateAnonymousUserDataToPrimary failed");
                                                    // Unlike the sign-in path, a failed migration here
                                                    // still flags both syncs and runs
                                                    // syncUserDataToFirebase.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            syncEdubankPending = true;
                                                            syncQuickListPending = true;
                                                            ActionBarWithNavigationActivity.this.syncUserDataToFirebase();
                                                        }
                                                    });
                                                }
                                            };
                                            UpdateCallback previousCallback = MigrateAnonymousUserDataToPrimary.callback;
                                            BaseWorkService.enqueueWork(activity, MigrateAnonymousUserDataToPrimary.class, 10089, intent);
                                            MigrateAnonymousUserDataToPrimary.callback = migrateCallback;
                                            // oldUserId is null here because linking adds the
                                            // credential to the same user, so the uid does not
                                            // change.
                                            MigrateAnonymousUserDataToPrimary.oldUserId = null;
                                            MigrateAnonymousUserDataToPrimary.newUserId = primaryUserId;
                                            MigrateAnonymousUserDataToPrimary.shouldMigrate = migrate;
                                            MigrateAnonymousUserDataToPrimary.appContext = activity;
                                        }
                                    });
                            // Dismissed as soon as the name update is requested, before it
                            // completes.
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure(Exception exception) {
                            try {
                                // Every link failure shows the same incorrect-password message,
                                // whatever its type.
                                throw exception;
                            } catch (Exception e) {
                                e.printStackTrace();
                                etPassword.setError("Password is incorrect");
                            }


                        }
                    };
                    // Linking attaches the email credential to the user who is currently signed
                    // in, so a signed-in user is required, as getCurrentUser is used directly.
                    AuthCredential credential = EmailAuthProvider.getCredential(emailText, passwordText);
                    FirebaseAuth.getInstance().getCurrentUser().linkWithCredential(credential)
                            .addOnCompleteListener(ActionBarWithNavigationActivity.this, new AccountLinkListener(emailText, linkCallback));
                }
            }
        });
        btnLater.setOnClickListener(new DismissDialogClickListener(dialog));
        // The cast requires dialogContext to be an Activity. Showing is skipped while that
        // activity is finishing, and a BadTokenException is only logged.
        if (!(((Activity) dialogContext).isFinishing())) {
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                //use a log message
                Log.e("WindowManagerBad ", e.toString());
            }
        }
    }


    /**
     * Confirms the sign-out, then signs out through FirebaseUI and resets purchases, settings and
     * local stores. When offline, confirming only shows an alert. When IS_FIREBASE_LOGIN is false,
     * confirming only closes the dialog.
     */
    public final void showSignOutDialog() {
        new AlertDialog.Builder(this)
                .setTitle(labels2.get("lblSureToSignOut"))
                .setMessage(labels2.get("lblMsgSignOut"))
                .setPositiveButton(labels2.get("lblSignOut"), new DialogInterface.OnClickListener() {


                    @Override

                    public void onClick(DialogInterface dialog, int which) {
                        if (SubscriptionManager.isNetworkConnected(ActionBarWithNavigationActivity.this)) {
                            // Reads the stored flag directly rather than the cached
                            // firebaseLoggedIn.
                            if (prefs.getBoolean("IS_FIREBASE_LOGIN", false)) {
                                final String previousUserId = SubscriptionManager.getCurrentUserId();
                                ActionBarWithNavigationActivity activity = ActionBarWithNavigationActivity.this;
                                Task<Void> task = AuthUI.getInstance().signOut(activity);
                                // Runs when the sign-out task finishes, whether it succeeded or
                                // failed. Failures are also printed by SignOutFailureListener.
                                task.addOnCompleteListener(ActionBarWithNavigationActivity.this, new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {
                                        // user is now signed out
                                        setFirebaseLoggedIn(false);

                                        prefsEditor.putString("user_id_for_contribute", "abcd").apply();

                                        // Connectivity is checked again when the task finishes.
                                        // Offline at that point, only the login flag and the
                                        // contribute id are reset, and an alert shows.
                                        if (SubscriptionManager.isNetworkConnected(ActionBarWithNavigationActivity.this)) {
                                            // Signs out of FirebaseAuth directly as well, after
                                            // the FirebaseUI sign-out.
                                            FirebaseAuth.getInstance().signOut();
                                            navHeaderText.setText(labels2.get("lblSignIn"));
                                            navHeaderText.setClickable(true);
                                            navHeaderText.setEnabled(true);

                                            navHeaderImage.setImageDrawable(DrawableUtils.getDrawable(ActionBarWithNavigationActivity.this, R.drawable.user_pic));
                                            navMenu.findItem(R.id.logout).setVisible(false);
                                            GlobalApplication.isAppInForeground = false;
                                            GlobalApplication.isAdsInitialized = false;

                                            prefsEditor.putString("user_id_for_contribute", "abcd").apply();

                                            // Purchase and unlock flags return to their defaults.
                                            // These edits stay queued on prefsEditor until the
                                            // apply near the end of this block.
                                            prefsEditor.putBoolean("to_check_inapp_for_global_package", false);
                                            prefsEditor.putBoolean("to_check_inapp_for_base_language_switch", false);
                                            prefsEditor.putBoolean("isPremium", false);
                                            prefsEditor.putBoolean("to_check_remove_ads_inapp", false);
                                            prefsEditor.putBoolean("isTargetPurchased", false);
                                            prefsEditor.putBoolean("inapp_for_full_target_package", false);
                                            prefsEditor.putBoolean("single_target_lang_purchased", false);
                                            prefsEditor.putBoolean("isBasePurchased", false);
                                            prefsEditor.putBoolean("calling_for_target_language", false);
                                            prefsEditor.putBoolean("calling for base language", false);
                                            prefsEditor.putBoolean("subs_for_global_package", false);
                                            prefsEditor.putInt("subs_for_target_lang_purchased_count", 0);
                                            prefsEditor.putInt("subs_buy_time_target_id", 0);
                                            // The value 1 used below for both is_active and
                                            // wod_active.
                                            Integer integer = 1;
                                            prefsEditor.putBoolean("switch_lingo_alert_at_homePage", true);
                                            prefsEditor.putBoolean("to_check_language_selected", false);
                                            prefsEditor.putInt("no_of_times_video_ad_played", 0);
                                            prefsEditor.putLong("lat_day_video_seen", 0);
                                            prefsEditor.putBoolean("to_check_language_unlock_from_ad", false);
                                            prefsEditor.putInt("vedio_watch_target_language_id", 0);
                                            prefsEditor.putLong("last_date_vedio_watch_target_language_id", 0);
                                            prefsEditor.putBoolean("job_schedule_change_target_lang", false);
                                            prefsEditor.putBoolean("vedio_watch_tril_for_traget_lang_over", false);
                                            prefsEditor.putBoolean("VEDIO_WATCH_TRIAL_OVER_CHECKED_SPLASH", false);
                                            WordQuery.getInstance(ActionBarWithNavigationActivity.this).activateAllCategories();
                                            WordQuery.getInstance(ActionBarWithNavigationActivity.this);
                                            ContentValues categoryValues = new ContentValues();
                                            categoryValues.put("is_active", integer);
                                            try {
                                                // Only rows whose type is 'super category' are
                                                // updated. A failure is printed and the reset
                                                // continues.
                                                WordQuery.database.update("category", categoryValues, " type = 'super category'", null);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            UserDatabase.getInstance(ActionBarWithNavigationActivity.this);
                                            ContentValues wodValues = new ContentValues();
                                            wodValues.put("wod_active", integer);
                                            try {
                                                // A null selection updates every user_category row,
                                                // turning word-of-the-day on for all of them.
                                                UserDatabase.database.update("`user_category`", wodValues, null, null);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            // Word-of-the-day settings return to defaults: all
                                            // categories, 7:00 with the AM label, notifications
                                            // on. The keys with leading spaces are written exactly
                                            // as spelled.
                                            prefsEditor.putBoolean("sp_show_wod_notification", true);
                                            prefsEditor.putBoolean("wod_call_for_first_time", true);
                                            prefsEditor.putBoolean("sp_show_wod_notification", true);
                                            prefsEditor.putString("sp_word_of_the_day_local_group_cat_name", (String) ActionBarHomeActivity.getTranslations().get("lblNotificationButtonAll"));
                                            prefsEditor.putString("wordOfTheDayCategoryName", "");
                                            prefsEditor.putBoolean("WOD_CATEGORY_SETTING_CHNAGE", true);
                                            prefsEditor.putInt("wordOfTheDayCategoryId", 0);
                                            prefsEditor.putBoolean("categoryclicked", true);
                                            prefsEditor.putBoolean("enableNotification", true);
                                            prefsEditor.putBoolean("wod_non_category_selected", false);
                                            prefsEditor.putBoolean("  time_seted", false);
                                            prefsEditor.putString(" default_wod_time", "7");
                                            prefsEditor.putString("wod_set_am_pm", (String) ActionBarHomeActivity.getTranslations().get("lblSettingAM"));
                                            prefsEditor.putString(" default_wod_time", "7");
                                            prefsEditor.putInt("wod_set_time_in_hours", 7);
                                            prefsEditor.putInt("wod_set_time_in_min", 0);
                                            WodNotificationScheduler wodNotificationScheduler = new WodNotificationScheduler(ActionBarWithNavigationActivity.this);
                                            // Reschedules the word-of-the-day notification after
                                            // the settings above are queued.
                                            wodNotificationScheduler.scheduleWordOfTheDay();


                                            prefsEditor.putBoolean("full_package_purchased", false);
                                            prefsEditor.putBoolean("base_convertion_purchased", false);
                                            prefsEditor.putBoolean("ads_words_free_purchased", false);
                                            prefsEditor.putBoolean("ads_free_purchased", false);
                                            prefsEditor.putBoolean("target_full_purchased", false);
                                            prefsEditor.putInt("no_of_ads_view", 0);
                                            prefsEditor.putLong("rewarded_video_watch_time", 0);
                                            prefsEditor.putBoolean("go_for_purchase", true);
                                            prefsEditor.putBoolean("sp_set_game_sound", true);

                                            // Each store is loaded, cleared and saved back, so its
                                            // persisted contents become empty.
                                            TargetLanguageStore targetLanguageStoreInstanse = new TargetLanguageStore(ActionBarWithNavigationActivity.this);
                                            targetLanguageStoreInstanse.loadTargetLanguages(ActionBarWithNavigationActivity.this);
                                            System.out.println("ArrayStore all langs remove ");
                                            targetLanguageStoreInstanse.languageMap.clear();
                                            targetLanguageStoreInstanse.languageList.clear();
                                            targetLanguageStoreInstanse.saveTargetLanguages(ActionBarWithNavigationActivity.this);

                                            HashMap<String, Integer> name;
                                            ArrayList<String> listData;
                                            name = new HashMap<>();
                                            listData = new ArrayList<>();

                                            SharedPreferences sharedPreferences = getSharedPreferences("to_keep_record_of_base_language", MODE_PRIVATE);
                                            if ((HashMap<String, ?>) sharedPreferences.getAll() == null) {
                                                listData = new ArrayList<>();
                                                name = new HashMap<>();
                                            }

                                            System.out.println("ArrayStore all langs remove ");
                                            targetLanguageStoreInstanse.languageMap.clear();
                                            targetLanguageStoreInstanse.languageList.clear();
                                            targetLanguageStoreInstanse.saveTargetLanguages(ActionBarWithNavigationActivity.this);

                                            PurchasedLanguageStore purchasedLanguageStoreInstance = new PurchasedLanguageStore();
                                            purchasedLanguageStoreInstance.loadPurchasedLanguages(ActionBarWithNavigationActivity.this);
                                            System.out.println("ArrayStore all langs remove ");
                                            purchasedLanguageStoreInstance.languageMap.clear();
                                            purchasedLanguageStoreInstance.savePurchasedLanguages(ActionBarWithNavigationActivity.this);

                                            PotpourriLanguageSettingsStore potpourriLanguageSettingsStore = new PotpourriLanguageSettingsStore();
                                            potpourriLanguageSettingsStore.loadPotpourriSettings(ActionBarWithNavigationActivity.this);
                                            System.out.println("ArrayStore all langs remove ");
                                            potpourriLanguageSettingsStore.enabledMap.clear();
                                            potpourriLanguageSettingsStore.languageMap.clear();
                                            potpourriLanguageSettingsStore.languageList.clear();
                                            potpourriLanguageSettingsStore.savePotpourriSettings(ActionBarWithNavigationActivity.this);

                                            PotpourriLanguageStore potpourriLanguageStore = new PotpourriLanguageStore(ActionBarWithNavigationActivity.this);
                                            potpourriLanguageStore.loadPotpourriLanguages(ActionBarWithNavigationActivity.this);
                                            System.out.println("ArrayStore all langs remove ");
                                            potpourriLanguageStore.languageMap.clear();
                                            potpourriLanguageStore.languageList.clear();
                                            potpourriLanguageStore.savePotpourriLanguages(ActionBarWithNavigationActivity.this);

                                            AudioVersionStore audioVersionStore = new AudioVersionStore();
                                            audioVersionStore.loadAudioVersions(ActionBarWithNavigationActivity.this);
                                            System.out.println("ArrayStore all langs remove ");

                                            audioVersionStore.versionMap.clear();
                                            audioVersionStore.keyList.clear();
                                            audioVersionStore.saveAudioVersions(ActionBarWithNavigationActivity.this);

                                            prefsEditor.putBoolean("get_purchased_inapp_billing_client", false);
                                            // This single apply writes every purchase,
                                            // word-of-the-day and flag edit queued on prefsEditor
                                            // above.
                                            prefsEditor.apply();
                                            // DataResetTask runs on its own single background
                                            // thread. shutdown lets it finish but accepts no
                                            // further tasks.
                                            ExecutorService resetExecutor = Executors.newSingleThreadExecutor();
                                            resetExecutor.execute(new DataResetTask(ActionBarWithNavigationActivity.this));
                                            resetExecutor.shutdown();
                                            Handler handler = new Handler();
                                            // LogoutRunnable runs 500 ms later on this thread's
                                            // looper, after the reset work above has been started.
                                            handler.postDelayed(new LogoutRunnable(ActionBarWithNavigationActivity.this), 500);


                                        } else {
                                            SubscriptionManager.showAlertDialog(ActionBarWithNavigationActivity.this, labels2.get("msgInternetErrorAlert"));
                                        }

                                    }
                                });

                                task.addOnFailureListener(ActionBarWithNavigationActivity.this, new SignOutFailureListener());


                            }
                        } else {
                            SubscriptionManager.showAlertDialog(ActionBarWithNavigationActivity.this, labels2.get("msgInternetErrorAlert"));

                        }
                        // Reached on every confirm path, so the dialog closes before the sign-out
                        // task finishes.
                        dialog.dismiss();
                    }

                })
                .setNegativeButton(labels2.get("lblCancelAlert"), new DismissClickListener())

                .show();


    }

    /**
     * Returns the cached flag, loading IS_FIREBASE_LOGIN from the named preferences file only when
     * the cache is null. After that the file is not read again until setFirebaseLoggedIn changes
     * the cache. Every call also points the static prefs at that file.
     */
    public final boolean isFirebaseLoggedIn() {
        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
        if (firebaseLoggedIn == null) {
            firebaseLoggedIn = prefs.getBoolean("IS_FIREBASE_LOGIN", false);
        }
        return firebaseLoggedIn;
    }

    /**
     * Updates the static cache and the stored IS_FIREBASE_LOGIN together. It also replaces the
     * static prefs and prefsEditor, so edits still queued on the previous editor are not part of
     * this apply.
     */
    public final void setFirebaseLoggedIn(final boolean firebaseLoggedIn2) {
        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        firebaseLoggedIn = firebaseLoggedIn2;
        prefsEditor.putBoolean("IS_FIREBASE_LOGIN", firebaseLoggedIn2).apply();
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
