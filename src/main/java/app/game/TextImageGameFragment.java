/*
 * Runs a timed quiz where each round shows a word and four pictures, and the player must tap the
 * picture that matches the word. onActivityCreated reads the intent extras and preferences, builds
 * a quoted category filter, picks a difficulty range and binds the views. It then starts
 * DataLoadTask, which loads questions and their option images off the UI thread and, if none are
 * missing, calls loadNextQuestion. Each round shuffles the correct image in with the options,
 * loads each picture from local storage or over the network, and starts a one-second Timer.
 * OptionClickListener ends the round after a correct pick or three wrong picks, advances
 * questionIndex and schedules the next round. When questionIndex reaches questionCount, the
 * results go to the score card activity; the timerPaused flag shared by the timer, onPause,
 * disableInput, enableInput and the error dialog controls whether the clock ticks.
 */
package app.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ImageScoreCardActivity;
import com.ma.ldlang.europe2.R;
import app.analytics.Analytics;

import app.db.ScoreCounter;
import app.db.SoundPlayer;
import app.db.WordQuery;
import app.model.Question;
import app.subscription.LanguageConstants;
import app.subscription.SubscriptionManager;
import androidx.core.content.ContextCompat;
import app.image.ImageLoader;
import app.image.ImageRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import app.util.DrawableUtils;

/**
 * Keeps game state in public fields, and the separate listener classes for sound, pause, resume,
 * skip, cancel, quit, restart and image callbacks each receive this fragment in their constructor.
 */
public class TextImageGameFragment extends Fragment {

    /**
     * Filled by DataLoadTask and read by position through questionIndex.
     */
    public ArrayList<Question> questions;
    /**
     * Image names in display order, so index i belongs to optionViews[i]; set to null once a
     * question is decided so that further taps are ignored.
     */
    public ArrayList<String> currentOptions;
    public ImageView[] optionViews;
    public TextView questionView;
    public TextView wrongAttemptsView;
    public TextView timerView;
    public TextView scoreView;
    public ScoreCounter scoreTracker;
    public ArrayList<String> categories;
    /**
     * Comma-separated list of single-quoted upper-case category names passed to
     * WordQuery.categoryWords.
     */
    public StringBuffer categoryFilter;
    public ProgressDialog loadingDialog;
    public HashMap<String, String> textLabels;
    public Timer timer;
    /**
     * Kept so onDestroy can cancel a load that is still running.
     */
    public DataLoadTask dataTask = null;
    public Question currentQuestion;
    public TextView pausedView;
    public Button resumeButton;
    public Button pauseButton;
    public Button skipButton;
    public Button soundButton;
    public ImageView transparentView;
    public LinearLayout gameLayout;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;
    public SoundPlayer soundPlayer;
    public String voicePath;
    public ArrayList<String> resultDetails;

    public int optionLoadFlag = 1;
    public int optionsShown = 1;
    public int questionCount = 0;
    public int level = 0;
    public int lowerLimit = 0;
    public int upperLimit = 0;
    /**
     * Restarts at 1 each round; the timer shows it and then increments it, and it is added to
     * totalTime when the round ends.
     */
    public int secondsElapsed = 1;
    /**
     * Index into both questions and resultDetails; once it reaches questionCount, loadNextQuestion
     * ends the game.
     */
    public int questionIndex = 0;
    /**
     * Reset to 0 for each question; the first correct pick makes it 1 and ends the round.
     */
    public int correctInQuestion = -1;
    /**
     * Static, so every instance of the fragment shares it; it is reset per question and ends the
     * round at 3.
     */
    public static int questionWrongCount;
    /**
     * Total wrong picks across the whole game, shown in wrongAttemptsView and sent to the score
     * card.
     */
    public int wrongAttempts = 0;
    public int totalTime = 0;
    public int gameId = 0;
    /**
     * Taps in the current question, including wrong ones, passed to scoreTracker.addScore on a
     * correct answer.
     */
    public int clickCount = 0;

