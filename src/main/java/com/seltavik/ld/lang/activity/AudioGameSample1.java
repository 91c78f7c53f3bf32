/*
 * Runs a listening quiz: a recorded word plays, and the player picks the matching word from four
 * buttons. onCreate checks the splash guard, builds a quoted category list and word-range limits
 * from the intent, wires the views and listeners, then starts LoadQuestionsTask. That task loads
 * questions and wrong options in the background, and its onPostExecute starts the first round
 * through nextQuestion. Each answer click updates tries, score and answerDetails, then calls
 * nextQuestion again after one second. When questionIndex reaches questionCount, nextQuestion
 * stops the timer and opens the score card with the results. Fields are shared by the task, the
 * timer callbacks and the listeners, and the paused flag set in onPause stops the per-second
 * count.
 */
package com.seltavik.ld.lang.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import app.analytics.AnalyticsTracker;


import app.listeners.AudioPauseClickListener;
import app.listeners.AudioSoundToggleListener;
import app.listeners.CategoryAdapter;
import app.listeners.ResumeGameClickListener;
import app.listeners.SkipQuestionClickListener;

import app.model.Question;

import app.subscription.LanguageConstants;
import app.subscription.SubscriptionManager;

import app.db.ScoreCounter;
import app.db.SoundPlayer;
import app.db.WordQuery;

import app.util.DrawableUtils;

public class AudioGameSample1 extends ActionBarHomeActivity {

    // Declare the variables
    public TextView questionView, wrongAttemptsView, timerView, scoreView, pausedView;
    public ArrayList<Question> questions;
    public MediaPlayer mediaPlayer;
    public boolean audioPlaying = false;
    /**
     * Starts as the requested number and is lowered in onPostExecute to the number actually
     * loaded, while totalQuestionsRequested keeps the request for the score card and the shortfall
     * alert.
     */
    public int questionCount = 0;
    public int level = 0;
    /**
     * Word-range bounds passed to every WordQuery load; both stay zero when level equals the
     * no_level_selected resource value.
     */
    public int lowerLimit = 0;
    public int upperLimit = 0;
    /**
     * Reset to 1 for each question and incremented on every timer tick; its value when a round
     * ends is added to totalTime.
     */
    public int secondsElapsed = 1;
    /**
     * Position of the current question in questions and the slot used in answerDetails; it
     * advances once per finished round, whether right or wrong.
     */
    public int questionIndex = 0;
    /**
     * Reset to 0 at the start of each round, so the first correct click makes it 1 and ends the
     * round.
     */
    public int correctTries = -1;
    /**
     * Static, so one counter is shared by every instance of this activity; it is reset each round
     * and the round ends when it reaches 3.
     */
    public static int wrongTries;
    public int wrongAttempts = 0;
    public int totalTime = 0;
    public Timer timer;
    public LinearLayout parentLayout;
    public Button soundButton, soundOnButton, pauseButton, skipButton, resumeButton;
    public Button[] optionButtons;
    public Question currentQuestion;
    public ScoreCounter scoreTracker;
    public int selectedGame = 0;
    /**
     * Counts every option click in the current round, right or wrong, and is handed to
     * ScoreCounter.addScore when the right answer is found.
     */
    public int clickCount = 0;
    public HashMap<String, String> labels;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Set in onPause and cleared in onPostExecute; while true the timer task skips its tick, so no
     * seconds are counted.
     */
    public boolean paused = false;
    public ProgressDialog progressDialog;
    /**
     * Lets onResume skip the paused overlay on the resume that follows creation.
     */
    public boolean firstResume = true;
    public SoundPlayer soundPlayer;
    public boolean soundEnabled = true;
    public ImageView transparentOverlay;
    public LoadQuestionsTask loadTask = null;
    /**
     * Guards the end branch of nextQuestion so the score card is started only once, even if
     * nextQuestion runs again afterwards.
     */
    public boolean scoreCardLaunched = false;
    /**
     * One entry per finished question in the form baseWord|audioFileName|true or false, passed to
     * the score card as "details".
     */
    public ArrayList<String> answerDetails;
    public ArrayList<String> categories;
    public ArrayList<String> selectedCategories;
    /**
     * SQL-style list built in onCreate; for example the categories Food and Animals become
     * 'FOOD','ANIMALS'.
     */
    public StringBuffer quotedCategories;
    public int totalQuestionsRequested = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SubscriptionManager.getInstance();

