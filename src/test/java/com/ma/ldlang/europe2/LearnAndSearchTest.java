/*
 * Drives the app through AppDriver helpers: each test resets state with newTest and passes the
 * first-run pickers with home, then taps views and checks on-screen text, started activities,
 * dialogs, toasts, drawable resource ids and the user database. follow waits, within a time
 * budget, for the next activity, and pump is called after actions whose effects appear later.
 * Audio is faked: givePack creates empty files in the voice directory named in shared preferences,
 * and it routes ShadowMediaPlayer media info through a provider that records each opened file in
 * played, so tests can check the play order. Speech is faked by feeding results to the latest
 * ShadowSpeechRecognizer.
 */
package com.ma.ldlang.europe2;

import static com.ma.ldlang.europe2.AppDriver.follow;
import static com.ma.ldlang.europe2.AppDriver.home;
import static com.ma.ldlang.europe2.AppDriver.id;
import static com.ma.ldlang.europe2.AppDriver.pump;
import static com.ma.ldlang.europe2.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.JobIntentService;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.db.UserDatabase;
import app.db.WordQuery;
import app.subscription.SubscriptionManager;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;
import com.seltavik.ld.lang.activity.TargetSelectionDialog;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.seltavik.ld.lang.activity.FavouriteActivity;
import com.seltavik.ld.lang.activity.SearchActivity;
import com.seltavik.ld.lang.activity.SecondActivity;
import com.seltavik.ld.lang.activity.SingleTabActivity;
import com.seltavik.ld.lang.activity.WordDialog;
import com.seltavik.ld.lang.activity.WordsActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Browse categories and words, audio, turbo play, images, voice match, locks, favourites and search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LearnAndSearchTest {
    /** Rows of the first-run pickers: American English native, French (target popup row 1) to learn. */
    private static final int EN = 0, FR = 1;
    /**
     * Guests see this prompt before the upgrade page and before opening some search results; the
     * tests match it as a substring of the dialog's texts.
     */
    private static final String SIGN_IN = "Sign in to keep your favourites and progress on all your devices.";
    /** The media files the player opened, in order. */
    private final List<String> played = new ArrayList<>();

    @Before
    public void newTest() {
        AppDriver.newTest();
    }

    @Test
    public void browseCategoriesOnPhoneOpensTheTappedCategory() {
        Activity home = home(EN, FR);
        ListView categories = home.findViewById(id("lv_categories"));
        String shown = texts(categories);
        assertTrue(shown, shown.contains("Animals") && shown.contains("Food") && shown.contains("Numbers") && shown.contains("Body"));
        // Rendering row 1 straight from the adapter gives its count line, 43, before the category
        // name Food.
        assertEquals("43\nFood\n", texts(categories.getAdapter().getView(1, null, categories)));
        // Position 1 is Food, the same row read above.
        Activity words = openCategory(home, 1);
        assertTrue(words instanceof WordsActivity);
        assertEquals("Food", words.getIntent().getStringExtra("categoryName"));
        assertTrue(texts(words.getWindow().getDecorView()).contains("Food"));
    }

    @Test
    @Config(qualifiers = "sw600dp-w800dp-h1280dp")
    public void browseCategoriesOnTabletOpensTheTappedCategory() {
        Activity home = home(EN, FR);
        assertTrue(home.getClass().getSimpleName(), home instanceof SingleTabActivity);
        ListView categories = home.findViewById(id("lv_categories"));
        assertTrue(texts(categories), texts(categories).contains("Numbers"));
        // Position 2 is Numbers, so its first row reads zero, then the French zéro, then the
        // phonetic zeʁo.
        Activity words = openCategory(home, 2);
        assertTrue(words instanceof WordsActivity);
        assertEquals("Numbers", words.getIntent().getStringExtra("categoryName"));
        assertEquals("zero\nzéro\nzeʁo\n", wordRow(words, 0));
    }

    @Test
    public void secondActivityListsTheCategoryWordsAndMarksTheTappedOne() {
        Activity home = home(EN, FR);
        // The intent the home builds when its category list runs in parent mode.
        ((com.seltavik.ld.lang.activity.HomePhoneActivity) home).onCategorySelected("Animals", 1);
        // Calling onCategorySelected directly skips the list tap, and follow then picks up the
        // activity it started.
        Activity second = follow(home, 5000);
        assertTrue(second instanceof SecondActivity);
        ListView list = second.findViewById(id("lv_words"));
        assertTrue(texts(list), texts(list).contains("cat") && texts(list).contains("dog"));
        // Passes position 1 and id 1, as a tap on the second row would.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        View marked = list.getAdapter().getView(1, null, list).findViewById(id("iv_arrow"));
        // The row is rendered again after the click; its arrow background must have been created
        // from arrow_green.
        assertEquals(R.drawable.arrow_green, shadowOf(marked.getBackground()).getCreatedFromResId());
    }

    @Test
    public void categoryWordsShowInTheNativeAndTargetLanguageAndLockTheRest() {
        // French native (row 2 of the picker), German to learn (row 2 of the popup, French left out).
        Activity home = home(2, 2);
        // With French as the native language, position 0 is the Animals category under its French
        // name, Animaux.
        Activity words = openCategory(home, 0);
        assertEquals("Animaux", words.getIntent().getStringExtra("categoryName"));
        assertEquals(40, list(words).getAdapter().getItemCount());
        assertEquals("chat\nKatze\nˈkatsə\n", wordRow(words, 0));
        // Row 20 keeps its native word but shows ... for the translation and the phonetic, the
        // same locked form the lock test checks.
        assertEquals("girafe\n...\n...\n", wordRow(words, 20));
    }

    @Test
    public void playWordAudioAsksForThePackUntilTheFileIsThereThenPlays() {
        WordsActivity words = animals();
        View row = row(words, 0);
        // The first tap comes before any file exists, so the download prompt opens instead of
        // playback.
        row.findViewById(id("btn_audio")).performClick();
        pump(200);
        assertEquals("The audio for this language is not downloaded yet. Download it now?", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        givePack(words, "fr_cat.mp3");
        row.findViewById(id("btn_audio")).performClick();
        // French is the target, so the tapped word plays the fr_-prefixed file.
        assertEquals(Arrays.asList("fr_cat.mp3"), played);
        assertEquals(R.drawable.ic_audio, iconOf(row.findViewById(id("btn_audio"))));
        // givePack reports 500 as each file's duration, so after pumping 800 playback has ended
        // and the icon is back to ic_audio_new.
        pump(800);
        assertEquals(R.drawable.ic_audio_new, iconOf(row.findViewById(id("btn_audio"))));
    }

    @Test
    public void turboPlayPlaysEachWordThenItsTranslationUntilAFileIsMissing() {
        WordsActivity words = animals();
        // Each word gets an enus_ file for the native language and an fr_ file for the target, for
        // cat and dog only.
        givePack(words, "enus_cat.mp3", "fr_cat.mp3", "enus_dog.mp3", "fr_dog.mp3");
        words.findViewById(id("tbtn_play")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // During turbo play the first row's background is created from highlight_words.
        assertEquals(R.color.highlight_words, shadowOf(list(words).findViewHolderForAdapterPosition(0).itemView.getBackground()).getCreatedFromResId());
        pump(6000);
        // The order shows native then target for each word, in list order.
        assertEquals(Arrays.asList("enus_cat.mp3", "fr_cat.mp3", "enus_dog.mp3", "fr_dog.mp3"), played);
        // The third word has no file: the run stops and the app offers the pack.
        assertEquals("The audio for this language is not downloaded yet. Download it now?", dialogMessage());
    }

    @Test
    public void wordImageOpensFullScreen() throws IOException {
        WordsActivity words = animals();
        // The image goes into the same voice directory the audio files use, named after the word
        // in row 0.
        File image = new File(voiceDir(words), "cat.png");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Flag 0 is Base64.DEFAULT; the decoded bytes become the image file's content.
            out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0));
        }
        row(words, 0).findViewById(id("profile_image")).performClick();
        pump(1500);
        // The full-screen viewer is a DialogFragment found by the tag frag.
        DialogFragment viewer = (DialogFragment) words.getSupportFragmentManager().findFragmentByTag("frag");
        assertNotNull(viewer);
        assertTrue(viewer.getDialog().isShowing());
        ImageView shown = viewer.getDialog().findViewById(id("imgDisplay"));
        assertNotNull(shown.getDrawable());
    }

    @Test
    public void voiceMatchAsksForTheMicrophoneThenJudgesTheSpokenWord() {
        WordsActivity words = animals();
        View mic = row(words, 0).findViewById(id("outside_imageview"));
        // Without the permission the first tap only requests RECORD_AUDIO, as the next assertion
        // checks.
        mic.performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(words).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(words.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Granting through the shadow alone does not notify the screen, so the result callback is
        // delivered by hand with the same grant.
        words.onRequestPermissionsResult(503, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("Tap the microphone and speak.", ShadowToast.getTextOfLatestToast());

        mic.performClick();
        // chat matches the French word of row 0; chien does not, so the next attempt is judged
        // wrong.
        speak("chat");
        assertEquals("Right answer", ShadowToast.getTextOfLatestToast());
        mic.performClick();
        speak("chien");
        assertEquals("Just try again!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voiceMatchDeniedTwiceOffersTheSettings() {
        WordsActivity words = animals();
        View mic = row(words, 0).findViewById(id("outside_imageview"));
        // Two rounds of tap, denial, tap; after the second denial the tap opens a dialog offering
        // the settings.
        for (int i = 0; i < 2; i++) {
            mic.performClick();
            words.onRequestPermissionsResult(503, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_DENIED});
            mic.performClick();
        }
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Open settings"));
    }

    @Test
    public void lockedWordOffersProOrAVideoAndStaysLockedWhenNoVideoFills() {
        WordsActivity words = animals();
        View locked = row(words, 20);
        locked.findViewById(id("btn_audio")).performClick();
        pump(300);
        Dialog lock = ShadowDialog.getLatestDialog();
        assertEquals("This content is locked. Buy the full version or watch a video to unlock it for a while.", dialogMessage());
        // button2 is the dialog's negative button, used here as the video choice; no video fills,
        // so a toast appears and the row stays locked.
        lock.findViewById(android.R.id.button2).performClick();
        pump(1500);
        assertEquals("The video could not be loaded. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertEquals("giraffe\n...\n...\n", wordRow(words, 20));

        row(words, 20).findViewById(id("btn_audio")).performClick();
        pump(300);
        // button1 is the positive button, the Pro choice; a guest gets the sign-in dialog and no
        // activity starts.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        pump(300);
        // A guest is asked to sign in before the upgrade page.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(SIGN_IN));
        assertEquals(null, shadowOf(words).getNextStartedActivity());
        assertEquals("giraffe\n...\n...\n", wordRow(words, 20));
    }

    @Test
    public void favouriteStarAddsAndRemovesTheWord() {
        WordsActivity words = animals();
        row(words, 1).findViewById(id("btn_rating")).performClick();
        pump(200);
        assertTrue(texts(words.getWindow().getDecorView()).contains("Added to your favourites."));
        assertEquals(R.drawable.favourite_on, iconOf(row(words, 1).findViewById(id("btn_rating"))));
        // The word in row 1 (dog) is stored under key 2 in the user database.
        assertTrue(UserDatabase.getInstance(words).hasKeyTagPair(2));

        row(words, 1).findViewById(id("btn_rating")).performClick();
        pump(200);
        assertTrue(texts(words.getWindow().getDecorView()).contains("Removed from Edubank"));
        assertEquals(R.drawable.favourite_off, iconOf(row(words, 1).findViewById(id("btn_rating"))));
        assertFalse(UserDatabase.getInstance(words).hasKeyTagPair(2));
    }

    @Test
    public void favouritesListOpensFromTheDrawerWithTheStarredWords() {
        WordsActivity words = animals();
        row(words, 1).findViewById(id("btn_rating")).performClick();
        pump(200);
        // The drawer is looked up only after AppDriver.drain has run on the words screen.
        AppDriver.drain(words);
        NavigationView drawer = AppDriver.find(words.getWindow().getDecorView(), NavigationView.class);
        // Runs the drawer menu's edubank item as a tap would.
        drawer.getMenu().performIdentifierAction(id("edubank"), 0);
        Activity favourites = follow(words, 5000);
        assertTrue(favourites instanceof FavouriteActivity);
        String shown = texts(favourites.getWindow().getDecorView());
        assertTrue(shown, shown.contains("dog") && shown.contains("chien"));
        // Only dog was starred, so cat must be absent from the favourites screen.
        assertFalse(shown, shown.contains("chat"));
    }

    @Test
    public void searchByTextListsMatchesOrOffersToContribute() {
        SearchActivity search = search();
        // ca matches cat but not dog.
        type(search, "ca");
        ListView results = search.findViewById(id("lv_searched_items"));
        assertEquals(View.VISIBLE, results.getVisibility());
        assertTrue(texts(results), texts(results).contains("cat"));
        assertFalse(texts(results), texts(results).contains("dog"));

        // A term with no match hides the result list and shows the contribute layout instead.
        type(search, "zebu");
        assertEquals(View.VISIBLE, search.findViewById(id("rl_contribute_layout")).getVisibility());
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void openingASearchResultShowsTheWordOrAsksAGuestToLogIn() {
        SearchActivity search = search();
        type(search, "giraffe");
        ListView results = search.findViewById(id("lv_searched_items"));
        // Clicking the first result as a guest opens the sign-in dialog for giraffe, and no
        // activity starts.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        pump(200);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(SIGN_IN));
        assertEquals(null, shadowOf(search).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        type(search, "cat");
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        Intent card = shadowOf(search).getNextStartedActivity();
        assertEquals(WordDialog.class.getName(), card.getComponent().getClassName());
        // Once the search is cat, its result opens WordDialog with wordId 1.
        assertEquals(1, card.getIntExtra("wordId", 0));
    }

    @Test
    public void wordCardShowsTheTranslationAndAsksForTheMissingAudio() {
        SearchActivity search = search();
        type(search, "dog");
        ListView results = search.findViewById(id("lv_searched_items"));
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        Activity card = follow(search, 3000);
        String shown = texts(card.getWindow().getDecorView());
        // The card shows the French word, its phonetic and the English word.
        assertTrue(shown, shown.contains("chien") && shown.contains("ʃjɛ̃") && shown.contains("dog"));
        card.findViewById(id("btn_audio")).performClick();
        pump(200);
        assertEquals("The audio for this language is not downloaded yet. Download it now?", dialogMessage());
    }

    @Test
    public void voiceSearchTypesTheSpokenWordAndSearches() {
        SearchActivity search = search();
        // The permission is granted up front, so the first tap on the microphone already starts
        // listening.
        shadowOf(search.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        search.findViewById(id("audio_outside_imageview")).performClick();
        speak("dog");
        // The heard word is typed into the search box, and the search then runs on it.
        assertEquals("dog", ((EditText) search.findViewById(id("et_search_text"))).getText().toString());
        ListView results = search.findViewById(id("lv_searched_items"));
        assertTrue(texts(results), texts(results).contains("dog"));
    }

    // ---------------------------------------------------------------------------------------

    private static Activity openCategory(Activity home, int position) {
        ListView categories = home.findViewById(id("lv_categories"));
        // Passes the rendered row, its position and the adapter's item id, as a real tap would.
        categories.performItemClick(categories.getAdapter().getView(position, null, categories), position, categories.getAdapter().getItemId(position));
        return follow(home, 5000);
    }

    /** American English native, French to learn, the Animals words. */
    private static WordsActivity animals() {
        return (WordsActivity) openCategory(home(EN, FR), 0);
    }

    private static SearchActivity search() {
        Activity home = home(EN, FR);
        // Opens search from the home activity's action_search menu item.
        shadowOf(home).clickMenuItem(id("action_search"));
        return (SearchActivity) follow(home, 3000);
    }

    /** Types into the search box, which has the focus as a user's tap gives it. */
    private static void type(SearchActivity search, String text) {
        EditText box = search.findViewById(id("et_search_text"));
        box.performClick();
        // Makes the box the current focus the activity reports, as a user's tap would.
        shadowOf(search).setCurrentFocus(box);
        box.setText(text);
        pump(100);
    }

    /** What the speech recogniser heard, delivered to the screen listening. */
    private static void speak(String heard) {
        // Pumping first lets the screen create and start the recogniser that
        // getLatestSpeechRecognizer returns; the second pump lets the results reach the screen.
        pump(100);
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(heard)));
        shadowOf(recognizer).triggerOnResults(results);
        pump(100);
    }

    private static RecyclerView list(Activity words) {
        // The words list is a RecyclerView even though its id begins with lv_.
        return words.findViewById(id("lv_words"));
    }

    private static View row(Activity words, int position) {
        RecyclerView list = list(words);
        // Scrolling and pumping bind the holder; findViewHolderForAdapterPosition gives no holder
        // for a position that has not been laid out.
        list.scrollToPosition(position);
        pump(200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Word, translation and phonetic of a word card. */
    private static String wordRow(Activity words, int position) {
        View row = row(words, position);
        // Concatenates the word, translation and phonetic views, giving results such as chat,
        // Katze, ˈkatsə on separate lines.
        return texts(row.findViewById(id("tv_word"))) + texts(row.findViewById(id("tv_rendring"))) + texts(row.findViewById(id("tv_phonetic")));
    }

    private static File voiceDir(Activity activity) {
        // Reads extractionPath from the named preferences in mode 0 (MODE_PRIVATE) and appends
        // voice/ straight onto it, so the stored path must end with a separator.
        return new File(activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getString("extractionPath", "") + "voice/");
    }

    /** Puts these audio files into voice/ as a downloaded pack would, and lets the player play them (half a second each). */
    private void givePack(Activity activity, String... names) {
        // Uses the same directory the app reads, so the files are where it looks for a downloaded
        // pack.
        File voice = voiceDir(activity);
        voice.mkdirs();
        Map<DataSource, String> files = new HashMap<>();
        for (String name : names) {
            File file = new File(voice, name);
            try {
                // Opening and closing the stream creates an empty file, which is enough for the
                // app to find it.
                new FileOutputStream(file).close();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            // Keys are built from the file URI in the same way the player's data source is
            // matched, so the provider can map each source back to its name.
            files.put(DataSource.toDataSource(activity, Uri.fromFile(file)), name);
        }
        // The provider is set on ShadowMediaPlayer as a whole and records into this test's played
        // list. A source missing from the map adds null, which breaks the order checks.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(files.get(source));
            // MediaInfo(500, 0) gives each file a duration of 500 and a preparation delay of 0.
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
    }

    private static int iconOf(View view) {
        // Returns the resource id the ImageView's current drawable was created from; the view must
        // be an ImageView.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads android.R.id.message of the latest dialog.
        return ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
