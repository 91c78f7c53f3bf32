/*
 * A word-matching game screen that loads word pairs in the background and shows five base words
 * beside six shuffled answers. The player taps a base word and then an answer; a correct pick
 * draws a green line between them, while a wrong pick flashes red and counts against the score.
 * Fields are shared by the lifecycle callbacks, the inner listeners, the load task and the line
 * view. The order of setup matters: onAttach sets activity, onCreateView opens prefs and
 * prefsEditor, and onActivityCreated reads both before it starts LoadWordsTask. Once answeredCount
 * reaches totalQuestions, finishWithScoreCard hands the results to MatchScoreCardActivity.
 */
package app.game;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.MatchScoreCardActivity;
import com.ma.ldlang.europe2.R;
import app.analytics.AnalyticsTracker;

import app.db.SoundPlayer;
import app.db.WordQuery;
import app.hint.HintDialog;
import app.model.ScoreCounter;
import app.subscription.LanguageConstants;
import app.subscription.SubscriptionManager;
import androidx.core.content.ContextCompat;
import app.model.WordItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import app.util.DrawableUtils;

public class WordMatchFragment extends Fragment {

	public RelativeLayout matchList;
	/**
	 * previousViewId is 0 when no base word is highlighted; a correct match resets it to 0, so the
	 * next choice does not try to restore an earlier highlight.
	 */
	public int selectedViewId, previousViewId;
	public String baseWord;
	public Activity activity;
	public float lineStartX;
	public float lineStartY;
	public float drawStartX;
	public float drawStartY;
	public float lineEndX;
	public float lineEndY;
	public float drawEndX;
	public float drawEndY;
	public int viewX;
	public int viewY;
	public int viewWidth;
	public int viewHeight;
	public int defaultCount = 1;
	public int gameType;
	public int upperLimit;
	public int lowerLimit;
	public int pendingCount;
	public int level;
	public int totalTime;
	public int leftTime;
	public int answeredCount;
	public int wrongAttempts;
	public int totalQuestions;
	public int totalAttempts;
	public boolean paused,drawingMode;
	public boolean soundEnabled = true;
	public Timer timer;
	public SoundPlayer soundPlayer;
	public ProgressDialog loadingDialog;
	/**
	 * Cancelled in onDestroy so a finished query does not reach a fragment that has already been
	 * torn down.
	 */
	public LoadWordsTask loadTask = null;
	public boolean ignoreClick;
	public ImageView transparentImage;
	public TextView wrongAttemptsView, timeView, scoreView;
	public TextView hintView;
	public TextView[] baseWordViews, answerViews;
	public ScoreCounter scoreTracker;
	public HashMap<String,String> labels;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	public Button soundButton, resumeButton;
	public boolean firstResume = true;
	public ArrayList<WordItem> wordPairs=null;
	/**
	 * Endpoints of every line drawn so far; each new LineDrawView repaints the whole list, so
	 * earlier matches stay visible.
	 */
	public ArrayList<LinePoints> lineCoordinates;
	public int selectedIndex;
	/**
	 * One-shot flag read by setOptionsEnabled(true), which clears it after a single use.
	 */
	public boolean resetOptions;
	public HintDialog.Builder hintBuilder;
	public HintDialog hintDialog;
	public boolean hintPending=false;
	public ArrayList<String> categories;
	public StringBuffer categoriesBuffer;
	public boolean finishing;

	/**
	 * Static so the delayed runnable can pass in the fragment explicitly; it stops the countdown
	 * before it reads leftTime, so the value sent is the last tick.
	 */
	public static void finishWithScoreCard(WordMatchFragment fragment) {
		Timer timer = fragment.timer;
		if (timer != null) {
			timer.cancel();
		}
		// The score is rounded to an int for the extra, so 7.6 is sent as 8.
		int score = Math.round(fragment.scoreTracker.score);
		Intent intent = new Intent(fragment.activity, MatchScoreCardActivity.class);
		intent.putExtra("totalQuestions", fragment.totalQuestions);
		intent.putExtra("level", fragment.level);
		intent.putExtra("totalTime", fragment.totalTime);
		intent.putExtra("score", score);
		intent.putExtra("praticular_game_sound_set", fragment.soundEnabled);
		intent.putExtra("leftTime", fragment.leftTime);
		intent.putExtra("wrongAttempts", fragment.wrongAttempts);
		intent.putExtra("totalAttempts", fragment.totalAttempts);
		intent.putExtra("selCategory", fragment.activity.getIntent().getIntExtra("selCategory", 0));
		intent.putExtra("selGame", fragment.gameType);
		// open the score card only once
		if (!fragment.finishing) {
			fragment.finishing = true;
			fragment.activity.finish();
			fragment.startActivity(intent);
		}
	}