        // A zero guard means the app did not start through the splash screen, so the else branch
        // sends the user there instead.
        if (SubscriptionManager.splashGuard != 0) {
            AnalyticsTracker.getInstance(this).logEvent("sound_champ_page");
            // Array of Button for the options of question
            optionButtons = new Button[4];
            // The same preferences file is opened again in nextQuestion to read the audio
            // extraction path.
            prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
            prefsEditor = prefs.edit();

            // Initialize variables required for gaming
            questions = new ArrayList<Question>();
            scoreTracker = new ScoreCounter();
            answerDetails = new ArrayList<String>();
            soundPlayer = new SoundPlayer(this);
            selectedCategories = (ArrayList<String>) getIntent().getSerializableExtra("select_audio_cat");
            categories = new ArrayList<String>();
            // A missing or empty extra falls back to all active categories.
            if (selectedCategories != null && selectedCategories.size() > 0) {
                categories = selectedCategories;
            } else {
                categories = WordQuery.getInstance(this).getActiveCategoryNames();
            }
            System.out.println("category list size before :- " + categories.size());
            // Checks the first three basic languages; if the chosen or current language matches
            // one and the list has at least 76 entries, the list is replaced with
            // getCategoryNames.
            for (int i = 0; i < 3; i++) {
                if ((LanguageConstants.basicLanguages[i].equalsIgnoreCase(SubscriptionManager.selectedLanguageName)
                        || LanguageConstants.basicLanguages[i].equalsIgnoreCase(SubscriptionManager.currentLanguageName))
                        && categories.size() >= 76) {
                    categories = WordQuery.getInstance(this).getCategoryNames(this);
                }
            }
            System.out.println("category list size after :- " + categories.size());
            quotedCategories = new StringBuffer();
            // Every name except the last gets a trailing comma, so a single category gives just
            // 'NAME' and an empty list gives an empty buffer.
            for (int i = 0; i < categories.size(); i++) {
                if (i != (categories.size() - 1)) {
                    quotedCategories.append("'" + categories.get(i).toUpperCase(Locale.ENGLISH) + "',");
                } else {
                    quotedCategories.append("'" + categories.get(i).toUpperCase(Locale.ENGLISH) + "'");
                }
            }
            System.out.println("selected categories: =" + quotedCategories);

            // Missing extras fall back to the default_questions and default_level resource values.
            this.totalQuestionsRequested = getIntent().getIntExtra("totalQuestions",
                    getResources().getInteger(R.integer.default_questions));
            this.questionCount = this.totalQuestionsRequested;
            this.level = getIntent().getIntExtra("level",
                    getResources().getInteger(R.integer.default_level));
            selectedGame = getIntent().getIntExtra("selGame", 0);
            // Level 1 uses the easy limits and level 2 the hard ones; any other level uses the
            // easy limits unless it equals no_level_selected, which leaves both limits at zero.
            switch (level) {
                case 1:
                    lowerLimit = getResources().getInteger(R.integer.easy_lower_limit);
                    upperLimit = getResources().getInteger(R.integer.easy_upper_limit);
                    break;
                case 2:
                    lowerLimit = getResources().getInteger(R.integer.hard_lower_limit);
                    upperLimit = getResources().getInteger(R.integer.hard_upper_limit);
                    break;
                default:
                    if (level == getResources().getInteger(R.integer.no_level_selected)) {
                        lowerLimit = 0;
                        upperLimit = 0;
                    } else {
                        lowerLimit = getResources().getInteger(R.integer.easy_lower_limit);
                        upperLimit = getResources().getInteger(R.integer.easy_upper_limit);
                    }
                    break;
            }
        } else {
            // Returning here skips the layout and the loading task, so no view field is ever set
            // in this case.
            SubscriptionManager.redirectToSplash(this);
            finish();// Finish this Activity
            return;
        }

        setContentView(R.layout.activity_audiogame_sample1);
        labels = ActionBarHomeActivity.getTranslations();

