/*
 * Shows the user's favourite words in a single horizontal row. Each entry is rebuilt from the
 * master word table, with duplicates and entries without text removed, and sorted by base word.
 * onResume redoes this build every time it runs, and both sync completion and refreshBannerAdsLoad
 * call it directly. Speech practice goes from askInputToUserAudio through the network and
 * RECORD_AUDIO checks into startSpeechRecognition, and the recognizer callbacks then compare what
 * was heard with spokenText. The static flags speakDialogShown and listening, together with the
 * "is_listener_on" and "call_to_listener" preferences, carry listening state between those
 * callbacks and the pause and cancel paths.
 */
package com.seltavik.ld.lang.activity;

import app.support.BaseWorkService;

import app.support.PermissionRequester;


import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WordsAdapter;
import app.db.TurboPlayActivity;
import app.db.UserDatabase;
import app.db.WordQuery;
import app.listeners.DialogButtonListener;
import app.listeners.ExitDialogListener;
import app.listeners.OpenSettingsDialogListener;
import app.listeners.PermissionDialogClickListener;
import app.subscription.LanguageConstants;
import app.subscription.SubscriptionManager;

import app.util.ContextColorHelper;

import com.android.billingclient.api.Purchase;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.seltavik.ld.lang.service.SyncEdubankWithFirebaseService;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.ldlang.europe2.R;

import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import app.analytics.AnalyticsTracker;


import app.model.WordItem2;

import app.callbacks.RefreshListener;
import app.callback.BannerAdsListener;
import app.callback.SyncCallback;

/**
 * The activity is its own RecognitionListener, registered in onCreate and again whenever
 * startSpeechRecognition recreates the recognizer, so onError, onResults and the other speech
 * callbacks below all run against the same speechRecognizer field.
 */
public class FavouriteActivity extends ActionBarWithNavigationActivity implements RefreshListener, RecognitionListener, PurchasesUpdatedListener, BannerAdsListener {

    /**
     * Raw rows from UserDatabase; onResume reads only each row's id, and uses it as the set_id for
     * the master word lookup.
     */
    public ArrayList<WordItem2> favouriteWords;
    public WordsAdapter wordsAdapter;
    public RecyclerView wordsList;
    public TurboPlayActivity repeatController;
    /**
     * Null until startSpeechRecognition builds it; onError reuses this same intent when it
     * restarts listening after a recoverable error.
     */
    public Intent recognizerIntent = null;
    /**
     * Created in onCreate, destroyed and set to null by onPause (when not listening) and by
     * cancelListener, then recreated lazily in startSpeechRecognition.
     */
    public SpeechRecognizer speechRecognizer = null;
    /**
     * Editor on prefs2; some writes use commit and others apply, and onActivityResult relies on
     * apply updating the in-memory values before it reads them back.
     */
    public SharedPreferences.Editor prefsEditor2;
    public TextView phoneticText, audioText, wordText;
    /**
     * Copy of the contribute counter read in onActivityResult, compared against 4 or 1 to decide
     * on an in-app review.
     */
    public int contributeCounter2;
    public AppBarLayout appBarLayout;
    public LinearLayout syncProgressLayout;
    public TextView syncTextView;
    public Toolbar customToolbar;
    public View turboPlayView;
    public RelativeLayout repeatTimesLayout;
    /**
     * Both Voice Match strings are built only on ERROR_NETWORK, from translations whose "@"
     * placeholder is replaced.
     */
    public String voiceMatchTag = null;
    public String voiceMatchMessage = null;
    /**
     * Written by updateLanguageViews; true when the current or selected language is in the
     * low-resource list, or Urdu applies.
     */
    public boolean hasMatchingLanguage = false;
    /**
     * True when a rewarded video was watched within the last hour; it is passed to both
     * WordsAdapter and TurboPlayActivity.
     */
    public boolean rewardedActive;
    public SharedPreferences prefs2;
    /**
     * Expected phrase handed in by askInputToUserAudio; onResults strips punctuation and spaces
     * from it in place before comparing.
     */
    public String spokenText;
    /**
     * Static, so it survives recreation of the activity; when true, startSpeechRecognition does
     * nothing, which blocks a second start while a session is running.
     */
    public static boolean speakDialogShown;
    /**
     * Set by askInputToUserAudio; the recognizer callbacks and the cancel paths start and clear
     * its blink animation.
     */
    public ImageView micIcon;
    /**
     * Translation map keyed by label names such as "lblWords"; every user-visible string on this
     * screen is looked up here.
     */
    public HashMap<String, String> labels3;
    /**
     * Static; set true just before startListening and cleared by onReadyForSpeech,
     * onBeginningOfSpeech, onError, onResults and cancelListener. onPause tears down the
     * recognizer only while it is false.
     */
    public static boolean listening;
    /**
     * The list actually shown; onResume replaces it on every run, and updateList reapplies the
     * visibility rules to it.
     */
    public ArrayList<WordItem2> filteredWords;
    /**
     * Set by refreshBannerAdsLoad so that the next onResume rebuilds the navigation and toolbar
     * before reloading the list.
     */
    public boolean needsRefresh = false;

