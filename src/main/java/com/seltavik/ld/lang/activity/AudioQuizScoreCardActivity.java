/*
 * Shows the score card after an audio quiz round, reading the round's results from the launching
 * intent. It checks the score against the stored top scores for the same category and game to
 * decide whether to play a sound, then stores the score and reads the list again. It fills the
 * views with translated labels, sets a per-game toolbar title and bumps a stored counter. It also
 * wires the buttons and keeps a screenshot folder that is emptied of old screenshots on every
 * resume. The splash check must pass before any of this runs.
 */
package com.seltavik.ld.lang.activity;

import android.content.SharedPreferences;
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

import app.adapter.AudioScoreAdapter;
import app.analytics.AnalyticsTracker;
import com.ma.ldlang.europe2.R;
import app.db.UserDatabase;
import app.listeners.ActionClickListener2;
import app.listeners.ClickActionListener;
import app.listeners.SwitchClickListener;
import app.listeners.ViewClickDispatcher;
import app.subscription.SubscriptionManager;
import app.util.DrawableUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * All state lives in public fields set up in onCreate; the screenshot fields declared after
 * onCreate are used by deleteOldScreenshots and onResume.
 */
public class AudioQuizScoreCardActivity extends ActionBarHomeActivity {

    public TextView scoreText;
    public TextView totalTimeText;
    public TextView averageTimeText;
    public TextView firstScoreText;
    public TextView secondScoreText;
    public TextView thirdScoreText;
    public TextView highScoreText;
    public ImageView retryButton;
    public ImageView highScoreButton;
    public ImageView shareButton;
    public Button backButton;
    public ListView answersList;
    /**
     * Held as a float so it can be compared with the Float entries in scores, though it is read
     * from an int extra.
     */
    public float finalScore = 0;
    public float averageTime = 0;
    /**
     * Shown with an " s" suffix and used as the dividend for averageTime.
     */
    public int totalTime = 0;
    /**
     * Divisor for averageTime; a zero here gives a non-finite float rather than an exception.
     */
    public int totalQuestions = 0;
    public int wrongAttempts = 0;
    public int selCategory = 0;
    public int selGame = 0;
    /**
     * Passed unchanged to AudioScoreAdapter as the rows of the answers list.
     */
    public ArrayList<String> details;
    /**
     * Filled twice in onCreate: before the new score is inserted, for the sound check, and after,
     * for the visibility check.
     */
    public ArrayList<Float> scores;
    public static final int NO_SELECTION = 0;

    public RelativeLayout rightScoreCardCorner;
    public RelativeLayout rightWhiteCorner;
    public RelativeLayout leftScoreCardCorner;
    public RelativeLayout leftWhiteCorner;
    public LinearLayout buttonsLayout;
    public LinearLayout backButtonLayout;
    public RelativeLayout sectionLayout3;
    public RelativeLayout sectionLayout2;
    public RelativeLayout highScoreLayout;
    public RelativeLayout silverTrophyLayout;
    public RelativeLayout bronzeTrophyLayout;
    public TextView answersTitleText;
    public TextView scoreDetailText;
    /**
     * Translated UI strings keyed by label names such as "lblGameScore"; every setTextWithFont
     * call and the adapter read from it.
     */
    public HashMap<String, String> labels;
    public TextView scoreLabelText;
    public TextView totalTimeLabelText;
    public TextView avgTimeLabelText;
    public TextView wrongAttemptLabelText;
    public TextView wrongAttemptsText;
    public LinearLayout scorePart1Layout;
    public LinearLayout scorePart2Layout;
    public LinearLayout scorePart3Layout;
    public LinearLayout scorePart4Layout;
    public LinearLayout scorePart5Layout;
    public LinearLayout scorePart6Layout;
    public LinearLayout scorePart7Layout;
    public LinearLayout scorePart8Layout;

    public Toolbar toolbar;
    public SharedPreferences prefs ;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Created in onCreate and released in onDestroy, which checks for null because the splash
     * redirect returns before it is created.
     */
    public MediaPlayer mediaPlayer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SubscriptionManager.getInstance();
        // A zero guard sends the user to the splash screen instead of building this screen.
        if (SubscriptionManager.splashGuard == 0) {
            SubscriptionManager.redirectToSplash(this);
            // finish() followed by return skips all layout, database and listener setup, so no
            // field below is initialised on this path.
            finish();
            return;
        }
        setContentView(R.layout.activity_audio_score_card);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        RelativeLayout containerLayout = (RelativeLayout) findViewById(R.id.rl_audio_score_card);
        // Must be loaded before the setTextWithFont calls and the adapter below, which read from
        // it.
        labels =getTranslations();

