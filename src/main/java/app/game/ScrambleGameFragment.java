/*
 * Runs a timed word-unscramble round in which the player drags shuffled letter tiles into hidden
 * answer slots, one question at a time. onActivityCreated reads settings and intent extras, builds
 * the category filter, binds the views and starts LoadQuestionsTask. That task's onPostExecute
 * calls showNextQuestion, which lays out tiles and slots for the current word and starts a
 * per-second Timer. LetterTouchListener starts a drag carrying the tile, and LetterDragListener
 * checks each drop, updates the score and wrong-attempt count, and schedules the next question
 * once every slot is filled. When questionIndex reaches totalQuestions, showNextQuestion opens
 * ScoreCardActivity with the totals and finishes the host activity, while the paused flag set in
 * onPause stops the Timer from counting.
 */
package app.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;

import com.ma.ldlang.europe2.R;
import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ScoreCardActivity;
import app.db.ScoreTracker;
import app.db.SoundPlayer;
import app.db.WordQuery;
import app.subscription.LanguageConstants;
import app.subscription.SubscriptionManager;
import app.analytics.AnalyticsTracker;
import app.model.Question2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ScrambleGameFragment extends Fragment {

	public static final int DEFAULT_INDEX;

	static {
		DEFAULT_INDEX = 0;
	}

	/**
	 * Replaced with a new Timer for each question in showNextQuestion, and cancelled when a word
	 * is completed, when the round ends, and in onDestroy.
	 */
	public Timer timer;
	public ArrayList<Question2> questions;
	public Question2 currentQuestion;

	// All controls
	public Button skipButton, shuffleButton, pauseButton, resumeButton, soundButton;
	/**
	 * The first row of each pair holds letters 0 to 9 and the "2" row holds any letters from index
	 * 10 onward.
	 */
	public LinearLayout questionLayout, answerLayout, questionLayout2, answerLayout2, parentLayout;
	public ProgressDialog loadingDialog;
	public ImageView hintImage, transparentOverlay;
	public TextView questionView;
	public TextView[] letterViews, slotViews;
	public TextView wrongAttemptsView, questionNumberView, totalQuestionsView, timeView;
	public TextView timeLabel, scoreLabel, wordLabel, wrongAttemptsLabel;
	public TextView scrambleHintView;
	public TextView scoreView;
	public TextView pausedView;
	public TextView scaledCharView;
	public ScoreTracker scoreTracker;
	public SoundPlayer soundPlayer;
	public HashMap<String, String> labels;
	public ActionBarHomeActivity homeActivity;
	/**
	 * Question details passed to the score card
	 */
	public ArrayList<String> details;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	/**
	 * category Filter String
	 */
	public StringBuffer selectedCategories;
	/**
	 * Total Questions
	 */
	public int totalQuestions = 0;

	/**
	 * Game Level
	 */
	public int level = 0;
	/**
	 * Passed to WordQuery.loadQuestions as the level filter; it stays 0 when no level was
	 * selected.
	 */
	public int levelLimit = 0;

	/**
	 * Elapsed Seconds
	 */
	public int elapsedSeconds = 1;

	/**
	 * Index of the question on screen; it is incremented when a word is completed, and reaching
	 * totalQuestions ends the round.
	 */
	public int questionIndex = 0;

	/**
	 * Number of answer slots filled for the current word; it is reset to 0 for each question and
	 * compared with currentWord's length to detect completion.
	 */
	public int filledCount = 0;
	/**
	 * Wrong Attempts
	 */
	public int wrongAttempts = 0;

	/**
	 * Number of questions requested
	 */
	public int questionCount = 0;
	/**
	 * Time Taken for Completing the test
	 */
	public int totalTime = 0;

	/**
	 * Game paused
	 */
	public boolean paused =false;

	/**
	 * Lets onResume skip the pause overlay on the first resume that follows creation.
	 */
	public boolean firstResume = true;
	/**
	 * Screen Density Used for Resize The Font
	 */
	public float density;

	/**
	 * Shuffled letters of the current word
	 */
	public ArrayList<String> shuffledLetters;

	public boolean soundOn =false;
	/**
	 * Active category names
	 */
	public ArrayList<String> categories;
	/**
	 * Lower-cased answer for the current question, which the slots and the completion check are
	 * built from.
	 */
	public String currentWord = "";
	/**
	 * Question String
	 */
	public String questionText = "";

	/**
	 * Task that loads the questions in the background
	 */
	public LoadQuestionsTask loadTask = null;
	public Activity hostActivity;

	/**
	 * Pixel width of each letter tile and slot, computed once from screen density in
	 * onActivityCreated.
	 */
	public int letterWidth;

	/**
	 * Whether the score card was already opened
	 */
	public boolean resultShown = false;

	/*
	 * Sets up the game: reads settings, binds the views and starts loading
	 * the questions
	 */
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {

		// The fragment's view already exists here because onCreateView runs first, so the
		// getView() lookups below are safe to make.
		super.onActivityCreated(savedInstanceState);

		labels = ActionBarHomeActivity.getTranslations();
		homeActivity = new ActionBarHomeActivity();

		hostActivity = getActivity();

		// Question List
		questions = new ArrayList<Question2>();

		scoreTracker = new ScoreTracker();

		soundPlayer = new SoundPlayer(hostActivity);

		AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(hostActivity);
		analyticsTracker.trackScreen("scramble_practice_page");

		categories = new ArrayList<String>();
		categories = WordQuery.getInstance(hostActivity)
				.getActiveCategoryNames();

		System.out.println("category list size before :- " + categories.size());

		// If the selected or current language matches one of the first three basic languages and
		// at least 76 categories are active, the active list is swapped for the full list from
		// getCategoryNames.
		for (int i = 0; i < 3; i++) {

			if (LanguageConstants.basicLanguages[i]
					.equalsIgnoreCase(SubscriptionManager.selectedLanguageName)
					|| LanguageConstants.basicLanguages[i]
							.equalsIgnoreCase(SubscriptionManager.currentLanguageName)) {

				if (categories.size() >= 76) {
					categories = WordQuery.getInstance(hostActivity)
							.getCategoryNames(hostActivity);
				}

			}
		}

		System.out.println("category list size after :- " + categories.size());

		// Builds a quoted, upper-cased, comma-separated list for the query, so that
		// ["food","animals"] becomes 'FOOD','ANIMALS'. An empty category list leaves the buffer
		// empty.
		selectedCategories = new StringBuffer();
		for (int i = 0; i < categories.size(); i++) {
			if (i != categories.size() - 1) {
				selectedCategories.append("'"
						+ categories.get(i).toUpperCase(Locale.ENGLISH) + "',");
			} else {
				selectedCategories.append("'"
						+ categories.get(i).toUpperCase(Locale.ENGLISH) + "'");
			}
		}

		System.out.println("selected categories : = " + selectedCategories);

		// Getting Total questions
		totalQuestions = hostActivity
				.getIntent()
				.getIntExtra("totalQuestions",
						hostActivity.getResources().getInteger(R.integer.default_questions));
		// Keeps the requested count, because totalQuestions is later overwritten with the number
		// of questions actually loaded. showNextQuestion compares the two to warn when fewer were
		// found.
		questionCount = totalQuestions;

		// Getting Level
		level = hostActivity
				.getIntent()
				.getIntExtra("level",
						hostActivity.getResources().getInteger(R.integer.default_level));
		details = new ArrayList<String>();

		prefs = hostActivity.getSharedPreferences(
				"com.seltavik.ld.lang.portuguese.myPref",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		/**
		 * setting up the question limit according the level selected by the user
		 */
		if (level == 1) {
			levelLimit = hostActivity.getResources().getInteger(R.integer.easy_lower_limit);
			levelLimit = hostActivity.getResources().getInteger(R.integer.easy_upper_limit);
		} else if (level == 2) {
			levelLimit = hostActivity.getResources().getInteger(R.integer.hard_lower_limit);
			levelLimit = hostActivity.getResources().getInteger(R.integer.hard_upper_limit);
		} else {
			if (level == hostActivity.getResources().getInteger(R.integer.no_level_selected)) {
				levelLimit = 0;
			} else {
				levelLimit = hostActivity.getResources().getInteger(R.integer.easy_lower_limit);
				levelLimit = hostActivity.getResources().getInteger(R.integer.easy_upper_limit);
			}
		}
		// Intializing the Controls
		wrongAttemptsView = (TextView) getView().findViewById(R.id.tv_wrong_attempts);
		wrongAttemptsView.setText("" + wrongAttempts);
		questionNumberView = (TextView) getView().findViewById(R.id.tv_ques_no);
		totalQuestionsView = (TextView) getView().findViewById(R.id.tv_total_ques);
		timeView = (TextView) getView().findViewById(R.id.tv_time);
		timeLabel = (TextView) getView().findViewById(R.id.tv_time_txt);
		scoreLabel = (TextView) getView().findViewById(R.id.tv_score_text);
		wordLabel = (TextView) getView().findViewById(R.id.tv_word_txt);
		wrongAttemptsLabel = (TextView) getView().findViewById(R.id.tv_wrongatempt_txt);
		scrambleHintView = (TextView) getView().findViewById(R.id.tv_msg_scramble);
		scoreView = (TextView) getView().findViewById(R.id.tv_score);
		questionView = (TextView) getView().findViewById(R.id.tv_question);
		questionView.setMovementMethod(new ScrollingMovementMethod());
		skipButton = (Button) getView().findViewById(R.id.btn_skip);
		shuffleButton = (Button) getView().findViewById(R.id.btn_shuffle);
		pauseButton = (Button) getView().findViewById(R.id.btn_pause);
		questionLayout = (LinearLayout) getView().findViewById(R.id.ll_question);
		answerLayout = (LinearLayout) getView().findViewById(R.id.ll_answer);
		questionLayout2 = (LinearLayout) getView().findViewById(R.id.ll_question1);
		answerLayout2 = (LinearLayout) getView().findViewById(R.id.ll_answer1);
		parentLayout = (LinearLayout) getView().findViewById(R.id.ll_parent);
		pausedView = (TextView) getView().findViewById(R.id.tv_paused);
		resumeButton = (Button) getView().findViewById(R.id.btn_resume);
		transparentOverlay = (ImageView) getView().findViewById(R.id.iv_transparent);
		soundButton = (Button) getView().findViewById(R.id.btn_sound);
		hintImage = (ImageView) getView().findViewById(R.id.iv_hint);
		scaledCharView = (TextView) getView().findViewById(R.id.tv_scaled_char);

		pauseButton.setBackground(ContextCompat.getDrawable(hostActivity, R.drawable.pause));
		soundButton.setBackground(ContextCompat.getDrawable(hostActivity, R.drawable.btn_sound_on));
		shuffleButton.setBackground(ContextCompat.getDrawable(hostActivity, R.drawable.btn_shuffle));

		
		timeLabel.setText(labels.get("lblGameTime") + ": ");
		wrongAttemptsLabel.setText(labels.get("lblGameWrongAtempt") + ": ");
		scoreLabel.setText(labels.get("lblGameScore") + ": ");
		wordLabel.setText(labels.get("lblWord") + ": ");

		scrambleHintView.setText(labels.get("lblGameScrambleHint"));
		pausedView.setText(labels.get("lblGamePaused"));
		skipButton.setText(labels.get("lblGameSkip"));
		resumeButton.setText(labels.get("lblResume"));

		density = hostActivity.getResources().getDisplayMetrics().density;

		float charwidth;
		// Tiles are wider on screens of at least 600 in the stored width preference, and narrower
		// at level 2 in both cases.
		if (prefs.getInt("screenWidth", 0) >= 600) {
			if (level == 2) {
				charwidth = 40;
			} else {
				charwidth = 50;
			}
		} else {
			if (level == 2) {
				charwidth = 25;
			} else {
				charwidth = 30;
			}
		}

		// Convert the dps to pixels, based on density scale
		letterWidth = (int) (density * charwidth + 0.5f);

		// Displaying Total Questions
		totalQuestionsView.setText("" + totalQuestions);

		if (prefs.getBoolean("sp_set_game_sound", true)) {
			soundOn = true;
			soundButton.setBackground(ContextCompat.getDrawable(hostActivity, R.drawable.btn_sound_on));
			soundPlayer.playSound(R.raw.gamestart);

		} else {
			soundOn = false;
			soundButton.setBackground(ContextCompat.getDrawable(hostActivity, R.drawable.btn_sound_off));
		}

		// When the score card started this screen, the flag is cleared, and the sound choice
		// carried in the intent overrides the stored game-sound preference.
		if (prefs.getBoolean("activity_call_by_scorecard", false)) {
			prefsEditor.putBoolean("activity_call_by_scorecard", false).apply();

			if (hostActivity.getIntent().getBooleanExtra("praticular_game_sound_set",
					true)) {
				soundOn = true;
				soundButton.setBackground(ContextCompat.getDrawable(hostActivity, R.drawable.btn_sound_on));
				soundPlayer.playSound(R.raw.gamestart);

			} else {
				soundOn = false;
				soundButton.setBackground(ContextCompat.getDrawable(hostActivity, R.drawable.btn_sound_off));

			}
		}

		// Pause TApped
		pauseButton.setOnClickListener(new GamePauseButtonListener(this));

		shuffleButton.setOnClickListener(new ShuffleButtonListener(this));

		// Resume Activity
		resumeButton.setOnClickListener(new PauseOverlayCloseListener(this));

		soundButton.setOnClickListener(new ModeSoundToggleListener(this));

		// Display Next Question
		skipButton.setOnClickListener(new SkipButtonListener2(this));

		// Load questions in the background
		loadTask = new LoadQuestionsTask();
		// execute() runs onPreExecute synchronously on this thread, so loadingDialog already
		// exists when the cancel listener is attached on the next line.
		loadTask.execute();

		loadingDialog.setOnCancelListener(new ImageGameCancelListener(this));
	}

	/**
	 * Attached to every answer slot. Each slot holds its correct letter as transparent text and a
	 * "false" or "true" tag marking whether it is filled, and the dragged tile arrives as the
	 * event's local state.
	 */
	public final class LetterDragListener implements View.OnDragListener {

		@Override
		public final boolean onDrag(View v, DragEvent e) {
			TextView view = (TextView) e.getLocalState();
			switch (e.getAction()) {
			// Shows an enlarged copy of the dragged letter while the drag is in progress, and the
			// copy is hidden again on DRAG_ENDED.
			case DragEvent.ACTION_DRAG_STARTED:
				homeActivity.setTextWithFontIfEnabled(hostActivity, scaledCharView,
						(view == null) ? "" : view.getText().toString());
				scaledCharView.setVisibility(View.VISIBLE);
				break;
			case DragEvent.ACTION_DRAG_ENDED:
				scaledCharView.setVisibility(View.INVISIBLE);
				break;
			case DragEvent.ACTION_DROP:
				try {
					TextView v1 = (TextView) v;
					// A drop is accepted only when the tile's letter equals the slot's hidden
					// letter and the slot is still unfilled. For "apple", a 'p' can go into either
					// p slot, but dropping it onto a p slot already tagged "true" counts as a
					// wrong attempt.
					if (v1.getText().equals(view.getText())
							&& v1.getTag() != null
							&& v1.getTag().toString().equals("false")) {
						v1.setText(view.getText());
						v1.setBackgroundResource(R.drawable.key);
						v1.setBackground(ContextCompat
								.getDrawable(hostActivity.getBaseContext(),
										R.drawable.key));
						v1.setTextColor(hostActivity.getResources().getColor(
								R.color.white));
						if (prefs.getInt("screenWidth", 0) >= 600) {
							v1.setTextSize(30);
						} else {
							v1.setTextSize(20);
						}

						if (soundOn)
							soundPlayer.playSound(R.raw.right);

						// changing font style to bold
						v1.setTypeface(Typeface.DEFAULT_BOLD);

						// hiding the dragged letter from the question section
						view.setVisibility(View.INVISIBLE);

						v1.setTag("true");

						filledCount++;
						if (filledCount > 0)
							shuffleButton.setVisibility(View.INVISIBLE);

						// The word is complete, so input is disabled, the elapsed seconds are
						// added to totalTime and scored, and the next question is shown after one
						// second if the fragment's view still exists.
						if (filledCount == currentWord.length()) {

							SubscriptionManager
									.disableViewGroup(parentLayout);
							questionIndex++;
							totalTime = totalTime + elapsedSeconds;

							timer.cancel();

							scoreTracker.addScore(elapsedSeconds, currentWord.length());

							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									if (getView() != null) showNextQuestion();
								}
							}, 1000);
						}
					} else {
						// A wrong drop shows the hint image, and the displayed score is whatever
						// decayScore returns, rounded.
						wrongAttempts++;
						wrongAttemptsView.setText("" + wrongAttempts);

						hintImage.setVisibility(View.VISIBLE);
						if (soundOn)
							soundPlayer.playSound(R.raw.wrong);
						SubscriptionManager.fadeInView(hintImage);

						scoreView.setText(""
								+ Math.round(scoreTracker.decayScore()));
					}
				} catch (Exception j) {
				}
				break;
			default:
				break;
			}

			// Returning true for every event, including DRAG_STARTED, keeps this slot receiving
			// the later drop and end events of the drag.
			return true;
		}
	}

	public final class LetterTouchListener implements View.OnTouchListener {

		@Override
		public final boolean onTouch(View view, MotionEvent e) {
			// The drag starts on the touch-down, with the tile itself as local state so that the
			// drop target can read its letter and hide it. Other touch actions are not consumed.
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				// setup drag
				ClipData data = ClipData.newPlainText("", "");
				try {
					View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
							view);
					view.startDrag(data, // the data to be dragged
							shadowBuilder, // the drag shadow builder
							view, // local state read by the drop target
							0 // flags
					);
				} catch (Exception j) {
					j.printStackTrace();
				}
				return true;
			} else {
				return false;
			}
		}
	}

	public final void showNextQuestion() {

		// Ends the round, and it is reached both from a completed last word and from a timer tick
		// after questionIndex has passed the total.
		if (questionIndex >= totalQuestions) {
			if (hostActivity != null) {
				SubscriptionManager.disableViewGroup(parentLayout);
				if (timer != null) {
					timer.cancel();
				}

				final Intent scoreIntent = new Intent(hostActivity,
						ScoreCardActivity.class);

				scoreIntent.putExtra("totalQuestions", questionCount);
				scoreIntent.putExtra("level", level);
				scoreIntent.putExtra("totalTime", totalTime);
				scoreIntent.putExtra("score", scoreTracker.score);
				scoreIntent.putExtra("wrongAttempts", wrongAttempts);
				scoreIntent.putExtra("details", details);
				scoreIntent.putExtra("praticular_game_sound_set", soundOn);
				scoreIntent.putExtra("selCategory", 3);
				scoreIntent.putExtra("selGame", 4);
				// resultShown ensures the score card is opened only once, even if a completed word
				// and a timer tick both arrive here.
				if (!resultShown) {
					resultShown = true;
					// If the loader returned fewer questions than requested, an alert is shown
					// first, and the score card opens only after OK is pressed.
					if (!(totalQuestions < questionCount)) {
						startActivityForResult(scoreIntent, 709);
						hostActivity.finish();
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								hostActivity);
						builder.setMessage(
								labels.get("msgInsufficientQuestionInGame"))
								.setPositiveButton(
										labels.get("lblOkAlert"),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();

												startActivityForResult(scoreIntent, 709);
												hostActivity.finish();
											}
										}).setCancelable(false).show();
					}
				}
			}
		} else {
			shuffleButton.setVisibility(View.VISIBLE);
			hintImage.setVisibility(View.INVISIBLE);
			scaledCharView.setVisibility(View.INVISIBLE);
			questionLayout.removeAllViews();
			answerLayout.removeAllViews();
			questionLayout2.removeAllViews();
			answerLayout2.removeAllViews();

			SubscriptionManager.enableViewGroup(parentLayout);

			// Tiles and slots share one layout with width letterWidth, full height and a 5-pixel
			// right margin, so each tile lines up with the slot below it.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(letterWidth,
					LinearLayout.LayoutParams.MATCH_PARENT);

			lp.setMargins(0, 0, 5, 0);
			filledCount = 0;

			currentQuestion = questions.get(questionIndex);

			currentWord = currentQuestion.word.toLowerCase();
			// length of word current word
			int currLength = currentWord.length();
			String scrambleQuestion = labels.get("lblGuessTheWordQuestion");
			// The translation identifier in the label is replaced with a quote plus the
			// translation, and "'." is appended to the end of the whole string.
			if (scrambleQuestion
					.contains(getString(R.string.translation_identifier))) {
				questionText = scrambleQuestion
						.replace(getString(R.string.translation_identifier),
								"'" + currentQuestion.translation) + "'.";
			}
			// Stores one entry per question index in the form "questionText|word|true", which the
			// score card receives in the details list.
			details.add(questionIndex, questionText + "|" + currentWord + "|true");

			letterViews = new TextView[currLength];
			slotViews = new TextView[currLength];

			questionView.setText(questionText);
			questionNumberView.setText("" + (questionIndex + 1));
			scoreView.setText("" + Math.round(scoreTracker.score));

			shuffledLetters = new ArrayList<String>();

			for (int i = 0; i < currLength; i++) {
				shuffledLetters.add("" + currentWord.charAt(i));
			}

			// Letters are shuffled as single-character strings, so repeated letters stay as
			// separate tiles.
			Collections.shuffle(shuffledLetters);

			for (int i = 0; i < currLength; i++) {
				letterViews[i] = new TextView(hostActivity);
				letterViews[i].setLayoutParams(lp);
				letterViews[i].setBackground(ContextCompat.getDrawable(hostActivity, R.drawable.key));
				homeActivity.setTextWithFontIfEnabled(hostActivity, letterViews[i],
						shuffledLetters.get(i));

				if (prefs.getInt("screenWidth", 0) >= 600) {
					letterViews[i].setTextSize(30);
				} else {
					letterViews[i].setTextSize(20);
				}
				letterViews[i].setTextColor(hostActivity.getResources().getColor(
						R.color.white));
				letterViews[i].setGravity(Gravity.CENTER);

				letterViews[i].setOnTouchListener(new LetterTouchListener());

				// With a 12-letter word, tiles 0 to 9 go in the first row and tiles 10 and 11 go
				// in the second. Slots follow the same split.
				if (i < 10) {
					questionLayout.addView(letterViews[i]);
				} else {
					questionLayout2.addView(letterViews[i]);
				}

				slotViews[i] = new TextView(hostActivity);
				slotViews[i].setLayoutParams(lp);
				slotViews[i].setBackground(ContextCompat.getDrawable(hostActivity, R.drawable.key_fill));
				slotViews[i].setTextColor(hostActivity.getResources().getColor(
						android.R.color.transparent));
				// Slots hold the word in its true order, with transparent text, and
				// LetterDragListener compares against this text.
				slotViews[i].setText("" + currentWord.charAt(i));
				if (prefs.getInt("screenWidth", 0) >= 600) {
					slotViews[i].setTextSize(20);
				}

				slotViews[i].setGravity(Gravity.CENTER);
				slotViews[i].setTag("false");

				slotViews[i].setOnDragListener(new LetterDragListener());

				if (i < 10) {
					answerLayout.addView(slotViews[i]);
				} else {
					answerLayout2.addView(slotViews[i]);
				}
			}

			// Counting starts at 1, and the first tick, 500 ms after the start, shows 1 and then
			// increments. TimerTask runs on a background thread, so the text update is posted to
			// the UI thread, and ticks are skipped entirely while paused is true.
			elapsedSeconds = 1;
			timer = new Timer();
			timer.scheduleAtFixedRate(new TimerTask() {

				@Override
				public void run() {
					if (!paused && hostActivity != null) {
						hostActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								try {

									if (questionIndex < totalQuestions) {
										timeView
												.setText(""
														+ elapsedSeconds);
										elapsedSeconds += 1;
									} else {
										showNextQuestion();
									}
								} catch (Exception j) {
									j.printStackTrace();
								}
							}
						});
					}
				}
			}, 500, 1000);
		}
	}

	/**
	 * Shows a cancellable progress dialog and overlay while questions load on a worker thread,
	 * then shows the first question back on the UI thread.
	 */
	public final class LoadQuestionsTask extends AsyncTask<Void, Void, Void> {
		@Override
		public final void onPreExecute() {
			loadingDialog = ProgressDialog.show(hostActivity, null,
					labels.get("msgDataLoading"), true);
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(false);

			transparentOverlay.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		public final Void doInBackground(Void... voids) {
			// Replaces the questions list and sets totalQuestions to the number actually returned,
			// which may be less than questionCount.
			questions = WordQuery.getInstance(hostActivity).loadQuestions(
					levelLimit, totalQuestions, hostActivity,
					selectedCategories);
			totalQuestions = questions.size();
			System.out.println("total questions : " + totalQuestions);
			return null;
		}

		@Override
		public final void onPostExecute(Void result) {

			loadingDialog.dismiss();
			paused = false;
			transparentOverlay.setVisibility(View.INVISIBLE);
			pausedView.setVisibility(View.INVISIBLE);
			resumeButton.setVisibility(View.INVISIBLE);
			showNextQuestion();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_scramble, container, false);
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Stops the timer from counting while the fragment is not in the foreground.
		paused = true;
	}

	@Override
	public final void onResume() {
		// The first onResume follows creation and is skipped. Later resumes show the pause overlay
		// and disable the game layout while paused remains true.
		if (firstResume) {
			firstResume = false;
		} else {

			transparentOverlay.setVisibility(View.VISIBLE);
			pausedView.setVisibility(View.VISIBLE);
			resumeButton.setVisibility(View.VISIBLE);

			SubscriptionManager.disableViewGroup(parentLayout);

		}
		super.onResume();
	}

	@Override
	public final void onDestroy() {
		// Cancels the loader without interrupting it and stops the question timer, so neither
		// touches the views after destruction.
		if (loadTask != null)
			loadTask.cancel(false);
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public final void onStart() {
		// Re-enables the game controls on each start, and parentLayout is already bound because
		// onActivityCreated runs before onStart.
		SubscriptionManager.enableViewGroup(parentLayout);
		super.onStart();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// Stores the host before onActivityCreated runs, and onActivityCreated sets it again from
		// getActivity().
		hostActivity = (Activity) context;
	}
}
