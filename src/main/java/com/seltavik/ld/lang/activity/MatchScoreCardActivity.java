/*
 * Shows the result screen after a quiz or match game. onCreate reads the score, time and attempt
 * counts from the launching intent, fills the labels from the translation map, picks star and
 * trophy images from the score as a percentage of maxScore, and computes the average seconds per
 * question. The selCategory and selGame pair picks the toolbar title and, for games 11 and 12,
 * raises a counter in shared preferences. onCreate prepares a folder for score screenshots, and
 * onResume deletes matching old screenshots from it each time the screen comes back.
 */
package com.seltavik.ld.lang.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ma.ldlang.europe2.R;

import java.io.File;
import java.util.HashMap;

import app.listeners.ClickDispatcher;
import app.listeners.SwitchClickListener;

import app.subscription.SubscriptionManager;
import app.analytics.AnalyticsTracker;


public class MatchScoreCardActivity extends ActionBarHomeActivity{
	
	public TextView scoreDetailLabel,scoreValue,totalTimeValue,wrongAttemptsValue,totalAttemptValue,
	totalTimeLabel,wrongAttemptLabel,totalAttemptLabel,avgTimeLabel,scoreLabel,averageTimeValue,shareLabel,retryLabel;
	
	public ImageView star1Image,star2Image,star3Image,awardImage;
	
	/**
	 * Seconds per question, computed once in onCreate and shown with two decimals.
	 */
	public float averageTime=0;	
	public int totalTime = 0, totalQuestions = 0, wrongAttempts = 0, 
			totalAttempts = 0, selCategory=0, selGame=0, score = 0;
	/**
	 * A float, so score/maxScore divides as floats: 150/250 gives 0.6 rather than integer 0.
	 */
	public float maxScore = 250;

	public HashMap<String,String> strings;
	public LinearLayout shareLayout,retryLayout;
	
	public SharedPreferences prefs;
	/**
	 * One editor is kept so the challenge-flag resets and the counter updates are staged on the
	 * same editor and saved by the same apply() calls.
	 */
	public SharedPreferences.Editor prefsEditor;
	public boolean isResumed;

	/**
	 * Filled from the intent only when a match-challenge flag is set; otherwise it stays 0 and the
	 * full totalTime is averaged.
	 */
	public int leftTime=0;

	public String scoreCardTitle;
	
	/**
	 * deleteOldScreenshots removes only files whose names start with this prefix and end with this
	 * extension; other files in sharingDir are kept.
	 */
	public String screenshotPrefix = "score_screenShot_";
	public String screenshotExtension = ".jpg";

	public File sharingDir = null;
	public File screenshotFile = null;
	public static final int NONE_FLAG = 0;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SubscriptionManager.getInstance();
		// When the splash guard is 0 the screen redirects and finishes, and the return skips all
		// setup, so none of the view fields is assigned.
		if (SubscriptionManager.splashGuard == 0) {
			SubscriptionManager.redirectToSplash(this);
			finish();
			return;
		}
		
		
		// The same preferences file holds the match-challenge flags and the score-card counter
		// used below.
		prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		setContentView(R.layout.activity_match_score_card);

		AnalyticsTracker.getInstance(this).trackEvent("match_quiz_score_card_page");
		loadBannerAd();
		strings = ActionBarHomeActivity.getTranslations();

		RelativeLayout match_scorecardLayout=(RelativeLayout)findViewById(R.id.rl_match_score_card);
		
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		
		star1Image = (ImageView)findViewById(R.id.star1);
		star2Image = (ImageView)findViewById(R.id.star2);
		star3Image = (ImageView)findViewById(R.id.star3);
		awardImage = (ImageView)findViewById(R.id.im_awarded);
		scoreDetailLabel = (TextView)findViewById(R.id.tvScoredetail);
		scoreValue = (TextView)findViewById(R.id.tv_score);
		totalTimeValue = (TextView)findViewById(R.id.tv_total_time);
		totalTimeLabel=(TextView)findViewById(R.id.tv_totaltime_text);
		// A scrolling movement method lets a label scroll when its translated text is longer than
		// the view.
		totalTimeLabel.setMovementMethod(new ScrollingMovementMethod());
		wrongAttemptLabel=(TextView)findViewById(R.id.tv_wrongatempt_text);
		wrongAttemptLabel.setMovementMethod(new ScrollingMovementMethod());
		totalAttemptLabel=(TextView)findViewById(R.id.tv_totalattempt_text);
		totalAttemptLabel.setMovementMethod(new ScrollingMovementMethod());
		avgTimeLabel = (TextView)findViewById(R.id.tv_avgtime_text);
		avgTimeLabel.setMovementMethod(new ScrollingMovementMethod());
		scoreLabel = (TextView)findViewById(R.id.tv_score_text);
		scoreLabel.setMovementMethod(new ScrollingMovementMethod());
		averageTimeValue = (TextView)findViewById(R.id.tv_average_time);
		averageTimeValue.setMovementMethod(new ScrollingMovementMethod());
		wrongAttemptsValue = (TextView)findViewById(R.id.tv_wrong_attempts);
		totalAttemptValue = (TextView)findViewById(R.id.tv_total_attempt);
		scoreLabel.setMovementMethod(new ScrollingMovementMethod());
		retryLayout=(LinearLayout)findViewById(R.id.ll_retry);
		ImageView retry_image=(ImageView)findViewById(R.id.im_retry);
		retryLabel = (TextView)findViewById(R.id.tv_retry);
		shareLayout=(LinearLayout)findViewById(R.id.ll_share);
		ImageView share_image=(ImageView)findViewById(R.id.im_share);
		shareLabel = (TextView)findViewById(R.id.tv_share);
		
