/*
 * Runs one image-to-word matching round. onActivityCreated reads the level, question count and
 * active categories, builds a quoted category filter, and starts LoadQuestionsTask, which queries
 * word items off the UI thread while a cancellable progress dialog is shown. When loading
 * finishes, the first five items fill the picture slots from a local file or a remote host, and a
 * MatchDelayedRunnable is posted for each slot. Tapping a picture selects it and enables the
 * unmatched word options. Tapping an option checks its text against the picked picture's word,
 * updates the score, and on a match draws a connecting line. When correctCount reaches
 * totalQuestions, openScoreCard hands the round's stats to MatchScoreCardActivity.
 */
package app.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.MatchScoreCardActivity;
import com.ma.ldlang.europe2.R;

import app.model.ScoreCounter;
import app.subscription.LanguageConstants;
import app.subscription.SubscriptionManager;
import app.db.SoundPlayer;
import app.db.WordQuery;
import app.model.WordItem;
import app.hint.HintDialog;
import app.image.ImageLoader;
import app.image.ImageRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import app.analytics.Analytics;

public class ImageMatchFragment extends Fragment {
	public Activity activity;
	/**
	 * Translated UI strings from ActionBarHomeActivity, looked up by label key for the button,
	 * dialog and hint texts.
	 */
	public HashMap<String, String> labels;
	/**
	 * lowerLimit and upperLimit are passed to getImageMatchWords as its range; both stay 0 when no
	 * level was selected.
	 */
	public int lowerLimit = 0;
	public int upperLimit = 0;
	public RelativeLayout li_full;
	public ImageView iv_line;
	public Button btn_resume;
	public AlertDialog alertDialog;
	/**
	 * The five picture slots; index i pairs with imageNm.get(i).
	 */
	public ImageView[] imageNames;
	/**
	 * The six word options; its length is the item count asked of the query, and setOptionsEnabled
	 * and startGame index questionsList by option position.
	 */
	public TextView[] textViewNames;
	public ScoreCounter scoreCounter;
	public Button soundButton;
	public SoundPlayer soundPlayer;
	public LoadQuestionsTask loadTask = null;
	/**
	 * Stays null until the background query succeeds; onPostExecute loads nothing while it is
	 * null.
	 */
	public ArrayList<WordItem> questionsList = null;
	public int score_new = 0;
	public TextView tv_wrong_attempts;
	public int wrongCount = 0;
	public TextView tv_time;
	public TextView messageView;
	public Timer timer;
	/**
	 * Seconds left, set to 50 by startGame and sent to the score card as leftTime.
	 */
	public int countDown;
	/**
	 * Slot index of the last tapped picture; OptionClickListener uses it to find the line's start
	 * point and the views to lock.
	 */
	public int imgtextselect;
	public int viewX;
	public int viewY;
	public int viewWidth;
	public int viewHeight;
	public int totalTime;
	public SharedPreferences prefs = null;
	public SharedPreferences.Editor edit = null;
	public boolean soundFlag = true;
	public String voicePath;
	public int level;
	/**
	 * True so the first onResume, which follows creation, does not show the resume overlay; every
	 * later resume does.
	 */
	public boolean skipResume = true;
	public int allCount = 0;
	public boolean resumed = false;
	public ProgressDialog loadingDialog;
	public int game_ID = 0;
	/**
	 * One-shot switch: the next setOptionsEnabled(true) disables every option instead, then clears
	 * it.
	 */
	public boolean forceDisable = false;
	public ArrayList<String> imageNm;
	public boolean dialogShowing = false;
	/**
	 * Ensures openScoreCard finishes this activity and starts the score card at most once.
	 */
	public boolean scoreCardOpened = false;
	public HintDialog.Builder hintBuilder;
	public HintDialog hintDialog;
	public boolean hintShown = false;
	public ArrayList<String> selCat;
	/**
	 * Category filter such as 'FOOD','TRAVEL': each name is single-quoted and upper-cased, with
	 * commas only between entries.
	 */
	public StringBuffer buff;
	public boolean hintPending = false;
	public int scoreNew = 1;
	public int extraCount = 0;
	/**
	 * Endpoints of every line drawn so far; each LineDrawView appends its current line on its
	 * first draw.
	 */
	public ArrayList<LineCoords> lineCoordsList;