        AnalyticsTracker.getInstance(this).trackPage("audio_quiz_score_card_page");
        answersList = (ListView) findViewById(R.id.lv_answers);
        answersTitleText = (TextView) findViewById(R.id.tv_Answers);
        scoreDetailText = (TextView) findViewById(R.id.tvScoredetail);
        scoreText = (TextView) findViewById(R.id.tv_score);
        totalTimeText = (TextView) findViewById(R.id.tv_total_time);
        totalTimeLabelText = (TextView) findViewById(R.id.tv_totaltime_text);
        // Lets long translated label text scroll inside its fixed-size view instead of being cut
        // off.
        totalTimeLabelText.setMovementMethod(new ScrollingMovementMethod());
        wrongAttemptLabelText = (TextView) findViewById(R.id.tv_wrongatempt_text);
        wrongAttemptLabelText.setMovementMethod(new ScrollingMovementMethod());
        avgTimeLabelText = (TextView) findViewById(R.id.tv_avgtime_text);
        avgTimeLabelText.setMovementMethod(new ScrollingMovementMethod());
        scoreLabelText = (TextView) findViewById(R.id.tv_score_text);
        scoreLabelText.setMovementMethod(new ScrollingMovementMethod());
        averageTimeText = (TextView) findViewById(R.id.tv_average_time);
        averageTimeText.setMovementMethod(new ScrollingMovementMethod());
        wrongAttemptsText = (TextView) findViewById(R.id.tv_wrong_attempts);
        scoreLabelText.setMovementMethod(new ScrollingMovementMethod());
        retryButton = (ImageView) findViewById(R.id.btn_retry);
        retryButton.setVerticalScrollBarEnabled(true);

        sectionLayout3 = (RelativeLayout) findViewById(R.id.rl3);
        sectionLayout2 = (RelativeLayout) findViewById(R.id.rl2);

        highScoreLayout = (RelativeLayout) findViewById(R.id.rlhigh_Score);

        RelativeLayout goldTrophyLayout = (RelativeLayout) findViewById(R.id.rl_goldTrophy);

        silverTrophyLayout = (RelativeLayout) findViewById(R.id.rl_silverTrophy);
        bronzeTrophyLayout = (RelativeLayout) findViewById(R.id.rl_BronzeTrophy);

        firstScoreText = (TextView) findViewById(R.id.tv_firstscore);
        secondScoreText = (TextView) findViewById(R.id.tv_secondscore);
        thirdScoreText = (TextView) findViewById(R.id.tv_thirdscore);

        highScoreButton = (ImageView) findViewById(R.id.btn_highscore);
        highScoreButton.setVerticalScrollBarEnabled(true);

        highScoreText = (TextView) findViewById(R.id.tvHighscore);

        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setScroller(new Scroller(this));
        backButton.setVerticalScrollBarEnabled(true);
        backButton.setMovementMethod(new ScrollingMovementMethod());
        shareButton = (ImageView) findViewById(R.id.btn_share);
        shareButton.setVerticalScrollBarEnabled(true);


        TextView goldTrophyText = (TextView) findViewById(R.id.tv_goldTrophy);
        TextView bronzeTrophyText = (TextView) findViewById(R.id.tv_bronzeTrophy);
        TextView silverTrophyText = (TextView) findViewById(R.id.tv_silverTrophy);
        // Clears any transformation method on the button, such as a theme's all-caps one, so the
        // translated label shows as written.
        backButton.setTransformationMethod(null);
        rightScoreCardCorner = (RelativeLayout) findViewById(R.id.iv_scorecard_rightwhitecorner);
        rightWhiteCorner = (RelativeLayout) findViewById(R.id.iv_rightwhitecorner);
        leftScoreCardCorner = (RelativeLayout) findViewById(R.id.iv_scorecard_leftwhitecorner);
        leftWhiteCorner = (RelativeLayout) findViewById(R.id.iv_leftwhitecorner);
        backButtonLayout = (LinearLayout) findViewById(R.id.ll_backButton);
        buttonsLayout = (LinearLayout) findViewById(R.id.ll_buttons);
        scorePart1Layout = (LinearLayout) findViewById(R.id.ll_score_part_1);
        scorePart2Layout = (LinearLayout) findViewById(R.id.ll_score_part_2);
        scorePart3Layout = (LinearLayout) findViewById(R.id.ll_score_part_3);
        scorePart4Layout = (LinearLayout) findViewById(R.id.ll_score_part_4);
        scorePart5Layout = (LinearLayout) findViewById(R.id.ll_score_part_5);
        scorePart6Layout = (LinearLayout) findViewById(R.id.ll_score_part_6);
        scorePart7Layout = (LinearLayout) findViewById(R.id.ll_score_part_7);
        scorePart8Layout = (LinearLayout) findViewById(R.id.ll_score_part_8);

