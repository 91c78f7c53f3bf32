/*
 * Robolectric tests that cover the app's start-up and account flows. Start-up covers launch and
 * data preparation, updates over an older install, the end of a video trial, the first-run
 * pickers, exit and process death. The account tests cover email sign-in, guest and skip, linking
 * a guest to email, and signing out. Each test drives real screens through `AppDriver` and follows
 * the intents each screen starts. Account work that the app hands to the system is run by the test
 * itself: queued JobIntentService work through `RecordingJobScheduler` (installed as a shadow by
 * `@Config`), and the migration service directly. Stored state is checked in the preferences file,
 * the content database, Firebase Auth and Firestore.
 */
package com.ma.ldlang.europe2;

import static com.ma.ldlang.europe2.AppDriver.app;
import static com.ma.ldlang.europe2.AppDriver.dialog;
import static com.ma.ldlang.europe2.AppDriver.follow;
import static com.ma.ldlang.europe2.AppDriver.id;
import static com.ma.ldlang.europe2.AppDriver.next;
import static com.ma.ldlang.europe2.AppDriver.pump;
import static com.ma.ldlang.europe2.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.JobIntentService;
import app.db.UserDatabase;
import app.db.WordQuery;
import app.subscription.SubscriptionManager;
import com.firebase.ui.auth.KickoffActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;
import com.seltavik.ld.lang.activity.HomeLoginActivity;
import com.seltavik.ld.lang.activity.HomePhoneActivity;
import com.seltavik.ld.lang.activity.SplashActivity;
import com.seltavik.ld.lang.activity.TargetSelectionDialog;
import com.seltavik.ld.lang.activity.WordsActivity;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.seltavik.ld.lang.service.MigrateAnonymousUserDataToPrimary;
import com.seltavik.ld.lang.utils.WatchVideoRewardJobService;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start-up (launch, data, update, trial end, first-run pickers, exit, process death) and the account jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = RecordingJobScheduler.class)
public class StartupAndAccountTest {

    /**
     * JUnit runs this before every test method, so each test begins from whatever
     * `AppDriver.newTest` sets up.
     */
    @Before
    public void newTest() {
        AppDriver.newTest();
    }

    // J1
    @Test
    public void processStartAppliesTheStoredDarkTheme() {
        // `commit` writes synchronously, so the application's `onCreate` below reads both values.
        // Turning off the system-default flag lets the stored dark choice apply.
        prefs().edit().putBoolean("is_theme_system_default", false).putBoolean("is_dark_mode_enabled", true).commit();
        ((Application) app()).onCreate(); // the process starts with the dark theme chosen earlier
        // The default night mode must now be forced to dark.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        Activity login = follow(AppDriver.launch(), 30000);
        // In the dark theme the login screen shows its background view at 0.3 alpha; the delta
        // allows for float rounding.
        assertEquals(0.3f, login.findViewById(id("view_main_bg")).getAlpha(), 0.001f);
    }

    // J2, J5
    @Test
    public void launchPreparesDataThenOpensLoginWithoutConsentOutsideEea() {
        Activity splash = AppDriver.launch();
        // The splash shows its progress bar while data is prepared, then must start the login
        // screen within 30000 ms.
        assertEquals(View.VISIBLE, splash.findViewById(id("progress_bar")).getVisibility());
        Intent next = next(splash, 30000);
        assertEquals(HomeLoginActivity.class.getName(), next.getComponent().getClassName());
        // Both files must exist by then: the content database under the files directory and
        // `terms.html` under the external files directory.
        assertTrue(new File(app().getFilesDir(), "pkg_iLP_ldprodlangpkg/pkg_iLP_ldprodlangpkg.db").exists());
        assertTrue(new File(app().getExternalFilesDir(null), "terms.html").exists());
        assertNull("consent asked outside the EEA", dialog());
        // `getBoolean` falls back to false, so this only proves the app never stored the flag as
        // true.
        assertFalse(prefs().getBoolean("IS_CONSENT_ASKED", false));
    }