	/**
	 * While false, LineDrawView draws the stored lines plus the current one and records it; while
	 * true it only redraws stored lines.
	 */
	public boolean drawLineEnabled = false;

	public float lineStartX;

	public float lineStartY;

	public float lineEndX;

	public float lineEndY;

	public TextView tv_score;

	/**
	 * Set after a correct match and cleared by every picture tap; while set, tapping a different
	 * picture keeps the earlier picture's border and prevImageId.
	 */
	public boolean allowToSelectImages = false;

	/**
	 * Correct matches that end the round; taken from the intent or a resource default.
	 */
	public int totalQuestions = 0;

	public float prevStartX;
	public float prevStartY;
	public float prevEndX;
	public float prevEndY;

	public int selectedImageId;

	/**
	 * Id of the picture whose highlight is still shown; 0 means none, as at start or right after a
	 * match.
	 */
	public int prevImageId;

	/**
	 * Image name of the tapped picture, not a word; OptionClickListener looks up the word that
	 * goes with it.
	 */
	public String selectedAnswer;

	public int correctCount = 0;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast assumes the host context is an Activity.
		activity = (Activity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_match_image_game, container, false);
		// Preferences and the editor are opened here because onActivityCreated writes through edit
		// straight away.
		prefs = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", activity.MODE_PRIVATE);
		edit = prefs.edit();
		return v;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		labels = ActionBarHomeActivity.getTranslations();
		edit.putBoolean("FROM_IMAGE_MATCH_CHALLENGE", true).apply();
		activity = getActivity();
		scoreCounter = new ScoreCounter();
		soundPlayer = new SoundPlayer(getContext());
		Analytics.logScreen(activity, "image_match_challenge_page");
		AnimationUtils.loadAnimation(activity, R.anim.zoomout);

		// Falls back to 10 when the extra is absent; passed back to the score card as selGame.
		game_ID = activity.getIntent().getIntExtra("selGame", 10);
		lineCoordsList = new ArrayList<LineCoords>();
		selCat = new ArrayList<>();
		// Query to get active category name
		selCat = WordQuery.getInstance(activity).getActiveCategoryNames();
		System.out.println("category list size before :- " + selCat.size());

		// Re-query the category names when the selected or current language
		// is one of the basic languages
		for (int i = 0; i < 3; i++) {
			String language = LanguageConstants.basicLanguages[i];
			if (language.equalsIgnoreCase(SubscriptionManager.selectedLanguageName) || language.equalsIgnoreCase(SubscriptionManager.currentLanguageName)) {
				if (selCat.size() >= 76) {
					selCat = WordQuery.getInstance(activity).getCategoryNames(activity);
				}
			}
		}

		System.out.println("category list size after :- " + selCat.size());
		buff = new StringBuffer();
		for (int i = 0; i < selCat.size(); i++) {

			if (i != selCat.size() - 1)
				buff.append("'" + selCat.get(i).toUpperCase(Locale.ENGLISH) + "',");
			else
				buff.append("'" + selCat.get(i).toUpperCase(Locale.ENGLISH) + "'");
		}
		// totalQuestions and level come from the launching intent, with resource defaults when the
		// extras are absent.
		totalQuestions = activity.getIntent().getIntExtra("totalQuestions", activity.getResources().getInteger(R.integer.default_questions));
		level = activity.getIntent().getIntExtra("level", activity.getResources().getInteger(R.integer.default_level));
		// Local picture files are looked up under the stored extraction path plus "voice/". With
		// no stored path this is the relative "voice/".
		voicePath = prefs.getString("extractionPath", "") + "voice/";

		// Setting upper and lower limit according to selected level
		if (level == 2) {
			// Hard level
			lowerLimit = activity.getResources().getInteger(R.integer.hard_lower_limit);
			upperLimit = activity.getResources().getInteger(R.integer.hard_upper_limit);
		} else if (level == 1) {
			// Easy level
			lowerLimit = activity.getResources().getInteger(R.integer.easy_lower_limit);
			upperLimit = activity.getResources().getInteger(R.integer.easy_upper_limit);
		} else if (level == activity.getResources().getInteger(R.integer.no_level_selected)) {
			// No level selected
			lowerLimit = 0;
			upperLimit = 0;
		} else {
			lowerLimit = activity.getResources().getInteger(R.integer.easy_lower_limit);
			upperLimit = activity.getResources().getInteger(R.integer.easy_upper_limit);
		}

