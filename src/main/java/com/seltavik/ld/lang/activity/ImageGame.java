/*
 * Hosts one image quiz fragment, picked by the selCategory extra: 1 gives ImageQuizFragment with a
 * challenge title, and any other value gives ImageQuizFragment2. After the splash guard it sets
 * the scramble layout, loads a banner ad, and adds the fragment only on a fresh start, reusing the
 * restored one otherwise. Back press asks for confirmation in a dialog that cannot be cancelled,
 * handled by DialogActionListener and ImageGameDismissListener.
 */
package com.seltavik.ld.lang.activity;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ma.ldlang.europe2.R;

import java.util.HashMap;

import app.game.ImageQuizFragment;
import app.game.ImageQuizFragment2;
import app.image.ImageLoader;
import app.listeners.DialogActionListener;
import app.listeners.ImageGameDismissListener;
import app.subscription.SubscriptionManager;

public class ImageGame extends ActionBarHomeActivity {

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
		// Same splash guard as the home screen: finishing inside onCreate makes Android skip
		// onStart and onResume.
		if(SubscriptionManager.splashGuard == 0) {
			SubscriptionManager.redirectToSplash(this);
			finish();
			return;
		}
		setContentView( R.layout.activity_scramble );

		labels = getTranslations();
		loadBannerAd();

		// A missing extra gives 0, which takes the ImageQuizFragment2 branch and the plain title.
		final int selCategory= getIntent().getIntExtra("selCategory", DEFAULT_CATEGORY);
		
		if(selCategory==1){
			currentFragment = new ImageQuizFragment();
			title=labels.get("lblVisualRoundQuiz")+" "+labels.get("lblGameCategoryChallenge");
		}else{
			currentFragment = new ImageQuizFragment2();
			title=labels.get("lblVisualRoundQuiz");
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		// After recreation the fragment manager has already restored the fragment, so none is
		// added and the instance built above is replaced by the restored one.
		if(savedInstanceState == null){
			fragmentTransaction =fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.rl_fragment, currentFragment, null);
			fragmentTransaction.commit();
		}else{
			currentFragment = fragmentManager.findFragmentById(R.id.rl_fragment);
		}
		final Toolbar toolbar = findViewById( R.id.custom_toolbar );

		setupToolbar(title, toolbar);
	}

	@Override
	public final void onBackPressed() {
		// When offline, pending image loads tagged ImageGametag are cancelled before the exit
		// prompt appears.
		if(!SubscriptionManager.isNetworkConnected(this)) {
			ImageLoader.get().cancelTag("ImageGametag");
		}
		new AlertDialog.Builder( ImageGame.this)
				.setMessage(labels.get("msgExit"))
				.setPositiveButton(labels.get("lblYesAlert"),
						new DialogActionListener(this, 1)).setNegativeButton(labels.get("lblNoAlert"), new ImageGameDismissListener()).setCancelable(false)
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