    // J2: no storage
    @Test
    public void launchWithoutStorageShowsTheInstallationMessage() {
        // Storage is unmounted after the device has started and before the splash is created.
        AppDriver.deviceStart();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Activity splash = AppDriver.start(launchIntent());
        // Without storage the splash shows the installation message, finishes itself and starts no
        // further screen.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(app().getString(R.string.msg_installation)));
        assertTrue(splash.isFinishing());
        assertNull(next(splash, 1000));
    }

    // J3
    @Test
    public void updateKeepsLanguagesAndInactiveCategories() {
        AppDriver.home(3, 3);
        // the old version's database: its key_type table held the user's languages (German, Spanish), Food was off
        SQLiteDatabase content = contentDb();
        // SQLite evaluates `key_type_id = 3` to 1 for that row and 0 for every other row, so a
        // single update leaves exactly one default row (3) and one `fm_active` row (4).
        content.execSQL("update key_type set is_default = (key_type_id = 3), fm_active = (key_type_id = 4)");
        content.execSQL("update category set is_active = 0 where english = 'Food'");
        content.close();
        // Two follows take the splash to the next screen and that screen on to the home.
        Activity home = follow(follow(updateAndLaunch(), 30000), 10000);
        String texts = texts(home.getWindow().getDecorView());
        // German category names must show ("Tiere" for Animals) and "Essen" (Food) must be absent,
        // because Food was inactive.
        assertTrue(texts, texts.contains("Tiere"));
        assertFalse(texts, texts.contains("Essen"));
        // The stored names come from the old database's rows, in lower case.
        assertEquals("german", prefs().getString("base_language_name", ""));
        assertEquals("spanish", prefs().getString("target_language_name", ""));
    }

    // J4
    @Test
    public void updateFromPlainEnglishAsksWhichEnglish() {
        AppDriver.home();
        SQLiteDatabase content = contentDb();
        // the old version's native language was plain English
        content.execSQL("update key_type set is_default = (key_type_id = 1), fm_active = (key_type_id = 2)");
        content.close();
        Activity splash = updateAndLaunch();
        // Gives the splash time to raise the choice between the two Englishes.
        pump(3000);
        Dialog choice = dialog();
        String texts = texts(choice.getWindow().getDecorView());
        assertTrue(texts, texts.contains("American English") && texts.contains("British English"));
        // Ticking `checkbox2` and continuing must store British English as the base.
        choice.findViewById(id("checkbox2")).performClick();
        choice.findViewById(id("continue_btn")).performClick();
        assertTrue(follow(follow(splash, 10000), 10000) instanceof HomePhoneActivity);
        assertEquals("british english", prefs().getString("base_language_name", ""));
        // the old version's target was plain English: with no box ticked the choice replaces the target only
        content = contentDb();
        // Row 6 becomes default and row 1 (plain English) the target, set up as another old
        // install.
        content.execSQL("update key_type set is_default = (key_type_id = 6), fm_active = (key_type_id = 1)");
        content.close();
        splash = updateAndLaunch();
        pump(3000);
        // Continuing with no box ticked.
        dialog().findViewById(id("continue_btn")).performClick();
        assertTrue(follow(follow(splash, 10000), 10000) instanceof HomePhoneActivity);
        assertEquals("british english", prefs().getString("base_language_name", ""));
        // Lower-cased before comparing, so only the name and not its case is checked.
        assertEquals("american english", prefs().getString("target_language_name", "").toLowerCase());
    }

