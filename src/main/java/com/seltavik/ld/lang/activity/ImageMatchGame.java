/*
 * Hosts one image match fragment, picked by the selCategory extra: 1 gives ImageMatchFragment with
 * a challenge title, and anything else gives ImageMatchPracticeFragment. After the splash guard it
 * sets the scramble layout and loads a banner ad. A fragment is created and added only when
 * rl_fragment holds none, so a restored one is kept. Back press cancels tagged image loads when
 * offline and shows an exit prompt that cannot be cancelled.
 */
package com.seltavik.ld.lang.activity;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ma.ldlang.europe2.R;

import java.util.HashMap;

import app.game.ImageMatchFragment;
import app.game.ImageMatchPracticeFragment;
import app.image.ImageLoader;
import app.listeners.DialogButtonListener;
import app.listeners.MultiPurposeDialogListener;
import app.subscription.SubscriptionManager;

public class ImageMatchGame extends ActionBarHomeActivity {

	public Fragment currentFragment;
	public androidx.fragment.app.FragmentTransaction fragmentTransaction;

	public HashMap<String, String> labels;

	public String title;

	public static final int DEFAULT_CATEGORY = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContextActivity.getSharedPreferences( "com.seltavik.ld.lang.portuguese.myPref", 0 ).edit();
		SubscriptionManager.getInstance();
		SubscriptionManager.getInstance();
		if(SubscriptionManager.splashGuard == 0) {
			SubscriptionManager.redirectToSplash(this);
			finish();
			return;
		}
		setContentView( R.layout.activity_scramble );

		labels = getTranslations();
		loadBannerAd();

		// Defaults to 0 when the extra is absent, which gives the practice fragment and the plain
		// title.
		final int selCategory= getIntent().getIntExtra("selCategory", DEFAULT_CATEGORY);

		if(selCategory==1){
			FragmentManager fragmentManager = getSupportFragmentManager();
			// Checking rl_fragment first reuses a fragment restored after recreation; the fragment
			// class then stays whatever was added before, while the title still follows the
			// current extra.
			currentFragment = fragmentManager.findFragmentById(R.id.rl_fragment);
			if(currentFragment == null){
			currentFragment = new ImageMatchFragment();
			fragmentTransaction =fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.rl_fragment, currentFragment, null);
			fragmentTransaction.commit();
			}
			title=labels.get("lblIMageMatch")+" "+labels.get("lblGameCategoryChallenge");
		}else{
			FragmentManager fragmentManager = getSupportFragmentManager();
			currentFragment = fragmentManager.findFragmentById(R.id.rl_fragment);
			if(currentFragment == null){
			currentFragment = new ImageMatchPracticeFragment();
			fragmentTransaction =fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.rl_fragment, currentFragment, null);
			fragmentTransaction.commit();
			}
			title=labels.get("lblIMageMatch");
		}
		final Toolbar toolbar = findViewById( R.id.custom_toolbar );

		setupToolbar(title, toolbar);
	}

	@Override
	public final void onBackPressed() {
		// When offline, pending image loads tagged ImageMatchGametag are cancelled first.
		if(!SubscriptionManager.isNetworkConnected(this)) {
			ImageLoader.get().cancelTag("ImageMatchGametag");
		}
		// The positive button goes to DialogButtonListener with code 3 and this activity; the
		// negative button goes to MultiPurposeDialogListener(0).
		new AlertDialog.Builder( ImageMatchGame.this)
				.setMessage(labels.get("msgExit"))
				.setPositiveButton(labels.get("lblYesAlert"),
						new DialogButtonListener(3,this)).setNegativeButton(labels.get("lblNoAlert"), new MultiPurposeDialogListener(0)).setCancelable(false)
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
