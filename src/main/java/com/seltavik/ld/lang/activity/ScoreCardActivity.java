/*
 * Shows the result of a finished game round. It reads the round's score, total time, question
 * count, wrong attempts, answer details and game selection from the launching Intent, fills a
 * localized score card and lists the answers through ScoreAdapter. onCreate compares the score
 * with the stored high scores before saving it, so it can show a new-record badge and play a
 * sound, then reads the list again to decide whether the high-score controls stay visible. It also
 * picks the toolbar title from the category and game, counts score-card visits in shared
 * preferences, and prepares a folder for screenshot files that onResume clears of old matching
 * files.
 */
package com.seltavik.ld.lang.activity;

import android.content.Context;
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

import com.ma.ldlang.europe2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.ScoreAdapter;
import app.analytics.AnalyticsTracker;
import androidx.core.content.ContextCompat;
import app.db.UserDatabase;
import app.listeners.ActionClickListener;
import app.listeners.ButtonClickHandler;
import app.listeners.MultiActionClickListener;
import app.listeners.MultiClickListener;
import app.subscription.SubscriptionManager;

public class ScoreCardActivity extends ActionBarHomeActivity {
	public LinearLayout backButtonLayout, buttonsLayout, scorePartOneLayout,scorePartTwoLayout, scorePartThreeLayout,scorePartFourLayout;
	public LinearLayout scorePartFiveLayout, scorePartSixLayout,scorePartSevenLayout,scorePartEightLayout; 
	public ListView answersList;
	/**
	 * Default for every Intent extra read in onCreate, so a missing score, time or count reads as
	 * zero.
	 */
	public static final int NO_VALUE = 0;
	public ArrayList<String> details;
	public ArrayList<Float> scores;
	 public SharedPreferences prefs; 
	 public SharedPreferences.Editor prefsEditor;
	/**
	 * score holds the Intent's float score cut toward zero by the int cast, so 7.9 becomes 7;
	 * selCategory and selGame together choose the high-score table and the toolbar title.
	 */
	public int score = 0, totalTime = 0, totalQuestions=0, wrongAttempts=0, selCategory=0, selGame=0;
	public float averageTime = 0.0f;
	public RelativeLayout scoreRightCorner, rightCorner, scoreLeftCorner, leftCorner, scoreRowLayout, secondRowLayout, highScoreLayout;
	public RelativeLayout silverTrophyLayout, bronzeTrophyLayout;
	public ImageView shareButton, retryButton, highScoreButton;
	public Button backButton;
	public TextView scoreText, totalTimeText, averageTimeText, wrongAttemptsText, answersTitleText, scoreDetailText, scoreLabel;
	public TextView totalTimeLabel, wrongAttemptsLabel, averageTimeLabel, highScoreLabel, firstScoreText, secondScoreText, thirdScoreText;
	public MediaPlayer highScoreSound;
	public ImageView newRecordImage;
	
	public HashMap<String, String> localizedStrings = new HashMap<String, String>();
	
	public String screenTitle;
	
	/**
	 * Together with screenShotSuffix this is the name pattern deleteOldScreenshots matches:
	 * "score_screenShot_42.jpg" is removed, while other files in shareDirectory are kept.
	 */
	public String screenShotPrefix = "score_screenShot_";
	public String screenShotSuffix = ".jpg";
	
	/**
	 * Reset to false every time onResume runs.
	 */
	public boolean sharePending;
	
	/**
	 * Set in onCreate to a subfolder of the app's external files area and stays null until then,
	 * so deleteOldScreenshots relies on onCreate having run first.
	 */
	public File shareDirectory = null;
	public File screenShotFile = null;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SubscriptionManager.getInstance();
		// A splashGuard of 0 sends the user to the splash screen, and the return stops setup
		// before any layout is set, so no view fields are bound on that path.
		if (SubscriptionManager.splashGuard == 0){
			SubscriptionManager.redirectToSplash(this);
			finish();
			return;
		}
		AnalyticsTracker.getInstance(this).logScreen("score_card_page");
		setContentView(R.layout.activity_score);
		
		RelativeLayout scoreCardLayout = (RelativeLayout) findViewById(R.id.rl_score_card);
		
		localizedStrings = getTranslations();
		LayoutInflater inflater = (LayoutInflater) ScoreCardActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		answersList = (ListView) findViewById(R.id.lv_answers);

		scoreText = (TextView) findViewById(R.id.tv_score);
		totalTimeText = (TextView) findViewById(R.id.tv_total_time);
		answersTitleText = (TextView) findViewById(R.id.tv_Answers);
		scoreDetailText = (TextView) findViewById(R.id.tvScoredetail);
		highScoreLabel = (TextView) findViewById(R.id.tvHighscore);
		
