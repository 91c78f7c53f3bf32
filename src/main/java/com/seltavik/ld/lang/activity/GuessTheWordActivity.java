/*
 * Shows one of two guess-the-word fragments in the R.id.rl_fragment container. The "selCategory"
 * intent extra decides which: 1 gives GuessWordFragment2 with the challenge title, and any other
 * value, including a missing extra, gives GuessWordFragment with the game title. Back press asks
 * for confirmation instead of leaving at once.
 */
package com.seltavik.ld.lang.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ma.ldlang.europe2.R;

import java.util.HashMap;

import app.listeners.ExitOrOpenWordsListener;
import app.listeners.CancelWordsDialogListener;

import app.subscription.SubscriptionManager;

import app.game.GuessWordFragment;
import app.game.GuessWordFragment2;

/**
 * this controller class of guess the word
 */
public class GuessTheWordActivity extends ActionBarHomeActivity {
	public Fragment contentFragment;
	public androidx.fragment.app.FragmentTransaction fragmentTransaction;
	public HashMap<String, String> labels;
	public String title;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SubscriptionManager.getInstance();
		// A splash guard of 0 redirects to the splash screen and returns before any fragment is
		// attached.
		if (SubscriptionManager.splashGuard == 0) {
			SubscriptionManager.redirectToSplash(this);
			finish();
			return;
		}
		setContentView(R.layout.activity_scramble);
		labels = ActionBarHomeActivity.getTranslations();

		 loadBannerAd();

		int type = getIntent().getIntExtra(
				"selCategory", 0);
		// After recreation the fragment manager has already restored the fragment, so it is reused
		// instead of a second copy being added.
		Fragment restored = getSupportFragmentManager().findFragmentById(R.id.rl_fragment);

		if (type == 1) {
			contentFragment = new GuessWordFragment2();
			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			if (restored == null) {
				fragmentTransaction.add(R.id.rl_fragment,
						contentFragment, null);
			} else {
				contentFragment = restored;
			}
			// When a fragment was restored, the transaction commits with no operations.
			fragmentTransaction.commit();
			title = labels.get("lblChallengeGuessTheWord");
		} else {
			// A new instance is created even when a restored one exists, but it is replaced below
			// and never attached.
			contentFragment = new GuessWordFragment();

			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();

			if (restored == null) {
				fragmentTransaction.add(R.id.rl_fragment, contentFragment, null);
			} else {
				contentFragment = restored;
			}

			title = labels.get("lblGameGuessTheWord");

			fragmentTransaction.commit();
		}

		Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);

		setupToolbar(title,  toolbar);
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onResume() {

		super.onResume();
	}

	@Override
	public final void onBackPressed() {
		// The parent back behaviour is not called; leaving happens only through
		// ExitOrOpenWordsListener when the user confirms.
		new AlertDialog.Builder(this).setMessage(labels.get("msgExit")).setPositiveButton(labels.get("lblYesAlert"), new ExitOrOpenWordsListener(this, 0))
				.setNegativeButton(labels.get("lblNoAlert"), new CancelWordsDialogListener(0)).setCancelable(false).show();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

}
