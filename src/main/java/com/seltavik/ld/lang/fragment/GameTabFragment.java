/*
 * Builds the game menu as three expandable lists (text, image and audio games), each filled from
 * translated labels and given its own child-click listener. onAttach stores the host activity and
 * onCreateView inflates the layout. Later, onActivityCreated looks up the views, reads the stored
 * target language, picks which entries and listeners to use, and attaches one adapter per list.
 * The adapter contents and listener choices depend on the same two flags, so they stay in step.
 */
package com.seltavik.ld.lang.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.adapter.GameExpandableAdapter;
import app.db.WordQuery;
import app.game.CategoryClickListener;
import app.game.ExpandableChildListener;
import app.game.GameTabChildClickListener;
import app.game.GameTabClickListener;
import app.game.GameTabExpandedChildClickListener;
import app.subscription.SubscriptionManager;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.ma.ldlang.europe2.R;

import java.util.HashMap;

public class GameTabFragment extends Fragment
{
	/**
	 * Group titles by position: 0 for the text list, 1 for the image list, 2 for the audio list;
	 * each is passed as the single group title of the matching adapter.
	 */
	public String tabTitles[];
	public ProgressBar progressBar;
	public static boolean tabsEnabled;
	public ExpandableListView textListView, imageListView, audioListView;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	public int selectedTab = 0;
	public Activity activity;
	public HashMap<String, String> labels;
	/**
	 * Set when WordQuery reports the language tag as shown for the stored target language; it adds
	 * a pronunciation entry to the audio list and selects a different audio listener.
	 */
	public boolean hasPronunciationGames = false;
	/**
	 * True when the current language name equals the default locale name or "American English",
	 * ignoring case; it adds a fourth text game and selects a different text listener.
	 */
	public boolean isEnglishLanguage = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		labels = ActionBarHomeActivity.getTranslations();
		// get layout reference
		textListView = (ExpandableListView) getView().findViewById(R.id.elv_text);
		imageListView = (ExpandableListView) getView().findViewById(R.id.elv_image);
		audioListView = (ExpandableListView) getView().findViewById(R.id.elv_audio);
		Button nextButton = (Button) getView().findViewById(R.id.btn_next);
		progressBar = (ProgressBar) getView().findViewById(R.id.progress_bar);
		prefs = getActivity().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		tabTitles = new String[]
		{
				labels.get("lblText"), labels.get("lblImage"), labels.get("lblAudio")
		};

		// Relies on the activity field set in onAttach, which runs before this callback; a missing
		// "target_language_id" reads as 0.
		if (WordQuery.getInstance(activity).isShowLangTag(prefs.getInt("target_language_id", 0)))
		{
			hasPronunciationGames = true;
		}
		if ((SubscriptionManager.currentLanguageName.equalsIgnoreCase(SubscriptionManager.defaultLocaleName)) || (SubscriptionManager.currentLanguageName.equalsIgnoreCase("American English")))
		{
			isEnglishLanguage = true;
		}

		String text[];
		// English gets four text entries, with the guess-the-word game at child position 3; other
		// languages get only the first three.
		if (isEnglishLanguage)
			text = new String[]
			{
					labels.get("lblGameArmyOfCategories"), labels.get("lblGameScramble"), labels.get("lblWordMatch"), labels.get("lblGameGuessTheWord")
			};
		else
			text = new String[]
			{
					labels.get("lblGameArmyOfCategories"), labels.get("lblGameScramble"), labels.get("lblWordMatch")
			};
		String audio[];
		// With pronunciation games, the audio list has three entries and the pronunciation game
		// sits at position 0, so the two sound games move from positions 0 and 1 to 1 and 2.
		if (hasPronunciationGames)
			audio = new String[]
			{
					labels.get("lblPronounceGameText"), labels.get("lblAudioGameSoundChamp"), labels.get("lblAudioGameSoundDIce")
			};
		else
			audio = new String[]
			{
					labels.get("lblAudioGameSoundChamp"), labels.get("lblAudioGameSoundDIce")
			};

		String image[] = new String[]
		{
				labels.get("lblVisualRoundQuiz"), labels.get("lblIMageMatch"), labels.get("lblGuessVisualForWord")
		};
		// set titles and view values
		GameExpandableAdapter listViewExpandableAdapter = new GameExpandableAdapter(getActivity(), tabTitles[0], text,labels);
		// attach adapter to expandablelistview
		textListView.setAdapter(listViewExpandableAdapter);
		listViewExpandableAdapter = new GameExpandableAdapter(getActivity(), tabTitles[1], image,labels);
		imageListView.setAdapter(listViewExpandableAdapter);
		listViewExpandableAdapter = new GameExpandableAdapter(getActivity(), tabTitles[2], audio,labels);
		audioListView.setAdapter(listViewExpandableAdapter);
		System.out.println(" target lang :" + SubscriptionManager.currentLanguageName + " " + SubscriptionManager.defaultLocaleName);

		// set click listener for text listview
		if (!isEnglishLanguage)
		{
			System.out.println(" target lang :" + SubscriptionManager.currentLanguageName + " " + SubscriptionManager.defaultLocaleName);
			textListView.setOnChildClickListener(new CategoryClickListener(this));
		}
		else
			textListView.setOnChildClickListener(new ExpandableChildListener(this));
		imageListView.setOnChildClickListener(new GameTabClickListener(this));

		// Chosen by the same flag as the audio array, so listener and entries always agree on the
		// positions.
		if (hasPronunciationGames)
		{

			audioListView.setOnChildClickListener(new GameTabExpandedChildClickListener(this));
		}
		else
			audioListView.setOnChildClickListener(new GameTabChildClickListener(this));

	}

	@Override
	public void onAttach(Context activity)
	{

		// The cast assumes the fragment is always hosted by an Activity.
		this.activity = (Activity) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_game_tabs, container, false);

		return rootView;
	}

}
