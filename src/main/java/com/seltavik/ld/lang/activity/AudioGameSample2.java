/*
 * Runs a timed audio quiz with four answer choices per question. onCreate reads the question
 * count, level and game id from the intent. It also builds a quoted category list and the level
 * bounds, then starts LoadQuestionsTask, which fetches questions and their choices off the main
 * thread. onPostExecute trims questionCount to what was loaded and calls loadNextQuestion, which
 * either sets up the next question with a shuffled choice list and a one-second Timer, or opens
 * the score card once questionIndex reaches questionCount. The static onMatchFound and
 * onMatchNotFound take the activity, update the shared counters, record a detail entry, stop the
 * timer and post the next step after one second.
 */
package com.seltavik.ld.lang.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ma.ldlang.europe2.R;
import app.analytics.AnalyticsTracker;

import app.subscription.LanguageConstants;
import app.subscription.SubscriptionManager;
import app.db.ScoreCounter;
import app.db.SoundPlayer;
import app.db.WordQuery;
import app.listeners.AudioGameAnswer0Listener;
import app.listeners.AudioGameAnswer1Listener;
import app.listeners.AudioGameAnswer2Listener;
import app.listeners.AudioGameAnswerListener;
import app.listeners.AudioGameRunnable;
import app.listeners.AudioGameStartRunnable;
import app.listeners.AudioOption0ClickListener;
import app.listeners.AudioOption1ClickListener;
import app.listeners.AudioOptionThreeClickListener;
import app.listeners.AudioOptionTwoClickListener;
import app.listeners.PauseClickListener;
import app.listeners.ResumeClickListener;
import app.listeners.SkipClickListener;
import app.listeners.SoundToggleListener;
import app.model.Question;
import app.util.DrawableUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity class of Sound Dice Game
 */
@SuppressWarnings("ALL")
public class AudioGameSample2 extends ActionBarHomeActivity {
    /**
     * Holds exactly four buttons, found in onCreate in the order btn_option0, btn_option1,
     * btn_option3, btn_option4; loadNextQuestion sets listeners on indexes 0 to 3 directly.
     */
    public Button[] optionButtons;
    /**
     * Paired by index with optionButtons; each question resets every label to hidden with the
     * select-button caption.
     */
    public TextView[] optionLabels;

    public Button pauseButton, skipButton;
    public Timer timer;
    public MediaPlayer mediaPlayer;
    public TextView timeText, wrongAttemptsText, questionText, scoreText;
    public TextView pausedText;
    public Button resumeButton;
    /**
     * Starts as the requested count from the intent and is lowered in onPostExecute to the number
     * of loaded questions; the game ends when questionIndex reaches it.
     */
    public int questionCount = 0;
    public boolean hasStarted = false;
    public ArrayList<Question> questions;
    public ProgressDialog loadingDialog;
    public int difficultyLevel = 0;
    /**
     * The timer task returns without ticking while this is true; onPostExecute sets it to false.
     */
    public boolean isLoading = false;
    /**
     * Set in onCreate from the difficulty level and passed to loadAudioGameWords as the word
     * range.
     */
    public int lowerLimit = 0, upperLimit = 0;
    /**
     * Reset to 1 for each question, then shown and incremented on every tick. If three ticks pass
     * before an answer, the display has shown 1, 2 and 3, and the value 4 is added to totalTime.
     */
    public int elapsedSeconds = 1;
    public int questionIndex = 0;
    /**
     * Starts at -1 and is reset to 0 per question. onMatchFound acts only when the increment
     * brings it to exactly 1, so later correct clicks on the same question do nothing more.
     */
    public int currentMatchCount = -1;
    public int wrongAttempts = 0;
    public int totalTime = 0;
    public int selectedGameId = 0;
    public ScoreCounter scoreManager;
    /**
     * Counts wrong clicks made with flag 1 on the current question; the third one ends the
     * question as failed.
     */
    public int attemptsThisQuestion = 0;
    /**
     * True so that the first onResume, which follows onCreate, does not show the paused overlay.
     */
    public boolean skipResume = true;
    public Question currentQuestion;
    public Button soundButton;
    /**
     * Gets one "baseWord|audioFileName|true" or "|false" entry per finished question, inserted at
     * that question's index, and is passed to the score card.
     */
    public ArrayList<String> details;
    public Button soundOnButton;
    public boolean soundEnabled = true;
    /**
     * Static, so it is shared by every instance. It counts the correct and flagged wrong clicks on
     * the current question and is reset per question; two wrong clicks followed by a correct one
     * give addScore(3).
     */
    public static int answerCounter;
    public ArrayList<String> selectedAudioCategories;
    public ArrayList<String> categoryList;
    /**
     * Holds the categories as a quoted, comma-separated, upper-case list for the word query.
     */
    public StringBuffer categoryBuffer;
    public LoadQuestionsTask loadTask = null;
    public LinearLayout parentLayout;
    public ImageView transparentOverlay;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public SoundPlayer soundPlayer;
    /**
     * Ensures the score card is started at most once, even if loadNextQuestion reaches the end
     * from both an answer path and a timer tick.
     */
    public boolean scoreCardOpened = false;
    public HashMap<String, String> labels;
    /**
     * Keeps the requested count so it can be compared with questionCount, which may shrink, to
     * warn that fewer questions were loaded.
     */
    public int totalQuestions = 0;

