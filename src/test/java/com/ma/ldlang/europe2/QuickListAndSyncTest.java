package com.ma.ldlang.europe2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.core.app.JobIntentService;
import androidx.recyclerview.widget.RecyclerView;
import app.db.UserDatabase;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.seltavik.ld.lang.activity.StaplesActivity;
import com.seltavik.ld.lang.activity.WordsActivity;
import com.seltavik.ld.lang.activity.WordsSelectionActivity;
import com.seltavik.ld.lang.service.MigrateAnonymousUserDataToPrimary;
import com.seltavik.ld.lang.service.SyncEdubankWithFirebaseService;
import com.seltavik.ld.lang.service.SyncQuickListWithFirebaseService;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

/** Quick lists (staples) and the cloud sync of quick lists and favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = RecordingJobScheduler.class)
public class QuickListAndSyncTest {

    @Before
    public void newTest() {
        AppDriver.newTest();
    }

    /** The drawer's quick-list item opens the staples page with the app's own lists. */
    @Test
    public void drawerOpensQuickListPage() {
        Activity staples = openQuickLists(AppDriver.home());
        String texts = AppDriver.texts(staples.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Farm") && texts.contains("Fruit"));
        RecyclerView lists = staples.findViewById(AppDriver.id("lv_categories"));
        listRow(lists, "Farm").performClick();
        Activity farm = AppDriver.follow(staples, 3000);
        String words = AppDriver.texts(farm.getWindow().getDecorView());
        assertTrue(words, words.contains("Farm") && words.contains("horse"));
    }

    /** Swiping a user's list right renames it through the name dialog. */
    @Test
    public void swipeRightRenamesList() {
        Activity staples = staplesWithList("My pets", "cat");
        RecyclerView lists = staples.findViewById(AppDriver.id("lv_categories"));
        swipe(lists, listRow(lists, "My pets"), true);
        Dialog nameDialog = AppDriver.dialog();
        ((TextView) nameDialog.findViewById(AppDriver.id("text_input_cat"))).setText("Pets");
        nameDialog.findViewById(AppDriver.id("submit_btn")).performClick();
        AppDriver.pump(300);
        String texts = AppDriver.texts(lists);
        assertTrue(texts, texts.contains("Pets\n") && !texts.contains("My pets"));
        listRow(lists, "Pets").performClick();
        String words = AppDriver.texts(AppDriver.follow(staples, 3000).getWindow().getDecorView());
        assertTrue(words, words.contains("cat"));
    }

    /** Swiping a user's list left asks, then deletes it; the app's own lists stay. */
    @Test
    public void swipeLeftDeletesList() {
        Activity staples = staplesWithList("My pets", "cat");
        RecyclerView lists = staples.findViewById(AppDriver.id("lv_categories"));
        swipe(lists, listRow(lists, "My pets"), false);
        ((AlertDialog) AppDriver.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.pump(300);
        String texts = AppDriver.texts(lists);
        assertTrue(texts, !texts.contains("My pets") && texts.contains("Farm"));
    }

    /** Staples FAB → pick words → save → name the list → the new list opens with its words. */
    @Test
    public void createQuickListFromPickedWords() {
        Activity selection = pickWords(openQuickLists(AppDriver.home()), "cat", "dog");
        Activity words = nameList(selection, "My pets");
        assertTrue(words instanceof WordsActivity);
        assertTrue(selection.isFinishing());
        String texts = AppDriver.texts(words.getWindow().getDecorView());
        assertTrue(texts, texts.contains("My pets") && texts.contains("cat"));
        assertEquals(Arrays.asList(1, 2), UserDatabase.getStapleWordSetIds("My pets"));
    }

    /** A new list needs at least one ticked word, a name, and a name no other list has (in any case). */
    @Test
    public void newListNeedsWordsAndAFreshName() {
        Activity selection = pickWords(staplesWithList("My pets", "cat"));
        selection.findViewById(AppDriver.id("btn_save")).performClick();
        assertEquals("Please select at least one word.", ShadowToast.getTextOfLatestToast());
        row((ListView) selection.findViewById(AppDriver.id("elv_categories")), "dog").performClick();
        selection.findViewById(AppDriver.id("btn_save")).performClick();
        AppDriver.pump(200);
        Dialog nameDialog = AppDriver.dialog();
        ((TextView) nameDialog.findViewById(AppDriver.id("text_input_cat"))).setText(" \n");
        nameDialog.findViewById(AppDriver.id("submit_btn")).performClick();
        assertEquals("Please enter a category name.", ShadowToast.getTextOfLatestToast());
        ((TextView) nameDialog.findViewById(AppDriver.id("text_input_cat"))).setText("my PETS");
        nameDialog.findViewById(AppDriver.id("submit_btn")).performClick();
        assertEquals("This already exists.", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.next(selection, 300));
        assertEquals(Arrays.asList("My pets"), UserDatabase.getStapleCategoryNames());
    }

    /** Typing in the picker's search box lists matching words to tick; no match offers to contribute. */
    @Test
    public void searchWordsWhileBuildingList() {
        Activity selection = pickWords(openQuickLists(AppDriver.home()));
        EditText search = selection.findViewById(AppDriver.id("et_search_text"));
        search.setText("xyzzy");
        assertEquals(View.VISIBLE, selection.findViewById(AppDriver.id("rl_contribute_layout")).getVisibility());
        selection.findViewById(AppDriver.id("btn_contribute")).performClick();
        Intent contribute = AppDriver.next(selection, 1000);
        assertEquals("xyzzy", contribute.getStringExtra("searchword"));
        search.setText("hor");
        AppDriver.pump(200);
        ListView results = selection.findViewById(AppDriver.id("lv_list"));
        row(results, "horse [").performClick();
        String texts = AppDriver.texts(nameList(selection, "Rides").getWindow().getDecorView());
        assertTrue(texts, texts.contains("Rides") && texts.contains("horse"));
    }

    /** The picker's microphone: what the user says becomes the search. */
    @Test
    public void voiceSearchWhileBuildingList() {
        Activity selection = pickWords(openQuickLists(AppDriver.home()));
        shadowOf(selection.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        selection.findViewById(AppDriver.id("audio_outside_imageview")).performClick();
        android.os.Bundle said = new android.os.Bundle();
        said.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("rabbit")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(said);
        AppDriver.pump(200);
        assertEquals("rabbit", ((EditText) selection.findViewById(AppDriver.id("et_search_text"))).getText().toString());
        String found = AppDriver.texts(selection.findViewById(AppDriver.id("lv_list")));
        assertTrue(found, found.contains("rabbit"));
    }

    /** A long press removes one word from a user's list; removing the last word deletes the list and leaves. */
    @Test
    public void longPressRemovesWordFromList() {
        Activity words = nameList(pickWords(openQuickLists(AppDriver.home()), "cat", "dog"), "My pets");
        RecyclerView list = words.findViewById(AppDriver.id("lv_words"));
        removeFirstWord(list);
        assertEquals(Arrays.asList(2), UserDatabase.getStapleWordSetIds("My pets"));
        String texts = AppDriver.texts(list);
        assertTrue(texts, texts.contains("dog") && !texts.contains("cat"));
        removeFirstWord(list);
        assertTrue(words.isFinishing());
        assertTrue(UserDatabase.getStapleCategoryNames().isEmpty());
    }

    private static void removeFirstWord(RecyclerView list) {
        list.getChildAt(0).performLongClick();
        AppDriver.pump(200);
        ((AlertDialog) AppDriver.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.pump(300);
    }

    /** A signed-in user's favourites that another device saved come down when the empty Edubank is opened. */
    @Test
    public void favouritesFromCloudComeDown() {
        Activity home = AppDriver.home();
        String uid = signIn();
        HashMap<String, Object> fav = new HashMap<>();
        fav.put("entity_id", 5L);
        fav.put("entity_table_name", "language");
        cloud(uid).collection("favourite_collection").document("language_5").set(fav);
        AppDriver.pump(200);
        NavigationView nav = home.findViewById(AppDriver.id("nav_view"));
        nav.getMenu().performIdentifierAction(AppDriver.id("edubank"), 0);
        RecordingJobScheduler.run(SyncEdubankWithFirebaseService.class);
        Activity favourites = AppDriver.follow(home, 5000);
        String texts = AppDriver.texts(favourites.getWindow().getDecorView());
        assertTrue(texts, texts.contains("pig"));
    }

    /**
     * Quick-list sync at sign-in: a guest's list goes up to the account it signs in to, and the list
     * another device saved in that account comes down to the quick-list page.
     */
    @Test
    public void quickListsSyncWithCloudAtSignIn() {
        String account = accountFromAnotherDevice("bob@mail.example", "secret2");
        HashMap<String, Object> other = new HashMap<>();
        other.put("cat_name", "kitchen");
        other.put("entity_list", "41,42");
        cloud(account).collection("quick_list").document("kitchen").set(other);
        Activity home = AppDriver.home();
        nameList(pickWords(openQuickLists(home), "cat"), "My pets");
        NavigationView nav = home.findViewById(AppDriver.id("nav_view"));
        nav.getHeaderView(0).findViewById(AppDriver.id("nav_header_textView")).performClick();
        Dialog link = AppDriver.dialog();
        enter(link, "edit_email", "bob@mail.example");
        enter(link, "edit_password", "secret2");
        runMigration(home);
        RecordingJobScheduler.run(SyncQuickListWithFirebaseService.class);
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.DocumentSnapshot> up = cloud(account).collection("quick_list").document("my pets").get();
        AppDriver.pump(100);
        assertEquals("1", String.valueOf(up.getResult().getData().get("entity_list")));
        String texts = AppDriver.texts(openQuickLists(home).findViewById(AppDriver.id("lv_categories")));
        assertTrue(texts, texts.contains("My pets") && texts.contains("Kitchen"));
    }

    /** An email account made on another device (this device's app never saw it); returns its uid. */
    private static String accountFromAnotherDevice(String email, String password) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInAnonymously();
        AppDriver.pump(100);
        String uid = auth.getCurrentUser().getUid();
        auth.getCurrentUser().linkWithCredential(EmailAuthProvider.getCredential(email, password));
        AppDriver.pump(100);
        auth.signOut();
        return uid;
    }

    private static void enter(Dialog dialog, String field, String text) {
        ((EditText) dialog.findViewById(AppDriver.id(field))).setText(text);
        dialog.findViewById(AppDriver.id("btn_ok")).performClick();
        AppDriver.pump(300);
    }

    /** Runs the account-data move the sign-in queued (job 10089), as the system would, with the device's task list. */
    private static void runMigration(Activity top) {
        android.app.ActivityManager.AppTask task = org.robolectric.shadows.ShadowAppTask.newInstance();
        android.app.ActivityManager.RecentTaskInfo info = new android.app.ActivityManager.RecentTaskInfo();
        info.topActivity = top.getComponentName();
        shadowOf(task).setTaskInfo(info);
        shadowOf((android.app.ActivityManager) AppDriver.app().getSystemService(android.content.Context.ACTIVITY_SERVICE)).setAppTasks(java.util.Collections.singletonList(task));
        RecordingJobScheduler.run(MigrateAnonymousUserDataToPrimary.class);
    }

    /** The user, a guest so far, signs in with email (the account keeps its id); returns the uid. */
    private static String signIn() {
        com.google.firebase.auth.FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        user.linkWithCredential(EmailAuthProvider.getCredential("user" + System.nanoTime() + "@mail.example", "secret1"));
        AppDriver.pump(200);
        return user.getUid();
    }

    /** The user's document in the cloud store, as every device of the user reaches it. */
    private static DocumentReference cloud(String uid) {
        return FirebaseFirestore.getInstance().collection("user_contribution").document("language")
                .collection("user_collection").document(uid);
    }

    /** From the staples page: the FAB opens the word picker; the named words are ticked there. */
    private static Activity pickWords(Activity staples, String... names) {
        staples.findViewById(AppDriver.id("fab_btn")).performClick();
        Intent intent = AppDriver.next(staples, 3000);
        assertEquals(WordsSelectionActivity.class.getName(), intent.getComponent().getClassName());
        Activity selection = AppDriver.start(intent);
        AppDriver.pump(500);
        ListView list = selection.findViewById(AppDriver.id("elv_categories"));
        for (String name : names) row(list, name).performClick();
        return selection;
    }

    /** In the word picker: save, type the list's name in the name dialog, submit; returns the screen that opens. */
    private static Activity nameList(Activity selection, String name) {
        selection.findViewById(AppDriver.id("btn_save")).performClick();
        AppDriver.pump(200);
        Dialog nameDialog = AppDriver.dialog();
        ((TextView) nameDialog.findViewById(AppDriver.id("text_input_cat"))).setText(name);
        nameDialog.findViewById(AppDriver.id("submit_btn")).performClick();
        return AppDriver.follow(selection, 3000);
    }

    /** The visible row of a list with a line that starts with the given text. */
    private static View row(ListView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (("\n" + AppDriver.texts(child)).contains("\n" + text)) return child;
        }
        throw new AssertionError("no row " + text + " in:\n" + AppDriver.texts(list));
    }

    /** A quick list made through the UI (staples FAB, pick, save, name); back from it to the staples page. */
    private static Activity staplesWithList(String name, String... words) {
        Activity home = AppDriver.home();
        NavigationView nav = home.findViewById(AppDriver.id("nav_view"));
        nav.getMenu().performIdentifierAction(AppDriver.id("quick_list"), 0);
        ActivityController<StaplesActivity> staples = Robolectric.buildActivity(StaplesActivity.class, AppDriver.next(home, 3000)).setup();
        AppDriver.pump(300);
        nameList(pickWords(staples.get(), words), name).onBackPressed();
        staples.pause().resume();
        AppDriver.pump(300);
        return staples.get();
    }

    /** Drags a row of a list sideways across most of its width, as a finger does. */
    private static void swipe(RecyclerView list, View row, boolean right) {
        float y = row.getTop() + row.getHeight() / 2f;
        float from = right ? 20 : list.getWidth() - 20, to = right ? list.getWidth() - 20 : 20;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, to, y, 0));
        AppDriver.pump(1000);
    }

    /** The row of a RecyclerView that shows the given name. */
    private static View listRow(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (AppDriver.texts(child).equals(name + "\n")) return child;
        }
        throw new AssertionError("no row " + name + " in:\n" + AppDriver.texts(list));
    }

    private static Activity openQuickLists(Activity home) {
        NavigationView nav = home.findViewById(AppDriver.id("nav_view"));
        nav.getMenu().performIdentifierAction(AppDriver.id("quick_list"), 0);
        Intent intent = AppDriver.next(home, 3000);
        assertEquals(StaplesActivity.class.getName(), intent.getComponent().getClassName());
        return AppDriver.start(intent);
    }
}
