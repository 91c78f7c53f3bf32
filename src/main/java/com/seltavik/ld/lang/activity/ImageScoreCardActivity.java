/*
 * Shows the results screen after a quiz round: onCreate reads the round's score, times, wrong
 * attempts, category, game and answer details from the launching Intent, then fills localized
 * labels and the yellow and white score-card artwork. It reads the stored top scores before saving
 * the new score, so the win sound is judged against the old list, and reads them again afterwards
 * to decide whether the high-score area is shown. Each answer entry gets a new-word flag before
 * going to the list adapter, and the toolbar title is picked from category and game. Every
 * onResume deletes leftover share screenshots, and onDestroy releases the sound player.
 */
package com.seltavik.ld.lang.activity;


import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ma.ldlang.europe2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.AudioPlaybackAdapter;
import app.analytics.AnalyticsTracker;


import app.db.UserDatabase;
import app.db.WordQuery;

import app.listeners.ActionClickListener;
import app.listeners.ButtonClickHandler;
import app.listeners.MultiActionClickListener;
import app.listeners.MultiClickListener;

import app.subscription.SubscriptionManager;

import app.util.DrawableUtils;

/**
 * Score card activity whose whole setup happens in onCreate; the public fields hold views and
 * round data so the listener objects it passes itself to can reach them.
 */
