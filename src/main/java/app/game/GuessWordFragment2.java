/*
 * Runs a timed word-guessing round. A background task loads random word pairs and the first
 * question is shown. For each question the translated prompt appears above one hidden slot per
 * letter of the answer word. The player drags letter keys A–Z onto the slots. LetterDragListener
 * reveals a slot only when the dragged key's text matches that slot's hidden letter. A completed
 * word raises questionIndex and calls showQuestion again after a delay, while a wrong drop raises
 * wrongAttempts and decays the score held in scoreTracker. Once questionIndex reaches
 * questionCount, the results go to ScoreCardActivity and the host activity finishes.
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
import app.analytics.AnalyticsTracker;
import androidx.core.content.ContextCompat;

import app.db.ScoreTracker;
import app.db.SoundPlayer;
import app.db.WordQuery;
import app.model.Question2;
import app.subscription.LanguageConstants;
import app.subscription.SubscriptionManager;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ScoreCardActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import app.util.DrawableUtils;

public class GuessWordFragment2 extends Fragment {

    
    /**
     * Translated UI strings keyed by label name, taken from ActionBarHomeActivity; every visible
     * text and dialog message in the round is read from this map.
     */
    public HashMap<String,String> labels;
    public ArrayList<Question2> questions;
    public Question2 currentQuestion;
    public ScoreTracker scoreTracker;
    public ProgressDialog progressDialog;
    public LinearLayout answerLayout1,answerLayout2,parentLayout;
    /**
     * questionCount starts as the number of questions requested and is overwritten with the number
     * actually loaded; in this class questionIndex only advances when a word is completed;
     * filledLetters counts the revealed slots of the current word.
     */
    public int level, levelUpperLimit, timeLimit, questionCount, minQuestions,
            questionIndex, filledLetters = 0, wrongAttempts = 0;
    /**
     * stopped is set in onPause and cleared when questions arrive; skipFirstResume lets onResume
     * ignore the call that follows setup; resultsShown keeps the score card from being launched
     * twice.
     */
    public boolean stopped = false, skipFirstResume = true, soundOn = false,
               resultsShown = false,skipWarning = false;
    /**
     * answerWord is the current word in upper case, and each of its characters backs one slot in
     * letterViews.
     */
    public String answerWord = "", questionText = "";
    public TextView wrongAttemptsView,questionNumberView,timeView,questionView,
            scoreView,timeLabelView,scoreLabelView,wordLabelView,wrongLabelView,scrambleHintView,
            pausedView,scaledCharView;
    /**
     * letterViews is rebuilt for every question with one slot per letter; optionViews holds the 26
     * draggable keys, index i being the key for 'A' + i.
     */
    public TextView[] letterViews,optionViews;
    /**
     * One "question|WORD|true|translation" entry per shown question, handed to the score card as
     * "details".
     */
    public ArrayList<String> answerDetails,categories;
    public Button skipButton,pauseButton,resumeButton,soundButton;
    public LoadQuestionsTask loadTask = null;
    public Activity activity;
    public LinearLayout answerLayout;
    /**
     * Comma-separated, quoted, upper-case category names passed to the word query.
     */
    public StringBuffer selectedCategories;
    public float density;
    public ImageView hintImage, transparentImage;
    public SoundPlayer soundPlayer;
    /**
     * Slot width in pixels, derived from the stored screen width, the level and the display
     * density.
     */
    public int letterWidth;
    public static final int noOffset = 0;
    public Timer timer;
    public SharedPreferences preferences;
    public SharedPreferences.Editor prefsEditor;

    
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the load task and listeners can reach the host; it is reassigned from
        // getActivity() in onActivityCreated.
        activity = (Activity) context;
    }

    
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(com.ma.ldlang.europe2.R.layout.fragment_guess_word, viewGroup, false);
    }

    
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loaded first because every label set further down reads from this map.
        labels = ActionBarHomeActivity.getTranslations();

        activity = getActivity();
        questions = new ArrayList<>();
        scoreTracker = new ScoreTracker();
        soundPlayer = new SoundPlayer(activity);

        //Log Game Start
        AnalyticsTracker.getInstance(activity).logEvent("guess_the_word_challenge_page");

        answerDetails = new ArrayList<>();

        preferences = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        prefsEditor = preferences.edit();
         categories = new ArrayList<>();
        // Starts from the active categories; the loop below may swap in the full category list.
        categories = WordQuery.getInstance(activity).getActiveCategoryNames();
        System.out.println("category list size before :- " + categories.size());
        // For each of the first three basic languages, if the selected or current language name
        // matches it and at least 76 categories are active, the list is replaced by the names from
        // getCategoryNames.
        for (int i = 0; i <  3; i++) {
            if ((LanguageConstants.basicLanguages[i].equalsIgnoreCase(SubscriptionManager.selectedLanguageName) ||
                    LanguageConstants.basicLanguages[i].equalsIgnoreCase(SubscriptionManager.currentLanguageName)) &&
                    categories.size() >= 76) {
                categories = WordQuery.getInstance(activity).getCategoryNames(activity);
            }
        }
        System.out.println("category list size after :- " + categories.size());
        selectedCategories = new StringBuffer();
        // Quotes and upper-cases each name in the English locale, with commas only between names,
        // e.g. ["fruit","colours"] gives 'FRUIT','COLOURS'; an empty list leaves the buffer empty.
        for (int l = 0; l < categories.size(); l++) {
            if (l != categories.size() - 1) {
                selectedCategories.append("'" + categories.get(l).toUpperCase(Locale.ENGLISH) + "',");
            } else {
                selectedCategories.append("'" + categories.get(l).toUpperCase(Locale.ENGLISH) + "'");
            }

        }
        System.out.println("selected categories : = " + selectedCategories);

       
        // timeLimit is passed to addScore for each completed word; questionCount is the number
        // requested from the database; minQuestions is the count below which a warning precedes
        // the score card.
        timeLimit = 100;
        questionCount = 25;
        minQuestions = 25;

        // Get level from intent and set limit accordingly
        level = activity.getIntent().getIntExtra("level",activity.getResources().getInteger(com.ma.ldlang.europe2.R.integer.default_level));
        // Level 1 and any unrecognised level use the easy upper limit, level 2 uses the hard one,
        // and the no-level value gives 0; levelUpperLimit is passed to the word query.
        if (level == 1) {
            activity.getResources().getInteger(com.ma.ldlang.europe2.R.integer.easy_lower_limit);
            levelUpperLimit = activity.getResources().getInteger(com.ma.ldlang.europe2.R.integer.easy_upper_limit);
        } else if (level == 2) {
            activity.getResources().getInteger(com.ma.ldlang.europe2.R.integer.hard_lower_limit);
            levelUpperLimit = activity.getResources().getInteger(com.ma.ldlang.europe2.R.integer.hard_upper_limit);
        } else if (level == activity.getResources().getInteger(com.ma.ldlang.europe2.R.integer.no_level_selected))
            levelUpperLimit = 0;
        else {
            activity.getResources().getInteger(com.ma.ldlang.europe2.R.integer.easy_lower_limit);
            levelUpperLimit = activity.getResources().getInteger(com.ma.ldlang.europe2.R.integer.easy_upper_limit);
        }

        // Get layout views         
       
        getView().findViewById(com.ma.ldlang.europe2.R.id.tv_slash).setVisibility(View.INVISIBLE);

        wrongAttemptsView = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_wrong_attempts);
        wrongAttemptsView.setText("" + wrongAttempts);
        questionNumberView = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_ques_no);
        timeView = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_time);
        scoreView = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_score);
        timeLabelView = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_time_txt);
        scoreLabelView = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_score_text);
        wordLabelView = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_word_txt);
        scrambleHintView = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_msg_scramble);
        wrongLabelView = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_wrongatempt_txt);
        questionView = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_question);
        questionView.setMovementMethod(new ScrollingMovementMethod());
        skipButton = (Button) getView().findViewById(com.ma.ldlang.europe2.R.id.btn_skip);
        pauseButton = (Button) getView().findViewById(com.ma.ldlang.europe2.R.id.btn_pause);
        answerLayout = (LinearLayout) getView().findViewById(com.ma.ldlang.europe2.R.id.ll_answer);
        answerLayout1 = (LinearLayout) getView().findViewById(com.ma.ldlang.europe2.R.id.ll_answer1);
        answerLayout2 = (LinearLayout) getView().findViewById(com.ma.ldlang.europe2.R.id.ll_answer2);
        parentLayout = (LinearLayout) getView().findViewById(com.ma.ldlang.europe2.R.id.ll_parent);
        pausedView = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_paused);
        resumeButton = (Button) getView().findViewById(com.ma.ldlang.europe2.R.id.btn_resume);
        transparentImage = (ImageView) getView().findViewById(com.ma.ldlang.europe2.R.id.iv_transparent);
        soundButton = (Button) getView().findViewById(com.ma.ldlang.europe2.R.id.btn_sound);
        hintImage = (ImageView) getView().findViewById(com.ma.ldlang.europe2.R.id.iv_hint);
        scaledCharView = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_scaled_char);

        soundButton.setBackground(ContextCompat.getDrawable(activity, com.ma.ldlang.europe2.R.drawable.btn_sound_on));
        pauseButton.setBackground(ContextCompat.getDrawable(activity, com.ma.ldlang.europe2.R.drawable.pause));

        // Set labels
        timeLabelView.setText(labels.get("lblGameTime") + ": ");
        wrongLabelView.setText(labels.get("lblGameWrongAtempt") + ": ");
        scoreLabelView.setText(labels.get("lblGameScore") + ": ");
        wordLabelView.setText(labels.get("lblWord") + ": ");
        scrambleHintView.setText(labels.get("lblGameScrambleHint"));
        pausedView.setText(labels.get("lblGamePaused"));
        resumeButton.setText(labels.get("lblResume"));
        skipButton.setText(labels.get("lblGameSkip"));

        // Letter keys A to Z
        optionViews = new TextView[26];
        // Each key is looked up in alphabetical order so that the index matches the letter's
        // offset from 'A'.
        optionViews[0] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_a);
        optionViews[1] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_b);
        optionViews[2] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_c);
        optionViews[3] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_d);
        optionViews[4] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_e);
        optionViews[5] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_f);
        optionViews[6] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_g);
        optionViews[7] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_h);
        optionViews[8] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_i);
        optionViews[9] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_j);
        optionViews[10] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_k);
        optionViews[11] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_l);
        optionViews[12] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_m);
        optionViews[13] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_n);
        optionViews[14] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_o);
        optionViews[15] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_p);
        optionViews[16] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_q);
        optionViews[17] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_r);
        optionViews[18] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_s);
        optionViews[19] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_t);
        optionViews[20] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_u);
        optionViews[21] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_v);
        optionViews[22] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_w);
        optionViews[23] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_x);
        optionViews[24] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_y);
        optionViews[25] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_z);
        for (int i = 0; i < optionViews.length; i++) {
            optionViews[i].setBackground(DrawableUtils.getDrawable(activity.getBaseContext(), com.ma.ldlang.europe2.R.drawable.key));
        }
        // The same kind of touch listener goes on every key, so pressing any key starts a drag
        // carrying that key view.
        for (int i = 0; i < optionViews.length; i++) {
            optionViews[i].setOnTouchListener(new DragStartListener());
        }

        // A stored width of 600 or more gets wider slots, and level 2 gets narrower slots than
        // other levels. The dp value is converted to pixels and rounded, e.g. 30 dp at density 2.0
        // gives (int) 60.5 = 60 px. A missing screenWidth preference reads as 0, which is the
        // small-screen case.
        density = activity.getResources().getDisplayMetrics().density;
        int screenSize = preferences.getInt("screenWidth", 0);
        float width;
        if (screenSize >= 600) {
            if (level == 2) {
                width = 40.0f;
            } else {
                width = 50.0f;
            }
        } else {
            if (level == 2) {
                width = 25.0f;
            } else {
                width = 30.0f;
            }
        }
        letterWidth = (int) (width * density + 0.5f);

        // The saved game-sound setting, on by default, decides soundOn and the button icon; the
        // start sound plays only when sound is on.
        if (preferences.getBoolean("sp_set_game_sound", true)) {
            soundOn = true;
            soundButton.setBackground(ContextCompat.getDrawable(activity, com.ma.ldlang.europe2.R.drawable.btn_sound_on));
            soundPlayer.playSound(com.ma.ldlang.europe2.R.raw.gamestart);
        } else {
            soundOn = false;
            soundButton.setBackground(ContextCompat.getDrawable(activity, com.ma.ldlang.europe2.R.drawable.btn_sound_off));
        }


        // When the screen is reopened from the score card, the one-shot flag is cleared and the
        // sound state carried in the intent replaces the saved setting.
        if (preferences.getBoolean("activity_call_by_scorecard", false)) {
            prefsEditor.putBoolean("activity_call_by_scorecard", false).apply();
            if (activity.getIntent().getBooleanExtra("praticular_game_sound_set", true)) {
                soundOn = true;
                soundButton.setBackground(ContextCompat.getDrawable(activity, com.ma.ldlang.europe2.R.drawable.btn_sound_on));
                soundPlayer.playSound(com.ma.ldlang.europe2.R.raw.gamestart);
            } else {
                soundOn = false;
                soundButton.setBackground(ContextCompat.getDrawable(activity, com.ma.ldlang.europe2.R.drawable.btn_sound_off));
            }
        }

        // Each listener receives this fragment so it can reach the shared fields.
        pauseButton.setOnClickListener(new PauseClickListener2(this));
        resumeButton.setOnClickListener(new WordResumeListener(this));
        soundButton.setOnClickListener(new WordSoundToggleListener2(this));
        skipButton.setOnClickListener(new WordSkipListener(this));

        // Load questions
        loadTask = new LoadQuestionsTask();
        loadTask.execute();

        progressDialog.setOnCancelListener(new WordCancelListener2(this));
    }

    
    @Override
    public final void onStart() {
        // Re-enables the game views that onResume, a completed word or the end of the round may
        // have disabled.
        SubscriptionManager.enableViewGroup(parentLayout);
        super.onStart();
    }

    
    @Override
    public final void onPause() {
        super.onPause();
        // Set on every pause; onPostExecute clears it once questions arrive.
        stopped = true;
    }

    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels the countdown and any pending load; a cancelled AsyncTask does not run
        // onPostExecute, so no timer or question is started after destruction.
        if(timer != null)
            timer.cancel();
        if(loadTask != null)
            loadTask.cancel(true);
    }

    
    @Override
    public final void onResume()
    {
        /* The first call follows the fragment's setup and is ignored. */
        if (skipFirstResume) {
            skipFirstResume = false;
        } else {
            // Pause game and show the resume button
            transparentImage.setVisibility(View.VISIBLE);
            pausedView.setVisibility(View.VISIBLE);
            resumeButton.setVisibility(View.VISIBLE);
            SubscriptionManager.disableViewGroup(parentLayout);
        }
        super.onResume();
    }

    
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Loads the questions in the background
    public final class LoadQuestionsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Alias of the enclosing fragment for code that holds this task.
         */
        public final GuessWordFragment2 fragment = GuessWordFragment2.this;

        
        @Override
        public final void onPreExecute() {
            // Runs on the UI thread before loading: it shows a cancelable progress dialog that
            // ignores outside touches, with the transparent overlay covering the board.
            progressDialog = ProgressDialog.show(activity, null,
                    labels.get("msgDataLoading"), true);

            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            transparentImage.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        
        @Override
        public final Void doInBackground(Void... params) {
            // Runs off the UI thread. questionCount is reset to the number of pairs returned,
            // which may be fewer than requested; that count then ends the round and triggers the
            // insufficient-questions warning in showQuestion.
            questions = WordQuery.getInstance(activity).getRandomWordPairs
                             (levelUpperLimit, questionCount, activity,selectedCategories);
            questionCount = questions.size();
            return null;
        }

        
        @Override
        public final void onPostExecute(Void result) {
            // Back on the UI thread, this hides the loading dialog and the pause controls. It then
            // starts the timer, which ticks first after 500 ms and then every 1000 ms, and shows
            // question 0.
            progressDialog.dismiss();
            stopped = false;
            transparentImage.setVisibility(View.INVISIBLE);
            pausedView.setVisibility(View.INVISIBLE);
            resumeButton.setVisibility(View.INVISIBLE);

            timer = new Timer();
            timer.scheduleAtFixedRate(new CountdownTask3(this), 500,
                    1000);
            showQuestion();
        }
    }

    // Shows the next question
    public final void showQuestion() {
        // If all questions have been shown, start ScoreCardActivity
        if (questionIndex >= questionCount) {
            // Entered once questionIndex reaches questionCount, and right away when no questions
            // were loaded because questionCount is then 0.
            if (activity != null) {
                SubscriptionManager.disableViewGroup(parentLayout);
            timer.cancel();

                // totalTime is fixed at 100, and the sound state goes back under the same extra
                // name that onActivityCreated reads.
                Intent intent = new Intent(activity, ScoreCardActivity.class);
                intent.putExtra("totalQuestions", questionCount);
                intent.putExtra("level", level);
                intent.putExtra("totalTime", 100);
                intent.putExtra("score", scoreTracker.score);
                intent.putExtra("wrongAttempts", wrongAttempts);
                intent.putExtra("details", answerDetails);
                intent.putExtra("praticular_game_sound_set", soundOn);
                intent.putExtra("selCategory", 1);
                intent.putExtra("selGame", 3);

                // Guarded by resultsShown so the score card is started at most once, even if
                // showQuestion runs again after the round ends.
                if (!resultsShown) {
                    resultsShown = true;

                    // With fewer questions loaded than minQuestions, e.g. 18 of 25, the player
                    // must press OK on a non-cancelable warning before the score card opens and
                    // this activity finishes.
                    if (questionCount < minQuestions && !skipWarning) {
                        new AlertDialog.Builder(activity)
                                .setMessage(labels.get("msgInsufficientQuestionInGame"))
                                .setPositiveButton(labels.get("lblOkAlert"),
                                        new DialogInterface.OnClickListener() {
                                    
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                                startActivityForResult(intent, 709);
                                                activity.finish();
                                            }
                                        })
                                .setCancelable(false)
                                .show();
                    } else {
                        startActivityForResult(intent, 709);
                      activity  .finish();
                    }
                }
            }

        } else {
           // Resets the board for the question at questionIndex: it hides the hint and the
           // enlarged letter, empties all three answer rows and re-enables input that the previous
           // word disabled.
           hintImage.setVisibility(View.INVISIBLE);
            scaledCharView.setVisibility(View.INVISIBLE);
            answerLayout.removeAllViews();
            answerLayout1.removeAllViews();
            answerLayout2.removeAllViews();
            SubscriptionManager.enableViewGroup(parentLayout);

            // All slots of one question share these params: letterWidth wide, full row height and
            // a 5 px right margin.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(letterWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0,0,5,0);

            // Initialize for the next question
            filledLetters = 0;
            currentQuestion = questions.get(questionIndex);
            // Upper-cased with Locale.US so that the slot letters compare against the key letters
            // in one case.
            answerWord = currentQuestion.word.toUpperCase(Locale.US);
            int len = answerWord.length();
          // The placeholder in the prompt is replaced by an opening quote and the translation, and
          // a closing quote and period are appended to the end of the whole prompt. If the prompt
          // has no placeholder, questionText keeps its previous value.
          String ques = labels.get("lblGuessTheWordQuestion");
            if (ques.contains(getString(com.ma.ldlang.europe2.R.string.translation_identifier)))
                questionText = ques.replace(
                        getString(com.ma.ldlang.europe2.R.string.translation_identifier),
                        "'" + currentQuestion.translation)
                + "'.";
          
            // Inserting at questionIndex needs at least questionIndex entries already in the list,
            // which is met while each index is shown once in order.
            answerDetails.add(questionIndex, questionText + "|"
                    + answerWord + "|true"
                    + "|" + currentQuestion.translation);

            letterViews = new TextView[len];

            questionView.setText(questionText);
            // Shown one-based, so the first question reads 1.
            questionNumberView.setText("" + (questionIndex + 1));
            scoreView.setText("" + Math.round(scoreTracker.score));

            // Initialize letter views and add them to the answer rows
            for (int i = 0; i < len; i++) {
                // Each slot already holds its answer letter in transparent text and is tagged
                // "false" while unfilled; the drop listener compares against this hidden text and
                // sets the tag to "true" on a correct drop.
                letterViews[i] = new TextView(activity);
                letterViews[i].setLayoutParams(params);
                letterViews[i].setBackground(ContextCompat.getDrawable(activity, com.ma.ldlang.europe2.R.drawable.key_fill));
                letterViews[i].setTextColor(activity.getResources().getColor(
                        android.R.color.transparent));
                letterViews[i].setText("" + answerWord.charAt(i));
                // Large screens also get a 20 sp letter size on top of the wider slots.
                if (preferences.getInt("screenWidth",0) >= 600) {
                    letterViews[i].setTextSize(20.0f);
                }
                letterViews[i].setGravity(Gravity.CENTER);
                letterViews[i].setTag("false");
                letterViews[i].setOnDragListener(new LetterDragListener());
                // Ten slots per row: letters 0–9 go to the first row, 10–19 to the second and the
                // rest to the third, so a 12-letter word fills 10 slots plus 2.
                if(i < 10)
                answerLayout.addView(letterViews[i]);
                else if(i < 20)
                answerLayout1.addView(letterViews[i]);
                else
                answerLayout2.addView(letterViews[i]);


            }

        }
    }

    /**
     * Starts a drag as soon as a key is pressed. The key view itself is passed as local state, so
     * a slot can read the dragged letter; the clip data is empty.
     */
    public final class DragStartListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");

                try {

                    v.startDrag(data, new View.DragShadowBuilder(v), v, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Consuming ACTION_DOWN is what lets the press start the drag; any other action is
                // left to the view.
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * Attached to every letter slot, and all slots receive each drag broadcast. Returning true for
     * every event keeps a slot receiving the later DROP and ENDED events.
     */
    public final class LetterDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            // The key view handed over by DragStartListener, whose text is the dragged letter.
            TextView view = (TextView) event.getLocalState();
            int dragEventAction = event.getAction();
            switch (dragEventAction) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // Every slot handles DRAG_STARTED, so the enlarged copy of the dragged letter
                    // is shown at drag start and hidden at drag end.
                    scaledCharView.setText(view != null ? view.getText().toString() :"");
                    scaledCharView.setVisibility(View.VISIBLE);
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    scaledCharView.setVisibility(View.INVISIBLE);
                    break;
                case DragEvent.ACTION_DROP:
                    // Any exception raised while handling the drop, such as a null local state, is
                    // caught and the drop changes nothing.
                    try {
                        TextView target = (TextView) v;
                        // A drop is correct only when the key's text equals the slot's hidden
                        // letter and the slot is still unfilled; dropping the wrong letter, or
                        // dropping on a filled slot, counts as a wrong attempt.
                        if (target.getText().equals(view.getText())
                                && target.getTag() != null
                                && target.getTag().toString().equals("false")) {
                                target.setText(view.getText());
                                target.setBackground(DrawableUtils.getDrawable(activity.getBaseContext(), com.ma.ldlang.europe2.R.drawable.key));
                                // White text reveals the letter that the transparent colour had
                                // hidden.
                                target.setTextColor(activity.getResources().getColor(com.ma.ldlang.europe2.R.color.white));
                                if (soundOn) {
                                    soundPlayer.playSound(com.ma.ldlang.europe2.R.raw.right);
                                }
                                target.setTypeface(Typeface.DEFAULT_BOLD);
                                target.setTag("true");
                                filledLetters++;
                                // When the last slot fills, input is disabled so no further drops
                                // land, questionIndex advances and addScore gets timeLimit and the
                                // word length. The next question appears after 1000 ms, but only
                                // if the fragment still has a view.
                                if (filledLetters == answerWord.length()) {
                                    SubscriptionManager.disableViewGroup(parentLayout);
                                  questionIndex++;
                                    scoreTracker.addScore(timeLimit, answerWord.length());
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getView() != null) showQuestion();
                                        }
                                    }, 1000);
                                }
                        } else {
                            // A wrong drop raises the counter, fades in the hint image and shows
                            // the decayed score rounded to a whole number.
                            wrongAttempts++;
                            wrongAttemptsView.setText(""+wrongAttempts);
                            hintImage.setVisibility(View.VISIBLE);
                            if (soundOn)
                                soundPlayer.playSound(com.ma.ldlang.europe2.R.raw.wrong);
                            SubscriptionManager.fadeInView(hintImage);
                            scoreView.setText(
                                    "" + Math.round(scoreTracker.decayScore()));
                        }

                    } catch (Exception e) {
                    }

                    break;
                case DragEvent.ACTION_DRAG_ENTERED: {
                    break;
                }
                case DragEvent.ACTION_DRAG_EXITED: {
                    break;
                }
                default:
                    break;
            }
            return true;
        }
    }


}
