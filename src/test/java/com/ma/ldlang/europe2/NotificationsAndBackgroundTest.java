/*
 * Robolectric tests of the app's background work. They cover the audio and image pack downloads
 * through DownloadPackageService and DownloadManager, the periodic update check and its dialog,
 * the word-of-the-day worker and its rescheduling on boot, and push messages that post
 * notifications which open a word or update the content database. Each flow is driven from launch
 * to home through AppDriver. The tests run started services, queued jobs and WorkManager workers
 * themselves. PackServers does the system's part of each download against a package server process
 * that lives for the whole class. Downloaded file locations and the download id are read back from
 * the app's own preferences file.
 */
package com.ma.ldlang.europe2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.JobIntentService;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import app.db.RewardedAdsManager;
import app.db.UserDatabase;
import app.db.WordQuery;
import app.game.ImageQuizFragment2;
import app.model.LanguageInfo;
import app.subscription.AudioVersionStore;
import app.subscription.LanguageCredentials;
import app.subscription.SubscriptionManager;
import com.android.billingclient.api.BillingClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.RemoteMessage;
import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;
import com.seltavik.ld.lang.activity.DownloadPackageService;
import com.seltavik.ld.lang.activity.HomeActivity;
import com.seltavik.ld.lang.activity.ImageGame;
import com.seltavik.ld.lang.activity.SplashActivity;
import com.seltavik.ld.lang.activity.TargetSelectionDialog;
import com.seltavik.ld.lang.activity.WordDialog;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.seltavik.ld.lang.notificationWod.WordOfTheDayWorkManager;
import com.seltavik.ld.notificationFcm.FcmIntentService;
import com.seltavik.ld.notificationFcm.FcmRegistrationIntentService;
import com.seltavik.ld.notificationFcm.FcmUpdateDbIntentService;
import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The fixed screen qualifiers give every test the same layout. RecordingJobScheduler shadows the
 * job scheduler, and the tests run the services queued through it with RecordingJobScheduler.run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = RecordingJobScheduler.class)
public class NotificationsAndBackgroundTest {

    /**
     * Starts one package server process for the whole class, before any test, and publishes its
     * address in the packserver.url system property.
     */
    @BeforeClass
    public static void startPackServer() throws Exception {
        PackServers.start();
    }

    /**
     * Clears packserver.url and ends the server process after the last test.
     */
    @AfterClass
    public static void stopPackServer() {
        PackServers.stop();
    }

    /**
     * Each test starts from AppDriver.newTest, and every helper below relies on the state it sets
     * up.
     */
    @Before
    public void newTest() {
        AppDriver.newTest();
    }

