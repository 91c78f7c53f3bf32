/*
 * Runs a picture quiz in which each question shows one image and four shuffled word buttons, one
 * of them correct. onActivityCreated reads the level, word range and active categories, binds the
 * views, then starts QuestionLoadTask, whose result starts the first question through
 * loadNextQuestion. AnswerClickListener ends a question on the first correct pick or the third
 * wrong one, advances questionIndex and calls loadNextQuestion again after one second. Once
 * questionIndex reaches totalQuestions, loadNextQuestion opens the score card instead. The
 * isPaused flag is shared by the per-question timer, the lifecycle callbacks and
 * hideOptions/showOptions, and decides whether seconds are counted.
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
import app.subscription.LanguageConstants;
import app.subscription.SubscriptionManager;
import app.db.ScoreCounter;
import app.db.SoundPlayer;
import app.db.WordQuery;
import app.model.Question;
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
import app.analytics.Analytics;
import app.util.DrawableUtils;

public class ImageQuizFragment2 extends Fragment {

	/**
	 * questionIndex is the zero-based current question. totalQuestions can shrink to the number
	 * actually loaded, while requestedQuestions keeps the count asked for so the end of the round
	 * can detect a shortfall.
	 */
	public int imageStage = 1, answerState = 1, totalQuestions = 0, level = 0, lowerLimit = 0, upperLimit = 0, secondsElapsed = 1, questionIndex = 0, correctCount = -1, wrongAttempts = 0, totalTime = 0,
			selectedGame = 0, clickCount = 0, requestedQuestions = 0;
	public boolean isPaused = false, firstResume = true, soundOn = true;
	public QuestionLoadTask loadTask = null;
	public Activity activity;
	public ActionBarHomeActivity homeActivity;
	public Question currentQuestion;
	public TextView questionText, wrongAttemptsText, timeText, scoreText, pausedText;
	public Button soundButton, skipButton, pauseButton, resumeButton, optionButtons[];
	public ArrayList<String> categories, answerLog;
	public ArrayList<Question> questions;
	public ImageView questionImage, transparentView;
	public LinearLayout parentLayout;
	public StringBuffer categoryList;
	public boolean isActive = true, scoreCardShown = false, dialogShown = false, retryFlag = false;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	public Timer timer;
	public ScoreCounter scoreTracker;
	public SoundPlayer soundPlayer;
	public String voicePath;
	/**
	 * Static, so it is shared by every instance; loadNextQuestion resets it for each question, and
	 * three wrong picks end that question.
	 */
	public static int wrongStreak;
	public HashMap<String, String> labels = null;
	public ProgressDialog loadingDialog;

	public final class QuestionLoadTask extends AsyncTask<Void, Void, Void> {
		public int failedLoads = 0;

		/**
		 * Only game 10 loads anything; for other selectedGame values questions stays empty and
		 * onPostExecute clamps totalQuestions to 0. Any exception, such as indexing past a shorter
		 * result list, is only printed, leaving questions as already assigned.
		 */
		@Override
		public final Void doInBackground(Void... params) {
			try {
				if (selectedGame == 10) {
					System.out.println("lower Limit " + lowerLimit);
					System.out.println("Upper Limit " + upperLimit);
					questions = WordQuery.getInstance(activity).categoryWords(lowerLimit, upperLimit, totalQuestions, categoryList);
					System.out.println("Size of questions arraylist" + questions.size());

					// a missing question is retried until 20 failures have been counted
					for (int i = 0; i < totalQuestions; i++)
						if (questions.get(i) == null) {
							if (++failedLoads == 20)
								return null;
							i--;
						} else {
							// Each loaded question gets its wrong options from randomBaseWords in
							// the same level range, given the question's id.
							ArrayList<String> OlOptions = WordQuery.getInstance(activity).randomBaseWords(lowerLimit, upperLimit, questions.get(i).id);
							questions.get(i).setOptions(OlOptions);
							System.out.println("Size of questions arraylist" + questions.size());
						}

				}

			} catch (Exception e) {
				e.printStackTrace();

			}
			return null;
		}

		/**
		 * Runs on the UI thread after loading. If any load failed, only an alert is shown and no
		 * question starts; otherwise the loading overlay is hidden and the first question begins.
		 */
		@Override
		public final void onPostExecute(Void result) {

			loadingDialog.dismiss();

			isPaused = false;

			if (totalQuestions > questions.size())
				totalQuestions = questions.size();

			if (failedLoads >= 1) {
				String msg = labels.get("msgQuizLessQuestionAlert");
				SubscriptionManager.showAlertDialog(activity, msg);

			} else {

				transparentView.setVisibility(View.INVISIBLE);
				pausedText.setVisibility(View.INVISIBLE);
				resumeButton.setVisibility(View.INVISIBLE);
				loadNextQuestion();
			}

		}

		@Override
		public final void onPreExecute() {
			// onPreExecute runs synchronously inside execute(), so loadingDialog already exists
			// when onActivityCreated attaches its cancel listener right after execute().
			loadingDialog = ProgressDialog.show(activity, null, labels.get("msgDataLoading"), true);
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(false);
			transparentView.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

	}

	/**
	 * Shows question questionIndex, or, once every question is done, leaves for the score card.
	 */
	public final void loadNextQuestion() {

		if (questionIndex < totalQuestions) {

			hideOptions();
			// correctCount starts the field at -1 but is set to 0 for each question, so the first
			// correct click makes it 1, the only value that records the answer.
			correctCount = 0;
			wrongStreak = 0;

			clickCount = 0;
			for (int i = 0; i < optionButtons.length; i++) {
				optionButtons[i].setBackgroundResource(R.drawable.answer_button_blue);
				optionButtons[i].setTextColor(getResources().getColor(R.color.white));
			}

			currentQuestion = null;
			currentQuestion = questions.get(questionIndex);
			String text = labels.get("lblImageBasedQuizQuestion");
			text = (questionIndex + 1) + ". " + text;

			questionText.setText(text);

			scoreText.setText("" + Math.round(scoreTracker.getScore()));
			// The correct word plus the stored wrong options, shuffled. Only the first four
			// entries are shown, so each question needs at least three wrong options or get(i)
			// throws.
			ArrayList<String> OlOptions = new ArrayList<String>();
			OlOptions.add(currentQuestion.word);
			OlOptions.addAll(currentQuestion.options);
			Collections.shuffle(OlOptions);
			System.out.println("size of OlOptions " + OlOptions.size());

			answerState = 1;

			for (int i = 0; i < 4; i++) {
				String value = OlOptions.get(i);
				// Text is uppercased and then passed to capitalizeFirstLetter; the answer check
				// ignores case, so this formatting does not affect matching.
				value = value.toUpperCase(Locale.ENGLISH);
				value = SubscriptionManager.capitalizeFirstLetter(value);
				homeActivity.setTextWithFontIfEnabled(activity, optionButtons[i], value);
				optionButtons[i].setOnClickListener(new AnswerClickListener());
			}

			secondsElapsed = 1;
			// A new Timer is created for each question; the answer handler cancels it when that
			// question ends.
			timer = new Timer();

			// hideOptions also sets isPaused, so the clock does not count until showOptions clears
			// it again.
			hideOptions();
			imageStage = 0;

			// The image is looked for under voicePath (the saved extraction path plus "voice/").
			// If the file is missing, it is fetched remotely with spaces encoded, e.g. "red
			// apple.jpg" becomes "red%20apple.jpg".
			File awsImage = new File(voicePath + currentQuestion.image);

			if (awsImage.exists()) {

				ImageRequest request = ImageLoader.get().load(awsImage);
				request.tag("ImageGametag");
				request.into(questionImage, new ImageLoadCallbackA(ImageQuizFragment2.this));

			} else {

				ImageRequest request = ImageLoader.get().load("https://storage.googleapis.com/example-media/" + currentQuestion.image.replaceAll(" ", "%20"));
				request.tag("ImageGametag");
				request.into(questionImage, new ImageLoadCallbackB(ImageQuizFragment2.this));
			}

			Handler handler = new Handler();
			handler.postDelayed(new GameStartRunnable(this), 2000);

			// First tick after 500 ms, then one every 1000 ms; ticks while paused do nothing. The
			// UI-thread work displays secondsElapsed and then increments it, so the display reads
			// 1, 2, 3. A tick after the last question advances the index and calls
			// loadNextQuestion, which then takes the end branch.
			timer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					if (!isPaused)
						try {
							if (activity != null) {
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										try {

											if (questionIndex < totalQuestions) {
												timeText.setText("" + secondsElapsed);
												secondsElapsed++;

											} else {
												questionIndex++;
												loadNextQuestion();
											}
										} catch (Exception e) {
											e.printStackTrace();
										}

									}
								});

							}
						} catch (Exception e) {
							e.printStackTrace();
						}

				}
			}, 500, 1000);

		}

		else {
			// End of the round: input is disabled, the timer stops, and the score card intent
			// carries requestedQuestions, level, total time, score, wrong attempts and the answer
			// log.
			if (activity != null) {

				SubscriptionManager.disableViewGroup(parentLayout);

				if (timer != null)
					timer.cancel();

				wrongAttemptsText.setText("" + wrongAttempts);

				final Intent intent = new Intent(activity, ImageScoreCardActivity.class);
				intent.putExtra("totalQuestions", requestedQuestions);
				intent.putExtra("level", level);
				intent.putExtra("totalTime", totalTime);
				intent.putExtra("score", scoreTracker.getScore());
				intent.putExtra("wrongAttempts", wrongAttempts);
				intent.putExtra("details", answerLog);
				intent.putExtra("praticular_game_sound_set", soundOn);
				intent.putExtra("selCategory", activity.getIntent().getIntExtra("selCategory", 0));
				intent.putExtra("selGame", selectedGame);
				// scoreCardShown makes sure the score card is launched at most once, even if a
				// late timer tick or delayed handler calls loadNextQuestion again.
				if (!scoreCardShown) {
					scoreCardShown = true;

					// For example, if 10 were requested but only 7 loaded, the player must confirm
					// an alert before the score card opens. Both paths finish this activity.
					if (totalQuestions < requestedQuestions) {
						DialogInterface.OnClickListener okayListener = new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								dialog.cancel();
								startActivity(intent);
								activity.finish();
							}
						};

						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setMessage(labels.get("msgInsufficientQuestionInGame")).setPositiveButton(labels.get("lblOkAlert"), okayListener).setCancelable(false).show();

					} else {
						startActivity(intent);
						activity.finish();

					}
				}
			}
		}

	}

	/**
	 * Shows the connection error dialog at most once while dialogShown stays true. It always
	 * pauses the clock by setting isPaused, even when the activity is finishing and no dialog is
	 * shown. OK and Retry go to listener classes that receive this fragment.
	 */
	public static void showErrorDialog(ImageQuizFragment2 q) {

		final ImageQuizFragment2 game = q;
		if (!game.dialogShown) {
			System.out.print("BMP is null");

			AlertDialog.Builder errorMessage = new AlertDialog.Builder(game.activity);

			TextView tv = new TextView(game.activity);
			tv.setText("HEY !");
			tv.setBackgroundColor(game.activity.getResources().getColor(R.color.bg_action_bar));
			tv.setPadding(10, 10, 10, 10);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(20);

			errorMessage.setCustomTitle(tv);
			String msg = game.labels.get("msgInternetErrorAlert");
			errorMessage.setMessage(msg);

			errorMessage.setCancelable(false);

			String lbl = game.labels.get("lblOkAlert");
			errorMessage.setNegativeButton(lbl, new ExitDialogListener2(game));

			lbl = game.labels.get("lblGameScoreCardRetry");
			errorMessage.setPositiveButton(lbl, new ImageErrorRetryListener(game));

			Dialog ad = null;
			if (!game.activity.isFinishing())
				ad = errorMessage.show();

			game.dialogShown = true;
			game.isPaused = true;

			if (ad != null) {
				// The message view can only be found after show() has created the dialog, and it
				// is centered to match the title.
				TextView textView = (TextView) ad.findViewById(android.R.id.message);
				textView.setGravity(Gravity.CENTER);

				if (!game.activity.isFinishing())
					ad.show();
			}
		}
	}

	/**
	 * clickCount counts every option click on the current question, wrong ones included, and the
	 * correct click passes it to scoreTracker.addScore.
	 */
	public final class AnswerClickListener implements View.OnClickListener {

		@Override
		public final void onClick(View v) {
			clickCount++;
			System.out.println("Button count = " + clickCount);
			Button button = (Button) v;
			if (button.getText().toString().equalsIgnoreCase(currentQuestion.word)) {

				if (soundOn)
					soundPlayer.playSound(R.raw.right);

				correctCount++;
				button.setBackground(DrawableUtils.getDrawable(activity.getBaseContext(), R.drawable.right_answer_box));
				button.setEnabled(false);

				// Only the first correct click is recorded. The log entry is
				// word|baseWord|image|true|audioFileName|id, inserted at questionIndex so the log
				// follows question order.
				if (correctCount == 1) {

					answerLog.add(questionIndex, currentQuestion.word + "|" + currentQuestion.baseWord + "|" + currentQuestion.image + "|true|" + currentQuestion.audioFileName + "|" + currentQuestion.id);

					// Disabling the layout blocks further clicks during the one-second delay.
					// questionIndex is advanced before the delayed call, so loadNextQuestion shows
					// the following question.
					SubscriptionManager.disableViewGroup(parentLayout);
					questionIndex++;
					totalTime += secondsElapsed;
					timer.cancel();
					scoreTracker.addScore(clickCount);

					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// Skipped if the fragment's view is already gone.
							if (getView() != null) loadNextQuestion();
						}
					}, 1000);
				}

			} else

			{
				// A button is counted only while still enabled, so one wrong button cannot be
				// counted twice.
				if (button.isEnabled()) {
					wrongAttempts++;
					wrongStreak++;
				}
				button.setBackgroundResource(R.drawable.wrong_answer_box);
				button.setEnabled(false);
				wrongAttemptsText.setText("" + wrongAttempts);

				if (soundOn)
					soundPlayer.playSound(R.raw.wrong);

				// With four options, three wrong picks leave only the correct word, so the
				// question is logged as false and no score is added.
				if (wrongStreak == 3) {
					answerLog.add(questionIndex, currentQuestion.word + "|" + currentQuestion.baseWord + "|" + currentQuestion.image + "|false|" + currentQuestion.audioFileName + "|" + currentQuestion.id);
					SubscriptionManager.disableViewGroup(parentLayout);
					questionIndex++;
					totalTime += secondsElapsed;
					timer.cancel();

					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (getView() != null) loadNextQuestion();
						}
					}, 1000);

				}

			}

		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_image, container, false);
	}

	/**
	 * Order matters: the limits and categoryList must be set before execute(), because
	 * doInBackground reads them, and the views must be bound first, because onPreExecute and
	 * onPostExecute use them.
	 */
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		optionButtons = new Button[4];
		labels = ActionBarHomeActivity.getTranslations();
		homeActivity = new ActionBarHomeActivity();
		activity = getActivity();
		questions = new ArrayList<Question>();
		scoreTracker = new ScoreCounter();

		answerLog = new ArrayList<String>();
		soundPlayer = new SoundPlayer(activity);

		Analytics.logScreen(activity, "visual_round_practice_page");

		selectedGame = activity.getIntent().getIntExtra("selGame", 10);

		prefs = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		categories = new ArrayList<String>();
		categories = WordQuery.getInstance(activity).getActiveCategoryNames();
		System.out.println("category list size before :- " + categories.size());
		// If one of the first three basic languages matches the selected or current language and
		// at least 76 categories are active, the list is replaced by getCategoryNames.
		for (int i = 0; i < 3; i++) {
			if ((LanguageConstants.basicLanguages[i].equalsIgnoreCase(SubscriptionManager.selectedLanguageName) || LanguageConstants.basicLanguages[i].equalsIgnoreCase(SubscriptionManager.currentLanguageName)) && categories.size() >= 76) {
				categories = WordQuery.getInstance(activity).getCategoryNames(activity);
			}
		}
		System.out.println("category list size after :- " + categories.size());

		// Builds quoted, uppercased names joined by commas, e.g. animals and food become
		// 'ANIMALS','FOOD'. An empty category list gives an empty buffer.
		categoryList = new StringBuffer();

		for (int i = 0; i < categories.size(); i++)
			if (i != categories.size() - 1)
				categoryList.append("'" + categories.get(i).toUpperCase(Locale.ENGLISH) + "',");
			else
				categoryList.append("'" + categories.get(i).toUpperCase(Locale.ENGLISH) + "'");
		System.out.println("selected categories : " + categoryList);

		totalQuestions = activity.getIntent().getIntExtra("totalQuestions", activity.getResources().getInteger(R.integer.default_questions));
		requestedQuestions = totalQuestions;

		level = activity.getIntent().getIntExtra("level", activity.getResources().getInteger(R.integer.default_level));

		voicePath = prefs.getString("extractionPath", "") + "voice/";

		// Level 1 uses the easy range and level 2 the hard range; the no-level value gives 0 to 0;
		// any other level falls back to the easy range.
		if (level == 1) {
			lowerLimit = activity.getResources().getInteger(R.integer.easy_lower_limit);
			upperLimit = activity.getResources().getInteger(R.integer.easy_upper_limit);
		} else if (level == 2) {
			lowerLimit = activity.getResources().getInteger(R.integer.hard_lower_limit);
			upperLimit = activity.getResources().getInteger(R.integer.hard_upper_limit);
		} else if (level == activity.getResources().getInteger(R.integer.no_level_selected)) {
			lowerLimit = 0;
			upperLimit = 0;
		} else {
			lowerLimit = activity.getResources().getInteger(R.integer.easy_lower_limit);
			upperLimit = activity.getResources().getInteger(R.integer.easy_upper_limit);
		}

		questionText = (TextView) getView().findViewById(R.id.tv_question);

		wrongAttemptsText = (TextView) getView().findViewById(R.id.tv_wrong_attempts);
		wrongAttemptsText.setText("" + wrongAttempts);

		timeText = (TextView) getView().findViewById(R.id.tv_time);
		scoreText = (TextView) getView().findViewById(R.id.tv_score);
		skipButton = (Button) getView().findViewById(R.id.btn_skip);
		soundButton = (Button) getView().findViewById(R.id.btn_sound);
		pauseButton = (Button) getView().findViewById(R.id.btn_pause);
		transparentView = (ImageView) getView().findViewById(R.id.iv_transparent);
		pausedText = (TextView) getView().findViewById(R.id.tv_paused);
		resumeButton = (Button) getView().findViewById(R.id.btn_resume);
		questionImage = (ImageView) getView().findViewById(R.id.image_word);
		soundButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_sound_on));
		skipButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.skip_audio_button));
		pauseButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.stop_button));
		parentLayout = (LinearLayout) getView().findViewById(R.id.ll_parent);
		optionButtons[0] = (Button) getView().findViewById(R.id.btn_option0);
		optionButtons[1] = (Button) getView().findViewById(R.id.btn_option1);
		optionButtons[2] = (Button) getView().findViewById(R.id.btn_option3);
		optionButtons[3] = (Button) getView().findViewById(R.id.btn_option4);

		resumeButton.setText(labels.get("lblResume"));
		pausedText.setText(labels.get("lblGamePaused"));

		if (prefs.getBoolean("sp_set_game_sound", Boolean.TRUE)) {
			soundOn = true;
			soundButton.setBackground(DrawableUtils.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_on));
		} else {
			soundOn = false;
			soundButton.setBackground(DrawableUtils.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_off));
		}

		// When coming back from the score card, the flag is consumed once, and the sound setting
		// passed in the intent overrides the saved preference.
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

		soundButton.setOnClickListener(new GameSoundToggleListener2(this));

		pauseButton.setOnClickListener(new GamePauseListener(this));

		resumeButton.setOnClickListener(new GameResumeListener(this));

		skipButton.setOnClickListener(new GameSkipListener(this));

		loadTask = new QuestionLoadTask();
		loadTask.execute();

		// Cancelling the loading dialog is handled by LoadingCancelListener.
		loadingDialog.setOnCancelListener(new LoadingCancelListener(this));
	}

	@Override
	public final void onDestroy() {
		// cancel(false) lets running background work finish but keeps onPostExecute from running.
		// The timer is cancelled so no ticks touch destroyed views.
		if (loadTask != null)
			loadTask.cancel(false);
		super.onDestroy();

		if (timer != null)
			timer.cancel();
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		activity = (Activity) context;
	}

	@Override
	public final void onResume() {

		// The first resume is skipped because loading is still in progress. Later resumes show the
		// pause overlay and disable input until the player presses resume; onPause has already set
		// isPaused.
		if (firstResume)
			firstResume = false;
		else {

			transparentView.setVisibility(View.VISIBLE);
			pausedText.setVisibility(View.VISIBLE);
			resumeButton.setVisibility(View.VISIBLE);
			SubscriptionManager.disableViewGroup(parentLayout);
		}

		super.onResume();

	}

	@Override
	public final void onPause() {
		super.onPause();
		isPaused = true;
	}

	@Override
	public final void onStart() {
		// onStart runs before onResume, so the layout enabled here may be disabled again right
		// after by onResume.
		SubscriptionManager.enableViewGroup(parentLayout);
		super.onStart();
	}

	/**
	 * Besides hiding the options, this sets isPaused, which the timer checks, so time is not
	 * counted while the options are hidden; showOptions undoes every step.
	 */
	public final void hideOptions() {
		skipButton.setClickable(false);
		skipButton.setEnabled(false);
		skipButton.setVisibility(View.INVISIBLE);

		for (int i = 0; i < optionButtons.length; i++)
			optionButtons[i].setVisibility(View.INVISIBLE);
		questionImage.setVisibility(View.INVISIBLE);

		isPaused = true;
		pauseButton.setEnabled(false);
	}

	public final void showOptions() {

		skipButton.setClickable(true);

		for (int i = 0; i < optionButtons.length; i++)
			optionButtons[i].setVisibility(View.VISIBLE);
		questionImage.setVisibility(View.VISIBLE);
		isPaused = false;
		pauseButton.setEnabled(true);
		skipButton.setEnabled(true);
		skipButton.setVisibility(View.VISIBLE);

	}
}
