/*
 * Runs a timed word game in which each question fills nine option buttons and the player must pick
 * the three correct ones. onActivityCreated reads the game type, question count and level from the
 * launching intent, binds the views and starts QuestionLoaderTask, which fills questions off the
 * UI thread; its onPostExecute lowers the count to what loaded and calls showNextQuestion.
 * showNextQuestion builds the prompt, records a scorecard entry in answerDetails, fills the
 * buttons and starts a per-question timer, while OptionClickListener counts right and wrong picks
 * and, after the third right pick, advances questionIndex and schedules the next question. Once
 * questionIndex reaches totalQuestions, showNextQuestion opens ScoreCardActivity with the totals
 * and finishes the host activity. The paused flag, set in onPause, stops the timer from counting.
 */
package app.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.analytics.AnalyticsTracker;

import androidx.fragment.app.Fragment;
import app.db.ScoreTracker;
import app.db.SoundPlayer;
import app.db.WordQuery;
import app.subscription.LanguageConstants;
import app.subscription.SubscriptionManager;
import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ScoreCardActivity;
import com.ma.ldlang.europe2.R;
import app.model.KeyItem;
import app.model.Question3;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import app.util.DrawableUtils;

public class WarWordGameFragment2 extends Fragment	{
	public SharedPreferences preferences;
	public SharedPreferences.Editor prefsEditor;
	
	/**
	 * Number of questions to play; it starts as the intent's requested count and onPostExecute
	 * lowers it to the number actually loaded, while initialTotalQuestions keeps the requested
	 * count for the scorecard and the shortfall alert.
	 */
	public int totalQuestions=0;
	public int initialTotalQuestions=0;
	public int wrongCount=0;
	/**
	 * Right picks on the current question; showNextQuestion resets it to 0, and the third right
	 * pick ends the question.
	 */
	public int correctCount=-1;
	public boolean paused = false;
	/**
	 * The first call of onResume() only clears this flag; every later call shows the paused overlay and
	 * disables the content.
	 */
	public boolean skipFirstResume = true;
	/**
	 * Bounds passed to every WordQuery lookup; onActivityCreated sets them from the level, and
	 * both are 0 when no level is selected.
	 */
	public int lowerLimit = 0;
	public int upperLimit = 0;
	public SoundPlayer soundPlayer;
	public int totalTime=0;
	public int gameType=0;
	public TextView questionNumberText;
	public TextView totalQuestionsText;
	public TextView timeText;
	public TextView wordLabel;
	public TextView scoreText;
	public TextView wrongAttemptsText;
	public TextView wrongAttemptLabel;
	public TextView scoreLabel;
	public TextView questionText;
	public TextView timeLabel;
	public TextView pausedText;
	public Button pauseButton;
	public Button skipButton;
	public Button resumeButton;
	public ImageView overlayImage;
	public Button soundButton;
	public ImageView hintImage;
	public LinearLayout contentLayout;
	public Question3 currentQuestion;
	public Button [] optionButtons;
	/**
	 * Index into questions of the question on screen, and also the position at which its
	 * answerDetails entry is inserted.
	 */
	public int questionIndex=0;
	public  Activity activity;
	public Timer timer;
	public boolean soundEnabled=false;
	/**
	 * One scorecard entry per question shown, each a string of three '|'-separated fields ending
	 * in true.
	 */
	public ArrayList<String> answerDetails;
	public String answerLine;
	public String questionString;
	public ScoreTracker scoreTracker;
	public QuestionLoaderTask loaderTask=null;
	public ProgressDialog loadingDialog;
	/**
	 * Set once and never cleared, so the end-of-game branch opens the scorecard only once, even
	 * when a timer tick or a delayed callback reaches it again.
	 */
	public boolean resultShown=false;
	/**
	 * Next value the timer will display; reset to 1 for each question and added to totalTime when
	 * the question is solved.
	 */
	public int secondsElapsed=1;
	/**
	 * Quoted, comma-separated, upper-cased category names, built in onActivityCreated and passed
	 * to buildQuestions for game type 0.
	 */
	public StringBuffer categoryBuffer;
	public ArrayList<String> categories;
	public HashMap<String, String> labels;
	public ActionBarHomeActivity actionBarActivity;
	public int level = 0;
	public ArrayList<Question3> questions;