        // The corner and plate views get yellow backgrounds, and the eight score parts alternate
        // between the left and right white drawables, odd parts left and even parts right.
        rightScoreCardCorner.setBackground(DrawableUtils.getDrawable(this, R.drawable.yellow_right_part));
        rightWhiteCorner.setBackground(DrawableUtils.getDrawable(this, R.drawable.yellow_right_part));
        leftScoreCardCorner.setBackground(DrawableUtils.getDrawable(this, R.drawable.yellow_left_part));
        leftWhiteCorner.setBackground(DrawableUtils.getDrawable(this, R.drawable.yellow_left_part));
        backButtonLayout.setBackground(DrawableUtils.getDrawable(this, R.drawable.yellow_plate));
        buttonsLayout.setBackground(DrawableUtils.getDrawable(this, R.drawable.yellow_plate));
        scorePart1Layout.setBackground(DrawableUtils.getDrawable(this, R.drawable.score_white_part_left));
        scorePart2Layout.setBackground(DrawableUtils.getDrawable(this, R.drawable.score_white_part_right));
        scorePart3Layout.setBackground(DrawableUtils.getDrawable(this, R.drawable.score_white_part_left));
        scorePart4Layout.setBackground(DrawableUtils.getDrawable(this, R.drawable.score_white_part_right));
        scorePart5Layout.setBackground(DrawableUtils.getDrawable(this, R.drawable.score_white_part_left));
        scorePart6Layout.setBackground(DrawableUtils.getDrawable(this, R.drawable.score_white_part_right));
        scorePart7Layout.setBackground(DrawableUtils.getDrawable(this, R.drawable.score_white_part_left));
        scorePart8Layout.setBackground(DrawableUtils.getDrawable(this, R.drawable.score_white_part_right));


        setTextWithFont(this,answersTitleText, labels.get("lblGameScoreCardTitle"));
        setTextWithFont(this,scoreDetailText, labels.get("lblScoreCard"));
        setTextWithFont(this,scoreLabelText, labels.get("lblGameScore"));
        setTextWithFont(this,totalTimeLabelText, labels.get("lblGameScoreCardTotalTime"));
        setTextWithFont(this,wrongAttemptLabelText, labels.get("lblGameWrongAtempt"));
        setTextWithFont(this,avgTimeLabelText, labels.get("lblGameScoreCardAvgTime"));
        setTextWithFont(this,highScoreText, labels.get("lblGameScoreCardHighScore"));
        setTextWithFont(this,backButton, labels.get("lblGameScoreCardBack"));



        // The counter updated for category 2 games below is kept in this preferences file.
        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",MODE_PRIVATE);
        prefsEditor=prefs.edit();


        // Releases any player left from before creating a new one, so only one player is held at a
        // time.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        mediaPlayer = MediaPlayer.create(this, R.raw.highscore);
        mediaPlayer.setLooping(false);
        mediaPlayer.setVolume(100, 200);

        // Each extra defaults to 0 when absent; a score of 0 then plays no sound, stores nothing
        // and may hide the high score views.
        finalScore = this.getIntent().getIntExtra("score", 0);
        totalTime = this.getIntent().getIntExtra("totalTime", 0);
        totalQuestions = this.getIntent().getIntExtra("totalQuestions", 0);
        wrongAttempts = this.getIntent().getIntExtra("wrongAttempts", 0);
        selCategory = this.getIntent().getIntExtra("selCategory", 0);
        selGame = this.getIntent().getIntExtra("selGame", 0);
        details = this.getIntent().getStringArrayListExtra("details");
        UserDatabase userDatabase = UserDatabase.getInstance(this);
        // Read before the insert so the sound check compares the new score with the earlier list
        // only.
        scores = userDatabase.getTopHighScores(selCategory,selGame);

        // Play the high score sound when the new score earns a place among the stored top scores
        if (scores.size() == 0 && this.finalScore != 0) {
            mediaPlayer.start();
        } else if (scores.size() != 0 || this.finalScore == 0) {
            // With one or two stored entries, any nonzero score that differs from each entry plays
            // the sound; for example, stored [50] and a score of 30 plays it.
            if (scores.size() == 1 && scores.get(0) != this.finalScore && this.finalScore != 0) {
                mediaPlayer.start();
            } else if (scores.size() == 2 && scores.get(0) != this.finalScore
                    && scores.get(1) != this.finalScore && this.finalScore != 0) {
                mediaPlayer.start();
            } else if (scores.size() > 2 && scores.get(2) < this.finalScore) {
                mediaPlayer.start();
            }
        }

        // Zero scores are never written, so an unfinished or empty round does not enter the high
        // score table.
        if (this.finalScore != 0) {
            userDatabase = UserDatabase.getInstance(this);
            userDatabase.insertHighScore(this.finalScore, selCategory, selGame);
        }

