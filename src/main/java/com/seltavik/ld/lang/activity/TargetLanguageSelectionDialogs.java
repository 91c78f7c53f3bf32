/*
 * Shows a two-row, horizontally scrolling grid of languages for choosing a target language.
 * onCreate either sends the user to the splash screen or loads preferences and the stored target
 * languages. It then fetches the language list using the saved base language name and marks the
 * current target and any already-added languages as selected. It sorts selected items first and
 * hands the list and calling page to the adapter. onBackPressed relies on sourcePage, which
 * onCreate sets.
 */
package com.seltavik.ld.lang.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.ldlang.europe2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import app.adapter.LanguageRecyclerAdapter;
import app.analytics.AnalyticsTracker;


import app.subscription.SubscriptionManager;
import app.subscription.TargetLanguageStore;

import app.model.LanguageItem;

import app.db.WordQuery;

public class TargetLanguageSelectionDialogs extends ActionBarHomeActivity {
    public String sourcePage;
    public ArrayList<LanguageItem> languageList;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences preferences;
    public TargetLanguageStore languageFilter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SubscriptionManager.getInstance();
        // When the guard is zero the activity redirects and finishes, and the return stops the
        // rest of onCreate from running.
        if (SubscriptionManager.splashGuard == 0) {
            SubscriptionManager.redirectToSplash(this);
            finish();
            return;
        }

        // Analytics errors are caught and printed so they cannot stop the screen from being built.
        try {
            AnalyticsTracker.getInstance(this).logScreen("Target Language Selection Dialog Page");
        } catch (Exception e) {
            e.printStackTrace();
        }

        preferences = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", MODE_PRIVATE);
        prefsEditor = preferences.edit();
        languageFilter = new TargetLanguageStore(ActionBarHomeActivity.appContextActivity);
        languageFilter.loadTargetLanguages(ActionBarHomeActivity.appContextActivity);
        // The flag is written back only when it is true, so after this screen opens it is stored
        // as false.
        if (preferences.getBoolean("go_to_single_bepro", false)) {
            prefsEditor.putBoolean("go_to_single_bepro", false);
            prefsEditor.apply();
        }
        Intent intent = getIntent();
        sourcePage = intent.getStringExtra("fromPage");
        // A missing extra becomes an empty string so the equalsIgnoreCase call in onBackPressed
        // works on a non-null value.
        if (sourcePage == null) {
            sourcePage = "";
        }
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.choose_native_language);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_choose_base_language);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.Base_list1);

        WordQuery.getInstance(this);
        languageList = WordQuery.getEuropeLanguages(this, preferences.getString("base_language_name", null));
        // Mark the current target language and any languages already added as selected
        for (int i = 0; i < languageList.size(); i++) {
            // An item becomes selected if either test passes; with no saved target the default id
            // 0 matches only an item whose id is 0.
            if (languageList.get(i).id == preferences.getInt("target_language_id", 0)) {
                languageList.get(i).selected = true;
            }
            // Upper-casing with the English locale keeps the lookup key the same whatever the
            // device locale is.
            if (languageFilter.isTargetLanguageAdded(languageList.get(i).name.toUpperCase(Locale.ENGLISH))) {
                languageList.get(i).selected = true;
            }
        }

        Collections.sort(this.languageList, new LanguageComparator());
        // Two rows laid out horizontally, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        LanguageRecyclerAdapter languageRecyclerAdapter = new LanguageRecyclerAdapter(languageList, this, sourcePage);
        recyclerView.setAdapter(languageRecyclerAdapter);
    }

    /** Sorts selected languages first, then by language name. */
    public static final class LanguageComparator implements Comparator {
        @Override
        public final int compare(Object obj, Object obj2) {
            LanguageItem languageItem = (LanguageItem) obj;
            LanguageItem languageItem2 = (LanguageItem) obj2;
            // Compares the text "true" or "false" in reverse order; for a selected a and
            // unselected b, "false".compareTo("true") is negative, so a sorts first.
            int compareTo = String.valueOf(languageItem2.selected).compareTo(String.valueOf(languageItem.selected));
            if (compareTo == 0) {
                // Items with equal selection fall back to case-sensitive name order.
                return languageItem.name.compareTo(languageItem2.name);
            }
            return compareTo;
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Resets the inherited rewarded-loading flag when the user leaves this screen.
        if (isRewardedLoading) {
            isRewardedLoading = false;
        }

        // Coming back from the subscription-expiry alert restarts the app at the splash screen
        // instead of returning to the previous activity.
        if (sourcePage.equalsIgnoreCase("alertDialogSubsExpire")) {
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            intent.addFlags(335544320);
            startActivity(intent);
            finish();
        }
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