    /**
     * The app's own preferences file (mode 0 is MODE_PRIVATE). The tests read downloadId,
     * extractionPath, fcm_token and the audio check date from it.
     */
    private static SharedPreferences prefs() {
        return AppDriver.app().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The shadow records each enqueued request but never fetches it, so PackServers.download
     * supplies the file and the completion broadcast.
     */
    private static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) AppDriver.app().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** The service the app started last (and forgets the others), run as the system runs it. */
    private static void runStartedService(Class<?> expected) {
        Intent intent = null;
        // Drains the queue of started services and keeps only the last intent, so after this call
        // none of the earlier ones is returned to a later getNextStartedService.
        for (Intent i; (i = shadowOf((Application) AppDriver.app()).getNextStartedService()) != null; ) intent = i;
        assertNotNull("no service started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // create and then startCommand(flags 0, startId 1) deliver the intent through
        // onStartCommand, as the system does after startService.
        Robolectric.buildService(DownloadPackageService.class, intent).create().startCommand(0, 1);
        AppDriver.pump(1500);
    }

    /** A later start of the app in a new process: the launcher up to home. */
    private static Activity restart() {
        // This static field keeps its value from the earlier launch in the same JVM, so it is set
        // back to true to resemble a start in a new process.
        GlobalApplication.isFirstRun = true;
        // The package manager's launch intent is the one the launcher sends, so the splash screen
        // runs as on a real start.
        Activity splash = AppDriver.start(AppDriver.app().getPackageManager().getLaunchIntentForPackage(AppDriver.app().getPackageName()));
        // Follows the screen the splash starts, then the one after it, with up to 30000 ms and
        // then 10000 ms for each to appear; callers use the second as home.
        Activity login = AppDriver.follow(splash, 30000);
        Activity home = AppDriver.follow(login, 10000);
        AppDriver.pump(1000);
        return home;
    }

    /** Taps a posted notification: the app opens its content intent, up to the screen it leads to. */
    private static Activity tap(Notification notification) {
        // The intent saved in the notification's PendingIntent is the one the system would fire on
        // a tap.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        Activity splash = AppDriver.start(intent);
        Activity login = AppDriver.follow(splash, 30000);
        Activity home = AppDriver.follow(login, 10000);
        // One screen further than restart: the screen home forwards to, such as the word the
        // notification names.
        return AppDriver.follow(home, 5000);
    }

    private static Activity settings(Activity home) {
        ((ActionBarWithNavigationActivity) home).navigationView.getMenu().performIdentifierAction(AppDriver.id("setting"), 0);
        return AppDriver.follow(home, 5000);
    }

    /** Settings, "Download images", yes: the app starts the image package download. */
    private static DownloadManager.Request downloadImages(Activity settings) {
        settings.findViewById(AppDriver.id("images_download")).performClick();
        AppDriver.pump(200);
        ((AlertDialog) AppDriver.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.pump(200);
        runStartedService(DownloadPackageService.class);
        // Exactly one request must be enqueued, and the one returned is the request whose id the
        // app stored under downloadId.
        assertEquals(1, downloads().getRequestCount());
        return downloads().getRequest(prefs().getLong("downloadId", -1));
    }

    /** The "update available" dialog, if it shows. */
    private static Dialog updateDialog() {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Keeps the last shown dialog that is still showing and holds the image-update
            // checkbox; the result is null when none does, which callers assert on.
            if (d.isShowing() && d.findViewById(AppDriver.id("checkbox_image_update")) != null) found = d;
        }
        return found;
    }

    /** The stored versions of the native and the target language's audio packs are the package server's. */
    private static void audioPacksCurrent() {
        AudioVersionStore versions = new AudioVersionStore();
        // Loads the stored versions first, so entries for other languages survive the save below.
        versions.loadAudioVersions(AppDriver.app());
        for (String language : new String[] {"american english", "british english"}) versions.putAudioVersion(language, "1.0");
        versions.saveAudioVersions(AppDriver.app());
    }

    private static String text(Notification n) {
        // String.valueOf turns a missing text into "null", so a later contains check fails with
        // the text shown instead of throwing.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    // J10, J90: home opens, the native and then the target language's audio packs come from the package server, are
    // extracted into voice/ and marked installed, and a word's audio button plays a file from them; with a wrong client
    // key no token comes, so nothing is enqueued
    @Test
    public void homeDownloadsTheAudioPacksWhoseFilesTheWordsPlay() throws Exception {
        // Opening home starts the first pack download; its productId names the native language.
        Activity home = AppDriver.home();
        Intent started = shadowOf((Application) AppDriver.app()).getNextStartedService();
        assertEquals("American English", started.getStringExtra("productId"));
        // The credentials live in a shared static map, so the key is restored in finally even if
        // the service throws, and later steps and tests keep the real key.
        LanguageInfo credentials = LanguageCredentials.credentialsByLanguage.get("americanenglish");
        String clientKey = credentials.clientKey;
        credentials.clientKey = "wrong";
        try {
            Robolectric.buildService(DownloadPackageService.class, started).create().startCommand(0, 1);
            AppDriver.pump(2000);
        } finally {
            credentials.clientKey = clientKey;
        }
        // With the wrong key no request may reach the download manager.
        assertEquals(0, downloads().getRequestCount());
        // The same start intent, now run with the real key.
        Robolectric.buildService(DownloadPackageService.class, started).create().startCommand(0, 1);
        AppDriver.pump(2000);
        // Delivering the native pack triggers its extraction, which enqueues the target language's
        // pack as the second request.
        PackServers.download(downloads().getRequest(prefs().getLong("downloadId", -1)));
        // the next pack, the target's, was enqueued on extraction
        assertEquals(2, downloads().getRequestCount());
        PackServers.download(downloads().getRequest(prefs().getLong("downloadId", -1)));
        // The British English clip must be extracted under extractionPath plus voice/.
        File clip = new File(prefs().getString("extractionPath", "") + "voice/engb_cat.mp3");
        assertTrue(clip.length() > 0);
        // Matches with lower(name) so the check does not depend on the stored capitalisation;
        // installed is expected to be 1.
        try (Cursor c = UserDatabase.getInstance(AppDriver.app()).database.rawQuery("select installed from installed_audio_package where lower(name) = ?", new String[] {"british english"})) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
        }
        List<DataSource> played = new ArrayList<>();
        // Records every data source a MediaPlayer is given and reports each as a 500 ms clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        ListView categories = home.findViewById(AppDriver.id("lv_categories"));
        // Opens the first category; the words screen is then followed from home.
        categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, categories.getAdapter().getItemId(0));
        Activity words = AppDriver.follow(home, 5000);
        RecyclerView list = words.findViewById(AppDriver.id("lv_words"));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(AppDriver.id("btn_audio")).performClick();
        // Exactly one playback is expected, of the extracted file, so the button does not play any
        // other source.
        assertEquals(List.of(DataSource.toDataSource(words, Uri.fromFile(clip))), played);
    }