    // J6
    @Test
    public void launchAfterTheVideoTrialEndsRevertsTheTarget() {
        AppDriver.home();
        // The target before the trial, which must come back when the trial ends.
        int learnt = prefs().getInt("target_language_id", 0);
        // a 48 h video trial of German (J71) is running
        WordQuery.setTargetLanguage(3, app());
        prefs().edit().putInt("target_language_id", 3).putInt("vedio_watch_target_language_id", 3).putBoolean("job_schedule_change_target_lang", true).commit();
        // The trial job is started directly, as the system would at its time; the test does not
        // use the job's parameters.
        Robolectric.setupService(WatchVideoRewardJobService.class).onStartJob(null);
        pump(500);
        AppDriver.newProcess();
        Activity splash = AppDriver.launch();
        // The next launch in a new process must say the trial is over.
        assertEquals("Your free trial is over.", ShadowToast.getTextOfLatestToast());
        follow(follow(splash, 30000), 10000);
        // After the launch the stored target id is the one from before the trial.
        assertEquals(learnt, prefs().getInt("target_language_id", 0));
    }

    // J7
    @Test
    public void loginScreenOffersEmailAccountGuestAndSkip() {
        Activity login = follow(AppDriver.launch(), 30000);
        String texts = texts(login.getWindow().getDecorView());
        // Each of the four choices must appear somewhere on the login screen.
        for (String choice : new String[] {"Log in now", "Create an account", "Continue as guest", "Skip"}) {
            assertTrue(texts, texts.contains(choice));
        }
    }

    // J8, J9 (the first run FirstRunTest drove, with other picks)
    @Test
    public void firstRunPickersSetNativeAndTargetLanguages() {
        Activity home = AppDriver.home(2, 2);
        String texts = texts(home.getWindow().getDecorView());
        // French category names must show on the home ("Animaux", "Nourriture"), and the stored
        // target must be German.
        assertTrue(texts, texts.contains("Animaux") && texts.contains("Nourriture"));
        assertEquals("german", prefs().getString("target_language_name", ""));
    }

    // J79
    @Test
    public void exitFromHomeClosesTheApp() {
        AppDriver.deviceStart();
        // Built with a controller so the same splash can be brought back to the front later.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launchIntent()).setup();
        Activity login = follow(splash.get(), 30000);
        login.findViewById(id("login_guest_ll")).performClick();
        Activity home = follow(login, 10000);
        // The home is drained before back is pressed; then the exit screen it starts is taken.
        AppDriver.drain(home);
        home.onBackPressed();
        Intent exitIntent = next(home, 2000);
        Activity exit = AppDriver.start(exitIntent);
        assertTrue(texts(exit.getWindow().getDecorView()).contains("Do you want to exit?"));
        exit.findViewById(id("exitYes")).performClick();
        assertTrue(exit.isFinishing());
        // The exit screen's result is handed to the home, which must then finish.
        shadowOf(home).receiveResult(exitIntent, shadowOf(exit).getResultCode(), shadowOf(exit).getResultIntent());
        assertTrue(home.isFinishing());
        // Brings the first splash back to the front; on resume it must finish too, so nothing of
        // the app remains.
        splash.pause().stop().restart().start().resume();
        assertTrue(splash.get().isFinishing());
    }

