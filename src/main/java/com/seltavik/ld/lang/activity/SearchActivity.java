/*
 * Runs a word-search screen where the user either types a query or speaks one, then opens the
 * matching word or a sign-in or subscription screen. Each edit of the search box calls
 * searchWords, which queries WordQuery, filters the results in two passes, and then rebuilds the
 * list adapter and its click handlers. Speech recognition results go into the same box and the
 * same search. The click handler, openResult and refreshBannerAdsLoad all read the shared
 * matchedWords list by position. The SharedPreferences fields hold the counters and flags for
 * interstitials, review prompts and permission denials, and onCreate must get past its splash
 * check before any of these fields exist.
 */
package com.seltavik.ld.lang.activity;


import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.Purchase;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.seltavik.ld.lang.subscription.ui.NewSubscriptionsActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.ldlang.europe2.R;

import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.listeners.DialogClickDispatcher;
import app.listeners.PermissionDeniedListener;
import app.listeners.StartListeningTask;
import app.listeners.SpeechStartRunnable2;
import app.listeners.SearchSpeechStarter;
import app.listeners.CounterCallback;
import app.listeners.SearchSpeechStarter2;
import app.listeners.SearchSpeechRestarter;

import app.adapter.GameSearchAdapter;

import app.subscription.SubscriptionManager;

import app.model.WordItem2;

import app.callback.BannerAdsListener;

import app.db.WordQuery;
import app.analytics.AnalyticsTracker;


import app.util.ContextColorHelper;


import app.support.PermissionRequester;
import app.util.DrawableUtils;

public class SearchActivity extends ActionBarHomeActivity implements RecognitionListener, PurchasesUpdatedListener, BannerAdsListener {
    /**
     * 815 is the request code for ContributeDialog, and onActivityResult matches it as a literal.
     * DEFAULT_COUNT is the value the contribute counter is reset to once the in-app review has
     * been shown.
     */
    public static final int REQUEST_CONTRIBUTE_DIALOG = 815, DEFAULT_COUNT = 0;

    public RelativeLayout voiceLayout, contributeLayout;
    public TextView notFoundText;
    public ListView resultsList;
    public EditText searchText;
    public ImageView clearImage, micInsideImage, micOuterImage;
    /**
     * searchResults holds the raw database hits for the current query. matchedWords is what is
     * left after both filter passes, and it is what the adapter shows and what openResult indexes
     * by list position.
     */
    public ArrayList<WordItem2> searchResults, matchedWords;
    public Button contributeButton;
    /**
     * interstitialCounter mirrors the persisted click count read in the item-click handler.
     * queryLength is the length of the last query passed to searchWords.
     */
    public int clickedPosition = 0, interstitialCounter = 0, queryLength, contributeCounter;
    public HashMap<String, String> labels;
    public Intent wordIntent;
    public Animation blinkAnimation = null;
    public Intent speechIntent = null;
    public SpeechRecognizer speechRecognizer = null;
    public SharedPreferences preferences4;
    public SharedPreferences.Editor preferencesEditor;
    /**
     * isListening is true from a mic tap that starts recognition until the next tap, a result, a
     * search or a terminal error. rewardedVideoActive is set only in onCreate.
     */
    public boolean isListening = false, rewardedVideoActive;
    /**
     * lastQuery stays null until the first search, and refreshBannerAdsLoad does not rebuild the
     * list while it is null.
     */
    public String queryText, lastQuery = null;


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The instance returned here is not kept; the check below reads only the static
        // splashGuard field.
        SubscriptionManager.getInstance();
        // When splashGuard is 0 the screen redirects and finishes. The return skips setContentView
        // and every field assignment, so none of the views or preferences below are set up on that
        // path.
        if ((SubscriptionManager.splashGuard) == 0) {
            SubscriptionManager.redirectToSplash(this);
            finish();
            return;
        }

        // An analytics failure is only printed here, whereas the click handlers below rethrow it
        // as a RuntimeException.
        try {
            AnalyticsTracker.getInstance(this).logScreen("search_page");
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_search);
        // Every user-visible string comes from this map by key, so a missing key yields null text
        // in the view it feeds.
        this.labels = ActionBarHomeActivity.getTranslations();

        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        setupToolbar(labels.get("lblSearch"), toolbar);