    /**
     * the method will be executed when question answer is correct
     */
    public static void onMatchFound(AudioGameSample2 audioGameActivity) {

        // The sound is played before the counter check, so every correct click is heard, even one
        // past the first.
        if (audioGameActivity.soundEnabled) {
            audioGameActivity.soundPlayer
                    .playSound(R.raw.right);
        }
        // Only the first correct click after loadNextQuestion reset this to 0 reaches 1 and enters
        // the block below.
        audioGameActivity.currentMatchCount++;
        answerCounter++;
        System.out.println("buttonClick matchfound :- " + audioGameActivity.attemptsThisQuestion);
        if (audioGameActivity.currentMatchCount == 1) {


            // Inserts at questionIndex before it is incremented, so the entries stay in question
            // order.
            audioGameActivity.details.add(audioGameActivity.questionIndex, audioGameActivity.currentQuestion.baseWord + "|" + audioGameActivity.currentQuestion.audioFileName + "|true");

            // Blocks further clicks during the one-second delay; loadNextQuestion enables the
            // layout again.
            SubscriptionManager.disableViewGroup(audioGameActivity.parentLayout);
            audioGameActivity.questionIndex = audioGameActivity.questionIndex + 1;
            audioGameActivity.totalTime += audioGameActivity.elapsedSeconds;
            audioGameActivity.timer.cancel();
            // The score uses answerCounter including this click, so a correct first try gives
            // addScore(1).
            audioGameActivity.scoreManager.addScore(answerCounter);
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one, such as the UI thread.
            new Handler().postDelayed(new AudioGameRunnable(audioGameActivity), 1000);
        }
    }

    /**
     * the method will be executed when question answer is wrong
     */
    public static void onMatchNotFound(AudioGameSample2 audioGameSampleActivity, int flag) {

        // Only flag 1 counts as an attempt; other flag values just play the wrong sound and
        // refresh the text.
        if (flag == 1) {
            audioGameSampleActivity.attemptsThisQuestion++;
            audioGameSampleActivity.wrongAttempts++;
            answerCounter++;

        }
        audioGameSampleActivity.wrongAttemptsText.setText("" + audioGameSampleActivity.wrongAttempts);
        if (audioGameSampleActivity.soundEnabled) {
            audioGameSampleActivity.soundPlayer
                    .playSound(R.raw.wrong);
        }
        System.out.println("buttonClick matchnotfound :- " + audioGameSampleActivity.attemptsThisQuestion);
        // Ends the question exactly at the third counted wrong attempt and marks its detail entry
        // false.
        if (audioGameSampleActivity.attemptsThisQuestion == 3) {
            audioGameSampleActivity.details.add(audioGameSampleActivity.questionIndex, audioGameSampleActivity.currentQuestion.baseWord + "|" + audioGameSampleActivity.currentQuestion.audioFileName + "|false");
            // Reset here with no addScore call, so a failed question adds nothing to the score.
            answerCounter = 0;
            SubscriptionManager.disableViewGroup(audioGameSampleActivity.parentLayout);
            audioGameSampleActivity.questionIndex = audioGameSampleActivity.questionIndex + 1;
            audioGameSampleActivity.totalTime += audioGameSampleActivity.elapsedSeconds;
            audioGameSampleActivity.timer.cancel();
            new Handler().postDelayed(new AudioGameStartRunnable(audioGameSampleActivity), 1000);
        }
    }