		scoreDetailLabel.setText(strings.get("lblScoreCard"));
		scoreLabel.setText(strings.get("lblGameScore"));
		totalTimeLabel.setText(strings.get("lblGameScoreCardTotalTime"));
		wrongAttemptLabel.setText(strings.get("lblGameWrongAtempt"));
		totalAttemptLabel.setText(strings.get("lblGameTotalAtempt"));
		avgTimeLabel.setText(strings.get("lblGameScoreCardAvgTime"));
		shareLabel.setText(strings.get("lblScoreCardShare"));
		retryLabel.setText(strings.get("lblGameScoreCardRetry"));
		// Each missing extra defaults to 0.
		score = getIntent().getIntExtra("score", 0);
		totalTime = getIntent().getIntExtra("totalTime", 0);
		totalQuestions = getIntent().getIntExtra("totalQuestions", 0);
		wrongAttempts = getIntent().getIntExtra("wrongAttempts", 0);
		totalAttempts = getIntent().getIntExtra("totalAttempts", 0);
		selCategory = getIntent().getIntExtra("selCategory", 0);
		selGame = getIntent().getIntExtra("selGame", 0);
		// The challenge flags are read here before being reset further down, so leftTime is only
		// picked up on the screen opened by a challenge.
		if(prefs.getBoolean("FROM_IMAGE_MATCH_CHALLENGE", false) || prefs.getBoolean("FROM_TEXT_MATCH_CHALLENGE", false))
		leftTime = getIntent().getIntExtra("leftTime", 0);
		
		// Stars and trophy depend on the score as a percentage of the maximum score
		float pc = ((score/maxScore)*100);
		// Worked case: score 150 gives 150/250*100 = 60, so the third branch shows two active
		// stars and the rank 2 trophy. Exactly 30 still counts as no stars. A percentage below 0
		// or above 100 matches no branch, and the images keep whatever the layout set.
		if(0<=pc && pc<=30){
			star1Image.setImageResource(R.drawable.star_unfill);
			star2Image.setImageResource(R.drawable.star_unfill);
			star3Image.setImageResource(R.drawable.star_unfill);	
			awardImage.setImageResource(R.drawable.default_cup);
		}else if(30<pc && pc<=50){		
			star1Image.setImageResource(R.drawable.star_active);
			star2Image.setImageResource(R.drawable.star_unfill);
			star3Image.setImageResource(R.drawable.star_unfill);	
			awardImage.setImageResource(R.drawable.rank3_trophy);
		}else if(50<pc && pc<=80){	
			star1Image.setImageResource(R.drawable.star_active);
			star2Image.setImageResource(R.drawable.star_active);
			star3Image.setImageResource(R.drawable.star_unfill);	
			awardImage.setImageResource(R.drawable.rank2_trophy);
		}else if(80<pc && pc<=100){		
			star1Image.setImageResource(R.drawable.star_active);
			star2Image.setImageResource(R.drawable.star_active);
			star3Image.setImageResource(R.drawable.star_active);	
			awardImage.setImageResource(R.drawable.rank1_trophy);
		}
		// In match challenges only the time actually used counts towards the average
		if(prefs.getBoolean("FROM_IMAGE_MATCH_CHALLENGE", false) || prefs.getBoolean("FROM_TEXT_MATCH_CHALLENGE", false)){
			// These resets are only staged; they reach storage when a later apply() on this editor
			// runs, as in the selGame 11 and 12 branches.
			prefsEditor.putBoolean("FROM_TEXT_MATCH_CHALLENGE", false);
			prefsEditor.putBoolean("FROM_IMAGE_MATCH_CHALLENGE", false);
			// Example: totalTime 120, leftTime 30, totalQuestions 10 gives 90/10 = 9.0, shown as
			// "9.00 s".
			averageTime = ((float)(totalTime-leftTime))/((float)(totalQuestions));
		}else			
		averageTime = ((float)(totalTime))/((float)(totalQuestions));
				