        // The same preferences file holds the base language id, the rewarded-video time, the
        // interstitial and contribute counters, and the permission flags used throughout the
        // screen.
        preferences4 = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        preferencesEditor = preferences4.edit();

        contributeLayout = findViewById(R.id.rl_contribute_layout);
        searchText = findViewById(R.id.et_search_text);
        contributeButton = findViewById(R.id.btn_contribute);
        voiceLayout = findViewById(R.id.ll_layout_voice);
        notFoundText = findViewById(R.id.tv_search_not_found);
        resultsList = findViewById(R.id.lv_searched_items);

        micInsideImage = findViewById(R.id.audio_inside_imageview);
        micOuterImage = findViewById(R.id.audio_outside_imageview);
        clearImage = findViewById(R.id.cross_image);

        RelativeLayout searchLayout = findViewById(R.id.rl_search_text);

        //set background
        searchLayout.setBackground(DrawableUtils.getDrawable(this, R.drawable.bg_edittext));
        searchText.setBackground(DrawableUtils.getDrawable(this, R.drawable.bg_edittext));
        searchText.requestFocus();
        loadBannerAd();
        searchText.setHint(labels.get("lblSearchHint"));
        System.out.println("trans : " + labels.get("lblSearchTermNotFound"));
        notFoundText.setText(labels.get("lblSearchTermNotFound"));

        //contribute_button
        contributeButton.setText(labels.get("lblContribute"));

        // The stored value is in milliseconds, and the default of 0 makes the check below false
        // for any current time. For example, a watch at time T keeps rewardedVideoActive true
        // while now is at most T + 3600001 ms. The check runs only here, so the flag does not
        // lapse while the screen stays open.
        long last_interstial_show_time_s = preferences4.getLong("rewarded_video_watch_time", 0);

        // a watched rewarded video unlocks all words for about an hour
        if (System.currentTimeMillis() <= last_interstial_show_time_s + 3600001L) {
            rewardedVideoActive = true;
        }
        // This recognizer can be destroyed and nulled by onPause, onDestroy or the stop branch of
        // startSpeechRecognizer, which recreates it on the next start.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(this);

        preferences4.getBoolean("first_time_audio_permission_granted", false);

        // Voice search is hidden when WordQuery reports no language tag for the saved base
        // language id, which defaults to 0.
        if (!WordQuery.getInstance(ActionBarHomeActivity.instance).isShowLangTag(preferences4.getInt("base_language_id", 0)))
            voiceLayout.setVisibility(View.GONE);


