/*
 * Runs a spoken-pronunciation quiz: onCreate builds a quoted category list and word-length limits
 * from intent extras and preferences, then QuestionLoadTask fetches random words in the background
 * and its onPostExecute shows the first question. nextQuestion shows the prompt and starts a
 * per-question Timer. The RecognitionListener callbacks pass the first recognized phrase to
 * checkAnswer, which scores it, advances questionIndex and calls nextQuestion again after 500 ms.
 * Once questionIndex reaches questionCount, nextQuestion opens AudioQuizScoreCardActivity with the
 * score, the time and the per-question details. The paused, isListening and recognitionPending
 * flags are shared by the lifecycle methods, the timer and the recognizer callbacks, so changing
 * one of them affects all three.
 */
package com.seltavik.ld.lang.activity;


import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.model.ScoreCounter;

import app.subscription.SubscriptionManager;
import app.subscription.LanguageConstants;

import app.db.SoundPlayer;
import app.db.WordQuery;

import app.listeners.AudioSpeechRestarter;
import app.listeners.AudioSpeechSkipListener;
import app.listeners.AudioSpeechStarter;
import app.listeners.DestroySpeechDialogListener;
import app.listeners.DialogButtonListener;
import app.listeners.SpeechStartRunnable1;
import app.listeners.SpeechStartRunnable22;
import app.listeners.OpenSettingsListener;
import app.listeners.PauseButtonListener;
import app.listeners.PermissionDialogClickListener;
import app.listeners.SpeechStartRunnable4;
import app.listeners.ResumeButtonListener;
import app.listeners.SpeechStartRunnable3;
import app.listeners.SoundToggleClickListener;
import app.listeners.SpeechToggleClickListener;

import com.ma.ldlang.europe2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;



import app.model.LanguageItem;
import app.model.Question;

import app.util.ContextColorHelper;
import app.analytics.AnalyticsTracker;
import app.util.DrawableUtils;

/**
 * Activity for one quiz round; it is also the RecognitionListener of its own SpeechRecognizer, so
 * recognizer events land in the callbacks below.
 */
public class AudioSpeechGame extends ActionBarHomeActivity implements RecognitionListener {

	public TextView timeView, scoreView, wrongView, questionView;
	public Question currentQuestion;
	/**
	 * questionIndex is both the position in questions and the insert position in answerDetails;
	 * totalTime sums elapsedSeconds over the answered questions.
	 */
	public int questionIndex = 0, wrongAttempts = 0, totalTime = 0, selectedGame = 0;
	public ArrayList<Question> questions;
	public ScoreCounter scoreCounter;
	public SoundPlayer soundPlayer;
	public TextView answerView;
	public TextView correctAnswerView;
	/**
	 * Translated UI strings keyed by label name, filled in onCreate. The field is static, so it is
	 * shared across instances and readable as AudioSpeechGame.labels.
	 */
	public static HashMap<String, String> labels;
	public ArrayList<String> answerDetails;
	public Button btnSkip, btnSound, btnPause, btnResume;
	public TextView pausedView, yourAnswerLabel, correctAnswerLabel;
	public ProgressDialog loadingDialog;
	public ImageView resultImage, overlayImage, insideImage, outsideImage;

	public Animation blinkAnimation = null;

	/**
	 * While true, the timer task skips its tick, so the seconds counter stops advancing.
	 */
	public boolean paused = false;
	/**
	 * Lets the first onResume after onCreate skip the pause overlay.
	 */
	public boolean firstResume = true;
	public boolean soundOn = true;
	/**
	 * Guards the score-card launch, because nextQuestion can be reached again from a pending timer
	 * tick after the quiz has ended.
	 */
	public boolean scoreShown = false;
	public ArrayList<String> audioCategories;
	public StringBuffer selectedCategories;
	public ArrayList<String> categories;

	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	public static boolean audioPermissionGranted;
	/**
	 * Set after the record permission is granted, so the next onResume clears it instead of
	 * showing the pause overlay.
	 */
	public static boolean recognitionPending;

	public QuestionLoadTask loadTask = null;
	public Timer timer;
	/**
	 * Seconds shown for the current question; it is reset to 1 in nextQuestion.
	 */
	public int elapsedSeconds = 1;

	/**
	 * While true, onPause keeps the recognizer alive and does not mark the game paused.
	 */
	public static boolean isListening;
	public Intent recognizerIntent = null;
	public SpeechRecognizer recognizer = null;

	/**
	 * questionCount can shrink to the number of words actually loaded, while requestedQuestions
	 * keeps the requested number for the shortfall check.
	 */
	public int questionCount = 0, level = 0, lowerLimit = 0, upperLimit = 0, answeredCount = 0;
	