		// Six options for five pictures. When six items load, the one without a slot supplies a
		// word that matches no picture.
		imageNames = new ImageView[5];
		textViewNames = new TextView[6];
		imageNm = new ArrayList<String>();
		li_full = (RelativeLayout) getView().findViewById(R.id.match_list);
		iv_line = (ImageView) getView().findViewById(R.id.iv_transparent);
		imageNames[0] = (ImageView) getView().findViewById(R.id.image1);
		imageNames[1] = (ImageView) getView().findViewById(R.id.image2);
		imageNames[2] = (ImageView) getView().findViewById(R.id.image3);
		imageNames[3] = (ImageView) getView().findViewById(R.id.image4);
		imageNames[4] = (ImageView) getView().findViewById(R.id.image5);
		textViewNames[0] = (TextView) getView().findViewById(R.id.tv_option_a);
		textViewNames[1] = (TextView) getView().findViewById(R.id.tv_option_b);
		textViewNames[2] = (TextView) getView().findViewById(R.id.tv_option_c);
		textViewNames[3] = (TextView) getView().findViewById(R.id.tv_option_d);
		textViewNames[4] = (TextView) getView().findViewById(R.id.tv_option_e);
		textViewNames[5] = (TextView) getView().findViewById(R.id.tv_option_f);

