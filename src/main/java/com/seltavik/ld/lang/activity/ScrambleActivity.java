/*
 * Hosts the scramble word game. After the same splash guard as the other screens, onCreate sets
 * the layout, loads a banner and places one game fragment in R.id.rl_fragment. The Intent's
 * selCategory chooses the variant: 1 gives ScrambleGameFragment2 with the challenge title, and any
 * other value gives ScrambleGameFragment with the game title. Pressing back opens a confirmation
 * dialog instead of leaving at once.
 */
package com.seltavik.ld.lang.activity;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ma.ldlang.europe2.R;

import java.util.HashMap;

import app.game.ScrambleGameFragment;
import app.game.ScrambleGameFragment2;
import app.listeners.CancelDialogListener;
import app.listeners.ExitDialogListener2;
import app.subscription.SubscriptionManager;

public class ScrambleActivity extends ActionBarHomeActivity {
	
	public Fragment gameFragment;
	public FragmentTransaction fragmentTransaction;
	public static final int NO_VALUE = 0;
	
	public HashMap<String, String> localizedStrings = new HashMap<String, String>();
	
	public String screenTitle = "";
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SubscriptionManager.getInstance();
		if (SubscriptionManager.splashGuard == 0){
			SubscriptionManager.redirectToSplash(this);
			finish();
			return;
		}
		setContentView(R.layout.activity_scramble);
		localizedStrings = getTranslations();

		loadBannerAd();
		
		int selCategory = getIntent().getIntExtra("selCategory", NO_VALUE);
		// When the activity is recreated, the fragment manager has already restored the fragment,
		// so it is only looked up and the add is skipped; otherwise a second copy would be
		// stacked. The transaction is then committed with nothing in it.
		if (selCategory == 1) {
			gameFragment = savedInstanceState != null
					? getSupportFragmentManager().findFragmentById(R.id.rl_fragment) : new ScrambleGameFragment2();
			// Create new fragment and transaction
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			if (savedInstanceState == null) fragmentTransaction.add(R.id.rl_fragment, gameFragment, null);
			screenTitle = localizedStrings.get("lblChallengeScramble");
			fragmentTransaction.commit();
		} else {
			gameFragment = savedInstanceState != null
					? getSupportFragmentManager().findFragmentById(R.id.rl_fragment) : new ScrambleGameFragment();
			// Create new fragment and transaction
			fragmentTransaction = getSupportFragmentManager().beginTransaction();	
			if (savedInstanceState == null) fragmentTransaction.add(R.id.rl_fragment, gameFragment, null);
			fragmentTransaction.commit();
			screenTitle = localizedStrings.get("lblGameScramble");
		}
		
		Toolbar toolbar1 = (Toolbar) findViewById(R.id.custom_toolbar);
		
		setupToolbar(screenTitle, toolbar1);
	}
	
	@Override
	public final void onBackPressed() {
		// super.onBackPressed() is not called, so the screen stays open. setCancelable(false)
		// means the dialog closes only through its yes or no button, and their listeners decide
		// what happens next.
		new AlertDialog.Builder(this).setMessage(localizedStrings.get("msgExit"))
			.setPositiveButton(localizedStrings.get("lblYesAlert"), new ExitDialogListener2(this, 0))
			.setNegativeButton(localizedStrings.get("lblNoAlert"), new CancelDialogListener(1))
			.setCancelable(false).show();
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