	/**
	 * Both strings are built in onCreate and used in the network-error dialog of onError.
	 */
	public String voiceMatchTag=null;
	public String voiceMatchMessage=null;
	public int requestedQuestions = 0;
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onBackPressed() {
		// The confirmation dialog cannot be dismissed by outside touch or back; only Yes logs the
		// exit and finishes the activity.
		new AlertDialog.Builder(this)
				.setMessage(AudioSpeechGame.labels.get("msgExit"))
				.setPositiveButton(
						AudioSpeechGame.labels.get("lblYesAlert"),
						new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog,
									int whichButton) {
								AnalyticsTracker.getInstance(AudioSpeechGame.this).logEvent("exit_from_game");
								dialog.cancel();
								AudioSpeechGame.this.finish();
							}
						})
				.setNegativeButton(AudioSpeechGame.labels.get("lblNoAlert"), new CancelDialogListener())
				.setCancelable(false).show();
	}

	/**
	 * Either ends the round, when every loaded question has been used, or shows the question at
	 * questionIndex and starts its timer.
	 */
	public final void nextQuestion() {
		// Example: 10 requested but 7 loaded gives questionCount 7, so this branch runs once
		// questionIndex reaches 7.
		if (questionIndex >= questionCount) {

			if (timer != null) {
				timer.cancel();
			}

			wrongView.setText("" + wrongAttempts);
			// The score is rounded to an int for the score card; for example, 12.5 becomes 13.
			int userScore = Math.round(scoreCounter.score);
			Intent scoreIntent = new Intent(AudioSpeechGame.this,
					AudioQuizScoreCardActivity.class);
			scoreIntent.putExtra("totalQuestions", requestedQuestions);
			scoreIntent.putExtra("level", level);
			scoreIntent.putExtra("totalTime", totalTime);
			scoreIntent.putExtra("score", userScore);
			scoreIntent.putExtra("praticular_game_sound_set", soundOn);
			scoreIntent.putExtra("wrongAttempts", wrongAttempts);
			scoreIntent.putExtra("details", answerDetails);
			scoreIntent.putExtra("selCategory", getIntent().getIntExtra("selCategory", 0));
			scoreIntent.putExtra("selGame", selectedGame);
			scoreIntent.putExtra("select_audio_cat", audioCategories);
			
			if (!scoreShown) {
				
				scoreShown = true;
				// With fewer words than requested, the user must acknowledge a message before the
				// score card opens; otherwise it opens at once. Either way this activity finishes.
				if(questionCount < requestedQuestions){
					new AlertDialog.Builder(AudioSpeechGame.this)
					.setMessage(labels.get("msgInsufficientQuestionInGame"))
					.setPositiveButton(labels.get("lblOkAlert"),
							new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.cancel();
									startActivity(scoreIntent);
									finish();
								}
							})
					.setCancelable(false).show();
				}else{
						startActivity(scoreIntent);
						finish();
				}
			}
		} else {
			// checkAnswer disables Skip while a result is on screen, so it is enabled again here
			// for the new question.
			btnSkip.setEnabled(true);
			btnSkip.setClickable(true);
			currentQuestion = questions.get(questionIndex);

			String actualMessage;			
			// The template's "@" becomes the quoted, capitalized base word, and "#" becomes the
			// quoted display name of the target language.
			String questionMsgTag = labels.get("lblAudioSpeechQuestionMsg");

			if (questionMsgTag != null) {
				questionMsgTag = questionMsgTag
						.replace(
								"@",
								"'"
										+ SubscriptionManager.capitalizeFirstLetter(currentQuestion.baseWord)
										+ "'");
				String targetLanguageName = prefs.getString("target_language_name", "");
				ArrayList<LanguageItem> languageArrayList = new ArrayList<LanguageItem>();
				languageArrayList = WordQuery.getInstance(HomeActivity.secondaryInstance).getLanguages(
						HomeActivity.secondaryInstance, SubscriptionManager.selectedLanguageName);
				String langName = null;
				// Names are compared case-insensitively with spaces removed, so a stored
				// "Brazilian Portuguese" matches "brazilianportuguese". If several entries match,
				// the last one wins; if none does, langName stays null.
				for (int i = 0; i < languageArrayList.size(); i++) {
					System.out.println("extracting lang name : "
							+ targetLanguageName + " "
							+ languageArrayList.get(i).name + " "
							+ languageArrayList.get(i).displayName);
					if (languageArrayList
							.get(i)
							.name.toLowerCase()
							.replace(" ", "")
							.equalsIgnoreCase(
									(targetLanguageName.toLowerCase()
											.replace(" ", "")))) {
						langName = languageArrayList.get(i).displayName;
					}
				}
				String langTagMessage = "'"
						+ SubscriptionManager.capitalizeWords(langName) + "'";
				actualMessage = questionMsgTag.replace("#", langTagMessage);
			} else {
				actualMessage = null;
			}
			
			if (paused) {
				paused = false;
			}
			
			String nextQuestionText;
			
			// Numbering is 1-based: questionIndex 0 gives "1. <message>.".
			nextQuestionText = (questionIndex + 1) + ". " + actualMessage + ".";
			
			answerView.setHint(labels.get("lblAnswerText"));
			answerView.setTextColor(getResources().getColor(
					R.color.title_color));
			correctAnswerView.setHint(labels.get("lblAnswerText"));

			questionView.setText(nextQuestionText);

			isListening = false;

			elapsedSeconds = 1;
			// Each question gets a new Timer: the first tick comes after 500 ms, then one every
			// 1000 ms. Ticks run on the Timer thread, so views change only inside runOnUiThread.
			// checkAnswer cancels the previous timer before it calls this method again.
			timer = new Timer();
			timer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public final void run() {
					if (!paused && AudioSpeechGame.this != null) {
						runOnUiThread(new Runnable() {
							@Override
							public final void run() {
								try {
									// If the index has already reached the end while this timer is
									// still live, the tick steps past it and calls nextQuestion,
									// which then takes the end-of-round branch; scoreShown stops a
									// second launch.
									if (questionIndex < questionCount) {
										timeView.setText(elapsedSeconds + "");
										elapsedSeconds++;
									} else {
										questionIndex++;
										nextQuestion();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				}
			}, 500, 1000);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SubscriptionManager.getInstance();

		// When splashGuard is 0, the activity sends the user back to the splash screen and returns
		// before any layout or field is set up.
		if (SubscriptionManager.splashGuard != 0) {
			AnalyticsTracker.getInstance(this)
					.logEvent("pronounce_it_right_page");

			prefs = getSharedPreferences(
					"com.seltavik.ld.lang.portuguese.myPref", 0);
			prefsEditor = prefs.edit();

			questions = new ArrayList<Question>();
			scoreCounter = new ScoreCounter();
			answerDetails = new ArrayList<String>();
			soundPlayer = new SoundPlayer(this);
			labels = ActionBarHomeActivity.getTranslations();
			// Categories passed in by the caller take priority; with none, the active category
			// names from WordQuery are used.
			audioCategories = (ArrayList<String>) getIntent()
					.getSerializableExtra("select_audio_cat");
			categories = new ArrayList<String>();

			if (audioCategories != null && audioCategories.size() > 0)
				categories = audioCategories;
			else
				categories = WordQuery.getInstance(AudioSpeechGame.this)
							.getActiveCategoryNames();

			System.out.println("category list size before :- " + categories.size());

			// For languages listed in LanguageConstants.basicLanguages, a list of at least 76
			// categories is replaced by WordQuery.getCategoryNames.
			for (int m = 0; m < LanguageConstants.basicLanguages.length; m++) {
				
				if ((LanguageConstants.basicLanguages[m]
						.equalsIgnoreCase(SubscriptionManager.selectedLanguageName) || LanguageConstants.basicLanguages[m].
						equalsIgnoreCase(SubscriptionManager.currentLanguageName)) && categories.size() >= 76) {
					categories = WordQuery.getInstance(AudioSpeechGame.this).getCategoryNames(AudioSpeechGame.this);
				}
			}

			System.out.println("category list size after :- " + categories.size());

			// Builds a quoted, comma-separated list without "numbers". For example, [Food,
			// Numbers, Colors] gives 'FOOD','COLORS'. Locale.ENGLISH keeps upper-casing
			// independent of the device locale.
			selectedCategories = new StringBuffer();
			for (int i = 0; i < categories.size(); i++) {
				if(!categories.get(i).toLowerCase().equalsIgnoreCase("numbers")){
				if (i != categories.size() - 1) {
					selectedCategories.append("'"
							+ categories.get(i).toUpperCase(Locale.ENGLISH) + "'" + ",");
				} else {
					selectedCategories.append("'"
							+ categories.get(i).toUpperCase(Locale.ENGLISH) + "'");
				}
			}
		}
			// If "numbers" was the last entry, the previous entry left a trailing comma; for
			// example, [Food, Numbers] gives 'FOOD', which is trimmed here to 'FOOD'.
			if (selectedCategories.length() > 0
					&& selectedCategories.charAt(selectedCategories.length() - 1) == ',') {
				selectedCategories.setLength(selectedCategories.length() - 1);
			}
			System.out.println("selected categories: = "+ selectedCategories);
			
			// Both counts start from the totalQuestions extra, or from the default_questions
			// resource when the extra is absent.
			requestedQuestions = questionCount = getIntent().getIntExtra(
					"totalQuestions", getResources().getInteger(
							R.integer.default_questions));
			level = getIntent().getIntExtra("level",
					getResources().getInteger(R.integer.default_level));

			selectedGame = getIntent().getIntExtra("selGame", 0);
			// The level selects the lower and upper limits passed to getRandomWords; the no-level
			// value uses 0 for both.
			if (level == 1) {
				// Easy
				lowerLimit = getResources().getInteger(R.integer.easy_lower_limit);
				upperLimit = getResources().getInteger(R.integer.easy_upper_limit);
			} else if (level == 2) {
				// Hard
				lowerLimit = getResources().getInteger(R.integer.hard_lower_limit);
				upperLimit = getResources().getInteger(R.integer.hard_upper_limit);
			} else if (level == getResources().getInteger(R.integer.no_level_selected)) {
				// No level selected
				lowerLimit = 0;
				upperLimit = 0;
			} else {
				// Any other level uses the easy limits
				lowerLimit = getResources().getInteger(R.integer.easy_lower_limit);
				upperLimit = getResources().getInteger(R.integer.easy_upper_limit);
			}
			
			// The tag's "@" becomes the literal "Voice Match", and the quoted tag then fills the
			// message's "@".
			voiceMatchTag = AudioSpeechGame.labels.get("lblAccessWithVoiceMatchTag").replace("@", "Voice Match");

			voiceMatchMessage = AudioSpeechGame.labels.get("lblAccessWithVoiceMatchMsg").replace("@",
					"'" + voiceMatchTag + "'");
			System.out.println("errorNetworkMsg : " + voiceMatchMessage);
			
			// onPause may destroy this recognizer and set the field to null.
			recognizer = SpeechRecognizer.createSpeechRecognizer(this);
			recognizer.setRecognitionListener(this);
			
		} else {
			SubscriptionManager.redirectToSplash(this);
			finish();
			return;
		}

		setContentView(R.layout.activity_audio_speech_game);
	
		loadBannerAd();
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
		setupToolbar(AudioSpeechGame.labels.get("lblPronounceGameText"), toolbar);
		
		questionView = (TextView) findViewById(R.id.tv_question);
		wrongView = (TextView) findViewById(R.id.tv_wrong_attempts);
		wrongView.setText(wrongAttempts + "");
		timeView = (TextView) findViewById(R.id.tv_time);
		scoreView = (TextView) findViewById(R.id.tv_score);
		btnSkip = (Button) findViewById(R.id.btn_skip);
		btnSound = (Button) findViewById(R.id.btn_sound_on);
		btnPause=(Button) findViewById(R.id.btn_pause);
		overlayImage = (ImageView) findViewById(R.id.iv_transparent);
		pausedView = (TextView) findViewById(R.id.tv_paused);
		btnResume = (Button) findViewById(R.id.btn_resume);

		yourAnswerLabel = (TextView) findViewById(R.id.txt_answer);
		answerView = (TextView) findViewById(R.id.edit_txt_answer);
		ImageView wrongImage = (ImageView) findViewById(R.id.img_wrong_atempt);
		ImageView stopWatchImage = (ImageView) findViewById(R.id.img_time);
		ImageView trophyImage = (ImageView) findViewById(R.id.img_trophy);
		insideImage = (ImageView) findViewById(R.id.inside_imageview);
		outsideImage = (ImageView) findViewById(R.id.outside_imageview);

		correctAnswerView = (TextView) findViewById(R.id.correct_answer);
		resultImage = (ImageView) findViewById(R.id.img_correct_or_worng);
		correctAnswerLabel = (TextView) findViewById(R.id.txt_correct_answer);

		btnSound.setBackground(DrawableUtils.getDrawable(ActionBarHomeActivity.instance.getBaseContext(), R.drawable.btn_sound_on));
		btnSkip.setBackground(DrawableUtils.getDrawable(ActionBarHomeActivity.instance.getBaseContext(), R.drawable.skip_audio_button));
		btnPause.setBackground(DrawableUtils.getDrawable(ActionBarHomeActivity.instance.getBaseContext(), R.drawable.stop_button));

		answerView.setHint(AudioSpeechGame.labels.get("lblAnswerText"));
		correctAnswerView
				.setHint(AudioSpeechGame.labels.get("lblAnswerText"));
		yourAnswerLabel
				.setText(AudioSpeechGame.labels.get("lblYourAnswerText"));

		correctAnswerLabel
				.setText(AudioSpeechGame.labels.get("lblCorrectAnswer"));

		blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.blink);

		ActionBarHomeActivity.setTextWithFont(AudioSpeechGame.this, btnResume,
				labels.get("lblResume"));
		ActionBarHomeActivity.setTextWithFont(AudioSpeechGame.this, pausedView,
				labels.get("lblGamePaused"));
		// The stored game-sound preference sets the initial sound state and button image.
		if (prefs.getBoolean("sp_set_game_sound", true) == true) {
			soundOn = true;
			btnSound.setBackground(DrawableUtils.getDrawable(ActionBarHomeActivity.instance.getBaseContext(), R.drawable.btn_sound_on));
		} else {
			soundOn = false;
			btnSound.setBackground(DrawableUtils.getDrawable(ActionBarHomeActivity.instance.getBaseContext(), R.drawable.btn_sound_off));
		}

		// After a return from the score card, the flag is cleared at once, and the sound setting
		// that came back in the intent overrides the stored preference for this round only.
		if (prefs.getBoolean("activity_call_by_scorecard", false) == true) {
			prefsEditor.putBoolean("activity_call_by_scorecard", false)
					.apply();

			if (getIntent().getBooleanExtra(
							"praticular_game_sound_set", true) == true) {
				soundOn = true;
				btnSound.setBackground(DrawableUtils.getDrawable(ActionBarHomeActivity.instance.getBaseContext(), R.drawable.btn_sound_on));
			} else {
				soundOn = false;
				btnSound.setBackground(DrawableUtils.getDrawable(ActionBarHomeActivity.instance.getBaseContext(), R.drawable.btn_sound_off));
			}
		}

		btnSound.setOnClickListener(new SoundToggleClickListener(this));
		btnPause.setOnClickListener(new PauseButtonListener(this));
		btnResume.setOnClickListener(new ResumeButtonListener(this));

		btnSkip.setOnClickListener(new AudioSpeechSkipListener(this));

		outsideImage.setOnClickListener(new SpeechToggleClickListener(this));

		scoreView.setText("0");
		// AsyncTask.execute runs onPreExecute on this thread before returning, which is what
		// assigns loadingDialog before the cancel listener is attached on the next line.
		loadTask = new QuestionLoadTask();
		loadTask.execute();
		
	
		loadingDialog.setOnCancelListener(new AudioSpeechGameCancelListener(this));
	}

	@Override
	public final void onPause() {
		super.onPause();
		if (isListening == true) {
			paused = false;
		} else {
			paused = true;
			
			try{
				if (SpeechRecognizer.isRecognitionAvailable(AudioSpeechGame.this)) {
					if(recognizer!=null){
						recognizer.cancel();
						recognizer.destroy();
						recognizer=null;
					}
				}
			}catch(IllegalArgumentException iae){
				iae.printStackTrace();
			}
			insideImage.clearAnimation();
		}
		isListening = false;
	}

	@Override
	public final void onResume() {
		if (firstResume)
			firstResume = false;
		else if (!recognitionPending) {
			overlayImage.setVisibility(View.VISIBLE);
			pausedView.setVisibility(View.VISIBLE);
			btnResume.setVisibility(View.VISIBLE);
			paused = true;
			
			insideImage.clearAnimation();
		} else {
			recognitionPending = false;
		}
		if ((prefs.getInt("location_pernission_deny_count", 0) >= 2)
				&& (ContextColorHelper.checkSelfPermission(
						AudioSpeechGame.this,
						Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
			audioPermissionGranted = true;
			prefsEditor.putBoolean("first_time_audio_permission_granted",
					true).commit();
		}
		super.onResume(); // this is the last statement in onResume() method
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
	 * Loads the quiz words off the UI thread between a loading dialog and the first question.
	 */
	public final class QuestionLoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		public final void onPreExecute() {
			// The dialog can be cancelled with back but not by touching outside it; onCreate
			// attaches the cancel handling.
			if (getApplicationContext() != null) {
				String loadingText = labels.get("msgDataLoading");
				loadingDialog = ProgressDialog.show(AudioSpeechGame.this, null,
						loadingText, true);
				loadingDialog.setCancelable(true);
				loadingDialog.setCanceledOnTouchOutside(false);
			}

			overlayImage.setVisibility(View.VISIBLE);

			super.onPreExecute();
		}

		@Override
		public final Void doInBackground(Void... params) {
			try {
				System.out.println("lower Limit " + lowerLimit);
				System.out.println("Upper Limit " + upperLimit);        
				// On an exception, questions keeps its previous value, which is the empty list
				// created in onCreate.
				questions = WordQuery.getInstance(AudioSpeechGame.this).getRandomWords(lowerLimit, upperLimit, questionCount, selectedCategories);
				System.out.println("question array list size : "+questions.size());
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public final void onPostExecute(Void result) {
			loadingDialog.dismiss();
			// Caps questionCount at the number of words loaded; for example, 10 requested with 6
			// found gives 6, which later triggers the shortfall message.
			if (questionCount > questions.size()) {
				questionCount = questions.size();
			}
			
			if (prefs.getBoolean("first_time_audio_permission_granted", false)) {
				audioPermissionGranted = true;
			}
			// nextQuestion clears paused again when it shows a question. With zero questions it
			// goes straight to the score branch, and paused stays true.
			paused = true;
			overlayImage.setVisibility(View.INVISIBLE);
			pausedView.setVisibility(View.INVISIBLE);
			btnResume.setVisibility(View.INVISIBLE);
			nextQuestion();
		}

	}

	// Speech recognization start here

	@Override
	public final void onDestroy() {
		// Stops the question timer and releases the recognizer if onPause has not already done so.
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		if (recognizer != null) {
			recognizer.destroy();
		}
	}

	@Override
	public final void onBeginningOfSpeech() {
		paused = false;
		recognitionPending=false;
		System.out.println("SpeechRecognizer is onBeginningOfSpeech");
	}

	@Override
	public final void onBufferReceived(byte[] arg0) {
		System.out.println("SpeechRecognizer is onBufferReceived");
	}

	@Override
	public final void onEndOfSpeech() {
		System.out.println("SpeechRecognizer is onEndOfSpeech");
	}

	/**
	 * Every branch ends by clearing recognitionPending, and paused too unless the network error
	 * dialog was opened. errorMessage is only logged. Most codes retry or report through a
	 * runnable posted 1000 ms later.
	 */
	@Override
	public final void onError(int error) {
		String errorMessage = "";
		boolean settingsDialogShown = false;
		switch (error) {
		// Each delayed runnable below receives this activity and runs one second after the error
		// on the main thread.
		case SpeechRecognizer.ERROR_AUDIO:
			errorMessage = labels.get("msgError");
			System.out.println("SpeechRecognizer is ERROR_AUDIO");
			Handler recordHandler;
			recordHandler = new Handler();
			recordHandler.postDelayed(new AudioSpeechStarter(this),1000);
			break;
		case SpeechRecognizer.ERROR_CLIENT:
			errorMessage = labels.get("msgError");
			System.out.println("SpeechRecognizer is ERROR_CLIENT");
			Handler clientErrorHandler;
			clientErrorHandler = new Handler();
			clientErrorHandler.postDelayed(new AudioSpeechRestarter(this),1000);
			break;
		case SpeechRecognizer.ERROR_NETWORK:
			System.out.println("SpeechRecognizer is ERROR_NETWORK");
			errorMessage = labels.get("msgInternetErrorAlert");
			// Only during an active listening session: listening stops, and a dialog offers Voice
			// Match settings. settingsDialogShown keeps paused true, so the timer stays stopped
			// while the dialog is up.
			if(isListening){
				isListening = false;
				insideImage.clearAnimation();
				paused=true;
				settingsDialogShown = true;
				new AlertDialog.Builder(this)
				.setMessage(
						voiceMatchMessage + "\nGoogle > Search,Assistant & Voice > Voice > Voice Match")
						.setPositiveButton(
								AudioSpeechGame.labels
										.get("lblOkAlert"),
								new OpenSettingsListener(this))
						.setNegativeButton(
								AudioSpeechGame.labels
										.get("lblCancelAlert"),
								new DestroySpeechDialogListener(this))
						.setCancelable(false).show();
			}
			break;
		case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
			System.out.println("SpeechRecognizer is ERROR_NETWORK_TIMEOUT");
			errorMessage = "Network timeout";
			Handler networkTimeOutHandler;
			networkTimeOutHandler = new Handler();
			networkTimeOutHandler.postDelayed(new SpeechStartRunnable1(this),1000);
			break;
		case SpeechRecognizer.ERROR_NO_MATCH:
			System.out.println("SpeechRecognizer is ERROR_NO_MATCH");
			errorMessage = labels.get("lblNoMatchMsg");
			Handler speechStarter;
			speechStarter = new Handler();
			speechStarter.postDelayed(new SpeechStartRunnable22(this),1000);
			break;
		case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
			System.out.println("SpeechRecognizer is ERROR_RECOGNIZER_BUSY");
			errorMessage = labels.get("lblAlreadyBusy");
			// A busy recognizer has its current session cancelled, and no retry is scheduled.
			if(isListening){
				isListening = false;
				insideImage.clearAnimation();
				recognizer.cancel();
			}
			break;
		case SpeechRecognizer.ERROR_SERVER:
			System.out.println("SpeechRecognizer is ERROR_SERVER");
			Handler serverErrorHandler;
			serverErrorHandler = new Handler();
			serverErrorHandler.postDelayed(new SpeechStartRunnable3(this),1000);
			// falls through to the speech timeout handling
		case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
			System.out.println("SpeechRecognizer is ERROR_SPEECH_TIMEOUT");
			errorMessage = labels.get("lblNoVoiceInPut");
			// If a session was active, it is cancelled and answerView shows the no-voice-input
			// label in place of an answer.
			if(isListening){
				isListening = false;
				answerView.setText(errorMessage);
				insideImage.clearAnimation();
				recognizer.cancel();
			}
			break;
		case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
			System.out.println("SpeechRecognizer is ERROR_INSUFFICIENT_PERMISSIONS");
			errorMessage = "Insufficient permissions";
			Handler permissionHandler;
			permissionHandler = new Handler();
			permissionHandler.postDelayed(new SpeechStartRunnable4(this),1000);
			break;
		default:
			// Any unlisted code restarts listening at once with recognizerIntent, without a delay.
			recognizer.startListening(recognizerIntent);
			errorMessage = "Didn't understand, please try again.";
			break;
		}
		if (!settingsDialogShown) {
			paused=false;
		}
		recognitionPending = false;
		System.out.println("error msg" + errorMessage);
		System.out.println("SpeechRecognizer is errorMessage");
	}

	@Override
	public final void onEvent(int arg0, Bundle arg1) {
	}

	@Override
	public final void onPartialResults(Bundle arg0) {
	}

	@Override
	public final void onReadyForSpeech(Bundle arg0) {
		// The recognizer is ready, so a permission-triggered resume no longer needs to be
		// suppressed.
		recognitionPending = false;
		System.out.println("SpeechRecognizer is onReadyForSpeech");
	}

	@Override
	public final void onResults(Bundle arg0) {
		if (arg0 != null) {
			try {
				ArrayList<String> result = arg0
						.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
				if (result != null && result.size()>0) {
					checkAnswer(result.get(0));
					System.out.println("SpeechRecognizer result not null");
				}else{
					System.out.println("SpeechRecognizer result null");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("SpeechRecognizer is result null");
		}
		recognitionPending = false;
		insideImage.clearAnimation();
	}

	@Override
	public final void onRmsChanged(float arg0) {
		System.out.println("SpeechRecognizer is onRmsChanged");
	}

	/**
	 * Compares the spoken text with currentQuestion.word and records the outcome. It updates the
	 * score and counters, then shows the result for 500 ms before moving on.
	 */
	public final void checkAnswer(String result) {
		if (isListening) {
			isListening = false;
		}
		// Skip stays disabled until nextQuestion shows the next question, so the answer cannot
		// also be skipped during the 500 ms result display.
		btnSkip.setEnabled(false);
		btnSkip.setClickable(false);
		answerView.setText(result);

		correctAnswerView.setText(currentQuestion.word);

		// The expected word loses the ellipsis, punctuation and spaces, and hyphens become spaces
		// that are then removed. The spoken text only loses its spaces. For example, "Good-bye!"
		// gives "Goodbye", and a spoken "good bye" gives "goodbye", which matches ignoring case.
		String check = currentQuestion.word.replaceAll("\u2026", "").replace("?", "")
				.replace(",", "").replace("(", "").replace(")", "").replace("-", " ").replace(".", "").replace("/", "").replace(" ", "")
				.replace("!", "");
		result = result.replace(" ", "");

		System.out.println("result of speech :- " + result + ", check :- "
				+ check);
		System.out.println("SpeechRecognizer result of speech :- " + result + ", check :- "
				+ check);
		if (result.equalsIgnoreCase(check)) {
			if(soundOn)
				soundPlayer.playSound(R.raw.right);
			// Each entry reads "baseWord|audioFileName|true". It is inserted at questionIndex, so
			// questionIndex must not exceed the list size, or add throws
			// IndexOutOfBoundsException.
			answerDetails.add(questionIndex, currentQuestion.baseWord + "|"
					+ currentQuestion.audioFileName + "|" + true);
			questionIndex++;
			// The counter's current value is added to totalTime, and this question's timer is
			// cancelled before the next question creates a new one.
			totalTime += elapsedSeconds;
			timer.cancel();
			timeView.setText("");
			answeredCount++;
			// onCorrectAnswer receives the running count of correct answers, while onWrongAnswer
			// below takes no argument.
			scoreCounter.onCorrectAnswer(answeredCount);
			scoreView.setText(Math.round(scoreCounter.score) + "");
			resultImage.setVisibility(View.VISIBLE);
			resultImage
					.setImageDrawable(DrawableUtils.getDrawable(ActionBarHomeActivity.instance.getBaseContext(),
									R.drawable.right1));
			// The result stays visible for 500 ms, then the views are cleared and the next
			// question (or the score card) follows.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public final void run() {
					answerView.setText("");
					correctAnswerView.setText("");
					resultImage.setVisibility(View.GONE);
					nextQuestion();
				}
			}, 500);
		} else {
			// A wrong answer still advances questionIndex and adds to totalTime, so each
			// recognized answer uses up exactly one question.
			wrongAttempts++;
			wrongView.setText(wrongAttempts + "");
			answerDetails.add(questionIndex, currentQuestion.baseWord + "|"
					+ currentQuestion.audioFileName + "|" + false);
			if(soundOn)
				soundPlayer.playSound(R.raw.wrong);
			questionIndex++;
			totalTime += elapsedSeconds;
			timer.cancel();
			timeView.setText("");
			scoreCounter.onWrongAnswer();
			scoreView.setText(Math.round(scoreCounter.score) + "");

			resultImage.setVisibility(View.VISIBLE);
			resultImage.setImageDrawable(DrawableUtils.getDrawable(ActionBarHomeActivity.instance.getBaseContext(),R.drawable.wrong));
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public final void run() {
					answerView.setText("");
					correctAnswerView.setText("");
					resultImage.setVisibility(View.GONE);
					nextQuestion();
				}
			}, 500);
		}
	}
	
	
	@Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch(requestCode){
		case 503:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// The hint toast appears only on the first grant; later grants just set the flags
				// and persist the grant flag.
				if(!audioPermissionGranted){
					SubscriptionManager.showOffsetToast(AudioSpeechGame.this, labels.get("lblClickMikemsg"));
					
				}
				audioPermissionGranted=true;
				recognitionPending=true;
				prefsEditor.putBoolean(
						"first_time_audio_permission_granted", true)
						.commit();
			} else {
				// From API 29 (Q) onward, denials are counted in preferences; onResume reads the
				// same counter.
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
					int denyCount = prefs.getInt("location_pernission_deny_count", 0) +1;
					prefsEditor.putInt("location_pernission_deny_count", denyCount).apply();
					System.out.println("Contribute update : fragment : place : denied");
					// From the second denial, a dialog offers to open settings and the method
					// returns without finishing. Earlier denials, and any denial below API 29,
					// show a toast and close the game.
					if (denyCount >= 2) {
					 AlertDialog.Builder builder = new AlertDialog.Builder(this);
						TextView textView=new TextView(this);
						textView.setText(labels.get("lblPermissionRequired"));
				         textView.setPadding(10, 10, 10, 10);
				         textView.setGravity(Gravity.CENTER);
				         textView.setBackgroundColor(getResources().getColor(R.color.title_bg));
				         textView.setTextColor(Color.WHITE);
				         textView.setTextSize(20);
						builder.setCancelable(false).setCustomTitle(textView)
						.setMessage(labels.get("msgNeedRecordPermission"))
								.setPositiveButton(
										labels.get("lblOpenSetting"),
										new DialogButtonListener(0, this))
								.setNegativeButton(labels.get("lblCancelAlert"),
										new PermissionDialogClickListener(0,
												this));

						
						AlertDialog alertDialog = builder.show();
						final Button button1 = (Button) alertDialog
								.findViewById(android.R.id.button1);
						// A null transformation method keeps the button labels in the case given,
						// not the default all-caps.
						button1.setTransformationMethod(null);
						final Button button2 = (Button) alertDialog
								.findViewById(android.R.id.button2);
						button2.setTransformationMethod(null);
						final TextView messageText = (TextView) alertDialog
								.findViewById(android.R.id.message);
						messageText.setGravity(Gravity.CENTER);
						alertDialog.show();
						return;
					}
				}
				SubscriptionManager.showShortToast(this,labels.get("lblRecordPermissionMessage"));
				finish();
			}
			break;
		default:
			break;
		}
		
    } 

}
