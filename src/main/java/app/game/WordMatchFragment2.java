/*
 * Runs a timed word-matching round in which five base words in a left column are paired with
 * translations drawn from six shuffled words in a right column. A background task fetches the
 * words for the chosen difficulty range and categories, fills both columns, and then either shows
 * a one-time hint or starts a one-second timer. Tapping a left word arms the right column. Tapping
 * a right word checks the pair, updates the score and wrong-attempt count, plays a sound, and on a
 * match stacks an overlay view that draws the connecting lines. Once answeredCount reaches
 * totalQuestions, the score card screen opens with the round's results and this screen closes.
 */
package app.game;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.MatchScoreCardActivity;
import com.ma.ldlang.europe2.R;

import app.model.ScoreCounter;
import app.db.SoundPlayer;
import app.db.WordQuery;
import app.subscription.LanguageConstants;
import app.subscription.SubscriptionManager;
import app.analytics.AnalyticsTracker;
import app.hint.HintDialog;
import app.model.WordItem;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import app.util.DrawableUtils;

public class WordMatchFragment2 extends androidx.fragment.app.Fragment {
    /**
     * Host activity, set in onAttach and set again in onActivityCreated; every resource,
     * preference and intent lookup goes through it.
     */
    public Activity activity;
    /**
     * Number of correct matches that ends the round, compared with answeredCount after every
     * right-column tap.
     */
    public int totalQuestions;
    /**
     * Scratch values reused while measuring first the left view and then the right view of a
     * match; they only mean something inside one right-column click.
     */
    public int locX;
    public int locY;
    public int viewWidth;
    public int viewHeight;
    public int level;

    /**
     * Base word of the left view selected last; a right-column click finds its expected
     * translation by comparing it with each item's baseWord.
     */
    public String selectedLeftText;
    /**
     * Set after a correct match so that the next left tap does not reset the previous, now green,
     * view to the plain border; cleared at the end of every left tap.
     */
    public boolean lockSelection = false;
    public int selectedLeftIndex;
    public int selectedGame;
    public int selectedLeftId;
    /**
     * View id of the left view highlighted yellow, or 0 when none is, so that picking another left
     * view can restore the old one's border.
     */
    public int firstSelectedId;
    public RelativeLayout matchListLayout;
    /**
     * Five left views show base words and six right views show translations; rightOptions[i] shows
     * questions.get(i).word after the shuffle, and setOptionsEnabled relies on that index match.
     */
    public TextView[] leftOptions;
    public TextView[] rightOptions;
    public ImageView transparentImage;
    public LoadQuestionsTask loadTask = null;
    /**
     * Items fetched by LoadQuestionsTask, null until it finishes; the first five fill the left
     * column before the shuffle and the first six fill the right column after it.
     */
    public ArrayList<WordItem> questions = null;
    public HashMap<String, String> labels;
    /**
     * Correct matches so far; it feeds the score counter and the end-of-round check.
     */
    public int answeredCount = 0;
    public boolean paused = false;
    public ProgressDialog loadingDialog;
    public TextView wrongAttemptsView;
    public TextView timeView;
    public TextView hintView;
    public TextView scoreView;
    public int wrongAttempts = 0;
    public int totalAttempts = 0;
    public ScoreCounter scoreCounter;
    public SoundPlayer soundPlayer;
    public Button soundButton;
    public Button resumeButton;
    public boolean finishing = false;
    public Timer gameTimer;
    /**
     * Set to 1 when the board is filled and copied into totalTime when the round ends.
     */
    public int elapsedTime;
    public boolean firstResume = true;
    public int totalTime;
    public boolean soundOn = true;
    public int initialStep = 1;
    public int minLevel;
    public int maxLevel;
    /**
     * Every line already drawn, kept so that each new overlay view can draw the earlier lines
     * again along with its own.
     */
    public ArrayList<LineCoords> lineCoordsList;
    /**
     * Window coordinates of the newest match line, written by a correct right-column click and
     * read by LineDrawView.
     */
    public float lineStartX;
    public float lineStartY;
    public float lineEndX;
    public float lineEndY;
    /**
     * Scratch copy of each stored line while it is being drawn again.
     */
    public float drawStartX;
    public float drawStartY;
    public float drawEndX;
    public float drawEndY;
    /**
     * When true, LineDrawView only draws the stored lines again and adds nothing.
     */
    public boolean redrawMode = false;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public int pendingHints = 0;
    public HintDialog hintDialog;
    public HintDialog.Builder hintBuilder;
    /**
     * One-shot switch: when set, the next enabling call leaves every right view disabled and then
     * clears it.
     */
    public boolean suppressClicks = false;
    /**
     * Quoted, comma-separated category names handed to the word query.
     */
    public StringBuffer categoryList;
    public ArrayList<String> categories;
    public boolean hintShown = false;

