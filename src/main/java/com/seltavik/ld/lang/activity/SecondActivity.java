/*
 * Hosts one fragment chosen by the launching intent: a category list when its source extra says
 * category, otherwise a word list. Before any layout is built, the shared splash guard is checked,
 * and a zero value sends the user back to the splash screen and closes this activity. The intent's
 * extras become the fragment's arguments, so whatever the caller put in the intent reaches the
 * fragment unchanged.
 */
package com.seltavik.ld.lang.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ma.ldlang.europe2.R;

import java.util.HashMap;

import app.subscription.SubscriptionManager;

import app.game.WordListFragment;

import app.game.CategoryFragment;

import app.callbacks.CategoryListener;

public class SecondActivity extends ActionBarPopupActivity implements CategoryListener {

    public Fragment fragment=null;
    public FragmentTransaction transaction;
    public HashMap<String, String> labels;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SubscriptionManager.getInstance();
        if (SubscriptionManager.splashGuard == 0) {
            SubscriptionManager.redirectToSplash(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_second);
        /*-------------------------FRAGMENT -------------*/
        //first get the labels
        labels = ActionBarHomeActivity.getTranslations();

        // The source extra must be present. The comparison ignores case, so CATEGORY and category
        // both pick the category list, and every other value falls through to the word list.
        String source = getIntent().getStringExtra("source");
        if(source.equalsIgnoreCase("category")){
            final String word = labels.get("lblCategories");
            fragment = new CategoryFragment();
        } else {
            final String word = labels.get("lblWords");
            fragment = new WordListFragment();
        }
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.holder,fragment,null);
        // A re-created screen keeps the fragment restored with it.
        if (savedInstanceState == null)
            transaction.commit();


    }

    public SecondActivity() {
        super(true);
    }
    @Override
    public final void onCategorySelected(String eventName, int eventId) {

    }

	/**
	 * These lifecycle callbacks only call the superclass; being final, they cannot be overridden
	 * by subclasses.
	 */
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