    /**
     * While true, timer ticks do nothing, so the shown seconds stop counting.
     */
    public boolean timerPaused = false;
    /**
     * The first call to onResume only clears this flag. Later calls show the pause overlay.
     */
    public boolean firstResume = true;
    public boolean soundOn = true;
    public boolean canStart = true;
    /**
     * Ensures the score card is started at most once, even if loadNextQuestion reaches its end
     * branch again.
     */
    public boolean scoreCardLaunched = false;
    /**
     * Limits showInternetErrorDialog to one dialog per fragment instance.
     */
    public boolean errorShown = false;
    public boolean optionImageFailed = false;

    /**
     * The originally requested count, kept after onPostExecute trims questionCount so that the end
     * of the game can detect a shortfall.
     */
    public int totalRequested = 0;
    public Activity activity;

    @Override
    public final View onCreateView(LayoutInflater inf, ViewGroup container, Bundle savedInstanceState) {
        View v = inf.inflate(R.layout.text_images_game_fragment, container, false);
        return v;

    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        optionViews = new ImageView[4];

        textLabels = ActionBarHomeActivity.getTranslations();
        new ActionBarHomeActivity();
        activity = getActivity();

        questions = new ArrayList<Question>();
        scoreTracker = new ScoreCounter();
        resultDetails = new ArrayList<String>();

        soundPlayer = new SoundPlayer(activity);
        Analytics.logScreen(activity, "guess_the_visual_for_the_word_practice_page");
        // DataLoadTask loads questions only when this value is 13; with any other value the
        // questions list stays empty.
        gameId = activity.getIntent().getIntExtra("selGame", 0);
        prefs = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Both counts start from the same extra and fall back to the default_questions resource
        // when it is absent.
        questionCount = totalRequested = activity.getIntent().getIntExtra("totalQuestions",
                activity.getResources().getInteger(R.integer.default_questions));
        level = activity.getIntent().getIntExtra("level",
                activity.getResources().getInteger(R.integer.default_level));

        // Folder that loadNextQuestion checks for a local copy of each option image before falling
        // back to the network.
        voicePath = (prefs).getString("extractionPath", "") + "voice/";
        categories = new ArrayList<>();

        WordQuery.getInstance(activity).getClass();
        categories = WordQuery.getActiveCategoryNames();

        System.out.println("category list size before :- " + categories.size());
        // Checks the first three basic language entries; if either the selected or the current
        // language name matches one and at least 76 active categories came back, the list is
        // replaced with WordQuery.getCategoryNames.
        for (int k=0;k< 3;k++)
        {
            if((LanguageConstants.basicLanguages[k].equalsIgnoreCase(SubscriptionManager.selectedLanguageName)
                    || LanguageConstants.basicLanguages[k].equalsIgnoreCase(SubscriptionManager.currentLanguageName))
                    && categories.size() >= 76)
            {
                WordQuery.getInstance(activity).getClass();
                categories =  WordQuery.getCategoryNames(activity);
            }
        }
        System.out.println("category list size after :- " + categories.size());

        categoryFilter = new StringBuffer();
        // Every name except the last gets a trailing comma, e.g. food and animals give
        // 'FOOD','ANIMALS'.
        for (int i=0; i<categories.size(); i++)
        {
            if(i != categories.size() - 1)
                categoryFilter.append("'" + categories.get(i).toUpperCase(Locale.ENGLISH)+"',");
            else
                categoryFilter.append("'" + categories.get(i).toUpperCase(Locale.ENGLISH)+"'");
        }
        System.out.println("selected categories : = "+categoryFilter);

        // Level 1 uses the easy range and level 2 the hard range, the no_level_selected value
        // gives 0 to 0, and any other level falls back to the easy range.
        switch (level) {
            case 1:
                lowerLimit = activity.getResources().getInteger(R.integer.easy_lower_limit);
                upperLimit = activity.getResources().getInteger(R.integer.easy_upper_limit);
                break;
            case 2:
                lowerLimit = activity.getResources().getInteger(R.integer.hard_lower_limit);
                upperLimit = activity.getResources().getInteger(R.integer.hard_upper_limit);
                break;
            default:
                if (level == activity.getResources().getInteger(R.integer.no_level_selected)) {
                    lowerLimit = 0;
                    upperLimit = 0;
                } else {
                    lowerLimit = activity.getResources().getInteger(R.integer.easy_lower_limit);
                    upperLimit = activity.getResources().getInteger(R.integer.easy_upper_limit);
                }
                break;
        }
        questionView = (TextView) getView().findViewById(R.id.tv_question);
        wrongAttemptsView = (TextView) getView().findViewById(R.id.tv_wrong_attempts);
        wrongAttemptsView.setText("" + wrongAttempts);
        timerView = (TextView) getView().findViewById(R.id.tv_time);
        scoreView = (TextView) getView().findViewById(R.id.tv_score);
        skipButton = (Button) getView().findViewById(R.id.btn_skip);
        soundButton = (Button) getView().findViewById(R.id.btn_sound);
        pauseButton = (Button) getView().findViewById(R.id.btn_pause);
        transparentView = (ImageView) getView().findViewById(R.id.iv_transparent);
        pausedView = (TextView) getView().findViewById(R.id.tv_paused);
        resumeButton = (Button) getView().findViewById(R.id.btn_resume);
        soundButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_sound_on));
        skipButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.skip_audio_button));
        pauseButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.stop_button));

        gameLayout = (LinearLayout) getView().findViewById(R.id.ll_parent);

        // The array order defines which currentOptions index each view maps to in
        // OptionClickListener.
        optionViews[0] = (ImageView) getView().findViewById(R.id.btn_option0);
        optionViews[1] = (ImageView) getView().findViewById(R.id.btn_option1);
        optionViews[2] = (ImageView) getView().findViewById(R.id.btn_option3);
        optionViews[3] = (ImageView) getView().findViewById(R.id.btn_option4);

        resumeButton.setText(textLabels.get("lblResume"));
        pausedView.setText(textLabels.get("lblGamePaused"));

        // The saved sound preference defaults to on, and the button background mirrors it.
        if (prefs.getBoolean("sp_set_game_sound", true)) {
            soundOn = true;
            soundButton.setBackground(DrawableUtils.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_on));
        } else {
            soundOn = false;
            soundButton.setBackground(DrawableUtils.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_off));
        }

        // When returning from the score card, the flag is cleared and the sound state carried back
        // in the intent extra overrides the saved preference.
        if (prefs.getBoolean("activity_call_by_scorecard", false)) {
            prefsEditor.putBoolean("activity_call_by_scorecard", false).apply();
            if (activity.getIntent().getBooleanExtra("praticular_game_sound_set", true)) {
                soundOn = true;
                soundButton.setBackground(DrawableUtils.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_on));
            } else {
                soundOn = false;
                soundButton.setBackground(DrawableUtils.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_off));
            }
        }

        soundButton.setOnClickListener(new GameSoundToggleListener(this));
        pauseButton.setOnClickListener(new TimerPauseButtonListener(this));
        resumeButton.setOnClickListener(new ResumeOverlayListener(this));
        skipButton.setOnClickListener(new MatchSkipButtonListener(this));

        // AsyncTask.execute runs onPreExecute on this thread before returning, so loadingDialog
        // already exists when the cancel listener is set on the next line.
        dataTask = new DataLoadTask();
        dataTask.execute();
        loadingDialog.setOnCancelListener(new MatchCancelListener(this));

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Stores the host early so it is set even before onActivityCreated runs.
        activity = (Activity) context;
    }

    @Override
    public final void onDestroy() {
        // cancel(false) lets a running doInBackground finish but keeps onPostExecute from running,
        // so no round starts after destruction.
        if (dataTask != null)
            dataTask.cancel(false);
        super.onDestroy();
        // Stops the timer thread so it no longer posts ticks to the destroyed UI.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the clock while the fragment is paused; onResume does not clear this flag.
        timerPaused = true;
    }

    /**
     * Starts the round at questionIndex, or ends the game and opens the score card once every
     * question has been used.
     */
    public final void loadNextQuestion() {
        if (questionIndex < questionCount) {
            disableInput();
            // Per-question counters are reset here, while wrongAttempts and totalTime carry across
            // the whole game.
            correctInQuestion = 0;
            questionWrongCount = 0;
            clickCount = 0;

            for (int i = 0; i < optionViews.length; i++) {
                optionViews[i].setBackgroundResource(R.drawable.custom_border);
            }

            currentQuestion = null;

            if (questions.size() != 0) {
                currentQuestion = questions.get(questionIndex);
            }

            String text = textLabels.get("lblTextImageGameQuestionText");
            System.out.println("lblTextImageGameQuestionText : " +text);

            // The label's translation placeholder is replaced with the quoted word and prefixed
            // with the 1-based number, e.g. index 0 and word cat give "1. …'cat'…."; a label
            // without the placeholder blanks the question.
            if (text.contains(getString(R.string.translation_identifier))) {
                text = text.replace(getString(R.string.translation_identifier), "'" + currentQuestion.word + "'");
                questionView.setText((questionIndex + 1) + ". " + text + ".");
            } else {
                questionView.setText("");
            }
            scoreView.setText("" + Math.round(scoreTracker.getScore()));
            // The correct image is added to the distractor options and shuffled; only the first
            // four entries fill the four views.
            ArrayList<String> olOptions = new ArrayList<String>();
            olOptions.add(currentQuestion.image);
            olOptions.addAll(currentQuestion.options);
            Collections.shuffle(olOptions);


            System.out.println("size of OlOptions "+olOptions.size());


            optionsShown = 1;
            currentOptions = new ArrayList<String>();

            for(int i=0;i<4;i++){
                ImageView optionImageView= optionViews[i];
                String imageName="";

                imageName=olOptions.get(i);
                disableInput();
                optionLoadFlag=0;

                currentOptions.add(imageName);

                // A local file under voicePath is used if present; otherwise the name is appended
                // to a remote base with spaces turned into %20, e.g. red apple.png becomes
                // red%20apple.png.
                File myImageFile = new File(voicePath + imageName);
                ImageRequest r;
                if(myImageFile.exists()) {
                    r = ImageLoader.get().load(myImageFile);
                    // The shared tag groups all of this game's image requests in ImageLoader.
                    r.tag("TextImageGametag");
                    r.into(optionImageView, new RemoteImageCallback(this));
                }
                else{
                    String imageurl="https://storage.googleapis.com/sample_bucket/";
                    imageurl=imageurl+imageName.replaceAll(" ","%20");
                    r=ImageLoader.get().load(imageurl);
                    r.tag("TextImageGametag");
                    r.into(optionImageView,new RemoteImageCallback(this));
                }


                // One HandlerRunnable is posted 2000 ms later for each of the four options, so
                // four are queued per round.
                new Handler().postDelayed(new HandlerRunnable(this), 2000);

                optionViews[i].setOnClickListener(new OptionClickListener());
            }

            secondsElapsed = 1;
            timer = new Timer();
            // The first tick comes after 500 ms and then one every 1000 ms; each tick hops to the
            // UI thread and is skipped while timerPaused is true or activity is null.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {

                    if (!timerPaused) {
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {

                                    try {
                                        if (questionIndex < questionCount) {
                                            timerView.setText(secondsElapsed + "");
                                            secondsElapsed++;
                                        } else if (questionIndex >= questionCount) {
                                            questionIndex++;
                                            loadNextQuestion();
                                        }
                                    } catch (Exception e) {
                                        // A failing tick is printed instead of being thrown on the
                                        // UI thread.
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }
            }, 500, 1000);
        } else {
            if (activity != null) {
                // Disables the whole layout and stops the clock before the results are handed
                // over.
                SubscriptionManager.disableViewGroup(gameLayout);
                if (timer != null)
                    timer.cancel();
                wrongAttemptsView.setText(wrongAttempts + "");
                final Intent scoreCard = new Intent(activity, ImageScoreCardActivity.class);
                scoreCard.putExtra("totalQuestions", totalRequested);
                scoreCard.putExtra("level", level);
                scoreCard.putExtra("totalTime", totalTime);
                scoreCard.putExtra("score", scoreTracker.getScore());
                scoreCard.putExtra("wrongAttempts", wrongAttempts);
                // One pipe-separated record per question, written by OptionClickListener.
                scoreCard.putExtra("details", resultDetails);
                scoreCard.putExtra("praticular_game_sound_set", soundOn);
                scoreCard.putExtra("selCategory", activity.getIntent().getIntExtra("selCategory", 0));
                scoreCard.putExtra("selGame", gameId);
                if (!scoreCardLaunched) {
                    scoreCardLaunched = true;
                    // Fewer loaded questions than requested, e.g. 7 of 10, shows a non-cancelable
                    // notice first, and its OK button opens the score card; otherwise the score
                    // card opens at once.
                    if (questionCount < totalRequested) {
                        new AlertDialog.Builder(activity)
                                .setMessage(textLabels.get("msgInsufficientQuestionInGame"))
                                .setPositiveButton(textLabels.get("lblOkAlert"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.cancel();
                                        startActivity(scoreCard);
                                        activity.finish();
                                    }
                                })
                                .setCancelable(false)
                                .show();

                    } else {
                        startActivity(scoreCard);
                        activity.finish();
                    }

                }


            }
        }
    }

    /**
     * Shows a loading dialog over a transparent cover, builds the question list on a worker
     * thread, then either warns about missing questions or starts the first round.
     */
    public final class DataLoadTask extends AsyncTask<Void, String, Void> {

        /**
         * Counts null entries met while attaching options; a nonzero value stops the game from
         * starting in onPostExecute.
         */
        public int missingQuestions = 0;

        @Override
        protected void onPreExecute() {
            // Indeterminate dialog that the back key can cancel but an outside touch cannot;
            // cancellation is handled by MatchCancelListener.
            loadingDialog = ProgressDialog.show(activity, null,
                    textLabels.get("msgDataLoading"), true);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            transparentView.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (gameId == 13) {
                    int i = 0;
                    System.out.println("lower Limit " + lowerLimit);
                    System.out.println("Upper Limit " + upperLimit);

                    WordQuery.getInstance(activity).getClass();
                    // The range, count and category filter set in onActivityCreated select the
                    // words; each word then gets random option images through
                    // WordQuery.randomImages with its id.
                    questions = WordQuery.categoryWords(lowerLimit, upperLimit, questionCount, categoryFilter);

                    // If fewer than questionCount entries come back, get throws, the catch below
                    // prints it, and onPostExecute trims questionCount to the list size.
                    while (i < questionCount) {
                        if ((questions.get(i) != null)) {

                            WordQuery.getInstance(activity).getClass();
                            ArrayList<String> options = WordQuery.randomImages(lowerLimit, upperLimit,
                                    questions.get(i).id, activity);
                            questions.get(i).options = options;
                            System.out.println("Size of questions arraylist1  " + questions.size());
                            i++;
                        }
                        else {
                            // the same index is checked again; loading stops after 20 misses
                            missingQuestions++;
                            if (missingQuestions == 20)
                                return null;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            loadingDialog.dismiss();
            timerPaused = false;
            // Trims the round count to what was loaded, e.g. 10 requested and 6 returned gives 6,
            // which later triggers the shortfall notice.
            if (questionCount > (questions.size()))
                questionCount = questions.size();


            // Any missing question shows an OK dialog and does not start the first round here; the
            // loading cover stays visible.
            if (missingQuestions >= 1) {
                String msg = textLabels.get("msgQuizLessQuestionAlert");
                SubscriptionManager.showOkDialog(activity, msg);
            } else {

                // Clears the cover and pause overlay before the first round starts.
                transparentView.setVisibility(View.INVISIBLE);
                pausedView.setVisibility(View.INVISIBLE);
                resumeButton.setVisibility(View.INVISIBLE);

                System.out.println("Size of questions arraylist" + questions.size());
                loadNextQuestion();
            }
        }

    }

    /**
     * Judges a tapped picture, records the outcome and moves on once the question is decided.
     */
    public final class OptionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if(currentOptions!=null) {
                clickCount++;
                System.out.println("Button count = " + clickCount);
                ImageView b = (ImageView) v;
                String option=null;

                // Finds the tapped view's slot by id and reads the image name shown there.
                for (int i = 0; i < optionViews.length; i++) {
                    if (b.getId() == optionViews[i].getId()) {
                        option = currentOptions.get(i);
                        break;
                    }
                }
                currentQuestion = questions.get(questionIndex);
                // A pick is correct when its name equals the question's image name.
                if (option.equals(currentQuestion.image)) {
                    if (soundOn)
                        soundPlayer.playSound(R.raw.right);
                    correctInQuestion++;
                    b.setBackground(DrawableUtils.getDrawable(activity.getBaseContext(), R.drawable.right_answer_box));
                    b.setEnabled(false);

                    // The first correct pick writes a true record at questionIndex, freezes the
                    // layout, advances, adds the elapsed seconds, stops the clock and scores
                    // clickCount, e.g. two wrong taps and then the right one score with 3.
                    if (correctInQuestion == 1) {
                        resultDetails.add(questionIndex, currentQuestion.word + "|" + currentQuestion.baseWord + "|" + currentQuestion.image + "|true|" + currentQuestion.audioFileName + "|" +
                                currentQuestion.id);
                        SubscriptionManager.disableViewGroup(gameLayout);
                        questionIndex++;
                        currentOptions = null;
                        totalTime += secondsElapsed;
                        timer.cancel();
                        scoreTracker.addScore(clickCount);
                        Handler handler = new Handler();
                        final Runnable r = new Runnable() {
                            public void run() {
                                // The getView check stops a delayed load from running after the
                                // view is gone.
                                if (getView() != null) loadNextQuestion();
                            }
                        };
                        handler.postDelayed(r, 1000);
                    }
                } else {
                    // Counts only while the view is still enabled, and it is disabled right after,
                    // so each wrong picture counts once.
                    if (b.isEnabled()) {
                        wrongAttempts++;
                        questionWrongCount++;
                    }
                    b.setBackgroundResource(R.drawable.wrong_answer_box);
                    b.setEnabled(false);
                    wrongAttemptsView.setText(wrongAttempts + "");
                    if (soundOn)
                        soundPlayer.playSound(R.raw.wrong);

                    // The third wrong pick ends the round with a false record and no score; with
                    // one correct image among four, this means every distractor was chosen.
                    if (questionWrongCount == 3) {
                        resultDetails.add(questionIndex, currentQuestion.word + "|" + currentQuestion.baseWord + "|" + currentQuestion.image + "|false|" + currentQuestion.audioFileName + "|" +
                                currentQuestion.id);
                        SubscriptionManager.disableViewGroup(gameLayout);
                        currentOptions = null;
                        questionIndex++;
                        totalTime += secondsElapsed;
                        timer.cancel();
                        Handler handler = new Handler();
                        final Runnable r = new Runnable() {
                            public void run() {
                                if (getView() != null) loadNextQuestion();
                            }
                        };
                        handler.postDelayed(r, 1000);

                    }
                }
            }
        }
    }

    /**
     * Shows a non-cancelable error dialog with a styled title, offering Quit through
     * MatchQuitListener and Retry through MatchRestartListener, and pauses the clock.
     */
    public static void showInternetErrorDialog(final TextImageGameFragment textImageGameFragment) {
        if (!textImageGameFragment.errorShown) {
            System.out.print("BMP is null");
            final AlertDialog.Builder builderAlert = new AlertDialog.Builder(
                    textImageGameFragment.activity);
            TextView titleTV = new TextView(textImageGameFragment.activity);
            titleTV.setText("HEY !");
            titleTV.setBackgroundColor(textImageGameFragment.activity.getResources().getColor(R.color.bg_action_bar));
            titleTV.setPadding(10, 10, 10, 10);
            titleTV.setGravity(Gravity.CENTER);
            titleTV.setTextColor(Color.WHITE);
            titleTV.setTextSize(20);
            builderAlert.setCustomTitle(titleTV);
            builderAlert.setMessage(textImageGameFragment.textLabels
                    .get("msgInternetErrorAlert"));
            builderAlert.setCancelable(false);
            builderAlert.setNegativeButton(
                    textImageGameFragment.textLabels.get("lblOkAlert"),
                    new MatchQuitListener(textImageGameFragment));

            builderAlert.setPositiveButton(
                    textImageGameFragment.textLabels.get("lblGameScoreCardRetry"),
                    new MatchRestartListener(textImageGameFragment));

            Dialog dialog = null;
            // The dialog is shown only while the activity is not finishing, but errorShown and
            // timerPaused are set either way.
            if (!textImageGameFragment.activity.isFinishing()) {
                dialog = builderAlert.show();
            }
            textImageGameFragment.errorShown = true;
            textImageGameFragment.timerPaused = true;
            if (dialog != null) {
                // The message view exists only after the dialog is shown, so centering happens
                // after show.
                TextView messageText = (TextView) dialog
                        .findViewById(android.R.id.message);
                messageText.setGravity(Gravity.CENTER);
                if (!textImageGameFragment.activity.isFinishing()) {
                    dialog.show();
                }
            }
        }
    }

    /**
     * Hides the option pictures and the skip button, disables pause and stops the clock, so
     * nothing can be tapped while a round is being prepared.
     */
    public final void disableInput() {

        skipButton.setClickable(false);
        skipButton.setEnabled(false);
        skipButton.setVisibility(View.INVISIBLE);

        for (int k = 0; k < optionViews.length; k++) {
            optionViews[k].setVisibility(View.INVISIBLE);
        }
        timerPaused = true;
        pauseButton.setEnabled(false);
    }

    /**
     * Reverses disableInput: shows the options and the skip button, re-enables pause and lets the
     * clock tick again.
     */
    public final void enableInput() {

        skipButton.setClickable(true);
        for (int k = 0; k < optionViews.length; k++) {
            optionViews[k].setVisibility(View.VISIBLE);
        }
        timerPaused = false;
        pauseButton.setEnabled(true);
        skipButton.setEnabled(true);
        skipButton.setVisibility(View.VISIBLE);

    }

    @Override
    public final void onResume() {
        if (firstResume) firstResume = false;
        else {
            // The overlay and the disabled layout do not change timerPaused; onPause has already
            // set it.
            transparentView.setVisibility(View.VISIBLE);
            pausedView.setVisibility(View.VISIBLE);
            resumeButton.setVisibility(View.VISIBLE);
            SubscriptionManager.disableViewGroup(gameLayout);
        }
        super.onResume();
    }

    @Override
    public final void onStart() {
        // Re-enables the layout on every start, undoing disableViewGroup calls from the previous
        // round or from the pause overlay.
        SubscriptionManager.enableViewGroup(gameLayout);
        super.onStart();
    }
}