        loadBannerAd();
        //Identify all the views
        Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        setupToolbar(labels.get("lblAudioGameSoundChamp"), toolbar);

        questionView = (TextView) findViewById(R.id.tv_question);

        wrongAttemptsView = (TextView) findViewById(R.id.tv_wrong_attempts);
        wrongAttemptsView.setText("" + wrongAttempts);
        timerView = (TextView) findViewById(R.id.tv_time);
        scoreView = (TextView) findViewById(R.id.tv_score);
        skipButton = (Button) findViewById(R.id.btn_skip);
        soundButton = (Button) findViewById(R.id.btn_sound);
        soundOnButton = (Button) findViewById(R.id.btn_sound_on);
        pauseButton = (Button) findViewById(R.id.btn_pause);
        transparentOverlay = (ImageView) findViewById(R.id.iv_transparent);
        pausedView = (TextView) findViewById(R.id.tv_paused);
        resumeButton = (Button) findViewById(R.id.btn_resume);
        parentLayout = (LinearLayout) findViewById(R.id.ll_parent);
        // Slots 0 to 3 are filled in this order, and nextQuestion writes the shuffled options into
        // them by index.
        optionButtons[0] = (Button) findViewById(R.id.btn_option0);
        optionButtons[1] = (Button) findViewById(R.id.btn_option1);
        optionButtons[2] = (Button) findViewById(R.id.btn_option3);
        optionButtons[3] = (Button) findViewById(R.id.btn_option4);
        soundButton.setBackground(DrawableUtils.getDrawable(this, R.drawable.audio_quiz_enabled));
        soundOnButton.setBackground(DrawableUtils.getDrawable(this, R.drawable.btn_sound_on));
        pauseButton.setBackground(DrawableUtils.getDrawable(this, R.drawable.stop_button));
        skipButton.setBackground(DrawableUtils.getDrawable(this, R.drawable.skip_audio_button));
        ActionBarHomeActivity.setTextWithFont(this, resumeButton, labels.get("lblResume"));
        ActionBarHomeActivity.setTextWithFont(this, pausedView, labels.get("lblGamePaused"));

        /* Game sound on/off is taken from the global preference. */
        boolean sound = prefs.getBoolean("sp_set_game_sound", true);
        if (sound == true) {
            soundEnabled = true;
            soundOnButton.setBackground(DrawableUtils.getDrawable(this, R.drawable.btn_sound_on));
        } else {
            soundEnabled = false;
            soundOnButton.setBackground(DrawableUtils.getDrawable(this, R.drawable.btn_sound_off));
        }
        /* When started from the score card, the sound on/off passed in the intent sets the icon. */
        if (prefs.getBoolean("activity_call_by_scorecard", false)) {
            prefsEditor.putBoolean("activity_call_by_scorecard", false).apply();
            boolean praticular_game_sound_set = getIntent().getBooleanExtra("praticular_game_sound_set", true);
            if (praticular_game_sound_set == true) {
                soundEnabled = true;
                soundOnButton.setBackground(DrawableUtils.getDrawable(this, R.drawable.btn_sound_on));
            } else {
                soundEnabled = false;
                soundOnButton.setBackground(DrawableUtils.getDrawable(this, R.drawable.btn_sound_off));
            }
        }

        //Setting listeners on buttons
        soundOnButton.setOnClickListener(new AudioSoundToggleListener(this));
        pauseButton.setOnClickListener(new AudioPauseClickListener(this));
        resumeButton.setOnClickListener(new ResumeGameClickListener(this));
        skipButton.setOnClickListener(new SkipQuestionClickListener(this));
        soundButton.setOnClickListener(new CategoryAdapter(this));