public class ImageScoreCardActivity extends ActionBarHomeActivity {
    public static final int DEFAULT_INT = 0;
    public ArrayList<String> answerDetails;
    public LinearLayout backButtonLayout;
    public Button backButton;
    public LinearLayout buttonsLayout;
    public ListView answersList;
    public TextView answersTitleText;
    public TextView averageTimeLabelText;
    public TextView averageTimeText;
    public TextView totalTimeText;
    public TextView wrongAttemptsLabelText;
    public TextView wrongAttemptsText;
    public TextView totalTimeLabelText;
    public ImageView shareButton;
    public ImageView retryButton;
    public TextView scoreDetailText;
    public TextView scoreLabelText;
    public TextView firstScoreText;
    public TextView secondScoreText;
    public TextView thirdScoreText;
    public TextView highScoreText;
    public RelativeLayout bronzeTrophyLayout;
    public ArrayList<Float> highScores;
    public LinearLayout scorePart1Layout;
    public LinearLayout scorePart2Layout;
    public LinearLayout scorePart3Layout;
    public LinearLayout scorePart4Layout;
    public LinearLayout scorePart5Layout;
    public LinearLayout scorePart6Layout;
    public LinearLayout scorePart7Layout;
    public LinearLayout scorePart8Layout;
    public RelativeLayout leftCorner;
    public RelativeLayout leftScoreCorner;
    public RelativeLayout rightCorner;
    public RelativeLayout rightScoreCorner;
    public TextView scoreText;
    public ImageView highScoreButton;
    public RelativeLayout thirdRowLayout;
    public RelativeLayout silverTrophyLayout;
    public RelativeLayout secondRowLayout;
    public RelativeLayout highScoreLayout;
    public HashMap<String, String> labels;
    public String scoreCardTitle;
    public boolean resumed;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public MediaPlayer mediaPlayer;
    /**
     * Float, but filled from an int Intent extra, so it always holds a whole number and shows as
     * text like "7.0".
     */
    public float score = 0;
    public float averageTime = 0;
    public int totalTime = 0;
    public int totalQuestions = 0;
    public int wrongAttempts = 0;
    public int selCategory = 0;
    public int selGame = 0;
    /**
     * Together with the extension below, this marks which files deleteScreenshots removes; for
     * example "score_screenShot_1.jpg" matches, while "score_screenShot_1.png" does not.
     */
    public String screenshotPrefix = "score_screenShot_";
    public String screenshotExtension = ".jpg";
    public File sharingDir = null;
    public File screenshotFile = null;
    /**
     * Set from SubscriptionManager.isSpecialScriptLanguage() in onCreate; when true, each answer's
     * new-word flag is looked up in the word database instead of being fixed to false.
     */
    public boolean useDatabaseScores = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SubscriptionManager.getInstance();
        // With splashGuard at 0 the activity sends the user to the splash screen and returns
        // before any view, player or directory is set up, so mediaPlayer stays null and onDestroy
        // skips its release.
        if(SubscriptionManager.splashGuard==0) {
            SubscriptionManager.redirectToSplash(this);
            ImageScoreCardActivity.this.finish();
            return;
        }
        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        setContentView(R.layout.activity_image_score_card);
        RelativeLayout rl = findViewById(R.id.rl_image_score_card);
        labels = getTranslations();
        AnalyticsTracker.getInstance(this).logScreen("image_score_card_page");
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        answersList = findViewById(R.id.lv_answers);
        answersTitleText = findViewById(R.id.tv_Answers);
        scoreDetailText = findViewById(R.id.tvScoredetail);
        scoreText = findViewById(R.id.tv_score);
        totalTimeText = findViewById(R.id.tv_total_time);
        totalTimeLabelText = findViewById(R.id.tv_totaltime_text);
        totalTimeLabelText.setMovementMethod(new ScrollingMovementMethod());
        wrongAttemptsLabelText = findViewById(R.id.tv_wrongatempt_text);
        wrongAttemptsLabelText.setMovementMethod(new ScrollingMovementMethod());
        averageTimeLabelText = findViewById(R.id.tv_avgtime_text);
        averageTimeLabelText.setMovementMethod(new ScrollingMovementMethod());
        scoreLabelText = findViewById(R.id.tv_score_text);
        scoreLabelText.setMovementMethod(new ScrollingMovementMethod());
        averageTimeText = findViewById(R.id.tv_average_time);
        averageTimeText.setMovementMethod(new ScrollingMovementMethod());
        wrongAttemptsText = findViewById(R.id.tv_wrong_attempts);
        scoreLabelText.setMovementMethod(new ScrollingMovementMethod());
        retryButton = findViewById(R.id.btn_retry);
        retryButton.setVerticalScrollBarEnabled(true);
        thirdRowLayout = findViewById(R.id.rl3);
        secondRowLayout = findViewById(R.id.rl2);
        highScoreLayout = findViewById(R.id.rlhigh_Score);
        RelativeLayout goldenTrophyLayout = findViewById(R.id.rl_goldTrophy);
        silverTrophyLayout = findViewById(R.id.rl_silverTrophy);
        bronzeTrophyLayout = findViewById(R.id.rl_BronzeTrophy);
        firstScoreText = findViewById(R.id.tv_firstscore);
        secondScoreText = findViewById(R.id.tv_secondscore);
        thirdScoreText = findViewById(R.id.tv_thirdscore);
        highScoreButton = findViewById(R.id.btn_highscore);
        highScoreButton.setVerticalScrollBarEnabled(true);
        highScoreText = findViewById(R.id.tvHighscore);
        backButton = findViewById(R.id.btn_back);
        Scroller scroller = new Scroller(this);
        backButton.setScroller(scroller);
        backButton.setVerticalScrollBarEnabled(true);
        backButton.setMovementMethod(new ScrollingMovementMethod());
        shareButton = findViewById(R.id.btn_share);
        shareButton.setVerticalScrollBarEnabled(true);

        TextView goldText = findViewById(R.id.tv_goldTrophy);
        TextView bronzeText = findViewById(R.id.tv_bronzeTrophy);
        TextView silverText = findViewById(R.id.tv_silverTrophy);

        // Clearing the transformation method drops the all-caps transform a button may apply, so
        // the back label keeps the case of its translation.
        backButton.setTransformationMethod(null);

        rightScoreCorner = findViewById(R.id.iv_scorecard_rightwhitecorner);
        rightCorner = findViewById(R.id.iv_rightwhitecorner);
        leftScoreCorner = findViewById(R.id.iv_scorecard_leftwhitecorner);
        leftCorner = findViewById(R.id.iv_leftwhitecorner);
        backButtonLayout = findViewById(R.id.ll_backButton);
        buttonsLayout = findViewById(R.id.ll_buttons);
        scorePart1Layout = findViewById(R.id.ll_score_part_1);
        scorePart2Layout = findViewById(R.id.ll_score_part_2);
        scorePart3Layout = findViewById(R.id.ll_score_part_3);
        scorePart4Layout = findViewById(R.id.ll_score_part_4);
        scorePart5Layout = findViewById(R.id.ll_score_part_5);
        scorePart6Layout = findViewById(R.id.ll_score_part_6);
        scorePart7Layout = findViewById(R.id.ll_score_part_7);
        scorePart8Layout = findViewById(R.id.ll_score_part_8);

