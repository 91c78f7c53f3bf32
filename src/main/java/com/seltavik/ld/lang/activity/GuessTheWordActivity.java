package com.seltavik.ld.lang.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.e1_2;
import androidx.fragment.app.n_2;
import androidx.fragment.app.z_2;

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
	public n_2 contentFragment;
	public androidx.fragment.app.a_2 fragmentTransaction;
	public HashMap<String, String> labels;
	public String title;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SubscriptionManager.initialize();
		if (SubscriptionManager.splashGuard == 0) {
			SubscriptionManager.redirectToSplash(this);
			finish();
			return;
		}
		setContentView(R.layout.activity_scramble);
		labels = ActionBarHomeActivity.getTranslations();

		 // The banner is loaded after the layout is set.
		 loadBannerAd();

		// 1 picks GuessWordFragment2 with the challenge title; any other value, including a
		// missing extra (0), picks GuessWordFragment.
		int type = getIntent().getIntExtra(
				"selCategory", 0);

		if (type == 1) {
			contentFragment = new GuessWordFragment2();
			z_2 fragmentManager = h0();
			fragmentTransaction = e1_2.a(fragmentManager, fragmentManager);
			// The fragment goes into R.id.rl_fragment without a tag; the title chosen in each
			// branch is applied to the toolbar after the branch.
			fragmentTransaction.e(R.id.rl_fragment,
					contentFragment, null);
			fragmentTransaction.g();
			title = labels.get("lblChallengeGuessTheWord");
		} else {
			contentFragment = new GuessWordFragment();

			z_2 fragmentManager = h0();
			fragmentTransaction = e1_2.a(fragmentManager, fragmentManager);

			fragmentTransaction.e(R.id.rl_fragment, contentFragment, null);

			title = labels.get("lblGameGuessTheWord");

			fragmentTransaction.g();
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
		// Back never leaves directly: a non-cancelable dialog asks first, and its yes and no
		// listeners decide.
		new AlertDialog.Builder(this).setMessage(labels.get("msgExit")).setPositiveButton(labels.get("lblYesAlert"), new ExitOrOpenWordsListener(this, 0))
				.setNegativeButton(labels.get("lblNoAlert"), new CancelWordsDialogListener(0)).setCancelable(false).show();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

}
