/*
 * Lets the user pick words for a named quick list, either from an expandable list grouped by
 * category or from a flat list of search results driven by typed or spoken text, then stores the
 * picks as staple-word flags in the user database. onCreate wires the views and starts
 * WordsLoadTask, which marks the words already stored for the incoming categoryName. filterWords
 * and saveSelectedWords share selection state through the two pending flags, selectedWords and
 * wordCheckedStates; saveSelectedWords then opens WordsActivity. wordSelectCount, previousWordIds
 * and resumeReloadNeeded let onStop and onResume write back and clear stored ids after a save that
 * found nothing.
 */
package com.seltavik.ld.lang.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltavik.ld.lang.application.GlobalApplication;
import com.seltavik.ld.lang.fragment.StaplesPhoneFragment;
import com.ma.ldlang.europe2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.support.PermissionRequester;
import app.listeners.SpeechRestartTaskOne;
import app.listeners.SpeechRestartTaskTwo;
import app.listeners.WordsHandlerRunnable;
import app.listeners.SpeechStartRunnable;
import app.listeners.ActionClickListener;
import app.listeners.StartListeningRunnable;
import app.listeners.ListeningHandlerRunnable;
import app.listeners.ExitOrOpenWordsListener;
import app.listeners.CancelWordsDialogListener;
import app.listeners.ExitDialogListener2;
import app.listeners.DialogActionListener2;

import app.adapter.WordSelectionAdapter;
import app.adapter.WordExpandableAdapter;

import app.subscription.SubscriptionManager;
import app.analytics.AnalyticsTracker;


import app.model.LanguageItem;
import app.model.CategoryItem2;
import app.model.WordItem2;
import app.model.CategoryItem;

import app.util.ContextColorHelper;

import app.callback.SpeechResultListener;

import app.db.FirestoreHelper;
import app.db.WordQuery;
import app.db.UserDatabase;
import app.db.SaveDataListener;
import app.util.DrawableUtils;

/**
 * Registers itself as the RecognitionListener of speechRecognizer, so every recognizer created in
 * onCreate or in the mic click handler reports to onResults and onError below.
 */
public class WordsSelectionActivity extends ActionBarHomeActivity implements SpeechResultListener, RecognitionListener{
	
	/**
	 * Category key to its word items; each item's selected flag is what saveSelectedWords stores.
	 * WordsLoadTask replaces it with either the cached map or a copy marked from the stored staple
	 * ids.
	 */
	public HashMap<String, List<CategoryItem2>> wordsByCategory;
	/**
	 * Group list handed to WordExpandableAdapter together with wordsByCategory; group 0 is
	 * expanded whenever a new adapter is set.
	 */
	public ArrayList<CategoryItem> categories;
	public WordExpandableAdapter categoryAdapter;
	/**
	 * Serves both as the default base_language_id and as the value of wordSelectCount after a save
	 * attempt found nothing to store.
	 */
	public static final int DEFAULT_INT = 0;
	public SharedPreferences prefs;
	public HashMap<String, String> labels;
	public SharedPreferences.Editor prefsEditor;
	public ImageView micInsideImage;
	public ImageView micOutsideImage;

	public Animation blinkAnimation = null;
	public Intent speechIntent = null;
	public SpeechRecognizer speechRecognizer = null;
	/**
	 * True while the mic toggle is on; filterWords, onPause and several onError cases clear it, so
	 * the next mic click starts a new session.
	 */
	public boolean isListening = false;
	public ArrayList<WordItem2> searchSource;
	/**
	 * saveSelectedWords picks its branch from these two flags and clears them; filterWords uses
	 * them to decide whether wordCheckedStates and selectedWords override the stored selection.
	 */
	public boolean listSelectionPending = false;
	public boolean expandableSelectionPending = false;
	/**
	 * Items picked in search results; filterWords appends checked items to it, and
	 * saveSelectedWords flags each one whose selected is true.
	 */
	public ArrayList<CategoryItem2> selectedWords;
	/**
	 * Word id to checked state, consulted by filterWords only while a pending flag is set and the
	 * map is non-empty.
	 */
	public HashMap<Integer, Boolean> wordCheckedStates;
	public ArrayList<String> recognizedPhrases = null;
	public ArrayList<CategoryItem2> searchResults;
	public boolean isDataLoading = false;
	public WordsLoadTask wordsLoadTask = null;
	public ProgressDialog loadingDialog;
	/**
	 * 1 in normal use; saveSelectedWords sets it to 0 when nothing could be saved and no staple
	 * words remain, which switches onBackPressed, onStop and onResume into their recovery paths.
	 */
	public int wordSelectCount = 1;
	/**
	 * Trimmed search box text kept by the text watcher; onBackPressed, the contribute button and
	 * the result adapter read it.
	 */
	public String searchText;
	public RelativeLayout voiceLayout;
	/**
	 * Set by onStop after it writes previousWordIds back, so the next onResume clears the
	 * category's staple column again.
	 */
	public boolean resumeReloadNeeded = false;
	/**
	 * Staple ids the category held before saveSelectedWords reset its column; onStop writes them
	 * back while wordSelectCount is 0.
	 */
	public ArrayList<Integer> previousWordIds;
	public Button contributeButton;
	public ImageView clearSearchButton;
	public RelativeLayout searchBarLayout;
	public EditText searchEditText;
	public ExpandableListView categoryList;
	public Button saveButton;
	public ListView searchResultList;
	/**
	 * Staple ids already stored for categoryName; filterWords refreshes it only when such ids
	 * exist and uses it as each result's default checked state.
	 */
	public ArrayList<Integer> existingWordIds;
	public String categoryName;
	public RelativeLayout contributeLayout;
	public int searchLength;
	public TextView titleView;
	public TextView notFoundView;

	/**
	 * The Class of an all word load process
	 *
	 */
	public final class WordsLoadTask extends AsyncTask<Void, Void, Void>{
		public final WordsSelectionActivity host = WordsSelectionActivity.this;

