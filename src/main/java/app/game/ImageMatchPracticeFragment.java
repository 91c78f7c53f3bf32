/*
 * Runs a timed round in which five pictures must each be paired with one of six word options, and
 * a line is drawn for every correct pair. onActivityCreated reads the level, the question count
 * and the sound settings, builds the quoted category list and starts LoadQuestionsTask. That task
 * fills questions, and its onPostExecute loads the five pictures from disk or the remote bucket
 * and schedules the start runnable. beginGame shuffles questions and writes six words to the
 * options, so option n shows questions[n], which setOptionsEnabled relies on when it reads matched
 * flags. An image click records selectedImageName and selectedIndex, then an option click scores
 * the pair, and once correctCount reaches totalQuestions the score card activity opens with the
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

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.MatchScoreCardActivity;

import app.model.ScoreCounter;
import app.subscription.LanguageConstants;
import app.subscription.SubscriptionManager;
import app.db.SoundPlayer;
import app.db.WordQuery;
import app.model.WordItem;
import app.hint.HintDialog;
import androidx.core.content.ContextCompat;
import app.image.ImageLoader;
import app.image.ImageRequest;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import app.analytics.AnalyticsTracker;
import app.util.DrawableUtils;

/**
 * Relies on Android calling onAttach, onCreateView and onActivityCreated in that order: activity
 * is set first, prefs and prefsEditor next, and only then are views looked up and prefsEditor
 * used.
 */
public class ImageMatchPracticeFragment extends Fragment {
	
	/**
	 * Five picture slots, and imageNames holds their file names at the same indices.
	 */
	public ImageView[] imageViews;
	/**
	 * Six word options, one more than the pictures, so the sixth fetched question's word appears
	 * as an option while its picture is never shown.
	 */
	public TextView[] optionViews;

	public LoadQuestionsTask loadTask = null;
	public ArrayList<WordItem> questions = null;
	
	public HashMap<String, String> labels;
	
	/**
	 * Set after a correct match; the next image click clears it.
	 */
	public boolean selectionLocked = false;
	
	public ScoreCounter scoreTracker;
	
	public TextView timeView, scoreView;
	public Timer gameTimer;
	
	/**
	 * totalSeconds is only copied from elapsedSeconds when the round ends while a timer exists.
	 */
	public int correctCount = 0, totalQuestions = 0, totalSeconds;
	public int elapsedSeconds;
	/**
	 * lowerLimit and upperLimit bound the word query and are chosen from level; both are 0 when
	 * the no-level value is passed.
	 */
	public int level, lowerLimit = 0, upperLimit = 0;
	
	public Button soundButton, resumeButton;
	public SoundPlayer soundPlayer;
	
	public boolean paused = false;
	
	public String selectedImageName;	
	/**
	 * firstSelectedImageId is 0 while no picture is pending, otherwise it is the view id of the
	 * highlighted picture; selectedIndex indexes both imageViews and imageNames.
	 */
	public int firstSelectedImageId, selectedImageId, selectedIndex;
	public ArrayList<String> imageNames;
	public String imageDirectory;
	
	public int wrongAttempts = 0;
	public TextView wrongAttemptsView;
	public RelativeLayout matchLayout;
	/**
	 * An overlay added once per correct match. Every instance draws from the shared drawnLines
	 * list, so each new overlay repaints all earlier lines plus the newest one.
	 */
	public final class LineOverlayView extends View {
	    public Paint paint;
	    

	    public LineOverlayView(Activity context) {
	        super(context);
	        paint = new Paint();
	        paint.setColor(Color.parseColor("#009E63")); 
	        paint.setStrokeWidth(10);
	    }