        //Load the data in background thread
        loadTask = new LoadQuestionsTask();
        // execute runs onPreExecute on this thread before it returns, so progressDialog already
        // exists when the cancel listener is attached.
        loadTask.execute();

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the loading dialog stops the task and closes the activity, so no
                // round is started.
                loadTask.cancel(true);
                finish();//Finish this activity if user cancels loading of questions
            }
        });
    }// Ends onCreate

    //Load questions in background thread
    public final class LoadQuestionsTask extends AsyncTask<Void, Void, Void> {

        /**
         * Counts null question entries; any value above zero makes onPostExecute show an alert
         * instead of starting the game.
         */
        public int failures = 0;

        @Override
        public final void onPreExecute() {

            progressDialog = ProgressDialog.show(AudioGameSample1.this, null,
                    labels.get("msgDataLoading"), true);// Show loading dialog
            // The back key may cancel loading, but a touch outside the dialog may not.
            progressDialog.setCancelable(true);//User will be allowed to cancel loading
            progressDialog.setCanceledOnTouchOutside(false);

            //Show transparent image behind dialog
            transparentOverlay.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(Void... arg0) {
            int counter;

            try {
                // Only game 5 loads anything; for any other value questions stays empty,
                // questionCount becomes 0 and nextQuestion goes straight to the end branch with
                // the shortfall alert.
                if (selectedGame == 5) {
                    counter = 0;
                    System.out.println("lower Limit " + lowerLimit);
                    System.out.println("Upper Limit " + upperLimit);

                    // Replaces the empty list made in onCreate with the words fetched for the
                    // limits, count and quoted categories.
                    questions = WordQuery.getInstance(AudioGameSample1.this)
                            .loadAudioGameWords(lowerLimit, upperLimit, questionCount, AudioGameSample1.this, quotedCategories);
                    // Any exception thrown while loading ends the loop and is caught below,
                    // leaving questions as far as it was filled.
                    while (counter < questionCount) {
                        if (questions.get(counter) != null) {// If valid question is found then store it.
                            ArrayList<String> wrongOptions = WordQuery.getInstance(AudioGameSample1.this)
                                    .loadRandomWords(lowerLimit, upperLimit, questions.get(counter).id);
                            questions.get(counter).setOptions(wrongOptions);
                            System.out.println("Size of questions arraylist" + questions.size());
                            counter++;
                        } else {
                            // The same index is checked again until 20 failures
                            failures++;
                            // The list does not change inside the loop, so a null entry repeats
                            // until this limit ends the whole load.
                            if (failures == 20) {
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            progressDialog.dismiss();
            paused = false;
            /*If the questions in the database are less than the questions to be loaded then
             * set the questionCount to the size of questions */
            if (questionCount > questions.size()) {
                questionCount = questions.size();
            }
            // On any failure the overlay stays visible and no round starts; the player only sees
            // the alert.
            if (failures >= 1) {
                String message = labels.get("msgQuizLessQuestionAlert");
                SubscriptionManager.showOkDialog(AudioGameSample1.this, message);
            } else {
                transparentOverlay.setVisibility(View.INVISIBLE);
                pausedView.setVisibility(View.INVISIBLE);
                resumeButton.setVisibility(View.INVISIBLE);
                nextQuestion();
            }
        }
    }

    /**
     * Either starts the round at questionIndex, with audio, options and a fresh timer, or, once
     * every question is done, closes the game and opens the score card.
     */
    public final void nextQuestion() {

        int counter;

        if (questionIndex < questionCount) {

            SubscriptionManager.enableViewGroup(parentLayout);// Enable the game controls
            // wrongTries and clickCount are reset with it, so every count in AnswerClickListener
            // applies to this round only.
            correctTries = 0;

            wrongTries = 0;
            clickCount = 0;
            for (counter = 0; counter < optionButtons.length; counter++) {
                optionButtons[counter]
                        .setBackgroundResource(R.drawable.answer_button_blue);
                optionButtons[counter].setTextColor(getResources().getColor(
                        R.color.white));
            }

            currentQuestion = questions.get(questionIndex);

            /** *** Load and play the audio ********* */
            if (audioPlaying == false) {
                String fileName = currentQuestion.audioFileName;
                try {
                    audioPlaying = true;
                    // Get the shared preferences
                    SharedPreferences prefs = getSharedPreferences(
                            "com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
                    // The path is the extractionPath preference, then voice/, then the file name;
                    // with an empty preference the path is relative.
                    File file = new File(prefs.getString(
                            "extractionPath", "")
                            + "voice/" + fileName);
                    if (file.exists()) {
                        Uri uri = Uri.fromFile(file);
                        // The old player is released before a new one is created so only one
                        // player holds the audio.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }

                        // The sound button shows its disabled drawable while the clip plays, and
                        // the completion listener restores it and clears audioPlaying.
                        soundButton.setBackground(DrawableUtils.getDrawable(this, R.drawable.audio_quiz_disabl));
                        mediaPlayer = MediaPlayer.create(this, uri);
                        mediaPlayer
                                .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        mediaPlayer.release();
                                        audioPlaying = false;
                                        soundButton.setBackground(DrawableUtils.getDrawable(AudioGameSample1.this, R.drawable.audio_quiz_enabled));
                                    }
                                });
                        mediaPlayer.start();
                    } else {
                        // A missing audio file shows the download dialog for the target language,
                        // and the round continues without sound.
                        SubscriptionManager.showDownloadPackageDialog(this, prefs.getString("target_language_name",
                                ""));
                        audioPlaying = false;
                    }
                } catch (IllegalArgumentException e) {
                    audioPlaying = false;
                    e.printStackTrace();
                } catch (SecurityException e) {
                    audioPlaying = false;
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    audioPlaying = false;
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    SubscriptionManager.showShortToast(this, labels.get("msgAudioNotFound"));
                    audioPlaying = false;
                }
            }

            String questionText = labels.get("lblSoundChampQuestionText");
            // For questionIndex 0 this gives "1. " followed by the label and a full stop.
            questionText = (questionIndex + 1) + ". " + questionText + ".";
            questionView.setText(questionText);
            scoreView.setText(""
                    + Math.round(scoreTracker.getScore()));

            // The right word plus the wrong options are shuffled, and the loop below reads exactly
            // four of them, so each question needs at least three wrong options.
            ArrayList<String> OlOptions = new ArrayList<String>();
            OlOptions.add(currentQuestion.baseWord);
            OlOptions.addAll(currentQuestion.options);
            Collections.shuffle(OlOptions);
            System.out.println("size of OlOptions " + OlOptions.size());
            for (counter = 0; counter < 4; counter++) {
                optionButtons[counter].setText(
                        SubscriptionManager.capitalizeFirstLetter(OlOptions.get(counter).toUpperCase(Locale.ENGLISH)));
                // A new listener is attached every round, and it reads currentQuestion when
                // clicked.
                optionButtons[counter].setOnClickListener(new AnswerClickListener());
            }

            // Start timer
            secondsElapsed = 1;

            // A new Timer is made every round; its first tick comes after 500 ms and the next ones
            // every 1000 ms, each handed to the UI thread.
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (!paused && AudioGameSample1.this != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (questionIndex < questionCount) {
                                        timerView.setText(secondsElapsed + "");
                                        secondsElapsed++;

                                    } else {
                                        // A tick that finds every question done advances the index
                                        // and calls nextQuestion, which then takes the end branch.
                                        questionIndex++;
                                        nextQuestion();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                }
            }, 500, 1000);
        } else {

            // End of game: controls are disabled and the timer is stopped before the score card
            // starts.
            SubscriptionManager.disableViewGroup(parentLayout);// Disable the game controls

            if (timer != null) {
                timer.cancel();
            }

            wrongAttemptsView.setText("" + wrongAttempts);

//			Starts score card activity
            final Intent intent = new Intent(this,
                    AudioQuizScoreCardActivity.class);
            // The requested count is sent, not the number actually played, along with the score,
            // time, wrong attempts and sound state.
            intent.putExtra(
                    "totalQuestions", totalQuestionsRequested);
            intent.putExtra("level", level);
            intent.putExtra("totalTime", totalTime);
            intent.putExtra("score", scoreTracker.getScore());
            intent.putExtra("praticular_game_sound_set", soundEnabled);
            intent.putExtra("wrongAttempts", wrongAttempts);
            intent.putExtra("details", answerDetails);
            intent.putExtra(
                    "selCategory",
                    getIntent().getIntExtra(
                            "selCategory", 0));
            intent.putExtra("selGame", selectedGame);
            intent.putExtra("select_audio_cat", selectedCategories);

            if (!scoreCardLaunched) {
                scoreCardLaunched = true;
                // When fewer questions were loaded than requested, a dialog that cannot be
                // cancelled explains it, and its OK button starts the score card.
                if (questionCount < totalQuestionsRequested) {
                    new AlertDialog.Builder(this)
                            .setMessage(labels.get("msgInsufficientQuestionInGame"))
                            .setPositiveButton(labels.get("lblOkAlert"),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            startActivity(intent);
                                            finish();
                                        }
                                    }).setCancelable(false).show();

                } else {
                    startActivity(intent);
                    finish();
                }
            }
        }
    }// Ends nextQuestion

    public final class AnswerClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {

            clickCount++;
            System.out.println("Button count = " + clickCount);
            Button button = (Button) view;
            // Button text was upper-cased and capitalised for display, so the match with baseWord
            // ignores case.
            if (button.getText().toString()
                    .equalsIgnoreCase(currentQuestion.baseWord)) {

                if(soundEnabled) {
                    soundPlayer.playSound(R.raw.right);
                }
                correctTries++;
                button.setBackgroundResource(R.drawable.right_answer_box);
                // Disabling the button stops it from being clicked again in this round.
                button.setEnabled(false);

                if (correctTries == 1) {
//				Answer is correct, Not giving options to try again for correct answer
                    answerDetails.add(
                            questionIndex,
                            currentQuestion.baseWord + "|"
                                    + currentQuestion.audioFileName + "|" + true);
                    SubscriptionManager.disableViewGroup(parentLayout);

                    //Update the metrics
                    questionIndex++;
                    totalTime += secondsElapsed;
                    timer.cancel();

                    // The score is based on the number of clicks; for example a first-click answer
                    // passes 1, and an answer after two wrong picks passes 3.
                    scoreTracker.addScore(clickCount);

                    // The one-second delay leaves the right or wrong colours on screen before the
                    // next round resets them.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            nextQuestion();
                        }

                    }, 1000);
                }
            } else {
                // Wrong picks are counted only while the button is still enabled, just before it
                // is disabled.
                if (button.isEnabled()) {
                    wrongAttempts++;
                    wrongTries++;
                }
                button.setBackgroundResource(R.drawable.wrong_answer_box);
                button.setEnabled(false);

                wrongAttemptsView.setText("" + wrongAttempts);
                if (soundEnabled) {
                    soundPlayer.playSound(R.raw.wrong);
                }
                // With four buttons and one right answer, three wrong picks means every wrong
                // option was tried; the round ends as false and no score is added.
                if (wrongTries == 3) {
//				Answer is wrong, Not giving options to try again

                    answerDetails.add(
                            questionIndex,
                            currentQuestion.baseWord + "|"
                                    + currentQuestion.audioFileName + "|" + false);
                    SubscriptionManager.disableViewGroup(parentLayout);

                    //Update the metrics
                    questionIndex++;
                    totalTime += secondsElapsed;
                    timer.cancel();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            nextQuestion();
                        }

                    }, 1000);

                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Leaving mid-game needs confirmation; Yes logs the exit and finishes, and No only closes
        // the dialog.
        new AlertDialog.Builder(this)
                .setMessage(labels.get("msgExit"))
                .setPositiveButton(labels.get("lblYesAlert"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                AnalyticsTracker.getInstance(AudioGameSample1.this).logEvent("exit_from_game");
                                dialog.cancel();
                                finish();
                            }
                        }).
                setNegativeButton(labels.get("lblNoAlert"), new CancelOnClickListener()).
                setCancelable(false).show();
    }

    @Override
    public final void onDestroy() {

        super.onDestroy();

        if (timer != null) {
            // Cancelling stops further ticks, so none run after the activity is destroyed.
            timer.cancel();//Stop timer so that it does not get called after destroy
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // While true, timer ticks are skipped, so play time stops counting in the background.
        paused = true;// During pause set paused to true
    }

    @Override
    public final void onResume() {
        if (firstResume) {// First resume after the activity is created
            firstResume = false;// Reset the variable
        } else {
            // On any later resume the paused screen is shown and the controls are disabled; paused
            // is still true from onPause, so the timer stays frozen.
            transparentOverlay.setVisibility(View.VISIBLE); // Set the view to
            // visible
            pausedView.setVisibility(View.VISIBLE);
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
}
