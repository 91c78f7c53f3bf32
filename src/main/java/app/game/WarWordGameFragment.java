/*
 * Runs a timed quiz where the player must find the three correct keys for each question among nine
 * buttons showing correct and wrong keys in shuffled order. onActivityCreated reads the level and
 * game type from the launching intent, sets word-range limits, builds a quoted category list,
 * binds views and listeners, then starts DataLoadTask. That task fills questions off the UI
 * thread; when it finishes it starts a Timer and calls showQuestion. OptionClickListener counts
 * right and wrong picks, and after three right picks it advances currentIndex and schedules
 * showQuestion again. Once currentIndex reaches totalQuestions, showQuestion stops the timer and
 * passes the score, wrong attempts and per-question details to the score card activity.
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

import androidx.fragment.app.Fragment;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ScoreCardActivity;
import com.ma.ldlang.europe2.R;
import app.analytics.Analytics;
import app.db.ScoreTracker;
import app.db.SoundPlayer;
import app.db.WordQuery;
import app.subscription.LanguageConstants;
import app.subscription.SubscriptionManager;
import app.model.KeyItem;
import app.model.Question3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import androidx.core.content.ContextCompat;

public class WarWordGameFragment extends Fragment {
	 /**
	  * Filled by DataLoadTask and read by showQuestion at currentIndex; it may hold fewer than
	  * totalQuestions entries until onPostExecute trims totalQuestions.
	  */
	 public ArrayList<Question3> questions;
	 /**
	  * details gets one "text|correct keys|true" entry per shown question and is passed whole to
	  * the score card; answerList is rebuilt only for gameType 0.
	  */
	 public ArrayList<String> details,answerList;
	 public HashMap<String ,String> answerMap;
	 public ArrayList<String> categories;
	 public HashMap<String, String> labels;
	 /**
	  * Comma-separated, single-quoted, upper-cased category names handed to buildQuestions, e.g.
	  * 'FOOD','ANIMALS'.
	  */
	 public StringBuffer selectedCategories;
	 public int level = 0; 
	 public int totalTime;
	 /**
	  * Word-range bounds passed to every WordQuery question call; both stay 0 when no level is
	  * selected.
	  */
	 public int lowerLimit = 0, upperLimit = 0;
	 /**
	  * correctCount starts at -1 but showQuestion resets it to 0 for each question; a question
	  * ends when it reaches 3.
	  */
	 public int currentIndex = 0, totalQuestions, correctCount = -1;
	 public int wrongAttempts = 0;
	 public ProgressDialog progressDialog;
	 public Activity activity;
	 public SharedPreferences prefs;
	 public SharedPreferences.Editor prefsEditor;
	 public ActionBarHomeActivity homeActivity;
	 public int gameType = 0;
	 public Question3 currentQuestion;
	 public boolean loading = false, firstResume = true, soundOn = false;
	 public String questionWords = "", answerPrefix = "";
	 public Button[] optionButtons;
	 public ScoreTracker scoreCounter;
	 public TextView tvQuestion, tvQuesNo, tvWrongAttempts, tvTime, tvScore,tvTimeTxt,tvWordTxt,tvScoreText,tvWrongAttemptTxt,tvPaused;
	 public Button btnSkip, btnPause, btnResume, btnSound;
	 public LinearLayout llParent;
	 public Timer timer;
	 public SoundPlayer soundPlayer;
	 public ImageView ivTransparent,ivHint;
	 public static final int zeroIndex = 0;
	 public DataLoadTask dataTask = null;
	 /**
	  * Keeps the score card from being launched twice if showQuestion runs again after the last
	  * question.
	  */
	 public boolean scoreCardLaunched = false;
	 public int minQuestions = 0;
	 /**
	  * minQuestions and allowShortQuiz decide whether a quiz shorter than minQuestions first shows
	  * an insufficient-questions alert.
	  */
	 public boolean allowShortQuiz = false;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		labels = ActionBarHomeActivity.getTranslations();
		// This instance is only used to call setTextWithFontIfEnabled when filling option buttons.
		homeActivity = new ActionBarHomeActivity();
		activity = getActivity();
		questions = new ArrayList<>();
		scoreCounter = new ScoreTracker();
		soundPlayer = new SoundPlayer(activity);

		Analytics.logPageView(activity, "army_of_categories_challenge_page");
		gameType = activity.getIntent().getIntExtra("selGame", 0);
		level = activity.getIntent().getIntExtra("level", activity.getResources().getInteger(R.integer.default_level));

		details = new ArrayList<>();
		prefs = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// totalQuestions and minQuestions start equal, so the short-quiz alert appears only when
		// loading returns fewer than 25 questions.
		totalTime = 100;
		totalQuestions = 25;
		minQuestions = 25;
		// Level 1 takes the easy limits and level 2 the hard ones; any other level gets the easy
		// limits, unless it equals no_level_selected, which sets both limits to 0.
		switch (level) {
			case 1:
				lowerLimit = activity.getResources().getInteger(R.integer.easy_lower_limit);
				upperLimit = activity.getResources()
						.getInteger(R.integer.easy_upper_limit);
				break;
			case 2:
				lowerLimit = activity.getResources().getInteger(R.integer.hard_lower_limit);
				upperLimit = activity.getResources().getInteger(R.integer.hard_upper_limit);
				break;
			default:
				if(level == activity.getResources().getInteger(R.integer.no_level_selected)){
					lowerLimit =0;
					upperLimit =0;
				}else {
					lowerLimit = activity.getResources().getInteger(R.integer.easy_lower_limit);
					upperLimit = activity.getResources()
							.getInteger(R.integer.easy_upper_limit);
				}
				break;
		}

		categories = new ArrayList<>();
		categories = WordQuery.getInstance(activity).getActiveCategoryNames(); // get active categories names
		System.out.println("category list size before :- " + categories.size());

		// for the basic languages a full active list is replaced by all category names
		for (int i = 0; i < 3; i++) {
			if(LanguageConstants.basicLanguages[i].equalsIgnoreCase(SubscriptionManager.selectedLanguageName)
					|| LanguageConstants.basicLanguages[i].equalsIgnoreCase(SubscriptionManager.currentLanguageName)) {
				if(categories.size()>=76){
					categories = WordQuery.getInstance(activity).getCategoryNames(activity);
				}
			}
		}

		System.out.println("category list size after :- " + categories.size());
		selectedCategories = new StringBuffer();

		// Every name but the last gets a trailing comma; Locale.ENGLISH keeps upper-casing
		// independent of the device locale.
		for (int i = 0; i < categories.size(); i++) {
	    	if(i!=categories.size()-1){
	    		selectedCategories.append("'"+categories.get(i).toUpperCase(Locale.ENGLISH)+"',");
	    	}else{
	    		selectedCategories.append("'"+categories.get(i).toUpperCase(Locale.ENGLISH)+"'");
	    	}
	    }
	    System.out.println("selected categories ; = " + selectedCategories);

		// getView is non-null here because onCreateView inflated the layout before this callback.
		getView().findViewById(R.id.tv_slash).setVisibility(View.INVISIBLE);
	    tvWrongAttempts = (TextView) getView()
				.findViewById(R.id.tv_wrong_attempts);
		tvWrongAttempts.setText("" + wrongAttempts);

		tvTimeTxt = (TextView)getView().findViewById(R.id.tv_time_txt);
		tvQuesNo = (TextView) getView().findViewById(R.id.tv_ques_no);
		tvTime = (TextView) getView().findViewById(R.id.tv_time);
		tvScore = (TextView) getView().findViewById(R.id.tv_score);
		tvWordTxt = (TextView)getView().findViewById(R.id.tv_word_txt);
		tvScoreText = (TextView)getView().findViewById(R.id.tv_score_text);
		tvWrongAttemptTxt = (TextView)getView().findViewById(R.id.tv_wrongatempt_txt);
		tvQuestion = (TextView) getView().findViewById(R.id.tv_question);
		tvQuestion.setMovementMethod(new ScrollingMovementMethod());
		btnSkip = (Button) getView().findViewById(R.id.btn_skip);
		btnPause = (Button) getView().findViewById(R.id.btn_pause);
		llParent = (LinearLayout) getView().findViewById(R.id.ll_parent);
		tvPaused = (TextView) getView().findViewById(R.id.tv_paused);
		btnResume = (Button) getView().findViewById(R.id.btn_resume);
		ivTransparent = (ImageView)getView().findViewById(R.id.iv_transparent);
		btnSound = (Button) getView().findViewById(R.id.btn_sound);
		ivHint = (ImageView) getView().findViewById(R.id.iv_hint);
		btnSound.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_sound_on));
		btnPause.setBackground(ContextCompat.getDrawable(activity, R.drawable.pause));

		tvTimeTxt.setText(labels.get("lblGameTime") + ": ");
		tvWrongAttemptTxt.setText(labels.get("lblGameWrongAtempt") + ": ");
		tvScoreText.setText(labels.get("lblGameScore") + ": ");
		tvWordTxt.setText(labels.get("lblWord") + ": ");
		tvPaused.setText(labels.get("lblGamePaused"));
		btnResume.setText(labels.get("lblResume"));
		btnSkip.setText(labels.get("lblGameSkip"));
		
	    // showQuestion fills all nine buttons from one shuffled key list, so each question needs
	    // at least nine keys in total.
	    optionButtons = new Button[9];
		optionButtons[0] = (Button) getView().findViewById(R.id.btn_option0);
		optionButtons[1] = (Button) getView().findViewById(R.id.btn_option1);
		optionButtons[2] = (Button) getView().findViewById(R.id.btn_option2);
		optionButtons[3] = (Button) getView().findViewById(R.id.btn_option3);
		optionButtons[4] = (Button) getView().findViewById(R.id.btn_option4);
		optionButtons[5] = (Button) getView().findViewById(R.id.btn_option5);
		optionButtons[6] = (Button) getView().findViewById(R.id.btn_option6);
		optionButtons[7] = (Button) getView().findViewById(R.id.btn_option7);
		optionButtons[8] = (Button) getView().findViewById(R.id.btn_option8);
		// Sound defaults to on when the preference was never written.
		if (prefs.getBoolean("sp_set_game_sound", true)){
			soundOn = true;
			btnSound.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_sound_on));
			soundPlayer.playSound(R.raw.gamestart);
		}else {
			soundOn = false;
			btnSound.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_sound_off));
		}
		// When the score card relaunches the game, the intent extra overrides the stored
		// preference; the flag is cleared first so only this launch is affected.
		if(prefs.getBoolean("activity_call_by_scorecard", false)){
			prefsEditor.putBoolean("activity_call_by_scorecard", false).apply();
			if(activity.getIntent().getBooleanExtra("praticular_game_sound_set", true)){
				soundOn = true;
				btnSound.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_sound_on));
				soundPlayer.playSound(R.raw.gamestart);
			}else {
				soundOn = false;
				btnSound.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_sound_off));
			}
		}

		// declare listeners
		btnPause.setOnClickListener(new SimplePauseListener(
				WarWordGameFragment.this));

		btnResume.setOnClickListener(new ResumeButtonListener2(
				WarWordGameFragment.this));

		btnSound.setOnClickListener(new SoundToggleListener2(
				WarWordGameFragment.this));

		btnSkip.setOnClickListener(new WarSkipListener(
				WarWordGameFragment.this));

		dataTask = new DataLoadTask();
		// execute runs onPreExecute synchronously before returning, so progressDialog exists when
		// the cancel listener is attached below.
		dataTask.execute();
		progressDialog.setOnCancelListener(new WarCancelListener(this));

	}
	 
	// loads the questions in a background thread
	public final class DataLoadTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Exposes the enclosing fragment to objects that are given this task, such as
		 * CountdownTask.
		 */
		public final WarWordGameFragment fragment = WarWordGameFragment.this;
		/**
		 * Counts null picks: the pick loops stop at 20, and onPostExecute treats 10 or more as too
		 * few questions.
		 */
		public int failedLoads = 0;

		@Override
		public void onPreExecute() {
			// The dialog can be cancelled with back but not by touching outside; ivTransparent
			// stays visible unless loading succeeds.
			progressDialog = ProgressDialog.show(activity, null,labels.get("msgDataLoading"),
					true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			ivTransparent.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		public Void doInBackground(Void... params) {
			// gameType 0 gets its whole list from buildQuestions; types 1 and 2 pick one question
			// per slot and attach wrong keys separately.
			if (gameType == 0) {
				questions = WordQuery.getInstance(activity).buildQuestions(
						activity, lowerLimit, upperLimit, totalQuestions,
						selectedCategories,categories);
			} else if (gameType == 1) {
				// A null pick still uses up a slot, so 25 slots with 3 null picks give 22
				// questions.
				for (int i = 0; i < totalQuestions; i++) {
					currentQuestion = WordQuery.getInstance(activity)
							.pickRandomQuiz(lowerLimit,
									upperLimit);
					if (currentQuestion != null) {
						ArrayList<KeyItem> list = WordQuery.getInstance(activity)
								.getRandomKeys(
										currentQuestion.promptItems.get(
												zeroIndex).id,
										currentQuestion.id);

						currentQuestion.wrongKeys = list;
						questions.add(currentQuestion);
					} else {
						// give up after 20 failed picks
						if (++failedLoads == 20)
							break;
					}
				}
			} else {
				for (int i = 0; i < totalQuestions; i++) {
					currentQuestion = WordQuery.getInstance(activity)
							.getRandomQuestion(lowerLimit,
									upperLimit);
					if (currentQuestion != null) {

						//generating comma separated string of correct key ids.
						String keyIds = "";
						// Builds something like "12,40,7" from the first three correct keys, so
						// each question must have at least three.
						keyIds += currentQuestion.correctKeys.get(0).id
								 +","
								+ currentQuestion.correctKeys.get(1).id
								+","
								+ currentQuestion.correctKeys.get(2).id;

						ArrayList<KeyItem> list = WordQuery.getInstance(activity).getRandomKeyPairs(keyIds);
						currentQuestion.wrongKeys = list;
						questions.add(currentQuestion);
					} else {
						// give up after 20 failed picks
						if (++failedLoads == 20)
							break;
					}
				}
			}

			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			progressDialog.dismiss();
			loading = false;
			
			// Clamps the count to what loaded, e.g. 22, so showQuestion ends after index 21 and
			// the minQuestions check sees 22 < 25.
			if (totalQuestions>questions.size() )
				totalQuestions = questions.size();
		
			// With 10 or more failed picks only the alert is shown: the overlay stays, no timer
			// starts and no question is displayed.
			if(failedLoads >=10){
				String quizLessQuestionMessage = labels.get("msgQuizLessQuestionAlert");
				SubscriptionManager.showOkDialog(activity,quizLessQuestionMessage);
			}
			else
			{
				ivTransparent.setVisibility(View.INVISIBLE);
				tvPaused.setVisibility(View.INVISIBLE);
				btnResume.setVisibility(View.INVISIBLE);
				timer = new Timer();
				// The countdown first fires after 500 ms, then every second.
				timer.scheduleAtFixedRate(new CountdownTask(DataLoadTask.this),
						500, 1000);
				showQuestion();
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// cancel(false) lets a running doInBackground finish, but AsyncTask then skips
		// onPostExecute, so no timer or question starts after destroy.
		if (dataTask != null)
			dataTask.cancel(false);
		if (timer != null)
			timer.cancel();
	}

	@Override
	public void onPause() {
		super.onPause();
		loading = true;
	}

	public void showQuestion() {
		int i=0;
		if (currentIndex < totalQuestions) {
			ivHint.setVisibility(View.INVISIBLE);
			SubscriptionManager.enableViewGroup(llParent);
			// Resets all nine buttons to the outline style and re-enables the group that was
			// disabled after the previous question's third correct pick.
			int size = optionButtons.length;
			for (int j = 0; j < size; j++) {
				optionButtons[j].setBackgroundResource(R.drawable.game_option_outline);
				optionButtons[j].setTextColor(activity.getResources().getColor(R.color.title_color));
			}
			correctCount = 0;
			currentQuestion = questions.get(currentIndex);
			if (gameType == 0) {
				// Needs three prompt items; the joined words are also reused in answerPrefix.
				questionWords = "'" + SubscriptionManager.capitalizeFirstLetter(currentQuestion.promptItems.get(0).text) + "', '"
						+ SubscriptionManager.capitalizeFirstLetter(currentQuestion.promptItems.get(1).text) + "' "+labels.get("lblAnd")+" '"
						+ SubscriptionManager.capitalizeFirstLetter(currentQuestion.promptItems.get(2).text) + "'";
				tvQuestion.setText((String) labels
						.get("lblArmyOfCategoriesQuestion")
						+ " - "
						+ Html.fromHtml("<b>"
								+ questionWords));

				String scoreCardAns = labels
						.get("lblArmyOfCategoriesScoreCardAns");
				// answerPrefix changes only when the translation contains the identifier;
				// otherwise the previous value, initially empty, is kept.
				if (scoreCardAns
						.contains(getString(R.string.translation_identifier))) {
					answerPrefix = scoreCardAns.replace(getString(R.string.translation_identifier), questionWords) + '|';
				}

				if(answerList != null)
				{
					answerList.clear();
					answerList = new ArrayList<>();
				}
				else
				{
					answerList = new ArrayList<>();
				}

				answerList.add(currentQuestion.promptItems.get(zeroIndex).text);
				answerList.add(currentQuestion.promptItems.get(1).text);
				answerList.add(currentQuestion.promptItems.get(2).text);

				if(answerMap != null)
				{
					answerMap.clear();
					answerMap = new HashMap<>();
				}
				else
				{
					answerMap = new HashMap<>();
				}

				// Because showQuestion runs once per index and currentIndex rises by one,
				// inserting at currentIndex appends in question order.
				details.add(currentIndex, answerPrefix
						+ currentQuestion.correctKeys.get(0).text + ", "
						+ currentQuestion.correctKeys.get(1).text + ", "
						+ currentQuestion.correctKeys.get(2).text + "|true");
				
			} else if (gameType == 1) {
				tvQuestion.setText("Identify "
						+ currentQuestion.promptItems.get(zeroIndex).text + " words from '"
						+ currentQuestion.title + "' category.");

				// Same "text|three correct keys|true" layout as the other game types.
				details.add(currentIndex, currentQuestion.promptItems.get(zeroIndex).text
						+ " words from '" + currentQuestion.title + "' category -|"
						+ currentQuestion.correctKeys.get(0).text + ", "
						+ currentQuestion.correctKeys.get(1).text + ", "
						+ currentQuestion.correctKeys.get(2).text + "|" + true);

			} else {

				questionWords = currentQuestion.promptItems.get(0).text + ", "
						+ currentQuestion.promptItems.get(1).text
						+ " and "
						+ currentQuestion.promptItems.get(2).text;

				tvQuestion.setText("What is " + currentQuestion.title
						+ " called in " + questionWords + "?");
				details.add(currentIndex, "'" + currentQuestion.title
						+ "' in " + questionWords
						+ " called |" + currentQuestion.correctKeys.get(0).text + ", "
						+ currentQuestion.correctKeys.get(1).text + ", "
						+ currentQuestion.correctKeys.get(2).text + "|" + true);

			}

			// Displayed number is 1-based, e.g. index 0 shows "1".
			tvQuesNo.setText(currentIndex + 1 + "");
			tvScore.setText(Math.round(scoreCounter.score) + "");

			// correct and wrong keys mixed in random order
			ArrayList<KeyItem> keys = new ArrayList<>();
			// The three correct keys plus the wrong keys are shuffled; the loop below reads
			// keys.get(0..8), so fewer than nine keys throws IndexOutOfBoundsException.
			keys.addAll(currentQuestion.correctKeys);
			keys.addAll(currentQuestion.wrongKeys);
			Collections.shuffle(keys);

			for ( i = 0; i < optionButtons.length; i++) {
				homeActivity.setTextWithFontIfEnabled(activity, optionButtons[i],SubscriptionManager.capitalizeFirstLetter(keys.get(i).text.toUpperCase(Locale.ENGLISH)));
				// Each button gets a fresh listener for every question.
				optionButtons[i].setOnClickListener(new OptionClickListener());
			}

		} else {
            if(activity==null)
                return;
			SubscriptionManager.disableViewGroup(llParent);
			// Stopping the countdown here ends timing before the score card opens.
			timer.cancel();
			Intent intent = new Intent(activity,
					ScoreCardActivity.class);
			intent.putExtra("totalQuestions", totalQuestions);
			intent.putExtra("level", level);
			intent.putExtra("totalTime", 100);
			intent.putExtra("score", scoreCounter.score);
			intent.putExtra("wrongAttempts", wrongAttempts);
			intent.putExtra("details", details);
			intent.putExtra("praticular_game_sound_set", soundOn);
			intent.putExtra("selCategory", activity.getIntent().getIntExtra("selCategory", 1));
			intent.putExtra("selGame", gameType);
			if (!scoreCardLaunched)
			{
				scoreCardLaunched = true;
				// A short quiz, e.g. 22 of 25 without allowShortQuiz, shows a non-cancelable alert
				// first; its OK button is the only path to the score card.
				if (totalQuestions < minQuestions && !allowShortQuiz ){
					new AlertDialog.Builder(activity)
							.setMessage(labels.get("msgInsufficientQuestionInGame"))
							.setPositiveButton(labels.get("lblOkAlert"),
									new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
									// The host activity finishes right after launch, so the game
									// is not returned to.
									startActivityForResult(intent, 709);
									activity.finish();
								}
							}).setCancelable(false).show();
				}else
				{
					startActivityForResult(intent, 709);
					activity.finish();
				}
			}
		}

	}

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Sets activity before onActivityCreated runs, so it is available as early as attachment.
		activity = (Activity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_army, container, false);
		return view;
	}

	@Override
	public void onResume() {
		// the first call is skipped; later ones show the paused overlay
		if (firstResume) {
			firstResume = false;
		} else {
			// On later resumes, the overlay covers the board and option clicks are blocked.
			ivTransparent.setVisibility(View.VISIBLE);
			tvPaused.setVisibility(View.VISIBLE);
			btnResume.setVisibility(View.VISIBLE);
			SubscriptionManager.disableViewGroup(llParent);
		}
		super.onResume();
	}

	@Override
	public void onStart() {
		// Runs before onResume, which disables the group again on any resume after the first.
		SubscriptionManager.enableViewGroup(llParent);
		super.onStart();
	}

	// listener for each option button clicked
	public final class OptionClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			TextView clickedButton = (TextView) view;
			String answer = clickedButton.getText().toString();

			// Removes non-breaking spaces so the button text can match the plain key text.
			answer = answer.replaceAll("\u00A0", "");

			System.out.println("WarWordGameFragment after replace nbsp :- " + answer +", "

					+ currentQuestion.correctKeys.get(0).text + ", "
					+ currentQuestion.correctKeys.get(1).text + ", "
					+ currentQuestion.correctKeys.get(2).text );

			// The comparison ignores case because buttons show upper-cased text.
			if ((answer.equalsIgnoreCase(currentQuestion.correctKeys.get(0).text)==false) && (answer.equalsIgnoreCase(currentQuestion.correctKeys.get(1).text)==false)
					&& (answer.equalsIgnoreCase(currentQuestion.correctKeys.get(2).text)==false)) {
				// The button is disabled below, so each wrong button adds to wrongAttempts at most
				// once.
				if (clickedButton.isEnabled()){
					wrongAttempts++;
				}
				clickedButton.setBackgroundResource(R.drawable.incorrect_option);
				clickedButton.setTextColor((activity.getResources().getColor(R.color.white)));
				clickedButton.setEnabled(false);
				tvWrongAttempts.setText(wrongAttempts+ "");
				ivHint.setVisibility(View.VISIBLE);
				if(soundOn) {
					soundPlayer.playSound(R.raw.wrong);
				}
				SubscriptionManager.fadeInView(ivHint);
				// The score label shows the rounded value returned by decayScore after each wrong
				// pick.
				tvScore.setText(Math.round(scoreCounter.decayScore())+ "");
			} else {
				if(soundOn) {
					soundPlayer.playSound(R.raw.right);
				}
				correctCount++;
				clickedButton.setBackgroundResource(R.drawable.correct_option);
				clickedButton.setTextColor(activity.getResources().getColor(R.color.white));
				//to disable or enable button
				clickedButton.setEnabled(false);

				if(correctCount == 3 ){
					SubscriptionManager.disableViewGroup(llParent);
					currentIndex++;
					// The score added uses the current totalTime and the title length, e.g. a
					// seven-letter title gives addScore(totalTime, 7).
					int ansLength = (currentQuestion.title).length();
					scoreCounter.addScore(totalTime, ansLength);

					// show the next question after 1 second
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// Skips showing the next question if the fragment's view is gone
							// during the one-second delay.
							if (getView() != null) showQuestion();
						}
					}, 1000);

				}

			}
		}

	}// end of OptionClickListener class

}