        rightScoreCorner.setBackground(DrawableUtils.getDrawable(this, R.drawable.yellow_right_part));
        rightCorner.setBackground(DrawableUtils.getDrawable(this, R.drawable.yellow_right_part));
        leftScoreCorner.setBackground(DrawableUtils.getDrawable(this, R.drawable.yellow_left_part));
        leftCorner.setBackground(DrawableUtils.getDrawable(this, R.drawable.yellow_left_part));
        backButtonLayout.setBackground(DrawableUtils.getDrawable(this, R.drawable.yellow_plate));
        buttonsLayout.setBackground(DrawableUtils.getDrawable(this, R.drawable.yellow_plate));
        // The eight score parts alternate, so odd-numbered parts get the left-hand white piece and
        // even-numbered parts the right-hand one.
        scorePart1Layout.setBackground(DrawableUtils.getDrawable(this, R.drawable.score_white_part_left));
        scorePart2Layout.setBackground(DrawableUtils.getDrawable(this, R.drawable.score_white_part_right));
        scorePart3Layout.setBackground(DrawableUtils.getDrawable(this, R.drawable.score_white_part_left));
        scorePart4Layout.setBackground(DrawableUtils.getDrawable(this, R.drawable.score_white_part_right));
        scorePart5Layout.setBackground(DrawableUtils.getDrawable(this, R.drawable.score_white_part_left));
        scorePart6Layout.setBackground(DrawableUtils.getDrawable(this, R.drawable.score_white_part_right));
        scorePart7Layout.setBackground(DrawableUtils.getDrawable(this, R.drawable.score_white_part_left));
        scorePart8Layout.setBackground(DrawableUtils.getDrawable(this, R.drawable.score_white_part_right));

        answersTitleText.setText(labels.get("lblGameScoreCardTitle"));
        scoreDetailText.setText(labels.get("lblScoreCard"));
        scoreLabelText.setText(labels.get("lblGameScore"));
        totalTimeLabelText.setText(labels.get("lblGameScoreCardTotalTime"));
        wrongAttemptsLabelText.setText(labels.get("lblGameWrongAtempt"));
        averageTimeLabelText.setText(labels.get("lblGameScoreCardAvgTime"));
        highScoreText.setText(labels.get("lblGameScoreCardHighScore"));
        backButton.setText(labels.get("lblGameScoreCardBack"));

        // Releases any player left on this instance before a new one is made, so two players never
        // hold the sound at the same time.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // The high-score sound is prepared here but starts only when the check below decides the
        // new score ranks; looping is off, so it plays once.
        mediaPlayer = MediaPlayer.create(this, R.raw.highscore);
        mediaPlayer.setLooping(false);
        mediaPlayer.setVolume(100, 200);
        Intent intent = getIntent();
        // Missing extras fall back to 0, and a score of 0 is neither saved nor allowed to trigger
        // the sound.
        score = intent.getIntExtra("score", DEFAULT_INT);
        totalTime = intent.getIntExtra("totalTime", DEFAULT_INT);
        totalQuestions = intent.getIntExtra("totalQuestions", DEFAULT_INT);
        wrongAttempts = intent.getIntExtra("wrongAttempts", DEFAULT_INT);

