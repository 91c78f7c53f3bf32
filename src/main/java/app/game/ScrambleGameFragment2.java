/*
 * Runs a timed word-scramble game. The intent and shared preferences set the level, sound and tile
 * size, and a background task loads up to 25 questions from the word database. Each word's letters
 * are shuffled into draggable tiles that the player drops onto hidden letter slots. The drag
 * listener counts correct drops, and when every slot is filled it scores the word and loads the
 * next question one second later. loadQuestion builds each question and also ends the game,
 * opening the score card once currentQuestion reaches the loaded count.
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

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ScoreCardActivity;
import com.ma.ldlang.europe2.R;
import app.analytics.Analytics;

import app.db.ScoreTracker;
import app.db.SoundPlayer;
import app.db.WordQuery;
import app.model.Question2;
import app.subscription.LanguageConstants;
import app.subscription.SubscriptionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import app.util.DrawableUtils;

public class ScrambleGameFragment2 extends Fragment {

	/**
	 * Difficulty from the intent: 1 and 2 pick the easy and hard word ranges, no_level_selected
	 * gives no range, and any other value falls back to easy.
	 */
	public int level = 0;
	public HashMap<String, String> translations;
	/**
	 * Upper word limit passed to the question query; stays 0 when no level is selected.
	 */
	public int maxRange = 0;
	/**
	 * Requested question count (25) until the load task replaces it with the number of questions
	 * actually returned.
	 */
	public int totalQuestions;
	/**
	 * Zero-based index of the question on screen; once it reaches totalQuestions, loadQuestion
	 * ends the game instead of building a question.
	 */
	public int currentQuestion = 0;
	/**
	 * Count of filled slots for the current word; reset in loadQuestion and compared with the word
	 * length to detect completion.
	 */
	public int correctLetters = 0;
	public int wrongAttempts = 0;
	public boolean paused = false;
	/**
	 * Tells the onResume that follows creation apart from later ones, which must show the pause
	 * overlay.
	 */
	public boolean firstResume = true;
	public Activity activity;
	public boolean soundOn = false;
	/**
	 * Lowercased answer for the current question; its length sizes both tile arrays and decides
	 * when the word is complete.
	 */
	public String currentWord = "";
	public String currentQuestionText = "";
	/**
	 * Passed to the score tracker with each solved word and set to 100 at creation.
	 */
	public int totalTime;
	public ArrayList<Question2> questions;
	public Timer timer;
	public SoundPlayer soundPlayer;
	public ScoreTracker scoreTracker;
	public TextView wrongAttemptsView;
	public TextView timeView;
	public TextView scoreView;
	public TextView questionView;
	public Button skipButton;
	public Button shuffleButton;
	public QuestionLoadTask loadTask = null;
	/**
	 * Set on the first pass through the end-of-game branch so the score card is launched only
	 * once.
	 */
	public boolean reported = false;
	/**
	 * One "question|word|true" entry per question shown, handed to the score card.
	 */
	public ArrayList<String> details;
	public SharedPreferences preferences;
	public SharedPreferences.Editor prefsEditor;
	public ArrayList<String> shuffledLetters;
	/**
	 * Target slots, one per letter in word order; each holds its letter in transparent text and a
	 * "false"/"true" tag for its filled state.
	 */
	public TextView[] letterViews;
	public TextView scaledCharView;
	/**
	 * Draggable tiles carrying the shuffled letters; they go into the question layouts, while
	 * letterViews go into the answer layouts.
	 */
	public TextView[] answerViews;
	public ImageView hintImage;
	public TextView scrambleHintView;
	/**
	 * Tile width in pixels, computed once from a dp width and the screen density.
	 */
	public int tileWidth;
	public float density;
	public TextView questionNumberView;
	public LinearLayout questionLayout;
	public LinearLayout answerLayout;
	public LinearLayout questionLayout1;
	public LinearLayout answerLayout1;
	public LinearLayout parentLayout;
	public ProgressDialog progressDialog;
	public TextView pausedView;
	public Button resumeButton;
	public ImageView transparentImage;
	public Button pauseButton;
	public Button soundButton;
	public TextView timeLabel;
	public TextView wrongLabel;
	public TextView scoreLabel;
	public TextView wordLabel;
	public Question2 currentItem;
	/**
	 * Expected question count; if fewer are loaded, an insufficient-questions alert appears before
	 * the score card.
	 */
	public int minQuestions = 0;
	public boolean dialogShown = false;
	public ArrayList<String> categories;
	public com.seltavik.ld.lang.activity.ActionBarHomeActivity actionBarActivity;
	/**
	 * Single-quoted, upper-cased category names joined by commas, passed to the question query.
	 */
	public StringBuffer categoryNames;

	public ScrambleGameFragment2() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		translations = com.seltavik.ld.lang.activity.ActionBarHomeActivity.getTranslations();
		actionBarActivity = new com.seltavik.ld.lang.activity.ActionBarHomeActivity();
		activity = getActivity();
		questions = new ArrayList<>();
		scoreTracker = new ScoreTracker();
		soundPlayer = new SoundPlayer(activity);
		Analytics.logEvent(activity, "scramble_challenge_page");
		Intent i = activity.getIntent();
		level = i.getIntExtra("level", activity.getResources().getInteger(R.integer.default_level));
		details = new ArrayList<>();
		preferences = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese" + ".myPref", Context.MODE_PRIVATE);
		prefsEditor = preferences.edit();
		totalTime = 100;
		totalQuestions = 25;
		minQuestions = 25;
		categories = new ArrayList<>();
		categories = WordQuery.getInstance(activity).getActiveCategoryNames();
		System.out.println("category list size before :- " + categories.size());

		// For each of the first three basic languages that matches the selected or current
		// language name, a list of 76 or more active categories is replaced with the list from
		// getCategoryNames.
		for (int j = 0; j < 3; j++) {
			if ( LanguageConstants.basicLanguages[j]
					.equalsIgnoreCase(SubscriptionManager.selectedLanguageName)
					|| LanguageConstants.basicLanguages[j]
					.equalsIgnoreCase(SubscriptionManager.currentLanguageName)) {
				if (categories.size() >= 76) {
					categories = WordQuery.getInstance(activity)
							.getCategoryNames(activity);
				}
			}
		}

		System.out.println("category list size after :- " + categories.size());
		categoryNames = new StringBuffer();
		// Builds the quoted list: for example, food and animals become 'FOOD','ANIMALS', with a
		// comma after every name but the last; an empty list leaves the buffer empty.
		for (int x = 0; x < categories.size(); x++) {

			if (x != categories.size() - 1) {

				categoryNames.append("'"+categories.get(x)
						.toUpperCase(Locale.ENGLISH)+"',");
			} else {

				categoryNames.append("'"+categories.get(x)
						.toUpperCase(Locale.ENGLISH)+"'");
			}

		}
		System.out.println("selected categories : = "+categoryNames);
		// the lower limits are read but not used
		if (level == 1) {
			activity.getResources().getInteger(
					R.integer.easy_lower_limit);
			maxRange = activity.getResources().getInteger(
					R.integer.easy_upper_limit);
		} else if (level == 2) {
			activity.getResources().getInteger(
					R.integer.hard_lower_limit);
			maxRange = activity.getResources().getInteger(
					R.integer.hard_upper_limit);
		} else if (level == activity.getResources().getInteger(
				R.integer.no_level_selected)) {

			maxRange = 0;
		} else {

			activity.getResources().getInteger(
					R.integer.easy_lower_limit);
			maxRange = activity.getResources().getInteger(
					R.integer.easy_upper_limit);
		}

		getView().findViewById(R.id.tv_slash).setVisibility(View.INVISIBLE);
		wrongAttemptsView = (TextView) getView().findViewById(R.id.tv_wrong_attempts);
		wrongAttemptsView
				.setText(wrongAttempts
						+ "");
		questionNumberView = (TextView) getView().findViewById(R.id.tv_ques_no);
		timeView = (TextView) getView().findViewById(R.id.tv_time);
		scoreView = (TextView) getView().findViewById(R.id.tv_score);
		questionView = (TextView) getView().findViewById(R.id.tv_question);
		questionView.setMovementMethod(new ScrollingMovementMethod());
		skipButton = (Button) getView().findViewById(R.id.btn_skip);
		scrambleHintView = (TextView) getView().findViewById(R.id.tv_msg_scramble);
		timeLabel = (TextView) getView().findViewById(R.id.tv_time_txt);
		scoreLabel = (TextView) getView().findViewById(R.id.tv_score_text);
		wordLabel = (TextView) getView().findViewById(R.id.tv_word_txt);
		wrongLabel = (TextView) getView().findViewById(R.id.tv_wrongatempt_txt);
		shuffleButton = (Button) getView().findViewById(R.id.btn_shuffle);
		pauseButton = (Button) getView().findViewById(R.id.btn_pause);
		questionLayout = (LinearLayout) getView().findViewById(R.id.ll_question);
		answerLayout = (LinearLayout) getView().findViewById(R.id.ll_answer);
		questionLayout1 = (LinearLayout) getView().findViewById(R.id.ll_question1);
		answerLayout1 = (LinearLayout) getView().findViewById(R.id.ll_answer1);
		parentLayout = (LinearLayout) getView().findViewById(R.id.ll_parent);
		pausedView = (TextView) getView().findViewById(R.id.tv_paused);
		resumeButton = (Button) getView().findViewById(R.id.btn_resume);
		transparentImage = (ImageView) getView().findViewById(R.id.iv_transparent);
		soundButton = (Button) getView().findViewById(R.id.btn_sound);
		hintImage = (ImageView) getView().findViewById(R.id.iv_hint);
		scaledCharView = (TextView) getView().findViewById(R.id.tv_scaled_char);

		pauseButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.pause));
		soundButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_sound_on));
		shuffleButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_shuffle));
		timeLabel.setText(translations.get("lblGameTime") + ": ");
		wrongLabel.setText(translations.get("lblGameWrongAtempt") + ": ");
		scoreLabel.setText(translations.get("lblGameScore") + ": ");
		wordLabel.setText(translations.get("lblWord") + ": ");

		scrambleHintView.setText(translations.get("lblGameScrambleHint"));
		pausedView.setText(translations.get("lblGamePaused"));
		resumeButton.setText(translations.get("lblResume"));
		skipButton.setText(translations.get("lblGameSkip"));
		density = activity.getResources().getDisplayMetrics().density;
		float width;
		// The dp width depends on the stored screen width and the level; an unstored width reads
		// as 0, so the narrow sizes apply, and hard words get narrower tiles.
		int sw = preferences.getInt("screenWidth", 0);
		if (sw >= 600) {
			if (level == 2) {
				width = 40;
			} else {
				width = 50;
			}
		} else {
			if (level == 2) {
				width = 25;
			} else {
				width = 30;
			}
		}
		// Converts dp to pixels, rounding to nearest: 30 dp at density 2.0 gives 30*2.0+0.5 =
		// 60.5, which truncates to 60.
		tileWidth = (int) ((width * density) + 0.5F);
		// The stored sound preference defaults to on; when on, the start sound plays immediately.
		if (preferences.getBoolean("sp_set_game_sound", true)) {
			soundOn = true;
			soundButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_sound_on));
			soundPlayer.playSound(R.raw.gamestart);
		} else {
			soundOn = false;
			soundButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_sound_off));
		}

		// After a return from the score card, the flag is cleared at once so only this creation
		// uses the intent's sound setting, which overrides the stored preference.
		if(preferences.getBoolean("activity_call_by_scorecard", false)){
			prefsEditor.putBoolean("activity_call_by_scorecard", false).apply();
			boolean gameSoundSetting = activity.getIntent().getBooleanExtra("praticular_game_sound_set", true);
			if (gameSoundSetting) {
				soundOn = true;
				soundButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_sound_on));
				soundPlayer.playSound(R.raw.gamestart);
			} else {
				soundOn = false;
				soundButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_sound_off));
			}
		}

		pauseButton.setOnClickListener(new ShufflePauseListener(this));
		shuffleButton.setOnClickListener(new ShuffleButtonListener2(this));
		resumeButton.setOnClickListener(new ShuffleResumeListener(this));
		soundButton.setOnClickListener(new ShuffleSoundToggleListener(this));
		skipButton.setOnClickListener(new SkipButtonListener3(this));
		// execute runs onPreExecute on this thread before returning, so progressDialog exists when
		// the cancel listener is attached two lines below; attaching it before execute would find
		// no dialog.
		loadTask = new QuestionLoadTask();
		loadTask.execute();
		progressDialog.setOnCancelListener(new ProgressCancelListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_scramble, container, false);
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		// the first call comes right after creation; later calls show the pause overlay
		if (firstResume) {
			firstResume = false;
		} else {
			transparentImage.setVisibility(View.VISIBLE);
			pausedView.setVisibility(View.VISIBLE);
			resumeButton.setVisibility(View.VISIBLE);
			// onStart, which always runs just before this, has re-enabled the parent layout, so it
			// is disabled again behind the overlay here.
			SubscriptionManager.disableViewGroup(parentLayout);
		}
		super.onResume();

	}

	@Override
	public void onStart() {
		// Runs before every onResume; after a return from the background, onResume disables the
		// layout again straight after this.
		SubscriptionManager.enableViewGroup(parentLayout);
		super.onStart();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = (Activity) context;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loadTask != null) {
			// cancel(false) lets a running query finish but means onPostExecute is not called, so
			// no timer or question starts after destruction.
			loadTask.cancel(false);
		}
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only sets the flag; the overlay itself appears on the next onResume.
		paused = true;
	}

	/**
	 * Starts a drag on finger-down, with the tile itself as local state; the drop handler reads
	 * that state to compare letters and hide the tile. Other touch actions are not consumed.
	 */
	public final class LetterTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				// The clip is empty; the letter reaches the drop target through the local state
				// instead.
				ClipData data = ClipData.newPlainText("", "");
				try {
					View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
							view);
					view.startDrag(data, shadowBuilder, view, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
			return false;
		}
	}

	/**
	 * Attached to each target slot. A drop is correct only when the slot's hidden letter equals
	 * the tile's letter and the slot is still tagged "false". With repeated letters, as in
	 * "level", a dragged "l" fills whichever unfilled "l" slot it lands on. A drop on a filled
	 * slot or on a different letter counts as a wrong attempt.
	 */
	public final class LetterDragListener implements View.OnDragListener {
		@Override
		public boolean onDrag(View v, DragEvent event) {
			TextView droppedView = (TextView) ((View) event.getLocalState());

			switch (event.getAction()) {
				case DragEvent.ACTION_DRAG_STARTED:
					// Every slot receives DRAG_STARTED, and each one sets the same enlarged
					// preview of the dragged letter.
					actionBarActivity.setTextWithFontIfEnabled(activity, scaledCharView,
							(droppedView != null) ? droppedView.getText().toString() : "");
					scaledCharView.setVisibility(View.VISIBLE);
					break;

				case DragEvent.ACTION_DROP:
					try {
						TextView targetView = (TextView) v;
						if (targetView.getText().equals(droppedView.getText())
								&& targetView.getTag() != null
								&& targetView.getTag().toString()
								.equals("false")) {
							targetView.setText(droppedView.getText());
							targetView.setBackground(DrawableUtils.getDrawable(activity.getBaseContext(),
									R.drawable.key));
							targetView.setTextColor(activity.getResources()
									.getColor(R.color.white));
							if (soundOn)
								soundPlayer.playSound(R.raw.right);
							targetView.setTypeface(Typeface.DEFAULT_BOLD);
							// Hiding the source tile takes it out of play for the rest of this
							// word.
							droppedView.setVisibility(View.INVISIBLE);
							// The "true" tag makes any later drop on this slot fail the match
							// test.
							targetView.setTag("true");
							correctLetters++;

							// The shuffle button stays visible only until the first correct
							// letter; loadQuestion shows it again for the next word.
							if (correctLetters > 0) {
								shuffleButton.setVisibility(View.INVISIBLE);
							}

							// The word is done; for "cat" this happens on the third correct drop.
							// Input is disabled, the index advances and the score is added before
							// the delayed load.
							if (correctLetters == currentWord.length()) {
								SubscriptionManager.disableViewGroup(parentLayout);
								currentQuestion++;
								scoreTracker.addScore(totalTime, currentWord.length());
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										// Skips the load if the fragment's view has gone during
										// the one-second delay.
										if (getView() != null) loadQuestion();
									}
								}, 1000);
							}
						} else {
							wrongAttempts++;
							wrongAttemptsView.setText(wrongAttempts + "");
							hintImage.setVisibility(View.VISIBLE);
							if (soundOn)
								soundPlayer.playSound(R.raw.wrong);
							SubscriptionManager.fadeInView(hintImage);
							// Each wrong drop decays the score, and the rounded result is shown.
							scoreView.setText(Math.round(scoreTracker.decayScore()) + "");
						}
					} catch (Exception e) {
					}
					break;

				case DragEvent.ACTION_DRAG_ENDED:
					scaledCharView.setVisibility(View.INVISIBLE);
					break;

				default:
					break;
			}

			// Returning true, above all for DRAG_STARTED, keeps this slot receiving the drop and
			// end events of the drag.
			return true;
		}
	}

	/**
	 * Loads questions off the main thread behind a cancellable progress dialog, then starts the
	 * timer and the first question on the main thread.
	 */
	public final class QuestionLoadTask extends AsyncTask<Void, Void, Void> {
		public final ScrambleGameFragment2 fragment = ScrambleGameFragment2.this;

		@Override
		public void onPreExecute() {

			progressDialog = ProgressDialog.show(activity, null,
					translations.get("msgDataLoading"), true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			transparentImage.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		public Void doInBackground(Void... voids) {
			// Replaces the questions list and totalQuestions from the worker thread; loadQuestion
			// first reads them from onPostExecute.
			questions = WordQuery.getInstance(activity).loadQuestions(
					maxRange,totalQuestions,activity,categoryNames);
			// A smaller result shrinks the game: 18 rows end the game after 18 questions and,
			// because 18 < minQuestions (25), trigger the insufficient-questions alert.
			totalQuestions = questions.size();
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			progressDialog.dismiss();
			paused = false;
			transparentImage.setVisibility(View.INVISIBLE);
			pausedView.setVisibility(View.INVISIBLE);
			resumeButton.setVisibility(View.INVISIBLE);
			timer = new Timer();
			// The first tick comes after 500 ms, then one every second.
			timer.scheduleAtFixedRate(new ScrambleTimerTask(this), 500, 1000);
			loadQuestion();

		}
	}

	/**
	 * Either ends the game or builds the next question. When the index has reached the loaded
	 * count, it launches the score card with totals and details. Otherwise it clears both tile
	 * rows and builds one shuffled draggable tile and one hidden target slot per letter of
	 * questions[currentQuestion].
	 */
	public void loadQuestion() {
		if (currentQuestion >= totalQuestions) {
			if (activity != null) {
				SubscriptionManager.disableViewGroup(parentLayout);
				// Stops the per-second timer before leaving the game.
				timer.cancel();
				Intent i = new Intent(activity, ScoreCardActivity.class);
				i.putExtra("totalQuestions", totalQuestions);
				i.putExtra("level", level);
				i.putExtra("totalTime", 100);
				i.putExtra("score", scoreTracker.score);
				i.putExtra("wrongAttempts", wrongAttempts);
				i.putExtra("details", details);
				// Uses the same extra key that creation reads back when the
				// activity_call_by_scorecard flag is set.
				i.putExtra("praticular_game_sound_set", soundOn);
				i.putExtra("selCategory", 1);
				i.putExtra("selGame", 4);
				// Stops a second launch if loadQuestion runs again after the game has ended.
				if (!reported) {
					reported = true;

					// A short question set first shows a non-cancellable alert, and its OK button
					// then launches the score card and finishes the activity.
					if (totalQuestions < minQuestions && dialogShown == false) {

						new AlertDialog.Builder(activity)
								.setMessage(
										translations.get("msgInsufficientQuestionInGame"))
								.setPositiveButton(translations.get("lblOkAlert"),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog, int id) {
												dialog.cancel();
												startActivityForResult(i, 709);
												activity.finish();

											}
										}).setCancelable(false).show();
					} else {
						startActivityForResult(i, 709);
						activity.finish();
					}

				}
			}
		} else {
			shuffleButton.setVisibility(View.VISIBLE);
			hintImage.setVisibility(View.INVISIBLE);
			scaledCharView.setVisibility(View.INVISIBLE);
			questionLayout.removeAllViews();
			answerLayout.removeAllViews();
			questionLayout1.removeAllViews();
			answerLayout1.removeAllViews();
			SubscriptionManager.enableViewGroup(parentLayout);
			// A single params object is shared by every tile and slot: fixed tileWidth, full
			// height and a 5 px right gap.
			LinearLayout.MarginLayoutParams llp = new LinearLayout.LayoutParams(
					tileWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			llp.setMargins(0, 0, 5, 0);
			correctLetters = 0;
			Question2 item = questions.get(currentQuestion);
			currentItem = item;
			currentWord = item.word.toLowerCase();
			int wordLength = currentWord.length();
			String questionTemplate = translations
					.get("lblGuessTheWordQuestion");
			// The question text is rebuilt only when the template contains the identifier; with
			// template "Guess X", identifier "X" and translation "gato" it becomes "Guess
			// 'gato'.", because the closing quote and period are appended after the replace.
			if (questionTemplate.contains(getString(R.string.translation_identifier))) {
				currentQuestionText = questionTemplate.replace(
						getString(R.string.translation_identifier),
						"'" + currentItem.translation) + "'.";
			}
			// Inserted at the question's own index, so entries follow question order.
			details.add(currentQuestion, currentQuestionText + "|" + currentWord
					+ "|true");
			answerViews = new TextView[wordLength];
			letterViews = new TextView[wordLength];
			questionView.setText(currentQuestionText);
			// Shown one-based: index 0 displays as 1.
			questionNumberView.setText(currentQuestion + 1 + "");
			scoreView.setText(Math.round(scoreTracker.score) + "");
			shuffledLetters = new ArrayList<String>();
			for (int i = 0; i < wordLength; i++) {
				shuffledLetters.add(currentWord.charAt(i) + "");
			}
			// Only the tiles are shuffled; the slots below keep the word's letter order.
			Collections.shuffle(shuffledLetters);
			for (int i = 0; i < wordLength; i++) {
				answerViews[i] = new TextView(activity);
				answerViews[i].setLayoutParams(llp);
				answerViews[i].setBackground(ContextCompat.getDrawable(activity, R.drawable.key));
				actionBarActivity.setTextWithFontIfEnabled(activity,
						answerViews[i], shuffledLetters.get(i));
				if(preferences.getInt("screenWidth", 0) >= 600) {
					answerViews[i].setTextSize(20);
				}
				answerViews[i].setTextColor(activity.getResources()
						.getColor(R.color.white));
				answerViews[i].setGravity(Gravity.CENTER);

				answerViews[i]
						.setOnTouchListener(new LetterTouchListener());

				// Each row takes at most ten tiles: a 12-letter word puts tiles 0-9 in the first
				// row and 10-11 in the second, and the slots split the same way.
				if (i < 10) {
					questionLayout.addView(answerViews[i]);
				} else {
					questionLayout1.addView(answerViews[i]);
				}
				letterViews[i] = new TextView(activity);
				letterViews[i].setLayoutParams(llp);
				letterViews[i].setBackground(ContextCompat.getDrawable(activity, R.drawable.key_fill));
				// Transparent text hides the slot's letter but keeps it for the drop comparison,
				// and the "false" tag marks the slot unfilled.
				letterViews[i].setTextColor(activity.getResources().getColor(
						android.R.color.transparent));

				letterViews[i].setText(currentWord.charAt(i) + "");
				if(preferences.getInt("screenWidth", 0) >= 600) {
					letterViews[i].setTextSize(20);
				}
				letterViews[i].setGravity(Gravity.CENTER);
				letterViews[i].setTag("false");
				letterViews[i]
						.setOnDragListener(new LetterDragListener());
				if (i < 10) {
					answerLayout.addView(letterViews[i]);
				} else {
					answerLayout1.addView(letterViews[i]);
				}
			}
		}
	}
}