    public WordMatchFragment2() {
        super();
    }

    @Override
    public final void onDestroy() {
        // cancel(false) lets a query that is running complete, but AsyncTask then skips
        // onPostExecute, so the views are not touched after destruction.
        if (loadTask != null)
            loadTask.cancel(false);
        super.onDestroy();
        // Stops the periodic timer task, which would otherwise keep firing after the fragment is
        // gone.
        if (gameTimer != null) {
            gameTimer.cancel();
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only the flag is set here; onResume shows the resume overlay on the next return.
        paused = true;
    }

    /**
     * Turns the right column on or off; enabling is called after a left tap and from onResume, and
     * disabling is called after a correct match until the next left tap.
     */
    public final void setOptionsEnabled(boolean enabled) {
        if (enabled) {
            for (int i = 0; i < rightOptions.length; i++) {
                // Index i of questions is the word shown in rightOptions[i], so a word that is
                // already matched stays disabled even while the column is armed.
                if (!questions.get(i).matched) {
                    if (!suppressClicks) {
                        rightOptions[i].setEnabled(true);
                        rightOptions[i].setOnClickListener(new RightOptionClickListener());
                    } else {
                        rightOptions[i].setEnabled(false);
                        rightOptions[i].setClickable(false);
                    }

                } else {
                    rightOptions[i].setEnabled(false);
                    rightOptions[i].setClickable(false);
                }
            }
            // Clearing suppressClicks here makes it last for exactly one enabling call.
            suppressClicks = false;
        } else {
            // Disabling ignores match state and turns off all six views.
            for (int i = 0; i < rightOptions.length; i++) {
                rightOptions[i].setClickable(false);
                rightOptions[i].setEnabled(false);
            }
        }

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity, so the host must be an Activity.
        this.activity = (Activity) context;

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_match_text_game, container, false);
        // This preference file holds the sound setting, the first-hint flag and the
        // scorecard-return flag used below.
        prefs = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String name = "word_match_practice_page";
        // The assignment inside the call refreshes activity from getActivity before the screen is
        // tracked.
        AnalyticsTracker.getInstance(activity = getActivity()).trackScreen(name);
        labels = ActionBarHomeActivity.getTranslations();

        scoreCounter = new ScoreCounter();
        soundPlayer = new SoundPlayer(
                WordMatchFragment2.this.getContext());

        AnimationUtils.loadAnimation(activity, R.anim.zoomout);

        Intent intent = activity.getIntent();
        // The game id defaults to 10 and is passed on unchanged to the score card.
        selectedGame = intent.getIntExtra("selGame", 10);
        lineCoordsList = new ArrayList<LineCoords>();
        categories = new ArrayList<String>();
        WordQuery wordQuery = WordQuery.getInstance(activity);
        // Starts from the active category names; the loop below can replace them.
        categories = wordQuery.getActiveCategoryNames();
        System.out.println("category list size before :- " + categories.size());

        // When the selected or current language name matches one of the first three basic
        // languages and at least 76 active categories came back, the list is replaced with the
        // full result of getCategoryNames.
        for (int i = 0; i < 3; i++) {
            if (LanguageConstants.basicLanguages[i].equalsIgnoreCase(SubscriptionManager.selectedLanguageName) || LanguageConstants.basicLanguages[i]
                    .equalsIgnoreCase(SubscriptionManager.currentLanguageName)) {
                if (categories.size() >= 76) {
                    wordQuery = WordQuery.getInstance(activity);
                    categories = wordQuery.getCategoryNames(activity);
                }
            }
        }
        System.out.println("category list size after :- " + categories.size());

        // Builds a quoted list without a trailing comma; for example, ["food", "travel"] becomes
        // 'FOOD','TRAVEL', and an empty list leaves the buffer empty.
        categoryList = new StringBuffer();
        for (int i = 0; i < categories.size(); i++) {
            if (i != categories.size()-1){
                categoryList.append("\'"+categories.get(i).toUpperCase(Locale.ENGLISH)+"\',");
            } else {
                categoryList.append("\'"+categories.get(i).toUpperCase(Locale.ENGLISH)+"\'");
            }
        }
        System.out.println("selected categories : = "+categoryList);

        intent = activity.getIntent();

        // Falls back to the default_questions resource when the extra is absent.
        totalQuestions = intent.getIntExtra("totalQuestions", activity.getResources().getInteger(R.integer.default_questions));

        intent = activity.getIntent();
        level = intent.getIntExtra("level", activity.getResources().getInteger(R.integer.default_level));


        // Level 1 maps to the easy limits and level 2 to the hard limits; the no_level_selected
        // value gives 0 to 0, and any other value falls back to the easy limits.
        if (level == 1) {
            minLevel = activity.getResources().getInteger(R.integer.easy_lower_limit);
            maxLevel = activity.getResources().getInteger(R.integer.easy_upper_limit);
        } else if (level == 2) {
            minLevel = activity.getResources().getInteger(R.integer.hard_lower_limit);
            maxLevel = activity.getResources().getInteger(R.integer.hard_upper_limit);
        } else if (level == activity.getResources().getInteger(R.integer.no_level_selected)) {
            minLevel = 0;
            maxLevel = 0;
        } else {
            minLevel = activity.getResources().getInteger(R.integer.easy_lower_limit);
            maxLevel = activity.getResources().getInteger(R.integer.easy_upper_limit);
        }


        // The fixed sizes of five and six must match the view ids looked up below and the count
        // requested from the word query.
        leftOptions = new TextView[5];
        rightOptions = new TextView[6];


        matchListLayout = (RelativeLayout) getView().findViewById(R.id.match_list);

        transparentImage = (ImageView) getView().findViewById(R.id.iv_transparent);


        leftOptions[0] = (TextView) getView().findViewById(R.id.image1);
        leftOptions[1] = (TextView) getView().findViewById(R.id.image2);
        leftOptions[2] = (TextView) getView().findViewById(R.id.image3);
        leftOptions[3] = (TextView) getView().findViewById(R.id.image4);
        leftOptions[4] = (TextView) getView().findViewById(R.id.image5);


        rightOptions[0] = (TextView) getView().findViewById(R.id.tv_option_a);
        rightOptions[1] = (TextView) getView().findViewById(R.id.tv_option_b);
        rightOptions[2] = (TextView) getView().findViewById(R.id.tv_option_c);
        rightOptions[3] = (TextView) getView().findViewById(R.id.tv_option_d);
        rightOptions[4] = (TextView) getView().findViewById(R.id.tv_option_e);
        rightOptions[5] = (TextView) getView().findViewById(R.id.tv_option_f);

        wrongAttemptsView = (TextView) getView().findViewById(R.id.tv_wrong_attempts);
        // The counter starts at 0 because this is a fresh fragment.
        wrongAttemptsView.setText("" + wrongAttempts);
        timeView = (TextView) getView().findViewById(R.id.tv_time);
        scoreView = (TextView) getView().findViewById(R.id.tv_score);

        resumeButton = (Button) getView().findViewById(R.id.btn_resume);
        soundButton = (Button) getView().findViewById(R.id.btn_sound);

        soundButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_sound_on));
        resumeButton.setText(labels.get("lblResume"));

        // Scrolling movement lets a long word scroll inside its box instead of being cut off.
        for (int i = 0; i < leftOptions.length; i++) {
            leftOptions[i].setMovementMethod(new ScrollingMovementMethod());
        }

        for (int i = 0; i < rightOptions.length; i++) {
            rightOptions[i].setMovementMethod(new ScrollingMovementMethod());
        }


        // The saved sound preference, on by default, sets both the button image and soundOn.
        if (prefs.getBoolean("sp_set_game_sound", true)) {
            soundButton.setBackground(DrawableUtils.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_on));
            soundOn = true;
        } else {
            soundButton.setBackground(DrawableUtils.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_off));
            soundOn = false;
        }
        // When the screen is reopened from the score card, the flag is cleared at once and the
        // sound choice comes from the praticular_game_sound_set extra, the same key this class
        // writes into the score card intent.
        if(prefs.getBoolean("activity_call_by_scorecard", false)) {
            prefsEditor.putBoolean("activity_call_by_scorecard",false).apply();
            if(activity.getIntent().getBooleanExtra("praticular_game_sound_set", true)){
                soundButton.setBackground(DrawableUtils.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_on));
                soundOn = true;
            }else{
                soundButton.setBackground(DrawableUtils.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_off));
                soundOn = false;
            }
        }


        resumeButton.setOnClickListener(
                new SoundResumeClickListener(WordMatchFragment2.this));
        soundButton.setOnClickListener(
                new SoundQuizClickListener(WordMatchFragment2.this));

        // Execute the task to load the questions
        loadTask = new LoadQuestionsTask();
        // execute() runs onPreExecute on this thread before it returns, so loadingDialog already
        // exists when the next line uses it.
        loadTask.execute();

        loadingDialog.setOnCancelListener(new HintCancelListener(WordMatchFragment2.this));
    }


    @Override
    public final void onResume() {
        // The first resume comes straight after creation and is skipped; every later resume covers
        // the board with the transparent image and the resume button and disables the layout.
        if (firstResume) {
            firstResume = false;
        } else {
            transparentImage.setVisibility(View.VISIBLE);
            resumeButton.setVisibility(View.VISIBLE);
            SubscriptionManager.disableViewGroup(matchListLayout);
        }
        // Once the first-time hint has been shown, a resume instead clears the overlay, unpauses
        // and re-arms the right column.
        if (hintShown) {
            transparentImage.setVisibility(View.INVISIBLE);
            resumeButton.setVisibility(View.INVISIBLE);
            paused = false;
            setOptionsEnabled(true);
            SubscriptionManager.enableViewGroup(matchListLayout);
        }
        super.onResume();
    }

    @Override
    public final void onStart() {
        // Enables the match layout before the fragment becomes visible.
        SubscriptionManager.enableViewGroup(matchListLayout);
        super.onStart();
    }


    /**
     * Fetches the round's words off the main thread behind a loading dialog, then fills the board
     * on the main thread.
     */
    public final class LoadQuestionsTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final Void doInBackground(Void... voids) {
            try {
                WordQuery wordQuery = WordQuery.getInstance(activity);
                // Asks for as many items as there are right views, six; any exception is printed
                // and leaves questions null, which onPostExecute treats as a failed load.
                questions = wordQuery.getRandomCorrectWords(minLevel, maxLevel, rightOptions.length,
                        activity,categoryList);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public final void onPreExecute() {
            // Indeterminate dialog that the back key can cancel but an outside touch cannot;
            // cancelling it runs the listener set in onActivityCreated.
            loadingDialog = ProgressDialog.show(activity,
                    null,
                    labels.get("msgDataLoading"), true);

            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);

            super.onPreExecute();
        }

        @Override
        public final void onPostExecute(Void v) {
            super.onPostExecute(v);
            loadingDialog.dismiss();
            // With fewer than six items the activity is closed, so the index loops below never go
            // past the end of the list.
            if (questions == null || questions.size() < rightOptions.length) {
                activity.finish();
                return;
            }
            // The left column takes items 0 to 4 in fetch order, before the shuffle.
            for (int i = 0; i < leftOptions.length; i++) {
                WordItem qid = questions.get(i);
                System.out.println(qid.baseWord);
                leftOptions[i].setText(qid.baseWord);
                leftOptions[i].setOnClickListener(new LeftOptionClickListener());
            }
            // After the shuffle, items 0 to 5 fill the right column; when exactly six items came
            // back, every left word's partner appears there along with one extra word.
            Collections.shuffle(questions);
            for (int i = 0; i < rightOptions.length; i++) {
                WordItem answers = questions.get(i);
                rightOptions[i].setText(answers.word);

            }
            elapsedTime = 1;
            // The preference flag is written false as soon as it is read true, so the anchored
            // hint on the first left word is shown once; only that branch sets hintShown.
            if (prefs.getBoolean("HINT_CALL_FOR_TEXT_MATCH_GAME", true)) {
                prefsEditor.putBoolean("HINT_CALL_FOR_TEXT_MATCH_GAME", false).apply();
                hintBuilder = new HintDialog.Builder(activity);
                hintBuilder.text = labels.get("lblWordHintFirst");
                hintBuilder.gravity = 2;
                hintBuilder.dismissType = 1;
                hintBuilder.targetView = leftOptions[0];
                hintBuilder.listener = new HintClickListener3(WordMatchFragment2.this);
                hintDialog = hintBuilder.build();
                hintDialog.show();
                hintShown = true;
            } else {
                // Without the hint, the timer task starts after 500 ms and then runs every 1000
                // ms.
                gameTimer = new Timer();
                gameTimer.scheduleAtFixedRate(new HintTimerTask(WordMatchFragment2.this), 500, 1000);
            }
        }

    }

    /**
     * Selects a left word, highlights it yellow and arms the right column so that the next right
     * tap is checked against it.
     */
    public final class LeftOptionClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            redrawMode = false;
            // Right views get their click listener only here, so a right tap is never checked
            // before a left word has been chosen.
            setOptionsEnabled(true);
            v.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.custom_bg_yellow));
            for (int i = 0; i < leftOptions.length; i++) {
                if (v.getId() == leftOptions[i].getId()) {
                    selectedLeftText = leftOptions[i].getText().toString();
                    selectedLeftIndex = i;
                    selectedLeftId = v.getId();
                    break;
                }
            }
            // When a different left view was highlighted before and no match has just happened,
            // its border is restored and the highlight moves to the new view.
            if (firstSelectedId != 0) {
                if (firstSelectedId != selectedLeftId && !lockSelection) {
                    for (int i = 0; i < leftOptions.length; i++) {
                        if (firstSelectedId == leftOptions[i].getId()) {
                            leftOptions[i].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.custom_border));
                            break;
                        }
                    }
                    firstSelectedId = selectedLeftId;
                }
            } else {
                firstSelectedId = selectedLeftId;
            }
            lockSelection = false;
        }
    }

    /**
     * Checks the tapped right word against the translation of the selected left word and updates
     * the board, the score and the counters.
     */
    public final class RightOptionClickListener implements View.OnClickListener {
        @Override
        public final void onClick(final View v) {

            String answer = null, clickedAnswer = null;
            final int[] location = new int[2];
            // answer stays null when no item has the selected base word, and the comparison below
            // then fails.
            for (int i = 0; i < questions.size(); i++) {
                WordItem item = questions.get(i);
                if (selectedLeftText.equals(item.baseWord)) {
                    answer = item.word;
                    break;
                }
            }
            int clickedIndex = 0;
            for (int i = 0; i < rightOptions.length; i++) {
                if (v.getId() == rightOptions[i].getId()) {
                    clickedAnswer = rightOptions[i].getText().toString();
                    clickedIndex = i;
                    break;
                }
            }
            System.out.println("answer: " + answer + "  clickedAnswer: " + clickedAnswer);
            // Line ends are window coordinates: the start is the left view's right edge and the
            // end is the right view's left edge, each at the view's top minus its height; for
            // example, a left view at (40, 300) that is 200 wide and 60 high gives a start point
            // of (240, 240).
            if (clickedAnswer.equals(answer)) {
                System.out.println("current question id : " + selectedLeftIndex);
                leftOptions[selectedLeftIndex].getLocationInWindow(location);
                locX = location[0];
                locY = location[1];
                viewWidth = leftOptions[selectedLeftIndex].getWidth();
                viewHeight = leftOptions[selectedLeftIndex].getHeight();
                lineStartX = locX + viewWidth;
                lineStartY = locY - viewHeight;
                rightOptions[clickedIndex].getLocationInWindow(location);
                locX = location[0];
                locY = location[1];
                viewWidth = rightOptions[clickedIndex].getWidth();
                viewHeight = rightOptions[clickedIndex].getHeight();
                lineEndX = locX;
                lineEndY = locY - viewHeight;
                redrawMode = false;
                leftOptions[selectedLeftIndex].setAnimation(null);
                rightOptions[clickedIndex].setEnabled(false);
                leftOptions[selectedLeftIndex].setEnabled(false);
                leftOptions[selectedLeftIndex].setClickable(false);
                // Each match adds another full-size overlay view; its onDraw draws every stored
                // line plus this new one.
                matchListLayout.addView(new LineDrawView(activity));
                if (soundOn) {
                    soundPlayer.playSound(R.raw.right);
                }
                rightOptions[clickedIndex].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.custom_bg_green));
                leftOptions[selectedLeftIndex].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.custom_bg_green));
                rightOptions[clickedIndex].setTextColor(activity.getResources().getColor(R.color.white));
                leftOptions[selectedLeftIndex].setTextColor(activity.getResources().getColor(R.color.white));
                // Marks the matched item so that setOptionsEnabled keeps its right view disabled
                // from now on.
                for (int j = 0; j < questions.size(); j++) {
                    WordItem item = questions.get(j);
                    if (clickedAnswer.equals(item.word) && selectedLeftText.equalsIgnoreCase(item.baseWord)) {
                        item.matched = Boolean.TRUE;
                        break;
                    }
                }
                totalAttempts++;
                // The right column stays off until the next left tap, and the cleared
                // firstSelectedId stops that tap from resetting this view's green background.
                setOptionsEnabled(false);
                lockSelection = true;
                firstSelectedId = 0;
                answeredCount++;
                scoreCounter.onCorrectAnswer(answeredCount);
                scoreView.setText("" + Math.round(scoreCounter.score));
            } else {
                // A wrong pick flashes red for 100 ms, costs score through onWrongAnswer and
                // raises the wrong-attempt count.
                v.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.custom_bg_red));
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.custom_border));
                    }
                }, 100);
                if (soundOn) {
                    soundPlayer.playSound(R.raw.wrong);
                }
                totalAttempts++;
                scoreCounter.onWrongAnswer();
                scoreView.setText("" + Math.round(scoreCounter.score));
                wrongAttempts++;
                wrongAttemptsView.setText(wrongAttempts + "");
            }

            // The check runs after either branch, but only a correct match changes answeredCount.
            if (answeredCount == totalQuestions) {
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // totalTime is copied only while a timer exists; if none was started, it
                        // stays 0.
                        if (gameTimer != null) {
                            totalTime = elapsedTime;
                            gameTimer.cancel();
                        }
                        int totalScore = Math.round(scoreCounter.score);

                        Intent intent = new Intent(activity, MatchScoreCardActivity.class);
                        intent.putExtra("totalQuestions", totalQuestions);
                        intent.putExtra("level", level);
                        intent.putExtra("totalTime", totalTime);
                        intent.putExtra("score", totalScore);
                        intent.putExtra("praticular_game_sound_set", soundOn);
                        intent.putExtra("wrongAttempts", wrongAttempts);
                        intent.putExtra("totalAttempts", totalAttempts);
                        intent.putExtra("selCategory", activity.getIntent().getIntExtra(
                                "selCategory", 0));
                        intent.putExtra("selGame", selectedGame);

                        // finishing keeps a second scheduled run from closing the activity and
                        // opening the score card again.
                        if (!finishing) {
                            finishing = true;
                            activity.finish();
                            startActivity(intent);

                        }
                    }
                }, 1000);
            }

        }
    }

    /**
     * Full-size overlay that draws the match lines in a fixed paint with a stroke width of 10.
     */
    public final class LineDrawView extends View {
        public Paint linePaint;

        public LineDrawView(Activity context) {
            super(context);
            linePaint = new Paint();
            linePaint.setColor(Color.parseColor("#009E63"));
            linePaint.setStrokeWidth(10);
        }

        @Override
        public final void onDraw(Canvas canvas) {

            // In normal mode it draws every stored line and the newest one, then stores the
            // newest, so each call adds one entry to lineCoordsList.
            if (!redrawMode) {
                super.onDraw(canvas);
                for (int i = 0; i < lineCoordsList.size(); i++) {
                    drawStartX = lineCoordsList.get(i).startX;
                    drawStartY = lineCoordsList.get(i).startY;
                    drawEndX = lineCoordsList.get(i).endX;
                    drawEndY = lineCoordsList.get(i).endY;
                    System.out.println(" coodinates :" + lineStartX + " " + lineStartY + " " + lineEndX + " " + lineEndY);
                    canvas.drawLine(drawStartX, drawStartY, drawEndX, drawEndY, linePaint);
                }
                canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, linePaint);
                LineCoords lineCoords = new LineCoords();
                lineCoords.startX = lineStartX;
                lineCoords.startY = lineStartY;
                lineCoords.endX = lineEndX;
                lineCoords.endY = lineEndY;
                lineCoordsList.add(lineCoords);
            } else {
                // In redraw mode it only draws the stored lines again, and it writes each one into
                // the lineStart and lineEnd fields as it goes.
                for (int i = 0; i < lineCoordsList.size(); i++) {
                    lineStartX = lineCoordsList.get(i).startX;
                    lineStartY = lineCoordsList.get(i).startY;
                    lineEndX = lineCoordsList.get(i).endX;
                    lineEndY = lineCoordsList.get(i).endY;
                    System.out.println(" coodinates :" + lineStartX + " " + lineStartY + " " + lineEndX + " " + lineEndY);
                    canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, linePaint);
                }
            }
        }
    }

    /**
     * Start and end points of one drawn match line, in the window coordinates computed at match
     * time.
     */
    public final class LineCoords {
        public float startX;
        public float startY;
        public float endX;
        public float endY;
    }

}