    @Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		AnalyticsTracker.getInstance(activity);
		AnalyticsTracker.trackScreen("word_match_challenge_page");

		labels = ActionBarHomeActivity.getTranslations();
		scoreTracker = new ScoreCounter();
		soundPlayer = new SoundPlayer(getContext());
		// prefsEditor is created in onCreateView, which runs before this callback.
		prefsEditor.putBoolean("FROM_TEXT_MATCH_CHALLENGE", true).apply();
		AnimationUtils.loadAnimation(activity,R.anim.zoomout);
		gameType = activity.getIntent().getIntExtra(
				"selGame", 10);

		lineCoordinates = new ArrayList<LinePoints>();
		categories = new ArrayList<String>();

		WordQuery.getInstance(activity);
		categories = WordQuery.getActiveCategoryNames();
		System.out.println("category list size before :- " + categories.size());
		// Checks the first three entries of basicLanguages against both the selected and the
		// current language name; on a match, a list of at least 76 active categories is replaced
		// by getCategoryNames.
		for (int i = 0; i < 3; i++) {
			if (LanguageConstants.basicLanguages[i]
					.equalsIgnoreCase(SubscriptionManager.selectedLanguageName)
					|| LanguageConstants.basicLanguages[i]
					.equalsIgnoreCase(SubscriptionManager.currentLanguageName) ) {
				if(categories.size() >= 76) {
					WordQuery.getInstance(activity);
					categories = WordQuery.getCategoryNames(activity);
				}
			}
		}
		System.out.println("category list size after :- " + categories.size());

		// Builds a quoted, comma-separated, upper-cased list for the query, so ["food","animals"]
		// becomes 'FOOD','ANIMALS'; the last item gets no trailing comma.
		categoriesBuffer = new StringBuffer();
		for (int i = 0; i < categories.size(); i++) {
			if (i != categories.size() - 1) {
				categoriesBuffer.append("'"
						+ categories.get(i).toUpperCase(Locale.ENGLISH) + "',");
			}else{
				categoriesBuffer.append("'"
						+ categories.get(i).toUpperCase(Locale.ENGLISH) + "'");
			}
		}
		System.out.println("selected categories : = "+categoriesBuffer);
		totalQuestions = activity.getIntent().getIntExtra("totalQuestions",
				activity.getResources().getInteger(R.integer.default_questions));

		level = activity.getIntent().getIntExtra("level",
				activity.getResources().getInteger(R.integer.default_level));

		// Level 1 uses the easy limits and level 2 the hard ones. The no-level value gives 0 and
		// 0, and any other level falls back to the easy range. The limits are passed to the word
		// query.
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

		System.out.println("level : "+level);


		// Five base words against six answers, so one of the six answers has no base word to
		// match.
		baseWordViews = new TextView[5];
		answerViews = new TextView[6];

		matchList = (RelativeLayout) getView().findViewById(R.id.match_list);
		transparentImage = (ImageView) getView().findViewById(R.id.iv_transparent);
		baseWordViews[0] = (TextView) getView().findViewById(R.id.image1);
		baseWordViews[1] = (TextView) getView().findViewById(R.id.image2);
		baseWordViews[2] = (TextView) getView().findViewById(R.id.image3);
		baseWordViews[3] = (TextView) getView().findViewById(R.id.image4);
		baseWordViews[4] = (TextView) getView().findViewById(R.id.image5);
		answerViews[0] = (TextView) getView().findViewById(R.id.tv_option_a);
		answerViews[1] = (TextView) getView().findViewById(R.id.tv_option_b);