        userDatabase = UserDatabase.getInstance(this);
        // Read again after the insert; the list is empty only when nothing is stored for this
        // category and game, and then the high score button and its layout are hidden.
        scores = userDatabase.getTopHighScores(selCategory,selGame);
        if(scores.size() == 0){
            highScoreButton.setVisibility(View.GONE);
            highScoreLayout.setVisibility(View.GONE);
        }



        // Concatenating the float shows a decimal point, so a score of 7 displays as "7.0".
        scoreText.setText("" + finalScore);
        totalTimeText.setText(totalTime + " s");
        // Float division keeps the fraction; for example, 45 s over 10 questions gives 4.5, shown
        // as "4.50".
        averageTime = ((float) totalTime / (float) totalQuestions);
        averageTimeText.setText(String.format("%.02f", averageTime) + " s");
        wrongAttemptsText.setText("" + wrongAttempts);
        answersList.setAdapter(new AudioScoreAdapter(this, this.details,labels));
        toolbar =findViewById(R.id.custom_toolbar);

        System.out.println("selected game id : "+selGame);
        // Only games 5, 6 and 8 of category 2 set a toolbar title and raise the counter; every
        // other case leaves soundLabel null when it reaches setupToolbar.
        if(selCategory==2)
        {
            switch(selGame)
            {
                case 8: soundLabel=labels.get("lblPronounceGameText");
                    // Reads the stored count, adds one and applies it; apply() updates the
                    // in-memory preferences at once and writes to disk in the background.
                    prefsEditor.putInt("counter_for_score_card",prefs.getInt("counter_for_score_card",0)+1);
                    prefsEditor.apply();
                    break;
                case 5: soundLabel=labels.get("lblAudioGameSoundChamp");
                    prefsEditor.putInt("counter_for_score_card",prefs.getInt("counter_for_score_card",0)+1);
                    prefsEditor.apply();
                    break;
                case 6: soundLabel=labels.get("lblAudioGameSoundDIce");
                    prefsEditor.putInt("counter_for_score_card",prefs.getInt("counter_for_score_card",0)+1);
                    prefsEditor.apply();
                    break;
            }
        }
        setupToolbar(soundLabel, toolbar);



        // Each button listener gets this activity and the value 0.
        highScoreButton.setOnClickListener(new SwitchClickListener(0, this));

        backButton.setOnClickListener(new ViewClickDispatcher(0, this));

        // An app-specific folder under the external podcasts directory, named
        // "score_screenshot_sharing_files".
        shareDirectory = new File(getApplicationContext()
                .getExternalFilesDir(Environment.DIRECTORY_PODCASTS),
                "score_screenshot_sharing_files/");

        // mkdirs also creates any missing parent folders.
        if (!shareDirectory.exists()){
            shareDirectory.mkdirs();
        }

        shareButton.setOnClickListener(new ActionClickListener2(0, this));

        retryButton.setOnClickListener(new ClickActionListener(0, this));

    }

    /**
     * Together with the extension, this decides which files in shareDirectory deleteOldScreenshots
     * removes.
     */
    public String screenshotFilePrefix = "score_screenShot_";
    public String screenshotFileExtension = ".jpg";
    public File shareDirectory = null;
    public File file = null;
    public String soundLabel;

    /**
     * Deletes only files whose names start with screenshotFilePrefix and end with
     * screenshotFileExtension, so any other file in the folder stays.
     */
    public final void deleteOldScreenshots() {
        try {
            // Any failure, including shareDirectory being null or a file that cannot be read, is
            // caught below and only printed.
            if (shareDirectory.isDirectory()) {
                File [] listOfOldFiles =shareDirectory.listFiles();
                // listFiles() returns null when the directory cannot be listed, so the loop is
                // skipped in that case.
                if(listOfOldFiles !=null) {
                    for (File child : listOfOldFiles) {
                        // For example, "score_screenShot_1.jpg" matches and is deleted, while
                        // "score_screenShot_1.png" does not match and is kept.
                        if (child.getName().startsWith(screenshotFilePrefix) && child.getName().endsWith(screenshotFileExtension)) {
                            System.out.println("File deteted:"+child.getAbsolutePath());
                            child.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reset to false on every resume.
     */
    public boolean shareInProgress =false;
    @Override
    public final void onResume() {
        // Runs on every return to the screen, so screenshots made for an earlier share are cleared
        // before the screen shows again.
        shareInProgress =false;
        deleteOldScreenshots();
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
    @Override
    protected void onDestroy() {
        // Releases the sound player and drops the reference; the null check covers the splash
        // path, where no player was ever created.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
