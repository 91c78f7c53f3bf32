/*
 * Hosts one of two word-match game fragments in the activity_scramble layout and titles the
 * toolbar with translated labels. onCreate checks SubscriptionManager.splashGuard. When it is 0,
 * the activity hands off to the splash screen and finishes. Otherwise it loads the labels and the
 * banner ad, picks a fragment and title from the selCategory extra, commits the fragment and sets
 * up the toolbar. Back presses reuse the labels for a confirmation dialog.
 */
package com.seltavik.ld.lang.activity;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;

import app.listeners.TextMatchCancelListener;
import app.listeners.PermissionDialogClickListener;

import app.subscription.SubscriptionManager;

import app.game.WordMatchFragment;
import app.game.WordMatchFragment2;

public class TextMatchGame extends ActionBarHomeActivity {

	public static final int DEFAULT_INDEX = 0;

	public Fragment fragment;

	public androidx.fragment.app.FragmentTransaction transaction;
	public HashMap<String, String> labels;
	public String title;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getApplicationContext().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).edit();
		SubscriptionManager.getInstance();
		SubscriptionManager.getInstance();
		// Returning right after finish() stops the rest of onCreate from setting a layout or
		// adding a fragment to an activity that is closing.
		if (SubscriptionManager.splashGuard == 0) {
			SubscriptionManager.redirectToSplash(this);
			finish();
			return;
		}

		setContentView(com.ma.ldlang.europe2.R.layout.activity_scramble);

		// Both the title and the back dialog read this map, so a missing key gives null, and in
		// the title concatenation that shows as the text null.
		labels = getTranslations();

		loadBannerAd();
		// Only 1 selects the challenge fragment and title. A missing extra gives DEFAULT_INDEX 0,
		// which, like any other value, takes the else branch.
		int scrtype = getIntent().getIntExtra("selCategory",
				DEFAULT_INDEX);
		if (scrtype == 1) {

			fragment = new WordMatchFragment();
			FragmentManager fragmentManager = getSupportFragmentManager();
			transaction = fragmentManager.beginTransaction();
			transaction.add(com.ma.ldlang.europe2.R.id.rl_fragment, fragment, null);
			title = labels.get("lblWordMatch") + " "
					+ labels.get("lblGameCategoryChallenge");
		} else {

			fragment = new WordMatchFragment2();
			FragmentManager fragmentManager = getSupportFragmentManager();
			transaction = fragmentManager.beginTransaction();
			transaction.add(com.ma.ldlang.europe2.R.id.rl_fragment, fragment, null);
			title = labels.get("lblWordMatch");
		}

		// A single commit after the branch serves whichever fragment was added.
		transaction.commit();

		Toolbar toolbar = (Toolbar) findViewById(com.ma.ldlang.europe2.R.id.custom_toolbar);
		setupToolbar(title, toolbar);
	}

	@Override
	public final void onBackPressed() {
		// With setCancelable(false), tapping outside the dialog or pressing back does not dismiss
		// it, so one of the two buttons must be chosen.
		new AlertDialog.Builder(this)
				.setMessage(
						labels.get("msgExit"))
				.setPositiveButton(labels.get("lblYesAlert"),
						new PermissionDialogClickListener(2, this))
				.setNegativeButton(labels.get("lblNoAlert"),
						new TextMatchCancelListener()).setCancelable(false)
				.show();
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
