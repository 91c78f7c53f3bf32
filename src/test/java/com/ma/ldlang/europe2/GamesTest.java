/*
 * Robolectric tests that go from the home screen to the game menu, set up each text, picture and
 * audio game, and play it through to its score card. They check the score, the in-game controls,
 * and the card's high-score, share and retry actions. Helpers at the end drive the screens:
 * gameMenu, level or imageLevel, and startGame walk from home to a running game. imagePack and
 * audioPack write a file for every word into the folder the games read. click, drop and tap feed
 * input and then let time pass with pump. nextScreen and spellEveryWord keep a game going until
 * its question changes or it starts a screen; that screen is then started, so results are read off
 * the real score card.
 */
package com.ma.ldlang.europe2;

import static com.ma.ldlang.europe2.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.adapter.AudioScoreAdapter;
import app.db.UserDatabase;
import app.db.WordQuery;
import app.game.GuessWordFragment2;
import app.game.GuessWordFragment;
import app.game.ImageMatchFragment;
import app.game.ImageMatchPracticeFragment;
import app.game.ImageQuizFragment2;
import app.game.ImageQuizFragment;
import app.game.ScrambleGameFragment2;
import app.game.ScrambleGameFragment;
import app.game.TextImageGameFragment;
import app.game.TextImagesGameFragment;
import app.game.WarWordGameFragment2;
import app.game.WarWordGameFragment;
import app.game.WordMatchFragment2;
import app.game.WordMatchFragment;
import app.model.KeyItem;
import app.model.Question3;
import app.model.WordItem;
import app.subscription.SubscriptionManager;
import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;
import com.seltavik.ld.lang.activity.AudioGameSample1;
import com.seltavik.ld.lang.activity.AudioGameSample2;
import com.seltavik.ld.lang.activity.AudioQuizScoreCardActivity;
import com.seltavik.ld.lang.activity.AudioSpeechGame;
import com.seltavik.ld.lang.activity.DownloadPackageService;
import com.seltavik.ld.lang.activity.GameActivity;
import com.seltavik.ld.lang.activity.GameLevelActivity;
import com.seltavik.ld.lang.activity.ImageGame;
import com.seltavik.ld.lang.activity.ImageScoreCardActivity;
import com.seltavik.ld.lang.activity.MatchScoreCardActivity;
import com.seltavik.ld.lang.activity.ScoreCardActivity;
import com.seltavik.ld.lang.activity.ScrambleActivity;
import com.seltavik.ld.lang.activity.SplashActivity;
import com.seltavik.ld.lang.activity.TextMatchGame;
import com.seltavik.ld.lang.activity.WarOfWordsActivity;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The games (jobs J37–J52): menu, set-up, every game played to its score card, in-game controls, score card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GamesTest {
    /**
     * Runs before each test: fresh app state from AppDriver.newTest, and every source the shadowed
     * MediaPlayer opens reports a 300 ms duration with no preparation delay, so sounds can be
     * prepared and finished without real audio.
     */
    @Before
    public void newTest() {
        AppDriver.newTest();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    // J37
    @Test
    public void drawerOpensTheGameMenuWithTextImageAndAudioGames() {
        Activity home = home();
        ((ActionBarWithNavigationActivity) home).navigationView.getMenu().performIdentifierAction(id("game"), 0);
        Activity menu = follow(home, 3000);
        assertTrue(menu instanceof GameActivity);
        // Group 0 of each list is expanded so its games are laid out as rows and their names
        // appear in the collected texts.
        for (String list : new String[] {"elv_text", "elv_image", "elv_audio"}) ((ExpandableListView) menu.findViewById(id(list))).expandGroup(0);
        pump(200);
        String texts = texts(menu.getWindow().getDecorView());
        for (String game : new String[] {"Army of Categories", "Scramble", "Word Match", "Visual round", "Image Match", "Pick the picture for the word", "Pronounce the word", "Sound Champ", "Sound Dice"})
            assertTrue(game + " in\n" + texts, texts.contains(game));
    }

    // J38
    @Test
    public void gameSetupNeedsThreeCategoriesAndSetsTheNumberOfWords() {
        Activity level = level(gameMenu(), "elv_text", 0);
        level.findViewById(id("select_category")).performClick();
        Dialog dialog = dialog();
        ListView rows = list(dialog.getWindow().getDecorView());
        // The category chooser offers seven rows.
        assertEquals(7, rows.getAdapter().getCount());
        // With every row chosen at first, tapping these five leaves only rows 2 and 3, one short
        // of the minimum of three, so saving is refused with a toast and the dialog stays open.
        for (int r : new int[] {0, 1, 4, 5, 6}) row(rows, r).performClick();
        dialog.findViewById(id("btn_save")).performClick();
        assertEquals("Please select at least three categories.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Tapping row 1 again gives rows 1 to 3, which saving accepts; the screen then labels the
        // choice Personalized, and the game later reports exactly those three as its active
        // categories.
        row(rows, 1).performClick();
        dialog.findViewById(id("btn_save")).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Personalized", text(level, "choosed_category"));

        ((SeekBar) level.findViewById(id("sb_no_of_questions"))).setProgress(8);
        assertEquals("Number of words:- 8", text(level, "tv_sel_questions"));
        click(level.findViewById(id("btn_selecte_chanllenge")));
        // The challenge mode hides the word-count bar; startGame below then picks the practice
        // mode, and the game still uses the count of 8 set earlier.
        assertEquals(View.GONE, level.findViewById(id("sb_no_of_questions")).getVisibility());
        Activity game = startGame(level, "btn_selecte_game");
        assertTrue(game instanceof WarOfWordsActivity);
        assertEquals("8", text(game, "tv_total_ques"));
        assertEquals(Arrays.asList("Food", "Numbers", "Body"), WordQuery.getInstance(game).getActiveCategoryNames());
    }

    // J39
    @Test
    public void armyOfCategoriesPracticeReachesTheScoreCard() {
        Activity card = playArmy();
        assertTrue(texts(card.getWindow().getDecorView()).contains("Army of Categories"));
        assertEquals("1", text(card, "tv_wrong_attempts"));
        assertEquals(5, ((ListView) card.findViewById(id("lv_answers"))).getAdapter().getCount());
    }

    // J39 in challenge mode with every category chosen: the wrong options come from the chosen categories themselves
    @Test
    public void armyOfCategoriesChallengeOnAllCategoriesShowsTheFirstQuestion() {
        Activity level = level(gameMenu(), "elv_text", 0);
        level.findViewById(id("select_category")).performClick();
        Dialog dialog = dialog();
        // Tapping row 0 first and then select all ends with every category chosen, which the
        // screen shows as All.
        row(list(dialog.getWindow().getDecorView()), 0).performClick();
        click(dialog.findViewById(id("select_all")));
        dialog.findViewById(id("btn_save")).performClick();
        assertEquals("All", text(level, "choosed_category"));
        Activity game = startGame(level, "btn_selecte_chanllenge");
        WarWordGameFragment army = (WarWordGameFragment) fragment(game);
        // The challenge builds its first question in the background, so the test waits until the
        // fragment holds one before it reads the options.
        waitFor("first question", () -> army.currentQuestion != null);
        assertEquals("1", text(game, "tv_ques_no"));
        int right = 0;
        for (Button option : army.optionButtons) {
            assertFalse(option.getText().toString().isEmpty());
            for (KeyItem answer : army.currentQuestion.correctKeys) if (option.getText().toString().equalsIgnoreCase(answer.text)) right++;
        }
        // Each question has three right answers, and all three must be among the option buttons;
        // none of the buttons may be blank.
        assertEquals(3, right);
    }

    // J39, game type 1 (Word Battle): words of one category in one language, from the older key tables
    @Test
    public void wordBattleFindsTheWordsOfACategoryInALanguage() {
        Activity menu = gameMenu();
        Activity level = start(new Intent(menu, GameLevelActivity.class).putExtra("selGame", 1));
        Activity game = startGame(level, "btn_selecte_game");
        WarWordGameFragment2 battle = (WarWordGameFragment2) fragment(game);
        Activity card = null;
        // One pass per question: the first question gets one wrong pick, then three right picks
        // finish each question. The loop ends when nextScreen returns the started score card.
        for (int q = 0; card == null; q++) {
            assertTrue(text(game, "tv_question").startsWith("Identify "));
            if (q == 0) click(armyOption(battle.optionButtons, battle.currentQuestion, false));
            for (int k = 0; k < 3; k++) click(armyOption(battle.optionButtons, battle.currentQuestion, true));
            card = nextScreen(game, () -> battle.currentQuestion);
        }
        assertTrue(texts(card.getWindow().getDecorView()).contains("Word Battle"));
        assertEquals("1", text(card, "tv_wrong_attempts"));
    }

    // J40
    @Test
    public void scramblePracticeIsSolvedLetterByLetter() {
        Activity menu = gameMenu();
        Activity game = startGame(level(menu, "elv_text", 1), "btn_selecte_game");
        ScrambleGameFragment scramble = (ScrambleGameFragment) fragment(game);
        // Scramble practice: letters are dragged from letterViews onto slotViews, with one wrong
        // letter on the first word only, so the card counts one wrong attempt.
        Activity card = spellEveryWord(game, () -> scramble.letterViews, () -> scramble.slotViews);
        assertTrue(texts(card.getWindow().getDecorView()).contains("Scramble"));
        assertEquals("1", text(card, "tv_wrong_attempts"));

        // A second game has every empty slot filled correctly and is then left during the pause
        // after the answer; the test passes only if nothing fails when that pause runs out without
        // the fragment.
        game = startGame(level(menu, "elv_text", 1), "btn_selecte_game");
        ScrambleGameFragment left = (ScrambleGameFragment) fragment(game);
        for (TextView slot : left.slotViews) if ("false".equals(slot.getTag())) drop(tile(left.letterViews, slot.getText(), true), slot);
        leave(game);
    }

    // J40: a re-created screen (a turned device) keeps the one game it had
    @Test
    public void scrambleKeepsOneGameWhenTheScreenIsRecreated() {
        Activity level = level(gameMenu(), "elv_text", 1);
        level.findViewById(id("btn_selecte_game")).performClick();
        level.findViewById(id("btn_start")).performClick();
        // Built through a controller from the intent the set-up screen started, so that the
        // activity can be recreated below.
        ActivityController<ScrambleActivity> game = Robolectric.buildActivity(ScrambleActivity.class, next(level, 5000)).setup();
        pump(500);
        game.recreate();
        pump(500);
        // After recreation the fragment manager must hold a single game fragment, not a restored
        // one plus a new one.
        assertEquals(1, game.get().getSupportFragmentManager().getFragments().size());
    }

    // J41: 5 matches at 50 points, one wrong pick −10
    @Test
    public void wordMatchPracticePairsEachWordWithItsMeaning() {
        Activity game = startGame(level(gameMenu(), "elv_text", 2), "btn_selecte_game");
        WordMatchFragment2 match = (WordMatchFragment2) fragment(game);
        // For each word on the left: tap it, find its meaning among the questions by base word,
        // then tap the right-hand option that shows that meaning.
        for (TextView word : match.leftOptions) {
            click(word);
            String meaning = null;
            for (WordItem item : match.questions) if (item.baseWord.equals(word.getText().toString())) meaning = item.word;
            // Only the first word gets a wrong pick first; five pairs at 50 less 10 for that pick
            // give the 240 checked below.
            if (word == match.leftOptions[0]) click(other(Arrays.asList(match.rightOptions), meaning));
            for (TextView option : match.rightOptions) if (option.getText().toString().equals(meaning)) click(option);
        }
        Activity card = follow(game, 3000);
        assertEquals("240", text(card, "tv_score"));
        assertEquals("1", text(card, "tv_wrong_attempts"));
    }

    // J42
    @Test
    public void guessTheWordPracticeIsSpelledFromTheKeyboard() {
        Activity menu = gameMenu();
        Activity game = startGame(level(menu, "elv_text", 3), "btn_selecte_game");
        GuessWordFragment guess = (GuessWordFragment) fragment(game);
        Activity card = spellEveryWord(game, () -> guess.letterOptions, () -> guess.answerTiles);
        assertTrue(texts(card.getWindow().getDecorView()).contains("Guess the Word"));
        assertEquals("1", text(card, "tv_wrong_attempts"));

        game = startGame(level(menu, "elv_text", 3), "btn_selecte_game");
        GuessWordFragment left = (GuessWordFragment) fragment(game);
        for (TextView slot : left.answerTiles) if ("false".equals(slot.getTag())) drop(tile(left.letterOptions, slot.getText(), true), slot);
        leave(game);
    }

    // J43: pictures from the image pack's folder; first try 100, second 75
    @Test
    public void visualRoundWithTheImagePackReachesTheScoreCard() {
        Activity menu = gameMenu();
        // The picture files must exist before the game starts, since the game reads them as it
        // builds each question.
        imagePack();
        Activity game = startGame(imageLevel(menu, 0), "btn_selecte_game");
        ImageQuizFragment2 quiz = (ImageQuizFragment2) fragment(game);
        Activity card = null;
        for (int q = 0; card == null; q++) {
            // The options stay hidden until the question's picture is ready; without pictures they
            // stay invisible, as the next test shows.
            waitFor("the picture and its options", () -> quiz.optionButtons[0].getVisibility() == View.VISIBLE);
            // One wrong pick on the first question only: with five questions, four first tries at
            // 100 plus one second try at 75 make 475.0.
            if (q == 0) click(other(Arrays.asList(quiz.optionButtons), quiz.currentQuestion.word));
            click(same(Arrays.asList(quiz.optionButtons), quiz.currentQuestion.word));
            card = nextScreen(game, () -> quiz.currentQuestion);
        }
        assertEquals("475.0", text(card, "tv_score"));
        assertEquals("1", text(card, "tv_wrong_attempts"));
    }

    // J43: no image pack and no network
    @Test
    public void visualRoundWithoutPicturesOffersRetry() {
        Activity game = startGame(imageLevel(gameMenu(), 0), "btn_selecte_game");
        // Gives the game time to fail to load a picture and show its error dialog with Retry.
        pump(2500);
        AlertDialog error = (AlertDialog) dialog();
        String texts = texts(error.getWindow().getDecorView());
        assertTrue(texts, texts.contains("No internet connection") && texts.contains("Retry"));
        assertEquals(View.INVISIBLE, ((ImageQuizFragment2) fragment(game)).optionButtons[0].getVisibility());
    }

    // J44: the first time, a hint walks through the first match; then 4 more at 50 points each, one wrong pick −10
    @Test
    public void imageMatchPracticeHintsTheFirstPairThenPairsTheRest() {
        Activity menu = gameMenu();
        imagePack();
        Activity game = startGame(imageLevel(menu, 1), "btn_selecte_game");
        ImageMatchPracticeFragment match = (ImageMatchPracticeFragment) fragment(game);
        // The first-time hint lays an overlay over the screen, so taps must be sent to the overlay
        // at the spot of the view beneath.
        assertEquals("Match each picture with its word.", match.hintDialog.overlay.textView.getText().toString());
        // Tapping over the first picture moves the hint on to pointing at its right word.
        tap(match.hintDialog.overlay, match.imageViews[0]);
        assertEquals("Hint: the highlighted choice is the right one.", match.hintDialog.overlay.textView.getText().toString());
        // Tapping the hinted target completes the first pair: the overlay goes away and the first
        // picture is disabled as matched.
        tap(match.hintDialog.overlay, match.hintDialog.targetView);
        assertNull(match.hintDialog.overlay);
        assertFalse(match.imageViews[0].isEnabled());
        // The remaining pictures start at index 1; each picture's word is found by matching its
        // image name in imageNames at the same index.
        for (int n = 1; n < match.imageViews.length; n++) {
            click(match.imageViews[n]);
            String word = null;
            for (WordItem item : match.questions) if (item.imageName.equals(match.imageNames.get(n))) word = item.word;
            if (n == 1) click(other(Arrays.asList(match.optionViews), word));
            click(same(Arrays.asList(match.optionViews), word));
        }
        Activity card = follow(game, 3000);
        assertEquals("240", text(card, "tv_score"));
        assertEquals("1", text(card, "tv_wrong_attempts"));
    }

    // J45
    @Test
    public void guessTheVisualPicksThePictureForTheWord() {
        Activity menu = gameMenu();
        imagePack();
        Activity game = startGame(imageLevel(menu, 2), "btn_selecte_game");
        TextImageGameFragment pick = (TextImageGameFragment) fragment(game);
        Activity card = null;
        for (int q = 0; card == null; q++) {
            List<String> options = pick.currentOptions;
            String image = pick.questions.get(pick.questionIndex).image;
            // currentOptions lists image names in the same order as optionViews, so an index found
            // in one picks the view in the other.
            if (q == 0) click(pick.optionViews[options.indexOf(other(options, image))]);
            click(pick.optionViews[options.indexOf(image)]);
            card = nextScreen(game, () -> pick.currentQuestion);
        }
        assertEquals("475.0", text(card, "tv_score"));
        assertEquals("1", text(card, "tv_wrong_attempts"));

        // A second game is played right to its last answer and left during the pause; no score
        // card may be started after the fragment has gone.
        game = startGame(imageLevel(menu, 2), "btn_selecte_game");
        TextImageGameFragment left = (TextImageGameFragment) fragment(game);
        while (true) {
            // Read before the click, because a right pick moves questionIndex on to the next
            // question.
            boolean last = left.questionIndex == left.questionCount - 1;
            click(left.optionViews[left.currentOptions.indexOf(left.questions.get(left.questionIndex).image)]);
            if (last) break;
            nextScreen(game, () -> left.currentQuestion);
        }
        leave(game);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    // J46: the word is heard from the audio pack; first try 100, second 75; the score card replays each word
    @Test
    public void soundChampPlaysTheWordAndScoresTheRightPick() {
        Activity menu = gameMenu();
        audioPack();
        // Audio games have no mode to choose, so startGame gets null and only presses start.
        AudioGameSample1 game = (AudioGameSample1) startGame(level(menu, "elv_audio", 1), null);
        Activity card = null;
        for (int q = 0; card == null; q++) {
            // The player must have been given the question's own clip from the audio pack folder,
            // as a DataSource built the same way shows.
            assertEquals(DataSource.toDataSource(game, Uri.fromFile(new File(voiceFolder(), game.currentQuestion.audioFileName))), shadowOf(game.mediaPlayer).getDataSource());
            if (q == 0) click(other(Arrays.asList(game.optionButtons), game.currentQuestion.baseWord));
            click(same(Arrays.asList(game.optionButtons), game.currentQuestion.baseWord));
            card = nextScreen(game, () -> game.currentQuestion);
        }
        assertEquals("475.0", text(card, "tv_score"));
        assertEquals("1", text(card, "tv_wrong_attempts"));
        ListView answers = card.findViewById(id("lv_answers"));
        // Tapping the sound icon in the first answer row plays the first question's clip through
        // the adapter's own player.
        click(row(answers, 0).findViewById(id("iv_sound")));
        Uri firstWord = Uri.fromFile(new File(voiceFolder(), game.questions.get(0).audioFileName));
        assertEquals(DataSource.toDataSource(card, firstWord), shadowOf(((AudioScoreAdapter) answers.getAdapter()).player).getDataSource());

        // splashGuard is static; at 0 a game built directly behaves as one restored after the
        // process died. It is set back to 1 at once so no later step sees 0.
        SubscriptionManager.splashGuard = 0; // a process restored straight into the game goes back to the splash screen
        Activity restored = Robolectric.buildActivity(AudioGameSample1.class).setup().get();
        SubscriptionManager.splashGuard = 1;
        assertTrue(restored.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(restored).getNextStartedActivity().getComponent().getClassName());
    }

    // J47: each option's sound is played, then the matching one is picked
    @Test
    public void soundDiceMatchesTheSoundOfTheWord() throws Exception {
        Activity menu = gameMenu();
        audioPack();
        AudioGameSample2 game = (AudioGameSample2) startGame(level(menu, "elv_audio", 2), null);
        Activity card = null;
        for (int q = 0; card == null; q++) {
            int right = -1, wrong = -1;
            // Plays all four options: tapping a button starts its sound, and completion is
            // simulated so the next sound can start.
            for (int i = 0; i < 4; i++) {
                click(game.optionButtons[i]);
                shadowOf(game.mediaPlayer).invokeCompletionListener();
                // The label's click listener holds the list of option file names; entry i is this
                // option's file, and only the question's own file marks the right option.
                Object file = options(shadowOf(game.optionLabels[i]).getOnClickListener()).get(i);
                if (file == game.currentQuestion.audioFileName) right = i; else wrong = i;
            }
            // Once all four sounds have played, the right option's label must be visible and can
            // be picked.
            assertEquals(View.VISIBLE, game.optionLabels[right].getVisibility());
            if (q == 0) click(game.optionLabels[wrong]);
            click(game.optionLabels[right]);
            card = nextScreen(game, () -> game.currentQuestion);
        }
        assertEquals("475.0", text(card, "tv_score"));
        assertEquals("1", text(card, "tv_wrong_attempts"));
    }

    // J48: 4 right at 50 points, one wrong −10
    @Test
    public void pronounceItRightChecksTheSpokenWord() {
        // The microphone permission is granted first; without it the game only requests it, as the
        // last test shows.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioSpeechGame game = (AudioSpeechGame) startGame(level(gameMenu(), "elv_audio", 0), null);
        Activity card = null;
        for (int q = 0; card == null; q++) {
            assertTrue(text(game, "tv_question").toLowerCase().contains(game.currentQuestion.baseWord.toLowerCase()));
            click(game.findViewById(id("outside_imageview")));
            Bundle spoken = new Bundle();
            // The recogniser's result is faked: another phrase on the first question, the exact
            // answer after. Four right at 50 less 10 for the miss give 190.0.
            spoken.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(q == 0 ? "something else" : game.currentQuestion.word)));
            shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(spoken);
            // The right answer is shown whether or not the spoken word matched.
            assertEquals(game.currentQuestion.word, text(game, "correct_answer"));
            card = nextScreen(game, () -> game.currentQuestion);
        }
        assertEquals("190.0", text(card, "tv_score"));
        assertEquals("1", text(card, "tv_wrong_attempts"));
    }

    // J49
    @Test
    public void gameControlsPauseResumeMuteSkipAndConfirmExit() {
        Activity level = level(gameMenu(), "elv_text", 0);
        threeCategories(level);
        Activity game = startGame(level, "btn_selecte_game");
        WarWordGameFragment2 army = (WarWordGameFragment2) fragment(game);
        click(game.findViewById(id("btn_pause")));
        assertEquals(View.VISIBLE, game.findViewById(id("btn_resume")).getVisibility());
        // While paused the options are disabled, so no answer can be given until resume.
        assertFalse(army.optionButtons[0].isEnabled());
        click(game.findViewById(id("btn_resume")));
        assertTrue(army.optionButtons[0].isEnabled());

        List<Object> sounds = new ArrayList<>();
        // Records every MediaPlayer created from here on; after muting with btn_sound, a wrong
        // pick must create none.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        click(game.findViewById(id("btn_sound")));
        click(armyOption(army.optionButtons, army.currentQuestion, false));
        assertEquals("1", text(game, "tv_wrong_attempts"));
        assertTrue(sounds.isEmpty());

        // Skipping moves on to question 2 without an answer.
        click(game.findViewById(id("btn_skip")));
        assertEquals("2", text(game, "tv_ques_no"));

        // Back asks for confirmation first; only the positive button finishes the game.
        game.onBackPressed();
        AlertDialog exit = (AlertDialog) dialog();
        assertTrue(texts(exit.getWindow().getDecorView()).contains("Do you want to exit?"));
        click(exit.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(game.isFinishing());
    }

    // J50
    @Test
    public void scoreCardStoresTheScoreAmongTheHighScores() {
        Activity card = playArmy();
        int score = Integer.parseInt(text(card, "tv_score"));
        assertTrue(score > 0);
        assertEquals(View.VISIBLE, card.findViewById(id("iv_newrecord")).getVisibility());
        click(card.findViewById(id("btn_highscore")));
        assertEquals(String.valueOf(score), text(card, "tv_firstscore"));
        // The first highscore row holds this score, with gaming and game both 0 for Army of
        // Categories practice.
        Cursor row = UserDatabase.getInstance(card).database.rawQuery("select score, gaming, game from highscore", null);
        assertTrue(row.moveToFirst());
        assertEquals(score, row.getInt(0));
        assertEquals(0, row.getInt(1));
        assertEquals(0, row.getInt(2));
        row.close();
    }

    // J51
    @Test
    public void scoreCardSharesAScreenshotThroughTheFileProvider() {
        Activity card = playArmy();
        click(card.findViewById(id("btn_share")));
        // Share starts a chooser wrapping an ACTION_SEND whose text includes the score and whose
        // stream is a content URI under the app's file provider authority.
        Intent chooser = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(text(card, "tv_score")));
        Uri shot = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shot.getScheme());
        assertEquals(card.getString(R.string.authority_fileprovider), shot.getAuthority());
        // The screenshot file behind that URI must have been written with some content.
        assertTrue(new File(((ScoreCardActivity) card).screenShotFile.getPath()).length() > 0);
    }

    // J51, J52 on the match, image and audio score cards, opened with the extras their games send (audio games play in mode 2)
    @Test
    public void matchImageAndAudioScoreCardsShareAndRetry() {
        Activity home = home();
        // Columns: score card class, selGame, share view id, retry view id, the game class retry
        // must start, one details entry in the card's pipe-separated format, and selCategory (2
        // for the audio card).
        Object[][] cards = {
            {MatchScoreCardActivity.class, 12, "ll_share", "ll_retry", TextMatchGame.class, "word|meaning", 0},
            {ImageScoreCardActivity.class, 10, "btn_share", "btn_retry", ImageGame.class, "cat|chat|cat.png|true|en_cat.mp3|1", 0},
            {AudioQuizScoreCardActivity.class, 5, "btn_share", "btn_retry", AudioGameSample1.class, "cat|en_cat.mp3|true", 2},
        };
        for (Object[] c : cards) {
            // Every card gets the same score extras; only selCategory, selGame and details differ
            // per row.
            Intent shown = new Intent(home, (Class<?>) c[0]).putExtra("totalQuestions", 5).putExtra("level", 1).putExtra("totalTime", 20)
                .putExtra("score", 240).putExtra("wrongAttempts", 1).putExtra("totalAttempts", 6).putExtra("selCategory", (int) c[6]).putExtra("selGame", (int) c[1])
                .putStringArrayListExtra("details", new ArrayList<>(List.of((String) c[5]))).putStringArrayListExtra("select_audio_cat", new ArrayList<>(List.of("Food", "Body", "Animals")));
            Activity card = start(shown);
            click(card.findViewById(id((String) c[2])));
            Intent send = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("240"));
            assertEquals(card.getString(R.string.authority_fileprovider), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
            // Retry must start the game from the table with the same selGame and close the card.
            click(card.findViewById(id((String) c[3])));
            Intent retry = shadowOf(card).getNextStartedActivity();
            assertEquals(((Class<?>) c[4]).getName(), retry.getComponent().getClassName());
            assertEquals((int) c[1], retry.getIntExtra("selGame", -1));
            assertTrue(card.isFinishing());
        }
    }

    // J52
    @Test
    public void retryFromTheScoreCardRestartsTheSameGame() {
        Activity card = playArmy();
        // Retry closes the card and starts the same activity and fragment type again at question
        // 1.
        click(card.findViewById(id("btn_retry")));
        assertTrue(card.isFinishing());
        Activity again = follow(card, 3000);
        assertTrue(again instanceof WarOfWordsActivity);
        assertTrue(fragment(again) instanceof WarWordGameFragment2);
        assertEquals("1", ((WarWordGameFragment2) fragment(again)).questionNumberText.getText().toString());
    }

    // J39–J42 in challenge mode: 25 words against the clock
    @Test
    public void textGameChallengesRunToTheirScoreCards() {
        Activity menu = gameMenu();
        Activity level = level(menu, "elv_text", 0);
        threeCategories(level);
        Activity game = startGame(level, "btn_selecte_chanllenge");
        WarWordGameFragment army = (WarWordGameFragment) fragment(game);
        Activity card = null;
        // Challenge mode: three right picks per question and no wrong ones, until the score card
        // is started.
        while (card == null) {
            for (int k = 0; k < 3; k++) click(armyOption(army.optionButtons, army.currentQuestion, true));
            card = nextScreen(game, () -> army.currentQuestion);
        }
        assertTrue(texts(card.getWindow().getDecorView()).contains("Army of Categories Challenge"));

        game = startGame(level(menu, "elv_text", 1), "btn_selecte_chanllenge");
        ScrambleGameFragment2 scramble = (ScrambleGameFragment2) fragment(game);
        // The challenge fragments name their views differently from practice: answerViews serve as
        // the tiles and letterViews as the slots here, and optionViews and letterViews likewise
        // below.
        card = spellEveryWord(game, () -> scramble.answerViews, () -> scramble.letterViews);
        assertTrue(texts(card.getWindow().getDecorView()).contains("Scramble Challenge"));

        game = startGame(level(menu, "elv_text", 3), "btn_selecte_chanllenge");
        GuessWordFragment2 guess = (GuessWordFragment2) fragment(game);
        card = spellEveryWord(game, () -> guess.optionViews, () -> guess.letterViews);
        assertTrue(texts(card.getWindow().getDecorView()).contains("Guess the Word Challenge"));

        game = startGame(level(menu, "elv_text", 2), "btn_selecte_chanllenge");
        // No wrong picks here, so five pairs at 50 give 250.
        WordMatchFragment match = (WordMatchFragment) fragment(game);
        for (TextView word : match.baseWordViews) {
            click(word);
            for (WordItem item : match.wordPairs) if (item.baseWord.equals(word.getText().toString())) click(same(Arrays.asList(match.answerViews), item.word));
        }
        card = follow(game, 3000);
        assertEquals("250", text(card, "tv_score"));
    }

    // J43–J45 in challenge mode
    @Test
    public void imageGameChallengesRunToTheirScoreCards() {
        Activity menu = gameMenu();
        imagePack();
        Activity game = startGame(imageLevel(menu, 0), "btn_selecte_chanllenge");
        ImageQuizFragment quiz = (ImageQuizFragment) fragment(game);
        Activity card = null;
        while (card == null) {
            click(same(Arrays.asList(quiz.optionButtons), quiz.currentQuestion.word));
            card = nextScreen(game, () -> quiz.currentQuestion);
        }
        assertTrue(texts(card.getWindow().getDecorView()).contains("Visual round"));

        game = startGame(imageLevel(menu, 1), "btn_selecte_chanllenge");
        ImageMatchFragment match = (ImageMatchFragment) fragment(game);
        // The same first-time hint is walked through: tap picture 0, then the hinted word.
        tap(match.hintDialog.overlay, match.imageNames[0]);
        tap(match.hintDialog.overlay, match.hintDialog.targetView);
        for (int n = 1; n < match.imageNames.length; n++) {
            click(match.imageNames[n]);
            for (WordItem item : match.questionsList) if (item.imageName.equals(match.imageNm.get(n))) click(same(Arrays.asList(match.textViewNames), item.word));
        }
        card = follow(game, 3000);
        assertEquals("250", text(card, "tv_score"));

        game = startGame(imageLevel(menu, 2), "btn_selecte_chanllenge");
        TextImagesGameFragment pick = (TextImagesGameFragment) fragment(game);
        card = null;
        while (card == null) {
            // optionNames lists image names in the order of optionViews.
            click(pick.optionViews[pick.optionNames.indexOf(pick.currentQuestion.image)]);
            card = nextScreen(game, () -> pick.currentQuestion);
        }
        assertTrue(texts(card.getWindow().getDecorView()).contains("Pick the picture for the word"));
    }

    // J37: the fourth text game is only for English
    @Test
    public void guessTheWordIsOfferedOnlyWhenLearningEnglish() {
        Activity home = home(0, 2);
        home.findViewById(id("fab")).performClick();
        Activity menu = follow(home, 5000);
        ExpandableListView text = menu.findViewById(id("elv_text"));
        // Only three text games are listed here, and none is Guess the Word.
        assertEquals(3, text.getExpandableListAdapter().getChildrenCount(0));
        assertFalse(texts(menu.getWindow().getDecorView()).contains("Guess the Word"));
    }

    // J37 (tablet): an audio game needs the installed audio pack
    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp-mdpi")
    public void tabletMenuClosesAudioGamesWithoutTheAudioPack() {
        Activity menu = gameMenu();
        assertTrue(texts(menu.getWindow().getDecorView()).contains("Sound Champ"));
        ExpandableListView audio = menu.findViewById(id("elv_audio"));
        // With group 0 expanded, flat position 2 is the second audio game; on a tablet without the
        // audio pack the menu starts nothing and closes.
        audio.performItemClick(audio, 2, 1);
        pump(100);
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertTrue(menu.isFinishing());
    }

    // J43–J45 gate (J13): the image prompt's OK starts the image download and opens the set-up
    @Test
    public void imageGamePromptStartsTheImageDownload() {
        Activity menu = gameMenu();
        ExpandableListView games = menu.findViewById(id("elv_image"));
        // Position 1 is the first image game; without pictures the menu first asks about
        // downloading them.
        games.performItemClick(games, 1, 0);
        AlertDialog prompt = (AlertDialog) dialog();
        String asked = texts(prompt.getWindow().getDecorView());
        assertTrue(asked, asked.contains("The pictures for this game need to be downloaded"));
        // Drains services started earlier, so the next one read is the one the OK button starts.
        while (shadowOf(menu).getNextStartedService() != null) { }
        click(prompt.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent download = shadowOf(menu).getNextStartedService();
        assertEquals(DownloadPackageService.class.getName(), download.getComponent().getClassName());
        assertTrue(download.getBooleanExtra("isImage", false));
        assertTrue(follow(menu, 3000) instanceof GameLevelActivity);
    }

    // J38: from the third set-up visit an interstitial is tried (no fill here) and the game still starts
    @Test
    public void thirdGameSetUpTriesAnInterstitialAndStillStartsTheGame() {
        Activity menu = gameMenu();
        // Two visits that go straight back, then a third that starts the game.
        for (int visit = 1; visit < 3; visit++) {
            Activity level = level(menu, "elv_text", 1);
            level.onBackPressed();
            pump(100);
        }
        Activity game = startGame(level(menu, "elv_text", 1), "btn_selecte_game");
        assertTrue(game instanceof ScrambleActivity);
        // After three set-up visits the preferences counter that paces interstitials reads 4, and
        // the game has started anyway.
        assertEquals(4, prefs().getInt("for_quiz_interstitial_counter", 0));
    }

    // J46: without the audio pack the word cannot be heard; the game asks to download it
    @Test
    public void soundChampWithoutTheAudioPackAsksToDownloadIt() {
        Activity game = startGame(level(gameMenu(), "elv_audio", 1), null);
        AlertDialog ask = (AlertDialog) dialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("The audio for this language is not downloaded yet"));
        // The options are still shown although the word cannot be played.
        assertEquals(View.VISIBLE, ((AudioGameSample1) game).optionButtons[0].getVisibility());
    }

    // J48: the microphone needs the permission first
    @Test
    public void pronounceItRightAsksForTheMicrophone() {
        Activity game = startGame(level(gameMenu(), "elv_audio", 0), null);
        click(game.findViewById(id("outside_imageview")));
        // Tapping the microphone without the permission requests RECORD_AUDIO.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
    }

    /** Army of Categories practice on three categories, one wrong pick on the first question; returns the score card. */
    private Activity playArmy() {
        Activity level = level(gameMenu(), "elv_text", 0);
        threeCategories(level);
        Activity game = startGame(level, "btn_selecte_game");
        WarWordGameFragment2 army = (WarWordGameFragment2) fragment(game);
        Activity card = null;
        for (int q = 0; card == null; q++) {
            // Each question must show its number, q + 1; the first gets one wrong pick, so the
            // card counts one wrong attempt.
            assertEquals(String.valueOf(q + 1), army.questionNumberText.getText().toString());
            if (q == 0) click(armyOption(army.optionButtons, army.currentQuestion, false));
            for (int k = 0; k < 3; k++) click(armyOption(army.optionButtons, army.currentQuestion, true));
            card = nextScreen(game, () -> army.currentQuestion);
        }
        return card;
    }

    /** Home → game FAB → game menu with its three lists open. */
    private static Activity gameMenu() {
        Activity home = home();
        // The floating button on home leads to the game menu, the screen follow returns for the
        // home.
        home.findViewById(id("fab")).performClick();
        Activity menu = follow(home, 5000);
        for (String list : new String[] {"elv_text", "elv_image", "elv_audio"}) ((ExpandableListView) menu.findViewById(id(list))).expandGroup(0);
        pump(200);
        return menu;
    }

    /** Taps a game in the menu and opens its set-up screen. */
    private static Activity level(Activity menu, String list, int child) {
        ExpandableListView games = menu.findViewById(id(list));
        // With group 0 expanded, flat position 0 is the group header and its children follow, so
        // child 2 sits at position 3; the id passed is the child index.
        games.performItemClick(games, child + 1, child);
        return follow(menu, 5000);
    }

    /** Taps an image game; the menu offers the image download (the first time), the user declines and goes on to the set-up screen. */
    private static Activity imageLevel(Activity menu, int child) {
        ExpandableListView games = menu.findViewById(id("elv_image"));
        games.performItemClick(games, child + 1, child);
        // The download prompt appears only the first time; declining still goes on to the set-up
        // screen.
        if (dialog() != null) ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        return follow(menu, 5000);
    }

    /** In the category dialog, leaves all but the second to fourth category (Food, Numbers, Body) out and saves. */
    private static void threeCategories(Activity level) {
        level.findViewById(id("select_category")).performClick();
        Dialog dialog = dialog();
        ListView rows = list(dialog.getWindow().getDecorView());
        // On the 7-row list this taps rows 0, 4, 5 and 6, turning them off and leaving rows 1 to 3
        // chosen.
        for (int r = 0; r < rows.getAdapter().getCount(); r++) if (r < 1 || r > 3) row(rows, r).performClick();
        dialog.findViewById(id("btn_save")).performClick();
    }

    /** Chooses the mode (if the game has one) on the set-up screen, starts, and returns the game screen. */
    private static Activity startGame(Activity level, String mode) {
        // mode is a button id such as btn_selecte_game or btn_selecte_chanllenge; null skips the
        // choice.
        if (mode != null) level.findViewById(id(mode)).performClick();
        level.findViewById(id("btn_start")).performClick();
        Activity game = follow(level, 5000);
        // Gives the game 500 ms to build its first question before the caller reads it.
        pump(500);
        return game;
    }

    /** The picture of every word where the image pack puts it (a tiny PNG each). */
    private static void imagePack() {
        // One small PNG, written under every image name.
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        // The image column holds the whole file name, so the pattern takes all of it.
        packFiles("select image from masterword", Pattern.compile("(.+)"), png);
    }

    /** The audio pack: a clip for every word in every language, where the pack puts it. */
    private static void audioPack() {
        // Each row joins all six language columns; every audio= entry up to the next pipe becomes
        // a one-byte file, so a row with audio=a.mp3|…audio=b.mp3 writes both a.mp3 and b.mp3.
        packFiles("select [english] || [french] || [german] || [spanish] || [american english] || [british english] from masterword", Pattern.compile("audio=([^|]+)"), new byte[] {0});
    }

    private static File voiceFolder() {
        // The stored extraction path with voice/ appended without adding a separator; with no
        // stored path this is the relative folder voice/.
        return new File(prefs().getString("extractionPath", "") + "voice/");
    }

    private static void packFiles(String sql, Pattern name, byte[] content) {
        // Both packs, pictures and clips, are written into this one folder.
        File voice = voiceFolder();
        voice.mkdirs();
        Cursor c = WordQuery.getInstance(app()).database.rawQuery(sql, null);
        try {
            while (c.moveToNext()) {
                Matcher m = name.matcher(c.getString(0));
                while (m.find()) Files.write(new File(voice, m.group(1)).toPath(), content);
            }
        } catch (IOException e) {
            // A failed write fails the test; the cursor is closed in every case.
            throw new AssertionError(e);
        } finally {
            c.close();
        }
    }

    /**
     * Drags letter tiles onto the word's slots until the game opens its score card: the first word starts with
     * one wrong letter. Returns the score card.
     */
    private static Activity spellEveryWord(Activity game, Supplier<TextView[]> tiles, Supplier<TextView[]> slots) {
        // Only the very first empty slot of the whole game gets a wrong tile before its right one.
        boolean wrongDone = false;
        // Gives up after 40 words without a score card.
        for (int word = 0; word < 40; word++) {
            for (TextView slot : slots.get()) {
                // Slots tagged "false" still need a letter; the others are given from the start.
                if (!"false".equals(slot.getTag())) continue;
                if (!wrongDone) {
                    drop(tile(tiles.get(), slot.getText(), false), slot);
                    wrongDone = true;
                }
                drop(tile(tiles.get(), slot.getText(), true), slot);
            }
            // A new word replaces the slots array, so array identity tells nextScreen the game
            // moved on: the supplier returns the old array while it stands and null once it is
            // replaced.
            TextView[] shown = slots.get();
            Activity card = nextScreen(game, () -> slots.get() == shown ? shown : null);
            if (card != null) return card;
        }
        throw new AssertionError("no score card");
    }

    /** A visible tile showing (or not showing) the letter. */
    private static TextView tile(TextView[] tiles, CharSequence letter, boolean same) {
        for (TextView t : tiles)
            if (t != null && t.getVisibility() == View.VISIBLE && t.getText().toString().equalsIgnoreCase(letter.toString()) == same) return t;
        throw new AssertionError("no tile for " + letter);
    }

    /** A finger tap on the overlay, over the target view. */
    private static void tap(View overlay, View target) {
        int[] o = new int[2], t = new int[2];
        overlay.getLocationInWindow(o);
        target.getLocationInWindow(t);
        // Target centre in overlay coordinates: a target at (100, 300) sized 80 by 40 over an
        // overlay at (0, 50) gives x = 140 and y = 270.
        float x = t[0] - o[0] + target.getWidth() / 2f, y = t[1] - o[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same spot make one tap.
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        pump(50);
    }

    /** The user leaves the game (its fragment goes) within the one-second pause after an answer, and the pause runs out. */
    private static void leave(Activity game) {
        ((FragmentActivity) game).getSupportFragmentManager().beginTransaction().remove(fragment(game)).commitNow();
        // commitNow removed the fragment at once; 1500 ms outlast the one-second pause after the
        // answer.
        pump(1500);
    }

    /** The drop of a drag that started on tile, as the system delivers it to the slot. */
    private static void drop(View tile, View slot) {
        // The tile is passed as the drag's local state, where a drop listener finds the dragged
        // view; 20 ms let the game react.
        slot.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0, tile, null, null, null, null, false));
        pump(20);
    }

    /** An enabled option button whose text is (or is not) one of the question's three answers. */
    private static Button armyOption(Button[] options, Question3 question, boolean right) {
        for (Button b : options) {
            boolean isRight = false;
            // An option counts as right if its text equals any of the correct keys, ignoring case.
            for (KeyItem k : question.correctKeys) isRight |= b.getText().toString().equalsIgnoreCase(k.text);
            // Disabled options are skipped, so once picked options are disabled, repeated calls
            // return fresh ones.
            if (b.isEnabled() && isRight == right) return b;
        }
        throw new AssertionError("no " + (right ? "right" : "wrong") + " option left");
    }

    /** The option whose text is the answer (ignoring case). */
    private static <T> T same(List<T> options, String answer) {
        // Enabled state is not checked, so a disabled option can still be returned.
        for (T o : options) if (label(o).equalsIgnoreCase(answer)) return o;
        throw new AssertionError("no option " + answer + " in " + options);
    }

    /** An enabled option whose text is not the answer. */
    private static <T> T other(List<T> options, String answer) {
        // Options that are not views, such as image names, are never filtered out for being
        // disabled.
        for (T o : options) if (!label(o).equalsIgnoreCase(answer) && (!(o instanceof View) || ((View) o).isEnabled())) return o;
        throw new AssertionError("no other option than " + answer);
    }

    private static String label(Object o) {
        // TextViews compare by their text, anything else by String.valueOf.
        return o instanceof TextView ? ((TextView) o).getText().toString() : String.valueOf(o);
    }

    /**
     * Lets the game go on until it shows another question (what question() returns changes) or opens a screen;
     * returns that screen (its score card), started, or null.
     */
    private static Activity nextScreen(Activity game, Supplier<?> question) {
        // The question is compared by reference below, so a game that builds a new question object
        // counts as moved on.
        Object shown = question.get();
        long end = System.currentTimeMillis() + 5000;
        // A wall-clock limit of 5 s, pumping 20 ms at a time.
        while (System.currentTimeMillis() < end) {
            pump(20);
            // A started screen is checked first, so the last answer's score card is returned even
            // if the question also changes.
            Intent next = shadowOf(game).getNextStartedActivity();
            if (next != null) return start(next);
            if (question.get() != shown) return null;
        }
        throw new AssertionError("the game went neither on nor to a score card");
    }

    private static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        // The condition is checked before each pump; the assertion fails once 5 s have passed
        // without it.
        while (!condition.getAsBoolean()) {
            assertTrue("no " + what, System.currentTimeMillis() < end);
            pump(20);
        }
    }

    private static Fragment fragment(Activity game) {
        // Game screens hold the running game as their first support fragment.
        return ((FragmentActivity) game).getSupportFragmentManager().getFragments().get(0);
    }

    /** The option list an answer listener was given. */
    private static List<?> options(Object listener) throws ReflectiveOperationException {
        // getFields returns only public fields; the first one of a List type is returned.
        for (Field f : listener.getClass().getFields()) if (List.class.isAssignableFrom(f.getType())) return (List<?>) f.get(listener);
        throw new AssertionError("no options in " + listener);
    }

    private static String text(Activity a, String id) {
        return ((TextView) a.findViewById(id(id))).getText().toString();
    }

    private static SharedPreferences prefs() {
        // Mode 0 is private mode.
        return app().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row view with no recycled view; clicks on it reach the listeners the
        // adapter sets on that view, not the list's item click.
        return list.getAdapter().getView(position, null, list);
    }

    private static void click(View v) {
        // Each click pumps 50 ms so work the UI posts runs before the next step.
        v.performClick();
        pump(50);
    }
}
