/*
 * Shows one word's details in a dialog-style activity and lets the user hear, share and favourite
 * it. onCreate checks the splash guard, reads intent extras, queries masterword by set_id, parses
 * the target-language column into WordItem3 rows and displays the first row. It then wires the
 * share, audio and Edubank buttons. fromGcm launches use a shorter query and hide Edubank;
 * word-of-the-day launches may filter by super category. isAudioPlaying ties the audio button to
 * the lifecycle: back presses are ignored while it is true, and onPause or onDestroy release the
 * player and clear it.
 */
package com.seltavik.ld.lang.activity;
import app.analytics.AnalyticsTracker;


import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ma.ldlang.europe2.R;

import app.db.FirestoreHelper;
import app.db.UserDatabase;
import app.db.WordQuery;

import app.subscription.LanguageConstants;
import app.subscription.SubscriptionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.model.WordItem2;
import app.model.WordItem3;

import androidx.core.content.ContextCompat;
import app.util.DrawableUtils;

public class WordDialog extends ActionBarHomeActivity {
	public TextView titleView, phoneticView, renderingView, renderingTextView,
	phoneticTextView;
	public Button shareButton, audioButton, edubankButton;
	public String categoryName;
	public String wordName, wordCategoryName, categoryType;
	/**
	 * The set_id read from the intent, -1 when the extra is absent. It is used in every masterword
	 * query and as the favourite key.
	 */
	public int wordId;
	/**
	 * Created on each audio tap. Any previous instance is released first, so only one is held at a
	 * time.
	 */
	public MediaPlayer mediaPlayer;
	/**
	 * True from an audio tap until playback completes, fails or is stopped by onPause or
	 * onDestroy. While true, further taps and back presses do nothing.
	 */
	public boolean isAudioPlaying = false;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	/**
	 * Rows for wordId. Only index 0 is read, displayed or toggled, so onCreate needs at least one
	 * row.
	 */
	public ArrayList<WordItem3> words;
	public HashMap<String, String> translations;
	public ActionBarHomeActivity actionBarHelper;
	public boolean fromWordOfTheDay = false, fromGcm = false;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		SubscriptionManager.getInstance();
		// A splashGuard of 0 sends the user back to splash. The return stops the rest of onCreate
		// from running on a finishing activity.
		if (SubscriptionManager.splashGuard == 0) {
			SubscriptionManager.redirectToSplash(this);
			finish();
			return;
		}
		prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		try {
			AnalyticsTracker.getInstance(this)
			.trackScreen("word_detail_dialog_page");
		} catch (Exception e) {
			e.printStackTrace();
		}
		/* displaying dialog without title bar */
		getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_word);
		if (getSupportActionBar() != null)
			getSupportActionBar().hide();

		translations = ActionBarHomeActivity.getTranslations();
		// Created with new rather than started as an activity, and used only for its
		// setTextWithFontIfEnabled helper, with this dialog passed as the context.
		actionBarHelper = new ActionBarHomeActivity();

		// With fromGcm set, only wordId and categoryName are read. wordName, wordCategoryName and
		// categoryType stay null.
		fromGcm = getIntent().getBooleanExtra("fromGcm", false);
		if (fromGcm) {
			wordId = getIntent().getIntExtra("wordId", -1);
			categoryName = getIntent().getStringExtra("categoryName");
		} else {
			wordId = getIntent().getIntExtra("wordId", -1);
			categoryName = getIntent().getStringExtra("categoryName");
			wordName = getIntent().getStringExtra("wordName");
			System.out.println("Wod category name : = "
					+ getIntent().getStringExtra("wordCategoryName"));
			wordCategoryName = getIntent().getStringExtra("wordCategoryName");
			categoryType = getIntent().getStringExtra("categoryType");
			fromWordOfTheDay = getIntent().getBooleanExtra("fromWod", false);

			// Saves the flag that the word-of-the-day dialog has been shown. apply writes it in
			// the background without blocking onCreate.
			if (fromWordOfTheDay) {
				prefsEditor.putBoolean(
						"word_of_the_day_dialog_showed", true)
						.apply();
			}
		}

		titleView = (TextView) findViewById(R.id.tv_title);
		phoneticView = (TextView) findViewById(R.id.tv_phonetic);
		renderingView = (TextView) findViewById(R.id.tv_rendring);
		shareButton = (Button) findViewById(R.id.btn_share);
		audioButton = (Button) findViewById(R.id.btn_audio);
		Button rateBtn = (Button) findViewById(R.id.btn_rate);
		edubankButton = (Button) findViewById(R.id.btn_edubank);
		if (fromGcm) {
			// Hidden here because the favourite handler lowercases wordCategoryName and binds
			// categoryType, both of which this launch leaves null.
			edubankButton.setVisibility(View.GONE);
		}
		renderingTextView = (TextView) findViewById(R.id.tv_rendring_txt);
		phoneticTextView = (TextView) findViewById(R.id.tv_phonetic_txt);

		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
		// The audio icon starts in its idle state and switches to the playing icon only when
		// playback starts.
		audioButton.setBackground(DrawableUtils.getDrawable(
				WordDialog.this, R.drawable.ic_audio_disable));

		edubankButton.setBackground(DrawableUtils.getDrawable(
				WordDialog.this, R.drawable.favourite_off));

		renderingTextView.setText(translations
				.get("lblRendering"));
		phoneticTextView.setText(translations.get("lblPhonetic"));

		if (fromGcm) {
			titleView.setText(categoryName);

			// Called before the static WordQuery.database is used by the query below.
			WordQuery.getInstance(WordDialog.this);
			SharedPreferences sharedPreferences = getSharedPreferences(
					"com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
			sharedPreferences.getString("mainDBextractionPath", "");
			sharedPreferences.getString("dbName", "pkg_iLP_ldprodlangpkg");
			words = new ArrayList<>();
			String targetLanguageName = sharedPreferences.getString(
					"target_language_name", null);
			// wordId is an int, so only digits follow set_id =. The two bracketed column names
			// come from SubscriptionManager and the saved target language name.
			String query = "select [" + SubscriptionManager.selectedLanguageName
					+ "] , [" + targetLanguageName
					+ "],image from masterword where set_id =" + wordId;
			Cursor cursor = WordQuery.database.rawQuery(query, null);
			cursor.moveToFirst();
			// Declared outside the loop, so a row whose target column has no '|' keeps the
			// previous row's values. The first such row keeps null.
			String rendering = null;
			String phonetic = null;
			String audioFileName = null;
			while (!cursor.isAfterLast()) {
				WordItem3 word = new WordItem3();
				if (cursor.getString(0).contains("|")) {
					String sourcePart = cursor.getString(0).split("\\|")[0];
					if (sourcePart != null) {
						String sourceWord = sourcePart.split("=")[1];
					}
				}
				// target column holds "key=rendering|key=phonetic|key=audio"
				if (cursor.getString(1).contains("|")) {
					// Example: "r=Bonjour|p=bon-zhoor|a=b12.mp3" gives rendering "Bonjour",
					// phonetic "bon-zhoor" and audioFileName "b12.mp3". The value must have at
					// least three parts, each containing '='.
					String[] parts = cursor.getString(1).split("\\|");
					String renderingPart = parts[0];
					if (renderingPart != null) {
						rendering = renderingPart.split("\\=")[1];
					}
					String phoneticPart = parts[1];
					if (phoneticPart != null) {
						phonetic = phoneticPart.split("\\=")[1];
					}
					String audioPart = parts[2];
					if (audioPart != null) {
						audioFileName = audioPart.split("\\=")[1];
					}
				}
				word.rendering = rendering;
				word.phonetic = phonetic;
				word.audioFile = audioFileName;
				words.add(word);
				cursor.moveToNext();
			}
			cursor.close();
		} else {
			titleView.setText(categoryName + " '" + wordName + "'");

			WordQuery.getInstance(WordDialog.this);
			SharedPreferences sharedPreferences = getSharedPreferences(
					"com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
			sharedPreferences.getString("mainDBextractionPath", "");
			sharedPreferences.getString("dbName", "pkg_iLP_ldprodlangpkg");
			// The target column here comes from currentLanguageName, not from the saved
			// target_language_name used by the fromGcm branch.
			String languageName = SubscriptionManager.currentLanguageName;
			words = new ArrayList<>();
			StringBuilder queryBuilder;
			String queryTail;
			String[] selectionArgs = null;
			if (fromWordOfTheDay) {
				String selectPart = "select [" + SubscriptionManager.selectedLanguageName
						+ "] , [" + languageName
						+ "],image, new_word_status from masterword where ";
				System.out.println("getWordInAllLanguage WODCategoryName :- "
						+ wordCategoryName);
				String upperCategoryName = wordCategoryName.toUpperCase(Locale.ENGLISH);
				System.out.println("getWordInAllLanguage WODCategoryName1 :- "
						+ upperCategoryName);
				// An empty category name drops the super_category filter. Otherwise the
				// upper-cased name is bound as the only ? argument.
				if (upperCategoryName != null && !upperCategoryName.equalsIgnoreCase("")) {
					queryBuilder = new StringBuilder(selectPart + "super_category = ? and ");
					selectionArgs = new String[] { upperCategoryName };
				} else {
					queryBuilder = new StringBuilder(selectPart);
				}
				queryTail = "set_id =";
			} else {
				queryBuilder = new StringBuilder("select [" + SubscriptionManager.selectedLanguageName
						+ "] , [" + languageName);
				queryTail = "] ,image, new_word_status from masterword where set_id =";
			}
			// Example with wordId 57: a normal launch gives "select [src] , [tgt] ,image,
			// new_word_status from masterword where set_id =57". A word-of-the-day launch with
			// category ANIMALS gives "... where super_category = ? and set_id =57" with arguments
			// {"ANIMALS"}.
			String query = queryBuilder.append(queryTail).append(wordId).toString();
			System.out.println("getWordInAllLanguage query :- " + query);
			Cursor cursor = WordQuery.database.rawQuery(query, selectionArgs);
			cursor.moveToFirst();
			String rendering = null;
			String phonetic = null;
			String audioFileName = null;
			while (!cursor.isAfterLast()) {
				WordItem3 word = new WordItem3();
				if (cursor.getString(0).contains("|")) {
					String sourcePart = cursor.getString(0).split("\\|")[0];
					if (sourcePart != null) {
						String sourceWord = sourcePart.split("=")[1];
					}
				}
				// target column holds "key=rendering|key=phonetic|key=audio"
				if (cursor.getString(1).contains("|")) {
					String[] parts = cursor.getString(1).split("\\|");
					String renderingPart = parts[0];
					if (renderingPart != null) {
						rendering = renderingPart.split("\\=")[1];
					}
					String phoneticPart = parts[1];
					if (phoneticPart != null) {
						phonetic = phoneticPart.split("\\=")[1];
					}
					String audioPart = parts[2];
					if (audioPart != null) {
						audioFileName = audioPart.split("\\=")[1];
					}
				}
				word.rendering = rendering;
				word.phonetic = phonetic;
				word.audioFile = audioFileName;
				// Column 3 exists only in this branch's query; the fromGcm query selects three
				// columns and never sets newWordStatus.
				word.newWordStatus = cursor.getInt(3);
				words.add(word);
				cursor.moveToNext();
			}
			cursor.close();
		}
		// Only the first row is shown, however many rows the query returned.
		phoneticView.setText(words.get(0).phonetic);
		actionBarHelper.setTextWithFontIfEnabled(WordDialog.this,
				renderingView, words.get(0).rendering);

		// The Edubank icon and the row's favourite flag start from whether the local user database
		// already holds a tag for this wordId.
		if (UserDatabase.getInstance(this).hasKeyTagPair(wordId)) {
			edubankButton.setBackground(DrawableUtils.getDrawable(
					WordDialog.this, R.drawable.favourite_on));
			words.get(0).favourite = true;
		} else {
			edubankButton.setBackground(DrawableUtils.getDrawable(
					WordDialog.this, R.drawable.favourite_off));
			words.get(0).favourite = false;
		}

		boolean isLowResourceLang = false;
		// Compares against the first 13 entries of lowResourceLanguages, so the array needs at
		// least 13 entries. "urdu" also counts as low-resource; that check repeats on each pass
		// with the same result.
		for (int i = 0; i < 13; i++) {
			if (SubscriptionManager.currentLanguageName
					.equalsIgnoreCase(LanguageConstants.lowResourceLanguages[i])) {
				isLowResourceLang = true;
			}
			if (SubscriptionManager.currentLanguageName
					.equalsIgnoreCase("urdu")) {
				isLowResourceLang = true;
			}
		}
		// The audio button is hidden for a new word (status 1) in a low-resource language, or when
		// there is no audio name. The audio name is missing when it is null or the literal text
		// "null".
		if ((isLowResourceLang && words.get(0).newWordStatus == 1)
				|| words.get(0).audioFile == null
				|| words.get(0).audioFile.equalsIgnoreCase("null"))
			audioButton.setVisibility(View.GONE);
		else
			audioButton.setVisibility(View.VISIBLE);

		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View v) {
				// Sharing needs a network connection; without one, a translated alert is shown
				// instead of the chooser.
				if (SubscriptionManager
						.isNetworkConnected(WordDialog.this)) {
					Intent sharingIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent
							.putExtra(
									android.content.Intent.EXTRA_SUBJECT,
									"Hey! Check out Learn European Languages 2");
					sharingIntent.putExtra(
							android.content.Intent.EXTRA_TEXT,
							"https://play.google.com/store/apps/details?id=com.ma.ldlang.europe2");
					startActivity(Intent.createChooser(sharingIntent,
							"Sharing Options"));
				} else {
					String msg = translations
							.get("msgInternetErrorAlert");
					SubscriptionManager.showAlertDialog(
							WordDialog.this, msg);
				}
			}
		});

		audioButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(final View v) {
				// A tap while audio is playing does nothing, so a second player is never started
				// on top of the first.
				if (!isAudioPlaying) {
					String audioFileName = words.get(0).audioFile;

					try {
						isAudioPlaying = true;
						v.setBackground(DrawableUtils.getDrawable(
								WordDialog.this, R.drawable.ic_audio));

						// The path is plain concatenation, so extractionPath must end with a
						// separator. For example, "/files/" gives "/files/voice/b12.mp3".
						String extractionPath = getSharedPreferences(
								"com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE)
								.getString("extractionPath", "");

						File audioFile = new File(extractionPath + "voice/"
								+ audioFileName);
						// A missing audio file opens the download-package dialog for the current
						// language and restores the idle state.
						if (audioFile.exists()) {
							Uri selectedUri = Uri.fromFile(audioFile);

							if (mediaPlayer != null) {
								mediaPlayer.release();
								mediaPlayer = null;
							}
							mediaPlayer = MediaPlayer.create(
									WordDialog.this, selectedUri);
							// MediaPlayer.create returns null when the file cannot be prepared.
							// The flag and icon are then reset so the button can be tapped again.
							if (mediaPlayer == null) {
								isAudioPlaying = false;
								v.setBackground(DrawableUtils.getDrawable(
										WordDialog.this, R.drawable.ic_audio_disable));
								return;
							}
							mediaPlayer
									.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

										@Override
										public final void onCompletion(
												MediaPlayer mp) {
											// Playback finished, so the player is reset and
											// released and the idle icon comes back, allowing a
											// new tap to replay the word.
											if (mediaPlayer != null) {
												mediaPlayer.reset();
												mediaPlayer
														.release();
											}
											isAudioPlaying = false;
											v.setBackground(ContextCompat
													.getDrawable(WordDialog.this,
															R.drawable.ic_audio_disable));
										}
									});
							mediaPlayer.start();
						} else {
							SubscriptionManager.showDownloadPackageDialog(WordDialog.this,
									SubscriptionManager.currentLanguageName);
							isAudioPlaying = false;
							v.setBackground(DrawableUtils.getDrawable(
									WordDialog.this,
									R.drawable.ic_audio_disable));
						}
					} catch (IllegalArgumentException e) {
						isAudioPlaying = false;
						v.setBackground(DrawableUtils.getDrawable(
								WordDialog.this, R.drawable.ic_audio_disable));
						e.printStackTrace();
					} catch (SecurityException e) {
						isAudioPlaying = false;
						v.setBackground(DrawableUtils.getDrawable(
								WordDialog.this, R.drawable.ic_audio_disable));
						e.printStackTrace();
					} catch (IllegalStateException e) {
						isAudioPlaying = false;
						v.setBackground(DrawableUtils.getDrawable(
								WordDialog.this, R.drawable.ic_audio_disable));
						e.printStackTrace();
					}
				}
			}
		});

		edubankButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View v) {
				String toastMsg = "";
				// Toggles the favourite using the in-memory flag on row 0. Removal deletes both
				// the local tag and the remote favourite.
				if (words.get(0).favourite) {
					edubankButton
							.setBackground(DrawableUtils.getDrawable(
									WordDialog.this,
									R.drawable.favourite_off));
					UserDatabase.getInstance(WordDialog.this).deleteKeyTag(
							wordId);
					FirestoreHelper.removeLanguageFavourite(wordId,
							WordDialog.this);

					words.get(0).favourite = false;
					toastMsg = "Removed from Edubank";
				} else {
					edubankButton
							.setBackground(DrawableUtils.getDrawable(
									WordDialog.this,
									R.drawable.favourite_on));
					words.get(0).favourite = true;
					System.out.println("Wod category name : = "
							+ wordCategoryName);

					WordQuery.getInstance(WordDialog.this);
					getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
					System.out.println("lang name: --" + wordCategoryName);
					// Looks up the category id by lower-cased English name and type. catId stays 0
					// when no row matches or the query throws.
					String query = "select cat_id from category where  lower(english)  = ? and type = ?";
					String[] queryArgs = new String[] { wordCategoryName.toLowerCase(),
							String.valueOf(categoryType) };
					int catId = 0;
					try {
						Cursor cursor = WordQuery.database.rawQuery(query, queryArgs);
						if (cursor != null && cursor.getCount() > 0) {
							cursor.moveToFirst();
							catId = cursor.getInt(0);
						} else {
							catId = 0;
						}
						if (cursor != null) {
							cursor.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					ArrayList<WordItem2> item = new ArrayList<>();
					// getSetWord supplies the word text and image path stored with the remote
					// favourite.
					item.add(WordQuery.getInstance(WordDialog.this).getSetWord(WordDialog.this,
							wordId));
					FirestoreHelper.addFavouriteLanguage(wordId,
							WordDialog.this, item.get(0).word,
							item.get(0).imagePath);

					// The local tag records catId, wordId, 0 and the database name, which defaults
					// to "pkg_iLP_ldprodlangpkg" when none is saved.
					UserDatabase.getInstance(WordDialog.this).saveKeyTag(
							catId,
							wordId,
							0,
							prefs.getString(
									"dbName",
									"pkg_iLP_ldprodlangpkg"));

					toastMsg = translations.get("msgFavoriteSuccessfulAlert");
				}

				// Removal shows fixed English text; adding shows the translated success message.
				SubscriptionManager.showShortToast(WordDialog.this,
						toastMsg);
			}
		});

	}

	@Override
	public final void onBackPressed() {
		// Back is ignored while audio plays and works again once isAudioPlaying turns false.
		if (!isAudioPlaying)
			super.onBackPressed();
	}

	@Override
	public final void onDestroy() {
		// The player is released only while playback is in progress. After completion the listener
		// has already released it, so it is not touched here.
		if (isAudioPlaying) {
			if (mediaPlayer != null) {
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
				isAudioPlaying = false;
			}
		}
		super.onDestroy();
	}

	@Override
	public final void onPause() {
		// Leaving the foreground stops and releases playback, so audio never continues in the
		// background. Clearing the flag also lifts the back-press block.
		if (isAudioPlaying) {
			if (mediaPlayer != null) {
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
				isAudioPlaying = false;
			}
		}
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

}
