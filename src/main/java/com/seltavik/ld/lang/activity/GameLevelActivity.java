/*
 * Builds the screen where a player chooses practice or challenge mode, beginner or expert level,
 * how many questions and which word categories to use, and then starts the matching game activity
 * with those choices as intent extras. onCreate reads the game type and mode from the launching
 * intent and loads translated labels. It then checks category selection state through WordQuery,
 * raises a stored launch counter that gates interstitial ads, and attaches a listener to each
 * control. loadSelectedLabel works out the toolbar title, and whether the level panel is shown,
 * from the super categories that are currently selected. The start button either shows an
 * interstitial through QuizInterstitialHandler or calls startSelectedGame directly. The category
 * dialog hands its save, cancel and select-all work to separate listener classes that receive this
 * activity, so those classes read and write its public fields.
 */
package com.seltavik.ld.lang.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;

import com.ma.ldlang.europe2.R;

import app.adapter.SelectionListAdapter;
import app.analytics.AnalyticsTracker;
import app.listeners.CategorySelectionHost;
import app.db.WordQuery;
import app.listeners.GameLevelCancelListener;
import app.listeners.GameLevelSaveListener;
import app.listeners.QuizInterstitialHandler;
import app.listeners.SelectAllCheckListener;
import app.model.CategoryItem2;
import app.subscription.LanguageConstants;
import app.subscription.SubscriptionManager;

/**
 * Implements CategorySelectionHost so the dialog's listener classes can call setSelectAllChecked
 * and getNothing on this activity. Most of the state below is public so that those helpers and the
 * anonymous listeners can share it.
 */
public class GameLevelActivity extends ActionBarHomeActivity implements CategorySelectionHost {

    public static final int DEFAULT_CODE = 0;
    public RelativeLayout categoryLayout;
    public TextView hardLevelText, easyLevelText;
    public TextView modeText;
    public Button startButton, easyButton, hardButton, practiceButton, challengeButton;
    public SeekBar questionCountSeekBar;
    public TextView messageText, categoryTitleText, chosenCategoryText, questionCountText;
    /**
     * Number of questions sent as the "totalQuestions" extra. onCreate sets it to 5, the seek bar
     * overwrites it with its progress, and the match games 11 and 12 reset it to 5 whenever a mode
     * is picked.
     */
    public int questionCount = 0;
    public ArrayList<CategoryItem2> categories;
    public String selectedLabel;
    public Toolbar toolbar;
    public ScrollView gameScrollView;
    public HashMap<String, String> labels;
    /**
     * Sent as the "selCategory" extra. The practice listener sets 0 and the challenge listener
     * sets 1. The audio games 5, 6 and 8 force 2, and the analytics call in startSelectedGame then
     * logs them as "challenge" because only 0 maps to "practice".
     */
    public int gameMode = 0;
    /**
     * Taken from the "selGame" extra. Every switch in this class uses it to pick the toolbar
     * label, the category rules and the activity to launch.
     */
    public int gameType = 0;
    /**
     * The easy button sets 1 and the hard button sets 2. loadSelectedLabel can overwrite it with
     * the default_level or no_level_selected resource integers, depending on the category
     * selection.
     */
    public int level = 1;

    /**
     * English names of the selected super categories, rebuilt on each loadSelectedLabel call.
     * isSameCategoryList compares a new selection against this list, so loadSelectedLabel must
     * have run first or the list is still null.
     */
    public ArrayList<String> selectedCategoryNames;
    public ArrayList<String> previousSelectedCategories;

    public SharedPreferences.Editor preferencesEditor;
    public SharedPreferences preferences2;
    /**
     * Persisted launch count for this screen, raised once per onCreate. An interstitial is loaded
     * and shown only when it is at least 3.
     */
    public int interstitialCounter = 0;
    /**
     * The dialog is shown only while this is false, and this class sets it to true right after the
     * first show. Later taps still build a dialog but only show it if something else clears the
     * flag.
     */
    public boolean dialogShown = false;
    /**
     * Blocks a second start tap from launching the game or ad twice. onResume clears it.
     */
    public boolean startInProgress;
    /**
     * Backing list of the category dialog's adapter, replaced on every dialog open. The save and
     * select-all listeners reach it through the activity they are given.
     */
    public ArrayList<CategoryItem2> dialogCategories;
    public CheckBox selectAllCheckBox;
    /**
     * English category names passed to the audio games as "select_audio_cat". It stays null unless
     * the audio branch in onCreate or in the dialog fills it, and loadSelectedLabel checks for
     * null to decide which name list to test.
     */
    public ArrayList<String> selectedAudioCategories;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The rest of onCreate depends on its order: the splash check comes first, the layout is
        // set before any findViewById, the labels are loaded before any setText, and
        // loadSelectedLabel runs only after selectedAudioCategories has been computed, because it
        // reads that field.
        super.onCreate(savedInstanceState);
        SubscriptionManager.getInstance();
        // A splashGuard of 0 sends the user to the splash screen and finishes this one. The return
        // stops onCreate before it touches views that were never inflated.
        if (SubscriptionManager.splashGuard == 0){
            SubscriptionManager.redirectToSplash(this);
            this.finish();
            return;
        }
        // Analytics failures here are printed and swallowed, so the screen still opens; the click
        // handlers further down rethrow them instead.
        try {
            AnalyticsTracker.getInstance(this).logEvent("game_level_selection_page");
        } catch(Exception e){
            e.printStackTrace();
        }