    /**
     * Hides turbo play, and sometimes the audio label, when every shown word is new and a
     * low-resource language is involved. The loop counts list entries that match either language
     * name: the first match goes to lang and the second to lang2. If both languages are
     * low-resource, count is 2; if both names are the same entry, count is 1.
     */
    public final void updateLanguageViews(ArrayList<WordItem2> filteredWords) {
        hasMatchingLanguage = false;
        int count = 0;
        String lang = null;
        String lang2 = null;
        for (int i = 0; i < LanguageConstants.lowResourceLanguages.length; i++) {
            if (SubscriptionManager.currentLanguageName.equalsIgnoreCase(LanguageConstants.lowResourceLanguages[i]) || SubscriptionManager.selectedLanguageName.equalsIgnoreCase(LanguageConstants.lowResourceLanguages[i])) {
                hasMatchingLanguage = true;
                if (count == 1) {
                    lang2 = LanguageConstants.lowResourceLanguages[i];
                } else {
                    lang = LanguageConstants.lowResourceLanguages[i];
                }
                count++;
            }
        }
        System.out.println("check size :- " + hasMatchingLanguage);
        // Operator grouping matters: a current language of Urdu always forces a match and
        // overwrites lang, whereas a selected language of Urdu counts only when nothing else
        // matched.
        if ((SubscriptionManager.currentLanguageName.equalsIgnoreCase("urdu")
                || (SubscriptionManager.selectedLanguageName.equalsIgnoreCase("urdu")
                && !hasMatchingLanguage))) {
            hasMatchingLanguage = true;
            lang = "urdu";
        }
        // A word counts as new when newWordStatus is 1; the hiding rules below apply only when
        // every shown word is new. For example, 5 of 5 new hides the views, while 4 of 5 leaves
        // them.
        int newWordCount = 0;
        for (int i = 0; i < filteredWords.size(); i++) {
            if (filteredWords.get(i).newWordStatus == 1) {
                newWordCount++;
            }
        }
        System.out.println("check size :- " + newWordCount + " - " + filteredWords.size()
                + " , " + hasMatchingLanguage);
        // With count 0 or 1, lang was set by the loop or by the Urdu rule, so it is non-null here.
        // turboPlayView and R.id.turbo_play are the same view.
        if ((count < 2
                && (hasMatchingLanguage && filteredWords.size() == newWordCount))) {
            turboPlayView.setVisibility(View.GONE);
            findViewById(R.id.turbo_play).setVisibility(View.GONE);
            System.out.println("check lang :- " + lang + " - " + SubscriptionManager.currentLanguageName
                    + " , " + hasMatchingLanguage);
            if (lang.equalsIgnoreCase(SubscriptionManager.currentLanguageName)
                    || SubscriptionManager.currentLanguageName.equalsIgnoreCase("urdu")) {
                audioText.setVisibility(View.GONE);
            }
        } else if ((count == 2 && (hasMatchingLanguage && filteredWords.size() == newWordCount))) {
            findViewById(R.id.turbo_play).setVisibility(View.GONE);
            if (lang.equalsIgnoreCase(SubscriptionManager.currentLanguageName)
                    || SubscriptionManager.currentLanguageName.equalsIgnoreCase("urdu")
                    || lang2.equalsIgnoreCase(SubscriptionManager.currentLanguageName)) {
                audioText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SubscriptionManager.getInstance();
        // A splashGuard of 0 sends the user to the splash screen and finishes; the return skips
        // all layout and listener setup below.
        if (SubscriptionManager.splashGuard == 0) {
            SubscriptionManager.redirectToSplash(FavouriteActivity.this);
            finish();
            return;
        }
        // Track the screen view.
        try {
            AnalyticsTracker.getInstance(FavouriteActivity.this).trackScreen("favorite_detail_page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_words);
        // onResume reads the same preferences file name, so values written here are visible there.
        this.prefs2 = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        Intent oIntent = getIntent();
        this.prefsEditor2 = this.prefs2.edit();
        labels3 = ActionBarHomeActivity.getTranslations();
        String fromPage = oIntent.getStringExtra("fromPage");

        // Views are bound here once; onResume and updateLanguageViews use these fields without
        // looking them up again.
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        syncProgressLayout = findViewById(R.id.ll_show_sync_progress);
        syncTextView = findViewById(R.id.tv_sync_in_progress);
        ProgressBar progressBar = findViewById(R.id.sync_progress_bar);
        phoneticText = (TextView) findViewById(R.id.tv_render_phonetic_text);
        audioText = (TextView) findViewById(R.id.tv_audio_text);
        wordText = (TextView) findViewById(R.id.tv_word_txt);
        RelativeLayout rewardedLayout = findViewById(R.id.rewardedLayout);
        turboPlayView = findViewById(R.id.turbo_play);
        repeatTimesLayout = findViewById(R.id.rl_times_repeat);
        // The rewarded layout is always hidden on this screen, even when rewardedActive is true.
        rewardedLayout.setVisibility(View.GONE);

        customToolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        wordsList = (RecyclerView) findViewById(R.id.lv_words);

        syncTextView.setText(labels3.get("lblSyncingInProgress"));
        String phonetic = labels3.get("lblRendering") + "\r\n " + labels3.get("lblPhonetic");
        phoneticText.setText(phonetic);
        audioText.setText(labels3.get("lblAudio"));
        wordText.setText(labels3.get("lblWords"));

        // menuItemsHidden must be set before setupNavigation; onResume repeats the same sequence
        // when needsRefresh is set.
        this.menuItemsHidden = true;
        setupNavigation();
        setupToolbar(labels3.get("lblFavouriteIcon"), customToolbar);
        // A span count of 1 with horizontal orientation lays the words out as one horizontally
        // scrolling row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        wordsList.setLayoutManager(layoutManager);

        // add dividers between RecyclerView's row items
        DividerItemDecoration decoration = null;
        // The divider and the scroll listener are attached only on API 25 and above; below that,
        // dragging the list does not cancel speech recognition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            decoration = new DividerItemDecoration(wordsList.getContext(), layoutManager.getOrientation());
            Drawable dividerDrawable = getDrawable(R.drawable.divider_horizontal);
            if (dividerDrawable == null) {
                // A missing divider drawable stops onCreate with an exception instead of adding an
                // undecorated list.
                throw new IllegalArgumentException("Drawable cannot be null.");
            }
            decoration.setDrawable(dividerDrawable);
            wordsList.addItemDecoration(decoration);
            wordsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            System.out.println("The RecyclerView is not scrolling");
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            System.out.println("Scrolling now");
                            // Starting a drag tears down any active speech session through
                            // cancelListener, including the recognizer and the mic animation.
                            cancelListener();
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            System.out.println("Scroll Settling");
                            break;

                    }

                }
            });
        }

