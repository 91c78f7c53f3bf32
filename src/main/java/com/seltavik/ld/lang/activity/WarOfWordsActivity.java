/*
 * Shows one of two army-of-categories game fragments in the activity_scramble layout. onCreate
 * sends the user to the splash screen and finishes when SubscriptionManager.splashGuard is 0.
 * Otherwise it loads the labels and the banner ad, adds the fragment chosen by the selCategory
 * extra, and titles the toolbar. Back presses open a confirmation dialog built from the same
 * labels.
 */
package com.seltavik.ld.lang.activity;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;

import app.listeners.DialogActionListener2;
import app.listeners.DialogCancelListener;

import app.subscription.SubscriptionManager;

import app.game.WarWordGameFragment;
import app.game.WarWordGameFragment2;

public class WarOfWordsActivity extends ActionBarHomeActivity {

	public static final int DEFAULT_INDEX = 0;

	public Fragment fragment;

	public androidx.fragment.app.FragmentTransaction transaction;
	public HashMap<String, String> labels;
	public String title;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SubscriptionManager.getInstance();
		// A guard of 0 ends onCreate before setContentView, so no layout, labels or fragment exist
		// for this instance.
		if (SubscriptionManager.splashGuard == 0) {
			SubscriptionManager.redirectToSplash(this);
			finish();
			return;
		}


		setContentView(com.ma.ldlang.europe2.R.layout.activity_scramble);

		labels = getTranslations();


	    loadBannerAd();
		// The value 1 picks the challenge fragment. Any other value, including the default 0 when
		// the extra is absent, picks the regular game.
		int scrtype = getIntent().getIntExtra("selCategory",
				DEFAULT_INDEX);
		if (scrtype == 1) {

			fragment = new WarWordGameFragment();
			FragmentManager fragmentManager = getSupportFragmentManager();
			transaction = fragmentManager.beginTransaction();
			transaction.add(com.ma.ldlang.europe2.R.id.rl_fragment, fragment, null);
			// Here each branch commits its own transaction, and the title is read from labels
			// after the commit.
			transaction.commit();
			title = labels.get("lblChallengeArmyOfCategories");
		} else {

			fragment = new WarWordGameFragment2();
			FragmentManager fragmentManager = getSupportFragmentManager();
			transaction = fragmentManager.beginTransaction();
			transaction.add(com.ma.ldlang.europe2.R.id.rl_fragment, fragment, null);
			transaction.commit();
			title = labels.get("lblGameArmyOfCategories");
		}
		// The toolbar lookup runs after either branch, so title is always set by the time it
		// reaches setupToolbar.
		Toolbar toolbar = (Toolbar) findViewById(com.ma.ldlang.europe2.R.id.custom_toolbar);
		setupToolbar(title, toolbar);
		
	}

	@Override
	public final void onBackPressed() {
		// labels is filled in onCreate, so this dialog depends on onCreate having passed the
		// splash guard.
		new AlertDialog.Builder(this)
				.setMessage(
						labels.get("msgExit"))
				.setPositiveButton(labels.get("lblYesAlert"),
						new DialogActionListener2(this, 1))
				.setNegativeButton(labels.get("lblNoAlert"),
						new DialogCancelListener(1)).setCancelable(false)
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