    public final void loadNextQuestion() {


        // End-of-game branch. With an empty question list, questionCount is 0, so this runs on the
        // first call.
        if (questionIndex >= questionCount) {


            SubscriptionManager.disableViewGroup(parentLayout);
            // The timer is still null when the game ends before any question has started.
            if (timer != null) {
                timer.cancel();
            }

            final Intent scoreCardIntent = new Intent(this, AudioQuizScoreCardActivity.class);
            scoreCardIntent.putExtra("totalQuestions", totalQuestions);
            scoreCardIntent.putExtra("level", difficultyLevel);
            scoreCardIntent.putExtra("totalTime", totalTime);
            scoreCardIntent.putExtra("score", scoreManager.getScore());
            scoreCardIntent.putExtra("wrongAttempts", wrongAttempts);
            scoreCardIntent.putExtra("details", details);
            scoreCardIntent.putExtra("praticular_game_sound_set", soundEnabled);
            // Forwards the incoming selCategory unchanged, defaulting to 0.
            scoreCardIntent.putExtra("selCategory", getIntent().getIntExtra("selCategory", 0));
            scoreCardIntent.putExtra("selGame", selectedGameId);
            scoreCardIntent.putExtra("select_audio_cat",
                    selectedAudioCategories);
            System.out.println("selected game id : "+selectedGameId);

            if (!scoreCardOpened) {
                scoreCardOpened = true;
                // When fewer questions were loaded than requested, a non-cancelable dialog must be
                // confirmed before the score card opens.
                if (questionCount < totalQuestions) {
                    new AlertDialog.Builder(AudioGameSample2.this)
                            .setMessage(labels.get("msgInsufficientQuestionInGame"))
                            .setPositiveButton(labels.get("lblOkAlert"),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            startActivity(scoreCardIntent);
                                            finish();
                                        }
                                    }).setCancelable(false).show();
                } else {
                    startActivity(scoreCardIntent);
                    finish();
                }
            }
        } else {


            // Undoes the disableViewGroup calls made by the answer paths and by the pause overlay.
            SubscriptionManager.enableViewGroup(parentLayout);

            // Resets the per-question counters that onMatchFound and onMatchNotFound compare
            // against 1 and 3.
            currentMatchCount = 0;
            attemptsThisQuestion = 0;
            System.out.println("buttonClick quiz :- " + attemptsThisQuestion);
            answerCounter = 0;

            // Uses the length of optionButtons to index optionLabels; both arrays have length 4.
            for (int i = 0; i < optionButtons.length; i++) {

                optionLabels[i].setBackground(DrawableUtils.getDrawable(this, R.drawable.audio_options_disable));
                optionLabels[i].setVisibility(View.GONE);
                optionLabels[i].setBackgroundResource(R.drawable.unfilled_button);
                optionLabels[i].setTextColor(getResources().getColor(R.color.audio_text_darkgrey_white));
                // Also restores each label's text to the select-button caption that onCreate
                // stored as its tag.
                setTextWithFont(AudioGameSample2.this, optionLabels[i], labels.get("lblAudioGameSelectButton"));

            }

            // Safe to index because questionIndex < questionCount, and questionCount was capped at
            // questions.size() in onPostExecute.
            currentQuestion = questions.get(questionIndex);


            String questionStr = "";
            // The question line is built only when the translated template contains the
            // identifier. For question index 0 and base word cat, the result is "1. " plus the
            // template with the identifier replaced by 'cat', plus "."; otherwise the line stays
            // empty.
            String questionTextString = labels.get("lblSoundDiceQuestionText");
            if (questionTextString.contains(getString(R.string.translation_identifier))) {

                //remove translation identifier and apply single quotes
                questionTextString = questionTextString.replace(getString(R.string.translation_identifier),
                        "'" + currentQuestion.baseWord + "'");

                questionStr = (questionIndex + 1) + ". " + questionTextString + ".";
            }
            questionText.setText(questionStr);
            scoreText.setText(Math.round(scoreManager.getScore()) + "");

            // Combines the correct audio file name with the distractor options and shuffles them
            // so the correct choice lands in a random slot. All eight listeners receive this same
            // list.
            final ArrayList<String> OlOptions = new ArrayList<String>();
            OlOptions.add(currentQuestion.audioFileName);
            OlOptions.addAll(currentQuestion.options);
            Collections.shuffle(OlOptions);
            System.out.println("size of OlOptions " + OlOptions.size());

            optionButtons[0].setOnClickListener(new AudioOption0ClickListener(AudioGameSample2.this, OlOptions));
            optionButtons[1].setOnClickListener(new AudioOption1ClickListener(AudioGameSample2.this, OlOptions));
            optionButtons[2].setOnClickListener(new AudioOptionTwoClickListener(AudioGameSample2.this, OlOptions));
            optionButtons[3].setOnClickListener(new AudioOptionThreeClickListener(AudioGameSample2.this, OlOptions));


            optionLabels[0].setOnClickListener(new AudioGameAnswer0Listener(AudioGameSample2.this, OlOptions));
            optionLabels[1].setOnClickListener(new AudioGameAnswer1Listener(AudioGameSample2.this, OlOptions));
            optionLabels[2].setOnClickListener(new AudioGameAnswer2Listener(AudioGameSample2.this, OlOptions));
            optionLabels[3].setOnClickListener(new AudioGameAnswerListener(AudioGameSample2.this, OlOptions));

            // A new Timer is needed for each question because the answer paths cancel the previous
            // one, and a cancelled Timer cannot schedule again.
            elapsedSeconds = 1;
            timer = new Timer();



            // The task runs on the Timer's own thread, first after 500 ms and then every 1000 ms,
            // so view updates go through runOnUiThread.
            timer.scheduleAtFixedRate(new TimerTask() {

                public void run() {

                    // Skips ticks while questions are still loading.
                    if (isLoading || AudioGameSample2.this == null)
                        return;

                    AudioGameSample2.this.runOnUiThread(new Runnable() {
                        public void run() {

                            try {
                                // If the index has already passed the end, the tick itself moves
                                // on and ends the game; scoreCardOpened prevents a second score
                                // card.
                                if (questionIndex < questionCount) {
                                    timeText.setText("" + elapsedSeconds);
                                    elapsedSeconds++;
                                } else {
                                    questionIndex++;
                                    loadNextQuestion();
                                }
                            } catch (Exception e) {
                                // Exceptions are printed so that a failing tick is not thrown on
                                // the UI thread.
                                e.printStackTrace();
                            }

                        }
                    });

                }
            }, 500, 1000);
        }
    }

    @SuppressLint("NewApi")
    @SuppressWarnings({"deprecation"})
    @Override

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        SubscriptionManager.getInstance();
        // continue only when the splash guard is set, else go back to the splash screen
        if (SubscriptionManager.splashGuard != 0) {
            AnalyticsTracker.getInstance(this).logEvent("sound_dice_page");
            // Read below for the game-sound flag and the flag set when returning from the score
            // card.
            prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
            prefsEditor = prefs.edit();
            questions = new ArrayList<Question>();

            scoreManager = new ScoreCounter();
            details = new ArrayList<String>();
            soundPlayer = new SoundPlayer(this);
            labels = ActionBarHomeActivity.getTranslations();

            // Falls back to resource defaults when the intent lacks these extras.
            questionCount = getIntent().getIntExtra("totalQuestions", getResources().getInteger(R.integer.default_questions));
            totalQuestions = questionCount;


            difficultyLevel = getIntent().getIntExtra("level", getResources().getInteger(R.integer.default_level));

            selectedGameId = getIntent().getIntExtra("selGame", 0);


            selectedAudioCategories = (ArrayList<String>) getIntent().getSerializableExtra("select_audio_cat");
            categoryList = new ArrayList<String>();


            // An explicit, non-empty selection from the intent wins; otherwise all active category
            // names come from the database.
            if (selectedAudioCategories != null && selectedAudioCategories.size() > 0) {


                categoryList = selectedAudioCategories;
            } else

            {

                categoryList = WordQuery.getInstance(AudioGameSample2.this)
                        .getActiveCategoryNames();
            }

            System.out.println("category list size before :- " + categoryList.size());

            // Checks only the first three entries of basicLanguages. If the selected or current
            // language matches one of them and the list has at least 76 entries, the list is
            // replaced by getCategoryNames.
            for (int i = 0; i < 3; i++) {


                if (LanguageConstants.basicLanguages[i].equalsIgnoreCase(SubscriptionManager.selectedLanguageName) ||
                        LanguageConstants.basicLanguages[i].equalsIgnoreCase(SubscriptionManager.currentLanguageName)) {


                    if (categoryList.size() >= 76) {
                        categoryList = WordQuery.getInstance(AudioGameSample2.this)
                                .getCategoryNames(this);
                    }

                }
            }

            System.out.println("category list size after :- " + categoryList.size());

            // For example, ["food", "animals"] becomes 'FOOD','ANIMALS'; an empty list gives an
            // empty buffer. Locale.ENGLISH keeps the upper-casing independent of the device
            // locale.
            categoryBuffer = new StringBuffer();
            for (int i = 0; i < categoryList.size(); i++) {
                if (i != categoryList.size() - 1) {

                    categoryBuffer.append("'" + categoryList.get(i).toUpperCase(Locale.ENGLISH) + "',");
                } else {
                    categoryBuffer.append("'" + categoryList.get(i).toUpperCase(Locale.ENGLISH) + "'");
                }
            }

            System.out.println("selected categories : = " + categoryBuffer);


            // Level 1 uses the easy limits, level 2 the hard limits, and the no-level value sets
            // both limits to 0; any other value falls back to the easy limits.
            if (difficultyLevel == 1) {
                lowerLimit = getResources().getInteger(
                        R.integer.easy_lower_limit);
                upperLimit = getResources().getInteger(
                        R.integer.easy_upper_limit);
            } else if (difficultyLevel == 2) {
                lowerLimit = getResources().getInteger(
                        R.integer.hard_lower_limit);
                upperLimit = getResources().getInteger(
                        R.integer.hard_upper_limit);
            } else if (difficultyLevel == getResources().getInteger(R.integer.no_level_selected)) {
                lowerLimit = 0;
                upperLimit = 0;
            } else {
                lowerLimit = getResources().getInteger(
                        R.integer.easy_lower_limit);
                upperLimit = getResources().getInteger(
                        R.integer.easy_upper_limit);
            }
        } else {
            // Without the splash guard the activity leaves before any views are set up, and return
            // skips the rest of onCreate.
            SubscriptionManager.redirectToSplash(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_audiogame_sample2);



        loadBannerAd();

        Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);

        setupToolbar(labels.get(
                "lblAudioGameSoundDIce"), toolbar);

        // The game assumes exactly four choices per question.
        optionButtons = new Button[4];
        optionLabels = new TextView[4];


        wrongAttemptsText = (TextView) findViewById(R.id.tv_wrong_attempts);
        questionText = (TextView) findViewById(R.id.tv_question);
        wrongAttemptsText.setText("" + wrongAttempts);
        timeText = (TextView) findViewById(R.id.tv_time);
        scoreText = (TextView) findViewById(R.id.tv_score);

        skipButton = (Button) findViewById(R.id.btn_skip);
        soundButton = (Button) findViewById(R.id.btn_sound);
        pauseButton = (Button) findViewById(R.id.btn_pause);

        transparentOverlay = (ImageView) findViewById(R.id.iv_transparent);
        pausedText = (TextView) findViewById(R.id.tv_paused);
        resumeButton = (Button) findViewById(R.id.btn_resume);
        soundOnButton = (Button) findViewById(R.id.btn_sound_on);

        soundButton.setBackground(DrawableUtils.getDrawable(this, R.drawable.audio_quiz_enabled));
        soundOnButton.setBackground(DrawableUtils.getDrawable(this, R.drawable.btn_sound_on));
        pauseButton.setBackground(DrawableUtils.getDrawable(this, R.drawable.stop_button));
        skipButton.setBackground(DrawableUtils.getDrawable(this, R.drawable.skip_audio_button));


        parentLayout = (LinearLayout) findViewById(R.id.ll_parent);

        optionButtons[0] = (Button) findViewById(R.id.btn_option0);
        optionButtons[1] = (Button) findViewById(R.id.btn_option1);
        optionButtons[2] = (Button) findViewById(R.id.btn_option3);
        optionButtons[3] = (Button) findViewById(R.id.btn_option4);

        optionLabels[0] = (TextView) findViewById(R.id.tv_1);
        optionLabels[1] = (TextView) findViewById(R.id.tv_2);
        optionLabels[2] = (TextView) findViewById(R.id.tv_3);
        optionLabels[3] = (TextView) findViewById(R.id.tv_4);


        for (int i = 0; i < optionButtons.length; i++) {

            optionButtons[i].setBackground(DrawableUtils.getDrawable(this, R.drawable.audio_option_enable));

        }

        // Every label is tagged with the select-button caption.
        optionLabels[0].setTag(labels.get("lblAudioGameSelectButton"));
        optionLabels[1].setTag(labels.get("lblAudioGameSelectButton"));
        optionLabels[2].setTag(labels.get("lblAudioGameSelectButton"));
        optionLabels[3].setTag(labels.get("lblAudioGameSelectButton"));





        setTextWithFont(AudioGameSample2.this, resumeButton, labels.get("lblResume"));
        setTextWithFont(AudioGameSample2.this, pausedText, labels.get("lblGamePaused"));



        // as default, sound will be on.
        // if prefs say so then.. sound
        // will be off
        boolean gameSound = prefs.getBoolean("sp_set_game_sound", true);
        if (gameSound) {
            soundEnabled = true;
            soundOnButton.setBackground(DrawableUtils.getDrawable(this, R.drawable.btn_sound_on));
        } else {
            soundEnabled = false;
            soundOnButton.setBackground(DrawableUtils.getDrawable(this, R.drawable.btn_sound_off));
        }

        // update the sound button in case sound status is modified from score
        // card
        boolean goneToScoreCard = prefs.getBoolean(
                "activity_call_by_scorecard", false);
        if (goneToScoreCard) {
            // update in prefs
            prefsEditor.putBoolean("activity_call_by_scorecard", false).apply();

            // When returning from the score card, the sound flag it sent back overrides the stored
            // preference; it defaults to on.
            boolean soundStatus = getIntent().getBooleanExtra("praticular_game_sound_set", true);
            if (soundStatus) {
                soundOnButton.setBackground(DrawableUtils.getDrawable(this, R.drawable.btn_sound_on));
                soundEnabled = true;
            } else {
                soundOnButton.setBackground(DrawableUtils.getDrawable(this, R.drawable.btn_sound_off));
                soundEnabled = false;
            }
        }
        soundOnButton.setOnClickListener(new SoundToggleListener(AudioGameSample2.this));
        pauseButton.setOnClickListener(new PauseClickListener(AudioGameSample2.this));
        resumeButton.setOnClickListener(new ResumeClickListener(AudioGameSample2.this));

        skipButton.setOnClickListener(new SkipClickListener(AudioGameSample2.this));

        // Started after all views are found, because onPreExecute uses labels and
        // transparentOverlay.
        loadTask = new LoadQuestionsTask();
        loadTask.execute();

        // loadingDialog is not null here because AsyncTask.execute runs onPreExecute synchronously
        // on the calling thread before it returns.
        loadingDialog.setOnCancelListener(new AudioGameSample2CancelListener(AudioGameSample2.this));
    }


  


    @Override

    public final void onBackPressed() {

        // Asks for confirmation; "yes" logs the exit and finishes, while "no" only cancels the
        // dialog.
        new AlertDialog.Builder(AudioGameSample2.this)
                .setMessage(labels.get("msgExit"))
                .setPositiveButton(labels.get("lblYesAlert"),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int id) {

                                AnalyticsTracker.getInstance(AudioGameSample2.this).logEvent("exit_from_game");
                                dialog.cancel();
                                finish();
                            }
                        }).setNegativeButton(labels.get("lblNoAlert"), new CancelDialogListener())
                .setCancelable(false).show();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the per-second ticks so they do not run after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        // the first resume comes right after creation; later ones show the paused state
        if (skipResume) {
            skipResume = false;
        } else {
            // On every later resume the paused overlay is shown and the option layout is disabled,
            // so nothing can be clicked until the game is resumed.
            transparentOverlay.setVisibility(View.VISIBLE);
            pausedText.setVisibility(View.VISIBLE);
            resumeButton.setVisibility(View.VISIBLE);
            SubscriptionManager.disableViewGroup(parentLayout);
        }
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    // the loadquestions of that selected level
    public final class LoadQuestionsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Counts null entries met while attaching choices; any nonzero value makes onPostExecute
         * show a message instead of starting the game.
         */
        public int failedAttempts = 0;

        @Override
        public final void onPreExecute() {
            // display progress dialog

            loadingDialog = ProgressDialog.show(
                    AudioGameSample2.this, null,
                    labels.get("msgDataLoading"), true);
            // Cancelable by the back key; onCreate attaches the cancel listener to this dialog.
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            transparentOverlay.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(Void... params) {
            /*
             * code here for fetching from db & sorting by lower & upper key
			 */
            try {
                // Only game id 6 loads questions. For any other id the list stays empty,
                // questionCount is trimmed to 0, and loadNextQuestion goes straight to the
                // insufficient-questions dialog and the score card.
                if (selectedGameId == 6) {

                    System.out.println("lower Limit "+lowerLimit);
                    System.out.println("Upper Limit "+upperLimit);
                    questions = WordQuery.getInstance(AudioGameSample2.this).loadAudioGameWords(lowerLimit, upperLimit, questionCount, AudioGameSample2.this, categoryBuffer);

                    // a missing question is retried at the same index, at most 20 times
                    int i = 0;
                    // If the query returns fewer items than questionCount, for example 7 of 10,
                    // get(7) throws. The exception is caught below, choices stay attached to items
                    // 0 to 6, and onPostExecute trims questionCount to 7.
                    while (i < questionCount) {

                        if (questions.get(i) != null) {
                            ArrayList<String> choices = WordQuery.getInstance(AudioGameSample2.this).loadAudioChoices(questions.get(i).id, AudioGameSample2.this);
                            questions.get(i).setOptions(choices);
                            System.out.println("Size of questions arraylist" + questions.size());
                            i++;

                        } else {
                            failedAttempts++;
                            if (failedAttempts == 20) {
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure is only printed, so onPostExecute still runs with whatever questions
                // were loaded.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground returns.
            loadingDialog.dismiss();
            isLoading = false;
            // Caps the count at the list size so loadNextQuestion never indexes past the end.
            if (questionCount > questions.size()) {
                questionCount = questions.size();
            }

            // On any null entry the overlay stays visible and no question is started, so only the
            // message is shown.
            if (failedAttempts >= 1) {
                String msg_insufficient_question = labels.get("msgQuizLessQuestionAlert");
                SubscriptionManager.showOkDialog(AudioGameSample2.this,
                        msg_insufficient_question);
            } else {

                System.out.println("Size of questions arraylist" + questions.size());
                // Hides the loading and paused overlay before the first question is shown.
                transparentOverlay.setVisibility(View.INVISIBLE);
                pausedText.setVisibility(View.INVISIBLE);
                resumeButton.setVisibility(View.INVISIBLE);
                loadNextQuestion();
            }
        }

    }
}