    // J11: thirty days on, the start asks the package server: a newer pack queues the language, a current one does not
    // (and J12: with no image version document and no audio to update, home opens without the update dialog)
    @Test
    public void audioUpdateCheckQueuesTheLanguagesOnlyWhenTheServerHasNewerPacks() {
        AppDriver.home();
        // Puts the last audio check 31 days back (31 × 86,400,000 ms = 2,678,400,000 ms), beyond
        // the thirty-day interval, so the restart runs the check.
        prefs().edit().putLong("sp_date_last_lauch_audio_version", System.currentTimeMillis() - 31L * 86400000L).commit();
        restart();
        // the native and the target language (neither pack has a version yet), offered in the update dialog
        assertEquals(List.of("american english", "british english"), SplashActivity.langNameListToDownload);
        // Dismissed so the next updateDialog lookup does not find this dialog still open.
        updateDialog().dismiss();
        // Marks both packs as current before the second check.
        audioPacksCurrent();
        // Set back again so the second restart also runs the check.
        prefs().edit().putLong("sp_date_last_lauch_audio_version", System.currentTimeMillis() - 31L * 86400000L).commit();
        Activity home = restart();
        // Both packs current, so no language is queued.
        assertEquals(List.of(), SplashActivity.langNameListToDownload);
        assertTrue(AppDriver.texts(home.getWindow().getDecorView()).contains("Animals"));
        assertNull(updateDialog());
    }