		totalTimeLabel = (TextView )findViewById(R.id.tv_totaltime_text);
		// ScrollingMovementMethod lets a label's text scroll inside the view when a translation is
		// longer than the space it has.
		totalTimeLabel.setMovementMethod(new ScrollingMovementMethod());
		
		wrongAttemptsLabel = (TextView )findViewById(R.id.tv_wrongatempt_text);
		wrongAttemptsLabel.setMovementMethod(new ScrollingMovementMethod());
		
		averageTimeLabel = (TextView )findViewById(R.id.tv_avgtime_text);
		averageTimeLabel.setMovementMethod(new ScrollingMovementMethod());

		scoreLabel = (TextView )findViewById(R.id.tv_score_text);
		scoreLabel.setMovementMethod(new ScrollingMovementMethod());

		averageTimeText = (TextView) findViewById(R.id.tv_average_time);
		wrongAttemptsText = (TextView) findViewById(R.id.tv_wrong_attempts);

		retryButton = (ImageView) findViewById(R.id.btn_retry);
		retryButton.setVerticalScrollBarEnabled(true);
		
		highScoreButton = (ImageView) findViewById(R.id.btn_highscore);
		highScoreButton.setVerticalScrollBarEnabled(true);
		
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setScroller(new Scroller(this));
		backButton.setVerticalScrollBarEnabled(true);
		backButton.setMovementMethod(new ScrollingMovementMethod());
		shareButton = (ImageView) findViewById(R.id.btn_share);
		shareButton.setVerticalScrollBarEnabled(true);

		newRecordImage = (ImageView) findViewById(R.id.iv_newrecord);
		scoreRowLayout = (RelativeLayout) findViewById(R.id.rl3);
		secondRowLayout = (RelativeLayout) findViewById(R.id.rl2);
		highScoreLayout = (RelativeLayout) findViewById(R.id.rlhigh_Score);

		RelativeLayout goldTrophyLayout = (RelativeLayout) findViewById(R.id.rl_goldTrophy);
		silverTrophyLayout = (RelativeLayout) findViewById(R.id.rl_silverTrophy);
		bronzeTrophyLayout =(RelativeLayout) findViewById(R.id.rl_BronzeTrophy);

		firstScoreText = (TextView )findViewById(R.id.tv_firstscore);
		secondScoreText = (TextView )findViewById(R.id.tv_secondscore);
		thirdScoreText = (TextView )findViewById(R.id.tv_thirdscore);
		
		scoreRightCorner = (RelativeLayout) findViewById(R.id.iv_scorecard_rightwhitecorner);
		rightCorner = (RelativeLayout) findViewById(R.id.iv_rightwhitecorner);
		scoreLeftCorner = (RelativeLayout) findViewById(R.id.iv_scorecard_leftwhitecorner);
		leftCorner = (RelativeLayout) findViewById(R.id.iv_leftwhitecorner);
		
		backButtonLayout =(LinearLayout) findViewById(R.id.ll_backButton);
		buttonsLayout = (LinearLayout) findViewById(R.id.ll_buttons);
		
		scorePartOneLayout =(LinearLayout) findViewById(R.id.ll_score_part_1);
		scorePartTwoLayout =(LinearLayout) findViewById(R.id.ll_score_part_2);
		scorePartThreeLayout =(LinearLayout) findViewById(R.id.ll_score_part_3);
		scorePartFourLayout =(LinearLayout) findViewById(R.id.ll_score_part_4);
		scorePartFiveLayout =(LinearLayout) findViewById(R.id.ll_score_part_5);
		scorePartSixLayout =(LinearLayout) findViewById(R.id.ll_score_part_6);
		scorePartSevenLayout =(LinearLayout) findViewById(R.id.ll_score_part_7);
		scorePartEightLayout =(LinearLayout) findViewById(R.id.ll_score_part_8);
		