		scoreValue.setText(""+score);
		totalTimeValue.setText(totalTime+" s");
		// String.format uses the default locale, so the decimal separator follows the device
		// language.
		averageTimeValue.setText(String.format("%.02f",averageTime)+" s");
		wrongAttemptsValue.setText(""+wrongAttempts);
		totalAttemptValue.setText(""+totalAttempts);
		
		
		Toolbar toolbar = (Toolbar)findViewById(R.id.custom_toolbar);
		
		// Match games also count how often the score card was shown
		switch (selCategory) {
		// A selGame value not listed here leaves scoreCardTitle null.
		case 0:
			switch (selGame) {
				case 0: scoreCardTitle = strings.get("lblGameArmyOfCategories"); break;
				case 1: scoreCardTitle = strings.get("lblGameWordBattle"); break;
				case 2: scoreCardTitle = strings.get("lblGameWarOfWords"); break;
				
					case 10: scoreCardTitle = strings.get("lblImageBasedQuiz"); break;
					case 11:
						scoreCardTitle = strings.get("lblIMageMatch");
						// The counter goes up by one each time this score card opens. This apply()
						// also saves any staged challenge-flag resets.
						prefsEditor.putInt("counter_for_score_card", prefs.getInt("counter_for_score_card", 0) + 1);
						prefsEditor.apply();
						break;
					case 12:
						scoreCardTitle = strings.get("lblWordMatch");
						prefsEditor.putInt("counter_for_score_card", prefs.getInt("counter_for_score_card", 0) + 1);
						prefsEditor.apply();
						break;
			}
			break;
		case 1:
			switch (selGame) {
					case 0: scoreCardTitle = strings.get("lblChallengeArmyOfCategories"); break;
					case 1: scoreCardTitle = strings.get("lblChallengeWordBattle"); break;
					case 2: scoreCardTitle = strings.get("lblChallengeWarOfWords"); break;
					case 3: scoreCardTitle = strings.get("lblChallengeGuessTheWord"); break;
					case 4: scoreCardTitle = strings.get("lblChallengeScramble"); break;
					case 10: scoreCardTitle = strings.get("lblChallengeImageBasedQuiz"); break;
					case 11:
						// The title joins two translated labels with a space.
						scoreCardTitle = strings.get("lblIMageMatch") + " " + strings.get("lblGameCategoryChallenge");
						prefsEditor.putInt("counter_for_score_card", prefs.getInt("counter_for_score_card", 0) + 1);
						prefsEditor.apply();
						break;
					case 12:
						scoreCardTitle = strings.get("lblWordMatch")+ " " + strings.get("lblGameCategoryChallenge");
						prefsEditor.putInt("counter_for_score_card", prefs.getInt("counter_for_score_card", 0) + 1);
						prefsEditor.apply();
						break;
			}
			
			break;

		}
		
		// For a category or game pair with no case, the title passed here is null.
		setupToolbar(scoreCardTitle, toolbar);
		
		// The folder lies in the app's own external files area under the podcasts directory.
		// mkdirs also creates missing parents, and its result is not checked.
		sharingDir = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PODCASTS), "score_screenshot_sharing_files/");
		 if(!sharingDir.exists())
				sharingDir.mkdirs();
		
		// Both listeners get the id 1 and this activity.
		shareLayout.setOnClickListener(new ClickDispatcher(1, this));		
		retryLayout.setOnClickListener(new SwitchClickListener(1, this));
	}

	
	/**
	 * Clears leftover score screenshots from sharingDir. A failure is printed and ignored, so the
	 * screen keeps running.
	 */
	public final void deleteOldScreenshots()
	{
		 try {
			 // listFiles returns null when the path is not a readable directory, so that case is
			 // checked before the loop.
			 if(sharingDir.isDirectory() && sharingDir.listFiles()!=null)
				 for(File file : sharingDir.listFiles()){
					 if(file.getName().startsWith(screenshotPrefix) && file.getName().endsWith(screenshotExtension)){
						 System.out.println("File deteted:"+file.getAbsolutePath());
						 // The result of delete is not checked, so a file that cannot be removed
						 // stays without notice.
						 file.delete();
					 }
				 }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onResume() {
		// Each resume resets isResumed and clears the old screenshots before the superclass resume
		// runs.
		isResumed = false;
		deleteOldScreenshots();
		super.onResume();
	}
	
	/**
	 * onStart and onStop add no behaviour of their own and only call the superclass.
	 */
	@Override
	public final void onStart() {
		super.onStart();
	}
	
	@Override
	public final void onStop() {
		super.onStop();
	}
	

}