    // J12
    @Test
    public void newImageVersionOffersTheUpdateDialogWhichStartsTheImageDownload() {
        AppDriver.home();
        Map<String, Object> version = new HashMap<>();
        // A stored image version of 2 makes the start see a newer image version; the audio packs
        // are made current so only images are offered.
        version.put("version", 2L);
        FirebaseFirestore.getInstance().collection("data_version").document("image").set(version);
        audioPacksCurrent();
        prefs().edit().putLong("sp_date_last_lauch_audio_version", System.currentTimeMillis() - 31L * 86400000L).commit();
        restart();
        Dialog update = updateDialog();
        assertNotNull("no update dialog", update);
        String texts = AppDriver.texts(update.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Download images"));
        // The image item is ticked by default, so OK alone starts its download.
        assertTrue(((CheckBox) update.findViewById(AppDriver.id("checkbox_image_update"))).isChecked());
        update.findViewById(AppDriver.id("btn_ok")).performClick();
        Intent started = shadowOf((Application) AppDriver.app()).getNextStartedService();
        while (started != null && !started.getBooleanExtra("isImage", false)) started = shadowOf((Application) AppDriver.app()).getNextStartedService();
        assertNotNull("image download not started", started);
    }

    // J13, J90: Settings, Download images: the image pack comes from the package server, is extracted into voice/ (the
    // zip deleted, the tick shown), and an image game shows its pictures from it
    @Test
    public void settingsDownloadImagesBringsThePicturesTheImageGamesShow() throws Exception {
        Activity home = AppDriver.home();
        DownloadManager.Request request = downloadImages(settings(home));
        // The request is fetched from the package server's address.
        assertEquals(PackServers.url + "/example_bucket/language_word.zip", shadowOf(request).getUri().toString());
        PackServers.download(request);
        // The downloaded zip is deleted after extraction.
        assertFalse(new File(shadowOf(request).getDestination().getPath()).exists());
        assertTrue(new File(prefs().getString("extractionPath", "") + "voice/cat.png").length() > 0);
        // Settings is reopened from home, and the tick shows the image pack as installed.
        assertEquals(View.VISIBLE, settings(home).findViewById(AppDriver.id("iv_image_downloaded")).getVisibility());
        home.findViewById(AppDriver.id("fab")).performClick();
        Activity menu = AppDriver.follow(home, 5000);
        ExpandableListView games = menu.findViewById(AppDriver.id("elv_image"));
        games.expandGroup(0);
        // Flat position 1 is the first child of group 0, because position 0 is the expanded
        // group's header.
        games.performItemClick(games, 1, 0);
        Activity level = AppDriver.follow(menu, 5000);
        // A game is selected before Start, which opens the game screen.
        level.findViewById(AppDriver.id("btn_selecte_game")).performClick();
        level.findViewById(AppDriver.id("btn_start")).performClick();
        // The game is built from the intent the level screen started, and setup takes it through
        // resume.
        FragmentActivity game = Robolectric.buildActivity(ImageGame.class, AppDriver.next(level, 5000)).setup().get();
        ImageQuizFragment2 quiz = (ImageQuizFragment2) game.getSupportFragmentManager().getFragments().get(0);
        // the questions are read on a background thread and the picture on the image loader's threads, while the game's
        // clock runs as fast as theirs; the options are visible before the first question, hidden while its picture loads
        for (long end = System.currentTimeMillis() + 5000; (quiz.currentQuestion == null || quiz.optionButtons[0].getVisibility() != View.VISIBLE) && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertNotNull("no question shown", quiz.currentQuestion);
        assertEquals("the picture loaded", View.VISIBLE, quiz.optionButtons[0].getVisibility());
        // The question's picture must be a file under the game's voice path.
        assertTrue(new File(quiz.voicePath + quiz.currentQuestion.image).exists());
    }

    // J91
    @Test
    public void offlineTheImageDownloadSaysNoInternetAndOnlineItIsOffered() {
        Activity settings = settings(AppDriver.home());
        // The current network is kept so it can be restored for the second click.
        ConnectivityManager cm = (ConnectivityManager) AppDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // The broadcast lets receivers notice the change; the click then ends in a toast.
        AppDriver.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settings.findViewById(AppDriver.id("images_download")).performClick();
        AppDriver.pump(200);
        assertEquals("No internet connection. Please check your connection and try again.", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(online);
        AppDriver.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settings.findViewById(AppDriver.id("images_download")).performClick();
        AppDriver.pump(200);
        // Online, the click opens the download dialog; only its first text line is compared.
        assertEquals("Download the images to play this game.", AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).split("\n")[0]);
    }

    // J85
    @Test
    public void wordOfTheDayNotificationOpensTheWord() throws Exception {
        AppDriver.home();
        WorkInfo queued = null;
        // Takes the last WorkInfo in the ENQUEUED state with the notification_wod tag.
        for (WorkInfo info : WorkManager.getInstance(AppDriver.app()).getWorkInfosByTag("notification_wod").get()) if (info.getState() == WorkInfo.State.ENQUEUED) queued = info;
        assertNotNull("word of the day not scheduled", queued);
        // At its time WorkManager builds the worker and calls doWork: so does the test, on several days, and each
        // day's notification opens that day's word
        Notification wod = null;
        String wordName = null;
        for (int day = 0; day < 5; day++) {
            // Builds the worker the way WorkManager would at its time: the queued work's id and
            // tags, empty input, run attempt 0 and a synchronous executor (Runnable::run). doWork
            // is then called directly on the test thread.
            new WordOfTheDayWorkManager(AppDriver.app(), new WorkerParameters(queued.getId(), Data.EMPTY, queued.getTags(),
                    new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, WorkerFactory.getDefaultWorkerFactory(), null, null)).doWork();
            AppDriver.pump(1000);
            // The word-of-the-day notification is posted under id 100, so each day's notification
            // replaces the previous one.
            wod = shadowOf(notifications()).getNotification(100);
            assertNotNull("no word-of-the-day notification", wod);
            wordName = shadowOf(wod.contentIntent).getSavedIntent().getStringExtra("wordName");
            assertTrue(text(wod), text(wod).contains(wordName));
        }
        // Taps the last day's notification, whose wordName is the one checked on the word screen.
        Activity word = tap(wod);
        assertEquals(WordDialog.class, word.getClass());
        assertTrue(AppDriver.texts(word.getWindow().getDecorView()).contains("Word of the day '" + wordName + "'"));
    }

    // J86
    @Test
    public void rebootReschedulesTheWordOfTheDay() throws Exception {
        AppDriver.home();
        WorkInfo before = null;
        for (WorkInfo info : WorkManager.getInstance(AppDriver.app()).getWorkInfosByTag("notification_wod").get()) if (info.getState() == WorkInfo.State.ENQUEUED) before = info;
        // A boot broadcast is sent once the work is already scheduled.
        AppDriver.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppDriver.pump(500);
        List<WorkInfo> after = WorkManager.getInstance(AppDriver.app()).getWorkInfosByTag("notification_wod").get();
        int enqueued = 0;
        // The work scheduled before the boot must be cancelled, and exactly one new request must
        // be enqueued under the tag.
        for (WorkInfo info : after) {
            if (info.getId().equals(before.getId())) assertEquals(WorkInfo.State.CANCELLED, info.getState());
            else if (info.getState() == WorkInfo.State.ENQUEUED) enqueued++;
        }
        assertEquals(1, enqueued);
        JobScheduler jobs = (JobScheduler) AppDriver.app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job id 1005 is checked to show that a guest with no trial gets no end-of-trial job.
        assertNull("no trial, no end-of-trial job", jobs.getPendingJob(1005));
    }

    // J87
    @Test
    public void fcmRegistrationQueuedAtStartStoresNoTokenOffline() throws Exception {
        AppDriver.home();
        // Runs the registration job that opening home queued; without a network no token is stored
        // and no new-token flag is set.
        RecordingJobScheduler.run(FcmRegistrationIntentService.class);
        AppDriver.pump(2000);
        assertNull(prefs().getString("fcm_token", null));
        assertFalse(prefs().getBoolean("fcm_token_generated_new", false));
    }

    // J88
    @Test
    public void pushedMessageNotificationOpensItsWord() {
        AppDriver.home();
        Map<String, String> data = new HashMap<>();
        // The payload is a JSON string in the gcmdata field: the message becomes the notification
        // text and entity becomes the wordId.
        data.put("gcmdata", "{\"message\":\"New words are here\",\"entity\":\"5\"}");
        FcmIntentService fcm = Robolectric.buildService(FcmIntentService.class).create().get();
        // a message with no data for the app (a notification message while the app is open) shows nothing
        fcm.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").build());
        assertEquals(0, shadowOf(notifications()).size());
        fcm.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
        // Push notifications with a message are posted under id 37.
        Notification pushed = shadowOf(notifications()).getNotification(37);
        assertEquals("New words are here", text(pushed));
        Activity word = tap(pushed);
        assertEquals(WordDialog.class, word.getClass());
        // The tap delivers entity 5 as the int extra wordId, and the word screen shows word 5,
        // pig.
        assertEquals(5, word.getIntent().getIntExtra("wordId", 0));
        assertTrue(AppDriver.texts(word.getWindow().getDecorView()).contains("pig"));
    }

    // J88: "new entity" messages, as FCM delivers them with a notification part; the later one opens its own word
    @Test
    public void newWordPushOpensThatWord() {
        AppDriver.home();
        FcmIntentService fcm = Robolectric.buildService(FcmIntentService.class).create().get();
        // A data-only message with newentity 5 posts one notification.
        Bundle dataOnly = new Bundle();
        dataOnly.putString("from", "sender@fcm.googleapis.com");
        dataOnly.putString("newentity", "5");
        fcm.onMessageReceived(new RemoteMessage(dataOnly));
        assertEquals(1, shadowOf(notifications()).size());
        // Two more messages, for words 5 and 3, arrive with a notification part: gcm.n.e set and a
        // body text.
        for (String entity : new String[] {"5", "3"}) {
            Bundle delivered = new Bundle();
            delivered.putString("from", "sender@fcm.googleapis.com");
            delivered.putString("newentity", entity);
            delivered.putString("gcm.n.e", "1");
            delivered.putString("gcm.notification.body", "A new word: horse");
            fcm.onMessageReceived(new RemoteMessage(delivered));
        }
        // All of them share notification id 0, so the last one, for word 3, is the one left posted
        // and tapped.
        Notification pushed = shadowOf(notifications()).getNotification(0);
        assertEquals("A new word: horse", text(pushed));
        Activity word = tap(pushed);
        assertEquals(WordDialog.class, word.getClass());
        assertEquals(3, word.getIntent().getIntExtra("wordId", 0));
    }

    // J89
    @Test
    public void pushedDataQueryUpdatesTheContentDatabase() throws Exception {
        AppDriver.home();
        Map<String, String> data = new HashMap<>();
        // the last field, a note, is empty
        data.put("gcmdata", "{\"message\":\"Words updated\",\"dataquery\":\"entity_id#$#1#@#entity_table_name#$#masterword#@#column_name#$#british english"
                + "#@#value#$#meaning=kitty|phonetic=kɪti|audio=engb_cat.mp3#@#action#$#update#@#note#$#\"}");
        FcmIntentService fcm = Robolectric.buildService(FcmIntentService.class).create().get();
        fcm.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
        // The message queues a database update job, which is run here.
        RecordingJobScheduler.run(FcmUpdateDbIntentService.class);
        // getInstance opens the content database before its static field is read.
        WordQuery.getInstance(AppDriver.app());
        // The column name contains a space, so it is bracketed in the SQL.
        try (Cursor c = WordQuery.database.rawQuery("select [british english] from masterword where key_id = ?", new String[] {"1"})) {
            c.moveToFirst();
            assertTrue(c.getString(0), c.getString(0).startsWith("meaning=kitty|"));
        }
        Notification done = shadowOf(notifications()).getNotification(37);
        // The notification puts the message in its big text.
        assertEquals("Words updated", String.valueOf(done.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)));
    }
}