	public WarWordGameFragment2() {
		answerLine="";
	questionString="";
		
	}
	// showNextQuestion
	public final void showNextQuestion() {
		
		
		// Shows the question at questionIndex while the index is below totalQuestions; otherwise
		// it takes the end-of-game branch. Callers advance the index first: the option listener
		// after the third right pick, and the timer once the index has reached the end.
		if(questionIndex<totalQuestions){
			hintImage.setVisibility(View.INVISIBLE);
			
			// Re-enables the option area that was disabled when the previous question ended, then
			// restores each button's outline and text colour.
			SubscriptionManager.enableViewGroup(contentLayout);
			for (int j = 0; j < optionButtons.length; j++) {
				optionButtons[j].setBackgroundResource(R.drawable.game_option_outline);
				optionButtons[j].setTextColor(activity.getResources().getColor(R.color.title_color));
			}
			correctCount=0;
			currentQuestion = questions.get(questionIndex);
			String qusAsked = "";
			// Types 0 and 2 read promptItems 0 to 2, and every type reads correctKeys 0 to 2, so each
			// question needs at least three of each.
			if (gameType == 0) {
				
				// Joins the first three prompt items as quoted, capitalised words, with the lblAnd
				// label before the last one.
				questionString="'" + SubscriptionManager.capitalizeFirstLetter(currentQuestion.promptItems.get(0).text)
						+"', '"
						+ SubscriptionManager.capitalizeFirstLetter(currentQuestion.promptItems.get(1).text)
						+"' "
						+labels.get("lblAnd")
						+" '"
						+ SubscriptionManager.capitalizeFirstLetter(currentQuestion.promptItems.get(2).text)
						+"'";
				
				// String concatenation keeps only the text of the Html.fromHtml result, so the
				// prompt is the label, a dash and questionString.
				qusAsked = (String) labels
						.get("lblArmyOfCategoriesQuestion")
						+ " - "
						+ Html.fromHtml("<b>" + questionString);
				
				//  adding answer for scorecard ..  //
				String ans =  labels.get("lblArmyOfCategoriesScoreCardAns");
				// When the scorecard label contains the translation_identifier resource string,
				// that text is replaced by questionString and a '|' is added; if the label lacks
				// it, answerLine keeps its value from the previous question.
				if(ans.contains(getString(R.string.translation_identifier))){
				answerLine = ans.replace(getString(R.string.translation_identifier), questionString); 
				answerLine=answerLine+"|";
				}
				// Inserting at questionIndex adds the entry at the end, because one entry has
				// already been added for each earlier question.
				answerDetails.add(questionIndex, answerLine
						+ currentQuestion.correctKeys.get(0).text + ", " 
						+ currentQuestion.correctKeys.get(1).text + ", " 
						+ currentQuestion.correctKeys.get(2).text + "|" 
						+ "true");
				System.out.println("WarWordGameFragment :- "+currentQuestion.correctKeys.get(0).text+", "+currentQuestion.correctKeys.get(1).text+", "+currentQuestion.correctKeys.get(2).text);
			}
			else if (gameType == 1) {
								
				// Game type 1 reads only the first prompt item and the question title.
				qusAsked = "Identify " + currentQuestion.promptItems.get(0).text + " words from '"+
						currentQuestion.title + "' category.";
				answerDetails.add(questionIndex, currentQuestion.promptItems.get(0).text + " words from '"+
						currentQuestion.title + "' category -|"
						+ currentQuestion.correctKeys.get(0).text + ", " 
						+ currentQuestion.correctKeys.get(1).text + ", " 
						+ currentQuestion.correctKeys.get(2).text + "|" 
						+ "true");
			}
			else {
				// For any other game type the prompt joins the three prompt items as "a, b and c".
				questionString = currentQuestion.promptItems.get(0).text + ", "
						+ currentQuestion.promptItems.get(1).text + " and "
						 + currentQuestion.promptItems.get(2).text;
				
				qusAsked = "What is " + currentQuestion.title + " called in "
						+ questionString + "?";
				answerDetails.add(questionIndex,"'" + currentQuestion.title + "' "
						+ "in " + questionString + " called |"
						+ currentQuestion.correctKeys.get(0).text + ", " 
						+ currentQuestion.correctKeys.get(1).text + ", " 
						+ currentQuestion.correctKeys.get(2).text + "|" 
						+ "true");
			}
			
			
			
			questionText.setText(qusAsked);
			questionNumberText.setText(questionIndex+1+"");
				scoreText.setText(Math.round(scoreTracker.score) + "");
			// Only the first nine keys after shuffling are placed, so each question needs at least
			// nine correct and wrong keys in total; any keys beyond nine are not shown.
			ArrayList<KeyItem> extraOptions = new ArrayList<KeyItem>();
			extraOptions.addAll(currentQuestion.correctKeys);
			extraOptions.addAll(currentQuestion.wrongKeys);
			Collections.shuffle(extraOptions);
			for (int i = 0; i < 9; i++) 
			{
				// Lower-cases in the English locale, then upper-cases each ASCII letter that
				// starts the text or follows a space: "NEW york" becomes "New York". chars[j - 1]
				// is never read at j == 0, because one of the earlier tests always decides first.
				String optionText = extraOptions.get(i).text.toLowerCase(Locale.ENGLISH);
				// capitalize the first letter of every word
				char[] chars = optionText.toCharArray();
				for (int j = 0; j < optionText.length(); j++) {
					if ((j == 0 && chars[j] != ' ') || (chars[j] != ' ' && chars[j - 1] == ' ')) {
						if (chars[j] >= 'a' && chars[j] <= 'z') {
							chars[j] = (char) (chars[j] - 'a' + 'A');
						}
					} else if (chars[j] >= 'A' && chars[j] <= 'Z') {
						chars[j] = (char) (chars[j] + 'a' - 'A');
					}
				}
				actionBarActivity.setTextWithFontIfEnabled(activity, optionButtons[i], new String(chars));
				// The listener reads currentQuestion at click time, so it always checks against
				// the question now on screen.
				optionButtons[i].setOnClickListener(new OptionClickListener());
			}
			
			// Restarts the clock at 1 for the new question.
			secondsElapsed=1;
			// Each question gets its own timer. It is cancelled when the question is solved, in
			// onDestroy(), and when the game ends.
			timer = new Timer();
			
	        // The first tick comes after 500 ms and later ticks every 1000 ms. Ticks do nothing
	        // while paused, and the view updates run on the activity's UI thread.
	        timer.scheduleAtFixedRate(new TimerTask() {            
	            @Override
	            public void run() {
                    if(!paused){
	                if(activity != null) {
	                activity.runOnUiThread(new Runnable() {   
	                    @Override
	                    public void run() {
	                    	try{
	                    		// Once questionIndex has reached totalQuestions, a tick advances
	                    		// the index and calls showNextQuestion, which then takes the
	                    		// end-of-game branch.
	                    		if(questionIndex<totalQuestions){
	                    			timeText.setText(secondsElapsed+"");
	                    			secondsElapsed++;
	                    		}
	                    		else{
	                    			questionIndex++;
	                    			showNextQuestion();
	                    		}
	                    		
	                    	}
	                    	catch(Exception exception){
	                    		exception.printStackTrace();
	                    	}
	                    	
	                    }
	                });  
	                }
                    }
	            }
	        }, 500, 1000);
			
		
		}
        else {
        	// Ends the game only when activity is set. It freezes the options, stops the clock and
        	// builds the scorecard intent from the totals, the score and the per-question details.
        	if(activity != null) {
			
			SubscriptionManager.disableViewGroup(contentLayout);
			if(timer != null) {
			timer.cancel(); 
			}  
            Intent scoreCard = new Intent(activity, ScoreCardActivity.class);
            // Sends initialTotalQuestions rather than the possibly lowered totalQuestions, so the
            // scorecard reports the count that was requested.
            scoreCard.putExtra("totalQuestions", initialTotalQuestions);
            scoreCard.putExtra("level", level);
    		scoreCard.putExtra("totalTime",totalTime);
            scoreCard.putExtra("score", scoreTracker.score);
    		scoreCard.putExtra("wrongAttempts", wrongCount);
    		scoreCard.putExtra("details", answerDetails); 
    		scoreCard.putExtra("praticular_game_sound_set", soundEnabled);
    		scoreCard.putExtra("selCategory", activity.getIntent().getIntExtra("selCategory", 0));
    		scoreCard.putExtra("selGame", gameType);
    		
            if(!resultShown){
            	resultShown=true;
            	// Fewer questions loaded than requested (for example 10 asked and 7 loaded) shows
            	// an OK-only alert first, and its button opens the scorecard; otherwise the
            	// scorecard opens at once. Either way the host activity then finishes.
            	if(totalQuestions < initialTotalQuestions){
            		new AlertDialog.Builder(
    						activity)
    						.setMessage(
    								labels.get("msgInsufficientQuestionInGame"))
    						.setPositiveButton(
    								labels.get("lblOkAlert"),
    								new DialogInterface.OnClickListener() {
    									@Override
    									public void onClick(
    											DialogInterface dialog,
    											int which) {
    										dialog.cancel();
    			        	            startActivityForResult(scoreCard, 709);
    			        	            activity.finish();
    									}
    								}).setCancelable(false)
    						.show();
    			
            	}else{
            		startActivityForResult(scoreCard, 709);
            		activity.finish();
            	}
            	          	
            }
        }
		}

	}
	