		tv_wrong_attempts = (TextView) getView().findViewById(R.id.tv_wrong_attempts);
		tv_wrong_attempts.setText("" + wrongCount);
		tv_time = (TextView) getView().findViewById(R.id.tv_time);
		tv_score = (TextView) getView().findViewById(R.id.tv_score);
		tv_score.setText("0");
		btn_resume = (Button) getView().findViewById(R.id.btn_resume);
		soundButton = (Button) getView().findViewById(R.id.btn_sound);
		soundButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_sound_on));
		btn_resume.setText(labels.get("lblResume"));

		// Lets a long word scroll inside its option box instead of being cut off.
		for (int i = 0; i < textViewNames.length; i++) {
			textViewNames[i].setMovementMethod(new ScrollingMovementMethod());
		}

		// Sound defaults to the game-sound preference, which is true when unset.
		if (prefs.getBoolean("sp_set_game_sound", true)) {
			soundFlag = true;
			soundButton.setBackground(ContextCompat.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_on));

		}

		else {
			soundFlag = false;
			soundButton.setBackground(ContextCompat.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_off));

		}

		// On return from the score card, this one-shot flag is cleared. The sound setting carried
		// in the intent, written by openScoreCard, then overrides the preference.
		if (prefs.getBoolean("activity_call_by_scorecard", false)) {
			edit.putBoolean("activity_call_by_scorecard", false).apply();
			if (activity.getIntent().getBooleanExtra("praticular_game_sound_set", true)) {
				soundFlag = true;
				soundButton.setBackground(ContextCompat.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_on));

			}

			else {
				soundFlag = false;
				soundButton.setBackground(ContextCompat.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_off));

			}
		}

		btn_resume.setOnClickListener(new ResumeButtonListener(this));
		soundButton.setOnClickListener(new LessonSoundToggleListener(this));
		// execute runs onPreExecute on this thread before returning, so loadingDialog already
		// exists when its cancel listener is set below.
		loadTask = new LoadQuestionsTask();
		loadTask.execute();

		loadingDialog.setOnCancelListener(new LessonCancelListener(this));

	}

	/**
	 * Fetches the round's word items in doInBackground, then loads their pictures into the slots
	 * on the UI thread.
	 */
	public final class LoadQuestionsTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			loadingDialog = ProgressDialog.show(activity, null, labels.get("msgDataLoading"), true);
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(false);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// Any exception is printed and leaves questionsList null, which onPostExecute
				// treats as no data.
				questionsList = WordQuery.getInstance(activity).getImageMatchWords(lowerLimit, upperLimit, textViewNames.length, activity, buff);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is dismissed before the null check, so it also closes when nothing
			// loaded.
			loadingDialog.dismiss();
			if (questionsList == null) {
				return;
			}

			// Pictures load only when online or when the "complete" preference is set. The check
			// repeats per slot, so losing the network partway through shows the error dialog and
			// stops the loop.
			if (SubscriptionManager.isNetworkConnected(activity) || prefs.getBoolean("complete", false)) {

				score_new = 0;

				for (int i = 0; i < imageNames.length; i++) {

					if (SubscriptionManager.isNetworkConnected(activity) || prefs.getBoolean("complete", false)) {

						// Slot i gets item i in query order. startGame later shuffles
						// questionsList, but imageNm keeps these names.
						WordItem item = questionsList.get(i);
						System.out.println(item.imageName);
						imageNm.add(item.imageName);
						imageNames[i].setOnClickListener(new ImageClickListener());
						File fileImage = new File(voicePath + item.imageName);

						ImageRequest request;

						// A local file under voicePath is preferred. Otherwise the image is
						// fetched remotely with spaces encoded as %20, and a different callback is
						// used.
						if (fileImage.exists()) {
							request = ImageLoader.get().load(fileImage);
							request.tag("ImageMatchGametag");
							request.into(imageNames[i], new MatchLoadCallback(ImageMatchFragment.this));
						} else {
							String encodedUrl = "https://media.example/images/" + item.imageName.replaceAll(" ", "%20");
							request = ImageLoader.get().load(encodedUrl);
							request.tag("ImageMatchGametag");
							request.into(imageNames[i], new MatchRetryCallback(ImageMatchFragment.this));
						}

						Handler handler = new Handler();
						// One runnable is posted per slot, so five are queued two seconds later
						// for each load.
						handler.postDelayed(new MatchDelayedRunnable(ImageMatchFragment.this), 2000);

					} else {

						showNetworkErrorDialog();
						break;
					}
				}

			} else {
				showNetworkErrorDialog();
			}
		}
	}

	/**
	 * Highlights the tapped picture, records its slot, name and id, and re-enables the unmatched
	 * options.
	 */
	public final class ImageClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			drawLineEnabled = false;
			// setOptionsEnabled(true) attaches a fresh OptionClickListener to each unmatched
			// option.
			setOptionsEnabled(true);
			v.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.custom_bg_yellow));
			for (int i = 0; i < imageNames.length; i++) {
				// The slot is found by view id, so imgtextselect and selectedAnswer always refer
				// to the same slot.
				if (v.getId() == imageNames[i].getId()) {
					selectedAnswer = imageNm.get(i);
					imgtextselect = i;
					selectedImageId = v.getId();
					break;
				}

			}

			// The first pick only records its id. Picking a different picture resets the earlier
			// one's border and moves prevImageId. Re-tapping the same picture keeps its highlight.
			if (prevImageId == 0) {
				prevImageId = selectedImageId;
			} else {
				if (prevImageId != selectedImageId) {
					if (!allowToSelectImages) {
						for (int i = 0; i < imageNames.length; i++) {
							if (prevImageId == imageNames[i].getId()) {
								imageNames[i].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.custom_border));
								break;
							}
						}
						prevImageId = selectedImageId;
					}
				}
			}

			allowToSelectImages = false;
		}

	}

	/**
	 * Scores one option tap against the picture chosen last in ImageClickListener.
	 */
	public final class OptionClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String answer = null;
			// This local shadows the field: here it holds the tapped option's text, while the
			// field holds the picture's image name.
			String selectedAnswer = null;
			int k = 0;

			int[] imageLocations = new int[2];

			// Finds the word of the chosen picture by matching image names; answer stays null if
			// no item has that name.
			for (int i = 0; i < questionsList.size(); i++) {
				WordItem nameId = questionsList.get(i);

				if (ImageMatchFragment.this.selectedAnswer.equals(nameId.imageName)) {
					answer = nameId.word;
					break;

				}

			}

			for (int i = 0; i < textViewNames.length; i++) {
				if (v.getId() == textViewNames[i].getId()) {
					selectedAnswer = textViewNames[i].getText().toString();
					k = i;
					break;
				}
			}

			System.out.println("answer: " + answer + "  clickedAnswer: " + selectedAnswer);

			// For right answer
			if (selectedAnswer.equals(answer)) {
				imageNames[imgtextselect].getLocationInWindow(imageLocations);
				viewX = imageLocations[0];
				viewY = imageLocations[1];
				viewWidth = imageNames[imgtextselect].getWidth();
				viewHeight = imageNames[imgtextselect].getHeight();

				// The line starts at the picture's right edge. Its Y is the top minus three
				// quarters of the height, using integer division: top 400, height 200 gives 400 -
				// (200 - 50) = 250.
				lineStartX = viewX + viewWidth;
				lineStartY = viewY - (viewHeight - (viewHeight / 4));

				textViewNames[k].getLocationInWindow(imageLocations);
				viewX = imageLocations[0];
				viewY = imageLocations[1];
				viewWidth = textViewNames[k].getWidth();
				viewHeight = textViewNames[k].getHeight();

				// The line ends at the option's left edge, one option height above its top: top
				// 600, height 80 gives Y 520.
				lineEndX = viewX;
				lineEndY = viewY - viewHeight;
				drawLineEnabled = false;
				imageNames[imgtextselect].setAnimation(null);
				textViewNames[k].setEnabled(false);
				imageNames[imgtextselect].setEnabled(false);
				imageNames[imgtextselect].setClickable(false);
				// Each correct match adds a new LineDrawView over the layout, and its onDraw
				// stores the current line in lineCoordsList.
				li_full.addView(new LineDrawView(activity));

				if (soundFlag) {
					soundPlayer.playSound(R.raw.right);
				}
				textViewNames[k].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.custom_bg_green));
				imageNames[imgtextselect].setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.custom_bg_green));

				textViewNames[k].setTextColor(activity.getResources().getColor(R.color.white));

				// Marks the first item with this word as matched so setOptionsEnabled keeps its
				// option disabled from now on.
				for (int i = 0; i < questionsList.size(); i++) {
					WordItem nameId = questionsList.get(i);
					if (selectedAnswer.equals(nameId.word)) {
						nameId.matched = true;
						break;
					}
				}
				allCount++;
				correctCount++;
				// Options stay disabled until the next picture tap. Clearing prevImageId makes
				// that tap start a fresh selection.
				setOptionsEnabled(false);
				allowToSelectImages = true;
				prevImageId = 0;

				// The score counter receives the running correct count, and the shown score is
				// rounded to an int.
				scoreCounter.onCorrectAnswer(correctCount);
				tv_score.setText("" + Math.round(scoreCounter.score));

			} else {
				// A wrong option flashes red for 100 ms, then gets its plain border back.
				v.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.custom_bg_red));
				new Handler().postDelayed(new Runnable() {
					public void run() {
						v.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.custom_border));
					}
				}, 100);

				if (soundFlag) {
					soundPlayer.playSound(R.raw.wrong);
				}

				allCount++;
				scoreCounter.onWrongAnswer();
				tv_score.setText("" + Math.round(scoreCounter.score));
				wrongCount++;
				tv_wrong_attempts.setText(wrongCount + "");
			}

			// Checked after every tap. Once the correct count reaches totalQuestions, the score
			// card opens one second later.
			if (correctCount == totalQuestions) {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						openScoreCard(ImageMatchFragment.this);
					}
				}, 1000);
			}

		}

	}

	/**
	 * false disables all six options. true enables each option whose item is unmatched, unless
	 * forceDisable is set. Option i pairs with questionsList item i, as startGame laid them out.
	 */
	public final void setOptionsEnabled(boolean val) {
		if (!val) {
			for (int i = 0; i < textViewNames.length; i++) {
				textViewNames[i].setEnabled(false);
				textViewNames[i].setClickable(false);
			}
		} else {
			for (int i = 0; i < textViewNames.length; i++) {
				if (!questionsList.get(i).matched) {
					if (!forceDisable) {
						textViewNames[i].setEnabled(true);
						textViewNames[i].setOnClickListener(new OptionClickListener());
					} else {
						textViewNames[i].setEnabled(false);
						textViewNames[i].setClickable(false);
					}
				} else {
					textViewNames[i].setEnabled(false);
					textViewNames[i].setClickable(false);
				}
			}
			forceDisable = false;
		}
	}

	@Override
	public void onResume() {
		// Resumes after the first show the overlay and resume button and disable the layout.
		if (skipResume) {
			skipResume = false;
		} else {
			iv_line.setVisibility(View.VISIBLE);
			btn_resume.setVisibility(View.VISIBLE);
			SubscriptionManager.disableViewGroup(li_full);
		}
		// When the first-run hint was shown, the overlay is hidden again and the options and
		// layout are re-enabled.
		if (hintShown) {
			iv_line.setVisibility(View.INVISIBLE);
			btn_resume.setVisibility(View.INVISIBLE);
			resumed = false;
			setOptionsEnabled(true);
			SubscriptionManager.enableViewGroup(li_full);
		}

		super.onResume();
	}

	@Override
	public void onDestroy() {
		// cancel(false) lets a running query finish, but onPostExecute is then not called.
		if (loadTask != null)
			loadTask.cancel(false);
		super.onDestroy();
		if (timer != null)
			timer.cancel();
	}

	@Override
	public void onStart() {
		SubscriptionManager.enableViewGroup(li_full);
		super.onStart();

	}

	@Override
	public void onPause() {
		super.onPause();
		// Set on every pause and cleared by the hint path in onResume.
		resumed = true;
	}

	/**
	 * Shuffles the items and writes option i's text from item i, then sets a 50-second round. On
	 * first run it shows a hint anchored to the first picture instead of starting the timer.
	 * Otherwise CountdownTimerTask runs every second after a half-second delay.
	 */
	public static void startGame(final ImageMatchFragment fragment) {
		System.out.println(" timer start count ");

		// Shuffling after the pictures are placed separates option order from slot order. Lookups
		// go by image name, so pairs still match.
		Collections.shuffle(fragment.questionsList);

		for (int i = 0; i < fragment.textViewNames.length; i++) {
			WordItem wordItem = fragment.questionsList.get(i);
			fragment.textViewNames[i].setText(wordItem.word);
		}

		fragment.totalTime = 50;
		fragment.countDown = 50;
		// The preference defaults to true and is cleared at once, so the hint appears only the
		// first time.
		if (fragment.prefs.getBoolean("HINT_CALL_FOR_IMAGE_MATCH_CHALLENGE", true)) {
			fragment.edit.putBoolean("HINT_CALL_FOR_IMAGE_MATCH_CHALLENGE", false).apply();
			fragment.hintBuilder = new HintDialog.Builder(fragment.activity);
			fragment.hintBuilder.text = fragment.labels.get("lblImageHintFirst");
			fragment.hintBuilder.gravity = 2;
			fragment.hintBuilder.dismissType = 1;
			fragment.hintBuilder.targetView = fragment.imageNames[0];
			fragment.hintBuilder.listener = new HintClickListener(fragment);
			fragment.hintDialog = fragment.hintBuilder.build();
			fragment.hintDialog.show();
			fragment.hintShown = true;

		} else {
			fragment.timer = new Timer();
			fragment.timer.scheduleAtFixedRate(new CountdownTimerTask(fragment), 500, 1000);
		}

	}

	/**
	 * Stops the timer and passes the round's totals, the rounded score, the sound setting and the
	 * level to the score card.
	 */
	public static void openScoreCard(ImageMatchFragment fragment) {
		if (fragment.timer != null)
			fragment.timer.cancel();
		int scScore = Math.round(fragment.scoreCounter.score);
		Intent intent = new Intent(fragment.activity, MatchScoreCardActivity.class);
		intent.putExtra("totalQuestions", fragment.totalQuestions);
		intent.putExtra("totalTime", fragment.totalTime);
		intent.putExtra("leftTime", fragment.countDown);
		intent.putExtra("score", scScore);
		intent.putExtra("wrongAttempts", fragment.wrongCount);
		intent.putExtra("totalAttempts", fragment.allCount);
		intent.putExtra("praticular_game_sound_set", fragment.soundFlag);
		intent.putExtra("level", fragment.level);
		intent.putExtra("selCategory", fragment.activity.getIntent().getIntExtra("selCategory", 0));
		intent.putExtra("selGame", fragment.game_ID);

		if (!fragment.scoreCardOpened) {
			fragment.scoreCardOpened = true;
			// This activity is finished before the score card starts, so going back does not
			// return to the finished round.
			fragment.activity.finish();
			fragment.startActivity(intent);
		}
	}

	/**
	 * dialogShowing keeps a second dialog from opening. OK closes the activity. Retry repeats
	 * onPostExecute's picture loading.
	 */
	public final void showNetworkErrorDialog() {

		if (dialogShowing == false) {
			System.out.print("BMP is null");
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			TextView tvTitle = new TextView(activity);
			tvTitle.setText("HEY !");
			tvTitle.setBackgroundColor(activity.getResources().getColor(R.color.bg_action_bar));
			tvTitle.setPadding(10, 10, 10, 10);
			tvTitle.setGravity(Gravity.CENTER);
			tvTitle.setTextColor(Color.WHITE);
			tvTitle.setTextSize(20);

			builder.setCustomTitle(tvTitle);

			builder.setMessage(labels.get("msgInternetErrorAlert"));
			builder.setCancelable(false);
			builder.setNegativeButton(labels.get("lblOkAlert"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					dialogShowing = false;
					activity.finish();
				}
			});
			builder.setPositiveButton(labels.get("lblGameScoreCardRetry"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					dialogShowing = false;
					if (SubscriptionManager.isNetworkConnected(activity) || prefs.getBoolean("complete", false)) {
						score_new = 0;
						// imageNm is cleared first so its indexes line up with the slots again.
						imageNm.clear();
						for (int i = 0; i < imageNames.length; i++) {

							if (SubscriptionManager.isNetworkConnected(activity) || prefs.getBoolean("complete", false)) {

								WordItem item = questionsList.get(i);
								System.out.println(item.imageName);
								imageNm.add(item.imageName);
								imageNames[i].setOnClickListener(new ImageClickListener());
								File fileImage = new File(voicePath + item.imageName);

								ImageRequest request;

								if (fileImage.exists()) {
									request = ImageLoader.get().load(fileImage);
									request.tag("ImageMatchGametag");
									request.into(imageNames[i], new MatchLoadCallback(ImageMatchFragment.this));
								} else {
									String encodedUrl = "https://media.example/images/" + item.imageName.replaceAll(" ", "%20");
									request = ImageLoader.get().load(encodedUrl);
									request.tag("ImageMatchGametag");
									request.into(imageNames[i], new MatchRetryCallback(ImageMatchFragment.this));
								}

								Handler handler = new Handler();
								handler.postDelayed(new MatchDelayedRunnable(ImageMatchFragment.this), 2000);

							} else {

								showNetworkErrorDialog();
								break;
							}
						}

					} else {
						showNetworkErrorDialog();
					}
				}
			});
			// The dialog is shown only while the activity is not finishing. Its message view
			// exists only after show, so it is centred afterward.
			if (activity.isFinishing() == false)
				alertDialog = builder.show();
			dialogShowing = true;
			if (alertDialog != null) {
				TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
				textView.setGravity(Gravity.CENTER);
				if (activity.isFinishing() == false)
					alertDialog.show();
			}
		}

	}

	/**
	 * Overlay view that draws the matched lines in a fixed green with a 10-pixel stroke.
	 */
	public final class LineDrawView extends View {

		public Paint mPaint;

		public LineDrawView(Activity activity) {
			super(activity);
			mPaint = new Paint();
			mPaint.setColor(Color.parseColor("#009E63"));
			mPaint.setStrokeWidth(10);

		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Draws every stored line, then the current line, then stores the current line so
			// later draws repeat it.
			if (!drawLineEnabled) {
				super.onDraw(canvas);
				for (int i = 0; i < lineCoordsList.size(); i++) {
					prevStartX = lineCoordsList.get(i).startX;
					prevStartY = lineCoordsList.get(i).startY;
					prevEndX = lineCoordsList.get(i).endX;
					prevEndY = lineCoordsList.get(i).endY;
					System.out.println(" coodinates :" + lineStartX + " " + lineStartY + " " + lineEndX + " " + lineEndY);
					canvas.drawLine(prevStartX, prevStartY, prevEndX, prevEndY, mPaint);
				}
				canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, mPaint);
				LineCoords lineCoords = new LineCoords();
				lineCoords.startX = lineStartX;
				lineCoords.startY = lineStartY;
				lineCoords.endX = lineEndX;
				lineCoords.endY = lineEndY;
				lineCoordsList.add(lineCoords);
			} else {
				// The loop copies each stored line into the shared lineStart and lineEnd fields
				// before drawing it.
				for (int i = 0; i < lineCoordsList.size(); i++) {
					lineStartX = lineCoordsList.get(i).startX;
					lineStartY = lineCoordsList.get(i).startY;
					lineEndX = lineCoordsList.get(i).endX;
					lineEndY = lineCoordsList.get(i).endY;
					System.out.println(" coodinates :" + lineStartX + " " + lineStartY + " " + lineEndX + " " + lineEndY);
					canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, mPaint);
				}
			}

		}
	}

	/**
	 * Endpoints of one drawn line, in the same coordinates as lineStartX through lineEndY.
	 */
	public final class LineCoords {
		public float startX;
		public float startY;
		public float endX;
		public float endY;
	}
}