        // A mic tap needs network access first and RECORD_AUDIO permission second. Only with both
        // does it toggle recognition. Without permission it requests it with code 503, which
        // onRequestPermissionsResult handles; without network it only shows a toast.
        micOuterImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (SubscriptionManager.isNetworkConnected(SearchActivity.this)) {
                    if (ContextColorHelper.checkPermission(SearchActivity.this, Manifest.permission.RECORD_AUDIO)
                            == PackageManager.PERMISSION_GRANTED) {
                        try {
                            AnalyticsTracker.getInstance(SearchActivity.this).logEvent("user_action", "microphone_button_clicked", "from search");
                        } catch (Exception e) {
                            // If logging fails, the rethrown exception ends the click before
                            // startSpeechRecognizer is reached.
                            throw new RuntimeException(e);
                        }

                        startSpeechRecognizer();

                    } else {
                        PermissionRequester.requestPermissions(SearchActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 503);
                    }

                } else {
                    SubscriptionManager.showFontToast(SearchActivity.this, labels.get("msgInternetErrorAlert"));
                }

            }
        });

        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // The query is read from the field and trimmed, not taken from cs, so leading or
                // trailing spaces never reach searchWords from typing.
                queryText = searchText.getText().toString().trim();
                searchWords(queryText);
            }

            @Override
            public void beforeTextChanged(CharSequence cs, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable ed) {

            }
        });

        searchText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchText.requestFocus();
            }
        });


        clearImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting empty text fires the TextWatcher, so searchWords("") runs and leaves
                // matchedWords empty. The explicit hides that follow are needed because an empty
                // query does not change the visibility of the list or the contribute layout.
                searchText.setText("");
                clearImage.setVisibility(View.GONE);
                resultsList.setVisibility(View.GONE);
                contributeLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Rebuilds the result state from scratch on each call. A non-empty query is searched in the
     * database and filtered; an empty query leaves matchedWords empty and only hides the clear
     * icon. Either way it installs a new adapter over matchedWords and rebinds the contribute and
     * item-click listeners, so those listeners always capture the latest query.
     */
    public final void searchWords(final String query) {

        // Any search, typed or spoken, clears the listening flag. The recognizer and the blink
        // animation are not touched here.
        if (isListening) {
            isListening = false;
        }

        queryLength = query.length();

        ArrayList<WordItem2> searchedWordList;
        // lastQuery is stored before filtering so that refreshBannerAdsLoad can rebuild the
        // adapter for this query later.
        lastQuery = query;
        searchResults = new ArrayList<WordItem2>();
        searchedWordList = new ArrayList<WordItem2>();
        matchedWords = new ArrayList<WordItem2>();

        if (queryLength > 0) {

            searchResults = WordQuery.getInstance(this).searchWords(this, query);
            clearImage.setVisibility(View.VISIBLE);

            boolean isNumberInSeq = false;
            String subString = null;

            for (int i = 0; i < searchResults.size(); i++) {

                // A query containing a space lets every database hit through the first pass. Only
                // the regex pass below filters it.
                if (query.contains(" ")) {
                    searchedWordList.add(searchResults.get(i));
                    System.out.println("subString value :- " + searchResults.get(i).word);
                } else {
                    //initialise to false
                    isNumberInSeq = false;

                    // For a single-word query, only words containing '[' can pass. The text before
                    // the first '[' is split on whitespace, and the word passes if any token
                    // starts with the query, ignoring case. For example, "big house [casa]" with
                    // query "hou" gives tokens "big" and "house", and "house" starts with "hou",
                    // so the word passes.
                    if (searchResults.get(i).word.contains("[")) {
                        String[] strs = searchResults.get(i).word.split("\\[");
                        subString = strs[0];
                        String bracketSubString = strs[1];
                        String[] numberSeq = subString.split("\\s+");

                        for (int j = 0; j < numberSeq.length; j++) {
                            if (numberSeq[j].toLowerCase().indexOf(query.toLowerCase()) == 0) {
                                isNumberInSeq = true;
                            }
                        }
                    }

                    if (isNumberInSeq) {
                        searchedWordList.add(searchResults.get(i));
                        System.out.println("subString value :- " + subString);
                    }
                }
            }

            for (int i = 0; i < searchedWordList.size(); i++) {
                // Pattern.quote makes the query literal. The pattern needs a whitespace character
                // right before the query, so "big house [casa]" matches "hou" through "big hou".
                // The word "house [casa]" does not match, because nothing precedes "house".
                Pattern pattern = Pattern.compile("\\w*\\s" + Pattern.quote(query) + "\\w*\\s*", Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(searchedWordList.get(i).word);

                if (matcher.find()) {
                    matchedWords.add(searchedWordList.get(i));
                }
            }

            // With no matches, the contribute option replaces the list so the user can submit the
            // missing term.
            if (matchedWords.isEmpty()) {
                contributeLayout.setVisibility(View.VISIBLE);
                resultsList.setVisibility(View.GONE);
            } else {
                contributeLayout.setVisibility(View.GONE);
                resultsList.setVisibility(View.VISIBLE);
            }

        } else {
            clearImage.setVisibility(View.GONE);
        }

        // A fresh adapter is built for every search, including an empty one, so the list always
        // reflects the current matchedWords.
        GameSearchAdapter adapter = new GameSearchAdapter(this, matchedWords, query,
                rewardedVideoActive);
        resultsList.setAdapter(adapter);

        // Rebinding here lets ContributeDialog receive the query from this search. Its result
        // returns to onActivityResult under request code 815.
        contributeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    AnalyticsTracker.getInstance(SearchActivity.this).logEvent("user_action", "contribute_page_clicked", "from search");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                Intent intent = new Intent(SearchActivity.this, ContributeDialog.class);
                intent.putExtra("searchword", query);
                startActivityForResult(intent, REQUEST_CONTRIBUTE_DIALOG);
            }
        });

        // Each tap increments the persisted counter. From the third tap on, a user who is online
        // and has neither the remove-ads flag nor the global subscription sees an interstitial
        // instead of the word opening directly. Offline taps always open the word.
        resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                try {

                    clickedPosition = position;
                    interstitialCounter = preferences4.getInt("for_search_interstitial_counter", 0);
                    preferencesEditor = preferences4.edit();
                    // commit() writes synchronously, so the re-read below already returns the
                    // incremented value. For example, a stored 2 becomes 3.
                    preferencesEditor.putInt("for_search_interstitial_counter", ++interstitialCounter);
                    preferencesEditor.commit();

                    interstitialCounter = preferences4.getInt("for_search_interstitial_counter", 0);

                    if (SubscriptionManager.isNetworkConnected(SearchActivity.this)) {
                        // The ad is loaded here, before the show branch below is reached for the
                        // same tap.
                        if (interstitialCounter >= 3) {
                            loadInterstitialAd();
                            System.out.println("Interstitial :call for load interstitial ads on null");
                        } else {
                            System.out.println("Interstitial : interstitialcounter :- " + interstitialCounter);
                        }
                    }

                    if (!SubscriptionManager.isNetworkConnected(SearchActivity.this)) {
                        openResult(clickedPosition);
                    } else {
                        if (preferences4.getBoolean("to_check_remove_ads_inapp", false)) {
                            openResult(clickedPosition);
                        } else {
                            if (preferences4.getBoolean("subs_for_global_package", false)) {
                                openResult(clickedPosition);
                            } else {
                                if (interstitialCounter < 3) {
                                    openResult(clickedPosition);
                                } else {
                                    try {
                                        // On this path openResult is not called directly. Opening
                                        // the word is left to the CounterCallback, which receives
                                        // this activity.
                                        showInterstitialAd(new CounterCallback(0, SearchActivity.this));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A word opens in WordDialog when a rewarded video is active or the word's unlocked value is
     * 1. Otherwise a signed-out or anonymous user gets the login dialog, and a signed-in user is
     * sent to the subscriptions screen. position must index the same matchedWords list that the
     * tapped adapter shows.
     */
    public final void openResult(int position) {
        Intent intent;
        if (rewardedVideoActive || matchedWords.get(position).unlocked == 1) {
            try {
                AnalyticsTracker.getInstance(SearchActivity.this).logEvent("user_action", "word_dialog_page_clicked", "from search");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            wordIntent = new Intent(SearchActivity.this, WordDialog.class);
            wordIntent.putExtra("categoryName", labels.get("lblSearch") + " - ");
            wordIntent.putExtra("wordName", matchedWords.get(position).word);
            wordIntent.putExtra("wordId", matchedWords.get(position).id);
            wordIntent.putExtra("wordCategoryName", matchedWords.get(position).translation);
            wordIntent.putExtra("categoryType", "super category");
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before the dialog opens. The flag 2 is
            // InputMethodManager.HIDE_NOT_ALWAYS.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
            intent = wordIntent;

        } else {
            // This flag is set before the sign-in check, so it stays set even when the login
            // dialog path returns early.
            ActionBarHomeActivity.isRewardedLoading = true;

            // A null or anonymous Firebase user gets the login dialog, and the return skips
            // startActivity, so no subscription screen opens.
            if (FirebaseAuth.getInstance().getCurrentUser() == null || FirebaseAuth.getInstance().getCurrentUser().isAnonymous()) {
                SubscriptionManager.showMainLoginDialog(this);
                return;
            }
            try {
                AnalyticsTracker.getInstance(SearchActivity.this).logEvent("user_action",
                        "premium_page_clicked", "from search");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            intent = new Intent(SearchActivity.this,
                    NewSubscriptionsActivity.class);
            intent.putExtra("fromPage", "Locked Word");
            // SINGLE_TOP reuses the subscriptions activity when it is already on top instead of
            // stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(intent);
    }

    // starts listening, or stops it when a recognition is already running
    private void startSpeechRecognizer() {

        // On start, a recognizer nulled by a previous stop or by onPause is recreated here. The
        // speech language is the ISO code WordQuery returns for the saved base language id.
        if (!isListening) {
            isListening = true;

            if (null == speechRecognizer) {
                System.out.println("error msg isRecognitionAvailable is false");
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
                speechRecognizer.setRecognitionListener(this);
            }

            String lang_code = WordQuery.getInstance(this.getApplicationContext()).getLangIsoCode(preferences4.getInt("base_language_id", 0));
            System.out.println("lang code : " + lang_code);

            speechIntent = new Intent(
                    RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

            speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, lang_code);

            speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                    this.getPackageName());
            try {
                SubscriptionManager.showFontToast(SearchActivity.this, labels.get("lblSpeakNowMsg"));
                blinkAnimation = AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.blink);
                // Listening starts before the mic begins to blink. Only ActivityNotFoundException
                // is caught around this block.
                speechRecognizer.startListening(speechIntent);
                micInsideImage.startAnimation(blinkAnimation);
            } catch (ActivityNotFoundException a) {
                System.out.println("exception : " + a);
            }
        } else {
            // The stop branch cancels, destroys and nulls the recognizer, so the next start builds
            // a fresh one.
            isListening = false;
            try {
                SpeechRecognizer recognizer = this.speechRecognizer;
                if (recognizer != null) {
                    recognizer.cancel();
                    this.speechRecognizer.destroy();
                    this.speechRecognizer = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            micInsideImage.clearAnimation();
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

    }

    /**
     * Rebuilds the adapter from the current matchedWords and lastQuery. runOnUiThread lets the
     * callback be invoked from any thread. rewardedVideoActive still holds the value computed in
     * onCreate.
     */
    @Override
    public final void refreshBannerAdsLoad() {
        System.out.println("RefreshShowingOfBannerAds call refreshBannerAdsLoad from home");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (lastQuery != null) {
                    System.out.println("Searched list size :- " + matchedWords.size() + " " + lastQuery);
                    GameSearchAdapter adapter = new GameSearchAdapter(SearchActivity.this, matchedWords, lastQuery,
                            rewardedVideoActive);
                    resultsList.setAdapter(adapter);
                }


            }
        });
    }

    @Override
    public final void checkSubscription() {
        SubscriptionManager.getInstance().checkBillingLogin(this);
    }

    /**
     * Only request code 815 with RESULT_OK is handled. The contribute counter grows by one only
     * when the dialog returns contribute_counter as true. The counter and the date fields then
     * decide whether the in-app review is shown, and the counter is reset to 0 once it is.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 815:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        if (data.getBooleanExtra("contribute_counter", false)) {
                            preferencesEditor.putInt("SP_CONTRIBUTE_APPIRATER_COUNTER", preferences4
                                    .getInt("SP_CONTRIBUTE_APPIRATER_COUNTER", 0) + 1);
                            preferencesEditor.apply();
                        }
                    }

                    contributeCounter = preferences4.getInt("SP_CONTRIBUTE_APPIRATER_COUNTER", 0);
                    // With no stored day_to_stop_time (0) and dontShowAgain false, the first
                    // branch is taken whenever the day difference is 0 or more.
                    Long diff = SubscriptionManager.getDayDifference();
                    Long day_to_stop_time = preferences4.getLong("day_to_stop_time", 0);
                    boolean dontShowAgain = preferences4.getBoolean("dontShowAgain", false);

                    if (!dontShowAgain && diff >= day_to_stop_time) {
                        // On the first branch the review waits for four contributions. For
                        // example, a counter of 3 returns early, while 4 falls through, shows the
                        // review and resets the counter.
                        if (contributeCounter < 4)
                            return;
                    } else {
                        // On the other branch the review fires only at a counter of exactly 1, and
                        // only while first_time_call_appirater_from_contribute is still true
                        // (default true). Clearing that flag means this branch can fire just once.
                        if (contributeCounter != 1)
                            return;
                        //show first time
                        if (preferences4.getBoolean("first_time_call_appirater_from_contribute",
                                true)) {
                            preferencesEditor.putBoolean("first_time_call_appirater_from_contribute", false);
                        } else {
                            System.out.println("Appirater first time called from game activity");
                            return;
                        }
                    }
                    // The first-time flag cleared above is written in the same apply() as the
                    // reset counter.
                    preferencesEditor.putBoolean("show_appriater", true);
                    preferencesEditor.putInt("SP_CONTRIBUTE_APPIRATER_COUNTER", DEFAULT_COUNT);
                    preferencesEditor.apply();

                    SubscriptionManager.showInAppReview(this);
                }
                break;

        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onBeginningOfSpeech() {

    }

    @Override
    public final void onBufferReceived(byte[] bytes) {

    }

    /**
     * Releases the recognizer when the screen is destroyed. Reading it through a local copy first
     * means the null check and the cancel act on the same object.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            SpeechRecognizer recognizer = this.speechRecognizer;
            if (recognizer != null) {
                recognizer.cancel();
                this.speechRecognizer.destroy();
                this.speechRecognizer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onEndOfSpeech() {

    }

    @Override
    public final void onError(int error) {
        String message;

        // Network timeout, audio, server, client and no-match errors post a task built with this
        // activity, delayed 1000 ms. Speech timeout, busy, permission and network errors end the
        // session. The message is only printed, apart from the network toast.
        switch (error) {
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                new Handler().postDelayed(new StartListeningTask(this), 1000);
                message = "Network timeout";
                break;
            case SpeechRecognizer.ERROR_AUDIO:
                message = labels.get("msgError");
                new Handler().postDelayed(new SearchSpeechStarter2(SearchActivity.this), 1000);
                break;
            case SpeechRecognizer.ERROR_SERVER:
                new Handler().postDelayed(new SearchSpeechStarter(SearchActivity.this), 1000);
                message = "error from server";
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                message = labels.get("msgError");
                new Handler().postDelayed(new SearchSpeechRestarter(SearchActivity.this), 1000);
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                message = labels.get("lblNoVoiceInPut");
                // Speech timeout, busy, permission and network errors end the session instead of
                // retrying. Clearing the flag and the animation returns the mic to idle.
                if (isListening) {
                    isListening = false;
                    micInsideImage.clearAnimation();
                    speechRecognizer.cancel();
                }
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                message = labels.get("lblNoMatchMsg");
                new Handler().postDelayed(new SpeechStartRunnable2(SearchActivity.this), 1000);
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                message = labels.get("lblAlreadyBusy");
                if (isListening) {
                    isListening = false;
                    micInsideImage.clearAnimation();
                    speechRecognizer.cancel();
                }
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                message = "Insufficient permissions";
                if (isListening) {
                    isListening = false;
                    micInsideImage.clearAnimation();
                    speechRecognizer.cancel();
                }
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                message = labels.get("msgInternetErrorAlert");
                if (isListening) {
                    isListening = false;
                    micInsideImage.clearAnimation();
                    // The network toast is shown only when a session was active. Unlike the cases
                    // above, this case does not cancel the recognizer.
                    SubscriptionManager.showFontToast(SearchActivity.this, labels.get("msgInternetErrorAlert"));
                }
                break;
            default:
                message = "Didn't understand, please try again.";
                // Unlisted error codes call startListening again at once with the intent from the
                // last start.
                speechRecognizer.startListening(speechIntent);
                break;
        }
        System.out.println("error msg" + message);

    }

    /**
     * Handles the RECORD_AUDIO request made with code 503 from the mic tap. A grant is recorded in
     * preferences. A denial on Android 10 or later increments location_pernission_deny_count: the
     * first denial (count 1) shows a toast, and from the second (count 2) a non-cancelable dialog
     * offers to open settings. Below Android 10 every denial only shows a toast.
     */
    @Override
    public final void onRequestPermissionsResult(final int requestCode, String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 503: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    preferencesEditor.putBoolean("first_time_audio_permission_granted", true).commit();
                } else {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        int location_pernission_deny_count = preferences4.getInt("location_pernission_deny_count", 0);
                        location_pernission_deny_count++;
                        preferencesEditor.putInt("location_pernission_deny_count", location_pernission_deny_count).apply();

                        System.out.println("Contribute update : fragment : place : denied");

                        if (location_pernission_deny_count >= 2) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(this);

                            TextView customTitle = new TextView(this);
                            customTitle.setText(labels.get("lblPermissionRequired"));
                            customTitle.setPadding(10, 10, 10, 10);
                            customTitle.setGravity(Gravity.CENTER);
                            customTitle.setBackgroundColor(getResources().getColor(R.color.title_bg));
                            customTitle.setTextColor(Color.WHITE);
                            customTitle.setTextSize(20);

                            builder.setCancelable(false).setCustomTitle(customTitle).setMessage(labels.get("msgNeedRecordPermission"))
                                    .setPositiveButton(labels.get("lblOpenSetting"), new DialogClickDispatcher(this, 2))
                                    .setNegativeButton(labels.get("lblCancelAlert"), new PermissionDeniedListener(this));


                            final Dialog dialog = builder.show();
                            ((Button) dialog.findViewById(android.R.id.button1)).setTransformationMethod(null);
                            ((Button) dialog.findViewById(android.R.id.button2)).setTransformationMethod(null);

                            TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                            textView.setGravity(Gravity.CENTER);
                            dialog.show();

                        } else {
                            SubscriptionManager.showShortToast(SearchActivity.this, labels.get("lblRecordPermissionMessage"));
                        }

                    } else {
                        SubscriptionManager.showFontToast(this, labels.get("lblRecordPermissionMessage"));
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onEvent(int eventType, Bundle params) {

    }

    @Override
    public final void onPartialResults(Bundle partialResults) {

    }

    /**
     * Leaving the screen releases the recognizer and returns the mic to idle, so no recognition
     * session outlives the pause. The next mic tap creates a new recognizer.
     */
    @Override
    public final void onPause() {
        super.onPause();

        try {
            SpeechRecognizer recognizer = this.speechRecognizer;
            if (recognizer != null) {
                recognizer.cancel();
                this.speechRecognizer.destroy();
                this.speechRecognizer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        isListening = false;
        micInsideImage.clearAnimation();
    }


    @Override
    public final void onReadyForSpeech(Bundle params) {

    }

    @Override
    public final void onResume() {
        super.onResume();

        // After two or more denials the user may have granted the permission in system settings.
        // Resuming rechecks it and records the grant.
        if (preferences4.getInt("location_pernission_deny_count", 0) >= 2) {
            if (ContextColorHelper.checkPermission(this, Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED) {
                preferencesEditor.putBoolean("first_time_audio_permission_granted", true).commit();
            }
        }
    }

    /**
     * Only the first candidate is used. setText fires the TextWatcher, which searches with the
     * trimmed text; the direct call then searches again with the untrimmed text, so lastQuery and
     * matchedWords hold the untrimmed result. searchWords also clears isListening, which returns
     * the mic to idle.
     */
    @Override
    public final void onResults(Bundle results) {
        if (results != null) {
            ArrayList<String> nbest = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            micInsideImage.clearAnimation();

            if (nbest != null && nbest.size() > 0) {
                String speechWord = nbest.get(0);
                searchText.setText(speechWord, TextView.BufferType.EDITABLE);
                searchWords(speechWord);
                System.out.println("SpeechRecognizer result not null");
            } else {
                System.out.println("SpeechRecognizer result null");
            }
        } else {
            //something went wrong
            micInsideImage.clearAnimation();
            System.out.println("SpeechRecognizer is result null");
        }
    }

    @Override
    public final void onRmsChanged(float rmsdB) {
    }

    @Override
    public final void onStart() {
        // The application's current-activity reference is set to this screen before the superclass
        // onStart runs.
        GlobalApplication.getInstance().currentActivity = this;
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

}