        selCategory = intent.getIntExtra("selCategory", DEFAULT_INT);
        selGame = intent.getIntExtra("selGame", DEFAULT_INT);
        answerDetails = intent.getStringArrayListExtra("details");
        // The top scores are read before the insert so the new score is compared against the old
        // list; reading after the insert would make the equality checks below match the score just
        // stored.
        highScores = UserDatabase.getInstance(this).getTopHighScores(selCategory, selGame);
        // Silence holds only when all three clauses pass; the sound plays if one list entry exists
        // and differs from a nonzero score, if two exist and neither equals a nonzero score, or if
        // three or more exist and the third is below the score. With stored scores 8, 6, 4 a score
        // of 5 plays the sound, a score of 3 does not, and an empty list never plays it.
        if ((highScores.size() != 1 || highScores.get(DEFAULT_INT) == score || score == 0) && (highScores.size() != 2 || highScores.get(DEFAULT_INT) == score || highScores.get(1) == score || score == 0) && (highScores.size() <= 2 || highScores.get(2) >= score)) {
            // dont play sound
        } else {
            mediaPlayer.start();
        }
        if (score != 0) {
            UserDatabase.getInstance(this).insertHighScore(score, selCategory, selGame);
        }
        // Re-read after the insert so the visibility check below sees the new score too.
        highScores = UserDatabase.getInstance(this).getTopHighScores(selCategory, selGame);
        // The list is empty only when nothing was ever stored for this category and game and this
        // round scored 0; then the high-score button and its area are hidden.
        if (highScores.size() == 0) {
            highScoreButton.setVisibility(View.GONE);
            highScoreLayout.setVisibility(View.GONE);
        }
        scoreText.setText("" + score);
        totalTimeText.setText(totalTime + " s");
        // Float division keeps the fraction: a total time of 45 over 10 questions gives 4.5, shown
        // as "4.50 s".
        averageTime = (float) totalTime / (float) totalQuestions;
        averageTimeText.setText(String.format("%.02f", averageTime) + " s");
        wrongAttemptsText.setText("" + wrongAttempts);
        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        useDatabaseScores = SubscriptionManager.isSpecialScriptLanguage();
        ArrayList<String> tempAnswerDetails = new ArrayList<String>();;
        // Each detail string gets one more pipe-separated field holding the new-word flag, so the
        // adapter always receives entries with the same number of fields whichever branch runs.
        if(useDatabaseScores){
            for(int i=0; i<answerDetails.size(); i++) {
                // Field index 5 of the pipe-separated entry is taken as the set id; for
                // "a|b|c|d|e|42" the query runs with set id "42".
                String[] temp = answerDetails.get(i).split("\\|");
                // Called before WordQuery.database is read below, because the query goes straight
                // to that static field.
                WordQuery.getInstance(appContextActivity);
                String setId = temp[5];
                String query = "select new_word_status from masterword where set_id = ?";
                System.out.println("query  :- " + query);
                // The set counts as new when any of its words is flagged as new
                boolean isNewWord = false;
                // A failing query is printed and the flag stays false for that entry only; the
                // loop then carries on with the next answer.
                try {
                    Cursor cursor = WordQuery.database.rawQuery(query, new String[]{setId});
                    // With no matching rows moveToFirst leaves the cursor after the last row, the
                    // loop body never runs, and the flag stays false.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        if (cursor.getInt(0) == 1) {
                            isNewWord = true;
                        }
                        cursor.moveToNext();
                    }
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The entry "a|b|c|d|e|42" becomes "a|b|c|d|e|42|true" when any word of set 42 has
                // new_word_status 1.
                tempAnswerDetails.add(answerDetails.get(i)+"|"+isNewWord);
            }
        } else {
            for(int i=0; i<answerDetails.size(); i++) {
                String[] temp = answerDetails.get(i).split("\\|");
                // Without the database lookup every entry is marked "false", so "a|b|c|d|e|42"
                // becomes "a|b|c|d|e|42|false".
                tempAnswerDetails.add(answerDetails.get(i) + "|" + false);
            }
        }
        // The original list from the Intent is emptied and the field then points at the flagged
        // copy, which is the only list the adapter is given.
        answerDetails.clear();
        answerDetails = tempAnswerDetails;
        answersList.setAdapter(new AudioPlaybackAdapter(this, answerDetails, labels));
        // Picks the toolbar title from category and game; any combination not listed leaves
        // scoreCardTitle null when it reaches setupToolbar.
        switch (selCategory) {
            case 0:
                switch(selGame){
                    case 0:
                        scoreCardTitle = labels.get("lblGameArmyOfCategories");
                        break;
                    case 1:
                        scoreCardTitle = labels.get("lblGameWordBattle");
                        break;
                    case 2:
                        scoreCardTitle = labels.get("lblGameWarOfWords");
                        break;
                    case 10: {
                        scoreCardTitle = labels.get("lblVisualRoundQuiz");
                        // Games 10 and 13 in category 0 increase a stored counter of score cards
                        // shown, so a stored 4 becomes 5; apply writes it in the background.
                        int counter = (prefs.getInt("counter_for_score_card", DEFAULT_INT)) + 1;
                        prefsEditor.putInt("counter_for_score_card", counter);
                        prefsEditor.apply();
                        break;
                    }
                    case 13: {
                        scoreCardTitle = labels.get("lblGuessVisualForWord");
                        int counter = (prefs.getInt("counter_for_score_card", DEFAULT_INT)) + 1;
                        prefsEditor.putInt("counter_for_score_card", counter);
                        prefsEditor.apply();
                        break;
                    }
                    default:
                        break;
                }
                break;
            case 1:
                switch (selGame){
                    case 0:
                        scoreCardTitle = labels.get("lblChallengeArmyOfCategories");
                        break;
                    case 1:
                        scoreCardTitle = labels.get("lblChallengeWordBattle");
                        break;
                    case 2:
                        scoreCardTitle = labels.get("lblChallengeWarOfWords");
                        break;
                    case 3:
                        scoreCardTitle = labels.get("lblChallengeGuessTheWord");
                        break;
                    case 4:
                        scoreCardTitle = labels.get("lblChallengeScramble");
                        break;
                    // Category 1 adds the category-challenge label after the base title, and games
                    // 10 and 13 here increase the same stored counter as in category 0.
                    case 10:
                        scoreCardTitle = labels.get("lblVisualRoundQuiz") + " " + labels.get("lblGameCategoryChallenge");
                        prefsEditor.putInt("counter_for_score_card", (prefs.getInt("counter_for_score_card", DEFAULT_INT)) + 1);
                        prefsEditor.apply();
                        break;
                    case 13:
                        scoreCardTitle = labels.get("lblGuessVisualForWord") + " " + labels.get("lblGameCategoryChallenge");
                        prefsEditor.putInt("counter_for_score_card", (prefs.getInt("counter_for_score_card", DEFAULT_INT)) + 1);
                        prefsEditor.apply();
                        break;
                    default:
                        break;
                }
                break;
            // Category 3 has titles only for games 3 and 4; other games there leave the title
            // null.
            case 3:
                switch (selGame){
                    case 3:
                        scoreCardTitle = labels.get("lblGameGuessTheWord");
                        break;
                    case 4:
                        scoreCardTitle = labels.get("lblGameScramble");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        setupToolbar(scoreCardTitle, toolbar);
        // Each listener gets a numeric code and this activity, so its click handling can reach the
        // public fields above.
        highScoreButton.setOnClickListener(new ActionClickListener(3, this));
        backButton.setOnClickListener(new MultiActionClickListener(3, this));
        shareButton.setOnClickListener(new MultiClickListener(4, this));
        // Screenshots for sharing go in a subfolder of the app's external Podcasts directory,
        // created with any missing parent folders on first use.
        sharingDir = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PODCASTS), "score_screenshot_sharing_files/");
        if (!sharingDir.exists()) {
            sharingDir.mkdirs();
        }
        retryButton.setOnClickListener(new ButtonClickHandler(0, this));
    }

    /**
     * Runs on every onResume, removing only files that both start with screenshotPrefix and end
     * with screenshotExtension; other files in the sharing folder are kept.
     */
    public final void deleteScreenshots() {
        try {
            // If the folder is missing or is not a directory nothing is deleted, and any exception
            // in the loop is printed and ends the cleanup without reaching the caller.
            if (sharingDir.isDirectory()) {
                // listFiles returns null when the folder can't be read, so the loop runs only on a
                // real listing.
                if (sharingDir.listFiles() != null) {
                    for (File screenshotFile : sharingDir.listFiles()) {
                        if (screenshotFile.getName().startsWith(screenshotPrefix) && screenshotFile.getName().endsWith(screenshotExtension)) {
                            System.out.println("File deteted:" + screenshotFile.getAbsolutePath());
                            screenshotFile.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        // resumed is reset on every resume; deleteScreenshots runs before the superclass resume,
        // so screenshots from a share made earlier are gone once the screen is back in front.
        resumed = false;
        deleteScreenshots();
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

    /**
     * Releases the sound player when the activity is destroyed; the null check covers the early
     * return at the splash guard, where no player was created.
     */
    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