    // J80
    @Test
    public void emailSignInOpensTheSignInScreenAndComesBackWhenCancelled() {
        HomeLoginActivity login = (HomeLoginActivity) follow(AppDriver.launch(), 30000);
        login.findViewById(id("login_email_ll")).performClick();
        Intent signIn = next(login, 2000);
        // The email choice must open the sign-in screen with the password provider only and a
        // terms-of-service address.
        assertEquals(KickoffActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals("[password]", String.valueOf(signIn.getStringArrayListExtra("providers")));
        assertEquals("http://www.app-publisher.example/terms.php", signIn.getStringExtra("tos_url"));
        Activity kickoff = AppDriver.start(signIn);
        // Backing out of the sign-in screen returns its cancel result to login.
        kickoff.onBackPressed();
        shadowOf(login).receiveResult(signIn, shadowOf(kickoff).getResultCode(), shadowOf(kickoff).getResultIntent());
        pump(300);
        assertFalse(login.isFinishing());
        // Login stays open and starts nothing more.
        assertNull(next(login, 500));
    }

    // J80: a new account from the welcome screen, home as that user; after signing out, the same email signs in again
    @Test
    public void createAccountThenSignOutAndLogInAgainWithEmail() {
        HomeLoginActivity login = (HomeLoginActivity) follow(AppDriver.launch(), 30000);
        Activity kickoff = signInScreen(login, "create_account_ll");
        submit(kickoff, "cleo@mail.example", "secret3");
        Activity home = signedIn(login, kickoff);
        assertTrue(home instanceof HomePhoneActivity);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Reads the stored profile document straight from Firestore; the pump lets the read finish
        // before `getResult`.
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.DocumentSnapshot> profile = com.google.firebase.firestore.FirebaseFirestore.getInstance()
                .collection("user_detail").document(uid).collection("profile").document("login_info").get();
        pump(100);
        assertEquals("cleo@mail.example", profile.getResult().getData().get("user_email"));
        // The anonymous flag is stored as a number, which comes back as a Long, so `0L` is
        // compared.
        assertEquals(0L, profile.getResult().getData().get("is_anonymous"));
        ((NavigationView) home.findViewById(id("nav_view"))).getMenu().performIdentifierAction(id("logout"), 0);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The logout is confirmed with the dialog's positive button, and afterwards no user may be
        // signed in.
        pump(200);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // After logout the home leads to the splash (allowed 5000 ms), which leads to login
        // (allowed 30000 ms).
        login = (HomeLoginActivity) follow(follow(home, 5000), 30000);
        kickoff = signInScreen(login, "login_email_ll");
        // A wrong password keeps the sign-in screen open and sets an error on its second field,
        // the password.
        submit(kickoff, "cleo@mail.example", "wrong12");
        assertFalse(kickoff.isFinishing());
        assertNotNull(find(kickoff.getWindow().getDecorView(), 1).getError());
        submit(kickoff, "cleo@mail.example", "secret3");
        assertTrue(signedIn(login, kickoff) instanceof HomePhoneActivity);
        // Signing in again gives the same uid, so it reached the account created above.
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    /** Presses a sign-in choice of the welcome screen and opens the sign-in screen it asks for. */
    private static Activity signInScreen(Activity login, String choice) {
        login.findViewById(id(choice)).performClick();
        // Starts the sign-in screen from the intent that the login choice recorded.
        return AppDriver.start(next(login, 2000));
    }

    /** Fills the sign-in screen's email and password fields and presses its button. */
    private static void submit(Activity kickoff, String email, String password) {
        View decor = kickoff.getWindow().getDecorView();
        // Field 0 takes the email and field 1 the password; the first Button on the screen submits
        // them.
        find(decor, 0).setText(email);
        find(decor, 1).setText(password);
        AppDriver.find(decor, android.widget.Button.class).performClick();
        pump(300);
    }

    /** The n-th text field of a screen. */
    private static EditText find(View decor, int n) {
        // Finds the first EditText, then takes its parent's n-th child, so the fields must be
        // siblings in one group.
        return (EditText) ((android.view.ViewGroup) AppDriver.find(decor, EditText.class).getParent()).getChildAt(n);
    }

    /** The sign-in screen's result goes back to the welcome screen; the sign-in syncs run, as the system runs them; home. */
    private static Activity signedIn(Activity login, Activity kickoff) {
        // The sign-in screen must have finished with RESULT_OK. Its own intent and result are
        // handed to login as the reply to that start.
        assertEquals(Activity.RESULT_OK, shadowOf(kickoff).getResultCode());
        shadowOf(login).receiveResult(kickoff.getIntent(), Activity.RESULT_OK, shadowOf(kickoff).getResultIntent());
        pump(300);
        // `RecordingJobScheduler.run` asserts that each sync service was queued, then runs its
        // last queued work.
        RecordingJobScheduler.run(com.seltavik.ld.lang.service.SyncEdubankWithFirebaseService.class);
        RecordingJobScheduler.run(com.seltavik.ld.lang.service.SyncQuickListWithFirebaseService.class);
        return follow(login, 5000);
    }

    // J80 (the app's own sign-in dialog), J81 (guest from it)
    @Test
    public void drawerHeaderOffersSignInWhenLoggedOut() {
        Activity login = follow(AppDriver.launch(), 30000);
        // Keeps the current network so it can be restored after the guest step.
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null); // offline, "Continue as guest" opens home without an account
        login.findViewById(id("login_guest_ll")).performClick();
        Activity home = follow(login, 10000);
        // Back online before the header is used, so the sign-in dialog runs connected.
        shadowOf(cm).setActiveNetworkInfo(online);
        TextView header = header(home);
        // Logged out, the header offers "Sign in". After the guest choice in its dialog the header
        // reads "Guest".
        assertEquals("Sign in", header.getText().toString());
        header.performClick();
        Dialog signIn = dialog();
        String texts = texts(signIn.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Sign in with email") && texts.contains("Sign in as guest"));
        signIn.findViewById(id("rl_login_guest")).performClick();
        pump(500);
        assertEquals("Guest", header.getText().toString());
    }

    // J81
    @Test
    public void skipEntersHomeAsGuest() {
        Activity login = follow(AppDriver.launch(), 30000);
        login.findViewById(id("login_skip_ll")).performClick();
        Activity home = follow(login, 10000);
        assertTrue(home instanceof HomePhoneActivity);
        pump(500);
        // A second started intent on login would mean the home was started twice.
        assertNull("home opened twice", shadowOf(login).getNextStartedActivity());
        // Skip still signs in, as an anonymous Firebase user.
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
    }

    // J82: a new email
    @Test
    public void guestLinksANewEmailAccountFromTheDrawerHeader() {
        Activity home = AppDriver.home();
        TextView header = header(home);
        header.performClick();
        Dialog link = dialog();
        enter(link, "edit_email", "ann@mail.example");
        // For an email with no account, the name field appears.
        assertEquals(View.VISIBLE, link.findViewById(id("edit_name")).getVisibility());
        enter(link, "edit_name", "Ann");
        enter(link, "edit_password", "abc");
        // A 3-character password is refused with this error; the dialog closes only after the
        // 7-character one.
        assertEquals("Password not strong enough, use at least 6 character.", String.valueOf(((EditText) link.findViewById(id("edit_password"))).getError()));
        enter(link, "edit_password", "secret1");
        assertFalse(link.isShowing());
        runMigration(home);
        // After the migration runs, the header shows the name entered in the dialog.
        assertEquals("Ann", header.getText().toString());
    }

    // J82: an account made on another device
    @Test
    public void guestSignsInToAnExistingEmailAccount() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Before the app starts, an account is made: an anonymous user is linked to this email and
        // password, given a display name, then signed out.
        auth.signInAnonymously();
        pump(100);
        auth.getCurrentUser().linkWithCredential(EmailAuthProvider.getCredential("bob@mail.example", "secret2"));
        auth.getCurrentUser().updateProfile(new UserProfileChangeRequest.Builder().setDisplayName("Bob").build());
        pump(100);
        auth.signOut();
        Activity home = AppDriver.home();
        TextView header = header(home);
        header.performClick();
        Dialog link = dialog();
        enter(link, "edit_email", "bob@mail.example");
        // An existing email hides the name field.
        assertEquals(View.GONE, link.findViewById(id("edit_name")).getVisibility());
        enter(link, "edit_password", "wrong12");
        // A wrong password shows this error; the right one closes the dialog.
        assertEquals("Password is incorrect", String.valueOf(((EditText) link.findViewById(id("edit_password"))).getError()));
        enter(link, "edit_password", "secret2");
        assertFalse(link.isShowing());
        runMigration(home);
        assertEquals("Bob", header.getText().toString());
    }

    // J83
    @Test
    public void guestSignsOutAndTheAppRestartsAtLogin() {
        Activity home = AppDriver.home();
        ((NavigationView) home.findViewById(id("nav_view"))).getMenu().performIdentifierAction(id("logout"), 0);
        AlertDialog choice = (AlertDialog) dialog();
        // The first dialog is answered with its negative button and the second with its positive
        // button.
        choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        pump(200);
        AlertDialog confirm = (AlertDialog) dialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(200);
        Activity splash = follow(home, 5000);
        assertTrue(splash instanceof SplashActivity);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // `getBoolean` falls back to true here, so the flag must have been stored as false.
        assertFalse(prefs().getBoolean("IS_FIREBASE_LOGIN", true));
        Activity login = follow(splash, 30000);
        // Login shows the guest choice again.
        assertTrue(texts(login.getWindow().getDecorView()).contains("Continue as guest"));
    }

    // J84
    @Test
    public void beProAsGuestAsksToSignIn() {
        Activity home = AppDriver.home();
        ((NavigationView) home.findViewById(id("nav_view"))).getMenu().performIdentifierAction(id("bepro"), 0);
        Dialog prompt = dialog();
        String texts = texts(prompt.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Sign in to keep your favourites and progress on all your devices."));
        // As a guest, Be a Pro starts no screen, only this prompt.
        assertNull(next(home, 300));
        prompt.findViewById(id("txt_main_login_btn")).performClick();
        // The prompt's login button opens the dialog with the email field.
        assertTrue(dialog().findViewById(id("edit_email")).isShown());
    }

    // J100
    @Test
    public void screenRecreatedAfterProcessDeathGoesBackThroughSplash() {
        // a new process: splashGuard is 0; the system goes no further than onCreate with an activity that finishes there
        for (Class<? extends Activity> screen : java.util.Arrays.asList(HomePhoneActivity.class, WordsActivity.class)) {
            // Only `create` is called. The screen must be finishing, and the intent it recorded
            // must lead to the splash.
            Activity recreated = Robolectric.buildActivity(screen, new Intent(app(), screen)).create().get();
            assertTrue(recreated.isFinishing());
            Intent next = next(recreated, 1000);
            assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /** Types into a field of the link dialog and presses its button. */
    private static void enter(Dialog dialog, String field, String text) {
        ((EditText) dialog.findViewById(id(field))).setText(text);
        // Every step of the dialog goes through the same OK button.
        dialog.findViewById(id("btn_ok")).performClick();
        pump(300);
    }

    private static TextView header(Activity activity) {
        // The text view in the navigation view's first header.
        return ((NavigationView) activity.findViewById(id("nav_view"))).getHeaderView(0).findViewById(id("nav_header_textView"));
    }

    /** Runs the account-data move the link queued (job 10089), as the system would. */
    private static void runMigration(Activity top) {
        JobScheduler jobs = (JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The link must have left job 10089 pending.
        assertNotNull("migration not queued", jobs.getPendingJob(10089));
        // the device's task list, which the app reads when the move is done
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        // A task whose top activity is `top` becomes the device's only app task.
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.topActivity = top.getComponentName();
        shadowOf(task).setTaskInfo(info);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(Collections.singletonList(task));
        // The service's `onHandleWork` is called directly with an empty intent, and the pump lets
        // its results reach the screens.
        Robolectric.buildService(MigrateAnonymousUserDataToPrimary.class).create().get().onHandleWork(new Intent());
        pump(1000);
    }

    /** The app was updated over the installed version: its data stays, its version code is newer. */
    private Activity updateAndLaunch() {
        // Lowers the stored version code by one, so the launch sees the installed code as newer.
        // For example, a stored 7 becomes 6; an absent value becomes -1.
        prefs().edit().putInt("appVersion", prefs().getInt("appVersion", 0) - 1).commit();
        AppDriver.newProcess();
        return AppDriver.launch();
    }

    private static SQLiteDatabase contentDb() {
        // Opens the content database read-write outside the app; callers close it before launching
        // again.
        return SQLiteDatabase.openDatabase(new File(app().getFilesDir(), "pkg_iLP_ldprodlangpkg/pkg_iLP_ldprodlangpkg.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    private static Intent launchIntent() {
        // The same launcher intent the system uses to start the app.
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    private static SharedPreferences prefs() {
        // The same preferences file as in the settings tests.
        return app().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
    }
}