		@Override
		public final Void doInBackground(Void... params) {
			// Unless categoryName is non-empty and has stored staple words, the fields keep
			// pointing at sectionCache and itemList themselves, so the items keep whatever
			// selected flags they already carry.
			wordsByCategory = sectionCache;
			categories = itemList;
			if(categoryName!= null && !categoryName.equalsIgnoreCase("")){
				if(UserDatabase.getInstance(WordsSelectionActivity.this)
						.hasStapleWord(categoryName)){
					ArrayList<Integer> stapleWordIdList = UserDatabase.getInstance(WordsSelectionActivity.this)
							.getStapleWordSetIds(categoryName);
					// New CategoryItem2 objects get selected from the stored staple ids, leaving the
					// item objects in sectionCache unchanged. For example, stored ids {5, 8} start the
					// items with id 5 and 8 checked and all others unchecked.
					HashMap<String, List<CategoryItem2>> newMap  = new HashMap<String, List<CategoryItem2>>();
					for(String key: wordsByCategory.keySet()){
						List<CategoryItem2> words = wordsByCategory.get(key);
						List<CategoryItem2> newWords  = new ArrayList<CategoryItem2>();
						for(int i=0; i<words.size(); i++){
							boolean isChecked;
							CategoryItem2 item;
							if(stapleWordIdList.contains(words.get(i).id)){
								int wordId = words.get(i).id;
								String wordName = words.get(i).name;
								item = new CategoryItem2(wordName,wordId);
								isChecked = true;
							}else{
								int wordId = words.get(i).id;
								String wordName = words.get(i).name;
								item = new CategoryItem2(wordName,wordId);
								isChecked = false;
							}
							item.selected = isChecked;
							newWords.add(item);
						}
						newMap.put(key, newWords);
					}
					wordsByCategory = newMap;
				}
			}
			return null;
		}
		@Override
		public final void onPostExecute(Void result) {
			// Runs on the UI thread after doInBackground, so the adapter and list updates below
			// are made from the thread that owns the views.
			loadingDialog.dismiss();
			categoryAdapter = new WordExpandableAdapter(WordsSelectionActivity.this,categories,
					wordsByCategory, WordsSelectionActivity.this);
			categoryList.setAdapter(categoryAdapter);
			categoryList.expandGroup(0);

			categoryList.setOnGroupExpandListener(new SingleGroupExpandListener(this));
		}


		@Override
		public final void onPreExecute() {
			// execute() calls onPreExecute on the caller's thread before returning, which is why
			// onCreate can attach a cancel listener to loadingDialog straight after execute().
			loadingDialog = ProgressDialog.show(WordsSelectionActivity.this, null, labels.get("msgDataLoading"), true);
			// Back cancels the dialog, and its cancel listener from onCreate stops the task and
			// finishes the activity; touches outside the dialog do nothing.
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(false);
			super.onPreExecute();
		}

	}


	/* (non-Javadoc)
	* @see android.app.Activity#onCreate(android.os.Bundle)
	*/
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// When splashGuard is 0 the activity hands off to redirectToSplash and finishes before any
		// layout or preference is set up; the return keeps everything below from running.
		SubscriptionManager.getInstance();
		if(SubscriptionManager.splashGuard == 0){
			SubscriptionManager.redirectToSplash(this);
			this.finish();
			return;
		}

		// Analytics failures are caught and printed so screen setup continues.
		try {
			AnalyticsTracker.getInstance
					(this).logScreen("words_selection_page");
		}catch (Exception e){
			e.printStackTrace();
		}

		prefs = getSharedPreferences(
				"com.seltavik.ld.lang.portuguese.myPref", 0);
		prefsEditor = prefs.edit();
		labels = ActionBarHomeActivity.getTranslations();

		setContentView(R.layout.word_selection_activity);