		answerViews[2] = (TextView) getView().findViewById(R.id.tv_option_c);
		answerViews[3] = (TextView) getView().findViewById(R.id.tv_option_d);
		answerViews[4] = (TextView) getView().findViewById(R.id.tv_option_e);
		answerViews[5] = (TextView) getView().findViewById(R.id.tv_option_f);

		wrongAttemptsView = (TextView) getView().findViewById(R.id.tv_wrong_attempts);
		// Shows the starting value of wrongAttempts, which is 0 on a new fragment.
		wrongAttemptsView.setText("" + wrongAttempts);
		timeView = (TextView) getView().findViewById(R.id.tv_time);
		scoreView = (TextView) getView().findViewById(R.id.tv_score);

		resumeButton = (Button) getView().findViewById(R.id.btn_resume);
		soundButton = (Button) getView().findViewById(R.id.btn_sound);

		soundButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_sound_on));
		resumeButton.setText(labels.get("lblResume"));

		for(int i = 0; i<baseWordViews.length; i++) {
			baseWordViews[i].setMovementMethod(new ScrollingMovementMethod());
		}

		for(int i = 0; i<answerViews.length; i++) {
			answerViews[i].setMovementMethod(new ScrollingMovementMethod());
		}
		
		// The stored preference decides the sound state first; a return from the score card can
		// then override it.
		if ( prefs.getBoolean("sp_set_game_sound", true)) {
            soundEnabled = true;
            soundButton.setBackground(DrawableUtils.getDrawable(activity.getBaseContext(),R.drawable.btn_sound_on));
        }else{
            soundEnabled = false;
            soundButton.setBackground(DrawableUtils.getDrawable(activity.getBaseContext(),R.drawable.btn_sound_off));
        }
        // The flag is cleared at once, so the intent's sound extra wins only on the first load
        // after the score card.
        if(prefs.getBoolean("activity_call_by_scorecard",false)){
            prefsEditor.putBoolean("activity_call_by_scorecard", false).apply();
            if(activity.getIntent().getBooleanExtra("praticular_game_sound_set",true)) {
                soundEnabled = true;
                soundButton.setBackground(DrawableUtils.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_on));
            }else{
                soundEnabled = false;
                soundButton.setBackground(DrawableUtils.getDrawable(activity.getBaseContext(), R.drawable.btn_sound_off));
            }
        }

		resumeButton.setOnClickListener(new GameResumeClickListener(this));
		soundButton.setOnClickListener(new GameSoundToggleClickListener(this));

		loadTask = new LoadWordsTask();
		// execute runs onPreExecute synchronously on this thread, so loadingDialog already exists
		// when its cancel listener is set below.
		loadTask.execute();

		loadingDialog
				.setOnCancelListener(new DialogCancelListener(
						this));
	}
    
    @Override
    public final void onDestroy() {
        // cancel(false) lets a running query finish but stops onPostExecute from running, so no
        // views are filled after destruction.
        if (loadTask != null)
            loadTask.cancel(false);
        super.onDestroy();
        if (timer != null)
            timer.cancel();
	}

    @Override
    public final void onPause() {
        super.onPause();
        paused = true;
    }

    @SuppressWarnings("deprecation")
	public final void setOptionsEnabled(boolean showing) {
		// Disabling locks every answer; enabling reopens only unmatched answers, unless
		// resetOptions asks for one more locked pass.
		if (!showing) {
			for (int i = 0; i < answerViews.length; i++) {
				answerViews[i].setEnabled(false);
				answerViews[i].setClickable(false);
			}
		} else {
			for (int i = 0; i < answerViews.length; i++) {
				// After the shuffle in onPostExecute, answerViews[i] shows wordPairs.get(i).word,
				// so the matched flag lines up with the view at the same index.
				if (!wordPairs.get(i).matched) {
					if (!resetOptions) {
						answerViews[i].setEnabled(true);
						// Setting a click listener makes the view clickable again, undoing the
						// setClickable(false) from an earlier locked pass.
						answerViews[i].setOnClickListener(new AnswerClickListener());
					} else {
						answerViews[i].setEnabled(false);
						answerViews[i].setClickable(false);
					}
				} else {
					System.out.println("baseWord checked index :- "+i);
					answerViews[i].setEnabled(false);
					answerViews[i].setClickable(false);
				}
			}
			resetOptions = false;

		}
	}
    
	@Override
	public final void onAttach(Context i_ctx) {
		super.onAttach(i_ctx);

		activity = (Activity) i_ctx;
	}
    
    @Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_match_text_game, container, false);
		
		prefs = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
        return rootView;
    }
    
    @Override
    public final void onResume() {
		// The first resume comes right after creation and is skipped. Any later resume shows the
		// overlay and resume button and disables the board until the player resumes.
		if (firstResume) {
            firstResume = false;
        } else {
            transparentImage.setVisibility(View.VISIBLE);
            resumeButton.setVisibility(View.VISIBLE);
			SubscriptionManager.disableViewGroup(matchList);
        }
        // While the hint is still pending, the pause overlay is taken down again and the answers
        // stay open, so the hint can still be used.
        if (hintPending) {
            transparentImage.setVisibility(View.INVISIBLE);
            resumeButton.setVisibility(View.INVISIBLE);
            paused = false;
            setOptionsEnabled(true);
            SubscriptionManager.enableViewGroup(matchList);
        }

        super.onResume();
    }
	
	@Override
	public final void onStart() {
		// Re-enables the board whenever the fragment becomes visible; onResume may disable it
		// again right afterwards.
		SubscriptionManager.enableViewGroup(matchList);
		super.onStart();
	}

	@SuppressWarnings("deprecation")
	public final class LoadWordsTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			loadingDialog = ProgressDialog.show(activity, null,
					labels.get("msgDataLoading"), true);
			// Cancelling is allowed only with the back key, not a touch outside; the cancel is
			// handled by the listener set in onActivityCreated.
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(false);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Asks for answerViews.length (six) random pairs inside the level's limits and
			// categories. Any exception is printed and leaves wordPairs null, which onPostExecute
			// treats as a failed load.
			try {
				wordPairs = WordQuery.getInstance(activity).getRandomCorrectWords(lowerLimit, upperLimit, answerViews.length,
						activity, categoriesBuffer);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void status) {
			super.onPostExecute(status);

			loadingDialog.dismiss();

			// Fewer than six pairs cannot fill the board, so the activity closes instead of
			// showing a partial game.
			if (wordPairs == null || wordPairs.size() < answerViews.length) {
				activity.finish();
				return;
			}

			// Base words are taken from the first five pairs before the shuffle; the sixth pair
			// only supplies an extra answer.
			for (int i = 0; i < baseWordViews.length; i++) {
				WordItem ob = wordPairs.get(i);
				System.out.println(ob.baseWord);

				baseWordViews[i].setText(ob.baseWord);
				baseWordViews[i].setOnClickListener(new ChoiceClickListener());
			}

			// The shuffle breaks the row-by-row link between base words and answers, so the
			// correct answer is not always beside its base word.
			Collections.shuffle(wordPairs);

			for (int i = 0; i < answerViews.length; i++) {
				WordItem w = wordPairs.get(i);
				answerViews[i].setText(w.word);
			}
			// Both are set to 50 here; leftTime goes down as the countdown runs and is read when
			// the score card opens.
			totalTime = 50;
			leftTime = 50;

			// show the hint once; otherwise start the countdown right away
			if (prefs.getBoolean("HINT_CALL_FOR_TEXT_MATCH_CHALLENGE", true)) {

				// The flag is written false before the hint shows, so the hint appears only on the
				// first game for these preferences.
				prefsEditor.putBoolean("HINT_CALL_FOR_TEXT_MATCH_CHALLENGE", false).apply();
				hintBuilder = new HintDialog.Builder(activity);
				hintBuilder.text = labels.get("lblWordHintFirst");
				hintBuilder.gravity = 2;
				hintBuilder.dismissType = 1;
				hintBuilder.targetView = baseWordViews[0];
				hintBuilder.listener = new HintClickListener2(WordMatchFragment.this);

				hintDialog = hintBuilder.build();
				hintDialog.show();
				hintPending=true;
				}else{
				timer = new Timer();
				// First tick after 500 ms, then one every 1000 ms.
				timer.scheduleAtFixedRate(new CountdownTask2(
						WordMatchFragment.this), 500, 1000);
				}
		}
	}

	public final class ChoiceClickListener implements View.OnClickListener {
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			// Tapping a base word also reopens the answers, so an answer can be picked only after
			// a base word has been chosen.
			drawingMode = false;
			setOptionsEnabled(true);
			v.setBackgroundDrawable(activity.getResources().getDrawable(
					R.drawable.custom_bg_yellow));

			// Matches by view id to find which of the five base words was tapped and remember its
			// text and index.
			for (int i = 0; i < baseWordViews.length; i++) {
				if (v.getId() == baseWordViews[i].getId()) {
					baseWord = baseWordViews[i].getText().toString();
					selectedIndex = i;
					selectedViewId = v.getId();
					break;
				}
			}

			if (previousViewId == 0) {
				previousViewId = selectedViewId;
			} else {

				// The old highlight is put back to a border only when a different word was tapped
				// and the last action was not a correct match.
				if (previousViewId != selectedViewId && !ignoreClick) {
					for (int i = 0; i < baseWordViews.length; i++) {
						if (previousViewId == baseWordViews[i].getId()) {
							baseWordViews[i]
									.setBackgroundDrawable(activity.getResources().getDrawable(
											R.drawable.custom_border));
							break;
						}
					}

					previousViewId = selectedViewId;
				}

			}

			ignoreClick = false;
		}

	}

	@SuppressWarnings("deprecation")
	public final class AnswerClickListener implements View.OnClickListener {
		@Override
		public void onClick(final View v) {
			int location[] = new int[2];
			String clickedAnswer = null;
			String answerItem = null;

			// The correct answer is the word of the first pair whose base word equals the
			// selection exactly.
			for (int i = 0; i < wordPairs.size(); i++) {
				WordItem w = wordPairs.get(i);
				if (baseWord.equals(w.baseWord)) {
					answerItem = w.word;
					break;
				}
			}

			int index = 0;
			for (int i = 0; i < answerViews.length; i++) {
				if (v.getId() == answerViews[i].getId()) {
					clickedAnswer = answerViews[i].getText().toString();
					index = i;
					break;
				}
			}

			System.out.println("baseWord : " + baseWord + " answer: "
					+ answerItem + "  clickedAnswer: " + clickedAnswer);

			if (clickedAnswer.equals(answerItem)) {

				// The line starts at the right edge of the base word and ends at the left edge of
				// the answer; both y values are the view's top in the window minus its height. A
				// base word at (40,300) with width 200 and height 80 starts the line at (240,220).
				baseWordViews[selectedIndex].getLocationInWindow(location);
				viewX = location[0];
				viewY = location[1];
				viewWidth = baseWordViews[selectedIndex].getWidth();
				viewHeight = baseWordViews[selectedIndex].getHeight();
				lineStartX = viewX + viewWidth;
				lineStartY = viewY - viewHeight;

				answerViews[index].getLocationInWindow(location);
				viewX = location[0];
				viewY = location[1];
				viewWidth = answerViews[index].getWidth();
				viewHeight = answerViews[index].getHeight();
				lineEndX = viewX;
				lineEndY = viewY - viewHeight;

				drawingMode = false;

                baseWordViews[selectedIndex].setAnimation(null);

				answerViews[index].setEnabled(false);
				baseWordViews[selectedIndex].setEnabled(false);
				baseWordViews[selectedIndex].setClickable(false);

				// A new LineDrawView is added for each match; it draws the stored lines and then
				// records this one.
				matchList.addView(new LineDrawView(activity));

				if(soundEnabled){
					soundPlayer.playSound(R.raw.right);
				}

				answerViews[index].setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.custom_bg_green));
				baseWordViews[selectedIndex].setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.custom_bg_green));
				answerViews[index].setTextColor(activity.getResources().getColor(R.color.white));
				baseWordViews[selectedIndex].setTextColor(activity.getResources().getColor(R.color.white));

				for (int i = 0; i < wordPairs.size(); i++) {
					WordItem w = wordPairs.get(i);
					// The matched flag needs both the answer text and a case-insensitive base word
					// to match, so the same answer text under a different base word is left alone.
					if (clickedAnswer.equals(w.word) && baseWord.equalsIgnoreCase(w.baseWord)) {
						w.matched = true;
						System.out.println("baseWord :" + baseWord+" index :- "+i);
						break;
					}
				}

				totalAttempts++;

				// All answers lock after a hit until the player taps another base word.
				setOptionsEnabled(false);
				ignoreClick = true;
				previousViewId = 0;
				answeredCount++;
				// answeredCount goes to the score counter as the running number of correct
				// matches.
				scoreTracker.onCorrectAnswer(answeredCount);
				scoreView.setText(Math.round(scoreTracker.score) + "");

			} else {

				v.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.custom_bg_red));
				// Puts the red answer back to its border after 100 ms, which gives a short flash.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						v.setBackgroundDrawable(activity.getResources()
								.getDrawable(R.drawable.custom_border));
					}

				}, 100);

                if(soundEnabled){
                    soundPlayer.playSound(R.raw.wrong);
                }

				totalAttempts++;
				scoreTracker.onWrongAnswer();
				scoreView.setText("" + Math.round(scoreTracker.score));
				wrongAttempts++;
				wrongAttemptsView.setText(wrongAttempts + "");
			}


			// Checked after every tap; when the count reaches totalQuestions, the score card opens
			// after one second so the last line and sound can finish.
			if (answeredCount == totalQuestions)
				new Handler().postDelayed(new Runnable() {
					public void run() {
						finishWithScoreCard(WordMatchFragment.this);
					}
				}, 1000);
		}

	}

	/**
	 * A full-size overlay that paints all recorded match lines in green, 10 pixels wide.
	 */
	public final class LineDrawView extends View {
		public Paint paint;

		public LineDrawView(Activity context) {
			super(context);
			paint = new Paint();
			paint.setColor(Color.parseColor("#009E63"));
			paint.setStrokeWidth(10);
		}

		@Override
		public final void onDraw(Canvas canvas) {

			 // Repaints every line stored so far, so each overlay shows all earlier matches as
			 // well.
			 for (int i = 0; i < lineCoordinates.size(); i++) {
				 drawStartX = lineCoordinates.get(i).startX;
				 drawStartY = lineCoordinates.get(i).startY;
				 drawEndX = lineCoordinates.get(i).endX;
				 drawEndY = lineCoordinates.get(i).endY;
				 System.out.println(" coodinates :"+lineStartX+" "+ lineStartY+" "+ lineEndX+" "+ lineEndY);
				 canvas.drawLine(drawStartX, drawStartY, drawEndX, drawEndY, paint);
            }
			 // In the normal path the current line fields are drawn and appended to
			 // lineCoordinates, and each call of onDraw adds another entry. The other path only
			 // redraws the stored lines and copies each one back into the line fields.
			 if(!drawingMode){
				 
				 super.onDraw(canvas);
					canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, paint);

					LinePoints points = new LinePoints();
					points.startX = lineStartX;
					points.startY = lineStartY;
					points.endX = lineEndX;
					points.endY = lineEndY;
					lineCoordinates.add(points);
			 }else{

				 for (int i = 0; i < lineCoordinates.size(); i++) {
					 lineStartX = lineCoordinates.get(i).startX;
					 lineStartY = lineCoordinates.get(i).startY;
					 lineEndX = lineCoordinates.get(i).endX;
					 lineEndY = lineCoordinates.get(i).endY;
					 System.out.println(" coodinates :"+lineStartX+" "+ lineStartY+" "+ lineEndX+" "+ lineEndY);
					 canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, paint);
	            }
			}
		}

	}

	/**
	 * One line's endpoints in the coordinates worked out by AnswerClickListener.
	 */
	public final class LinePoints {
		public float startX;
		public float startY;
		public float endX;
		public float endY;
	}
}
