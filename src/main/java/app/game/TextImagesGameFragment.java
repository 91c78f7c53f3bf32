/*
 * Runs a timed picture quiz in which each question shows a word and four images, and the player
 * must pick the image that matches the word. onActivityCreated reads preferences and intent
 * extras, builds a quoted category list and difficulty bounds, and wires the views and buttons,
 * then starts LoadQuestionsTask, whose onPostExecute calls loadNextQuestion. loadNextQuestion
 * shuffles the answer image with the question's other images, loads them into the option views and
 * runs a once-per-second countdown, while OptionClickListener judges each pick and schedules the
 * next question. Progress lives in public fields such as questionIndex, details, wrongAttempts and
 * inputLocked, which listener objects given this fragment also work on. Once questionIndex reaches
 * totalQuestions, loadNextQuestion ends the game by starting the score card activity with the
 * results.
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

import app.subscription.LanguageConstants;
import app.subscription.SubscriptionManager;
import androidx.core.content.ContextCompat;
import app.db.ScoreCounter;
import app.db.SoundPlayer;
import app.db.WordQuery;
import app.image.ImageLoader;
import app.image.ImageRequest;
import app.model.Question;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import app.util.DrawableUtils;

public class TextImagesGameFragment extends Fragment {
	/**
	 * Wrong picks on the current question, reset to 0 by loadNextQuestion; reaching 3 ends the
	 * question. Being static, it is shared by every instance of this fragment.
	 */
	public static int wrongStreak;
	public Activity activity;
	/**
	 * timeLeft is one budget for the whole game: it is set to 100 once in onActivityCreated and
	 * never reset between questions. correctStreak starts at -1 but is zeroed for each question,
	 * so the first right pick makes it 1.
	 */
	public int roundState = 1, totalQuestions = 0, level = 0, lowerLimit = 0, upperLimit = 0,
			timeLeft = 1, questionIndex = 0, correctStreak = -1, wrongAttempts = 0,
			totalTimeSpent = 0, gameId = 0, clickCount = 0, pendingLoads = 1, minQuestions = 0;
	public SharedPreferences prefs;
	public TextView questionText, wrongText, timeText, scoreText,
			pausedText;
	public Question currentQuestion;
	public ScoreCounter scoreTracker;
	public Button pauseButton, soundButton, skipButton,
			resumeButton;
	/**
	 * Kept so onDestroy can cancel a load that is still running.
	 */
	public LoadQuestionsTask loadTask = null;
	public HashMap<String, String> labels;
	public ArrayList<Question> questions;
	public ProgressDialog loadingDialog;
	/**
	 * Comma-separated, single-quoted, upper-case category names passed to categoryWords.
	 */
	public StringBuffer categoryList;
	public ArrayList<String> optionNames, categories;
	/**
	 * One pipe-delimited record per finished question, inserted at questionIndex:
	 * word|baseWord|image|true or false|audioFileName|id. The whole list goes to the score card.
	 */
	public ArrayList<String> details;
	public SharedPreferences.Editor prefsEditor;
	public SoundPlayer soundPlayer;
	/**
	 * True while images load, while paused or after an error dialog; the countdown tick does
	 * nothing while it is set.
	 */
	public boolean inputLocked = false;
	public LinearLayout layoutParent;
	public Timer countdownTimer;
	public ImageView transparentView;
	/**
	 * Slot i shows the image named by optionNames.get(i), and OptionClickListener relies on that
	 * match.
	 */
	public ImageView[] optionViews;
	public boolean soundOn = true;
	/**
	 * Directory of extracted files; images are looked up here by file name before falling back to
	 * a download.
	 */
	public String voicePath;
	/**
	 * resultShown makes sure the score card is started only once, errorShown lets the error dialog
	 * appear only once, and hadTimeout suppresses the too-few-questions alert when the clock ran
	 * out.
	 */
	public boolean firstResume = true, resultShown = false, errorShown = false, hadTimeout = false, ready = true, finishing = false;

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		// Calls getView() below, so it depends on onCreateView having already inflated the layout.
		super.onActivityCreated(savedInstanceState);
		optionViews = new ImageView[4];
		labels = ActionBarHomeActivity.getTranslations();
		new ActionBarHomeActivity();

		activity = getActivity();
		questions = new ArrayList<Question>();
		scoreTracker = new ScoreCounter();
		details = new ArrayList<String>();

		soundPlayer = new SoundPlayer(activity);

		Analytics.trackPage(activity, "guess_the_visual_for_the_word_challenge_page");
		// LoadQuestionsTask only fetches questions when this is 13; for any other value the
		// question list stays empty.
		gameId = activity.getIntent().getIntExtra("selGame", 0);
		
		prefs = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();	
		
		// onPostExecute may lower totalQuestions to the number actually loaded, which then falls
		// below minQuestions and triggers the too-few-questions alert at the end.
		totalQuestions = 25;
		minQuestions = 25;
		// A single 100-second budget for the whole game; the score card is also sent a total time
		// of 100.
		timeLeft=100;
		Intent i = activity.getIntent();
		level = i.getIntExtra("level", activity.getResources().getInteger(R.integer.default_level));

		voicePath = prefs.getString("extractionPath", "") + "voice/"; 
		categories = new ArrayList<String>();		
		WordQuery wordQuery = WordQuery.getInstance(activity);
		categories = wordQuery.getActiveCategoryNames();		
		System.out.println("category list size before :- "+categories.size());
		// For the basic languages a large category list is replaced by the full one
		for(int n=0;n<3;n++){
			// Checks the first three basic languages against both the selected and the current
			// language name.
			if((LanguageConstants.basicLanguages[n].equalsIgnoreCase(SubscriptionManager.selectedLanguageName)||LanguageConstants.basicLanguages[n].equalsIgnoreCase(SubscriptionManager.currentLanguageName))&&categories.size()>75){
				WordQuery wordQuery1 = WordQuery.getInstance(activity);
				categories=wordQuery1.getCategoryNames(activity);
			}
		}
		
		
		System.out.println("category list size after :- "+categories.size());
		categoryList = new StringBuffer();
		// Quotes every name and puts commas only between names. For example, ["food", "animals"]
		// becomes 'FOOD','ANIMALS', and an empty list leaves the buffer empty. Locale.ENGLISH
		// keeps the case mapping independent of the device locale.
		for (int w = 0; w < categories.size(); w++) {
			if (w != categories.size() - 1) {				
				categoryList.append("'".concat(categories.get(w).toUpperCase(
						Locale.ENGLISH)).concat("',"));
			} else {
				categoryList.append("'".concat(categories.get(w).toUpperCase(
						Locale.ENGLISH)).concat("'"));
			}
		}
		System.out.println("selected categories: =" + categoryList);
		// Level 1 uses the easy bounds and level 2 the hard bounds. The "no level" value gives 0
		// and 0, and any other value falls back to the easy bounds.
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

		questionText = (TextView) getView()
				.findViewById(R.id.tv_question);
		wrongText = (TextView) getView()
				.findViewById(R.id.tv_wrong_attempts);
		wrongText.setText("" + wrongAttempts);
		timeText = (TextView) getView().findViewById(R.id.tv_time); 
		scoreText = (TextView) getView()
				.findViewById(R.id.tv_score);
		
		skipButton=(Button) getView().findViewById(R.id.btn_skip);
		soundButton = (Button) getView().findViewById(R.id.btn_sound);
		pauseButton = (Button) getView().findViewById(R.id.btn_pause);
		transparentView=(ImageView) getView().findViewById(R.id.iv_transparent);
		pausedText= (TextView) getView().findViewById(R.id.tv_paused);
		resumeButton = (Button) getView().findViewById(R.id.btn_resume);
		soundButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_sound_on));
		skipButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.skip_audio_button));
		pauseButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.stop_button));
		layoutParent=(LinearLayout) getView().findViewById(R.id.ll_parent);
		// The array order sets which shuffled image lands in which view, because index i is paired
		// with optionNames.get(i).
		optionViews [0] = (ImageView) getView().findViewById(R.id.btn_option0);
		optionViews [1] = (ImageView) getView().findViewById(R.id.btn_option1);
		optionViews [2] = (ImageView) getView().findViewById(R.id.btn_option3);
		optionViews [3] = (ImageView) getView().findViewById(R.id.btn_option4);
		resumeButton.setText(labels.get("lblResume"));
		pausedText.setText(labels.get("lblGamePaused"));
		
		//Sound Button
		if (prefs.getBoolean("sp_set_game_sound", true)) {
			soundOn = true;
			soundButton.setBackground(DrawableUtils.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_on));
		} else {
			soundOn = false; 
			soundButton.setBackground(DrawableUtils.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_off));
		}
		
		// The flag is consumed at once so it affects only this start. When coming from the score
		// card, the sound state passed back in the intent overrides the stored preference.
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
		
		// Each listener receives this fragment and acts on its public fields.
		soundButton.setOnClickListener(new TextImageSoundClickListener(this));
		pauseButton.setOnClickListener(new TimedPauseListener(this));
		resumeButton.setOnClickListener(new TimedResumeListener(this));
		skipButton.setOnClickListener(new TimedSkipListener(this));
		
		(loadTask = new LoadQuestionsTask()).execute(new Void[0]);
		loadingDialog.setOnCancelListener(new TimedCancelListener(this));
	}

	@Override
	public final void onDestroy() {
		// cancel(false) lets doInBackground run to its end without interruption, but AsyncTask
		// then skips onPostExecute, so no question is started on a destroyed fragment. Cancelling
		// the Timer stops further countdown ticks.
		if (loadTask != null)
			loadTask.cancel(false);
		super.onDestroy();
		if (countdownTimer != null)
			countdownTimer.cancel();
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Locking input makes every countdown tick a no-op while the fragment is not in front.
		inputLocked = true;
	}
	
	/**
	 * Shows the load-error dialog at most once per fragment. The flags are set even when the
	 * activity is finishing and no dialog appears, so later calls do nothing and input stays
	 * locked.
	 */
	public static void showErrorDialog(TextImagesGameFragment fragment) {
		if (!fragment.errorShown) {
			System.out.print("BMP is null");
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.activity);
			
			TextView tv = new TextView(fragment.activity);
			tv.setText("HEY !");
			tv.setBackgroundColor(fragment.activity.getResources().getColor(
					R.color.bg_action_bar));
			tv.setPadding(10, 10, 10, 10);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(20);
			alertDialog.setCustomTitle(tv);
			
			alertDialog.setMessage(fragment.labels.get("msgInternetErrorAlert"));
			alertDialog.setCancelable(false);
			
			
			alertDialog.setNegativeButton(fragment.labels.get("lblOkAlert"),  new ExitDialogListener(fragment));


			alertDialog.setPositiveButton(
					fragment.labels.get("lblGameScoreCardRetry"),  new ResumeClickListener2(fragment));
			
			Dialog ad = null;
			if (!fragment.activity.isFinishing()) {
				ad = alertDialog.show();
			}
			
			fragment.errorShown = true;
			fragment.inputLocked = true;
			
			// The message view exists only after show(), so centering it has to wait until here.
			if (ad != null) {
				TextView messageText = (TextView) ad
						.findViewById(android.R.id.message);
				messageText.setGravity(Gravity.CENTER);
				
				if (!fragment.activity.isFinishing()) {
					ad.show();
				}
			}
		}
	}

	/**
	 * Both starts the question at questionIndex and, once the index reaches totalQuestions, ends
	 * the game.
	 */
	public final void loadNextQuestion() {
		if (questionIndex < totalQuestions) {
			lockInput();
			// Per-question counters restart here: one right pick raises correctStreak to 1, and
			// three wrong picks raise wrongStreak to 3.
			correctStreak = wrongStreak = 0;
			clickCount=0;
			for(int i=0;i<optionViews.length;i++){
				optionViews[i].setBackgroundResource(R.drawable.custom_border);
			}
			currentQuestion = null;
			if(questions.size()!=0){
				currentQuestion = questions.get(questionIndex);
			}
				
			String text1 = labels
					.get("lblTextImageGameQuestionText");

			System.out.println("lblTextImageGameQuestionText : "+text1);
			String text = "";
			// The question text is built only when the label holds the translation marker, and
			// otherwise stays empty. For example, at index 0 with word cat, a label reading "Find"
			// plus the marker becomes "1. Find 'cat'."
			if (text1.contains(getString(R.string.translation_identifier))) {
				text = text1.replace(getString(R.string.translation_identifier),
						"'" + currentQuestion.word + "'");
				text1 = text;
				text = (questionIndex + 1) + ". ".concat(text1).concat(".");
	
				
			}
			
			questionText.setText(text);
			String answerImage = "" + Math.round(scoreTracker.getScore());
			scoreText.setText(answerImage);
			
			// The answer image joins the question's other images before shuffling; the loop below
			// reads four entries, so the list needs at least four.
			ArrayList<String> options = new ArrayList<String>();
			options.add(currentQuestion.image);
			options.addAll(currentQuestion.options);
			Collections.shuffle(options);
			System.out.println("size of OlOptions "+options.size());
			roundState = 1;
			optionNames = new ArrayList<String>();
			for(int i=0;i<4;i++){
				final ImageView imageView = optionViews[i];
				final String text2 = options.get(i);
				lockInput();
				pendingLoads = 0;
				optionNames.add(text2);
				// Images are taken from the extracted files if present, otherwise downloaded
				File imageFile = new File(voicePath+text2);
				ImageRequest request;
				if(imageFile.exists()){
					request = ImageLoader.get().load(imageFile);
					request.tag("TextImageGametag");
					// Local and downloaded images report through different callback classes.
					request.into(imageView, new TextImageLoadCallback(this));
				}else{
					request = ImageLoader.get().load("https://media.example/images/"+text2.replaceAll(" ", "%20"));
					request.tag("TextImageGametag");
					request.into(imageView, new TextImageLoadCallback2(this));
				}
				
				// Each of the four images schedules its own 2-second timeout task on the main
				// thread.
				new Handler().postDelayed(new TextImageTimeoutTask(this), 2000);
				optionViews[i].setOnClickListener(new OptionClickListener());
			}
			// A new Timer for each question, which the click listener cancels before the next one
			// starts. The first tick comes after 500 ms and then one every 1000 ms on the Timer's
			// thread, so UI work is posted with runOnUiThread.
			countdownTimer = new Timer();
			countdownTimer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					if (!inputLocked&& activity!=null) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									// Shows the value and then decrements it. For example, a tick
									// showing 10 leaves 9, so the clock sound plays from then on.
									if (timeLeft > 0) {
										timeText.setText("" + (timeLeft));
										timeLeft--;
										if (soundOn && timeLeft < 10) {
											soundPlayer.playSound(R.raw.clock_sound);
										}
									} else {
										// Time is up: record the current question as failed and end the game
										details.add(questionIndex,currentQuestion.word
												+ "|"
												+ currentQuestion.baseWord
												+ "|"
												+ currentQuestion.image
												+ "|"
												+ "false" + "|"
												+ currentQuestion.audioFileName + "|"
												+ currentQuestion.id);
										// Forcing questionIndex to totalQuestions makes the call
										// below take the end-of-game branch.
										if (questionIndex < totalQuestions)
											hadTimeout=true;
										questionIndex = totalQuestions;
										loadNextQuestion();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}});
					}
				}
			}, 500, 1000);
		} else {
			// End of game: the layout is disabled and the timer stopped before the results are
			// packed into the intent.
			if (activity != null) {
				SubscriptionManager.disableViewGroup(layoutParent);
				
				if (countdownTimer != null) {
					countdownTimer.cancel();
				}
				
				wrongText.setText(wrongAttempts + "");
				
				final Intent resultStartIntent = new Intent(activity,
						ImageScoreCardActivity.class);
				
				resultStartIntent.putExtra("totalQuestions",
						totalQuestions);
				resultStartIntent.putExtra("level",level);
				resultStartIntent.putExtra("totalTime",100);
				resultStartIntent.putExtra("score",
						scoreTracker.getScore());
				resultStartIntent.putExtra("wrongAttempts",
						wrongAttempts);
				resultStartIntent.putExtra("details",details);
				resultStartIntent.putExtra("praticular_game_sound_set", soundOn);
				resultStartIntent.putExtra("selCategory",activity.getIntent().getIntExtra("selCategory", 0));
				resultStartIntent.putExtra("selGame", gameId);	
				// Guards against starting the score card twice if this branch is reached again.
				if (!this.resultShown) {
					this.resultShown = true;
					// The alert appears only when fewer than minQuestions were played without a
					// timeout, and it starts the score card only when OK is pressed.
					if (this.totalQuestions < this.minQuestions && (!this.hadTimeout))
						new AlertDialog.Builder(this.activity).setMessage(labels.get("msgInsufficientQuestionInGame")).setPositiveButton(this.labels.get("lblOkAlert"), new DialogInterface.OnClickListener(){

							@Override
							public void onClick(DialogInterface paramDialogInterface, int paramInt){
								paramDialogInterface.cancel();
								startActivity(resultStartIntent);
								activity.finish();
							}
						}).setCancelable(false).show();
					else{
						startActivity(resultStartIntent);
						activity.finish();
					}
				}
			}
		}
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// Stored early here, then set again from getActivity() in onActivityCreated.
		activity = (Activity) context;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) { 
		return inflater.inflate(R.layout.text_images_game_fragment, container, false);
	}

	@Override
	public final void onResume() {
		// The first resume after creation shows nothing; each later resume shows the paused
		// overlay and disables the layout until the player resumes.
		if (firstResume) {
			firstResume = false;
		} else {
			transparentView.setVisibility(View.VISIBLE);
			pausedText.setVisibility(View.VISIBLE);
			resumeButton.setVisibility(View.VISIBLE);
			SubscriptionManager.disableViewGroup(layoutParent);
		}
		
		super.onResume();
	}

	@Override
	public final void onStart() {
		// Re-enables the layout that the end-of-game or pause paths disable.
		SubscriptionManager.enableViewGroup(layoutParent);
		super.onStart();
	}


	/**
	 * Hides the skip button and options, sets inputLocked and disables pause; finishLoad undoes
	 * each of these steps.
	 */
	public final void lockInput() {
		skipButton.setClickable(false);
		skipButton.setEnabled(false);
		skipButton.setVisibility(View.INVISIBLE);
		for(int i=0;i<optionViews.length;i++){
			optionViews[i].setVisibility(View.INVISIBLE);
		}
		inputLocked = true;
		pauseButton.setEnabled(false);
	}

	public final void finishLoad() {
		skipButton.setClickable(true);
		for(int i=0;i<optionViews.length;i++){
			optionViews[i].setVisibility(View.VISIBLE);
		}
		inputLocked = false;
		pauseButton.setEnabled(true);
		skipButton.setEnabled(true);
		skipButton.setVisibility(View.VISIBLE);
	}

	public final class LoadQuestionsTask extends AsyncTask {
		/**
		 * Counts null question entries; any nonzero value makes onPostExecute show a notice
		 * instead of starting the game.
		 */
		public int failedCount = 0;

		@Override
		public final Object doInBackground(Object... arg0) {
			try {
				if (gameId == 13) {
					int i = 0;
					System.out.println("lower Limit " + lowerLimit);
					System.out.println("Upper Limit " + upperLimit);
					WordQuery wordQuery = WordQuery.getInstance(activity);
					questions = wordQuery.categoryWords(lowerLimit, upperLimit,
							totalQuestions, categoryList);
					// Fills each question's other images in turn. A null entry bumps failedCount
					// without advancing i, so the same entry is checked again until failedCount
					// reaches 20 and the task returns. A list shorter than totalQuestions throws
					// at get(i), and the catch turns that into a normal return.
					while (true) {
						if (i >= totalQuestions) {
							return null;
						}

						if (questions.get(i) == null) {
							failedCount++;
							if (failedCount != 20) {

								continue;
							}
							return null;
						}
						WordQuery wordQuery1 = WordQuery.getInstance(activity);
						ArrayList<String> currentQuestionImages = wordQuery1
								.randomImages(lowerLimit, upperLimit,
										questions.get(i).id, activity);
						questions.get(i).options = currentQuestionImages;

						System.out.println("Size of questions arraylist1  "
								+ questions.size());
						i++;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return null;
		}

		@Override
		public final void onPostExecute(Object result) {
			// Runs on the main thread after loading, and caps totalQuestions to what was loaded;
			// for example, 18 questions give totalQuestions 18.
			loadingDialog.dismiss();
			inputLocked = false;
			if (totalQuestions > questions.size())
				totalQuestions = questions.size();

			if (failedCount >= 1) {
				String msgAlert = labels.get("msgQuizLessQuestionAlert");
				SubscriptionManager.showOkDialog(activity, msgAlert);
			} else {
				transparentView.setVisibility(View.INVISIBLE);
				pausedText.setVisibility(View.INVISIBLE);
				resumeButton.setVisibility(View.INVISIBLE);
				System.out.println("Size of questions arraylist"
						+ questions.size());
				loadNextQuestion();
			}
		}

		@Override
		public final void onPreExecute() {
			// Cancelable with the back key but not by touching outside, with the overlay kept
			// visible while loading.
			loadingDialog = ProgressDialog.show(activity, null,
					labels.get("msgDataLoading"), true);
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(false);
			transparentView.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

	}

	public final class OptionClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View paramAnonymousView) {

			// optionNames is set to null once a question is decided, so further taps are ignored
			// until loadNextQuestion rebuilds it.
			if (optionNames != null ) {
				clickCount++;
				System.out.println("Button count = "+clickCount);
				ImageView localObject = (ImageView) paramAnonymousView;
				String selOption=null;
				// Finds the tapped view's slot by its id to get the matching image name.
				for(int i=0;i<optionViews.length;i++){
					if(localObject.getId()==optionViews[i].getId()){
						selOption = optionNames.get(i);
						break;
					}
				}
				
				// A right pick turns the view green and disables it. Only the pick that brings
				// correctStreak to 1 records the result, advances questionIndex, adds the
				// remaining time, stops the timer and loads the next question one second later if
				// the view still exists.
				if (selOption.equals(currentQuestion.image)) {
					if(soundOn)soundPlayer.playSound(R.raw.right);
					correctStreak += 1;
					localObject.setBackground(DrawableUtils.getDrawable(activity.getBaseContext(),
							R.drawable.right_answer_box));
					localObject.setEnabled(false);
					if (correctStreak != 1) {
						return;
					}
					details.add(questionIndex, currentQuestion.word + "|"
							+ currentQuestion.baseWord + "|" + currentQuestion.image + "|"
							+ "true" + "|" + currentQuestion.audioFileName + "|"
							+ currentQuestion.id);
					SubscriptionManager.disableViewGroup(layoutParent);
					optionNames = null;
					questionIndex += 1;
					int i = timeLeft;
					totalTimeSpent += i;
					countdownTimer.cancel();
					// clickCount includes every pick on this question, so two wrong picks and then
					// the right one pass 3.
					scoreTracker.addScore(clickCount);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (getView() != null) loadNextQuestion();
						}
					}, 1000);
					return;
				} 
				// Counts a wrong pick only while its view is still enabled, so the same image is
				// never counted twice.
				if(localObject.isEnabled()) {
					wrongAttempts+=1;
					wrongStreak += 1;
				}
				localObject.setBackgroundResource(R.drawable.wrong_answer_box);
				localObject.setEnabled(false);
				wrongText.setText("" + wrongAttempts);
				if(soundOn)
					soundPlayer.playSound(R.raw.wrong);
				// Three wrong picks end the question
				if (wrongStreak != 3) {
					return;
				}
				details.add(questionIndex, currentQuestion.word + "|"
						+ currentQuestion.baseWord + "|" + currentQuestion.image + "|"
						+ "false" + "|" + currentQuestion.audioFileName + "|"
						+ currentQuestion.id);
				SubscriptionManager.disableViewGroup(layoutParent);
				questionIndex += 1;
				optionNames = null;
				int i = timeLeft;
				totalTimeSpent += i;
				countdownTimer.cancel();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (getView() != null) loadNextQuestion();
					}
				}, 1000);
			}
		}
	}
}
