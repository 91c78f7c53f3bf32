/*
 * Robolectric tests of a guest's potpourri and contribution flows, started from the home screen.
 * Potpourri tests cover choosing an owned or locked language, the category list and table, and row
 * playback across languages. They also check the rating prompt counter, which moves only on the
 * fifth visit. Contribution tests submit words through the contribute dialog and the edit-word
 * screen, including offline queueing, a recorded audio upload and the rating request. Helpers open
 * drawer items and follow the intents they start, pick list rows by their text, run queued
 * JobIntentService work by hand, and read back the Firestore contributions collection and the user
 * database queue.
 */
package com.ma.ldlang.europe2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import app.db.UserDatabase;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;
import com.seltavik.ld.lang.activity.ContributeDialog;
import com.seltavik.ld.lang.activity.EditWordDialog;
import com.seltavik.ld.lang.activity.NewUpgradeSwitchLingoActivity;
import com.seltavik.ld.lang.activity.PotpurriActivity;
import com.seltavik.ld.lang.activity.PotpurriTableActivity;
import com.seltavik.ld.lang.service.SaveContributionToFirebaseService;
import com.seltavik.ld.lang.service.SavePendingContributionToFirebase;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import androidx.core.app.JobIntentService;
import org.robolectric.util.ReflectionHelpers;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.google.firebase.FirebaseApp;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Potpourri (J53-J55) and contributions (J56-J59), driven from the home screen as a guest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PotpourriAndContributeTest {
    /**
     * The app's own preferences file; the tests read the rating counter and the extraction path
     * from it.
     */
    private static final String PREFS = "com.seltavik.ld.lang.portuguese.myPref";

    @Before
    public void newTest() {
        AppDriver.newTest();
    }

    /**
     * British English is owned, so it shows a checkbox, while French shows the lock. Saving with
     * nothing chosen gives a toast, and a saved choice makes the drawer skip the selection page
     * afterwards.
     */
    @Test
    public void potpourriLanguageChoiceOffersOwnedLanguagesAndOpensPotpourri() {
        Activity selection = drawer(AppDriver.home(), "potpourri");
        ListView languages = AppDriver.list(selection.getWindow().getDecorView());
        View british = row(languages, "British English");
        assertEquals(View.VISIBLE, british.findViewById(AppDriver.id("checkbox1")).getVisibility());
        assertEquals(View.VISIBLE, row(languages, "French").findViewById(AppDriver.id("rlLocked")).getVisibility());
        selection.findViewById(AppDriver.id("btn_save")).performClick();
        assertEquals("Please select a language.", ShadowToast.getTextOfLatestToast());
        british.performClick();
        selection.findViewById(AppDriver.id("btn_save")).performClick();
        Activity potpourri = AppDriver.follow(selection, 5000);
        assertTrue(potpourri instanceof PotpurriActivity);
        // the choice is kept: the drawer now goes straight to the potpourri
        assertEquals(PotpurriActivity.class.getName(), drawerIntent(AppDriver.home(), "potpourri").getComponent().getClassName());
    }

    /**
     * Choosing a locked language starts the upgrade screen and finishes the selection page instead
     * of opening the potpourri.
     */
    @Test
    public void potpourriLockedLanguageLeadsToUpgradeNotToPotpourri() {
        Activity selection = drawer(AppDriver.home(), "potpourri");
        row(AppDriver.list(selection.getWindow().getDecorView()), "German").performClick();
        Intent next = AppDriver.next(selection, 2000);
        assertEquals(NewUpgradeSwitchLingoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(selection.isFinishing());
    }

    @Test
    public void potpourriListsCategoriesWithWordsAndOpensTheTable() {
        // Opens the potpourri with the owned language chosen, then checks that each category is
        // listed.
        Activity potpourri = potpourri();
        String texts = AppDriver.texts(potpourri.getWindow().getDecorView());
        for (String category : new String[] {"Animals", "Food", "Numbers", "Body"}) assertTrue(texts, texts.contains(category));
        Activity table = openCategory(potpourri, 0);
        assertTrue(table instanceof PotpurriTableActivity);
        assertTrue(AppDriver.texts(table.getWindow().getDecorView()).contains("Potpourri - Animals"));
    }

    /**
     * Reaching the potpourri through the language page is not counted; the five drawer visits
     * after it are.
     */
    @Test
    public void potpourriAsksForARatingOnTheFifthVisit() {
        Activity home = AppDriver.home();
        potpourri(home); // chosen on the language page: not a visit
        for (int visit = 1; visit <= 5; visit++) {
            // Checked before each start, so the counter must still be 0 after four visits and may
            // only move on the fifth.
            assertEquals(0, prefs().getInt("sp_inapp_review_show_counter", 0));
            AppDriver.start(drawerIntent(home, "potpourri"));
        }
        AppDriver.pump(500);
        assertEquals(1, prefs().getInt("sp_inapp_review_show_counter", 0));
    }

    @Test
    public void potpourriTablePlaysEachRowAcrossLanguagesAndOffersMissingAudio() throws IOException {
        PotpurriTableActivity table = (PotpurriTableActivity) openCategory(potpourri(), 0);
        String texts = AppDriver.texts(table.getWindow().getDecorView());
        // The table lists the native-language column heading and then the words row by row, each
        // on its own text line.
        assertTrue(texts, texts.contains("British English\ncat\ndog\nhorse"));
        // unpaid: the free sample words only (the 15th is tiger, the 16th bear)
        assertTrue(texts, texts.contains("tiger") && !texts.contains("bear"));
        // the audio pack of both languages holds cat and dog, not horse
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records the shadow of every MediaPlayer the table creates, in creation order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Only cat and dog get audio files, in both languages, so horse is missing from the pack.
        for (String file : new String[] {"enus_cat.mp3", "engb_cat.mp3", "enus_dog.mp3", "engb_dog.mp3"}) voiceFile(file);
        table.findViewById(AppDriver.id("tbtn_play")).performClick();
        // Leaves enough time for the four 500 ms clips to play one after another.
        AppDriver.pump(8000);
        List<DataSource> played = new ArrayList<>();
        for (ShadowMediaPlayer p : players) played.add(p.getDataSource());
        // Playback goes row by row, and within each row the American file comes before the British
        // one.
        assertEquals(List.of(voice("enus_cat.mp3"), voice("engb_cat.mp3"), voice("enus_dog.mp3"), voice("engb_dog.mp3")), played);
        // Horse has no file, which ends playback with the offer to download the audio.
        Dialog download = AppDriver.dialog();
        assertNotNull("no download offer for the missing audio", download);
        assertTrue(AppDriver.texts(download.getWindow().getDecorView()).contains("The audio for this language is not downloaded yet."));
    }

    @Test
    public void contributeNewWordIsSavedToTheCloudAndThanked() {
        // The rendering is entered on the Food category, and the dialog finishes with a thank-you
        // toast.
        ContributeDialog dialog = contribute(AppDriver.home(), "tarte aux pommes");
        assertEquals("Thank you for your contribution!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());
        List<DocumentSnapshot> docs = contributions();
        // One document is saved, carrying the English word, the rendering, the category and the
        // guest user name.
        assertEquals(1, docs.size());
        assertEquals("apple pie", docs.get(0).get("_entity_name"));
        assertEquals("tarte aux pommes", docs.get(0).get("rendering"));
        assertEquals("Food", docs.get(0).get("category"));
        assertEquals("Guest", docs.get(0).get("_user_name"));
    }

    @Test
    public void contributionWithARecordingUploadsTheAudio() {
        Activity home = AppDriver.home();
        // RECORD_AUDIO is granted so the record button may record.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ContributeDialog dialog = (ContributeDialog) drawer(home, "contribute");
        // The first click starts recording and the second stops it, after which play becomes
        // enabled.
        dialog.findViewById(AppDriver.id("toggle_btn_record")).performClick();
        dialog.findViewById(AppDriver.id("toggle_btn_record")).performClick();
        assertTrue(dialog.findViewById(AppDriver.id("toggle_btn_play")).isEnabled());
        fillAndSubmit(dialog, "tarte aux pommes");
        List<DocumentSnapshot> docs = contributions();
        assertEquals(1, docs.size());
        String audio = (String) docs.get(0).get("audio_url");
        // The stored audio name starts with the user's uid followed by _0_.
        assertTrue(audio, audio.startsWith(FirebaseAuth.getInstance().getCurrentUser().getUid() + "_0_"));
        FirebaseApp firebase = FirebaseApp.getInstance();
        // The upload is looked for under the app's files directory at firebase_storage/ plus the
        // storage bucket, then user_contribution/user_audio/ and the stored name.
        File bucket = new File(firebase.getApplicationContext().getFilesDir(), "firebase_storage/" + firebase.getOptions().getStorageBucket());
        assertTrue("audio not uploaded", new File(bucket, "user_contribution/user_audio/" + audio).isFile());
    }

    @Test
    public void contributeWithoutRequiredFieldsAsksForThem() {
        Activity home = AppDriver.home();
        Activity dialog = drawer(home, "contribute");
        ((EditText) dialog.findViewById(AppDriver.id("txt_word"))).setText("apple pie");
        dialog.findViewById(AppDriver.id("btn_contribute")).performClick();
        assertEquals("Please fill in all required fields.", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void offlineContributionIsQueuedAndUploadedWhenHomeOpensOnline() {
        Activity home = AppDriver.home();
        // Offline, the contribution is kept as a row in the firebase_contribution table and
        // nothing reaches the cloud.
        NetworkInfo network = setNetwork(null);
        contribute(home, "tarte aux pommes");
        assertEquals(1, queued());
        assertEquals(0, contributions().size());
        setNetwork(network);
        // Opening home again while online queues the pending-upload job, which then empties the
        // table into the cloud.
        AppDriver.start(drawerIntent(home, "category")); // the home opens again, online
        runQueuedJob(SavePendingContributionToFirebase.class);
        assertEquals(0, queued());
        List<DocumentSnapshot> docs = contributions();
        assertEquals(1, docs.size());
        assertEquals("apple pie", docs.get(0).get("_entity_name"));
    }

    @Test
    public void editWordSuggestionIsSavedForThatWord() {
        Activity home = AppDriver.home();
        ListView categories = AppDriver.list(home.getWindow().getDecorView());
        // Opens the first category (Animals), and the edit button of its first word, cat, opens
        // the edit screen.
        categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
        Activity words = AppDriver.follow(home, 5000);
        RecyclerView list = AppDriver.find(words.getWindow().getDecorView(), RecyclerView.class);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(AppDriver.id("btn_edit")).performClick();
        Activity edit = AppDriver.follow(words, 2000);
        assertTrue(edit instanceof EditWordDialog);
        assertEquals("cat", ((EditText) edit.findViewById(AppDriver.id("txt_word"))).getText().toString());
        ((EditText) edit.findViewById(AppDriver.id("txt_phonetic"))).setText("kat");
        edit.findViewById(AppDriver.id("btn_submit")).performClick();
        runQueuedJob(SaveContributionToFirebaseService.class);
        assertEquals("Thank you for your contribution!", ShadowToast.getTextOfLatestToast());
        List<DocumentSnapshot> docs = contributions();
        assertEquals(1, docs.size());
        // Compared as a Number because the stored id comes back as a Firestore numeric value.
        assertEquals(1L, ((Number) docs.get(0).get("_entity_id")).longValue());
        assertEquals("kat", docs.get(0).get("phonetic"));
        assertEquals("Animals", docs.get(0).get("category"));
    }

    /**
     * The second contribution's result must leave the counter at 1, so the rating request comes
     * only once.
     */
    @Test
    public void firstContributionAsksForARatingOnlyOnce() {
        Activity home = AppDriver.home();
        deliverResult(home, contribute(home, "tarte aux pommes"));
        assertEquals(1, prefs().getInt("sp_inapp_review_show_counter", 0));
        deliverResult(home, contribute(home, "tarte"));
        assertEquals(1, prefs().getInt("sp_inapp_review_show_counter", 0));
    }

    // --- helpers ---

    private static Activity drawer(Activity home, String item) {
        // Starts the screen that the drawer item asked for.
        return AppDriver.start(drawerIntent(home, item));
    }

    private static Intent drawerIntent(Activity home, String item) {
        // Home's earlier started intents are drained first, so the next intent returned is the one
        // this drawer item starts.
        AppDriver.drain(home);
        ((ActionBarWithNavigationActivity) home).navigationView.getMenu().performIdentifierAction(AppDriver.id(item), 0);
        Intent next = AppDriver.next(home, 5000);
        // Fails with the item name when the drawer item starts no screen within 5000 ms.
        assertNotNull("drawer item " + item + " opened nothing", next);
        return next;
    }

    private static View row(ListView list, String text) {
        // Builds each row from the adapter rather than from visible children, so rows off screen
        // are found too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The row's first text line must be exactly the label, so a label does not match a
            // longer one that begins with it.
            if (AppDriver.texts(row).startsWith(text + "\n")) return row;
        }
        throw new AssertionError("no row " + text + " in " + AppDriver.texts(list));
    }

    /** The potpourri with the one language the guest owns chosen. */
    private static Activity potpourri() {
        return potpourri(AppDriver.home());
    }

    private static Activity potpourri(Activity home) {
        // Picks the one owned language, British English, saves, and returns the potpourri screen.
        Activity selection = drawer(home, "potpourri");
        row(AppDriver.list(selection.getWindow().getDecorView()), "British English").performClick();
        selection.findViewById(AppDriver.id("btn_save")).performClick();
        return AppDriver.follow(selection, 5000);
    }

    private static Activity openCategory(Activity potpourri, int row) {
        ListView categories = AppDriver.list(potpourri.getWindow().getDecorView());
        // The row index is passed as both the position and the id.
        categories.performItemClick(categories.getAdapter().getView(row, null, categories), row, row);
        Activity table = AppDriver.follow(potpourri, 5000);
        // Gives the table time to fill after it opens.
        AppDriver.pump(1500);
        return table;
    }

    /** A file of the downloaded audio pack, playable for half a second. */
    private static void voiceFile(String name) throws IOException {
        // The empty file must not exist yet, since createNewFile asserting true fails on a
        // leftover file.
        File voice = new File(prefs().getString("extractionPath", "") + "voice/" + name);
        voice.getParentFile().mkdirs();
        assertTrue(voice.createNewFile());
        // Registers a 500 ms clip for this file's data source, so MediaPlayer can prepare and
        // finish it.
        ShadowMediaPlayer.addMediaInfo(voice(name), new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    private static DataSource voice(String name) {
        // Built from the file URI string, which must equal the source the app hands to MediaPlayer
        // for the recorded list to compare equal.
        return DataSource.toDataSource(Uri.fromFile(new File(prefs().getString("extractionPath", "") + "voice/" + name)).toString());
    }

    /** Contributes "apple pie" in the second category (Food) with the given rendering, from the drawer. */
    private static ContributeDialog contribute(Activity home, String rendering) {
        ContributeDialog dialog = (ContributeDialog) drawer(home, "contribute");
        fillAndSubmit(dialog, rendering);
        return dialog;
    }

    /** Picks the second category (Food), enters "apple pie" with the rendering and contributes. */
    private static void fillAndSubmit(ContributeDialog dialog, String rendering) {
        // The category picker is started as its own screen, row 1 (Food) is chosen, and its result
        // is delivered back to the dialog by hand.
        dialog.findViewById(AppDriver.id("tv_category")).performClick();
        Intent pick = AppDriver.next(dialog, 2000);
        Activity selection = AppDriver.start(pick);
        ListView categories = AppDriver.list(selection.getWindow().getDecorView());
        categories.performItemClick(categories.getAdapter().getView(1, null, categories), 1, 1);
        shadowOf(dialog).receiveResult(pick, shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());
        ((EditText) dialog.findViewById(AppDriver.id("txt_word"))).setText("apple pie");
        ((EditText) dialog.findViewById(AppDriver.id("txt_rendring"))).setText(rendering);
        // Submitting queues the save job, which is run at once.
        dialog.findViewById(AppDriver.id("btn_contribute")).performClick();
        runQueuedJob(SaveContributionToFirebaseService.class);
    }

    /** Hands a finished screen's result to the screen that started it for a result, as the system does. */
    private static void deliverResult(Activity home, Activity finished) {
        // Only a finishing screen has a final result to deliver.
        assertTrue(finished.isFinishing());
        Intent started;
        do {
            // Skips screens home started for a result until the one whose class is the finished
            // screen.
            started = shadowOf(home).getNextStartedActivityForResult().intent;
        } while (!started.getComponent().getClassName().equals(finished.getClass().getName()));
        // Passes the finished screen's result code and data to home, where the rating counter is
        // updated.
        shadowOf(home).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppDriver.pump(500);
    }

    /** Runs the job the app queued with JobIntentService, as the system's job scheduler would. */
    private static void runQueuedJob(Class<?> service) {
        JobScheduler scheduler = (JobScheduler) AppDriver.app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        boolean queued = false;
        // Checks that a job for the given service class is pending among all the scheduler's jobs.
        for (JobInfo job : scheduler.getAllPendingJobs()) queued |= job.getService().getClassName().equals(service.getName());
        assertTrue(service.getSimpleName() + " was not queued", queued);
        // All pending jobs are cancelled, so nothing else runs this work a second time.
        scheduler.cancelAll();
        // onHandleWork is called directly with an empty intent, so the work must come from stored
        // state and not from intent extras.
        if (service == SaveContributionToFirebaseService.class) Robolectric.buildService(SaveContributionToFirebaseService.class).create().get().onHandleWork(new Intent());
        else Robolectric.buildService(SavePendingContributionToFirebase.class).create().get().onHandleWork(new Intent());
        AppDriver.pump(1500);
    }

    private static NetworkInfo setNetwork(NetworkInfo info) {
        // Sets the active network, where null means offline, and returns the one set before so it
        // can be restored.
        ConnectivityManager cm = (ConnectivityManager) AppDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(info);
        return before;
    }

    /** The guest's contributions in the cloud. */
    private static List<DocumentSnapshot> contributions() {
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Task<QuerySnapshot> task = FirebaseFirestore.getInstance()
                .collection("user_contribution/android/Language/European Vol2_37/users/" + uid + "/contributions").get();
        // The query result is read only after pumping, once the task has completed.
        AppDriver.pump(300);
        return task.getResult().getDocuments();
    }

    /** Rows waiting in the user database for the next upload. */
    private static int queued() {
        // getInstance opens the user database before its static field is used.
        UserDatabase.getInstance(AppDriver.app());
        try (Cursor c = UserDatabase.database.rawQuery("select count(*) from firebase_contribution", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private static android.content.SharedPreferences prefs() {
        return AppDriver.app().getSharedPreferences(PREFS, 0);
    }
}