	/**
	 * Handles a pick on one of the nine option buttons by comparing the button's text with the
	 * current question's three correct keys.
	 */
	public final class OptionClickListener implements  View.OnClickListener {

		public OptionClickListener() {
		}
		@Override
		public final void onClick(View v) 
		{
			v.setBackground(DrawableUtils.getDrawable(activity.getBaseContext(),
					R.drawable.envelope_incorrect));
			Button optionBtn = (Button)v;
			System.out.println("WarWordGameFragment :- "+optionBtn.getText().toString()+", "
			+currentQuestion.correctKeys.get(0).text+", "
			+currentQuestion.correctKeys.get(1).text+", "
			+currentQuestion.correctKeys.get(2).text);
			String closeTag = optionBtn.getText().toString();
			// Non-breaking spaces are stripped from the shown text before matching, and
			// equalsIgnoreCase absorbs the title-casing applied in showNextQuestion.
			closeTag = closeTag.replaceAll("\u00A0", "");
			System.out.println("WarWordGameFragment after replace nbsp :- "+closeTag+", "
			+currentQuestion.correctKeys.get(0).text+", "
			+currentQuestion.correctKeys.get(1).text+", "
			+currentQuestion.correctKeys.get(2).text);
			if (closeTag.equalsIgnoreCase(currentQuestion.correctKeys.get(0).text)
					|| closeTag.equalsIgnoreCase(currentQuestion.correctKeys.get(1).text)
					|| closeTag.equalsIgnoreCase(currentQuestion.correctKeys.get(2).text)) {
				System.out.println("WarWordGameFragment Matched:- "+closeTag+", "
						+currentQuestion.correctKeys.get(0).text+", "
						+currentQuestion.correctKeys.get(1).text+", "
						+currentQuestion.correctKeys.get(2).text);
				if(soundEnabled){
					soundPlayer.playSound(R.raw.right);
				}			
				
				correctCount++;
				optionBtn
				.setBackgroundResource(R.drawable.correct_option);
				optionBtn.setTextColor(activity.getResources().getColor(
						R.color.white));
				// A disabled button receives no clicks, so the same right option cannot be counted
				// twice.
				optionBtn.setEnabled(false);
				
				// The third right pick ends the question: the option area is frozen, the index
				// advances, the elapsed seconds are added to totalTime, the clock stops and the
				// score is credited from the time and the title length.
				if(correctCount==3 ){
					
					SubscriptionManager.disableViewGroup(contentLayout);
					
	        		questionIndex++;
	        		totalTime+=secondsElapsed;
	        		timer.cancel();
	        	
	        		scoreTracker.addScore( secondsElapsed,currentQuestion.title.length());
                     
	        		
	                // The next question appears one second later, and only if the fragment still
	                // has a view at that moment.
	                Handler handler = new Handler();
	           	   	  handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                      		if (getView() != null) showNextQuestion();                
                        }
                      }, 1000);    		
	        		
				}
				
			} else {
				// Only a click on an enabled button counts; because the button is disabled right
				// after, each wrong option adds at most one to wrongCount.
				if(optionBtn.isEnabled()){
					wrongCount++;
				}
				optionBtn
						.setBackgroundResource(R.drawable.incorrect_option);
				optionBtn.setTextColor(activity.getResources().getColor(
						R.color.white));
				optionBtn.setEnabled(false);
				
				wrongAttemptsText.setText(wrongCount+"");
				hintImage.setVisibility(View.VISIBLE);
				if(soundEnabled){
					soundPlayer.playSound(R.raw.wrong);
				}
				SubscriptionManager.fadeInView(hintImage);
				
				// Each wrong pick lowers the score through decayScore, and the rounded result is
				// shown.
				scoreText.setText(Math.round(scoreTracker.decayScore()) + "");
				
			}

		}
	}