		//changing backgrounds
		scoreRightCorner.setBackground(ContextCompat.getDrawable(this, R.drawable.yellow_right_part));
		rightCorner.setBackground(ContextCompat.getDrawable(this, R.drawable.yellow_right_part));
		scoreLeftCorner.setBackground(ContextCompat.getDrawable(this, R.drawable.yellow_left_part));
		leftCorner.setBackground(ContextCompat.getDrawable(this, R.drawable.yellow_left_part));
		backButtonLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.yellow_plate));
		buttonsLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.yellow_plate));
		// The eight score parts alternate pieces: odd-numbered parts take the left white piece,
		// even-numbered parts take the right one.
		scorePartOneLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.score_white_part_left));
		scorePartTwoLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.score_white_part_right));
		scorePartThreeLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.score_white_part_left));
		scorePartFourLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.score_white_part_right));
		scorePartFiveLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.score_white_part_left));
		scorePartSixLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.score_white_part_right));
		scorePartSevenLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.score_white_part_left));
		scorePartEightLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.score_white_part_right));

		answersTitleText.setText(localizedStrings.get("lblGameScoreCardTitle"));
		scoreDetailText.setText(localizedStrings.get("lblScoreCard"));
		scoreLabel.setText(localizedStrings.get("lblGameScore"));
		totalTimeLabel.setText(localizedStrings.get("lblGameScoreCardTotalTime"));
		wrongAttemptsLabel.setText(localizedStrings.get("lblGameWrongAtempt"));
		averageTimeLabel.setText(localizedStrings.get("lblGameScoreCardAvgTime"));
		highScoreLabel.setText(localizedStrings.get("lblGameScoreCardHighScore"));
		backButton.setText(localizedStrings.get("lblGameScoreCardBack"));
		
		// Clears the Button's text transformation, such as a theme's all-caps style, so the
		// translated label shows exactly as written.
		backButton.setTransformationMethod(null);

		// This file holds the "sound" switch read below and the counter_for_score_card tally that
		// the title selection writes.
		prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
	    prefsEditor = prefs.edit();

		if(highScoreSound!=null){
			highScoreSound.release();
			highScoreSound = null;
		}

		// MediaPlayer.create returns a player that is already prepared, so the record checks can
		// call start() directly; setLooping(false) makes it play once.
		highScoreSound = MediaPlayer.create(ScoreCardActivity.this, R.raw.highscore);
		highScoreSound.setLooping(false);
		highScoreSound.setVolume(100,200);

		score = (int) getIntent().getFloatExtra("score", NO_VALUE);
		totalTime = getIntent().getIntExtra("totalTime", NO_VALUE);
		totalQuestions = getIntent().getIntExtra("totalQuestions", NO_VALUE);
		details = getIntent().getStringArrayListExtra("details");

		wrongAttempts = getIntent().getIntExtra("wrongAttempts", NO_VALUE);
		selCategory = getIntent().getIntExtra("selCategory", NO_VALUE);
		selGame = getIntent().getIntExtra("selGame", NO_VALUE);

		// This first read happens before the insert, so the current score is not yet in the list
		// it is compared against.
		scores = UserDatabase.getInstance(this).getTopHighScores(selCategory, selGame);

		// With no stored scores, any non-zero score is a record. With one or two stored scores, a
		// non-zero score that equals none of them counts. With three or more, the score must be
		// larger than the element at index 2: with stored 50, 40, 30, a score of 35 shows the
		// badge and 30 does not. The sound plays only when the "sound" preference is true or
		// unset.
		if (scores.size() == 0 && score != 0) {
			newRecordImage.setVisibility(View.VISIBLE);
			if(prefs.getBoolean("sound", true))
				highScoreSound.start();
		} else if (scores.size() == 1 && scores.get(0) != score && score != 0) {
			newRecordImage.setVisibility(View.VISIBLE);
			if(prefs.getBoolean("sound", true))
				highScoreSound.start();
		} else if (scores.size() == 2 && scores.get(0) != score && scores.get(1) != score && score != 0) {
			newRecordImage.setVisibility(View.VISIBLE);
			if(prefs.getBoolean("sound", true))
				highScoreSound.start();
		} else if (scores.size() > 2 && scores.get(2) < score) {
			newRecordImage.setVisibility(View.VISIBLE);
			if(prefs.getBoolean("sound", true))
				highScoreSound.start();
		}
		
		// A zero score, which includes a missing extra, is never saved.
		if(score != 0){
			UserDatabase.getInstance(this).insertHighScore(score, selCategory, selGame);
		}

		// The list is read again after the insert. If it is still empty, nothing has been saved
		// for this category and game, so the high-score button and panel are hidden.
		scores = UserDatabase.getInstance(this).getTopHighScores(selCategory, selGame);

		if (scores.size() == 0) {
			highScoreButton.setVisibility(View.GONE);
			highScoreLayout.setVisibility(View.GONE);
		}
		
		scoreText.setText(""+Math.round(score));
		totalTimeText.setText(totalTime+" s");
		// Float division keeps the fraction: 95 s over 10 questions gives 9.5, which is shown as
		// "9.50 s".
		averageTime = (float) ((float) totalTime/totalQuestions);
		averageTimeText.setText(String.format("%.02f", averageTime)+" s");
		wrongAttemptsText.setText(""+wrongAttempts);

		Toolbar toolbar1 = (Toolbar) findViewById(R.id.custom_toolbar);
		
		// The adapter gets the selected game and category along with the details list from the
		// Intent.
		ScoreAdapter sa = new ScoreAdapter(this, details, selGame, selCategory);
		answersList.setAdapter(sa);

		// Each recognized category and game pair sets the title and adds one to
		// counter_for_score_card. Category 0 covers games 0 to 2, category 1 covers games 0 to 4,
		// and category 3 covers games 3 and 4. Any other pair leaves screenTitle null and the
		// counter unchanged.
		if (selCategory == 0) {
			if (selGame == 0) {
				screenTitle = localizedStrings.get("lblGameArmyOfCategories");
				// apply() updates the in-memory preferences at once and writes to disk in the
				// background, so the next visit reads the raised count.
				prefsEditor.putInt("counter_for_score_card", prefs.getInt("counter_for_score_card", 0) + 1 );
				prefsEditor.apply();
			} else if (selGame == 1) {
				screenTitle = localizedStrings.get("lblGameWordBattle");
				prefsEditor.putInt("counter_for_score_card", prefs.getInt("counter_for_score_card", 0) + 1 );
				prefsEditor.apply();
			} else if (selGame == 2) {
				screenTitle = localizedStrings.get("lblGameWarOfWords");
				prefsEditor.putInt("counter_for_score_card", prefs.getInt("counter_for_score_card", 0) + 1 );
				prefsEditor.apply();
			}
		} else if (selCategory == 1) {
			if (selGame == 0) {
				screenTitle = localizedStrings.get("lblChallengeArmyOfCategories");
				prefsEditor.putInt("counter_for_score_card", prefs.getInt("counter_for_score_card", 0) + 1 );
				prefsEditor.apply();
			} else if (selGame == 1) {
				screenTitle = localizedStrings.get("lblChallengeWordBattle");
				prefsEditor.putInt("counter_for_score_card", prefs.getInt("counter_for_score_card", 0) + 1 );
				prefsEditor.apply();
			} else if (selGame == 2) {
				screenTitle = localizedStrings.get("lblChallengeWarOfWords");
				prefsEditor.putInt("counter_for_score_card", prefs.getInt("counter_for_score_card", 0) + 1 );
				prefsEditor.apply();
			} else if (selGame == 3) {
				screenTitle = localizedStrings.get("lblChallengeGuessTheWord");
				prefsEditor.putInt("counter_for_score_card", prefs.getInt("counter_for_score_card", 0) + 1 );
				prefsEditor.apply();
			} else if (selGame == 4) {
				screenTitle = localizedStrings.get("lblChallengeScramble");
				prefsEditor.putInt("counter_for_score_card", prefs.getInt("counter_for_score_card", 0) + 1 );
				prefsEditor.apply();
			}
		} else if (selCategory == 3) {
			if (selGame == 3) {
				screenTitle = localizedStrings.get("lblGameGuessTheWord");
				prefsEditor.putInt("counter_for_score_card", prefs.getInt("counter_for_score_card", 0) + 1 );
				prefsEditor.apply();
			} else if (selGame == 4) {
				screenTitle = localizedStrings.get("lblGameScramble");
				prefsEditor.putInt("counter_for_score_card", prefs.getInt("counter_for_score_card", 0) + 1 );
				prefsEditor.apply();
			}
		}
		
		setupToolbar(screenTitle, toolbar1);
		
		// Each listener is built with a numeric code and this activity; the share listener is
		// attached last, after shareDirectory is set.
		retryButton.setOnClickListener(new ActionClickListener(5,this));
		highScoreButton.setOnClickListener(new MultiActionClickListener(5,this));
		backButton.setOnClickListener(new MultiClickListener(6, this));
		

		// mkdirs also creates any missing parent folders before the share button is wired up.
		shareDirectory = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PODCASTS),"score_screenshot_sharing_files/");

		if(!shareDirectory.exists()){
			shareDirectory.mkdirs();
		}

		shareButton.setOnClickListener(new ButtonClickHandler(2, this));
	}

	/**
	 * Deletes each file directly in shareDirectory whose name starts with screenShotPrefix and
	 * ends with screenShotSuffix; subfolders are not searched. A null result from listFiles skips
	 * the loop, and any exception is printed and swallowed, so a failed delete never interrupts
	 * onResume.
	 */
	public final void deleteOldScreenshots(){
		try {
			if(shareDirectory.isDirectory()){
				File shareFiles[] = shareDirectory.listFiles();
				if(shareFiles!=null){
					for (int i = 0; i < shareFiles.length; i++){
						if( shareFiles[i].getName().startsWith(screenShotPrefix) && shareFiles[i].getName().endsWith(screenShotSuffix)){
							System.out.println("File deteted:"+shareFiles[i].getAbsolutePath());
							shareFiles[i].delete();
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
		// Runs before super.onResume(), so the pending flag and old screenshots are cleared each
		// time the screen comes back.
		sharePending = false;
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
	public void onDestroy() {
		// Releases the player's native resources and nulls the field, so the player is never used
		// after release.
		if(highScoreSound!=null){
			highScoreSound.release();
			highScoreSound = null;
		}
		super.onDestroy();
	}
}
