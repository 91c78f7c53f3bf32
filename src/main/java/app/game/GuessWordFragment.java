/*
 * Runs a timed guess-the-word game: the screen shows a translation, and the player drags letter
 * keys onto hidden tiles that spell the word. Setup reads the question count and level from the
 * launching intent, builds a quoted category list and a difficulty limit, and then an AsyncTask
 * fetches word pairs and shows the first question. Each question gets a fresh Timer that counts
 * elapsed seconds on the UI thread while not paused. A drop is checked against the tile's hidden
 * letter, and filling every tile adds to the score and moves on after one second. After the last
 * question the totals and history go to ScoreCardActivity and the activity finishes.
 */
package app.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ScoreCardActivity;
import com.ma.ldlang.europe2.R;
import app.analytics.Analytics;

import app.db.ScoreTracker;
import app.db.SoundPlayer;
import app.db.WordQuery;
import app.model.Question2;
import app.subscription.LanguageConstants;
import app.subscription.SubscriptionManager;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import app.util.DrawableUtils;

/**
 * Game state is kept in public fields, and the listeners built in findViews are given this
 * fragment, so they can reach that state directly.
 */
public class GuessWordFragment extends Fragment {

    /**
     * Zero start value for the counters; filledLetters is also reset to it for every new question.
     */
    public static final int placeholderValue = 0;

    public ArrayList<Question2> questions;
    public ProgressDialog progressDialog;
    public Question2 currentQuestion;
    public ArrayList<String> historyDetails;
    public Timer timer;
    public SoundPlayer soundPlayer;
    public TextView wrongAttemptsText, questionNumberText, timeText, scoreText, questionText;
    public TextView totalQuestionsText, pausedText;
    public TextView timeLabelText, scoreLabelText, wordLabelText, wrongAttemptLabelText;
    public TextView scrambleHintText;
    public TextView scaledCharText;
    public Button pauseButton, resumeButton, skipButton;
    public Button soundButton;
    public ImageView transparentImage;
    public ImageView hintImage;
    public LinearLayout answerLayout, secondAnswerLayout, thirdAnswerLayout;
    public LinearLayout parentLayout;
    public TextView[] answerTiles;
    public TextView[] letterOptions;
    /**
     * Starts as the requested count and is overwritten with the number of questions actually
     * loaded, which can be smaller.
     */
    public int totalQuestions = placeholderValue;
    public int level = placeholderValue;
    public int difficultyLimit = placeholderValue;
    /**
     * Starts at 1 and is reset to 1 for each question; each tick shows the value and then
     * increments it, so the clock reads 1, 2, 3 and so on.
     */
    public int elapsedSeconds = 1;
    /**
     * Index of the question on screen; it only advances when every tile of the current word is
     * filled.
     */
    public int currentQuestionIndex = placeholderValue;
    /**
     * Number of tiles correctly filled for the current word; the question is complete when it
     * equals the word length.
     */
    public int filledLetters = placeholderValue;
    /**
     * Wrong drops summed over the whole game, not reset per question.
     */
    public int wrongAttempts = placeholderValue;
    public int totalTime = placeholderValue;
    /**
     * Set in onPause and cleared when loading finishes; while true, timer ticks do nothing.
     */
    public boolean paused = false;
    /**
     * Lets onResume tell the first resume after creation apart from a return to the screen.
     */
    public boolean firstResume = true;
    public boolean soundOn = false;
    public String currentWord = "";
    public String currentQuestionText = "";
    public Activity mActivity;
    public LoadQuestionsTask loadTask = null;
    /**
     * Guards the end-of-game branch so the score card is launched at most once.
     */
    public boolean alertShown = false;
    /**
     * Requested question count, kept unchanged so the end of the game can compare it with the
     * loaded count.
     */
    public int intentTotalQuestions = 0;