//QuestionLoaderTask 
	public final class QuestionLoaderTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Counts lookups that returned null. Reaching 20 stops loading early, and 10 or more makes
		 * onPostExecute show a warning instead of starting the game.
		 */
		public int failedLoads=0;
		public QuestionLoaderTask() {
		}
		
		@Override
		public final Void doInBackground(Void... params) {
			
			String optionString="";
			try{
				// Runs on a background thread and fills questions; if an exception is printed and
				// swallowed below, the questions loaded so far are kept.
				switch(gameType){
				
				// Type 0 gets the whole set in one call, filtered by the level bounds and the
				// category names; failedLoads stays 0 for this type.
				case 0:
					questions = WordQuery.getInstance(activity)
							.buildQuestions(activity,lowerLimit,upperLimit,
									totalQuestions,categoryBuffer,categories);
					break;
					
				case 1:
					// Type 1 loads one quiz at a time and attaches wrong keys drawn from its first
					// prompt item and its id. It writes the shared currentQuestion field from this
					// background thread.
					for (int i = 0; i < totalQuestions; i++) {
						
						
						currentQuestion = WordQuery.getInstance(activity)
								.pickRandomQuiz(lowerLimit,upperLimit);
						if(currentQuestion != null){
							
							ArrayList<KeyItem> extraOptions = WordQuery.getInstance(
									activity).getRandomKeys(
									currentQuestion.promptItems.get(0).id,
									currentQuestion.id); 
							currentQuestion.wrongKeys = extraOptions;
							questions.add(currentQuestion);
						}else{
							failedLoads++;	
							// The loop gives up after 20 nulls. This can only happen when
							// totalQuestions is at least 20, because each pass adds at most one
							// failure.
							if(failedLoads==20){
								return null;
							}
					    }
					}
					break;
				default:
					for (int i = 0; i < totalQuestions; i++) {
						
						currentQuestion = WordQuery.getInstance(activity)
								.getRandomQuestion(lowerLimit,upperLimit);
						if(currentQuestion != null){
							
							// Joins the three correct key ids, so ids 12, 40 and 7 become
							// "12,40,7", for getRandomKeyPairs to pick the wrong options.
							optionString= currentQuestion.correctKeys.get(0).id+","
									+currentQuestion.correctKeys.get(1).id+","
									+currentQuestion.correctKeys.get(2).id;
							ArrayList<KeyItem> extraOptions = WordQuery.getInstance(
                                    activity).getRandomKeyPairs(optionString); 
							currentQuestion.wrongKeys = extraOptions;
							questions.add(currentQuestion);
							
						}else{
							failedLoads++;	
							if(failedLoads==20){
								return null;
							}
					    }
					}
					break;
				}
			
			}catch(Exception exception){
				exception.printStackTrace();
			}
			return null;
		}
		
		@Override
		public final void onPreExecute() {
			
			super.onPreExecute();
			// An indeterminate dialog that can be cancelled with back but not by touching outside
			// it; the overlay is shown while loading runs.
			loadingDialog = ProgressDialog.show(activity, null, labels.get("msgDataLoading"), true);
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(false);
			overlayImage.setVisibility(View.VISIBLE);
		}

		@Override
		public final void onPostExecute(Void v) {
			
			loadingDialog.dismiss();
			// Clears paused so the first question's timer counts.
			paused = false;		
			
			// Lowers the count to the number loaded, so 10 requested and 7 loaded gives 7; the
			// end-of-game branch later warns about the shortfall.
			if(totalQuestions > questions.size()){
				totalQuestions = questions.size();
			}
			// With 10 or more failed lookups, showOkDialog is called and showNextQuestion is not,
			// so the overlay stays visible.
			if(failedLoads>=10){
				String message=labels.get("msgQuizLessQuestionAlert");
			    SubscriptionManager.showOkDialog(activity,message);
				}
			else{
			overlayImage.setVisibility(View.INVISIBLE);
			pausedText.setVisibility(View.INVISIBLE);
			resumeButton.setVisibility(View.INVISIBLE);		
			
			showNextQuestion();
		}	
		}

	}
	
	@Override
	public final void onAttach(Context context) 
	{
	    super.onAttach(context);
	    // The host is cast to Activity and used for resources, dialogs and the UI-thread timer
	    // updates; a host that is not an Activity throws here.
	    activity = (Activity) context;
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	}
	
	


	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Translated UI strings keyed by label name; every label lookup in this class reads from
		// this map.
		labels = ActionBarHomeActivity.getTranslations();
		actionBarActivity = new ActionBarHomeActivity();
		
		activity = this.getActivity();
		AnalyticsTracker.getInstance(activity).logScreenView("army_of_categories_practice_page");
		questions = new ArrayList<>();
		scoreTracker = new ScoreTracker();
		soundPlayer = new SoundPlayer(activity);
		// selGame selects how questions are loaded and asked: 0, 1, or any other value.
		gameType = activity.getIntent().getIntExtra("selGame",0);
		totalQuestions = activity.getIntent().getIntExtra("totalQuestions",
		    	activity.getResources().getInteger(R.integer.default_questions)); 
		initialTotalQuestions = totalQuestions;
		
		level = activity.getIntent().getIntExtra("level",
		    	activity.getResources().getInteger(R.integer.default_level));
		
		categories = new ArrayList<>();
		categories = WordQuery.getInstance(activity).getActiveCategoryNames();
		System.out.println("category list size before :- "+ categories.size());

		// For the first three basic languages, if the selected or current language name matches
		// and there are at least 76 categories, the list is replaced by getCategoryNames; later
		// passes check the size of the replaced list.
		for(int index = 0; index < 3; index++){
			if(( LanguageConstants.basicLanguages[index].equalsIgnoreCase(SubscriptionManager.selectedLanguageName) 
					|| LanguageConstants.basicLanguages[index].equalsIgnoreCase(SubscriptionManager.currentLanguageName))
					&& categories.size()  >= 76){
				categories= WordQuery.getInstance(activity).getCategoryNames(activity);
			}
		}
		
		System.out.println("category list size after :- "+ categories.size());

		// Builds 'FOOD','ANIMALS' from food and animals: each name is upper-cased in the English
		// locale and single-quoted, with commas only between names; an empty list gives an empty
		// buffer.
		categoryBuffer = new StringBuffer();
		for (int i = 0; i < categories.size(); i++) {
			if (i != (categories.size()-1)) {
				categoryBuffer.append("'").append(categories.get(i).toUpperCase(Locale.ENGLISH)).append("',");
			} else {
				categoryBuffer.append("'").append(categories.get(i).toUpperCase(Locale.ENGLISH)).append("'");
			}
		}
		System.out.println("selected categories ; = "+ categoryBuffer);
		
		answerDetails=new ArrayList<String>();
		
		preferences = activity.getSharedPreferences(
				"com.seltavik.ld.lang.portuguese.myPref", 0);
		
		prefsEditor = preferences.edit();
		
		
		// Level 1 uses the easy bounds and 2 the hard bounds, the no_level_selected value gives 0
		// and 0, and any other level falls back to easy. Levels 1 and 2 are tested first, so they
		// win if no_level_selected shares either value.
		if (level == 1){
			lowerLimit=activity.getResources().getInteger(
					R.integer.easy_lower_limit);
			upperLimit=activity.getResources().getInteger(
					R.integer.easy_upper_limit);
		} else 
		if(level == 2)
		{
			lowerLimit=activity.getResources().getInteger(
					R.integer.hard_lower_limit);
			upperLimit=activity.getResources().getInteger(
					R.integer.hard_upper_limit);
		}else
		if(level == activity.getResources().getInteger(R.integer.no_level_selected)){
		
			lowerLimit=0;
			upperLimit=0;
		}else
		{
			lowerLimit=activity.getResources().getInteger(
					R.integer.easy_lower_limit);
			upperLimit=activity.getResources().getInteger(
					R.integer.easy_upper_limit);
		}
		
		// getView() returns the view built in onCreateView, which has already run, so these
		// lookups find the layout's widgets.
		wrongAttemptsText=(TextView)getView().findViewById(R.id.tv_wrong_attempts);
		wrongAttemptsText.setText(wrongCount+"");
		timeLabel = (TextView)getView().findViewById(R.id.tv_time_txt);
		questionNumberText = (TextView)getView().findViewById(R.id.tv_ques_no);
		totalQuestionsText = (TextView)getView().findViewById(R.id.tv_total_ques);
		timeText = (TextView)getView().findViewById(R.id.tv_time);
		wordLabel = (TextView)getView().findViewById(R.id.tv_word_txt);
		scoreText = (TextView)getView().findViewById(R.id.tv_score);
		wrongAttemptLabel = (TextView)getView().findViewById(R.id.tv_wrongatempt_txt);
		scoreLabel = (TextView)getView().findViewById(R.id.tv_score_text);
		questionText = (TextView)getView().findViewById(R.id.tv_question);
		questionText.setMovementMethod(new ScrollingMovementMethod()); // make question text scrollable
		skipButton= (Button)getView().findViewById(R.id.btn_skip);
		pauseButton = (Button)getView().findViewById(R.id.btn_pause);
		contentLayout = (LinearLayout)getView().findViewById(R.id.ll_parent);
		pausedText = (TextView)getView().findViewById(R.id.tv_paused);
		resumeButton = (Button)getView().findViewById(R.id.btn_resume);
		overlayImage= (ImageView)getView().findViewById(R.id.iv_transparent);
		soundButton = (Button)getView().findViewById(R.id.btn_sound);
		hintImage= (ImageView)getView().findViewById(R.id.iv_hint);

		soundButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_sound_on));
		
		pauseButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.pause));
		
		timeLabel.setText(labels.get("lblGameTime")+": ");
		wrongAttemptLabel.setText(labels.get("lblGameWrongAtempt")+": ");
		scoreLabel.setText(labels.get("lblGameScore")+": ");
		wordLabel.setText(labels.get("lblWord")+": ");
		pausedText.setText(labels.get("lblGamePaused"));
		resumeButton.setText(labels.get("lblResume"));
		skipButton.setText(labels.get("lblGameSkip"));
		totalQuestionsText.setText(totalQuestions+"");
		
		// Exactly nine option buttons, matching the nine keys that showNextQuestion places.
		optionButtons = new Button[9];
		optionButtons[0] = (Button)getView().findViewById(R.id.btn_option0);
		optionButtons[1] = (Button)getView().findViewById(R.id.btn_option1);
		optionButtons[2] = (Button)getView().findViewById(R.id.btn_option2);
		optionButtons[3] = (Button)getView().findViewById(R.id.btn_option3);
		optionButtons[4] = (Button)getView().findViewById(R.id.btn_option4);
		optionButtons[5] = (Button)getView().findViewById(R.id.btn_option5);
		optionButtons[6] = (Button)getView().findViewById(R.id.btn_option6);
		optionButtons[7] = (Button)getView().findViewById(R.id.btn_option7);
		optionButtons[8] = (Button)getView().findViewById(R.id.btn_option8);	
		
		// The saved game-sound setting, on by default, decides the sound state and whether the
		// start sound plays.
		if(preferences.getBoolean("sp_set_game_sound", true)){
			soundEnabled = true;
			 soundButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_sound_on));
			 soundPlayer.playSound(R.raw.gamestart);
        }else{
        	soundEnabled = false;
        	soundButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_sound_off));
        }
		
		// When the scorecard relaunched the game, this one-shot flag is cleared and the sound
		// choice carried in the intent overrides the saved setting.
		if(preferences.getBoolean("activity_call_by_scorecard", false)){
			prefsEditor.putBoolean("activity_call_by_scorecard", false).apply();
			if(activity.getIntent().getBooleanExtra("praticular_game_sound_set", true)){
				soundEnabled = true;
				 soundButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_sound_on));
				 soundPlayer.playSound(R.raw.gamestart);
	        }else{
	        	soundEnabled = false;
	        	soundButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_sound_off));
	        }
		}
		
		
		pauseButton.setOnClickListener(new CardPauseButtonListener(this));
		resumeButton.setOnClickListener(new CardResumeButtonListener(this));
		soundButton.setOnClickListener(new WordSoundToggleListener(this));
		skipButton.setOnClickListener(new WordListSkipListener(this));
		// execute() runs onPreExecute on this thread before returning, so loadingDialog already
		// exists when the cancel listener is set on the next line.
		loaderTask = new QuestionLoaderTask();
		loaderTask.execute();
		loadingDialog.setOnCancelListener(new WordCancelListener(this));		
	}
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

	return inflater.inflate(R.layout.fragment_army, container, false);
}
	@Override
	public final void onResume()
	{
		if (skipFirstResume) {
			skipFirstResume = false;
		}else{
			overlayImage.setVisibility(View.VISIBLE);
			pausedText.setVisibility(View.VISIBLE);
			resumeButton.setVisibility(View.VISIBLE);
			SubscriptionManager.disableViewGroup(contentLayout);
		}
		super.onResume();
	}

	@Override
	public final void onDestroy()
	{
		// cancel(false) lets a running doInBackground finish but keeps onPostExecute from running,
		// so no question is started after destruction.
		if (loaderTask != null)
			loaderTask.cancel(false);
		super.onDestroy();
		// Stops the current question's timer; onDestroy() does not restart it.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		// While paused is true, timer ticks skip their work, so the clock stops; the loader's
		// onPostExecute clears the flag.
		paused = true;
	}
	@Override
	public final void onStart()
	{
		// Runs after onActivityCreated has bound contentLayout, and re-enables the option area
		// each time the fragment starts.
		SubscriptionManager.enableViewGroup(contentLayout);
		super.onStart();		
	}
	public static final int zeroValue;
	static {
		zeroValue = 0;
	}
	
}