		saveButton = (Button) findViewById(R.id.btn_save);
		// A null transformation method shows the label in its own letter case rather than through
		// any all-caps transformation the button style applies.
		saveButton.setTransformationMethod(null);
		searchResultList = (ListView)findViewById(R.id.lv_list);
		 titleView = (TextView) findViewById(R.id.tv_title);
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.rl_main_layout);
		voiceLayout = (RelativeLayout) findViewById(R.id.ll_layout_voice);
		searchEditText = (EditText) findViewById(R.id.et_search_text);
		micInsideImage = (ImageView) findViewById(R.id.audio_inside_imageview);
		micOutsideImage = (ImageView) findViewById(R.id.audio_outside_imageview);
		categoryList = (ExpandableListView)findViewById(R.id.elv_categories);
		contributeLayout = (RelativeLayout)findViewById(R.id.rl_contribute_layout);
		contributeButton = (Button) findViewById(R.id.btn_contribute);
		notFoundView = (TextView) findViewById(R.id.tv_search_not_found);
		clearSearchButton = (ImageView)findViewById(R.id.cross_image);
		searchBarLayout = (RelativeLayout)findViewById(R.id.rl_search_text);
		saveButton.setText(labels.get("lblEditWordSubmit"));
		titleView.setText(labels.get("lblSelectWords"));
		notFoundView.setText(labels.get("lblSearchTermNotFound"));
		contributeButton.setText(labels.get("lblContribute"));
		searchEditText.setHint(labels.get("lblSearchHint"));

		loadBannerAd();
		int sdkInt = Build.VERSION.SDK_INT;
		// Records in preferences that this page has been opened.
		prefsEditor.putBoolean("open_word_selection_page", true).apply();
		searchBarLayout.setBackground(DrawableUtils.getDrawable(this, R.drawable.bg_edittext));
		searchEditText.setBackground(DrawableUtils.getDrawable(this, R.drawable.bg_edittext));
		Intent intent = getIntent();
		categoryName = intent.getStringExtra("categoryName");
		System.out.println("QUICK LIST :- selectCatNAME :- "+categoryName);

		// Portrait is locked on every API level except 26.
		if (sdkInt != 26)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		wordsByCategory = null;
		categories = null;
		wordCheckedStates = null;

		// Fresh empty containers are set before the task runs; doInBackground then replaces
		// wordsByCategory and categories outright.
		wordsByCategory = new HashMap<String, List<CategoryItem2>>();
		categories = new ArrayList<CategoryItem>();
		wordCheckedStates = new HashMap<Integer, Boolean>();
		wordsLoadTask = new WordsLoadTask();
		wordsLoadTask.execute();
		// Cancelling the loading dialog cancels the task with interruption allowed and closes the
		// screen.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public final void onCancel(DialogInterface dialog) {
				wordsLoadTask.cancel(true);
				finish();
			}
		});

		saveButton.setOnClickListener(new ActionClickListener(7, WordsSelectionActivity.this));

		// The recognizer is created eagerly here; onPause destroys it, and the mic handler creates
		// a new one when it finds null.
		speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
		speechRecognizer.setRecognitionListener(this);
		prefs.getBoolean("first_time_audio_permission_granted", false);
		// Voice search is hidden when isShowLangTag is false for the stored base language id,
		// which defaults to 0.
		if(!WordQuery.getInstance(this).isShowLangTag(prefs.getInt("base_language_id", DEFAULT_INT))){
			voiceLayout.setVisibility(View.GONE);
		}
		micOutsideImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public final void onClick(View v)
			{	
				// A session starts only with a network connection and RECORD_AUDIO granted;
				// without the permission it asks with request code 503, which
				// onRequestPermissionsResult handles.
				if(SubscriptionManager.isNetworkConnected(WordsSelectionActivity.this)){
					if (ContextColorHelper.checkSelfPermission(WordsSelectionActivity.this, Manifest.permission.RECORD_AUDIO)== PackageManager.PERMISSION_GRANTED) {

						AnalyticsTracker.getInstance
								(WordsSelectionActivity.this).logEvent("user_action", "microphone_button_clicked", "from_words_selection");
						// The same button toggles: a first click starts listening, and a second
						// click cancels, destroys and drops the recognizer.
						if (!isListening) {
							isListening = true;
							if (speechRecognizer == null) {
								System.out.println("error msg isRecognitionAvailable is false");
								speechRecognizer = SpeechRecognizer.createSpeechRecognizer(WordsSelectionActivity.this);
								speechRecognizer.setRecognitionListener(WordsSelectionActivity.this);
							}

							// The recognition language is the ISO code WordQuery reports for the
							// stored base language id.
							String activeLangIsoCode = WordQuery.getInstance(getApplicationContext()).getLangIsoCode(
									prefs.getInt("base_language_id",
											DEFAULT_INT));
							System.out.println("lang code : " + activeLangIsoCode);
							speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
							speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
									RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
							speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, activeLangIsoCode);
							speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());

							// If startListening throws ActivityNotFoundException, the blink never
							// starts but isListening stays true, so the next click takes the stop
							// branch.
							try {
								SubscriptionManager.showFontToast(
										WordsSelectionActivity.this,
										labels.get("lblSpeakNowMsg"));
								blinkAnimation = AnimationUtils.loadAnimation(
										getApplicationContext(), R.anim.blink);
								speechRecognizer.startListening(speechIntent);
								micInsideImage.startAnimation(blinkAnimation);
							} catch (ActivityNotFoundException a) {
								System.out.println("exception : " + a);
							}
						} else {
							isListening = false;
							if (speechRecognizer != null) {
								speechRecognizer.cancel();
								speechRecognizer.destroy();
								speechRecognizer = null;
							}

							micInsideImage.clearAnimation();
						}

					} else {
						PermissionRequester.requestPermissions(WordsSelectionActivity.this, new String[] {Manifest.permission.RECORD_AUDIO}, 503);
					}
				} else{

					SubscriptionManager.showFontToast(
							WordsSelectionActivity.this,
							labels.get("msgInternetErrorAlert"));
				}


			}
		});
		// onTextChanged reads the whole field rather than s, trims it, stores it in searchText and
		// reruns filterWords on each change; setText calls from code fire it too.
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public final void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				searchText = searchEditText.getText().toString().trim();
				filterWords(searchText);
			}
			@Override
			public final void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			@Override
			public final void afterTextChanged(Editable s) {
			}
		});
		searchEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				searchEditText.setFocusable(true);
				searchEditText.requestFocus();
			}
		});
		clearSearchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				// setText("") fires the text watcher, which calls filterWords with empty text and
				// already switches back to the category list; the lines below then set the same
				// visibilities and a new adapter once more.
				searchEditText.setText("");
				searchResultList.setVisibility(View.GONE);
				categoryList.setVisibility(View.VISIBLE);
				clearSearchButton.setVisibility(View.GONE);
				contributeLayout.setVisibility(View.GONE);
				saveButton.setVisibility(View.VISIBLE);
				categoryAdapter = new WordExpandableAdapter(WordsSelectionActivity.this,
						categories, wordsByCategory, WordsSelectionActivity.this);
				categoryList.setAdapter(categoryAdapter);
				categoryList.expandGroup(0);
			}
		});
	}


	/* (non-Javadoc)
	* @see android.app.Activity#onPause()
	*/
	@Override
	public final void onPause() {
		// The recognizer is released on every pause and isListening is reset, so after returning
		// the user needs a new mic click, which recreates the recognizer.
		super.onPause();
		System.out.println("WordsSelectionActivity is on pause state.");
		if(speechRecognizer != null){
			speechRecognizer.cancel();
			speechRecognizer.destroy();
			speechRecognizer = null;
		}
		isListening = false;
		micInsideImage.clearAnimation();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// onRequestPermissionsResult shows its settings dialog once this count reaches 2; if the
		// permission is granted on return, that is recorded with commit, which writes
		// synchronously.
		if(prefs.getInt("location_pernission_deny_count", 0) >= 2) {
			if (ContextColorHelper.checkSelfPermission(WordsSelectionActivity.this, Manifest.permission.RECORD_AUDIO)== PackageManager.PERMISSION_GRANTED) {
				prefsEditor.putBoolean("first_time_audio_permission_granted", true).commit();

			}
		}
		try{
			// Pairs with onStop: after a save that found nothing (wordSelectCount 0), onStop wrote
			// previousWordIds back, and coming back clears the category's staple column again.
			if(wordSelectCount == DEFAULT_INT){

				if(resumeReloadNeeded){
					resumeReloadNeeded = false;
					UserDatabase.getInstance(WordsSelectionActivity.this)
							.resetStapleWordColumn(categoryName);
				}

			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public final void onStart() {
		super.onStart();

	}

	@Override
	public final void onStop() {
		// With wordSelectCount 0, saveSelectedWords has already reset the column and found nothing
		// to save, so each id in previousWordIds is flagged again for categoryName;
		// previousWordIds {4, 9} restores ids 4 and 9. Exceptions are caught so super.onStop still
		// runs.
		try{
			if(wordSelectCount == DEFAULT_INT){
				resumeReloadNeeded = true;
				for(int i=0; i<previousWordIds.size(); i++){

					System.out.println("WordsSelectionActivity is previousWordIdList word id :- "+String.valueOf(previousWordIds.get(i))+" -- "+categoryName);
					UserDatabase.getInstance(WordsSelectionActivity.this)
							.setStapleWordFlag(categoryName, previousWordIds.get(i));

				}
			}
			System.out.println("WordsSelectionActivity is on stop state.");
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onStop();

	}

	/**
	 * Create a new quick list category, save the selected words into it
	 * and upload the list when a user id is available.
	 */
	public static void createStapleCategory(WordsSelectionActivity activity, String newCategoryName, Dialog dialog){
		System.out.println("Staple new category name :- " + newCategoryName);
		// The new name gets its own staple column before any word is flagged under it.
		UserDatabase.getInstance(activity).addStapleCategoryColumn(newCategoryName);
		// new_category_id starts at 100 and is incremented before use, so the first new category
		// gets 101 and the next 102. apply() updates the in-memory preferences at once, so the
		// read two lines down already sees the new value.
		activity.prefsEditor.putInt("new_category_id", activity.prefs.getInt("new_category_id", 100) + 1).apply();
		UserDatabase.getInstance(activity);
		int categoryId = activity.prefs.getInt("new_category_id", 100);
		ContentValues values = new ContentValues();
		values.put("cat_id", categoryId);
		values.put("cat_name", newCategoryName);
		values.put("new_category_status", 1);
		SQLiteDatabase database = UserDatabase.database;
		String entityIds = null;
		// The category row is inserted before saveSelectedWords, which flags the selected words
		// under the new name and, when anything is stored, starts WordsActivity with this same id
		// and finishes.
		database.insert("user_staple_category", null, values);
		activity.saveSelectedWords(newCategoryName);
		StaplesPhoneFragment.needsRefresh = true;
		String userId = SubscriptionManager.getCurrentUserId();
		// Upload happens only when a current user id exists; the ids are read back from the
		// database, so only what saveSelectedWords actually stored is sent.
		if(userId != null){
			ArrayList<Integer> wordIds = UserDatabase.getInstance(activity).getStapleWordSetIds(newCategoryName);
			// comma separated list of the saved word ids
			for(int i=0; i<wordIds.size(); i++){
				System.out.println("quick list selected words id :- "+wordIds.get(i));
				// The condition is false only when i is 0 and the list holds one id, which gives
				// just that id. For ids {3, 7, 9}: i 0 gives "3,", i 1 gives "3,7,", i 2 gives
				// "3,7,9". With no ids the loop never runs and entityIds stays null.
				if(i != 0 || i != wordIds.size()-1){
					if(i == 0){
						entityIds = ""+wordIds.get(i)+",";
					}else if(i == wordIds.size()-1){
						entityIds = entityIds+""+wordIds.get(i);
					}else{
						entityIds = entityIds+""+wordIds.get(i)+",";
					}
				}else{
					entityIds = ""+wordIds.get(i);
				}
			}
			System.out.println("quick list selected words id :- "+entityIds);
			Locale locale = Locale.ROOT;
			// The document id and cat_name both use the name lower-cased with Locale.ROOT, so they
			// do not depend on the device locale.
			String lowerCaseName = newCategoryName.toLowerCase(locale);
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("cat_name", lowerCaseName);
			data.put("entity_list", entityIds);
			FirestoreHelper.userDocument(GlobalApplication.firestore, userId).collection("quick_list")
					.document(newCategoryName.toLowerCase(locale)).set(data)
					.addOnCompleteListener(new SaveDataListener(activity, newCategoryName));
		}
		// The dialog is dismissed and the activity finished even when saveSelectedWords stored
		// nothing, and while the Firestore write may still be in progress.
		dialog.dismiss();
		activity.finish();
	}

	/**
	 * Save the all selected words
	 */
	public final void saveSelectedWords(String categoryName){
		// Counts flagged words across the branches below; only zero versus non-zero matters, so a
		// word selected in both lists and counted twice changes nothing.
		int selectCount = 0;
		// Both lists have pending changes: any stored staple ids are kept in previousWordIds and
		// the column is reset, then every selected item in selectedWords and in wordsByCategory is
		// flagged.
		if(expandableSelectionPending && listSelectionPending){


			if(UserDatabase.getInstance(ActionBarHomeActivity.appContextActivity)
					.hasStapleWord(categoryName)){

				previousWordIds = UserDatabase
						.getInstance(WordsSelectionActivity.this)
						.getStapleWordSetIds(categoryName);
				UserDatabase.getInstance(WordsSelectionActivity.this).resetStapleWordColumn(categoryName);
			}

			listSelectionPending = false;
			expandableSelectionPending = false;
			if(selectedWords!=null && selectedWords.size()>0){


				for (int i = 0; i < selectedWords.size(); i++) {
					if (selectedWords.get(i).selected) {
						selectCount++;
						System.out.println("selected word name :- "+selectedWords.get(i).name+"id :- "+selectedWords.get(i).id);
						UserDatabase.getInstance(WordsSelectionActivity.this).setStapleWordFlag(categoryName,
								selectedWords.get(i).id);
					}else{
						System.out.println("selected word not  name :- "+selectedWords.get(i).name);
					}
				}
			}

			for (String key: wordsByCategory.keySet()) {
				System.out.println(key);
				for (int i=0; i<wordsByCategory.get(key).size(); i++){
					if(wordsByCategory.get(key).get(i).selected){
						selectCount++;
						UserDatabase.getInstance(WordsSelectionActivity.this).setStapleWordFlag(categoryName,
								wordsByCategory.get(key).get(i).id);
					}else{
						System.out.println("selected word not  name :- "+wordsByCategory.get(key).get(i).name);
					}
				}
			}



		}else if(expandableSelectionPending) {
			// Only the expandable list changed: selectedWords is not consulted, and only the
			// selected items in wordsByCategory are flagged after the reset.
			if(UserDatabase.getInstance(ActionBarHomeActivity.appContextActivity)
					.hasStapleWord(categoryName)){

				previousWordIds = UserDatabase
						.getInstance(WordsSelectionActivity.this)
						.getStapleWordSetIds(categoryName);
				UserDatabase.getInstance(WordsSelectionActivity.this).resetStapleWordColumn(categoryName);
			}

			expandableSelectionPending = false;

			for (String key : wordsByCategory.keySet()) {
				System.out.println(key);
				for (int i = 0; i < wordsByCategory.get(key).size(); i++) {
					if (wordsByCategory.get(key).get(i).selected) {
						UserDatabase.getInstance(WordsSelectionActivity.this).setStapleWordFlag(categoryName,
								wordsByCategory.get(key).get(i).id);
						selectCount++;
					}else{
						System.out.println("selected word not  name :- "+wordsByCategory.get(key).get(i).name);
					}
				}
			}


		}else if(listSelectionPending){
			// Only the search list changed; after the reset, both selectedWords and
			// wordsByCategory are flagged, as in the combined branch.
			if(UserDatabase.getInstance(ActionBarHomeActivity.appContextActivity)
					.hasStapleWord(categoryName)){
				previousWordIds = UserDatabase
						.getInstance(WordsSelectionActivity.this)
						.getStapleWordSetIds(categoryName);
				UserDatabase.getInstance(WordsSelectionActivity.this).resetStapleWordColumn(categoryName);
			}

			listSelectionPending = false;

			if(selectedWords!=null && selectedWords.size()>0){
				for (int i = 0; i < selectedWords.size(); i++) {
					if (selectedWords.get(i).selected) {
						selectCount++;
						System.out.println("selected word name :- "+selectedWords.get(i).name+"id :- "+selectedWords.get(i).id);
						UserDatabase.getInstance(WordsSelectionActivity.this).setStapleWordFlag(categoryName,
								selectedWords.get(i).id);
					}else{
						System.out.println("selected word not  name :- "+selectedWords.get(i).name);
					}
				}
			}

			for (String key: wordsByCategory.keySet()) {
				System.out.println(key);
				for (int i=0; i<wordsByCategory.get(key).size(); i++){
					if(wordsByCategory.get(key).get(i).selected){
						selectCount++;
						UserDatabase.getInstance(WordsSelectionActivity.this).setStapleWordFlag(categoryName,
								wordsByCategory.get(key).get(i).id);

					}else{
						System.out.println("selected word not  name :- "+wordsByCategory.get(key).get(i).name);
					}
				}
			}

		}
		// With neither flag set, nothing was reset or flagged and selectCount is 0. Any stored
		// selection sends the user on to WordsActivity, but FirestoreHelper.saveQuickList runs
		// only when this call flagged something.
		if(selectCount > 0){

			if(wordSelectCount == DEFAULT_INT){
				wordSelectCount = 1;
			}
			LanguageItem activeLang = WordQuery.getInstance
					(ActionBarHomeActivity.appContextActivity).loadActiveLanguage();

			FirestoreHelper.saveQuickList(this, categoryName);


			Intent intent = new Intent(ActionBarHomeActivity.appContextActivity, WordsActivity.class);
			// categoryId comes from new_category_id (default 100), the id createStapleCategory has
			// just assigned when it is the caller.
			intent.putExtra("categoryId",prefs.getInt("new_category_id", 100));
			intent.putExtra("categoryName", categoryName);
			intent.putExtra("isExistingCategory", 0);
			intent.putExtra("fromStaple", true);
			intent.putExtra("selLangId",activeLang.id);
			intent.putExtra("language", activeLang.name);
			startActivity(intent);
			this.finish();
		}else{

			// Nothing was flagged in this call: if the database still holds staple words for the
			// name, for example because no flag was pending and no reset happened, WordsActivity
			// still opens, without an upload.
			if(UserDatabase.getInstance(this).hasStapleWord(categoryName)){
				if(wordSelectCount == DEFAULT_INT){
					wordSelectCount = 1;
				}
				LanguageItem activeLang = WordQuery.getInstance
						(ActionBarHomeActivity.appContextActivity).loadActiveLanguage();

				Intent intent = new Intent(ActionBarHomeActivity.appContextActivity, WordsActivity.class);
				intent.putExtra("categoryId",prefs.getInt("new_category_id", 100));
				intent.putExtra("categoryName", categoryName);
				intent.putExtra("isExistingCategory", 0);
				intent.putExtra("fromStaple", true);
				intent.putExtra("selLangId",activeLang.id);
				intent.putExtra("language", activeLang.name);
				startActivity(intent);
				this.finish();
			}else{
				// Nothing is stored at all: wordSelectCount 0 keeps back presses on this screen
				// and lets onStop restore previousWordIds if the user leaves.
				wordSelectCount = DEFAULT_INT;
				SubscriptionManager.showShortToast(WordsSelectionActivity.this,
						labels.get("msgSelectAtLeastOneWord"));

			}
		}


	}

	/**
	 * Filter the all words as per search word
	 * @param filterStr, source word string
	 */
	public final void filterWords(String filterStr) {
		// Only the flag is cleared; the recognizer and the blink animation are left as they are.
		if (isListening) {
			isListening = false;
		}
		searchLength = filterStr.length();
		String subString;

		ArrayList<WordItem2> searchedWords = new ArrayList<WordItem2>();
		if (searchLength > 0) {
			searchResultList.setVisibility(View.VISIBLE);
			categoryList.setVisibility(View.GONE);
			clearSearchButton.setVisibility(View.VISIBLE);
			if (searchResults != null && searchResults.size() > 0) {
				searchResults.clear();
				searchResults = new ArrayList<CategoryItem2>();
			} else {
				searchResults = new ArrayList<CategoryItem2>();
			}

			boolean addWord = false;

			// searchWords supplies the candidates; the loop below narrows them.
			searchSource = WordQuery.getInstance(WordsSelectionActivity.this)
					.searchWords(this, filterStr);

			for (int i = 0; i < searchSource.size(); i++) {
				// A search without a space keeps only entries containing "[" whose text before the
				// bracket has a whitespace-separated token starting with the search text, ignoring
				// case; entries without "[" are dropped. For "casa grande [a]" and "gra", the
				// tokens are casa and grande, and grande starts with gra, so it stays. A search
				// containing a space keeps every candidate.
				if (!filterStr.contains(" ")) {
					addWord = false;
					if (searchSource.get(i).word.contains("[")) {
						subString = (searchSource.get(i).word.split("\\["))[0];
						String article = (searchSource.get(i).word.split("\\["))[1];

						String[] definition1 = subString.split("\\s+");
						for (int j = 0; j < definition1.length; j++) {
							if ((definition1[j].toLowerCase()
									.indexOf((filterStr.toLowerCase())) == 0)) {
								addWord = true;
							}
						}
					} else {
						subString = searchSource.get(i).word;
					}


					if (addWord == true) {
						searchedWords.add(searchSource.get(i));
						System.out.println("subString value :- "+subString);
					}
				} else {
					searchedWords.add(searchSource.get(i));
					System.out.println("subString value :- "+searchSource.get(i).word);
				}


			}
			// existingWordIds is refreshed only when the category has stored staple ids; otherwise
			// it keeps its earlier value, which is null on first use.
			if(categoryName != null && !categoryName.equalsIgnoreCase("")){
				if(UserDatabase.getInstance(ActionBarHomeActivity.appContextActivity)
						.hasStapleWord(categoryName)){


					existingWordIds = UserDatabase
							.getInstance(ActionBarHomeActivity.appContextActivity)
							.getStapleWordSetIds(categoryName);

				}
			}


			// A second filter: find() needs a whitespace character directly before the search
			// text. For "casa grande [a]", "gra" follows the space and passes, while "cas" has no
			// whitespace before it and fails.
			for (int i=0; i < searchedWords.size(); i++) {
				// the search text is matched literally, case insensitive
				Pattern pattern = Pattern
						.compile("\\w*\\s"+Pattern.quote(filterStr)+"\\w*\\s*"
								, Pattern.CASE_INSENSITIVE);
				Matcher matcher = pattern.matcher(searchedWords.get(i).word);
				if(matcher.find()){


					CategoryItem2 item = new CategoryItem2(
							searchedWords.get(i).word,
							searchedWords.get(i).id);


					// The checked state is decided in order: stored ids first, then
					// wordCheckedStates overrides it for the ids it holds while a pending flag is
					// set.
					if(existingWordIds != null && existingWordIds.size() > 0){
						item.selected = existingWordIds.contains(searchedWords.get(i).id)
								? true : false;
					}

					if(expandableSelectionPending &&
							(wordCheckedStates != null && wordCheckedStates.size() >0)){
						if(wordCheckedStates.containsKey(searchedWords.get(i).id)){
							System.out.println("searched list word detail search id :- "+searchedWords.get(i).id+" "+wordCheckedStates.get(searchedWords.get(i).id));
							item.selected = wordCheckedStates.get(searchedWords.get(i).id);
						}
					}else if(listSelectionPending &&
							(wordCheckedStates != null && wordCheckedStates.size() >0)){
						if(wordCheckedStates.containsKey(searchedWords.get(i).id)){
							System.out.println("searched list word detail search id :- "+searchedWords.get(i).id+" "+wordCheckedStates.get(searchedWords.get(i).id));
							item.selected = wordCheckedStates.get(searchedWords.get(i).id);
						}
					}
					searchResults.add(item);
				}
			}

			// While the expandable list is pending, checked results are appended to selectedWords,
			// which is created when null or empty, so saveSelectedWords also flags them from the
			// search side.
			if(expandableSelectionPending &&
					(wordCheckedStates != null && wordCheckedStates.size() >0)){
				for(int i=0; i<searchResults.size(); i++){
					System.out.println("expandable list word detail search id :- "+searchResults.get(i).id+" "+searchResults.get(i).selected+" "+wordCheckedStates.size());
					if(wordCheckedStates.containsKey(searchResults.get(i).id)){
						System.out.println("searched list word expandableWordsIdList search id :- "+searchResults.get(i).id+" "+wordCheckedStates.get(searchResults.get(i).id));
						searchResults.get(i).selected =
								wordCheckedStates.get(searchResults.get(i).id);

						if(searchResults.get(i).selected){
							if(selectedWords != null && selectedWords.size() >0){

							}else{
								selectedWords = new ArrayList<CategoryItem2>();
							}
							selectedWords.add(searchResults.get(i));
						}
					}
				}
			}

			// While the search list is pending, any result whose id matches a selected entry of
			// selectedWords is shown checked, so picks survive a change of search text.
			if(listSelectionPending &&
					(selectedWords != null && selectedWords.size() >0)){
				for(int i=0; i<searchResults.size(); i++){

					for (int j=0; j<selectedWords.size(); j++){
						if(searchResults.get(i).id == selectedWords.get(j).id
								&& selectedWords.get(j).selected){
							System.out.println("searched list word checked :- "+selectedWords.get(j).selected+" "+selectedWords.get(j).id);
							searchResults.get(i).selected =
									true;
						}
					}

				}
			}else{
				System.out.println("searched list is empty.");
			}

			// No results shows the contribute prompt and hides Save; otherwise a new
			// WordSelectionAdapter gets the results and searchText, the trimmed box text, rather
			// than filterStr.
			if (searchResults.isEmpty()){
				contributeLayout.setVisibility(View.VISIBLE);
				searchResultList.setVisibility(View.GONE);
				saveButton.setVisibility(View.GONE);
			} else {
				contributeLayout.setVisibility(View.GONE);
				searchResultList.setVisibility(View.VISIBLE);
				saveButton.setVisibility(View.VISIBLE);
				WordSelectionAdapter myAdapter = new WordSelectionAdapter(this,
						searchResults, searchText, WordsSelectionActivity.this);
				searchResultList.setAdapter(myAdapter);
			}
		} else {
			// Empty text restores the category view with a new adapter over the current
			// wordsByCategory and expands group 0.
			searchResultList.setVisibility(View.GONE);
			categoryList.setVisibility(View.VISIBLE);
			clearSearchButton.setVisibility(View.GONE);
			contributeLayout.setVisibility(View.GONE);
			saveButton.setVisibility(View.VISIBLE);
			categoryAdapter = new WordExpandableAdapter(this,
					categories, wordsByCategory, WordsSelectionActivity.this);
			categoryList.setAdapter(categoryAdapter);
			categoryList.expandGroup(0);
		}

		// The contribute listener is set again on every call and reads searchText only when
		// clicked, so ContributeDialog gets the latest box text. An analytics failure here is
		// rethrown, and the dialog is not opened.
		contributeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				try {
					AnalyticsTracker.getInstance
							(WordsSelectionActivity.this).
							logEvent("user_action", "contribute_page_clicked", "from_words_selection");
				}catch (Exception e){
					throw new RuntimeException(e);
				}
				Intent intent = new Intent(WordsSelectionActivity.this, ContributeDialog.class);
				intent.putExtra("searchword", searchText);
				startActivity(intent);
			}
		});
	}

	/* (non-Javadoc)
	* @see android.app.Activity#onBackPressed()
	*/
	@Override
	public final void onBackPressed() {
		System.out.println("wordSelectCount : "+wordSelectCount);
		// An open search is closed first through the clear button, whose setText("") also empties
		// searchText, so the next back press takes the branches below.
		if(searchText != null && !searchText.equalsIgnoreCase("")){
			clearSearchButton.performClick();
		}else{
			// After a save that found nothing (wordSelectCount 0), back skips the default
			// behaviour: it retries saveSelectedWords when a flag is pending, and otherwise shows
			// the at-least-one-word toast.
			if(wordSelectCount == DEFAULT_INT){
				if(expandableSelectionPending ||
						listSelectionPending){
					saveSelectedWords(categoryName);
				}else{
					SubscriptionManager.showShortToast(WordsSelectionActivity.this,
							labels.get("msgSelectAtLeastOneWord"));

				}
			}else{
				if(categoryName != null && !categoryName.equalsIgnoreCase("")){
					// Unsaved changes ask for confirmation through ExitOrOpenWordsListener and
					// CancelWordsDialogListener; the dialog cannot be dismissed without choosing.
					if(expandableSelectionPending || listSelectionPending){
						new AlertDialog.Builder(this)
								.setMessage(labels.get("msgExit"))
								.setPositiveButton(labels.get("lblYesAlert"), new ExitOrOpenWordsListener(this, 1))
								.setNegativeButton(labels.get("lblNoAlert"), new CancelWordsDialogListener(1))
								.setCancelable(false)
								.show();
					}else{

						// With no pending changes, it opens WordsActivity for the same category,
						// taking categoryId from the incoming intent (default 0) rather than from
						// preferences.
						LanguageItem activeLang = WordQuery.getInstance
								(this).loadActiveLanguage();

						Intent intent = new Intent(WordsSelectionActivity.this, WordsActivity.class);


						intent.putExtra("categoryId", getIntent().getIntExtra("categoryId", 0));
						intent.putExtra("categoryName", categoryName);
						intent.putExtra("isExistingCategory", 0);
						intent.putExtra("fromStaple", true);
						intent.putExtra("selLangId", activeLang.id);
						intent.putExtra("language", activeLang.name);
						startActivity(intent);
						this.finish();
					}

				}else{
					// Without a category name, back behaves normally.
					super.onBackPressed();
				}
			}
		}

	}

	/* (non-Javadoc)
	* @see android.speech.RecognitionListener#onReadyForSpeech(android.os.Bundle)
	*/
	@Override
	public final void onReadyForSpeech(Bundle arg0) {

	}

	/* (non-Javadoc)
	* @see android.speech.RecognitionListener#onBeginningOfSpeech()
	*/
	@Override
	public final void onBeginningOfSpeech() {

	}

	/* (non-Javadoc)
	* @see android.speech.RecognitionListener#onRmsChanged(float)
	*/
	@Override
	public final void onRmsChanged(float arg0) {

	}

	/* (non-Javadoc)
	* @see android.speech.RecognitionListener#onBufferReceived(byte[])
	*/
	@Override
	public final void onBufferReceived(byte[] arg0) {

	}

	/* (non-Javadoc)
	* @see android.speech.RecognitionListener#onEndOfSpeech()
	*/
	@Override
	public final void onEndOfSpeech() {

	}

	/* (non-Javadoc)
	* @see android.speech.RecognitionListener#onError(int)
	*/
	@Override
	public final void onError(int errorCode) {
		String msg;
		// The codes are SpeechRecognizer's error constants 1 to 9: network timeout, network,
		// audio, server, client, speech timeout, no match, recognizer busy and insufficient
		// permissions. msg is only printed.
		switch (errorCode) {
		// Codes 1, 3, 4, 5, 7 and 9 each post a runnable that runs after 1000 ms on a Handler
		// bound to the current thread's looper.
		case 1:
			new Handler().postDelayed(new SpeechStartRunnable(this), 1000);
			msg = "Network timeout";
			break;
		// The network, speech timeout and busy errors end the session only if one is active: the
		// flag is cleared and the blink stopped, and for 6 and 8 the recognizer is also cancelled.
		case 2:
			msg = labels.get("msgInternetErrorAlert");
			if(isListening){
				isListening = false;
				micInsideImage.clearAnimation();
				SubscriptionManager.showFontToast(this, labels.get("msgInternetErrorAlert"));
			}
			break;
		case 3:
			msg = labels.get("msgError");
			new Handler().postDelayed(new SpeechRestartTaskOne(this), 1000);
			break;
		case 4:
			new Handler().postDelayed(new ListeningHandlerRunnable(this), 1000);
			msg = "error from server";
			break;
		case 5:
			msg = labels.get("msgError");
			new Handler().postDelayed(new SpeechRestartTaskTwo(this), 1000);
			break;
		case 6:
			msg = labels.get("lblNoVoiceInPut");
			if(isListening){
				isListening = false;
				micInsideImage.clearAnimation();
				speechRecognizer.cancel();
			}
			break;
		case 7:
			msg = labels.get("lblNoMatchMsg");
			new Handler().postDelayed(new StartListeningRunnable(this), 1000);
			break;
		case 8:
			msg = labels.get("lblAlreadyBusy");
			if(isListening){
				isListening = false;
				micInsideImage.clearAnimation();
				speechRecognizer.cancel();
			}
			break;
		case 9:
			new Handler().postDelayed(new WordsHandlerRunnable(this), 1000);
			msg = "Insufficient permissions";
			break;
		// Any other code restarts listening at once with the last speechIntent.
		default:
			speechRecognizer.startListening(speechIntent);
			msg = "Didn't understand, please try again.";
			break;
		}

		System.out.println("error msg" + msg);
	}

	/* (non-Javadoc)
	* @see android.speech.RecognitionListener#onResults(android.os.Bundle)
	*/
	@Override
	public final void onResults(Bundle bundle) {
		if(bundle != null){
			// Only the first hypothesis in the list is used; isListening stays true until
			// filterWords clears it.
			ArrayList<String> resultList =
					bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
			micInsideImage.clearAnimation();
			if(resultList != null && resultList.size() > 0){
				String matchText = resultList.get(0);
				// setText fires the text watcher, which runs filterWords on the trimmed text; the
				// direct call then runs it again with the untrimmed result.
				searchEditText.setText(matchText, TextView.BufferType.EDITABLE);
				filterWords(matchText);
				System.out.println("SpeechRecognizer result not null");
			}else{
				System.out.println("SpeechRecognizer result null");
			}
		}else{
			micInsideImage.clearAnimation();
			System.out.println("SpeechRecognizer is result null");
		}
	}

	/* (non-Javadoc)
	* @see android.speech.RecognitionListener#onPartialResults(android.os.Bundle)
	*/
	@Override
	public final void onPartialResults(Bundle arg0) {

	}

	/* (non-Javadoc)
	* @see android.speech.RecognitionListener#onEvent(int, android.os.Bundle)
	*/
	@Override
	public final void onEvent(int arg0, Bundle arg1) {

	}


	/* (non-Javadoc)
	* @see android.app.Activity#onDestroy()
	*/
	@Override
	public final void onDestroy() {
		super.onDestroy();
		System.out.println("WordsSelectionActivity is on destroy state.");
		if(speechRecognizer != null){
			speechRecognizer.destroy();
		}

	}
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 503 is the request code the mic handler uses for RECORD_AUDIO.
		if(requestCode == 503) {
			// Empty grantResults, which the platform delivers when the request is interrupted,
			// counts as a denial.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
				prefsEditor.putBoolean("first_time_audio_permission_granted", true).commit();

			}else {
				// From API 29, each denial raises location_pernission_deny_count; from the second
				// denial on, a dialog offers DialogActionListener2 and ExitDialogListener2, and
				// before that a short toast is shown. Below 29, only the font toast appears and
				// the count is untouched.
				if (Build.VERSION.SDK_INT >= 29) {
					int count = prefs.getInt("location_pernission_deny_count", 0);
					count++;
					prefsEditor.putInt("location_pernission_deny_count", count).apply();
					System.out.println("Contribute update : fragment : place : denied");
					if (count >= 2) {
						AlertDialog.Builder builder = new AlertDialog.Builder(this);

						TextView tv = new TextView(this);
						tv.setText(labels.get("lblPermissionRequired"));

						tv.setPadding(10,10,10,10); // set padding
						tv.setGravity(Gravity.CENTER);
						tv.setBackgroundColor(getResources().getColor(R.color.title_bg));
						tv.setTextColor(Color.WHITE);
						tv.setTextSize(20);
						builder.setCancelable(false).setCustomTitle(tv).setMessage(labels.get("msgNeedRecordPermission"))
								.setPositiveButton(labels.get("lblOpenSetting"), new DialogActionListener2(this, 2))
								.setNegativeButton(labels.get("lblCancelAlert"), new ExitDialogListener2(this, 1));
						// builder.show() displays the dialog, and only after that can its buttons
						// and message view be found on it and restyled.
						Dialog alertDialog = builder.show();
						Button btn1 = (Button) alertDialog.findViewById(android.R.id.button1);
						btn1.setTransformationMethod(null);
						Button btn2 = (Button) alertDialog.findViewById(android.R.id.button2);
						btn2.setTransformationMethod(null);
						TextView msg = (TextView) alertDialog.findViewById(android.R.id.message);
						msg.setGravity(Gravity.CENTER);
						alertDialog.show();
					}else {
						SubscriptionManager.showShortToast(WordsSelectionActivity.this, labels.get("lblRecordPermissionMessage"));
					}
				} else
					SubscriptionManager.showFontToast(WordsSelectionActivity.this, labels.get("lblRecordPermissionMessage"));
			}
		}

	}
}