    public ScoreTracker scoreTracker;
    public SharedPreferences.Editor localEditor;
    public SharedPreferences sharedPref;
    public ArrayList<String> categoryList;
    /**
     * Comma-separated, single-quoted, upper-cased category names that are passed to the word
     * query.
     */
    public StringBuffer options;
    public HashMap<String, String> translations;
    public float scale;
    /**
     * Answer tile width in pixels, derived from a dp size and the screen density.
     */
    public int w;

    // Keeps the host activity
    @Override
    public final void onAttach(Context attachingActivity) {
        super.onAttach(attachingActivity);
        // The cast requires the host to be an Activity; the field is assigned again from
        // getActivity in onActivityCreated.
        this.mActivity = (Activity) attachingActivity;
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_guess_word, container, false);
    }

    // Sets up the game state and views, then loads the questions
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every visible label and message in this screen is looked up in this map by key.
        translations = ActionBarHomeActivity.getTranslations();
        mActivity = getActivity();
        questions = new ArrayList<>();
        scoreTracker = new ScoreTracker();
        soundPlayer = new SoundPlayer(mActivity);

        Analytics.logEvent(mActivity, "guess_the_word_practice_page");
        Intent selGameMode = mActivity.getIntent();
        // Both fields get the same requested count; only totalQuestions is later replaced by the
        // loaded count.
        totalQuestions = intentTotalQuestions = selGameMode.getIntExtra("totalQuestions", mActivity.getResources().getInteger(R.integer.default_questions));
        Intent selGameMode1 = mActivity.getIntent();
        level = selGameMode1.getIntExtra("level", mActivity.getResources().getInteger(R.integer.default_level));
        historyDetails = new ArrayList<>();
        sharedPref = mActivity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        localEditor = sharedPref.edit();
        categoryList = new ArrayList<>();
        categoryList = WordQuery.getInstance(mActivity).getActiveCategoryNames();
        System.out.println("category list size before :- " + categoryList.size());
        // For these languages a long category list is replaced by the full one
        for (int i = 0; i < 3; i++) {
            // Checks the first three basicLanguages entries against both the selected and the
            // current language name; a match with at least 76 active categories replaces the list
            // with getCategoryNames.
            if ((LanguageConstants.basicLanguages[i].equalsIgnoreCase(SubscriptionManager.selectedLanguageName) ||
                    LanguageConstants.basicLanguages[i].equalsIgnoreCase(SubscriptionManager.currentLanguageName)) && categoryList.size() >= 76) {
                categoryList = WordQuery.getInstance(mActivity).getCategoryNames(mActivity);
            }
        }
        System.out.println("category list size after :- " + categoryList.size());
        options = new StringBuffer();
        // Every name except the last gets a trailing comma, so ["food", "home"] becomes
        // 'FOOD','HOME'; an empty list leaves the buffer empty.
        for (int index = 0; index < categoryList.size(); index++) {
            if (index != categoryList.size() - 1)
                options.append("'" + categoryList.get(index).toUpperCase(Locale.ENGLISH) + "',");
            else
                options.append("'" + categoryList.get(index).toUpperCase(Locale.ENGLISH) + "'");
        }
        // Only difficultyLimit is kept: the easy upper limit for level 1, the hard upper limit for
        // level 2, 0 when level equals the no_level_selected resource, and the easy upper limit
        // for any other value.
        if (level == 1) {//difficulty easy
            mActivity.getResources().getInteger(R.integer.easy_lower_limit);
            difficultyLimit = mActivity.getResources().getInteger(R.integer.easy_upper_limit);
        } else if (level == 2) {//difficulty hard
            mActivity.getResources().getInteger(R.integer.hard_lower_limit);
            difficultyLimit = mActivity.getResources().getInteger(R.integer.hard_upper_limit);
        } else {//no level selected or any other level
            if (level == mActivity.getResources().getInteger(R.integer.no_level_selected)) {
                difficultyLimit = 0;
            } else {
                mActivity.getResources().getInteger(R.integer.easy_lower_limit);
                difficultyLimit = mActivity.getResources().getInteger(R.integer.easy_upper_limit);
            }
        }
        // findViews ends by executing the load task, and AsyncTask.execute runs onPreExecute
        // synchronously, which creates progressDialog; the cancel listener set next therefore
        // needs this call to come first.
        findViews();
        // Handle cancelling of the loading dialog
        progressDialog.setOnCancelListener(new GameCancelListener(this));

    }


    /**
     * Looks up the views, applies the translated labels, wires the letter keys and buttons, sizes
     * the tiles, sets the sound state and finally starts loading; getView must already return the
     * inflated layout.
     */
    private void findViews() {
        wrongAttemptsText = (TextView) getView().findViewById(R.id.tv_wrong_attempts);
        wrongAttemptsText.setText("" + wrongAttempts);
        questionNumberText = (TextView) getView().findViewById(R.id.tv_ques_no);
        totalQuestionsText = (TextView) getView().findViewById(R.id.tv_total_ques);
        timeText = (TextView) getView().findViewById(R.id.tv_time);
        timeLabelText = (TextView) getView().findViewById(R.id.tv_time_txt);
        scoreLabelText = (TextView) getView().findViewById(R.id.tv_score_text);
        wordLabelText = (TextView) getView().findViewById(R.id.tv_word_txt);
        wrongAttemptLabelText = (TextView) getView().findViewById(R.id.tv_wrongatempt_txt);
        scrambleHintText = (TextView) getView().findViewById(R.id.tv_msg_scramble);
        scoreText = (TextView) getView().findViewById(R.id.tv_score);
        questionText = (TextView) getView().findViewById(R.id.tv_question);
        questionText.setMovementMethod(new ScrollingMovementMethod());
        skipButton = (Button) getView().findViewById(R.id.btn_skip);
        pauseButton = (Button) getView().findViewById(R.id.btn_pause);
        answerLayout = (LinearLayout) getView().findViewById(R.id.ll_answer);
        secondAnswerLayout = (LinearLayout) getView().findViewById(R.id.ll_answer1);
        thirdAnswerLayout = (LinearLayout) getView().findViewById(R.id.ll_answer2);
        parentLayout = (LinearLayout) getView().findViewById(R.id.ll_parent);
        pausedText = (TextView) getView().findViewById(R.id.tv_paused);
        resumeButton = (Button) getView().findViewById(R.id.btn_resume);
        transparentImage = (ImageView) getView().findViewById(R.id.iv_transparent);
        soundButton = (Button) getView().findViewById(R.id.btn_sound);
        hintImage = (ImageView) getView().findViewById(R.id.iv_hint);
        scaledCharText = (TextView) getView().findViewById(R.id.tv_scaled_char);
        soundButton.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.btn_sound_on));
        pauseButton.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.pause));

        timeLabelText.setText(translations.get("lblGameTime") + ": ");
        wrongAttemptLabelText.setText(translations.get("lblGameWrongAtempt") + ": ");
        scoreLabelText.setText(translations.get("lblGameScore") + ": ");
        wordLabelText.setText(translations.get("lblWord") + ": ");
        scrambleHintText.setText(translations.get("lblGameScrambleHint"));
        pausedText.setText(translations.get("lblGamePaused"));
        resumeButton.setText(translations.get("lblResume"));
        skipButton.setText(translations.get("lblGameSkip"));

        // Twenty-six keys, indexed A to Z in the same order as their layout ids.
        letterOptions = new TextView[26];
        letterOptions[0] = getView().findViewById(R.id.tv_option_a);
        letterOptions[1] = getView().findViewById(R.id.tv_option_b);
        letterOptions[2] = getView().findViewById(R.id.tv_option_c);
        letterOptions[3] = getView().findViewById(R.id.tv_option_d);
        letterOptions[4] = getView().findViewById(R.id.tv_option_e);
        letterOptions[5] = getView().findViewById(R.id.tv_option_f);
        letterOptions[6] = getView().findViewById(R.id.tv_option_g);
        letterOptions[7] = getView().findViewById(R.id.tv_option_h);
        letterOptions[8] = getView().findViewById(R.id.tv_option_i);
        letterOptions[9] = getView().findViewById(R.id.tv_option_j);
        letterOptions[10] = getView().findViewById(R.id.tv_option_k);
        letterOptions[11] = getView().findViewById(R.id.tv_option_l);
        letterOptions[12] = getView().findViewById(R.id.tv_option_m);
        letterOptions[13] = getView().findViewById(R.id.tv_option_n);
        letterOptions[14] = getView().findViewById(R.id.tv_option_o);
        letterOptions[15] = getView().findViewById(R.id.tv_option_p);
        letterOptions[16] = getView().findViewById(R.id.tv_option_q);
        letterOptions[17] = getView().findViewById(R.id.tv_option_r);
        letterOptions[18] = getView().findViewById(R.id.tv_option_s);
        letterOptions[19] = getView().findViewById(R.id.tv_option_t);
        letterOptions[20] = getView().findViewById(R.id.tv_option_u);
        letterOptions[21] = getView().findViewById(R.id.tv_option_v);
        letterOptions[22] = getView().findViewById(R.id.tv_option_w);
        letterOptions[23] = getView().findViewById(R.id.tv_option_x);
        letterOptions[24] = getView().findViewById(R.id.tv_option_y);
        letterOptions[25] = getView().findViewById(R.id.tv_option_z);
        for (int i = 0; i < letterOptions.length; i++) {
            letterOptions[i].setBackground(DrawableUtils.getDrawable(mActivity.getBaseContext(), R.drawable.key));
        }
        for (int i = 0; i < letterOptions.length; i++) {
            // Each key starts a drag when pressed, and the drop is judged by the answer tile it
            // lands on.
            letterOptions[i].setOnTouchListener(new DragStartTouchListener());
        }

        //set letter squares size
        scale = mActivity.getResources().getDisplayMetrics().density;
        // A missing stored width reads as 0 and selects the small-screen sizes.
        int screen_Width = sharedPref.getInt("screenWidth", 0);
        // Widths of 600 or more give 40 dp for level 2 and 50 dp otherwise; smaller widths give 25
        // dp or 30 dp.
        float tileSize = (screen_Width >= 600) ? (level == 2 ? 40 : 50) : (level == 2 ? 25 : 30);
        // Converts dp to pixels with rounding; 30 dp at density 2.0 gives 60.5, truncated to 60.
        w = (int) (tileSize * scale + 0.5f); //set tile for device dpi
        totalQuestionsText.setText("" + totalQuestions);
        // The stored sound setting defaults to on when it has never been saved.
        if (sharedPref.getBoolean("sp_set_game_sound", true)) {
            soundOn = true;
            soundButton.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.btn_sound_on));
            soundPlayer.playSound(R.raw.gamestart);
        } else {
            soundOn = false;
            soundButton.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.btn_sound_off));
        }
        // When the screen is reopened from the score card, this one-shot flag is cleared and the
        // sound choice carried in the intent decides the sound state instead.
        if (sharedPref.getBoolean("activity_call_by_scorecard", false)) {
            localEditor.putBoolean("activity_call_by_scorecard", false).apply();
            if (mActivity.getIntent().getBooleanExtra("praticular_game_sound_set", true)) {
                soundOn = true;
                soundButton.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.btn_sound_on));
                soundPlayer.playSound(R.raw.gamestart);
            } else {

                soundOn = false;
                soundButton.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.btn_sound_off));
            }
        }

        pauseButton.setOnClickListener(new PauseClickListener3(this));
        resumeButton.setOnClickListener(new GuessWordResumeListener(this));
        soundButton.setOnClickListener(new SoundClickListener(this));
        skipButton.setOnClickListener(new SkipButtonListener(this));
        // Loading starts only after the views, tile width and sound state are set, because
        // onPostExecute calls showNextQuestion, which uses them.
        loadTask = new LoadQuestionsTask();
        loadTask.execute();
    }


    // Shows the pause overlay when coming back, except on the first resume
    @Override
    public final void onResume() {
        // The first resume is skipped because the loading overlay already covers the screen; later
        // resumes show the pause overlay and disable input.
        if (firstResume) {
            firstResume = false;
        } else {
            transparentImage.setVisibility(View.VISIBLE);
            pausedText.setVisibility(View.VISIBLE);
            resumeButton.setVisibility(View.VISIBLE);
            SubscriptionManager.disableViewGroup(parentLayout);
        }
        super.onResume();
    }

    // Marks the game as paused
    @Override
    public final void onPause() {
        // While this flag is true, timer ticks skip the clock update, so time away from the screen
        // is not counted.
        paused = true;
        super.onPause();
    }

    // Re-enables the game views
    @Override
    public final void onStart() {
        // onStart runs before onResume, so on a return the views are enabled here and then
        // disabled again by the pause overlay in onResume.
        SubscriptionManager.enableViewGroup(parentLayout);
        super.onStart();
    }

    // Stops the question timer
    @Override
    public final void onDestroy() {
        // cancel(false) lets a running query finish but keeps onPostExecute from running, so no
        // question is shown after destruction.
        if (loadTask != null)
            loadTask.cancel(false);
        // The timer is null when no question has been shown yet.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }


    /**
     * Runs the word query off the UI thread, then dismisses the dialog and starts the first
     * question on the UI thread.
     */
    public final class LoadQuestionsTask extends AsyncTask<Void, Void, Void> {

        @Override
        public final Void doInBackground(Void... arg0) {
            // If fewer words match than requested, the game shortens: a request for 10 that
            // returns 7 ends after 7 questions and shows the insufficient-questions alert first.
            questions = WordQuery.getInstance(mActivity).getRandomWordPairs(difficultyLimit, totalQuestions, mActivity, options);
            totalQuestions = questions.size();
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            progressDialog.dismiss();
            // Clears the pause so the first question's timer can tick.
            paused = false;
            transparentImage.setVisibility(View.INVISIBLE);
            pausedText.setVisibility(View.INVISIBLE);
            resumeButton.setVisibility(View.INVISIBLE);
            showNextQuestion();
        }

        @Override
        public final void onPreExecute() {
            // The dialog can be cancelled with back, which triggers the GameCancelListener set in
            // onActivityCreated, but not by touching outside it.
            progressDialog = ProgressDialog.show(mActivity, null, translations.get("msgDataLoading"), true);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            transparentImage.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

    }

    /**
     * Either sets up the tiles and timer for the question at currentQuestionIndex, or, once every
     * question is done, builds the score card intent and leaves the game.
     */
    public final void showNextQuestion() {
        // Zero loaded questions go straight to the end branch.
        if (currentQuestionIndex < totalQuestions) {
            hintImage.setVisibility(View.INVISIBLE);
            scaledCharText.setVisibility(View.INVISIBLE);
            answerLayout.removeAllViews();
            secondAnswerLayout.removeAllViews();
            thirdAnswerLayout.removeAllViews();
            SubscriptionManager.enableViewGroup(parentLayout);
            // Tiles are w pixels wide, fill the row height and have a 5 px right margin.
            LinearLayout.LayoutParams tileParams = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.MATCH_PARENT);
            tileParams.setMargins(0, 0, 5, 0);
            filledLetters = placeholderValue;

            currentQuestion = questions.get(currentQuestionIndex);
            currentWord = currentQuestion.word.toUpperCase(Locale.US);
            String guessWordQuestion = translations.get("lblGuessTheWordQuestion");
            // The opening quote is placed before the translation and the appended "'." closes it,
            // so the translation ends the question sentence.
            if (guessWordQuestion.contains(getString(R.string.translation_identifier))) {
                currentQuestionText = guessWordQuestion.replace(getString(R.string.translation_identifier), "'" + currentQuestion.translation);
                currentQuestionText += "'.";
            }

            // Each history entry has the form question|word|true|translation, with the literal
            // "true" for every entry; the index always equals the list size, since one entry is
            // added per question.
            historyDetails.add(currentQuestionIndex, currentQuestionText + "|" + currentWord + "|" + "true" + "|" + currentQuestion.translation);
            // One tile per letter of the upper-cased word.
            answerTiles = new TextView[currentWord.length()];

            questionText.setText(currentQuestionText);
            questionNumberText.setText(currentQuestionIndex + 1 + "");
            scoreText.setText(Math.round(scoreTracker.score) + "");
            for (int i = 0; i < currentWord.length(); i++) {
                answerTiles[i] = new TextView(mActivity);
                answerTiles[i].setLayoutParams(tileParams);
                answerTiles[i].setBackground(DrawableUtils.getDrawable(mActivity, R.drawable.key_fill));
                // Each tile holds its expected letter as transparent text, so the letter stays
                // hidden but remains available for the drop check.
                answerTiles[i].setTextColor(mActivity.getResources().getColor(android.R.color.transparent));
                answerTiles[i].setText(currentWord.charAt(i) + "");
                if (sharedPref.getInt("screenWidth", 0) >= 600) {
                    answerTiles[i].setTextSize(20);
                }
                answerTiles[i].setGravity(Gravity.CENTER);
                // The "false" tag marks an unfilled tile; drops are only accepted on tiles still
                // tagged "false".
                answerTiles[i].setTag("false");
                answerTiles[i].setOnDragListener(new AnswerDragListener());
                // Ten tiles per row
                if (i < 10) {
                    // Letters from the twenty-first onward all go into the third row.
                    answerLayout.addView(answerTiles[i]);
                } else if (i < 20) {
                    secondAnswerLayout.addView(answerTiles[i]);
                } else {
                    thirdAnswerLayout.addView(answerTiles[i]);
                }

            }

            elapsedSeconds = 1;
            // A new Timer is created per question; the previous one is cancelled when its question
            // is completed.
            timer = new Timer();
            // The first tick comes after 500 ms, then one every second; TimerTask runs on a
            // background thread, so the view update is posted with runOnUiThread.
            timer.scheduleAtFixedRate(new TimerTask() {

                @Override
                public void run() {

                    if (!paused && mActivity != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (currentQuestionIndex < totalQuestions) {
                                        timeText.setText(elapsedSeconds + "");
                                        elapsedSeconds++;
                                    } else {
                                        // A tick after the index has passed the last question
                                        // enters the end branch.
                                        showNextQuestion();// call result activity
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
            if (mActivity != null) {
                SubscriptionManager.disableViewGroup(parentLayout);
                if (timer != null) {
                    timer.cancel();
                }
                // The score card gets the requested count rather than the loaded one, along with
                // the summed time, score, wrong attempts and history.
                final Intent i = new Intent(mActivity, ScoreCardActivity.class);
                i.putExtra("totalQuestions", intentTotalQuestions);
                i.putExtra("level", level);
                i.putExtra("totalTime", totalTime);
                i.putExtra("score", scoreTracker.score);
                i.putExtra("wrongAttempts", wrongAttempts);
                i.putExtra("details", historyDetails);
                i.putExtra("praticular_game_sound_set", soundOn);
                i.putExtra("selCategory", 3);
                i.putExtra("selGame", 3);

                if (!alertShown) {
                    alertShown = true;
                    // When fewer questions loaded than were requested, the score card only opens
                    // after OK is pressed; the dialog cannot be cancelled, so OK is the only way
                    // out.
                    if (totalQuestions < intentTotalQuestions) {
                        new AlertDialog.Builder(mActivity)
                                .setMessage(translations.get("msgInsufficientQuestionInGame"))
                                .setPositiveButton(translations.get("lblOkAlert"), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        // Launches with request code 709 and finishes this
                                        // activity immediately afterwards.
                                        startActivityForResult(i, 709);
                                        mActivity.finish();
                                    }
                                }).setCancelable(false).show();
                    } else {
                        startActivityForResult(i, 709);
                        mActivity.finish();
                    }

                }
            }
        }

    }


    /**
     * On ACTION_DOWN, starts a drag with empty clip data and the key view as local state, so the
     * drop handler can read the letter from it; it consumes only the down event.
     */
    public final class DragStartTouchListener implements View.OnTouchListener {

        @Override
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");
                try {
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                    view.startDrag(data, shadowBuilder, view, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Attached to every answer tile, so each tile receives every drag event; the drop event goes
     * only to the tile under the finger.
     */
    public final class AnswerDragListener implements View.OnDragListener {
        @Override
        public final boolean onDrag(View v, DragEvent event) {
            // Handles each of the expected events
            TextView draggedChar = (TextView) event.getLocalState();
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // Shows the dragged letter enlarged
                    scaledCharText.setText((draggedChar != null) ? draggedChar.getText()
                            .toString() : "");
                    scaledCharText.setVisibility(View.VISIBLE);

                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DROP:
                    // Called when the dragged data is dropped

                    try {
                        TextView answerTile = (TextView) v;
                        // A drop is correct only when the tile's hidden letter equals the dragged
                        // letter and the tile is unfilled; for CASA, dropping A on the second tile
                        // fills it, while dropping A on the first tile, or on an already filled A,
                        // counts as a wrong attempt.
                        if (answerTile.getText().equals(draggedChar.getText()) && answerTile.getTag() != null && answerTile.getTag().toString().equals("false")) {
                            answerTile.setText(draggedChar.getText());
                            answerTile.setBackground(DrawableUtils.getDrawable(mActivity.getBaseContext(), R.drawable.key));
                            answerTile.setTextColor(mActivity.getResources().getColor(R.color.white));
                            if (soundOn) {
                                soundPlayer.playSound(R.raw.right);
                            }
                            answerTile.setTypeface(Typeface.DEFAULT_BOLD);
                            answerTile.setTag("true");
                            filledLetters++;

                            if (filledLetters == currentWord.length()) {
                                // Input is disabled during the one-second pause; the index
                                // advances, the question's seconds are added to the total, the
                                // timer stops, and the score grows from the elapsed seconds and
                                // the word length.
                                SubscriptionManager.disableViewGroup(parentLayout);
                                currentQuestionIndex++;
                                totalTime += elapsedSeconds;
                                timer.cancel();
                                scoreTracker.addScore(elapsedSeconds, currentWord.length());
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The view check skips the next question if the fragment's
                                        // view is gone by the time the delay ends.
                                        if (getView() != null) showNextQuestion();
                                    }
                                }, 1000);
                            }
                        } else {
                            // Every wrong drop adds to the counter, shows the hint image and
                            // lowers the score through decayScore, whose rounded result is
                            // displayed.
                            wrongAttempts++;
                            wrongAttemptsText.setText("" + wrongAttempts);
                            hintImage.setVisibility(View.VISIBLE);
                            if (soundOn) {
                                soundPlayer.playSound(R.raw.wrong);
                            }

                            SubscriptionManager.fadeInView(hintImage);
                            scoreText.setText(Math.round(scoreTracker.decayScore()) + "");
                        }

                    } catch (Exception e) {

                    }
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    // Each tile hides the enlarged letter when the drag ends, whether or not it
                    // was dropped.
                    scaledCharText.setVisibility(View.INVISIBLE);

                    break;
                default:
                    break;
            }
            // Returning true for every event, including ACTION_DRAG_STARTED, keeps the tile
            // registered for the rest of the drag, so it receives the drop.
            return true;
        }
    }


}
