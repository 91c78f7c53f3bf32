/*
 * Runs a timed picture quiz in which each question shows an image and four word buttons, and the
 * player taps until the answer is right or has been wrong three times. onActivityCreated reads the
 * game, level and sound settings, builds the category filter and the level's word range, binds the
 * views and starts LoadQuestionsTask. That task's post step starts the countdown timer and the
 * first question. showNextQuestion loads the image for questions[questionNumber], and
 * AnswerClickListener scores the taps and posts the next call one second later. Once
 * questionNumber reaches totalQuestions, the round stops and ImageScoreCardActivity receives the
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
import app.db.ScoreCounter;
import app.db.SoundPlayer;
import app.db.WordQuery;
import app.image.ImageLoader;
import app.image.ImageRequest;
import app.model.Question;
import app.subscription.LanguageConstants;
import app.subscription.SubscriptionManager;
import androidx.core.content.ContextCompat;
import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ImageScoreCardActivity;
import com.ma.ldlang.europe2.R;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import app.analytics.Analytics;
import app.util.DrawableUtils;

public class ImageQuizFragment extends Fragment {
	/**
	 * Static, so every instance of this fragment shares it; it counts wrong taps on the current
	 * question, is reset by showNextQuestion and ends the question at 3.
	 */
	public static int consecutiveWrong;
	/**
	 * One pipe-separated record per finished question (word, baseWord, image, true or false,
	 * audioFileName, id), inserted at index questionNumber; that index equals the list size
	 * because each question adds exactly one record, in order.
	 */
	public ArrayList<String> answerDetails;
	public Activity activity;
	public ActionBarHomeActivity activityHelper;
	public ArrayList<String> categories;
	/**
	 * Comma-separated, single-quoted, upper-cased category names passed to the question query; for
	 * example Animals and Food become 'ANIMALS','FOOD'.
	 */
	public StringBuffer categoryFilter;
	public Question currentQuestion;
	public HashMap<String, String> labels;
	public int minQuestions;
	public int correctStreak;
	public boolean connectionFailed, firstLoad, scoreCardShown,
			skipInsufficientWarning;
	public boolean isBusy, soundOn, skipNextResume, callbackReceived;

	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	/**
	 * lowerLimit and upperLimit bound the words queried for the level; questionNumber both indexes
	 * questions and counts finished questions, and wrongAttempts totals wrong taps over the round.
	 */
	public int level, lowerLimit, upperLimit, maxTime, questionNumber, wrongAttempts;
	public LinearLayout parentLayout;
	public Button pauseButton, resumeButton, skipButton, soundButton;
	public LoadQuestionsTask loadTask;
	/**
	 * Starts at 1 and is set to 0 by showNextQuestion just before a question's image load begins.
	 */
	public int loadState;
	public ScoreCounter scoreTracker;
	/**
	 * clickCount counts every tap on the current question, including the correct one, and is the
	 * value handed to addScore.
	 */
	public int selectedGame, totalQuestions, clickCount;
	public SoundPlayer soundPlayer;
	public Button[] optionButtons;
	public ArrayList<Question> questions;
	public ProgressDialog progressDialog;
	public TextView pausedText, questionText, scoreText, timeText, wrongText;
	public Timer timer;
	public ImageView transparentView, wordImage;
	public String voicePath;

	/**
	 * correctStreak starts at -1, and showNextQuestion sets it to 0 before any answer.
	 * skipNextResume makes the first onResume() call only clear the flag; later calls show the paused
	 * overlay.
	 */
	public ImageQuizFragment() {
		// onActivityCreated overwrites totalQuestions, minQuestions and maxTime, so of these
		// assignments only the flags and counters carry forward.
		this.loadState = 1;
		this.firstLoad = true;
		this.totalQuestions = 0;
		this.level = 0;
		this.lowerLimit = 0;
		this.upperLimit = 0;
		this.maxTime = 1;
		this.questionNumber = 0;
		this.correctStreak = -1;
		this.wrongAttempts = 0;
		this.selectedGame = 0;
		this.clickCount = 0;
		this.isBusy = false;
		this.skipNextResume = true;
		this.soundOn = true;
		this.loadTask = null;
		this.scoreCardShown = false;
		this.connectionFailed = false;
		this.minQuestions = 0;
		this.skipInsufficientWarning = false;
		this.callbackReceived = false;
	}

	/**
	 * Every view lookup below goes through getView(), so this must follow onCreateView; the
	 * question load is started last, after all the fields the task reads have been set.
	 */
	@Override
	public final void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		this.optionButtons = new Button[4];
		this.labels = ActionBarHomeActivity.getTranslations();
		this.activityHelper = new ActionBarHomeActivity();
		this.activity = getActivity();
		this.questions = new ArrayList();
		this.scoreTracker = new ScoreCounter();
		this.answerDetails = new ArrayList();
		this.soundPlayer = new SoundPlayer(this.activity);
		Analytics.logEvent(this.activity, "visual_round_challenge_page");
		// Defaults to game 10, which is the only value for which LoadQuestionsTask queries
		// questions.
		this.selectedGame = this.activity.getIntent().getIntExtra("selGame", 10);
		this.level = this.activity
				.getIntent().getIntExtra("level", this.activity.getResources().getInteger(R.integer.default_level));
		this.totalQuestions = 25;
		this.minQuestions = 25;
		this.maxTime = 100;
		this.prefs = this.activity.getSharedPreferences(
				"com.seltavik.ld.lang.portuguese.myPref",
				0);
		this.prefsEditor = this.prefs.edit();
		this.voicePath = this.prefs.getString("extractionPath", "") + "voice/";
		this.categories = new ArrayList();
		this.categories = WordQuery.getInstance(this.activity).getActiveCategoryNames();
		PrintStream out = System.out;
		StringBuilder builder = new StringBuilder("category list size before :- ");
		out.println(builder.append(this.categories.size()).toString());
		// For each of the first three basic languages, the active list is replaced by the full
		// category list when that language matches the selected or current language and the active
		// list has at least 76 names; later checks in the loop see the replaced list's size.
		for (int i = 0; i < 3; i++) {
			String[] languages = LanguageConstants.basicLanguages;
			if ((languages[i]
					.equalsIgnoreCase(SubscriptionManager.selectedLanguageName)
					|| languages[i]
							.equalsIgnoreCase(SubscriptionManager.currentLanguageName))
					&& this.categories.size() >= 76) {
				this.categories = WordQuery.getInstance(this.activity)
						.getCategoryNames(this.activity);
			}
		}
		System.out.println(new StringBuilder("category list size after :- ")
				.append(this.categories.size()).toString());

		// Each name is quoted and followed by a comma except the last; an empty category list
		// leaves the filter empty.
		this.categoryFilter = new StringBuffer();
		for (int i = 0; i < this.categories.size(); i++) {
			if (i != this.categories.size() - 1){
				this.categoryFilter.append(new StringBuilder("\'")
						.append(((String) this.categories.get(i)).toUpperCase(Locale.ENGLISH)).append("\',").toString());}
			else {
				this.categoryFilter.append(new StringBuilder("\'")
		        .append(((String) this.categories.get(i)).toUpperCase(Locale.ENGLISH)).append("\'").toString());}
		}
		System.out.println(new StringBuilder("selected categories: = ").append(this.categoryFilter).toString());
		// Level 1 and any unrecognized level use the easy range, level 2 uses the hard range, and
		// the no-level value leaves both limits at 0.
		if (this.level == 1) {
			this.lowerLimit = this.activity.getResources().getInteger(R.integer.easy_lower_limit);
			this.upperLimit = this.activity.getResources().getInteger(R.integer.easy_upper_limit);
		} else if (this.level == 2) {
				this.lowerLimit = this.activity.getResources().getInteger(R.integer.hard_lower_limit);
				this.upperLimit = this.activity.getResources().getInteger(R.integer.hard_upper_limit);
			} else if (this.level == this.activity.getResources().getInteger(R.integer.no_level_selected)) {
					this.lowerLimit = 0;
					this.upperLimit = 0;
				} else {
					this.lowerLimit = this.activity.getResources().getInteger(R.integer.easy_lower_limit);
					this.upperLimit = this.activity.getResources().getInteger(R.integer.easy_upper_limit);
				}
		this.questionText = ((TextView) this.getView().findViewById(R.id.tv_question));
		this.wrongText = ((TextView) this.getView().findViewById(R.id.tv_wrong_attempts));
		this.wrongText.setText(new StringBuilder("").append(this.wrongAttempts).toString());
		this.timeText = ((TextView) this.getView().findViewById(R.id.tv_time));
		this.scoreText = ((TextView) this.getView().findViewById(R.id.tv_score));
		this.skipButton = ((Button) this.getView().findViewById(R.id.btn_skip));
		this.soundButton = ((Button) this.getView().findViewById(R.id.btn_sound));
		this.pauseButton = ((Button) this.getView().findViewById(R.id.btn_pause));
		this.transparentView = ((ImageView) this.getView()
				.findViewById(R.id.iv_transparent));
		this.pausedText = ((TextView) this.getView()
				.findViewById(R.id.tv_paused));
		this.resumeButton = ((Button) this.getView()
				.findViewById(R.id.btn_resume));
		this.wordImage = ((ImageView) this.getView().findViewById(R.id.image_word));
		this.soundButton.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.btn_sound_on));
		this.skipButton.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.skip_audio_button));
		this.pauseButton.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.stop_button));
		this.parentLayout = ((LinearLayout) this.getView().findViewById(R.id.ll_parent));
		this.optionButtons[0] = ((Button) this.getView().findViewById(R.id.btn_option0));
		this.optionButtons[1] = ((Button) this.getView().findViewById(R.id.btn_option1));
		this.optionButtons[2] = ((Button) this.getView().findViewById(R.id.btn_option3));
		this.optionButtons[3] = ((Button) this.getView().findViewById(R.id.btn_option4));
		if (this.prefs.getBoolean("sp_set_game_sound", true)) {
			this.soundOn = true;
			this.soundButton.setBackground(DrawableUtils.getDrawable(
					this.activity.getBaseContext(),
					R.drawable.btn_sound_on));
		} else {
			this.soundOn = false;
			this.soundButton.setBackground(DrawableUtils.getDrawable(
					this.activity.getBaseContext(),
					R.drawable.btn_sound_off));
		}
		this.resumeButton.setText(this.labels.get("lblResume"));
		this.pausedText.setText(this.labels.get("lblGamePaused"));
		// When the activity returns from the score card, the one-shot flag is cleared and the
		// sound setting passed back by the score card replaces the preference.
		if (this.prefs.getBoolean("activity_call_by_scorecard", false)) {
			this.prefsEditor.putBoolean("activity_call_by_scorecard", false)
		       .apply();
			if (this.activity.getIntent().getBooleanExtra("praticular_game_sound_set", true)) {
				this.soundOn = true;
				this.soundButton.setBackground(DrawableUtils.getDrawable(this.activity.getBaseContext(), R.drawable.btn_sound_on));
			} else {
				this.soundOn = false;
				this.soundButton.setBackground(DrawableUtils.getDrawable(this.activity.getBaseContext(), R.drawable.btn_sound_off));
			}
		}
		this.soundButton.setOnClickListener(new ImageSoundToggleListener(this));
		this.pauseButton.setOnClickListener(new PauseClickListener(this));
		this.resumeButton.setOnClickListener(new ResumeClickListener(this));
		this.skipButton.setOnClickListener(new GameSkipClickListener(this));
		// execute() runs onPreExecute synchronously on this thread, and that call creates
		// progressDialog, so the cancel listener below has a dialog to attach to; swapping these
		// lines would dereference null.
		this.loadTask = new LoadQuestionsTask();
		this.loadTask.execute(new Void[0]);
		this.progressDialog.setOnCancelListener(new GameDialogCancelListener(this));
	}

	@Override
	public final void onDestroy() {
		// cancel(false) lets a running query finish but stops onPostExecute from running, so no
		// question is shown after destruction; cancelling the timer stops any further countdown
		// ticks.
		if (this.loadTask != null)
			this.loadTask.cancel(false);
		super.onDestroy();
		if (this.timer != null)
			this.timer.cancel();
	}

	@Override
	public final void onPause() {
		super.onPause();
		// This sets the same busy flag that disableAnswerButtons sets and enableAnswerButtons
		// clears.
		this.isBusy = true;
	}

	/**
	 * While questions remain, prepares and shows questions[questionNumber]; otherwise ends the
	 * round and opens the score card once.
	 */
	public final void showNextQuestion() {
		if (this.questionNumber < this.totalQuestions) {
			this.correctStreak = 0;
			consecutiveWrong = 0;
			this.clickCount = 0;
			for (int i = 0; i < this.optionButtons.length; i++) {
				this.optionButtons[i].setBackgroundResource(R.drawable.answer_button_blue);
				this.optionButtons[i].setTextColor(getResources().getColor(R.color.white));
			}
			this.currentQuestion = ((Question) this.questions.get(this.questionNumber));
			String str = this.labels.get("lblImageBasedQuizQuestion");
			str = this.questionNumber + 1 + ". " + str;
			this.questionText.setText(str);
			this.scoreText.setText("" + Math.round(this.scoreTracker.getScore()));
			// The correct word and its options are shuffled, and the loop below reads indexes 0 to
			// 3, so each question needs at least three options; for example CAT with DOG, COW and
			// HEN fills the four buttons in random order.
			ArrayList options = new ArrayList();
			options.add(this.currentQuestion.word);
			options.addAll(this.currentQuestion.options);
			Collections.shuffle(options);
			PrintStream out = System.out;
			StringBuilder builder = new StringBuilder("size of OlOptions ");
			out.println(builder.append(options.size()).toString());
			for (int j = 0; j < 4; j++) {
				Button button = this.optionButtons[j];
				// Text is upper-cased and then passed to capitalizeFirstLetter, which is why the
				// answer check ignores case.
				String text = SubscriptionManager.capitalizeFirstLetter(((String) options.get(j)).toUpperCase(Locale.ENGLISH));
				this.activityHelper.setTextWithFontIfEnabled(this.activity, button, text);
				this.optionButtons[j].setOnClickListener(new AnswerClickListener());
			}
			// The buttons and image stay invisible, and pause and skip stay disabled, until
			// enableAnswerButtons is called.
			disableAnswerButtons();
			this.loadState = 0;
			// A local file under voicePath is used first; otherwise the image comes from the
			// storage URL with spaces encoded, so red apple.png becomes red%20apple.png.
			File file = new File(this.voicePath + this.currentQuestion.image);
			if (file.exists()) {
				ImageRequest request = ImageLoader.get().load(file);
				request.tag("ImageGametag");
				request.into(this.wordImage, new LevelLoadCallback(this));
			}else {
				// File not exists , load online
				StringBuilder urlBuilder = new StringBuilder("https://storage.googleapis.com/example_bucket/");
				String url = urlBuilder.append(this.currentQuestion.image.replaceAll(" ", "%20")).toString();
				ImageRequest request = ImageLoader.get().load(url);
				
				request.tag("ImageGametag");
				request.into(this.wordImage, new LevelLoadCallbackAlt(this));
			}
			// Posts ImageTimeoutRunnable to this thread's looper 2000 ms after either load starts.
			new Handler().postDelayed(new ImageTimeoutRunnable(this), 2000L);
		} else if (this.activity != null) {
			SubscriptionManager.disableViewGroup(this.parentLayout);
			if (this.timer != null)
				this.timer.cancel();
			this.wrongText.setText("" + this.wrongAttempts);
			final Intent intent = new Intent(this.activity, ImageScoreCardActivity.class);
			intent.putExtra("totalQuestions", this.totalQuestions);
			intent.putExtra("level", this.level);
			intent.putExtra("totalTime", 100);
			intent.putExtra("score", this.scoreTracker.getScore());
			intent.putExtra("wrongAttempts", this.wrongAttempts);
			intent.putExtra("details", this.answerDetails);
			intent.putExtra("praticular_game_sound_set",this.soundOn);
			intent.putExtra("selCategory", this.activity.getIntent().getIntExtra("selCategory", 0));
			intent.putExtra("selGame", this.selectedGame);
			// scoreCardShown ensures the score card opens only once, even if this branch is
			// reached again.
			if (!this.scoreCardShown) {
				this.scoreCardShown = true;
				// With fewer questions than minQuestions, for example 18 of 25, a non-cancellable
				// alert appears first, and its OK button opens the score card and finishes the
				// activity.
				if ((this.totalQuestions < this.minQuestions)&& (!this.skipInsufficientWarning)) {
					new AlertDialog.Builder(this.activity)
							.setMessage(this.labels.get("msgInsufficientQuestionInGame"))
							.setPositiveButton(this.labels.get("lblOkAlert"), new DialogInterface.OnClickListener() {
												@Override
												public final void onClick(DialogInterface dialog, int which) {
													dialog.cancel();
													ImageQuizFragment.this.startActivity(intent);
													ImageQuizFragment.this.activity.finish();
												}
											}).setCancelable(false).show();
				} else {
					startActivity(intent);
					this.activity.finish();
				}
			}
		}
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// Stores the host activity at attach time; onActivityCreated later reassigns it from
		// getActivity().
		this.activity = ((Activity) context);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_image, container, false);
	}

	@Override
	public final void onResume() {
		// The first call after construction leaves the game running. Later calls cover the screen
		// with the paused overlay and lock the answer area until onStart() unlocks it.
		if (this.skipNextResume)
			this.skipNextResume = false;
		else {
			transparentView.setVisibility(0);
			pausedText.setVisibility(0);
			resumeButton.setVisibility(0);
			SubscriptionManager.disableViewGroup(parentLayout);
		}
		super.onResume();
	}

	@Override
	public final void onStart() {
		// Re-enables every view under the parent layout, undoing earlier disableViewGroup calls.
		SubscriptionManager.enableViewGroup(parentLayout);
		super.onStart();
	}

	/**
	 * Visibility 4 is INVISIBLE, so the hidden buttons keep their place in the layout.
	 */
	public final void disableAnswerButtons() {
			for (int i = 0; i < optionButtons.length; i++)
				optionButtons[i].setVisibility(4);
			wordImage.setVisibility(4);
			isBusy = true;
			pauseButton.setEnabled(false);
			skipButton.setEnabled(false);
	}

	public final void enableAnswerButtons() {
			for (int i = 0; i < optionButtons.length; i++)
				(optionButtons[i]).setVisibility(View.VISIBLE);
			wordImage.setVisibility(View.VISIBLE);
			isBusy = false;
			pauseButton.setEnabled(true);
			skipButton.setEnabled(true);
	}

	/**
	 * connectionFailed lets only the first failure build a dialog, and both it and isBusy are set
	 * whether or not the dialog was shown.
	 */
	public static void showNetworkErrorDialog(ImageQuizFragment q){
		if (!q.connectionFailed) {
			
				System.out.print("BMP is null");
			AlertDialog.Builder builder = new AlertDialog.Builder(q.activity);
			TextView layout = new TextView(q.activity);
			layout.setText("HEY !");
			layout.setBackgroundColor(q.activity
				.getResources().getColor(R.color.bg_action_bar));
			layout.setPadding(10, 10, 10, 10);
			layout.setGravity(Gravity.CENTER);
			layout.setTextColor(Color.WHITE);
			layout.setTextSize(20);
			builder.setCustomTitle(layout);
			builder.setMessage(q.labels
                .get("msgInternetErrorAlert"));
			builder.setCancelable(false);
			builder.setNegativeButton(
					q.labels.get("lblOkAlert"),
					new QuizExitClickListener(q));
			builder.setPositiveButton(
					q.labels.get("lblGameScoreCardRetry"),
					new QuizRetryClickListener(q));
			Dialog popup =null;
			// The dialog is skipped while the activity is finishing; popup then stays null and the
			// steps below are skipped too.
			if (!q.activity.isFinishing()){
					popup = builder.show();
				
			}
						
			q.connectionFailed = true;
			q.isBusy = true;
			// The message view exists only after show(), so centering its text has to come after
			// the first show call.
			if (popup!=null){
			((TextView) popup.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
			if (!q.activity.isFinishing()){
				 popup.show();
			}
		}
		}
		
	}
	
	/**
	 * Handles a tap on any option button: the first correct tap records a true result, and wrong
	 * taps are counted until the third one ends the question.
	 */
	public final class AnswerClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View v){
			clickCount = clickCount + 1;
			PrintStream out = System.out;
			StringBuilder builder = new StringBuilder("Button count = ");
			out.println(builder.append(clickCount).toString());
			Button button = (Button)v;
			if (button.getText().toString().equalsIgnoreCase(currentQuestion.word))
			{
				if (soundOn)
					soundPlayer.playSound(R.raw.right);
				correctStreak = (1+correctStreak);
				button.setBackground(DrawableUtils.getDrawable(activity.getBaseContext(), R.drawable.right_answer_box));
				button.setEnabled(false);
				// Only the first correct tap records the result, locks the layout against further
				// taps, advances questionNumber and scores clickCount; for example, a correct
				// second tap calls addScore(2).
				if (correctStreak == 1)
				{
					answerDetails.add(questionNumber, currentQuestion.word + "|" + currentQuestion.baseWord + "|" + currentQuestion.image + "|true|" + currentQuestion.audioFileName + "|" + currentQuestion.id);
					SubscriptionManager.disableViewGroup(parentLayout);
					questionNumber = (1+questionNumber);
					scoreTracker.addScore(clickCount);
					Handler handler = new Handler();
					Runnable next = new Runnable()
					{
						@Override
						public final void run()
						{
							// Skips the next question if the fragment's view was destroyed during
							// the one-second delay.
							if (getView() != null) showNextQuestion();
						}
					};
					handler.postDelayed(next, 1000L);
				}
				return;
			}
			// A miss counts only while its button is still enabled; the button is disabled just
			// after, so it cannot count twice.
			if (button.isEnabled())
			{
				wrongAttempts = (1+wrongAttempts);
				consecutiveWrong = (1+consecutiveWrong);
			}
			button.setBackgroundResource(R.drawable.wrong_answer_box);
			button.setEnabled(false);
			wrongText.setText("" + wrongAttempts);
			if (soundOn)
				soundPlayer.playSound(R.raw.wrong);
			// After three wrong taps out of four buttons, the question is recorded as false with
			// no score added, and the next question follows one second later.
			if (consecutiveWrong == 3)
			{
	          answerDetails.add(questionNumber, currentQuestion.word + "|" + currentQuestion.baseWord + "|" + currentQuestion.image + "|false|" + currentQuestion.audioFileName + "|" + currentQuestion.id);
	          SubscriptionManager.disableViewGroup(parentLayout);
	          questionNumber = (1+questionNumber);
	          Handler handler = new Handler();
	          Runnable next = new Runnable()
	          {
	            @Override
	            public final void run()
	            {
	              if (getView() != null) showNextQuestion();
	            }
	          };
	          handler.postDelayed(next, 1000L);
	          return;
	        }
	      }
	    }


	/**
	 * Loads the round's questions off the main thread: onPreExecute shows the loading dialog,
	 * doInBackground fills questions, and onPostExecute either reports a short load or starts the
	 * game.
	 */
	public final class LoadQuestionsTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Counts null entries met in the query result; any count above zero keeps onPostExecute
		 * from starting the game.
		 */
		public int failedLoads = 0;

		@Override
		public final Void doInBackground(Void... params) {
			try {
				if (selectedGame == 10) {
					int i = 0;
					System.out.println("lower Limit " + lowerLimit);
					System.out.println("Upper Limit " + upperLimit);
					// If the query returns fewer rows than totalQuestions, get(i) throws at the
					// first missing index, the catch ends the work, and onPostExecute trims
					// totalQuestions; for example, 18 rows give an 18-question round.
					questions = WordQuery.getInstance(activity).categoryWords(
							lowerLimit, upperLimit, totalQuestions,
							categoryFilter);
					while (i < totalQuestions) {
						if (questions.get(i) != null) {
							ArrayList wordOptions = WordQuery.getInstance(
									activity).randomBaseWords(lowerLimit,
									upperLimit,
									((Question) questions.get(i)).id);
							((Question) questions.get(i)).setOptions(wordOptions);
							System.out.println("Size of questions arraylist"
									+ questions.size());
							i++;
						} else {
							// a missing entry is checked again until 20 misses in total
							this.failedLoads = (1 + this.failedLoads);
							if (this.failedLoads == 20)
								return null;
						}
					}
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public final void onPostExecute(Void result) {
			progressDialog.dismiss();
			isBusy = false;
			// Caps the round at the number of loaded questions, so showNextQuestion never indexes
			// past the list.
			if (totalQuestions > questions.size())
				totalQuestions = questions.size();
			if (this.failedLoads >= 1)
				SubscriptionManager.showOkDialog(activity,
						labels.get("msgQuizLessQuestionAlert"));
			else {
				transparentView.setVisibility(4);
				pausedText.setVisibility(4);
				resumeButton.setVisibility(4);
				// QuizCountdownTask runs first 500 ms from now and then every 1000 ms until the
				// timer is cancelled.
				timer = new Timer();
				timer.scheduleAtFixedRate(
						new QuizCountdownTask(ImageQuizFragment.this), 500L,
						1000L);
				showNextQuestion();
			}
		}

		@Override
		public final void onPreExecute() {
			progressDialog = ProgressDialog.show(activity, null, labels
					.get("msgDataLoading"), true);
			// Back can cancel the loading dialog and so trigger the listener set in
			// onActivityCreated, but a touch outside the dialog cannot.
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			transparentView.setVisibility(0);
			super.onPreExecute();
		}

	}
}