        // Mode 0 is Context.MODE_PRIVATE. This one preferences object holds the interstitial
        // counter, the ad-purchase and subscription flags, and the flag that forces all categories
        // back on.
        this.preferences2 = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);

        setContentView(R.layout.activity_game_level);
        // Every visible string comes from this map by key. A key missing from the map gives null,
        // and TextView.setText(null) shows empty text rather than failing.
        labels = getTranslations();
        loadBannerAd();

        messageText = (TextView) findViewById(R.id.tv_msg_game);
        questionCountText = (TextView) findViewById(R.id.tv_sel_questions);
        easyButton = (Button) findViewById(R.id.btn_level_easy);
        hardButton = (Button) findViewById(R.id.btn_level_hard);
        startButton = (Button) findViewById(R.id.btn_start);
        practiceButton = (Button) findViewById(R.id.btn_selecte_game);
        challengeButton = (Button) findViewById(R.id.btn_selecte_chanllenge);
        hardLevelText = (TextView) findViewById(R.id.tv_hard_level_txt);
        easyLevelText = (TextView) findViewById(R.id.tv_easy_level_txt);
        modeText = (TextView) findViewById(R.id.tv_mode);
        toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        questionCountSeekBar = (SeekBar) findViewById(R.id.sb_no_of_questions);
        categoryLayout = (RelativeLayout) findViewById(R.id.select_category);
        // Clearing the transformation method stops the button theme from upper-casing the text, so
        // the translated level labels keep their own letter case.
        easyButton.setTransformationMethod(null);
        hardButton.setTransformationMethod(null);
        categoryTitleText = (TextView) findViewById(R.id.category_title);
        chosenCategoryText = (TextView) findViewById(R.id.choosed_category);

        gameScrollView = (ScrollView) findViewById(R.id.sv_game);

        messageText.setText(labels.get("lblSelectGameLevelText"));
        easyLevelText.setText(labels.get("lblGameBegineerLevelAplabetsCount"));
        hardLevelText.setText(labels.get("lblGameExpertLevelAlphabetsCount"));
        easyButton.setText(labels.get("lblGameDifficultyBeginner"));
        hardButton.setText(labels.get("lblGameDifficultyExpert"));
        startButton.setText(labels.get("lblGameLevelStart"));
        practiceButton.setText(labels.get("lblPractice"));
        challengeButton.setText(labels.get("lblGameCategoryChallenge"));
        modeText.setText(labels.get("lblGameMode"));
        categoryTitleText.setText(labels.get("lblSettingSelectionCategory"));

        // Practice starts out highlighted green and challenge plain. The practice and challenge
        // listeners swap these same two drawables, just as the easy and hard listeners do for the
        // level buttons.
        challengeButton.setBackgroundResource(R.drawable.roundedbutton2);
        practiceButton.setBackgroundResource(R.drawable.roundedbutton_green);


        // First guess at the category summary: "All" when every category is active, otherwise
        // "Personalized". The language block and the preference flag below can replace this text.
        if (WordQuery.getInstance(this).allCategoriesActive()) {
            chosenCategoryText.setText(labels.get("lblNotificationButtonAll"));
        } else {
            chosenCategoryText.setText(labels.get("lblPersonalized"));
        }

        // The categories field is filled here and used by the audio check below. Later in onCreate
        // a local variable with the same name takes its place.
        categories = WordQuery.getInstance(this).getSuperCategories(this);
        System.out.println("Game Level : 2. count categories from getGameCategories:" + categories.size());
        // Runs over the first three entries of basicLanguages and recounts the summary whenever
        // the current or selected language matches one of them. For example, with 10 super
        // categories and 7 rows whose game_cat_activies value is 1, 7 < 10 and the text becomes
        // "Personalized".
        for (int i = 0; i < 3; i++) {
            if (SubscriptionManager.currentLanguageName.equalsIgnoreCase(LanguageConstants.basicLanguages[i]) || SubscriptionManager.selectedLanguageName.equalsIgnoreCase(LanguageConstants.basicLanguages[i])) {
                int superSelectedCount = 0;
                // Column index 2 is game_cat_activies, and only rows of type 'super category' are
                // read, which is the same kind of row getSuperCategories returns.
                Cursor cursor = WordQuery.getInstance(this).database.rawQuery(" select cat_id,english,game_cat_activies from category where type = 'super category'", null);
                // On an empty result moveToFirst leaves the cursor after the last row, so the loop
                // is skipped and superSelectedCount stays 0.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    if (cursor.getInt(2) == 1) {
                        superSelectedCount++;
                    }
                    cursor.moveToNext();
                }
                System.out.println("Game Level : 1. count categories from getCategorylistCount:" + cursor.getCount() + " " + superSelectedCount);
                cursor.close();

                // Uses >= rather than ==, so more active rows than listed categories still counts
                // as "All".
                if (superSelectedCount >= categories.size()) {
                    chosenCategoryText.setText(labels.get("lblNotificationButtonAll"));
                } else chosenCategoryText.setText(labels.get("lblPersonalized"));

            }
        }

        // When this preference flag is set, the summary reads "All" whatever the counts above
        // produced.
        if (preferences2.getBoolean("is_change_previous_selected_category_in_game", false))
            chosenCategoryText.setText(labels.get("lblNotificationButtonAll"));

        // Reads the counter, writes it back raised by one with the synchronous commit, then reads
        // it again so the field holds the stored value. For example, a stored 2 becomes 3, which
        // reaches the ad threshold.
        interstitialCounter = preferences2.getInt("for_quiz_interstitial_counter", 0);
        preferencesEditor = preferences2.edit();
        preferencesEditor.putInt("for_quiz_interstitial_counter", ++interstitialCounter);
        preferencesEditor.commit();
        interstitialCounter = preferences2.getInt("for_quiz_interstitial_counter", 0);


        // Loading the ad here only needs a network and a count of 3 or more. The purchase and
        // subscription flags are checked later, when the start button decides whether to show it.
        if (SubscriptionManager.isNetworkConnected(this)) {
            if (interstitialCounter >= 3) {
                loadInterstitialAd();
                System.out.println("Interstitial :call for load interstitial ads on null");
            } else
                System.out.println("Interstitial : Interstitialcounter :- " + interstitialCounter);
        }

        // The extra keyed "selCategory" carries the mode and "selGame" carries the game type; both
        // default to 0 when absent.
        gameMode = getIntent().getIntExtra("selCategory", 0);
        this.gameType = getIntent().getIntExtra("selGame", 0);
        // 5 is also the seek bar's starting progress, set further down, so the label and the bar
        // agree on the first draw.
        questionCount = 5;

        // Games 5, 6 and 8 are the ones launched with the "select_audio_cat" extra. They hide the
        // mode buttons and mode text and take mode 2 with 5 questions.
        if(gameType == 5 || gameType == 6 || gameType == 8) {
            practiceButton.setVisibility(View.GONE);
            modeText.setVisibility(View.GONE);
            questionCount = 5;
            this.gameMode = 2;
            challengeButton.setVisibility(View.GONE);

            ArrayList<CategoryItem2> selectableCategories = new ArrayList<>();
            boolean isAudioGameSupported = false;
            // The language qualifies if it equals any of the first 13 entries of
            // lowResourceLanguages, ignoring case, or is "Urdu". Later matches only set the same
            // flag again.
            for (int k = 0; k < 13; k++) {
                if (SubscriptionManager.currentLanguageName.equalsIgnoreCase(LanguageConstants.lowResourceLanguages[k]) || SubscriptionManager.currentLanguageName.equalsIgnoreCase("Urdu")) {
                    isAudioGameSupported = true;
                }
            }
            if (isAudioGameSupported) {

                // Only when some categories are unselected does it collect those not yet
                // completed. If fewer than 3 of them are selected, the summary switches to "All",
                // because the second audio pass below then selects every remaining category.
                int selectedCount = 0;
                for (int i = 0; i < categories.size(); i++) {
                    if (categories.get(i).selected)
                        selectedCount++;
                }
                if (selectedCount < categories.size()) {
                    for (int i = 0; i < categories.size(); i++) {
                        if (!(WordQuery.getInstance(this).isCategoryCompleted(categories.get(i).englishName)))
                            selectableCategories.add(categories.get(i));
                    }
                    int selectedCategoryCount = 0;
                    for (int i = 0; i < selectableCategories.size(); i++) {
                        if (selectableCategories.get(i).selected) {
                            selectedCategoryCount++;
                        }
                    }
                    // Example: 6 uncompleted categories with 2 of them selected gives 2 < 3, so
                    // the summary reads "All".
                    if (selectedCategoryCount < 3) {
                        chosenCategoryText.setText(labels.get("lblNotificationButtonAll"));
                    }
                }
            }
        }

        // The match games 11 and 12 always start with 5 questions, so the message, the seek bar
        // and its count text are hidden.
        if (gameType == 11 || gameType == 12) {
            messageText.setVisibility(View.GONE);
            questionCount = 5;
            questionCountSeekBar.setVisibility(View.GONE);
            questionCountText.setVisibility(View.GONE);
        }

        System.out.println("select game : "+gameType);
        // A fresh list from WordQuery. From here on this local hides the categories field, so the
        // removals and reselection below change only this list.
        ArrayList<CategoryItem2> categories = WordQuery.getInstance(this).getSuperCategories(this);
        // Activating all categories happens after the list above was fetched, so that list's
        // selected flags still show the state from before the activation.
        if (preferences2.getBoolean("is_change_previous_selected_category_in_game", false)) {
            chosenCategoryText.setText(labels.get("lblNotificationButtonAll"));
            WordQuery.getInstance(this).activateAllCategories();
        }
            ArrayList<CategoryItem2> selectableCategories = new ArrayList<>();

            // Builds selectedAudioCategories for the audio games. Game 8 first drops the "Numbers"
            // category. Then, in qualifying languages, the list is cut down to uncompleted
            // categories, the selected names are gathered, and everything is selected if fewer
            // than 3 were.
            if(gameType == 5 || gameType == 6 || gameType == 8) {
                if(gameType == 8){
                    for(int i=0; i<categories.size(); i++){
                        if(categories.get(i).englishName.equalsIgnoreCase("Numbers"))
                            categories.remove(i);
                    }
                }
                boolean isAudioGameSupported = false;
                for (int k = 0; k < 13; k++) {
                    if (SubscriptionManager.currentLanguageName.equalsIgnoreCase(LanguageConstants.lowResourceLanguages[k]) || SubscriptionManager.currentLanguageName.equalsIgnoreCase("Urdu")) {
                        isAudioGameSupported = true;
                    }
                }
                if (isAudioGameSupported) {
                    int selectedCount = 0;
                    for (int i = 0; i < categories.size(); i++) {
                        if (categories.get(i).selected)
                            selectedCount++;
                    }
                    for (int i = 0; i < categories.size(); i++) {
                        if (!(WordQuery.getInstance(this).isCategoryCompleted(categories.get(i).englishName)))
                            selectableCategories.add(categories.get(i));
                    }
                    // The list is rebuilt only when at least one category was completed; otherwise
                    // it is kept as fetched.
                    if(selectableCategories.size() != categories.size()) {
                        categories.clear();
                        for (int i = 0; i < selectableCategories.size(); i++) {
                            categories.add(selectableCategories.get(i));
                        }
                    }
                    // For other games and other languages this block is skipped and
                    // selectedAudioCategories stays null.
                    selectedAudioCategories = new ArrayList<>();
                    for (int m = 0; m < categories.size(); m++) {
                        if (categories.get(m).selected)
                            selectedAudioCategories.add(categories.get(m).englishName);
                    }
                    // Example: 8 uncompleted categories with 2 selected gives 2 < 3, so all 8
                    // items get selected set to true and all 8 names are passed on. No WordQuery
                    // call is made here; only these list items change.
                    if(selectedAudioCategories.size() < 3) {
                        selectedAudioCategories.clear();
                        selectedAudioCategories = new ArrayList<>();
                        for (int m = 0; m < categories.size(); m++) {
                            categories.get(m).selected = true;
                            selectedAudioCategories.add(categories.get(m).englishName);
                        }

                    }
                }
            }
        // Must run after selectedAudioCategories has been computed. It sets selectedLabel and may
        // hide the level panel, and the toolbar then shows that label.
        loadSelectedLabel();
        setupToolbar(selectedLabel, toolbar);
        // The level buttons only set the level and swap the green highlight. The value is read
        // when startSelectedGame builds the intent.
        easyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                level = 1;
                hardButton.setBackgroundResource(R.drawable.roundedbutton2);
                easyButton.setBackgroundResource(R.drawable.roundedbutton_green);
            }
        });
        hardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                level = 2;
                hardButton.setBackgroundResource(R.drawable.roundedbutton_green);
                easyButton.setBackgroundResource(R.drawable.roundedbutton2);
            }
        });

        // Practice shows the question count controls again. The match games 11 and 12 hide them
        // right after and reset the count to 5. Cases 1, 2 and any unlisted type keep the previous
        // selectedLabel.
        practiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameMode = 0;
                messageText.setVisibility(View.VISIBLE);
                challengeButton.setBackgroundResource(R.drawable.roundedbutton2);
                practiceButton.setBackgroundResource(R.drawable.roundedbutton_green);
                questionCountText.setVisibility(View.VISIBLE);
                questionCountSeekBar.setVisibility(View.VISIBLE);
                switch (gameType) {
                    case 0:
                        selectedLabel = labels.get("lblGameArmyOfCategories");
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        selectedLabel = labels.get("lblGameGuessTheWord");
                        break;
                    case 4:
                        selectedLabel = labels.get("lblGameScramble");
                        break;
                    case 10:
                        selectedLabel = labels.get("lblVisualRoundQuiz");
                        break;
                    case 11:
                        selectedLabel = labels.get("lblIMageMatch");
                        messageText.setVisibility(View.GONE);
                        questionCountSeekBar.setVisibility(View.GONE);
                        questionCountText.setVisibility(View.GONE);
                        questionCount = 5;
                        break;
                    case 12:
                        selectedLabel = labels.get("lblWordMatch");
                        messageText.setVisibility(View.GONE);
                        questionCountSeekBar.setVisibility(View.GONE);
                        questionCountText.setVisibility(View.GONE);
                        questionCount = 5;
                        break;
                    case 13:
                        selectedLabel = labels.get("lblGuessVisualForWord");
                        break;
                    default:
                        break;
                }

                setupToolbar(selectedLabel, toolbar);
            }
        });
        // Challenge hides the count controls but leaves questionCount as it was: 5 from onCreate,
        // or whatever the seek bar last set. The match games 11 and 12 reset it to 5.
        challengeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameMode = 1;
                messageText.setVisibility(View.GONE);
                questionCountText.setVisibility(View.GONE);
                questionCountSeekBar.setVisibility(View.GONE);
                practiceButton.setBackgroundResource(R.drawable.roundedbutton2);
                challengeButton.setBackgroundResource(R.drawable.roundedbutton_green);
                switch (gameType) {
                    case 0:
                        selectedLabel = labels.get("lblChallengeArmyOfCategories");
                        break;
                    case 10:
                        selectedLabel = labels.get("lblVisualRoundQuiz");
                        break;
                    case 13:
                        selectedLabel = labels.get("lblGuessVisualForWord");
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        selectedLabel = labels.get("lblChallengeGuessTheWord");
                        break;
                    case 4:
                        selectedLabel = labels.get("lblChallengeScramble");
                        break;
                    case 11:
                        selectedLabel = labels.get("lblIMageMatch");
                        questionCount = 5;
                        break;
                    case 12:
                        selectedLabel = labels.get("lblWordMatch");
                        questionCount = 5;
                        break;
                    default:
                        break;
                }
                setupToolbar(selectedLabel, toolbar);
            }
        });

        // The progress is set before the listener is attached, so this first setProgress does not
        // trigger onProgressChanged.
        questionCountText.setText(labels.get("lblGameLevelNoOfWordsSelected") + ":- " + questionCount);
        questionCountSeekBar.setProgress(questionCount);
        questionCountSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // The count follows the bar exactly. Progress 0 hides the start button so a game
                // cannot begin with zero questions; the upper limit is whatever maximum the layout
                // gives the bar.
                questionCount = i;
                if (i == 0)
                    startButton.setVisibility(View.INVISIBLE);
                else
                    startButton.setVisibility(View.VISIBLE);
                questionCountText.setText(labels.get("lblGameLevelNoOfWordsSelected") + ":- " + questionCount);
            }
        });


        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before anything else so a fast second tap does nothing. If
                // showInterstitialAd throws, the exception is printed and the flag stays set until
                // onResume.
                if(!startInProgress){
                    startInProgress = true;
                    // An interstitial is shown only with a network connection, neither the
                    // "to_check_remove_ads_inapp" nor the "subs_for_global_package" flag set, and
                    // a launch count of 3 or more. In every other case the game starts at once.
                    if (SubscriptionManager.isNetworkConnected(GameLevelActivity.this) && !preferences2.getBoolean("to_check_remove_ads_inapp", false) && !preferences2.getBoolean("subs_for_global_package", false) && interstitialCounter >= 3) {
                        try {
                            // The handler receives this activity; any move on to the game after
                            // the ad runs through it, not through this listener.
                            showInterstitialAd(new QuizInterstitialHandler(GameLevelActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        startSelectedGame();
                    }
                }
            }
        });

        // Each tap builds a new Dialog and fetches a fresh category list. Unlike in onCreate, an
        // analytics failure here is rethrown as a RuntimeException.
        categoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AnalyticsTracker.getInstance(GameLevelActivity.this).logEvent("game_category_selection_dialog_opened");
                } catch(Exception e){
                    throw new RuntimeException(e);
                }
                Dialog dialog = new Dialog(GameLevelActivity.this);
                dialog.setContentView(R.layout.activity_category_selection);
                Button saveBtn = (Button) dialog.findViewById(R.id.btn_save);
                saveBtn.setTransformationMethod(null);
                selectAllCheckBox = (CheckBox) dialog.findViewById(R.id.select_all);
                ListView list = (ListView) dialog.findViewById(R.id.lv_list);
                TextView titleText = (TextView) dialog.findViewById(R.id.tv_title);
                selectAllCheckBox.setButtonDrawable(R.drawable.trans);
                saveBtn.setText(labels.get("lblSettingsSave"));
                titleText.setText(labels.get("lblSettingSelectionCategory"));
                // Replacing dialogCategories here means the save and select-all listeners always
                // work on the list behind the current adapter.
                dialogCategories = WordQuery.getInstance(GameLevelActivity.this).getSuperCategories(GameLevelActivity.this);
                int preSelectedCount = 0;
                // When the preference flag is set, the user is told there are not enough questions
                // and every category is activated in the database. The list was fetched before
                // this, so its selected flags still show the earlier state.
                if (preferences2.getBoolean("is_change_previous_selected_category_in_game", false)) {
                    Toast.makeText(GameLevelActivity.this, labels.get("msgInsufficientQuestionInGame"), Toast.LENGTH_LONG).show();
                    chosenCategoryText.setText(labels.get("lblNotificationButtonAll"));
                    WordQuery.getInstance(GameLevelActivity.this).activateAllCategories();
                }

                boolean isAudioGameSupported = false;
                // Same audio filtering as in onCreate, applied to dialogCategories, with one
                // difference: falling back to all categories here also shows the
                // insufficient-questions toast.
                if(gameType == 5 || gameType == 6 || gameType == 8) {
                    if(gameType == 8){
                        for(int i=0; i<dialogCategories.size(); i++){
                            if(dialogCategories.get(i).englishName.equalsIgnoreCase("Numbers"))
                                dialogCategories.remove(i);
                        }
                    }
                    ArrayList<CategoryItem2> selectableCategories = new ArrayList<>();
                    for (int k = 0; k < 13; k++) {
                        if (SubscriptionManager.currentLanguageName.equalsIgnoreCase(LanguageConstants.lowResourceLanguages[k]) || SubscriptionManager.currentLanguageName.equalsIgnoreCase("Urdu")) {
                            isAudioGameSupported = true;
                            System.out.println("audio game 1");
                        }
                    }
                    if (isAudioGameSupported) {
                        int selectedCount = 0;
                        for (int i = 0; i < dialogCategories.size(); i++) {
                            if (dialogCategories.get(i).selected)
                            selectedCount++;
                        }
                        System.out.println("audio game 2");
                            for (int i = 0; i < dialogCategories.size(); i++) {
                                if (!(WordQuery.getInstance(GameLevelActivity.this).isCategoryCompleted(dialogCategories.get(i).englishName))) {
                                    selectableCategories.add(dialogCategories.get(i));
                                }
                            }
                            // Example: 10 categories with 3 completed leaves 7 selectable, so the
                            // list is cleared and refilled with those 7.
                            if(selectableCategories.size() != dialogCategories.size()) {
                                dialogCategories.clear();
                                for (int i = 0; i < selectableCategories.size(); i++) {
                                    dialogCategories.add(selectableCategories.get(i));
                                }
                            }
                            selectedAudioCategories = new ArrayList<>();
                            for (int m = 0; m < dialogCategories.size(); m++) {
                                if (dialogCategories.get(m).selected)
                                    selectedAudioCategories.add(dialogCategories.get(m).englishName);
                            }
                            // Fewer than 3 selected, for instance 1 of 7, selects all 7 items in
                            // the list and passes all 7 names on.
                            if(selectedAudioCategories.size() < 3) {
                                Toast.makeText(GameLevelActivity.this, labels.get("msgInsufficientQuestionInGame"), Toast.LENGTH_LONG).show();
                                selectedAudioCategories.clear();
                                selectedAudioCategories = new ArrayList<>();
                                for (int m = 0; m < dialogCategories.size(); m++) {
                                    dialogCategories.get(m).selected = true;
                                    selectedAudioCategories.add(dialogCategories.get(m).englishName);
                                }
                            }
                    }
                }
                // Counted after any forced selection, so the checkbox matches what the adapter
                // shows. An empty list gives 0 == 0 and the box starts checked.
                for (int i = 0; i < dialogCategories.size(); i++) {
                    if (dialogCategories.get(i).selected) {
                        preSelectedCount++;
                    }
                }

                if (preSelectedCount == dialogCategories.size()) {
                    selectAllCheckBox.setChecked(true);

                } else
                    selectAllCheckBox.setChecked(false);
                // The adapter gets the starting selected count along with the list. The select-all
                // listener later works through this same adapter.
                final SelectionListAdapter collectionAdapter = new SelectionListAdapter(preSelectedCount, GameLevelActivity.this, dialogCategories);
                list.setAdapter(collectionAdapter);
                dialog.setCancelable(true);
                // The dialog is shown only the first time the flag is clear; on later taps it is
                // built but not shown unless the flag has been cleared.
                if (!dialogShown) {
                    dialog.show();
                    System.out.println("dialog is show");
                    dialogShown = true;
                }
                // Copies the language check result for the save listener. It stays false for
                // non-audio games because the check runs only inside the audio branch.
                boolean finalIsAudioGameSupported = isAudioGameSupported;
                // Cancelling and saving are handled by separate classes that get this activity, so
                // they can read dialogCategories, selectedAudioCategories and the views through
                // its public fields.
                dialog.setOnCancelListener(new GameLevelCancelListener(GameLevelActivity.this));

                saveBtn.setOnClickListener(new GameLevelSaveListener(GameLevelActivity.this, finalIsAudioGameSupported, dialog));

                selectAllCheckBox.setOnClickListener(new SelectAllCheckListener(GameLevelActivity.this,collectionAdapter));

            }
        });
    }

    /**
     * Returns true when the lists differ, despite its name. Sizes are compared first, then each
     * position, ignoring case. Example: stored ["Food","Animals"] against ["food","animals"] gives
     * false, while ["Animals","Food"] gives true because order counts. Requires
     * selectedCategoryNames to be set by loadSelectedLabel first.
     */
    public static boolean isSameCategoryList(GameLevelActivity activity, ArrayList<String> newSelectedCategoryNames) {
        System.out.println("size: " + activity.selectedCategoryNames.size()+" "+newSelectedCategoryNames.size());
        if(newSelectedCategoryNames.size() != activity.selectedCategoryNames.size()){
            return true;
        }
        int count = 0;
        for(int i=0;i<newSelectedCategoryNames.size();i++){
            if(!newSelectedCategoryNames.get(i).equalsIgnoreCase(activity.selectedCategoryNames.get(i)))
                count = count + 1;
        }
        return count != 0;
    }

    /**
     * Maps gameType to the game activity and logs a start event for most types. Types 1 and 2 and
     * any unlisted type log nothing; an unlisted type opens ScrambleActivity. Then the shared
     * extras are added, the game starts and this screen finishes.
     */
    public final void startSelectedGame() {
        Intent intent = null;
        switch (gameType) {
            case 0:
                intent = new Intent(GameLevelActivity.this, WarOfWordsActivity.class);
                try{
                    AnalyticsTracker.getInstance(this).logEvent("game_start_army_of_categories");
                } catch(Exception e){
                    throw new RuntimeException(e);
                }
                break;
            case 1:
                intent = new Intent(GameLevelActivity.this, WarOfWordsActivity.class);
                break;
            case 2:
                intent = new Intent(GameLevelActivity.this, ScrambleActivity.class);
                break;
            case 3:
                intent = new Intent(GameLevelActivity.this, GuessTheWordActivity.class);
                try{
                    AnalyticsTracker.getInstance(this).logEvent("game_start_guess_the_word");
                } catch(Exception e){
                    throw new RuntimeException(e);
                }
                break;
            case 4:
                intent = new Intent(GameLevelActivity.this, ScrambleActivity.class);
                try{
                    AnalyticsTracker.getInstance(this).logEvent("game_start_scramble");
                } catch(Exception e){
                    throw new RuntimeException(e);
                }
                break;
            case 5:
                intent = new Intent(GameLevelActivity.this,AudioGameSample1.class);
                // The audio games get the category names worked out earlier. The extra is null if
                // the audio branch never filled the list.
                intent.putExtra("select_audio_cat",selectedAudioCategories);
                try{
                    AnalyticsTracker.getInstance(this).logEvent("game_start_sound_champ");
                } catch(Exception e){
                    throw new RuntimeException(e);
                }
                break;
            case 6:
                intent = new Intent(GameLevelActivity.this,AudioGameSample2.class);
                intent.putExtra("select_audio_cat",selectedAudioCategories);
                try{
                    AnalyticsTracker.getInstance(this).logEvent("game_start_sound_dice");
                } catch(Exception e){
                    throw new RuntimeException(e);
                }
                break;
            case 8:
                intent = new Intent(GameLevelActivity.this, AudioSpeechGame.class);
                intent.putExtra("select_audio_cat",selectedAudioCategories);
                try{
                    AnalyticsTracker.getInstance(this).logEvent("game_start_pronounce_it_right");
                } catch(Exception e){
                    throw new RuntimeException(e);
                }
                break;
            case 10:
                intent = new Intent(GameLevelActivity.this, ImageGame.class);
                try{
                    AnalyticsTracker.getInstance(this).logEvent("game_start_visual_round");
                } catch(Exception e){
                    throw new RuntimeException(e);
                }
                break;
            case 11:
                intent = new Intent(GameLevelActivity.this, ImageMatchGame.class);
                try{
                    AnalyticsTracker.getInstance(this).logEvent("game_start_image_match");
                } catch(Exception e){
                    throw new RuntimeException(e);
                }
                break;
            case 12:
                intent = new Intent(GameLevelActivity.this, TextMatchGame.class);
                try{
                    AnalyticsTracker.getInstance(this).logEvent("game_start_word_match");
                } catch(Exception e){
                    throw new RuntimeException(e);
                }
                break;
            case 13:
                intent = new Intent(GameLevelActivity.this, TextImagesGameActivity.class);
                try{
                    AnalyticsTracker.getInstance(this).logEvent("game_start_guess_the_visual_for_the_word");
                } catch(Exception e){
                    throw new RuntimeException(e);
                }
                break;
            default:
                intent = new Intent(GameLevelActivity.this, ScrambleActivity.class);
                break;
        }

        // A question-count event is logged only for beginner level with a count other than the
        // default 5. Example: level 1 with 10 questions logs "game_question_set_10".
        if(level == 1 && questionCount != 5){
            try {
                AnalyticsTracker.getInstance(this).logEvent("game_question_set_"+questionCount);
            } catch(Exception e){
                throw new RuntimeException(e);
            }
        }
        // Any mode other than 0, including the audio games' 2, is logged as "challenge"; any level
        // other than 1 is logged as "expert".
        AnalyticsTracker.getInstance(this).logEventParam("user_action", "game_mode", gameMode == 0 ? "practice" : "challenge");
        AnalyticsTracker.getInstance(this).logEventParam("user_action", "game_difficulty_level", level == 1 ? "beginner" : "expert");
        // Key names are shared with the game activities: mode under "selCategory", type under
        // "selGame", and also "level" and "totalQuestions".
        intent.putExtra("selCategory", gameMode);
        intent.putExtra("selGame", gameType);
        intent.putExtra("level", level);
        intent.putExtra("totalQuestions", questionCount);
        // Finishing after the start takes this screen off the back stack, so leaving the game does
        // not return here.
        startActivity(intent);
        finish();
    }

    // Decides from the current category selection whether the level options are shown, and picks the toolbar title.
    public final void loadSelectedLabel() {
        // For most games the rule is the same: all categories selected keeps the panel visible
        // with the default level; otherwise hasMatchingWords decides. True hides the panel, sets
        // no_level_selected and shows the set-number message; false keeps the default. Games 5, 6
        // and 8 write the test with "!" and swap the branches, giving the same outcome.
        selectedCategoryNames = new ArrayList<>();
        int superSelectedCount = 0;
        // WordQuery is reached here through ActionBarHomeActivity.appContextActivity, while the
        // rest of the method passes this activity.
        ArrayList<CategoryItem2> superCategories = WordQuery.getInstance(ActionBarHomeActivity.appContextActivity).getSuperCategories(this);
        for (int i = 0; i < superCategories.size(); i++) {
            if (superCategories.get(i).selected) {
                superSelectedCount++;
                selectedCategoryNames.add(superCategories.get(i).englishName);
            }
        }
        switch (gameType) {
            case 0:
                // The log line calls hasMatchingWords on its own, so these game types query the
                // database twice per call.
                System.out.println("check game hard and easy level :- " + (superCategories.size()) + ", " + superSelectedCount + ", " + WordQuery.getInstance(this).hasMatchingWords(gameType, selectedCategoryNames));
                // Example: 12 super categories with all 12 selected skips the word check and keeps
                // the panel visible.
                if (superCategories.size() == superSelectedCount) {
                    level = getResources().getInteger(R.integer.default_level);
                    gameScrollView.setVisibility(View.VISIBLE);
                } else {
                    if (WordQuery.getInstance(this).hasMatchingWords(gameType, selectedCategoryNames)) {
                        gameScrollView.setVisibility(View.GONE);
                        level = getResources().getInteger(R.integer.no_level_selected);
                        messageText.setText(labels.get("msgSetNumberOfQues"));
                    } else {
                        level = getResources().getInteger(R.integer.default_level);
                        gameScrollView.setVisibility(View.VISIBLE);
                    }
                }
                selectedLabel = labels.get("lblGameArmyOfCategories");
                break;
            case 3:
                System.out.println("check game hard and easy level :- " + (superCategories.size()) + ", " + superSelectedCount + ", " + WordQuery.getInstance(this).hasMatchingWords(gameType, selectedCategoryNames));
                if (superCategories.size() == superSelectedCount) {
                    level = getResources().getInteger(R.integer.default_level);
                    gameScrollView.setVisibility(View.VISIBLE);
                } else {
                    if (WordQuery.getInstance(this).hasMatchingWords(gameType, selectedCategoryNames)) {
                        gameScrollView.setVisibility(View.GONE);
                        level = getResources().getInteger(R.integer.no_level_selected);
                        messageText.setText(labels.get("msgSetNumberOfQues"));
                    } else {
                        level = getResources().getInteger(R.integer.default_level);
                        gameScrollView.setVisibility(View.VISIBLE);
                    }
                }
                selectedLabel = labels.get("lblGameGuessTheWord");
                break;
            case 4:
                System.out.println("check game hard and easy level :- " + (superCategories.size()) + ", " + superSelectedCount + ", " + WordQuery.getInstance(this).hasMatchingWords(gameType, selectedCategoryNames));
                if (superCategories.size() == superSelectedCount) {
                    level = getResources().getInteger(R.integer.default_level);
                    gameScrollView.setVisibility(View.VISIBLE);
                } else {
                    if (WordQuery.getInstance(this).hasMatchingWords(gameType, selectedCategoryNames)) {
                        gameScrollView.setVisibility(View.GONE);
                        level = getResources().getInteger(R.integer.no_level_selected);
                        messageText.setText(labels.get("msgSetNumberOfQues"));
                    } else {
                        level = getResources().getInteger(R.integer.default_level);
                        gameScrollView.setVisibility(View.VISIBLE);
                    }
                }
                selectedLabel = labels.get("lblGameScramble");
                break;
            case 5:
                // Once an audio list exists, the word check uses those names instead of
                // selectedCategoryNames, because the audio list may have been narrowed or filled
                // out by the rule of at least 3 categories.
                if(selectedAudioCategories != null){
                    if (superCategories.size() == superSelectedCount) {
                        level = getResources().getInteger(R.integer.default_level);
                        gameScrollView.setVisibility(View.VISIBLE);
                    } else {
                        if (!WordQuery.getInstance(this).hasMatchingWords(gameType, selectedAudioCategories)) {
                            level = getResources().getInteger(R.integer.default_level);
                            gameScrollView.setVisibility(View.VISIBLE);
                        } else {
                            gameScrollView.setVisibility(View.GONE);
                            level = getResources().getInteger(R.integer.no_level_selected);
                            messageText.setText(labels.get("msgSetNumberOfQues"));
                        }
                    }
                } else {
                    if (superCategories.size() == superSelectedCount) {
                        level = getResources().getInteger(R.integer.default_level);
                        gameScrollView.setVisibility(View.VISIBLE);
                    } else {
                        if (!WordQuery.getInstance(this).hasMatchingWords(gameType, selectedCategoryNames)) {
                            level = getResources().getInteger(R.integer.default_level);
                            gameScrollView.setVisibility(View.VISIBLE);
                        } else {
                            gameScrollView.setVisibility(View.GONE);
                            level = getResources().getInteger(R.integer.no_level_selected);
                            messageText.setText(labels.get("msgSetNumberOfQues"));
                        }
                    }
                }
                selectedLabel = labels.get("lblAudioGameSoundChamp");
                break;
            case 6:
                if(selectedAudioCategories != null){
                    if (superCategories.size() == superSelectedCount) {
                        level = getResources().getInteger(R.integer.default_level);
                        gameScrollView.setVisibility(View.VISIBLE);
                    } else {
                        if (!WordQuery.getInstance(this).hasMatchingWords(gameType, selectedAudioCategories)) {
                            level = getResources().getInteger(R.integer.default_level);
                            gameScrollView.setVisibility(View.VISIBLE);
                        } else {
                            gameScrollView.setVisibility(View.GONE);
                            level = getResources().getInteger(R.integer.no_level_selected);
                            messageText.setText(labels.get("msgSetNumberOfQues"));
                        }
                    }
                } else {
                    if (superCategories.size() == superSelectedCount) {
                        level = getResources().getInteger(R.integer.default_level);
                        gameScrollView.setVisibility(View.VISIBLE);
                    } else {
                        if (!WordQuery.getInstance(this).hasMatchingWords(gameType, selectedCategoryNames)) {
                            level = getResources().getInteger(R.integer.default_level);
                            gameScrollView.setVisibility(View.VISIBLE);
                        } else {
                            gameScrollView.setVisibility(View.GONE);
                            level = getResources().getInteger(R.integer.no_level_selected);
                            messageText.setText(labels.get("msgSetNumberOfQues"));
                        }
                    }
                }
                selectedLabel = labels.get("lblAudioGameSoundDIce");
                break;
            case 8:
                // Game 8 leaves "numbers" out of both lists, ignoring case, before comparing.
                // superSelectedCount drops by one when a selected entry is removed.
                for (int i = 0; i < superCategories.size(); i++) {
                    if (superCategories.get(i).englishName.equalsIgnoreCase("numbers")) {
                        if (superCategories.get(i).selected)
                            superSelectedCount--;
                        superCategories.remove(i);
                    }
                }
                // selectedCategoryNames is pruned too, which also changes the stored list that
                // isSameCategoryList later compares against.
                for (int i = 0; i < selectedCategoryNames.size(); i++) {
                    if (selectedCategoryNames.get(i).equalsIgnoreCase("numbers"))
                        selectedCategoryNames.remove(i);
                }
                // The same audio-list rule as for games 5 and 6, but the all-selected test now
                // counts without the "numbers" entry.
                if(selectedAudioCategories != null){
                    if (superCategories.size() == superSelectedCount) {
                        level = getResources().getInteger(R.integer.default_level);
                        gameScrollView.setVisibility(View.VISIBLE);
                    } else {
                        if (!WordQuery.getInstance(this).hasMatchingWords(gameType, selectedAudioCategories)) {
                            level = getResources().getInteger(R.integer.default_level);
                            gameScrollView.setVisibility(View.VISIBLE);
                        } else {
                            gameScrollView.setVisibility(View.GONE);
                            level = getResources().getInteger(R.integer.no_level_selected);
                            messageText.setText(labels.get("msgSetNumberOfQues"));
                        }
                    }
                } else {
                    if (superCategories.size() == superSelectedCount) {
                        level = getResources().getInteger(R.integer.default_level);
                        gameScrollView.setVisibility(View.VISIBLE);
                    } else {
                        if (!WordQuery.getInstance(this).hasMatchingWords(gameType, selectedCategoryNames)) {
                            level = getResources().getInteger(R.integer.default_level);
                            gameScrollView.setVisibility(View.VISIBLE);
                        } else {
                            gameScrollView.setVisibility(View.GONE);
                            level = getResources().getInteger(R.integer.no_level_selected);
                            messageText.setText(labels.get("msgSetNumberOfQues"));
                        }
                    }
                }
                selectedLabel = labels.get("lblPronounceGameText");
                break;
            // Games 10 to 13 use the basic rule with selectedCategoryNames and differ only in the
            // toolbar label.
            case 10:
                if (superCategories.size() == superSelectedCount) {
                    level = getResources().getInteger(R.integer.default_level);
                    gameScrollView.setVisibility(View.VISIBLE);
                } else {
                    if (WordQuery.getInstance(this).hasMatchingWords(gameType, selectedCategoryNames)) {
                        gameScrollView.setVisibility(View.GONE);
                        level = getResources().getInteger(R.integer.no_level_selected);
                        messageText.setText(labels.get("msgSetNumberOfQues"));
                    } else {
                        level = getResources().getInteger(R.integer.default_level);
                        gameScrollView.setVisibility(View.VISIBLE);
                    }
                }
                selectedLabel = labels.get("lblVisualRoundQuiz");
                break;
            case 11:
                if (superCategories.size() == superSelectedCount) {
                    level = getResources().getInteger(R.integer.default_level);
                    gameScrollView.setVisibility(View.VISIBLE);
                } else {
                    if (WordQuery.getInstance(this).hasMatchingWords(gameType, selectedCategoryNames)) {
                        gameScrollView.setVisibility(View.GONE);
                        level = getResources().getInteger(R.integer.no_level_selected);
                        messageText.setText(labels.get("msgSetNumberOfQues"));
                    } else {
                        level = getResources().getInteger(R.integer.default_level);
                        gameScrollView.setVisibility(View.VISIBLE);
                    }
                }
                selectedLabel = labels.get("lblIMageMatch");
                break;
            case 12:
                if (superCategories.size() == superSelectedCount) {
                    level = getResources().getInteger(R.integer.default_level);
                    gameScrollView.setVisibility(View.VISIBLE);
                } else {
                    if (WordQuery.getInstance(this).hasMatchingWords(gameType, selectedCategoryNames)) {
                        gameScrollView.setVisibility(View.GONE);
                        level = getResources().getInteger(R.integer.no_level_selected);
                        messageText.setText(labels.get("msgSetNumberOfQues"));
                    } else {
                        gameScrollView.setVisibility(View.VISIBLE);
                        level = getResources().getInteger(R.integer.default_level);
                    }
                }
                selectedLabel = labels.get("lblWordMatch");
                break;
            case 13:
                if (superCategories.size() == superSelectedCount) {
                    level = getResources().getInteger(R.integer.default_level);
                    gameScrollView.setVisibility(View.VISIBLE);
                } else {
                    if (WordQuery.getInstance(this).hasMatchingWords(gameType, selectedCategoryNames)) {
                        gameScrollView.setVisibility(View.GONE);
                        level = getResources().getInteger(R.integer.no_level_selected);
                        messageText.setText(labels.get("msgSetNumberOfQues"));
                    } else {
                        level = getResources().getInteger(R.integer.default_level);
                        gameScrollView.setVisibility(View.VISIBLE);
                    }
                }
                selectedLabel = labels.get("lblGuessVisualForWord");
                break;
        }
    }

    /**
     * Throwing null raises a NullPointerException, so any call to this interface method ends in
     * that exception.
     */
    @Override
    public final Void getNothing() {
        throw null;
    }

    /**
     * Called by helper classes through CategorySelectionHost. selectAllCheckBox is assigned only
     * when the category dialog is first built, so before that it is null.
     */
    @Override
    public final void setSelectAllChecked(boolean checked) {
        selectAllCheckBox.setChecked(checked);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Clearing the flag before the superclass call lets the start button work again once the
     * activity is back in the foreground.
     */
    @Override
    public final void onResume() {
        startInProgress = false;
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }


    /**
     * The lifecycle and back overrides here only delegate to the superclass; marking them final
     * stops subclasses from overriding them.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