	    @Override 
	    public final void onDraw(Canvas c) {
	    	// When not redrawing, the current startX..endY line is drawn and appended to
	    	// drawnLines so later overlays include it. When redrawing, only stored lines are
	    	// drawn, and the shared start and end fields are overwritten with the last stored
	    	// segment.
	    	if(!redrawing)
	    	{
	    	super.onDraw(c);
	        for(int i=0;i<drawnLines.size();i++)
	        {
	        	lineStartX=drawnLines.get(i).startX;
	        	lineStartY=drawnLines.get(i).startY;
	        	lineEndX=drawnLines.get(i).endX;
	        	lineEndY=drawnLines.get(i).endY;
	        	System.out.println(" coodinates :" +startX+" "+startY+" "+endX+" "+endY);
	        	c.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, paint);
	        }
	        c.drawLine(startX, startY, endX, endY, paint);
	        LineSegment lineObject=new LineSegment();
			lineObject.startX=startX;
			lineObject.startY=startY;
			lineObject.endX=endX;
			lineObject.endY=endY;
		    drawnLines.add(lineObject);
	    	}
	    	else
	    	{
	    		for(int i=0;i<drawnLines.size();i++)
		        {
		        	startX=drawnLines.get(i).startX;
		        	startY=drawnLines.get(i).startY;
		        	endX=drawnLines.get(i).endX;
		        	endY=drawnLines.get(i).endY;
		        	
		        	System.out.println(" coodinates :" +startX+" "+startY+" "+endX+" "+endY);
		        	c.drawLine(startX, startY, endX, endY, paint);
		        }
	    	}
	    		
	    	}
	    
	}
	/**
	 * Scratch copies used while iterating drawnLines in onDraw.
	 */
	public float lineStartX,lineStartY,lineEndX,lineEndY;
	public ArrayList<LineSegment> drawnLines;
	/**
	 * startX..endY hold the newest match line, computed by OptionClickListener and read by the
	 * next overlay's onDraw.
	 */
	public float startX,startY,endX,endY;
	// window position and size of the last view measured for a match line
	public int locationX, locationY, viewWidth, viewHeight;
	
	/**
	 * One drawn line in window coordinates.
	 */
	public final class LineSegment {
	    public float startX, startY, endX, endY;
	}
	
	public Activity activity;

	public int gameId = 0;
	
	public ArrayList<String> categories; 
	/**
	 * Comma-separated, single-quoted, upper-case category names passed to the word query.
	 */
	public StringBuffer categoryList;
	
	/**
	 * keepDisabled makes the next setOptionsEnabled(true) leave the unmatched options disabled and
	 * is then reset; finishing ensures the score card is launched only once.
	 */
	public boolean keepDisabled = false, finishing = false;
	public boolean soundOn = true;
	public ProgressDialog loadingDialog;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	public boolean redrawing=false;


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		activity = getActivity();
		
		AnalyticsTracker
		.getInstance(activity).trackScreen("image_match_practice_page");
		
		labels = ActionBarHomeActivity.getTranslations();
		scoreTracker = new ScoreCounter();
		
		soundPlayer = new SoundPlayer(getContext());
		AnimationUtils.loadAnimation(activity, com.ma.ldlang.europe2.R.anim.zoomout);
		
		// Defaults to 10 when the intent carries no game id; the value is forwarded to the score
		// card.
		gameId = activity.getIntent().getIntExtra("selGame", 10);
		
		drawnLines=new ArrayList<LineSegment>();
        
         categories = new ArrayList<String>();
        
       
        categories = WordQuery.getInstance(activity).getActiveCategoryNames();
        
        
            
        	System.out.println(
            		"category list size before :- " + categories.size());
               
            // For each of the first three basic languages, if it equals the current or the
            // selected language and at least 76 active categories exist, the list is replaced by
            // the full category names from getCategoryNames.
            for (int i=0 ;i<3 ;i++) {
            	
            	if((LanguageConstants.basicLanguages[i].equalsIgnoreCase(SubscriptionManager.currentLanguageName)
            			|| LanguageConstants.basicLanguages[i].equalsIgnoreCase(SubscriptionManager.selectedLanguageName))
            			&& categories.size() >= 76)
            	{            			
            		categories = WordQuery.getInstance(activity).getCategoryNames(activity);
            	}
            	
            	
            }
            System.out.println(
            		"category list size after :- " + categories.size());
           
            // Turns [animals, food] into 'ANIMALS','FOOD', with no trailing comma after the last
            // name; Locale.ENGLISH keeps the upper-casing independent of the device locale.
            categoryList = new StringBuffer();
            for(int i=0; i < categories.size(); i++){
           	
           	if(i != categories.size()-1)
           		categoryList.append("'" + categories.get(i).toUpperCase(Locale.ENGLISH) + "',");
           	else
           		categoryList.append("'" + categories.get(i).toUpperCase(Locale.ENGLISH) + "'");
           		
           		
           	}

		totalQuestions = activity.getIntent().getIntExtra("totalQuestions",
				activity.getResources().getInteger(com.ma.ldlang.europe2.R.integer.default_questions));
    	
		level = activity.getIntent().getIntExtra("level",
				activity.getResources().getInteger(com.ma.ldlang.europe2.R.integer.default_level));
    	
		// Reopens the same preference file already loaded in onCreateView.
		prefs = activity.getSharedPreferences(
				"com.seltavik.ld.lang.portuguese.myPref",
				0);
		// Directory of locally extracted files, checked before any picture is downloaded.
		imageDirectory = prefs.getString("extractionPath", "") + "voice/";
		
		// Level 1 and any unrecognised level use the easy range and level 2 uses the hard range.
		// The no-level value clears both limits to 0 unless it equals 1 or 2, since those branches
		// are tested first.
		if (level == 1) {
			lowerLimit = activity.getResources().getInteger(
					com.ma.ldlang.europe2.R.integer.easy_lower_limit);
			upperLimit = activity.getResources().getInteger(
					com.ma.ldlang.europe2.R.integer.easy_upper_limit);
		} else if (level == 2) {
			lowerLimit = activity.getResources().getInteger(
					com.ma.ldlang.europe2.R.integer.hard_lower_limit);
			upperLimit = activity.getResources().getInteger(
					com.ma.ldlang.europe2.R.integer.hard_upper_limit);
		}
		else if(level == activity.getResources().getInteger(com.ma.ldlang.europe2.R.integer.no_level_selected)){
			
			lowerLimit = 0;
			upperLimit = 0;
		}
		else{
			lowerLimit = activity.getResources().getInteger(
					com.ma.ldlang.europe2.R.integer.easy_lower_limit);
			upperLimit = activity.getResources().getInteger(
					com.ma.ldlang.europe2.R.integer.easy_upper_limit);
		}
		// Sized to match the layout: five picture ids and six option ids.
		imageViews = new ImageView[5];
		optionViews = new TextView[6];
		imageNames=new ArrayList<String>();
		
		
		matchLayout = (RelativeLayout) getView().findViewById(com.ma.ldlang.europe2.R.id.match_list);
		
		ImageView transparentImageView=(ImageView)getView().findViewById(com.ma.ldlang.europe2.R.id.iv_transparent);
		this.transparentView=transparentImageView;

		
		imageViews[0] = (ImageView) getView().findViewById(com.ma.ldlang.europe2.R.id.image1);
		imageViews[1] = (ImageView) getView().findViewById(com.ma.ldlang.europe2.R.id.image2);
		imageViews[2] = (ImageView) getView().findViewById(com.ma.ldlang.europe2.R.id.image3);
		imageViews[3] = (ImageView) getView().findViewById(com.ma.ldlang.europe2.R.id.image4);
		imageViews[4] = (ImageView) getView().findViewById(com.ma.ldlang.europe2.R.id.image5);

		
		optionViews[0] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_a);
		optionViews[1] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_b);
		optionViews[2] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_c);
		optionViews[3] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_d);
		optionViews[4] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_e);
		optionViews[5] = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_option_f);
		
		
		wrongAttemptsView = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_wrong_attempts);
		wrongAttemptsView.setText(""+wrongAttempts);

		timeView = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_time);

		scoreView = (TextView) getView().findViewById(com.ma.ldlang.europe2.R.id.tv_score);
		scoreView.setText("0");

		resumeButton = (Button) getView().findViewById(com.ma.ldlang.europe2.R.id.btn_resume);
		soundButton = (Button) getView().findViewById(com.ma.ldlang.europe2.R.id.btn_sound);
		soundButton.setBackground(ContextCompat.getDrawable(activity, com.ma.ldlang.europe2.R.drawable.btn_sound_on));

		resumeButton.setText(labels.get("lblResume"));

		// Lets long words scroll inside their option box.
		for (int n = 0; n < optionViews.length; n++) {
			optionViews[n].setMovementMethod(new ScrollingMovementMethod());
		}

		// Sound follows the stored preference, which defaults to on.
		if (prefs.getBoolean("sp_set_game_sound", true) != false) {
			soundOn = true;
			soundButton.setBackground(DrawableUtils.getDrawable(
					activity.getBaseContext(), 
					com.ma.ldlang.europe2.R.drawable.btn_sound_on));
		} else {
			soundOn = false;
			soundButton.setBackground(DrawableUtils.getDrawable(
					activity.getBaseContext(), 
					com.ma.ldlang.europe2.R.drawable.btn_sound_off));
		}
		// The score-card flag is consumed here, so it applies once. While it is set, the sound
		// state comes from the intent extra instead, and the score-card intent built below carries
		// that same extra.
		if (prefs
				.getBoolean("activity_call_by_scorecard",
						false)) {
			prefsEditor
					.putBoolean(
							"activity_call_by_scorecard",
							false).apply();
			if (activity.getIntent().getBooleanExtra(
					"praticular_game_sound_set", true)) {
				soundOn = true;
				soundButton.setBackground(DrawableUtils.getDrawable(
						activity.getBaseContext(), 
						com.ma.ldlang.europe2.R.drawable.btn_sound_on));
			} else {
				soundOn = false;
				soundButton.setBackground(DrawableUtils.getDrawable(
						activity.getBaseContext(), 
						com.ma.ldlang.europe2.R.drawable.btn_sound_off));
			}
		}
		resumeButton.setOnClickListener(new LevelResumeClickListener(this));
		soundButton.setOnClickListener(new SoundToggleListener(this));

		

		// onPreExecute runs synchronously inside execute() on the calling thread, so loadingDialog
		// already exists when the next line sets its cancel listener.
		loadTask = new LoadQuestionsTask();
		loadTask.execute();
		loadingDialog.setOnCancelListener(new QuizCancelListener(this));
	}


	/**
	 * Fetches optionViews.length (six) words off the main thread, then shows the pictures on the
	 * main thread.
	 */
	public final class LoadQuestionsTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// Any failure is only printed and leaves questions null, which onPostExecute
				// treats as nothing to show after dismissing the dialog.
				questions = WordQuery.getInstance(activity).getImageMatchWords(
						lowerLimit, upperLimit, optionViews.length, activity, categoryList);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			loadingDialog.dismiss();
			if (questions == null) {
				return;
			}
			// Offline play is allowed only when the stored "complete" flag is true; otherwise a
			// network error dialog replaces the board.
			if(!SubscriptionManager.isNetworkConnected(activity) && !prefs.getBoolean("complete", false))
			{
				
				showNetworkError();
			}
			else
			{
					loadIndex=0;
				// Only the first five questions get pictures. The network check repeats for each
				// picture, and a failure stops the loop, so later slots get neither picture nor
				// listener.
				for (int n = 0; n < imageViews.length; n++) {
					if(!SubscriptionManager.isNetworkConnected(activity) && !prefs.getBoolean("complete", false))
					{
						showNetworkError();
						break;
					}
				
					else
					{
					WordItem singleQue = questions.get(n);
					final WordItem singleQueF = singleQue;

					PrintStream out = System.out;
					out.println(singleQueF.imageName);
					// imageNames is filled in question order before beginGame shuffles questions,
					// so it stays the record of which file each slot shows.
					imageNames.add(singleQueF.imageName);
				
					imageViews[n].setOnClickListener(new ImageClickListener());
					final File file = new File(imageDirectory + singleQueF.imageName);
					 // A local copy is preferred; otherwise the picture is fetched by URL, with
					 // spaces escaped as %20.
					 if(file.exists()){
						 ImageRequest a = ImageLoader.get().load(file);
							a.tag("ImageMatchGametag");
							a.into(imageViews[n], new MatchLoadCallbackA(ImageMatchPracticeFragment.this));
						 }
						 else{
					ImageRequest a = ImageLoader.get().load(
							"https://storage.googleapis.com/example_bucket/"+singleQueF.imageName.replaceAll(" ", "%20"));
					a.tag("ImageMatchGametag");
					a.into(imageViews[n], new MatchLoadCallbackB(ImageMatchPracticeFragment.this));
						 } 
					
					// A start runnable is posted for each picture that passes the check, so up to
					// five are queued, each two seconds after posting.
					Handler handler = new Handler();
					handler.postDelayed(new ImageMatchStartRunnable(ImageMatchPracticeFragment.this), 2000);
					
					}
			}
			}
		}

		@Override
		protected void onPreExecute() {
			// Cancelable by the back key but not by touches outside, and cancelling runs the
			// listener attached in onActivityCreated.
			loadingDialog = ProgressDialog.show(activity, null,
					labels.get("msgDataLoading"),
					true);
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(false);
			super.onPreExecute();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Stored before onCreateView, which uses it to open prefs.
		activity = (Activity) context;
	}

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(com.ma.ldlang.europe2.R.layout.fragment_match_image_game,
				container, false);
		prefs = activity.getSharedPreferences(
				"com.seltavik.ld.lang.portuguese.myPref",
				0);
		// prefsEditor is created here and used later in onActivityCreated and beginGame.
		prefsEditor = prefs.edit();

		return v;
	}

	@Override
	public void onDestroy() {
		// cancel(false) lets a running query finish but skips onPostExecute; the timer is stopped
		// so no tick runs after destruction.
		if (loadTask != null)
			loadTask.cancel(false);
		super.onDestroy();
		if (gameTimer != null)
			gameTimer.cancel();
	}
	public boolean skip = true;

	@Override
	public void onResume()
	{
		// The first resume belongs to initial creation and is skipped. Any later resume covers the
		// board with the transparent view and the resume button and disables the match layout.
		if(skip){
			skip = false;
		}
		else{
			transparentView.setVisibility(View.VISIBLE);
			resumeButton.setVisibility(View.VISIBLE);

			SubscriptionManager.disableViewGroup(matchLayout);
		}
		// While the first-time hint is pending, the cover is removed again and the options are
		// re-enabled so the hint can be followed.
		if (hintPending==true) {
			transparentView.setVisibility(View.INVISIBLE);
			resumeButton.setVisibility(View.INVISIBLE);
			paused = false;
			setOptionsEnabled(true);
			SubscriptionManager.enableViewGroup(matchLayout);
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	public void onStart() {
		// Re-enables the match layout on each start; the onResume that follows may disable it
		// again.
		SubscriptionManager.enableViewGroup(matchLayout);
		super.onStart();
	}

	public int totalAttempts = 0;

	public HintDialog hintDialog;
	public HintDialog.Builder hintDialogBuilder;

	
/**
 * Disabling turns off all six options and leaves keepDisabled untouched. Enabling walks the
 * options by index, relying on option n showing questions[n].word: matched words stay disabled,
 * and others get a fresh listener unless keepDisabled is set. keepDisabled is then cleared, so it
 * suppresses one enable call. Needs at least six questions.
 */
public final void setOptionsEnabled(boolean enabled) {
		
		if (enabled == false) {
			for (int n = 0; n < optionViews.length; n++) {
				optionViews[n].setEnabled(false);
				optionViews[n].setClickable(false);
			}
			return;
		}
		for (int n = 0; n < optionViews.length; n++) {
			if (!questions.get(n).matched) {

				if (keepDisabled == true) {
					optionViews[n].setEnabled(false);
					optionViews[n].setClickable(false);

				} else {
					optionViews[n].setEnabled(true);
					optionViews[n]
							.setOnClickListener(new OptionClickListener());
				}
			}

			else {
				
				optionViews[n].setEnabled(false);
				optionViews[n].setClickable(false);
			}

		}
	
		keepDisabled = false;


		
	}
 
	/**
	 * Highlights the clicked picture, records its name and index, and enables the options; a
	 * different picture highlighted earlier gets its plain border back.
	 */
	public final class ImageClickListener implements View.OnClickListener {
			
			
		public void onClick(View selectedImageView) {
			redrawing =false;
			setOptionsEnabled(true);
				selectedImageView.setBackgroundDrawable(activity.getResources().getDrawable(com.ma.ldlang.europe2.R.drawable.custom_bg_yellow));
			// The index is found by view id, matching the slot order used when imageNames was
			// filled.
			for(int n=0;n<imageViews.length;n++)
			{
				if(selectedImageView.getId()==imageViews[n].getId())
				{
					selectedImageName=imageNames.get(n);
					selectedIndex = n ;
					selectedImageId=selectedImageView.getId();
					break;
				}
			}
			// A firstSelectedImageId of 0 means no picture is pending yet.
			if(firstSelectedImageId==0)
			{
				firstSelectedImageId=selectedImageId;
			}
			else if(firstSelectedImageId!=selectedImageId)
			{
				if(!selectionLocked)
				{
					for(int m=0;m<imageViews.length;m++)
					{
						if(firstSelectedImageId==imageViews[m].getId())
						{
							imageViews[m].setBackgroundDrawable(activity.getResources().getDrawable(com.ma.ldlang.europe2.R.drawable.custom_border));
							break;
						}
					}
					firstSelectedImageId=selectedImageId;

				}
			}
		
			selectionLocked=false;
			
		}
	}

	
	/**
	 * Scores an option click against the picture chosen last. The expected word is found by
	 * looking up selectedImageName among questions, so the result does not depend on the shuffled
	 * option order; a picture must have been selected first.
	 */
	public final class OptionClickListener implements View.OnClickListener {
		public void onClick(final View selectedOptionView) {
			String actualAnswer = null;
			for(int i=0;i<questions.size();i++)
			{
				WordItem questionItem = questions.get(i);
				if(selectedImageName.equals( questionItem.imageName))
				{
					actualAnswer=questionItem.word;
					break;
				}
			}
			
			String selectedAnswer=null;
			int i=0;
			// After the break, i is the clicked option's index and is reused below.
			for(i=0;i<optionViews.length;i++)
			{
				if(selectedOptionView.getId()==optionViews[i].getId())
				{
					selectedAnswer=optionViews[i].getText().toString();
					break;
				}
			}
			
			
			System.out.println("answer: " + actualAnswer + "  clickedAnswer: " + selectedAnswer);
			if (selectedAnswer.equals(actualAnswer)) {
				int[] location = new int[2];
			
				imageViews[selectedIndex].getLocationInWindow(location);

				
				locationX=location[0];
				locationY=location[1];
				viewWidth=imageViews[selectedIndex].getWidth();
				viewHeight=imageViews[selectedIndex].getHeight();
				// line starts at the right edge of the image
				startX =  locationX + viewWidth;
				// The y value is three quarters of the picture's height above its window top: top
				// 400 and height 200 give 400 - (200 - 50) = 250.
				startY = locationY - (viewHeight - (viewHeight / 4));

				
				
				
				optionViews[i].getLocationInWindow(location);

				
				locationX=location[0];
				locationY=location[1];
				viewWidth=optionViews[i].getWidth();
				viewHeight=optionViews[i].getHeight();
				// and ends at the left edge of the option
				endX = locationX;
				// A full option height above its window top: top 600 and height 80 give 520.
				endY = locationY - viewHeight;
				// Keeps redrawing false so the new overlay's onDraw draws and stores this line.
				redrawing =false;
				
				imageViews[selectedIndex].setAnimation(null);
				optionViews[i].setEnabled(false);
				imageViews[selectedIndex].setEnabled(false);
				imageViews[selectedIndex].setClickable(false);
				
				matchLayout.addView(new LineOverlayView(activity));
				if (soundOn) {
					soundPlayer.playSound(com.ma.ldlang.europe2.R.raw.right);
				}
				
				optionViews[i].setBackgroundDrawable(activity.getResources().getDrawable(com.ma.ldlang.europe2.R.drawable.custom_bg_green));
				imageViews[selectedIndex].setBackgroundDrawable(activity.getResources().getDrawable(com.ma.ldlang.europe2.R.drawable.custom_bg_green));
				optionViews[i].setTextColor(activity.getResources().getColor(com.ma.ldlang.europe2.R.color.white));
				
				// Marks the first question whose word equals the option text, which
				// setOptionsEnabled then keeps disabled.
				for(int l=0;l<questions.size();l++)
				{
					WordItem question = questions.get(l);
					if(selectedAnswer.equals(question.word))
					{
						question.matched = true;
						break;
					}
				}
				
				totalAttempts++;
				correctCount++;
				// All options stay off until the next picture click re-enables the unmatched ones.
				setOptionsEnabled(false);
				selectionLocked=true;
				// Clearing the pending id makes the next picture click start a fresh selection.
				firstSelectedImageId=0;
				
				scoreTracker.onCorrectAnswer(correctCount);
				scoreView.setText(""
						+ Math.round(scoreTracker.score));
			
			
			} else {
				// A wrong choice flashes red for 100 ms, then returns to the plain border; only
				// the score and the wrong and total counters change.
				selectedOptionView.setBackgroundDrawable(activity.getResources().getDrawable(com.ma.ldlang.europe2.R.drawable.custom_bg_red));
				Handler handler2 = new Handler();
		        handler2.postDelayed(new Runnable() {
		            public void run() {
		            	selectedOptionView.setBackgroundDrawable(activity.getResources().getDrawable(com.ma.ldlang.europe2.R.drawable.custom_border));
		            }
		        }, 100);
				if (soundOn) {
					soundPlayer.playSound(com.ma.ldlang.europe2.R.raw.wrong);
				}
				
				totalAttempts++;
				scoreTracker.onWrongAnswer();
				scoreView.setText(""
						+ Math.round(scoreTracker.score));
				
				wrongAttempts++;
				wrongAttemptsView.setText(wrongAttempts + "");
			}
			// Checked after every click, right or wrong; once correctCount equals totalQuestions,
			// the score card opens after a one-second delay.
			if (correctCount == totalQuestions) {
				Handler handler = new Handler();
		        handler.postDelayed(new Runnable() {
		            public void run() {
		            	// totalSeconds is taken from elapsedSeconds only while a timer exists;
		            	// otherwise it keeps its earlier value.
		            	if (gameTimer != null) {
							totalSeconds = elapsedSeconds;
							gameTimer.cancel();
						}
						int score = Math
								.round(scoreTracker.score);
						Intent scoreIntent = new Intent(
								activity,
								MatchScoreCardActivity.class);
						scoreIntent.putExtra(
								"totalQuestions", totalQuestions);
						scoreIntent.putExtra("level", level);
						scoreIntent.putExtra("totalTime",
								totalSeconds);
						scoreIntent.putExtra("score", score);
						scoreIntent.putExtra(
								"wrongAttempts", wrongAttempts);
						scoreIntent.putExtra(
								"totalAttempts", totalAttempts);
						scoreIntent
								.putExtra(
										"praticular_game_sound_set",
										soundOn);


						scoreIntent.putExtra(
								"selCategory",

								activity.getIntent().getIntExtra(
								"selCategory", 0));
						scoreIntent
								.putExtra("selGame", gameId);
						// Prevents launching the score card twice when more than one delayed
						// runnable reaches this point.
						if (!finishing){
							finishing = true;
							activity.finish();
							startActivity(scoreIntent);
						}
		            }
		        }, 1000);
		    }
		}
	}

	/**
	 * Static entry point that starts the round for a given fragment instance.
	 */
	public static void beginGame(ImageMatchPracticeFragment instance) {
		instance.beginGame();
	}

	/**
	 * Shuffles questions and writes the first six words to the options, so option n shows
	 * questions[n]. The first time, as the preference defaults to true, a hint anchored on the
	 * first picture is shown instead of starting the timer, and the preference is cleared.
	 * Otherwise a timer ticks every second after a half-second delay.
	 */
	private void beginGame() {
		Collections.shuffle(questions);
		for (int n = 0; n < optionViews.length; n++) {
			WordItem singleQue = questions.get(n);
			PrintStream out = System.out;
			out.println("match quiz question: " + singleQue.word);
			optionViews[n].setText(singleQue.word);
		}
		// elapsedSeconds starts at 1 for each round.
		elapsedSeconds = 1;
		if(prefs.getBoolean("HINT_CALL_FOR_IMAGE_MATCH_GAME", true))
		{
			prefsEditor.putBoolean("HINT_CALL_FOR_IMAGE_MATCH_GAME", false).apply();
			hintDialogBuilder = new HintDialog.Builder(activity);
			hintDialogBuilder.text = labels.get("lblImageHintFirst");
			hintDialogBuilder.gravity = 2;
			hintDialogBuilder.dismissType = 1;
			hintDialogBuilder.targetView = imageViews[0];
			hintDialogBuilder.listener = new MatchHintClickListener(this);
			hintDialog = hintDialogBuilder.build();
			hintDialog.show();
			hintPending=true;
		} 
		else 
		{
			gameTimer = new Timer();
		
			gameTimer.scheduleAtFixedRate(new MatchProgressTask(this), 500, 1000);
		}
	}
	
	
	
	public boolean flag = false;
	public boolean hintPending = false;
	public int hintStep = 1;

	
	public ImageView transparentView;

	
	public int loadIndex = 0;
	
	public int spareCount=0;


	/**
	 * Stops several network dialogs from being stacked while one is open.
	 */
	public boolean errorShown=false;


	/**
	 * Builds a non-cancelable dialog with OK, which finishes the activity, and Retry, which
	 * repeats the picture loading from onPostExecute. Does nothing while errorShown is true.
	 */
	public final void showNetworkError() {
		if(!errorShown)
		{
		System.out.print("BMP is null");
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		TextView title = new TextView(activity); 
		title.setText("HEY !"); 
		title.setBackgroundColor(activity.getResources().getColor(com.ma.ldlang.europe2.R.color.bg_action_bar)); 
		title.setPadding(10, 10, 10, 10); 
		title.setGravity(Gravity.CENTER); 
		title.setTextColor(Color.WHITE); 
		title.setTextSize(20); 
		builder.setCustomTitle(title);
		builder.setMessage(labels.get("msgInternetErrorAlert"));
	
		
		
		builder.setCancelable(false);
		builder.setNegativeButton(labels.get("lblOkAlert"), new android.content.DialogInterface.OnClickListener()
		{

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					errorShown=false;
					activity.finish();
				}
			});
	    builder.setPositiveButton(labels.get("lblGameScoreCardRetry"), new android.content.DialogInterface.OnClickListener()
		{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					// Cleared before retrying so a renewed failure inside the loop can show a
					// fresh dialog.
					errorShown=false;
					if(SubscriptionManager.isNetworkConnected(activity) || prefs.getBoolean("complete", false) )
					{
						loadIndex=0;
						// Cleared first so imageNames indices stay aligned with imageViews on the
						// repeated pass.
						imageNames.clear();
						for (int n = 0; n < imageViews.length; n++) {
							if(SubscriptionManager.isNetworkConnected(activity) || prefs.getBoolean("complete", false) )
							{
							WordItem singleQue = questions.get(n);
							final WordItem singleQueF = singleQue;

							PrintStream out = System.out;
							out.println(singleQueF.imageName);
							imageNames.add(singleQueF.imageName);
						
							imageViews[n].setOnClickListener(new ImageClickListener());
							final File file = new File(imageDirectory + singleQueF.imageName);
							 if(file.exists()){
								 ImageRequest a = ImageLoader.get().load(file);
									a.tag("ImageMatchGametag");
									a.into(imageViews[n], new MatchLoadCallbackA(ImageMatchPracticeFragment.this));
								 }
								 else{
							ImageRequest a = ImageLoader.get().load(
									"https://storage.googleapis.com/example_bucket/"+singleQueF.imageName.replaceAll(" ", "%20"));
							a.tag("ImageMatchGametag");
							a.into(imageViews[n], new MatchLoadCallbackB(ImageMatchPracticeFragment.this));
								 } 
							Handler handler = new Handler();
							handler.postDelayed(new ImageMatchStartRunnable(ImageMatchPracticeFragment.this), 2000);
							}
							else
							{
								showNetworkError();
								break;
							}
					}
				}
				else
				{
					showNetworkError();
				}
			}
			
		});
		
		Dialog dialog = null ;
		// The dialog is only shown if the activity is not finishing, yet errorShown is set either
		// way, so no later dialog appears in that case.
		if(!activity.isFinishing())
		{
			dialog = builder.show();
		}
		errorShown=true;
		if(dialog!=null)
		{
			TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
			messageText.setGravity(Gravity.CENTER);
			if(!activity.isFinishing())
			{
				dialog.show();
			}
		}
		}
		

	}

	}
