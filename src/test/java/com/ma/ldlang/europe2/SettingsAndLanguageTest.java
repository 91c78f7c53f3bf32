/*
 * Robolectric tests that reach the settings and language-switch screens through the home screen's
 * drawer as a guest and check what those screens show, store and start. The `settings` and
 * `switchLingo` helpers both go through `drawerIntent`, which presses a drawer item and then
 * starts the intent it recorded. Selection screens are edited with `row` and `save`, and the
 * language picker is searched with `cell`. Results are checked in three places: the screens'
 * views, the preferences file named by `PREFS`, and the app's database and WorkManager.
 */
package com.ma.ldlang.europe2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;
import com.seltavik.ld.lang.activity.HelpActivity;
import com.seltavik.ld.lang.activity.NewUpgradeSwitchLingoActivity;
import com.seltavik.ld.lang.activity.SettingSelectionActivity;
import com.seltavik.ld.lang.activity.SplashActivity;
import com.seltavik.ld.lang.activity.SwitchLingo;
import com.seltavik.ld.lang.application.GlobalApplication;
import app.db.WordQuery;
import java.io.File;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings (J60-J69) and switching languages (J70), driven from the home screen as a guest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsAndLanguageTest {
    /**
     * The preferences file that `prefs()` opens to check which languages stayed stored.
     */
    private static final String PREFS = "com.seltavik.ld.lang.portuguese.myPref";

    /**
     * JUnit runs this before every test method, so each test begins from whatever
     * `AppDriver.newTest` sets up.
     */
    @Before
    public void newTest() {
        AppDriver.newTest();
    }

    @Test
    public void settingsShowsItsRows() {
        Activity settings = settings(AppDriver.home());
        String texts = AppDriver.texts(settings.getWindow().getDecorView());
        // `AppDriver.texts` joins the screen's texts with "\n" (see the exact string checked in
        // the theme test). Matching `row + "\n"` therefore needs a text to end with the label, not
        // just contain it somewhere.
        for (String row : new String[] {"Notification", "Switch language", "Category", "Game sound", "Download images",
                "Word of the day", "All", "7 AM", "Be a Pro!", "Disclaimer", "Terms & conditions", "Privacy policy"}) {
            assertTrue(row + " missing in\n" + texts, texts.contains(row + "\n"));
        }
        // not in the EEA (the consent SDK's answer): no consent row
        assertEquals(View.GONE, settings.findViewById(AppDriver.id("tv_EEA_Consent")).getVisibility());
        // The base-language row must lead to the `SwitchLingo` screen; only the started intent's
        // class is compared, not a started screen.
        settings.findViewById(AppDriver.id("tv_base_language")).performClick();
        assertEquals(SwitchLingo.class.getName(), AppDriver.next(settings, 1000).getComponent().getClassName());
    }

    @Test
    public void themeChosenInTheDrawerAppliesToTheScreensOpenedAfter() {
        Activity home = AppDriver.home();
        ((ActionBarWithNavigationActivity) home).navigationView.getMenu().performIdentifierAction(AppDriver.id("theme"), 0);
        // Gives the menu action time to show the theme sheet before `AppDriver.dialog()` looks for
        // it.
        AppDriver.pump(500);
        Dialog sheet = AppDriver.dialog();
        // The sheet must hold exactly these four texts in this order, with nothing before or after
        // them.
        assertEquals("Choose theme\nLight\nDark\nSystem default\n", AppDriver.texts(sheet.getWindow().getDecorView()));
        sheet.findViewById(AppDriver.id("theme_dark")).performClick();
        AppDriver.pump(500);
        // A settings screen opened after the dark choice must offer the dark disclaimer page;
        // `helpFile` reads only the file name the intent carries.
        assertEquals("disclaimer_dark.html", helpFile(settings(home)));
        // the home was recreated in the new theme, and its sheet with it
        themeSheet().findViewById(AppDriver.id("theme_light")).performClick();
        AppDriver.pump(500);
        assertEquals("disclaimer.html", helpFile(settings(home)));
    }

    @Test
    public void gameSoundSwitchTurnsSoundOffAndIsRemembered() {
        Activity home = AppDriver.home();
        Activity settings = settings(home);
        CompoundButton sound = settings.findViewById(AppDriver.id("switch_btn_sound"));
        // Game sound starts switched on in a fresh test.
        assertTrue(sound.isChecked());
        sound.performClick();
        ImageView icon = settings.findViewById(AppDriver.id("img_game_sound"));
        // The icon must have been made from the `ic_audio_disable` drawable; its resource id is
        // looked up by name and compared with the id Robolectric records for the drawable.
        assertEquals(AppDriver.app().getResources().getIdentifier("ic_audio_disable", "drawable", AppDriver.app().getPackageName()),
                shadowOf(icon.getDrawable()).getCreatedFromResId());
        // A new settings screen reads the stored value, so this proves the switch was saved and
        // not only redrawn.
        assertFalse(((CompoundButton) settings(home).findViewById(AppDriver.id("switch_btn_sound"))).isChecked());
    }

    @Test
    public void wordOfTheDaySwitchHidesItsRowAndCancelsTheNotification() throws Exception {
        Activity settings = settings(AppDriver.home());
        View row = settings.findViewById(AppDriver.id("llselected_category_time"));
        assertEquals(View.VISIBLE, row.getVisibility());
        // `wodScheduled` counts only ENQUEUED work tagged `notification_wod`. The expected
        // sequence 1, 0, 1 shows that switching back on schedules exactly one notification again,
        // not a second one.
        assertEquals(1, wodScheduled());
        settings.findViewById(AppDriver.id("switch_btn_notification")).performClick();
        assertEquals(View.GONE, row.getVisibility());
        assertEquals(0, wodScheduled());
        settings.findViewById(AppDriver.id("switch_btn_notification")).performClick();
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(1, wodScheduled());
    }

    @Test
    public void wordOfTheDayTimeIsShownAndKept() throws Exception {
        Activity home = AppDriver.home();
        Activity settings = settings(home);
        settings.findViewById(AppDriver.id("selected_time")).performClick();
        TimePickerDialog picker = (TimePickerDialog) AppDriver.dialog();
        // Hour 20 and minute 30 on a 12-hour label read "08:30 PM", which the next assertion
        // expects.
        picker.updateTime(20, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.pump(300);
        assertEquals("08:30 PM", ((TextView) settings.findViewById(AppDriver.id("selected_time"))).getText().toString());
        // After the time changes, exactly one notification is still enqueued, so the new time
        // takes the old one's place instead of being added beside it.
        assertEquals(1, wodScheduled());
        // A new settings screen shows the same time, so it was stored and not just drawn into this
        // screen's label.
        assertEquals("08:30 PM", ((TextView) settings(home).findViewById(AppDriver.id("selected_time"))).getText().toString());
    }

    @Test
    public void wordOfTheDayCategoriesAreSavedAndLabelled() {
        Activity settings = settings(AppDriver.home());
        settings.findViewById(AppDriver.id("selected_category")).performClick();
        Activity selection = AppDriver.follow(settings, 2000);
        assertTrue(AppDriver.texts(selection.getWindow().getDecorView()).contains("Animals\nFood\nNumbers\nBody\n"));
        // `save` unticks Food, saves, confirms the message and expects the selection screen to
        // finish.
        save(selection, "Food");
        // Settings started the selection for a result, and Robolectric does not hand that result
        // back by itself, so `deliverResult` does it.
        deliverResult(settings, selection);
        // With one category switched off, the row's label reads "Personalized".
        assertEquals("Personalized", ((TextView) settings.findViewById(AppDriver.id("selected_category"))).getText().toString());
        settings.findViewById(AppDriver.id("selected_category")).performClick();
        Activity again = AppDriver.follow(settings, 2000);
        // Reopening the selection shows what was saved: Food unticked and Body still ticked.
        assertFalse(checked(again, "Food"));
        assertTrue(checked(again, "Body"));
    }

    @Test
    public void categoriesSwitchedOffLeaveTheHomeList() {
        Activity home = AppDriver.home();
        Activity settings = settings(home);
        settings.findViewById(AppDriver.id("tv_category_settings")).performClick();
        Activity selection = AppDriver.follow(settings, 2000);
        save(selection, "Food");
        // The old home opens its category list again through the drawer, and that list must now
        // leave out the inactive category.
        Activity home2 = AppDriver.start(drawerIntent(home, "category"));
        String texts = AppDriver.texts(home2.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Animals") && texts.contains("Numbers"));
        assertFalse(texts, texts.contains("Food"));
    }

    @Test
    public void languageSettingsRowIsHiddenButItsScreenStoresTheActiveLanguages() {
        Activity home = AppDriver.home();
        Activity settings = settings(home);
        // The row stays hidden, yet a direct click on its text view still opens the language
        // selection.
        assertEquals(View.GONE, settings.findViewById(AppDriver.id("ll_language_settings")).getVisibility());
        settings.findViewById(AppDriver.id("tv_language_settings")).performClick();
        Activity selection = AppDriver.follow(settings, 2000);
        assertTrue(checked(selection, "German"));
        save(selection, "German");
        // Reads the language row straight from the app's database. Unticking German must have
        // stored `is_active` as 0 for it.
        try (Cursor c = WordQuery.database.rawQuery("select is_active from key_type where key_type_name = ?", new String[] {"German"})) {
            assertTrue(c.moveToFirst());
            assertEquals(0, c.getInt(0));
        }
    }

    @Test
    public void legalPagesOpenInTheAppOrTheBrowser() {
        Activity settings = settings(AppDriver.home());
        settings.findViewById(AppDriver.id("tv_disclaimer")).performClick();
        Activity help = AppDriver.follow(settings, 2000);
        assertTrue(help instanceof HelpActivity);
        String url = shadowOf(AppDriver.find(help.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file://") && url.endsWith("/disclaimer.html"));
        assertTrue("the disclaimer was not copied", new File(url.substring("file://".length())).isFile());
        settings.findViewById(AppDriver.id("tv_terms")).performClick();
        // Terms and privacy are not opened in the app: the next intent carries a web address as
        // its data.
        assertEquals("http://www.studio.example/terms.php", AppDriver.next(settings, 1000).getDataString());
        settings.findViewById(AppDriver.id("tv_privacy")).performClick();
        assertEquals("http://www.company.example/privacy.php", AppDriver.next(settings, 1000).getDataString());
    }

    @Test
    public void legalWebPagesOfflineShowTheInternetMessage() {
        Activity settings = settings(AppDriver.home());
        ConnectivityManager cm = (ConnectivityManager) AppDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device looks offline to the app.
        shadowOf(cm).setActiveNetworkInfo(null);
        settings.findViewById(AppDriver.id("tv_terms")).performClick();
        // Offline, no intent is started; the only result is the toast checked next.
        assertNull(AppDriver.next(settings, 500));
        assertEquals("No internet connection. Please check your connection and try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchingToAnUnownedTargetIsLockedAndLeadsToTheUpgradeOffer() {
        Activity lingo = switchLingo(AppDriver.home());
        lingo.findViewById(AppDriver.id("target_button")).performClick();
        AppDriver.pump(300);
        // The icon is invisible on British English, while German, which is not owned, shows it.
        assertEquals(View.INVISIBLE, cell("British English").findViewById(AppDriver.id("img_watch_vedio")).getVisibility());
        View german = cell("German");
        assertEquals(View.VISIBLE, german.findViewById(AppDriver.id("img_watch_vedio")).getVisibility());
        // Tapping the locked language must start the upgrade screen and finish the switch screen.
        german.performClick();
        AppDriver.pump(300);
        Intent next = AppDriver.next(lingo, 2000);
        assertEquals(NewUpgradeSwitchLingoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(lingo.isFinishing());
        // J71: "Watch now" with no rewarded ad held (no fill) says so and grants no trial
        Activity upgrade = AppDriver.start(next);
        upgrade.findViewById(AppDriver.id("btn_watch_vedio")).performClick();
        AppDriver.pump(2000);
        assertEquals("The video could not be loaded. Please try again later.", ShadowToast.getTextOfLatestToast());
        // `getInt` falls back to 0 here, so 0 means no trial language was stored.
        assertEquals(0, prefs().getInt("vedio_watch_target_language_id", 0));
    }

    @Test
    public void switchingBaseUnpaidNeedsARewardedVideoAndKeepsTheBase() {
        Activity lingo = switchLingo(AppDriver.home());
        // Choosing French as the base without paying opens the unlock dialog, and accepting it
        // asks for a video.
        pick(lingo, "base_button", "French");
        AlertDialog unlock = (AlertDialog) AppDriver.dialog();
        assertTrue(AppDriver.texts(unlock.getWindow().getDecorView()).contains("Unlock all native languages"));
        unlock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.pump(2000);
        // no video can be had (no fill): the base stays
        lingo.findViewById(AppDriver.id("submit_button")).performClick();
        AppDriver.pump(300);
        // With no video watched, submitting starts nothing and the stored base stays as it was.
        assertNull(AppDriver.next(lingo, 500));
        assertEquals("american english", prefs().getString("base_language_name", ""));
    }

    @Test
    public void freeSwitchCommitsAndRestartsAtSplash() {
        Activity lingo = switchLingo(AppDriver.home());
        // the user's own native language is always free
        pick(lingo, "base_button", "American English");
        // Lets the picker close and the choice settle before submit is pressed.
        AppDriver.pump(1000);
        lingo.findViewById(AppDriver.id("submit_button")).performClick();
        // A free switch restarts the app at the splash screen and finishes the switch screen.
        Intent restart = AppDriver.next(lingo, 2000);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(lingo.isFinishing());
        // Splash leads to login (allowed 30000 ms), and login leads on to the home screen (allowed
        // 10000 ms).
        Activity login = AppDriver.follow(AppDriver.start(restart), 30000);
        Activity home = AppDriver.follow(login, 10000);
        AppDriver.pump(500);
        assertTrue(AppDriver.texts(home.getWindow().getDecorView()).contains("Animals"));
        // After the restart both stored names are lower case: the base kept, the target unchanged.
        assertEquals("american english", prefs().getString("base_language_name", ""));
        assertEquals("british english", prefs().getString("target_language_name", ""));
    }

    // --- helpers ---

    private static Intent drawerIntent(Activity home, String item) {
        // The home is drained before the press; then the intent that the menu action records on
        // the home is taken.
        AppDriver.drain(home);
        ((ActionBarWithNavigationActivity) home).navigationView.getMenu().performIdentifierAction(AppDriver.id(item), 0);
        Intent next = AppDriver.next(home, 5000);
        // A null intent means the drawer item started no screen.
        assertNotNull("drawer item " + item + " opened nothing", next);
        return next;
    }

    private static Activity settings(Activity home) {
        // Robolectric only records `startActivity` calls, so the recorded intent is started here
        // to get the settings screen.
        return AppDriver.start(drawerIntent(home, "setting"));
    }

    private static Activity switchLingo(Activity home) {
        return AppDriver.start(drawerIntent(home, "switch_lingo"));
    }

    /** The theme bottom sheet now showing. */
    private static Dialog themeSheet() {
        Dialog sheet = null;
        // The last dialog that is showing and holds a `theme_light` view wins, so older dialogs
        // that are no longer showing are passed over.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(AppDriver.id("theme_light")) != null) sheet = d;
        assertNotNull("no theme sheet", sheet);
        return sheet;
    }

    /** The help file the disclaimer row of a settings screen opens. */
    private static String helpFile(Activity settings) {
        settings.findViewById(AppDriver.id("tv_disclaimer")).performClick();
        // The help screen is not started; the extra on the recorded intent is enough.
        Intent help = AppDriver.next(settings, 1000);
        return help.getStringExtra("helpFileName");
    }

    private static View row(Activity selection, String name) {
        // Each row is built with `getView(i, null, list)` from the adapter, so rows that are off
        // screen can be reached too.
        ListView list = AppDriver.list(selection.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A row matches only when its first text equals `name`.
            if (AppDriver.texts(row).startsWith(name + "\n")) return row;
        }
        throw new AssertionError("no row " + name);
    }

    private static boolean checked(Activity selection, String name) {
        // The row's `checkbox1` holds its ticked state.
        return ((CompoundButton) row(selection, name).findViewById(AppDriver.id("checkbox1"))).isChecked();
    }

    /** Unticks one row of a selection screen, saves and confirms the message. */
    private static void save(Activity selection, String untick) {
        row(selection, untick).performClick();
        selection.findViewById(AppDriver.id("btn_save")).performClick();
        AlertDialog ok = (AlertDialog) AppDriver.dialog();
        // The save must raise this confirmation dialog; pressing OK must then finish the selection
        // screen.
        assertTrue(AppDriver.texts(ok.getWindow().getDecorView()).contains("Your settings have been restored."));
        ok.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.pump(300);
        assertTrue(selection.isFinishing());
    }

    /** Hands a finished screen's result to the screen that started it for a result, as the system does. */
    private static void deliverResult(Activity caller, Activity finished) {
        Intent started;
        // Drops the caller's earlier for-result starts until it reaches the one that opened
        // `finished`'s class. The caller must have made such a start.
        do {
            started = shadowOf(caller).getNextStartedActivityForResult().intent;
        } while (!started.getComponent().getClassName().equals(finished.getClass().getName()));
        // Passes the finished screen's own result code and data, as the system would.
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppDriver.pump(300);
    }

    /** Opens a language picker of the switch screen and taps a language in its grid. */
    private static void pick(Activity lingo, String button, String language) {
        lingo.findViewById(AppDriver.id(button)).performClick();
        AppDriver.pump(300);
        cell(language).performClick();
        AppDriver.pump(300);
    }

    /** A language's cell in the open picker's grid. */
    private static View cell(String language) {
        // The grid is the first RecyclerView inside the dialog now showing.
        RecyclerView grid = AppDriver.find(AppDriver.dialog().getWindow().getDecorView(), RecyclerView.class);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and pumped before it is read, because
            // `findViewHolderForAdapterPosition` returns a holder only once that position has been
            // laid out.
            grid.scrollToPosition(i);
            AppDriver.pump(100);
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            // The match needs a cell text that ends with the language name.
            if (AppDriver.texts(cell).contains(language + "\n")) return cell;
        }
        throw new AssertionError("no " + language + " in the picker");
    }

    /** Word-of-the-day notifications waiting in WorkManager. */
    private static int wodScheduled() throws Exception {
        int n = 0;
        List<WorkInfo> works = WorkManager.getInstance(AppDriver.app()).getWorkInfosByTag("notification_wod").get();
        // Work that has been cancelled stays listed under its tag in the CANCELLED state, so only
        // ENQUEUED work counts.
        for (WorkInfo w : works) if (w.getState() == WorkInfo.State.ENQUEUED) n++;
        return n;
    }

    private static SharedPreferences prefs() {
        // Mode 0 is `Context.MODE_PRIVATE`.
        return AppDriver.app().getSharedPreferences(PREFS, 0);
    }
}