        // The first recognizer is created here; later ones come from startSpeechRecognition after
        // onPause or cancelListener has destroyed this one.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(this);
        // The window is 3600000 ms, or one hour. A video watched at time T keeps rewards active
        // until just before T plus 60 minutes, and an unset time of 0 never qualifies.
        if (prefs2.getLong("rewarded_video_watch_time", 0L) + 3600000L > System.currentTimeMillis()) {
            rewardedActive = true;
        }

        syncProgressLayout.setVisibility(View.GONE);
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // Sync runs only for a signed-in Firebase user, and only when the app-level flag is false
        // and a network is connected.
        if (mAuth.getCurrentUser() != null) {
            if (!GlobalApplication.isAppInForeground
                    && SubscriptionManager.isNetworkConnected(FavouriteActivity.this)) {
                GlobalApplication.isAppInForeground = false;
                Intent serviceIntent = new Intent(this, SyncEdubankWithFirebaseService.class);
                // onStart shows the sync progress row. onSyncComplete hides it, sets
                // isAppInForeground to true (so a later onCreate skips sync while the flag stays
                // true) and calls onResume to rebuild the list from the synced data, unless the
                // activity is finishing.
                SyncCallback callback = new SyncCallback() {
                    @Override
                    public void onStart() {
                        syncProgressLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onSyncComplete() {
                        GlobalApplication.isAppInForeground = true;
                        syncProgressLayout.setVisibility(View.GONE);
                        if (!isFinishing()) {
                            System.out.println("FavouriteActivity : call onRefreshComplete activity is not finishing");
                            onResume();
                        } else {
                            System.out.println("FavouriteActivity : call onRefreshComplete activity is  finishing");
                        }
                    }
                };
                // Start the sync service with the given intent
                SyncCallback previousCallback = SyncEdubankWithFirebaseService.callback;
                // Job id 7651 identifies this work; the callback and this activity are then stored
                // in the service's static fields, which point at the newest screen.
                BaseWorkService.enqueueWork(this, SyncEdubankWithFirebaseService.class, 7651, serviceIntent);
                SyncEdubankWithFirebaseService.callback = callback;
                SyncEdubankWithFirebaseService.activity = this;
            } else {
                syncProgressLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onError(int errorCode) {
        String errorMessage = "";
        // Timeout, busy and permission errors stop listening and clear the mic animation. A
        // network error shows the Voice Match settings dialog. Every other error restarts
        // listening with the same recognizerIntent.
        switch (errorCode) {
            case SpeechRecognizer.ERROR_AUDIO:
                errorMessage = labels3.get("msgError");
                speechRecognizer.startListening(recognizerIntent);
                break;
            case SpeechRecognizer.ERROR_SERVER:
                errorMessage = "error from server";
                speechRecognizer.startListening(recognizerIntent);
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                errorMessage = labels3.get("msgError");
                speechRecognizer.startListening(recognizerIntent);
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                errorMessage = labels3.get("lblNoVoiceInPut");
                if (speakDialogShown) {
                    speakDialogShown = false;
                    micIcon.clearAnimation();
                    speechRecognizer.cancel();
                }
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                errorMessage = labels3.get("msgInternetErrorAlert");

                if (speakDialogShown) {
                    speakDialogShown = false;
                    micIcon.clearAnimation();
                    // Each "@" in the two translations is replaced: first with the feature name,
                    // then with that name in quotes, producing the message text.
                    voiceMatchTag = labels3.get("lblAccessWithVoiceMatchTag").replace("@", "Voice Match");
                    voiceMatchMessage = labels3.get("lblAccessWithVoiceMatchMsg").replace("@", "'" + voiceMatchTag + "'");
                    System.out.println("errorNetworkMsg : " + voiceMatchMessage);
                    // The settings path is appended so the user knows where to enable Voice Match;
                    // OK opens settings through OpenSettingsDialogListener and Cancel goes to
                    // ExitDialogListener.
                    String msg = voiceMatchMessage + "\n" + "Google > Search,Assistant & Voice > Voice > Voice Match";
                    new AlertDialog.Builder(FavouriteActivity.this).setMessage(msg)
                            .setPositiveButton(
                                    labels3.get("lblOkAlert"),
                                    new OpenSettingsDialogListener(FavouriteActivity.this))
                            .setNegativeButton(labels3.get("lblCancelAlert"),
                                    new ExitDialogListener(FavouriteActivity.this)).setCancelable(false)
                            .show();
                }

                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                errorMessage = "Network timeout";
                speechRecognizer.startListening(recognizerIntent);
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                errorMessage = labels3.get("lblNoMatchMsg");
                speechRecognizer.startListening(recognizerIntent);
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                errorMessage = labels3.get("lblAlreadyBusy");
                if (speakDialogShown) {
                    speakDialogShown = false;
                    micIcon.clearAnimation();
                    speechRecognizer.cancel();
                }
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                errorMessage = "Insufficient permissions";
                if (speakDialogShown) {
                    speakDialogShown = false;
                    micIcon.clearAnimation();
                    speechRecognizer.cancel();
                }
                break;
            default:
                errorMessage = "Didn't understand, please try again.";
                speechRecognizer.startListening(recognizerIntent);
                break;
        }
        // This runs after every branch, so listening is false even when the recognizer was just
        // restarted.
        listening = false;
        System.out.println("error msg" + errorMessage);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 503 is the request code used by askInputToUserAudio for RECORD_AUDIO.
            case 503:
                // On a grant, the lblClickMikemsg toast appears only the first time, while the
                // stored flag is still false. Recognition is not started here, so the user has to
                // tap the mic again.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!prefs2.getBoolean("is_premission_record_audio", false)) {
                        SubscriptionManager.showOffsetToast(this, labels3
                                .get("lblClickMikemsg"));
                    }
                    this.prefsEditor2.putBoolean("is_premission_record_audio", true).commit();
                    this.prefsEditor2.putBoolean("first_time_audio_permission_granted", true).commit();
                    prefsEditor2.putBoolean("call_to_listener", false).commit();
                } else {
                    // permission denied
                    /*
                     * On API 29+ a second denial shows a dialog offering to
                     * open the settings instead of closing the screen
                     */
                    if (Build.VERSION.SDK_INT >= 29) {
                        // The denial count is stored under this key as written. For example, the
                        // first denial makes it 1, which shows a toast and finishes the screen;
                        // the second makes it 2 and shows the settings dialog instead.
                        int permissionDeniedCount = prefs2.getInt("location_pernission_deny_count", 0);
                        permissionDeniedCount += 1;
                        prefsEditor2.putInt("location_pernission_deny_count",
                                permissionDeniedCount).apply();
                        System.out.println("Contribute update : fragment : place : denied");
                        if (permissionDeniedCount >= 2) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FavouriteActivity.this);
                            TextView title = new TextView(FavouriteActivity.this);
                            title.setText(labels3.get("lblPermissionRequired"));
                            title.setPadding(10, 10, 10, 10);
                            title.setGravity(Gravity.CENTER);
                            title.setBackgroundColor(getResources().getColor(R.color.title_bg));
                            title.setTextColor(Color.WHITE);
                            title.setTextSize(20);
                            // The dialog cannot be dismissed by tapping outside. The positive
                            // button goes to DialogButtonListener with 2, and the negative to
                            // PermissionDialogClickListener with 1.
                            builder.setCancelable(false).setCustomTitle(title)
                                    .setMessage(labels3.get("msgNeedRecordPermission"))
                                    .setPositiveButton(labels3.get("lblOpenSetting"),
                                            new DialogButtonListener(2, FavouriteActivity.this))
                                    .setNegativeButton(labels3.get("lblCancelAlert"),
                                            new PermissionDialogClickListener(1, FavouriteActivity.this));
                            Dialog dialog = builder.show();
                            // button1 and button2 are the platform ids of the positive and
                            // negative buttons; a null transformation method keeps the translated
                            // labels in their own letter case.
                            Button btnPositive = dialog.findViewById(android.R.id.button1);
                            btnPositive.setTransformationMethod(null);
                            Button btnNegative = dialog.findViewById(android.R.id.button2);
                            btnNegative.setTransformationMethod(null);

                            TextView alertMsg = dialog.findViewById(android.R.id.message);
                            alertMsg.setGravity(Gravity.CENTER);
                            dialog.show();
                            // Returning here keeps the screen open behind the dialog; below API
                            // 29, and on the first denial, the code falls through to the toast and
                            // finish.
                            return;
                        }
                    }
                    SubscriptionManager.showShortToast(this, labels3
                            .get("lblRecordPermissionMessage"));
                    this.finish();
                }
                break;
        }
    }

    @Override
    public final void onBeginningOfSpeech() {
        // Listening counts as started once speech begins, so the flag is cleared and onPause may
        // tear down the recognizer from here on.
        listening = false;

    }

    @Override
    public final void onBufferReceived(byte[] buffer) {

    }

    @Override
    public final void onEndOfSpeech() {

    }

    @Override
    public final void onEvent(int eventType, Bundle params) {

    }

    @Override
    public final void onPartialResults(Bundle partialResults) {

    }

    @Override
    public final void onReadyForSpeech(Bundle params) {
        // Same reset as onBeginningOfSpeech, one step earlier: once the recognizer is ready, the
        // pre-start flag is no longer needed.
        listening = false;

    }

    @Override
    public final void onResults(Bundle results) {
        // Only the first, most likely candidate is compared with the expected phrase; other
        // candidates are ignored.
        if (results != null) {
            //get the results in Bundle and store it in ArrayList
            ArrayList<String> matches = results
                    .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (matches != null && matches.size() > 0) {
                String resultText = matches.get(0);
                System.out.println("result of speech :- " + resultText);
                if (speakDialogShown) {
                    speakDialogShown = false;
                }
                // The expected phrase loses "…", "?", ",", "(", ")", ".", "/" and "!", and hyphens
                // become spaces that are then removed with all other spaces. For example,
                // "Good-morning!" becomes "Goodmorning".
                spokenText = spokenText.replaceAll("…", "");
                spokenText = spokenText.replace("?", "");
                spokenText = spokenText.replace(",", "");
                spokenText = spokenText.replace("(", "");
                spokenText = spokenText.replace(")", "");
                spokenText = spokenText.replace("-", " ");
                spokenText = spokenText.replace(".", "");
                spokenText = spokenText.replace("/", "");
                spokenText = spokenText.replace(" ", "");
                spokenText = spokenText.replace("!", "");
                // The recognized text loses only its spaces, so "good morning" becomes
                // "goodmorning" and matches the example above, because the comparison ignores
                // case.
                resultText = resultText.replace(" ", "");
                System.out.println("result of speech :- " + resultText + ", check :- " + spokenText);
                if (resultText.equalsIgnoreCase(spokenText)) {
                    SubscriptionManager.showShortToast(this, labels3.get("lblAudioGameRightAnswer"));
                } else {
                    SubscriptionManager.showShortToast(this, labels3.get("lblTryAgain"));
                }
                System.out.println("SpeechRecognizer result not null");
            } else
                System.out.println("SpeechRecognizer result null");

        } else {
            System.out.println("SpeechRecognizer is result  null");
        }
        // Teardown runs on every path, including a null bundle or an empty list, so the mic
        // animation stops and both listener preferences are reset.
        listening = false;
        prefsEditor2.putBoolean("is_listener_on", false).commit();

        prefsEditor2.putBoolean("call_to_listener", false).commit();
        micIcon.clearAnimation();
    }

    @Override
    public final void onRmsChanged(float rmsdB) {

    }

    @Override
    public final void onResume() {
        // The banner reloads on every call, including the direct calls from onSyncComplete and
        // refreshBannerAdsLoad.
        loadBannerAd();

        if (needsRefresh) {
            this.menuItemsHidden = true;
            setupNavigation();
            setupToolbar(labels3.get("lblFavouriteIcon"), customToolbar);
            needsRefresh = false;
        }

        // Favourites are fetched again on each call, so additions and removals made elsewhere show
        // up when the screen resumes.
        favouriteWords = UserDatabase.getInstance(getApplicationContext()).getFavouriteWords();
        // getInstance is called before the static WordQuery.database field is read below.
        WordQuery.getInstance(FavouriteActivity.this);
        ArrayList<WordItem2> detail = new ArrayList<WordItem2>();
        for (int i = 0; i < favouriteWords.size(); i++) {
            WordQuery.getInstance(FavouriteActivity.this);
            WordItem2 favourite = favouriteWords.get(i);
            getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
            WordItem2 word = new WordItem2();
            // The language names become bracketed column names: column 2 (selected language)
            // supplies the base word and audio, and column 3 (current language) supplies the
            // translation, phonetic and audio. The set_id comes from the favourite's id.
            String query = "select set_id, is_sample , [" + SubscriptionManager.selectedLanguageName + "] , ["
                    + SubscriptionManager.currentLanguageName
                    + "] , image , new_word_status from masterword where set_id =  " + favourite.id;
            SQLiteDatabase database = WordQuery.database;
            String targetWord = null;
            Cursor cursor = database.rawQuery(query, null);
            cursor.moveToFirst();
            String baseWord = null;
            String targetPhonetic = null;
            String targetAudio = null;
            String baseAudio = null;
            // One WordItem2 is built per favourite; if several rows share the set_id, the last
            // row's values win because each pass overwrites the same object.
            while (!cursor.isAfterLast()) {
                // each language column holds '|'-separated key=value parts
                if (cursor.getString(2).contains("|")) {
                    String[] parts = cursor.getString(2).split("\\|");
                    String first = parts[0];
                    if (first != null) {
                        baseWord = first.split("=")[1];
                    }
                    String third = parts[2];
                    if (third != null) {
                        baseAudio = third.split("\\=")[1];
                    }
                }
                if (cursor.getString(3).contains("|")) {
                    String[] parts = cursor.getString(3).split("\\|");
                    String first = parts[0];
                    if (first != null) {
                        targetWord = first.split("\\=")[1];
                    }
                    String second = parts[1];
                    if (second != null) {
                        targetPhonetic = second.split("\\=")[1];
                    }
                    String third = parts[2];
                    if (third != null) {
                        targetAudio = third.split("\\=")[1];
                    }
                }
                // is_sample is stored as unlocked; the duplicate pass below prefers the entry
                // where it equals 1.
                word.id = cursor.getInt(0);
                word.unlocked = cursor.getInt(1);
                word.imagePath = cursor.getString(4);
                word.newWordStatus = cursor.getInt(5);
                word.translation = targetWord;
                word.phonetic = targetPhonetic;
                word.audioFile = targetAudio;
                word.word = baseWord;
                word.baseAudio = baseAudio;
                cursor.moveToNext();
            }
            cursor.close();
            detail.add(word);
        }
        System.out.println("size of word detail " + detail.size());
        // remove duplicate words, keeping the sample entry where there is one
        HashSet<String> values = new HashSet();
        ArrayList<WordItem2> seenWords = new ArrayList();
        boolean duplicate = false;
        ArrayList<Integer> removingIndex = new ArrayList<>();
        for (int j = 0; j < detail.size(); j++) {
            System.out.println("duplicate  base word:- " + detail.get(j).word.toLowerCase().trim());
            // A repeated base word is compared with earlier entries on both word and translation;
            // the same word with a different translation is kept.
            if (!values.add(detail.get(j).word.toLowerCase().trim())) {
                System.out.println("duplicate base word :- " + detail.get(j).word.toLowerCase().trim() + " is duplicated");
                for (int k = 0; k < seenWords.size(); k++) {
                    System.out.println("duplicate :- " + detail.get(j).translation.trim() + " _ " + seenWords.get(k).translation.trim());
                    if (detail.get(j).word.trim().equalsIgnoreCase(seenWords.get(k).word.trim())
                            && detail.get(j).translation.trim().equalsIgnoreCase(seenWords.get(k).translation.trim())) {
                        System.out.println("dublicate :- " + detail.get(j).translation + " is duplicated");
                        // For example, entry 0 "Casa"/"house" with unlocked 0 and entry 1
                        // "casa"/"house" with unlocked 1 mark index 0 for removal. If neither
                        // entry is unlocked, the later index j is marked.
                        if (detail.get(j).unlocked == 1) {
                            removingIndex.add(k);
                            System.out.println("duplicate :- removing index is k =" + k);
                        } else if (seenWords.get(k).unlocked == 1) {
                            removingIndex.add(j);
                            System.out.println("duplicate :- removing index is j =" + j);
                        } else {
                            removingIndex.add(j);
                            System.out.println("duplicate :- not opened removing index is j =" + j);
                        }
                        duplicate = true;
                    }
                    // Only the first earlier match is used; the flag is cleared after each word so
                    // the next word starts fresh.
                    if (duplicate)
                        break;
                }
            } else {
                System.out.println("duplicate not contain :- " + detail.get(j).word.toLowerCase().trim());
                values.add(detail.get(j).word.toLowerCase().trim());
            }
            duplicate = false;
            seenWords.add(detail.get(j));
        }
        // Removing from the highest index first keeps the lower pending indices valid. For
        // example, with [3, 1], removing 3 first leaves index 1 unchanged.
        Collections.sort(removingIndex, Collections.reverseOrder());
        for (Integer i : removingIndex) {
            detail.remove((int) i);
        }

        removingIndex.clear();
        // remove words without a base or target text
        for (int j = 0; j < detail.size(); j++) {
            // Entries whose parsed base word or translation is the literal text "null" are
            // dropped.
            if (detail.get(j).word.equalsIgnoreCase("null") || detail.get(j).translation.equalsIgnoreCase("null"))
                removingIndex.add(j);
        }
        Collections.sort(removingIndex, Collections.reverseOrder());
        for (Integer i : removingIndex) {
            detail.remove((int) i);
        }
        // filteredWords and detail are the same list object, so the sort on the next line also
        // orders what the adapter receives.
        filteredWords = detail;
        Collections.sort(detail, new WordComparator());
        try {
            if (!isFinishing()) {
                // An empty list after filtering shows the "favourites empty" toast and closes the
                // screen, since there is nothing to display.
                if (filteredWords.size() > 0) {
                    // Visibility rules are applied before the adapter and turbo play controller
                    // are created on the same list.
                    updateLanguageViews(filteredWords);

                    getIntent().getStringExtra("language");
                    wordsAdapter = new WordsAdapter(filteredWords, this, false,
                            0, true, labels3, rewardedActive, true, this);

                    wordsList.setAdapter(wordsAdapter);
                    // A new controller is built on each rebuild over the same list, adapter and
                    // views; bindViews wires it to the layout.
                    repeatController = new TurboPlayActivity(FavouriteActivity.this, filteredWords, wordsList, wordsAdapter, true, appBarLayout, rewardedActive, repeatTimesLayout);
                    repeatController.bindViews();
                } else {
                    SubscriptionManager.showShortToast(this, labels3
                            .get("msgFavoriteEmptyAlert"));
                    this.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listening) {
            listening = false;
        }
        super.onResume();
    }

    @Override
    public final void onStart() {
        // Registers this screen as the application's current activity every time it becomes
        // visible.
        GlobalApplication.getInstance().currentActivity = FavouriteActivity.this;
        super.onStart();
    }

    @Override
    public final int getExistCount() {
        return 0;
    }

    @Override
    public final void checkSubscription() {
        SubscriptionManager.getInstance().checkBillingLogin(FavouriteActivity.this);
    }

    @Override
    public final void deleteWordFromQuickList(int i) {
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    }

    @Override
    public final void setCurrentPlayer(MediaPlayer mp) {
        // The playback speed comes from repeatController, so this depends on onResume having
        // created it; PlaybackParams needs API 23, and on older devices the player keeps its
        // default speed.
        if (!isFinishing()) {
            System.out.println("FavouriteActivity : call setPitch activity is not finishing");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PlaybackParams myPlaybackParams = null;
                try {
                    myPlaybackParams = new PlaybackParams();
                    myPlaybackParams.setSpeed(repeatController.playbackSpeed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mp.setPlaybackParams(myPlaybackParams);
            }
        } else {
            System.out.println("FavouriteActivity : call setPitch activity is finishing");
        }
    }

    public final void startSpeechRecognition() {
        // speakDialogShown prevents a second start while a session is running. The recognizer is
        // recreated here because onPause and cancelListener destroy it and set it to null.
        if (!speakDialogShown) {
            Animation myFadeInAnimation = AnimationUtils.loadAnimation(FavouriteActivity.this, R.anim.blink);
            if (speechRecognizer == null) {
                System.out.println("error msg isRecognitionAvailable is false");
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
                speechRecognizer.setRecognitionListener(this);
            }
            System.out.println("error msg isSpeakDialogShow false");
            speakDialogShown = true;
            // The stored target language id is mapped to an ISO code by WordQuery and passed as
            // EXTRA_LANGUAGE, with a free-form language model.
            int langId = prefs2.getInt("target_language_id", 0);
            String langCode = WordQuery.getInstance(this).getLangIsoCode(langId);
            System.out.println("lang code : " + langCode);
            recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, langCode);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                    this.getPackageName());
            // Both listening and "is_listener_on" are set before startListening, so a pause that
            // comes before the recognizer is ready leaves the recognizer alone.
            listening = true;
            prefsEditor2.putBoolean("is_listener_on", true).commit();
            SubscriptionManager.showShortToast(FavouriteActivity.this, labels3.get("lblSpeakNowMsg"));

            // The mic blinks until onResults, the cancelling error branches, cancelListener or
            // onPause clears the animation.
            micIcon.startAnimation(myFadeInAnimation);
            try {
                speechRecognizer.startListening(recognizerIntent);
            } catch (ActivityNotFoundException e) {
                System.out.println("exception : " + e);
            }

        }
    }

    @Override
    public final void refreshBannerAdsLoad() {
        System.out.println("RefreshShowingOfBannerAds call refreshBannerAdsLoad from home");
        // Runs on the UI thread, so the Handler below binds to the main looper. onResume rebuilds
        // the toolbar and list, and the subscription expiry check follows 2300 ms later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                needsRefresh = true;
                onResume();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("NewSubscriptions call checkSubIsExpireOrNot from FavouriteActivity.");
                        SubscriptionManager.checkSubscriptionExpire(FavouriteActivity.this);
                    }
                }, 2300L);
            }
        });
    }

    @Override
    public final void onPause() {
        // Turbo play is stopped through the controller's back handling whenever the screen pauses.
        if (repeatController != null)
            repeatController.onBackPressed();

        // While listening is true (between startSpeechRecognition and the first ready, speech or
        // result callback), the recognizer survives a pause; otherwise it is destroyed and all
        // listening state is reset.
        if (!listening) {
            if (speechRecognizer != null) {
                speechRecognizer.cancel();
                speechRecognizer.destroy();
                speechRecognizer = null;
                System.out.println("error msg in pause.");
            }
            if (prefs2.getBoolean("call_to_listener", false))
                prefsEditor2.putBoolean("call_to_listener", false)
                        .commit();
            speakDialogShown = false;
            if (micIcon != null)
                if (micIcon.getAnimation() != null)
                    micIcon.clearAnimation();
        }
        super.onPause();
    }

    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void updateList() {
        // Reapplies updateLanguageViews to the current list, skipping it while finishing.
        if (!isFinishing()) {
            System.out.println("FavouriteActivity : call setTurboplayVisibility activity is not finishing");
            updateLanguageViews(filteredWords);
        } else {
            System.out.println("FavouriteActivity : call setTurboplayVisibility activity is finishing");
        }
    }

    @Override
    public final void cancelListener() {
        if (!isFinishing()) {
            System.out.println("FavouriteActivity : call cancelListener activity is not finishing");
            try {
                if (speechRecognizer != null) {
                    speechRecognizer.cancel();
                    speechRecognizer.destroy();
                    speechRecognizer = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (prefs2.getBoolean("call_to_listener", false)) {
                prefsEditor2.putBoolean("call_to_listener", false)
                        .commit();
            }
            speakDialogShown = false;
            listening = false;
            prefsEditor2.putBoolean("is_listener_on", false).commit();
            if (micIcon != null) {
                micIcon.clearAnimation();
            }
        } else {
            System.out.println("FavouriteActivity : call cancelListener activity is finishing");
        }
    }

    @Override
    public final void showMessage(String message, boolean enableClose) {
        if (!isFinishing()) {
            System.out.println("FavouriteActivity : call showSnackbar activity is not finishing");
            // With enableClose false, nothing is shown at all; with true, a long snackbar appears
            // on main_layout.
            if (enableClose)
                Snackbar.make(findViewById(R.id.main_layout), message, Snackbar.LENGTH_LONG).show();
        } else {
            System.out.println("FavouriteActivity : call showSnackbar activity is finishing");
        }
    }

    @Override
    public final void askInputToUserAudio(ImageView micIcon, String spokenText) {
        // Both values are stored first because the recognizer callbacks and the permission result
        // path read them later.
        this.micIcon = micIcon;
        this.spokenText = spokenText;
        if (SubscriptionManager.isNetworkConnected(this)) {
            int permissionCheck = ContextColorHelper.checkPermission(this,
                    "android.permission.RECORD_AUDIO");
            // Recognition starts only while the runtime permission is granted. Without a
            // network connection, recognition is never attempted.
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                startSpeechRecognition();
            } else {
                // Request code 503 is the one handled in onRequestPermissionsResult.
                PermissionRequester.request(this,
                        new String[]{"android.permission.RECORD_AUDIO"},
                        503);
            }
        } else {
            SubscriptionManager.showShortToast(this, labels3.get("msgInternetErrorAlert"));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 805 with RESULT_OK counts; the counter rises by one when the result
        // carries "exist_contribute_counter".
        if (requestCode == 805) {
            if (resultCode == RESULT_OK) {
                if (data != null)
                    if (data.getBooleanExtra("exist_contribute_counter", false)) {
                        int counter = prefs2.getInt("SP_CONTRIBUTE_APPIRATER_COUNTER", 0);
                        counter += 1;
                        prefsEditor2.putInt("SP_CONTRIBUTE_APPIRATER_COUNTER", counter);
                        prefsEditor2.apply();
                    }


                // apply updates the in-memory preferences at once, so this read already includes
                // the increment above.
                contributeCounter2 = prefs2.getInt("SP_CONTRIBUTE_APPIRATER_COUNTER", 0);
                Long dayDiff = SubscriptionManager.getDayDifference();
                Long dayToStopTime = prefs2.getLong("day_to_stop_time", 0L);
                // In the normal window, a review is shown once the counter reaches 4, and the
                // counter is reset. For example, 3 plus 1 gives 4, which triggers the review and
                // resets to 0.
                if ((!prefs2.getBoolean("dontShowAgain", false)
                        && (dayDiff >= dayToStopTime))) {
                    if (contributeCounter2 >= 4) {
                        prefsEditor2.putBoolean("show_appriater", true);
                        prefsEditor2.putInt("SP_CONTRIBUTE_APPIRATER_COUNTER", 0);
                        prefsEditor2.apply();
                        SubscriptionManager.showInAppReview(FavouriteActivity.this);
                    }
                } else {
                    // Otherwise (do-not-show set, or before the stop day), a review is shown only
                    // at exactly 1 contribution, and only the first time, guarded by the stored
                    // first-time flag.
                    if (contributeCounter2 == 1) {
                        boolean firstTimeAppReviewCall = prefs2.getBoolean("first_time_call_appirater_from_contribute", true);
                        if (firstTimeAppReviewCall) {
                            prefsEditor2.putBoolean("first_time_call_appirater_from_contribute", false);
                            prefsEditor2.putBoolean("show_appriater", true);
                            prefsEditor2.putInt("SP_CONTRIBUTE_APPIRATER_COUNTER", 0);
                            prefsEditor2.apply();
                            SubscriptionManager.showInAppReview(FavouriteActivity.this);
                        } else {
                            System.out.println("Appirater first time called from game activity");
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open repeat-times panel, then an open pitch panel, each by setting
        // a controller flag and clicking the controller's own toggle. Only with neither panel open
        // does it leave the screen.
        if (((LinearLayout) findViewById(R.id.ll_repeat_times)).getVisibility() == View.VISIBLE) {
            repeatController.isPitchActive = true;
            repeatController.turboRepeatLayout.performClick();
            appBarLayout.setExpanded(true);
            repeatTimesLayout.setVisibility(View.GONE);
            System.out.println("onBackPress time repeat visibility is visible.");
        } else if (findViewById(R.id.ll_pitch).getVisibility() == View.VISIBLE) {
            repeatController.isScrolling = true;
            repeatController.pitchButton.performClick();
            appBarLayout.setExpanded(true);
            repeatTimesLayout.setVisibility(View.GONE);
            System.out.println("onBackPress time repeat ll_pitch visibility is visible.");
        } else {
            System.out.println("onBackPress time repeat visibility is not visible.");
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        // The recognizer may already be null here after onPause or cancelListener, hence the
        // check.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        super.onDestroy();
    }
}
