/*
 * Shows one category's words as a single horizontal list, with audio playback, speech practice,
 * and ad and subscription handling. onCreate uses the intent extras to pick one of three database
 * loaders: staple lists built from saved set ids with merged duplicates dropped, user categories,
 * or super categories. The chosen loader fills wordList, and initWordList then builds the
 * WordsAdapter and the TurboPlayActivity player over that list. Speech practice runs from
 * askInputToUserAudio through the microphone permission check into startSpeechRecognition, and the
 * RecognitionListener callbacks compare the result with expectedWord and reset the static
 * isRecognizing and isSpeakDialogShown flags. Reward, interstitial, permission and rate-us state
 * is kept in the shared preferences file that this class reads and writes throughout.
 */
package com.seltavik.ld.lang.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.seltavik.ld.lang.fragment.StaplesPhoneFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.ma.ldlang.europe2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.listeners.ActionDialogClickListener;
import app.listeners.CallbackHub;
import app.listeners.DialogActionListener;
import app.listeners.EmptyScrollChangeListener;
import app.listeners.OpenSettingsClickListener;
import app.listeners.OpenWordsSelectionClickListener;
import app.listeners.StoragePermissionListener;
import app.listeners.ViewClickDispatcher;
import app.listeners.WordsDialogClickListener;
import app.listeners.WordsExitDialogListener;
import app.listeners.WordsListeningTask;
import app.listeners.WordsScrollListener;
import app.listeners.WordsSpeechRestarter;
import app.listeners.WordsSpeechRunnable;
import app.listeners.WordsSpeechStarter2;

import app.adapter.WordsAdapter;

import app.subscription.SubscriptionManager;
import app.subscription.LanguageConstants;

import app.model.WordItem2;

import app.callbacks.RefreshListener;
import app.callback.BannerAdsListener;
import app.callbacks.RewardCallback;

import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.BillingResult;

import app.db.FirestoreHelper;
import app.db.TurboPlayActivity;
import app.db.WordQuery;
import app.db.UserDatabase;
import app.db.AppPreferences;
import app.analytics.AnalyticsTracker;


/**
 * Acts as its own RewardCallback, RefreshListener, RecognitionListener, PurchasesUpdatedListener
 * and BannerAdsListener. This same instance is passed to the adapter, the recognizer and the
 * rewarded-ad manager below, so their callbacks arrive here.
 */
public class WordsActivity extends ActionBarWithNavigationActivity implements RewardCallback, RefreshListener, RecognitionListener, PurchasesUpdatedListener, BannerAdsListener {

    public TextView audioText, wordText,phoneticText;


    public String categoryName;

    public ImageView micImage;

    public Button rewardedButton;
    public TextView rewardedText;
    public RelativeLayout rewardedLayout;
    public int categoryId;

    public FloatingActionButton fab;

    /**
     * Words for the current category, set once by whichever loader onCreate runs. The adapter and
     * the player are both built over this same list, so after any change a new adapter must come
     * from initWordList or from the refresh path in onResume.
     */
    public ArrayList<WordItem2> wordList;

    public boolean fromStaples = false;
    /**
     * existingCategoryFlag comes from the isExistingCategory extra. For staple screens, any value
     * other than 1 builds the list from saved set ids with duplicate removal, and 1 loads a user
     * category. interstitialCounter is the persisted open count; interstitial ads are loaded and
     * shown only once it reaches 3.
     */
    public int existingCategoryFlag = 1, interstitialCounter = 0;
    /**
     * isRecentlyRewarded stays true for 3,600,001 ms after the last rewarded video. showAds turns
     * false once the saved ad-view count reaches exactly 5. initWordList recomputes both and hands
     * them to the adapter and the player.
     */
    public boolean isRecentlyRewarded = false;
    public boolean showAds = true;

    public WordsAdapter wordAdapter;
    public HashMap<String, String> localizedLabels;
    /**
     * Recreated in initWordList and again in onPause, where the old instance is first ended
     * through its onBackPressed.
     */
    public TurboPlayActivity wordPlayer;

    public RecyclerView wordsRecyclerView;

    public int contributeCounter3;

    public RelativeLayout repeatTimesLayout;

    public AppBarLayout appBarLayout;
    /**
     * Recognition intent built in startSpeechRecognition. onError reuses it for immediate
     * restarts, so it has to be set before any error callback can arrive.
     */
    public android.content.Intent intent = null;
    /**
     * Created in onCreate. It is destroyed and set to null in onPause (when not starting), in
     * onDestroy and in cancelListener, and startSpeechRecognition recreates it whenever it is
     * null.
     */
    public SpeechRecognizer recognizer = null;
    /**
     * Static, so it is shared across instances. It is true only from startListening until the
     * first recognizer callback, an error, a result or the next resume, and while it is true
     * onPause keeps the recognizer alive.
     */
    public static boolean isRecognizing;
    /**
     * Static guard that turns startSpeechRecognition into a no-op while a listening session is
     * open. It is cleared by results, by several error cases, by onPause and by cancelListener.
     */
    public static boolean isSpeakDialogShown;
    /**
     * Target text for the current practice attempt. onResults strips punctuation and spaces from
     * this field in place, so the stored value changes after the first comparison.
     */
    public String expectedWord;
    public String voiceMatchTag = null;
    public String voiceMatchMsg = null;
    /**
     * Set in onCreate when the target or base language matches one of the first 13 low-resource
     * entries, or by the urdu check. It only decides which audio controls are hidden.
     */
    public boolean isSupportedLanguage = false;
    public DrawerLayout drawerLayout2;
    public Toolbar customToolbar;
    /**
     * One-shot flag set by refreshBannerAds, so that the next onResume builds a fresh adapter
     * instead of only notifying the old one.
     */
    public boolean isRefreshingBanner = false;
    public WordsActivity() {
        super(true);
    }

    @Override
    public int getExistCount() {

        // Returns the isExistingCategory extra as read in onCreate, or 1 if onCreate has not run
        // yet.
        return existingCategoryFlag;
    }

    @Override
    public void onRewardResult(boolean fromClick) {
        // Only a reward that comes from a click counts. The watch time is saved before
        // initWordList runs, so the rebuilt adapter and player see isRecentlyRewarded as true for
        // the next hour.
        if (fromClick) {
            long clickTime = System.currentTimeMillis();
            Log.d("AppSharedPreferences", "<-------------------- setRewardedVideoWatchTime------------------------>" + clickTime);
            SharedPreferences.Editor editor3 = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).edit();
            editor3.putLong("rewarded_video_watch_time", clickTime).apply();

            initWordList();
            // Increments the saved ad-view count and tells the user how many views remain out of
            // 5. Example: a stored count of 2 becomes 3, which leaves 5 - 3 = 2, so '@' in the
            // label is replaced by '2'. At the fifth view the remainder is 0 and no toast appears.
            int noOfTimeAdsWatched = (getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getInt("no_of_ads_view", 0)) + 1;
            Log.d("AppSharedPreferences", "<-------------------- setRewardedVideoWatchTime------------------------>" + noOfTimeAdsWatched);
            SharedPreferences.Editor editor5 = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).edit();
            editor5.putInt("no_of_ads_view", noOfTimeAdsWatched).apply();

            int leftAdsWatch = 5 - (getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getInt("no_of_ads_view", 0));
            if (leftAdsWatch > 0) {
                SubscriptionManager.showShortToast(this, localizedLabels.get("lblwatchvideoleft").replaceAll("@", "" + leftAdsWatch));
            }
        }
    }

    @Override
    public void checkSubscription() {

        SubscriptionManager.getInstance().checkBillingLogin(this);
    }

    /**
     * Purchase updates are not acted on here; subscription state is checked instead through
     * checkSubscription and checkSubscriptionExpire.
     */
    @Override
    public void onPurchasesUpdated(BillingResult response, List<Purchase> list) {

    }

    @Override
    public void deleteWordFromQuickList(int row_id) {

        // Clears the staple flag for this word in the current category, then checks whether any
        // flagged word remains in it.
        UserDatabase userDatabase_ud = UserDatabase.getInstance(ActionBarHomeActivity.appContextActivity);
        userDatabase_ud.clearStapleWordFlag(categoryName, row_id);

        UserDatabase u1 = UserDatabase.getInstance(ActionBarHomeActivity.appContextActivity);

        // When the last word is gone, the whole staple category is torn down: its row, its word
        // column and its remote copy. The staples screen is marked for reload before this screen
        // is left. Otherwise only the remaining list is saved remotely.
        if (!u1.hasStapleWord(categoryName)) {
            UserDatabase userDatabase_ul = UserDatabase.getInstance(ActionBarHomeActivity.appContextActivity);
            userDatabase_ul.deleteStapleCategory(UserDatabase.getInstance(ActionBarHomeActivity.appContextActivity).getCategoryIdByName(categoryName));
            UserDatabase u2 = UserDatabase.getInstance(ActionBarHomeActivity.appContextActivity);
            u2.removeStapleWordColumn(categoryName);

            StaplesPhoneFragment.needsRefresh = true;

            FirestoreHelper.removeQuickListCategory(categoryName);
            onBackPressed();
        } else {
            FirestoreHelper.saveQuickList(this, categoryName);
        }

    }

    @Override
    public void setCurrentPlayer(MediaPlayer mediaPlayer) {
        // Applies the player's playbackSpeed to each new MediaPlayer. PlaybackParams only exists
        // from API 23, so older devices keep the default speed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams params = null;
            try {
                params = new PlaybackParams();
                params.setSpeed(wordPlayer.playbackSpeed);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer.setPlaybackParams(params);
        }
    }

    @Override
    public void showMessage(String actualMsg, boolean isFromAudioMatch) {

        Snackbar snackBar3;
        // Audio-match results show the given text unchanged. Every other call ignores actualMsg
        // and shows the favourite-saved label, with an action whose click goes to a
        // ViewClickDispatcher built with code 6.
        if (isFromAudioMatch) {
            snackBar3 = Snackbar.make(findViewById(R.id.main_layout), actualMsg, Snackbar.LENGTH_LONG);
        } else {
            snackBar3 = Snackbar.make(findViewById(R.id.main_layout), localizedLabels.get("msgFavoriteSuccessfulAlert"), Snackbar.LENGTH_LONG)
                    .setAction(localizedLabels.get("lblOpenEdubank"), new ViewClickDispatcher(6,WordsActivity.this));
        }
        snackBar3.show();
    }

    @Override
    public void refreshBannerAdsLoad() {
        System.out.println("RefreshShowingOfBannerAds call refreshBannerAdsLoad from home");
        // The work is moved to the UI thread because refreshBannerAds ends up replacing the
        // RecyclerView adapter and reloading the banner.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshBannerAds();

                // Re-check the subscription after 2.3 seconds
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("NewSubscriptions call checkSubIsExpireOrNot from WordsActivity.");
                        SubscriptionManager.checkSubscriptionExpire(WordsActivity.this);
                    }
                }, 2300);
            }
        });
    }

    @Override
    public void updateList() {
        // this method is not Needed.
    }

    private void refreshBannerAds() {

        // Sets the one-shot flag and runs onResume directly, which rebuilds the adapter with the
        // current reward and ad flags and reloads the banner.
        isRefreshingBanner = true;
        onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        System.out.println("on create called");
        SubscriptionManager.getInstance();
        // Without the splash set-up (splashGuard 0) the app is restarted and this screen closes.
        if (SubscriptionManager.splashGuard == 0) {
            SubscriptionManager.restartApp(this);
            finish();
            return;
        } else {
            // A call_to_listener flag left over from an earlier session is cleared on entry.
            if(getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getBoolean("call_to_listener", false)){
                AppPreferences.clearCallToListener(this);
            }
            // Translations have to be loaded before any label lookup below, since the header texts
            // and the toasts read from this map.
            localizedLabels = ActionBarHomeActivity.getTranslations();

            // The recognizer is made up front. onPause may destroy it later, and
            // startSpeechRecognition recreates it on demand.
            recognizer = SpeechRecognizer.createSpeechRecognizer(this);
            recognizer.setRecognitionListener(this);

            // Each opening of this screen increments the persisted counter and then reads it back.
            // Example: a stored 2 becomes 3, so with a network connection an interstitial is
            // preloaded here for onBackPressed to show later. At a count of 1 or 2 nothing is
            // loaded.
            interstitialCounter = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getInt("for_word_list_interstitial_counter", 0);
            interstitialCounter++;
            AppPreferences.setWordListInterstitialCounter(interstitialCounter, this);
            interstitialCounter = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getInt("for_word_list_interstitial_counter", 0);

            if ((SubscriptionManager.isNetworkConnected(WordsActivity.this))) {

                if(interstitialCounter >= 3) {
                    loadInterstitialAd();
                    System.out.println("Interstitial : call for load interstitial ads on null");
                }else{
                    System.out.println("Interstitial :call for interstitial count :- " + interstitialCounter);
                }
            }
        }

        // The layout is inflated only after the splash check has passed, and every findViewById
        // below depends on it.
        setContentView(R.layout.activity_words);

        appBarLayout = findViewById(R.id.app_bar_layout);
        phoneticText= findViewById(R.id.tv_render_phonetic_text);
        rewardedButton=findViewById(R.id.rewardedButton);
        rewardedButton.setText(null);
        rewardedText=findViewById(R.id.rewardedTxt);
        rewardedLayout=findViewById(R.id.rewardedLayout);
        audioText = findViewById(R.id.tv_audio_text);
        wordText = findViewById(R.id.tv_word_txt);
        wordsRecyclerView = findViewById(R.id.lv_words);
        fab = findViewById(R.id.fab_btn);
        drawerLayout2 = findViewById(R.id.drawer_layout);
        repeatTimesLayout = findViewById(R.id.rl_times_repeat);
        customToolbar = findViewById(R.id.custom_toolbar);

        // Intent extras choose what is shown. categoryName is both the toolbar title and the
        // lookup key, fromStaple selects the staple loaders, and isExistingCategory chooses
        // between those two.
        int selectedLangIndex = getIntent().getIntExtra("selLangId", 1);
        categoryId = getIntent().getIntExtra("categoryId", 1);
        categoryName = getIntent().getStringExtra("categoryName");
        existingCategoryFlag = getIntent().getIntExtra("isExistingCategory", 0);
        fromStaples = getIntent().getBooleanExtra("fromStaple", false);
        // Two-line header label built from the rendering and phonetic translations, joined with a
        // carriage-return line break.
        String tvRender=localizedLabels.get("lblRendering")+"\r\n " +localizedLabels.get("lblPhonetic");
        phoneticText.setText(tvRender);
        audioText.setText(localizedLabels.get("lblAudio"));
        wordText.setText(localizedLabels.get("lblWords"));

        // Search is shown and the menu items are hidden before navigation is set up; onResume
        // repeats these same steps.
        showSearchAction = true;
        menuItemsHidden = true;
        setupNavigation();

        // Setup custom toolbar
        setupToolbar(categoryName,customToolbar);
        // --- Disable Navigation Drawer for Staples Category ---
        if(fromStaples) {
            // Keep the drawer locked closed so it cannot be swiped open.
            drawerLayout2.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        // ------------------------------------------------------

        if (fromStaples) {
            // An analytics failure is printed and ignored, so it cannot stop the screen from
            // loading.
            try {
                AnalyticsTracker.getInstance(WordsActivity.this).logScreen("staples_detail_page");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The drawer toggle is disabled on top of the drawer lock above, so staple lists get
            // no drawer access at all.
            drawerToggleEnabled = false;
            // Categories generated by type: load word by word and drop merged duplicates
            if (existingCategoryFlag != 1) {
                    WordQuery.getInstance(WordsActivity.this);
                    SharedPreferences prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
                String targetLang = SubscriptionManager.currentLanguageName;
                String baseLang = SubscriptionManager.selectedLanguageName;
                String engCategoryName = categoryName;
                    Cursor cursor;
                    String query_masterword;
                    ArrayList<WordItem2> wordList = new ArrayList<WordItem2>();
                System.out.println("targetLang :-  " + targetLang + " baseLang :- " + baseLang + " categoryNmae :-  " + engCategoryName);

                    UserDatabase u1 = UserDatabase.getInstance(WordsActivity.this);
                    // Each saved set id is fetched with its own query. The base and target
                    // language names are inserted into the SQL as bracketed column names, and the
                    // id is concatenated as a number.
                    ArrayList<Integer> lstSetIDs = u1.getStapleWordSetIds(engCategoryName);
                    // These are declared outside the loop, so a row whose column contains no '|'
                    // keeps the values parsed from the previous row.
                    String w2 = null, p2 = null, i2 = null, l2 = null, ws2 = null;

                    for (int k = 0; k < (lstSetIDs.size()); k++) {
                        query_masterword = "select set_id,[is_sample], [" + baseLang + "] , [" + targetLang + "] , [image] , new_word_status   from masterword where set_id = " + lstSetIDs.get(k) + "";
                        System.out.println("query  :- " + query_masterword);
                        cursor = WordQuery.database.rawQuery(query_masterword, null);
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {

                            WordItem2 wordx = new WordItem2();

                            // Language columns hold '|'-separated parts, and each value is element
                            // 1 of splitting a part on '='. The base column uses part 0 for the
                            // word and part 2 for its script; the target column uses part 0 for
                            // the word, part 1 for the phonetic and part 2 for the transcription.
                            // Example: "a=casa|b=ka|c=kasa" gives part 0 "a=casa", whose value is
                            // "casa".
                            if (cursor.getString(2).contains("|")) {
                                String[] baseWordx = cursor.getString(2).split("\\|");
                                if (baseWordx[0] != null) {
                                    String baseword = baseWordx[0];
                                    String[] baseword2 = baseword.split("=");
                                    w2 = baseword2[1];
                                }
                                if (baseWordx[2] != null) {
                                    String basewordScript = baseWordx[2];
                                    String[] basewordScript2 = basewordScript.split("\\=");
                                    ws2 = basewordScript2[1];
                                }
                            }
                            if (cursor.getString(3).contains("|")) {
                                String[] targetWordx = cursor.getString(3).split("\\|");
                                if (targetWordx[0] != null) {
                                    String targetword = targetWordx[0];
                                    String[] targetword2 = targetword.split("\\=");
                                    l2 = targetword2[1];
                                }
                                if (targetWordx[1] != null) {
                                    String targetPhonetics = targetWordx[1];
                                    String[] targetPhonetics2 = targetPhonetics.split("\\=");
                                    p2 = targetPhonetics2[1];
                                }
                                if (targetWordx[2] != null) {
                                    String targetTransScript = targetWordx[2];
                                    String[] targetTransScript2 = targetTransScript.split("\\=");
                                    i2 = targetTransScript2[1];
                                }
                            }
                            // Column 0 is the set id, 1 is is_sample (stored as the default
                            // category), 4 is the image name and 5 is the new-word status,
                            // following the SELECT order.
                            wordx.setId(cursor.getInt(0));
                            wordx.setDefaultCategory(cursor.getInt(1));
                            wordx.setImage(cursor.getString(4));
                            wordx.setTargetWord(l2);
                            wordx.setTargetPhonetic(p2);
                            wordx.setNewWordStatus(cursor.getInt(5));
                            wordx.setTargetTransScript(i2);
                            wordx.setBaseWord(w2);

                            wordx.setBaseWordScript(ws2);


                            wordList.add(wordx);
                            cursor.moveToNext();
                        }
                        cursor.close();

                    }


                    // Duplicate pass. The set holds normalised base words (lower case, trimmed).
                    // arrayListWordDB receives every item in the same order as wordList, so an
                    // index k in it is also index k in wordList.
                    HashSet<String> set = new HashSet();

                    ArrayList<WordItem2> arrayListWordDB = new ArrayList<>();

                    ArrayList<Integer> dublicates = new ArrayList<>();

                    for (int j = 0; j < wordList.size(); j++) {
                        System.out.println("duplicate  base word:- " + wordList.get(j).getBaseWord().toLowerCase().trim());
                        // A repeated base word is a duplicate only if an earlier item has the same
                        // target word (case-insensitive, trimmed), and the first such earlier item
                        // decides. Samples (default category 1) are kept: a new sample drops the
                        // earlier item, otherwise the new item is dropped. Example: an earlier
                        // item 'House'/'Casa' with category 0 and a later 'house '/'casa' with
                        // category 1 put index 0 on the removal list.
                        if (!set.add(wordList.get(j).getBaseWord().toLowerCase().trim())) {
                            System.out.println("duplicate base word :- " + wordList.get(j).getBaseWord().toLowerCase().trim() + " is duplicated");
                            for (int k = 0; k < arrayListWordDB.size(); k++) {
                                System.out.println("duplicate :- " + wordList.get(j).getTargetWord().trim() + " _ " + arrayListWordDB.get(k).getTargetWord().trim());
                                if (wordList.get(j).getTargetWord().trim().equalsIgnoreCase(arrayListWordDB.get(k).getTargetWord().trim())) {

                                    System.out.println("dublicate :- " + wordList.get(j).getTargetWord() + " is duplicated");

                                    if (wordList.get(j).getDefaultCategory() == 1) {
                                        dublicates.add(k);
                                        System.out.println("duplicate :- removing index is k =" + k);
                                    } else if (arrayListWordDB.get(k).getDefaultCategory() == 1) {
                                        dublicates.add(j);
                                        System.out.println("duplicate :- removing index is j =" + j);
                                    } else {
                                        dublicates.add(j);
                                        System.out.println("duplicate :- not opened removing index is j =" + j);
                                    }

                                    break;
                                }
                            }
                        } else {
                            System.out.println("duplicate not contain :- " + wordList.get(j).getBaseWord().toLowerCase().trim());
                            set.add(wordList.get(j).getBaseWord().toLowerCase().trim());
                        }
                        arrayListWordDB.add((WordItem2) wordList.get(j));

                    }

                    // Removal runs from the highest index down, so each remove leaves the lower
                    // indexes pointing at the intended items. Example: [0, 3] becomes [3, 0]. Each
                    // removed word also loses its staple flag in the user database.
                    Collections.sort(dublicates, Collections.reverseOrder());

                    for (Integer index : dublicates) {
                        UserDatabase userd = UserDatabase.getInstance(this);
                        userd.clearStapleWordFlag(categoryName, wordList.get(index).getId());

                        wordList.remove((int) index);

                    }

                    for (int i = 0; i < wordList.size(); i++) {
                        System.out.println("word id sequence :- " + wordList.get(i).getWordId());
                    }


                // The local list replaces the field. The add button is shown only for these
                // generated staple lists; the other two loaders hide it.
                this.wordList  = wordList ;
                fab.setVisibility(View.VISIBLE);

            } else {
                    WordQuery.getInstance(WordsActivity.this);
                SharedPreferences prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
                String targetLang = SubscriptionManager.currentLanguageName;
                String baseLang = SubscriptionManager.selectedLanguageName;
                    ArrayList<WordItem2> wordList = new ArrayList<WordItem2>();
                String engCategoryName = categoryName;

                System.out.println("targetLang :-  " + targetLang + " baseLang :- " + baseLang + " categoryNmae :-  " + engCategoryName);
                // Looks up the English name of the user category whose base-language column equals
                // the displayed name. With several matching rows the last one wins; with none,
                // engCatName stays null.
                String query_category = ("select english from category where type = 'user category' and [" + baseLang + "] = ?");
                System.out.println("query 2 :- " + query_category);
                Cursor cursor = WordQuery.database.rawQuery(query_category, new String[]{String.valueOf(engCategoryName)});
                cursor.moveToFirst();
                String engCatName = null;
                while (!cursor.isAfterLast()) {
                    engCatName = cursor.getString(0);
                    cursor.moveToNext();
                }
                System.out.println("engCatName :- " + engCatName);
                cursor.close();
                String query_masterword = "select set_id,[is_sample], [" + baseLang + "] , [" + targetLang + "] , [image] , new_word_status  from masterword where user_category like ? order by set_order";
                System.out.println("query  :- " + query_masterword);
                // The English name is matched as a substring of user_category through LIKE
                // wildcards, and rows come back in set_order. A null name becomes the pattern
                // %null%.
                cursor = WordQuery.database.rawQuery(query_masterword, new String[]{"%" + engCatName + "%"});
                cursor.moveToFirst();

                String w = null, p = null, i = null, l = null, s = null;

                while (!cursor.isAfterLast()) {

                    WordItem2 word = new WordItem2();
                    if (cursor.getString(2).contains("|")) {
                        String[] baseWord2 = cursor.getString(2).split("\\|");
                        if (baseWord2[0] != null) {
                            String baseword = baseWord2[0];
                            String[] baseword2 = baseword.split("=");

                            w = baseword2[1];
                        }
                        if (baseWord2[2] != null) {
                            String basewordScript = baseWord2[2];
                            String[] basewordScript2 = basewordScript.split("\\=");

                            s = basewordScript2[1];
                        }
                    }
                    if (cursor.getString(3).contains("|")) {
                        String[] targetWord2 = cursor.getString(3).split("\\|");
                        if (targetWord2[0] != null) {
                            String targetword = targetWord2[0];
                            String[] targetword2 = targetword.split("\\=");

                            l = targetword2[1];
                        }
                        if (targetWord2[1] != null) {
                            String targetPhonetics = targetWord2[1];
                            String[] targetPhonetics2 = targetPhonetics.split("\\=");

                            p = targetPhonetics2[1];
                        }
                        if (targetWord2[2] != null) {
                            String targetTransScript = targetWord2[2];
                            String[] targetTransScript2 = targetTransScript.split("\\=");

                            i = targetTransScript2[1];
                        }
                    }
                    word.setId(cursor.getInt(0));
                    word.setDefaultCategory(cursor.getInt(1));
                    word.setImage(cursor.getString(4));
                    word.setTargetWord(l);
                    word.setTargetPhonetic(p);
                    word.setNewWordStatus(cursor.getInt(5));
                    word.setTargetTransScript(i);
                    word.setBaseWord(w);
                    word.setBaseWordScript(s);
                    // No row is filtered out in this loader; every parsed row becomes a word.
                    wordList.add(word);


                    cursor.moveToNext();
                }

                this.wordList  = wordList ;
                // The cursor is closed after the list and the button are set; user categories hide
                // the add button.
                fab.setVisibility(View.GONE);
                cursor.close();

            }

        } else {
            try {
                AnalyticsTracker.getInstance(WordsActivity.this).logScreen("words_detail_page");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
                WordQuery.getInstance(WordsActivity.this);
            SharedPreferences prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
            String targetLang = SubscriptionManager.currentLanguageName;
            String baseLang = SubscriptionManager.selectedLanguageName;
            ArrayList<WordItem2> wordList = new ArrayList<WordItem2>();
            String engCategoryName = categoryName;

            System.out.println("targetLang :-  " + targetLang + " baseLang :- " + baseLang + " categoryNmae :-  " + engCategoryName);
            // Same lookup as for user categories, but against 'super category' rows. A missing
            // name reaches the next query as the text "null" through String.valueOf.
            String query_category = ("select english from category where type = 'super category' and [" + baseLang + "] = ?");
            System.out.println("query 2 :- " + query_category);
            Cursor cursor = WordQuery.database.rawQuery(query_category, new String[]{String.valueOf(engCategoryName)});
            cursor.moveToFirst();
            String engCatName = null;
            while (!cursor.isAfterLast()) {
                engCatName = cursor.getString(0);
                cursor.moveToNext();
            }
            System.out.println("engCatName :- " + engCatName);
            cursor.close();
            String query_masterword = "select set_id,[is_sample], [" + baseLang + "] , [" + targetLang + "] , [image] , new_word_status  from masterword where super_category like ? order by set_order";
            System.out.println("query  :- " + query_masterword);
            // Here the name is passed without wildcards, so LIKE compares the whole super_category
            // value, ignoring ASCII letter case.
            cursor = WordQuery.database.rawQuery(query_masterword, new String[]{String.valueOf(engCatName)});
            cursor.moveToFirst();
            String w = null, p = null, i = null, l = null, s = null;

            while (!cursor.isAfterLast()) {

                WordItem2 word = new WordItem2();
                if (cursor.getString(2).contains("|")) {
                    String[] baseWord2 = cursor.getString(2).split("\\|");
                    if (baseWord2[0] != null) {
                        String baseword = baseWord2[0];
                        String[] baseword2 = baseword.split("=");

                        w = baseword2[1];
                    }
                    if (baseWord2[2] != null) {
                        String basewordScript = baseWord2[2];
                        String[] basewordScript2 = basewordScript.split("\\=");

                        s = basewordScript2[1];
                    }
                }
                if (cursor.getString(3).contains("|")) {
                    String[] targetWord2 = cursor.getString(3).split("\\|");
                    if (targetWord2[0] != null) {
                        String targetword = targetWord2[0];
                        String[] targetword2 = targetword.split("\\=");

                        l = targetword2[1];
                    }
                    if (targetWord2[1] != null) {
                        String targetPhonetics = targetWord2[1];
                        String[] targetPhonetics2 = targetPhonetics.split("\\=");
                        p = targetPhonetics2[1];
                    }
                    if (targetWord2[2] != null) {
                        String targetTransScript = targetWord2[2];
                        String[] targetTransScript2 = targetTransScript.split("\\=");

                        i = targetTransScript2[1];
                    }
                }
                word.setId(cursor.getInt(0));
                word.setDefaultCategory(cursor.getInt(1));
                word.setImage(cursor.getString(4));
                word.setTargetWord(l);
                word.setTargetPhonetic(p);
                word.setBaseWord(w);
                word.setTargetTransScript(i);
                word.setNewWordStatus(cursor.getInt(5));
                word.setBaseWordScript(s);
                // Rows whose parsed target or base word is the literal text null, in any case, are
                // left out. Only this loader applies that filter.
                if (!l.equalsIgnoreCase("null") && !w.equalsIgnoreCase("null")) {
                    wordList.add(word);
                }

                cursor.moveToNext();
            }
            cursor.close();

            this.wordList = wordList;
            fab.setVisibility(View.GONE);
        }

        isSupportedLanguage = false;
        System.out.println("check size :- " + SubscriptionManager.defaultLocaleName  + " ," + SubscriptionManager.currentLanguageName+ ", "+0);
        String detectedLang = null;
        String secondDetectedLang = null;
        int matchCount = 0;
        // Checks the first 13 low-resource entries against both the target and the base language.
        // The first match goes to detectedLang and the second to secondDetectedLang. Any later
        // match overwrites detectedLang, because matchCount is then above 1.
        for (int z = 0; z < 13; z++) {
            if (SubscriptionManager.currentLanguageName.equalsIgnoreCase(LanguageConstants.lowResourceLanguages[z]) || SubscriptionManager.selectedLanguageName.equalsIgnoreCase(LanguageConstants.lowResourceLanguages[z])) {
                isSupportedLanguage = true;

                if(matchCount == 1) {
                    secondDetectedLang = LanguageConstants.lowResourceLanguages[z];
                }else{
                    detectedLang = LanguageConstants.lowResourceLanguages[z];
                }
                matchCount++;
            }
        }

        // Because && binds tighter than ||, urdu as the target always sets the flag. Urdu as the
        // base language sets it only when no list entry matched.
        if(SubscriptionManager.currentLanguageName.equalsIgnoreCase("urdu") || (SubscriptionManager.selectedLanguageName.equalsIgnoreCase("urdu")) && isSupportedLanguage == false){

            isSupportedLanguage = true;
            detectedLang = "urdu";

        }
        // Counts the words already marked as learnt (new_word_status 1). The hiding below applies
        // only when every word is learnt, which includes an empty list, where both counts are 0.
        int learntCount = 0;
        for (int v = 0; v < wordList.size(); v++) {
            WordItem2 wordModelItem = wordList.get(v);
            int isWordRead = wordModelItem.getNewWordStatus();

            if (isWordRead == 1) {
                learntCount++;
            }

        }
        System.out.println("check size :- " + learntCount + " - " + wordList.size()+ " , " + isSupportedLanguage + ", "+detectedLang + " ,"+ SubscriptionManager.currentLanguageName+ ", "+ matchCount);
        // Hide the audio controls when every word is learnt and a listed language is involved
        if(matchCount < 2) {
            // With at most one list match, turbo play is hidden, and the audio label is hidden too
            // when the matched language or urdu is the target. Example: the target is in the list
            // and the base is not, with all 10 words learnt, so both are hidden. If only the base
            // is in the list, only turbo play goes.
            if (( isSupportedLanguage) && wordList.size() == learntCount){

                findViewById(R.id.turbo_play).setVisibility(View.GONE);
                // Check target and detected language same or target is urdu then hide
                if(detectedLang.equalsIgnoreCase(SubscriptionManager.currentLanguageName) || (SubscriptionManager.currentLanguageName.equalsIgnoreCase("urdu")) ){

                    audioText.setVisibility(View.GONE);

                    System.out.println("check size :- " + learntCount + " - " + wordList.size()+ " , " + isSupportedLanguage + ", "+detectedLang + "tv_Audio set visibility gone.");
                }
            }
        }
        else if(matchCount == 2) {
            // With two matches, either detected language being the target hides the audio label.
            // Three or more matches hide nothing here.
            if ((isSupportedLanguage && wordList.size() == learntCount)) {
                findViewById(R.id.turbo_play).setVisibility(View.GONE);

                if (detectedLang.equalsIgnoreCase(SubscriptionManager.currentLanguageName) || SubscriptionManager.currentLanguageName.equalsIgnoreCase("urdu") || secondDetectedLang.equalsIgnoreCase(SubscriptionManager.currentLanguageName)) {

                    audioText.setVisibility(View.GONE);
                }
            }
        }

        // The rewarded-video panel starts hidden, while initWordList still wires up its click
        // handlers.
        rewardedLayout.setVisibility(View.GONE);
        rewardedButton.setVisibility(View.GONE);
        rewardedText.setVisibility(View.GONE);
        initWordList();

        fab.setOnClickListener(new OpenWordsSelectionClickListener(WordsActivity.this));
        wordsRecyclerView.setOnScrollChangeListener(new EmptyScrollChangeListener());
        // The scroll listener is attached after initWordList has set the layout manager and the
        // adapter.
        wordsRecyclerView.addOnScrollListener(new WordsScrollListener(WordsActivity.this));
    }


    @Override
    public void onResume() {
        System.out.println("onresume called");
        showSearchAction = true;
        menuItemsHidden = true;
        setupNavigation();
        // Refresh custom toolbar
        setupToolbar(categoryName,customToolbar);

        // A refresh request rebuilds the adapter so new reward and ad flags take effect. A normal
        // resume only notifies the existing adapter and clears a leftover listening flag.
        if(isRefreshingBanner) {
            isRefreshingBanner = false;

            wordAdapter = new WordsAdapter(wordList, WordsActivity.this, fromStaples, categoryId, false, localizedLabels, isRecentlyRewarded, showAds,this);
            wordsRecyclerView.setAdapter(wordAdapter);
        }else {

            if (wordAdapter != null) {
                wordAdapter.notifyDataSetChanged();
            }

            if (isRecognizing) {
                isRecognizing = false;
            }

        }
        // The banner is reloaded on every resume, including the direct call made from
        // refreshBannerAds.
        loadBannerAd();
        super.onResume();
    }

    @Override
    public void onPause() {
        // The current player is ended through its onBackPressed, and a new one is bound to the
        // same list, recycler view and adapter, ready for when the screen returns.
        if (wordAdapter != null) {
            if (wordPlayer != null) {
                wordPlayer.onBackPressed();
            }
            wordPlayer = new TurboPlayActivity(WordsActivity.this, wordList, wordsRecyclerView, wordAdapter, false, appBarLayout, isRecentlyRewarded, repeatTimesLayout);
            wordPlayer.bindViews();
        }

        // While a recognition is starting, the recognizer is kept. Otherwise it is cancelled and
        // destroyed, and the listening flags and the mic animation are reset, so the next tap
        // starts a fresh session.
        if (!isRecognizing) {
            try {
                if (recognizer != null) {
                    recognizer.cancel();
                    recognizer.destroy();
                    recognizer = null;
                    System.out.println("error msg in pause.");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            SharedPreferences prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                    0);
            if(prefs.getBoolean("call_to_listener", false)){
                AppPreferences.clearCallToListener(this);
            }
            isSpeakDialogShown = false;
            if(micImage != null && micImage.getAnimation() !=null){

                micImage.clearAnimation();
            }
        }

        super.onPause();

    }

    @Override
    public void onStart() {

        // Registers this screen as the application's current activity before the subscription
        // expiry check runs.
        GlobalApplication.getInstance().currentActivity = WordsActivity.this;

        System.out.println("call Dialog checkSubIsExpireOrNot from WordsActivity.");
        SubscriptionManager.checkSubscriptionExpire(this);
        super.onStart();

    }

    @Override
    public void onDestroy() {
        try {
            // Releases the recognizer if onPause or cancelListener has not already done so.
            if (recognizer != null) {

                recognizer.cancel();
                recognizer.destroy();
                recognizer = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void askInputToUserAudio(ImageView imageView, String expectedWord) {
        // Stores the mic view and the word to match first, because onResults and the error
        // handlers read both later. Without a network connection nothing listens and a toast is
        // shown instead.
        micImage = imageView;
        this.expectedWord = expectedWord;

        if (SubscriptionManager.isNetworkConnected(WordsActivity.this)) {

            int checkSelfPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);

            // Listening starts only while the runtime permission is granted. A request uses code
            // 503, which onRequestPermissionsResult handles.
            if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
                startSpeechRecognition();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 503);
            }
        } else {
            SubscriptionManager.showShortToast(WordsActivity.this, localizedLabels.get("msgInternetErrorAlert"));
        }
    }



    public void startSpeechRecognition() {
        // Runs only when no session is open, so a second tap while listening does nothing.
        if (!isSpeakDialogShown) {
            Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.blink);
            if(recognizer == null){
                System.out.println("error msg isRecognitionAvailable is false");
                recognizer = SpeechRecognizer.createSpeechRecognizer(this);
                recognizer.setRecognitionListener(this);
            }


            System.out.println("error msg isSpeakDialogShow false");
            isSpeakDialogShown = true;
            WordQuery dbr=WordQuery.getInstance(WordsActivity.this);
            // The saved target language id is mapped by WordQuery to an ISO code, which is passed
            // as EXTRA_LANGUAGE so recognition runs in the target language.
            int id=getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getInt("target_language_id", 0);
            String code = dbr.getLangIsoCode( id);
            System.out.println("lang code : " + code);


            intent = new android.content.Intent(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE_MODEL, android.speech.RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE, code);
            intent.putExtra(android.speech.RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
            // isRecognizing turns true just before listening starts, so an onPause in the meantime
            // keeps the recognizer. The first recognizer callback clears it again.
            isRecognizing = true;
            AppPreferences.setListenerOn(this, true);
            SubscriptionManager.showShortToast(this, localizedLabels.get("lblSpeakNowMsg"));
            micImage.startAnimation(animation1);
            try {
                recognizer.startListening(intent);
            }catch (ActivityNotFoundException e){
                System.out.println("exception : "+e);
            }
        }
    }
    /**
     * Initialize the word list adapter
     */

    public void initWordList() {

        // The image-loaded preference is reset every time the list is rebuilt.
        Log.d("AppSharedPreferences", "<-------------------- setSpImageLoaded------------------------>false");
        SharedPreferences.Editor editor2 = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).edit();
        editor2.putBoolean("sp_image_loaded", false).apply();

        long currentTime = System.currentTimeMillis();
        long rewardedVideoWatchTime = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getLong("rewarded_video_watch_time", 0);
        System.out.println("Current time video: " + currentTime + ":" + rewardedVideoWatchTime);
        // Reward window: a watch at time T keeps isRecentlyRewarded true until T + 3,600,001 ms.
        // Example: with T = 1,000,000 it is true at 4,600,000 and false from 4,600,001. With no
        // saved watch time (0), any realistic current clock gives false.
        if (currentTime >= (rewardedVideoWatchTime + 3600001)) {
            isRecentlyRewarded = false;
        } else {
            isRecentlyRewarded = true;
        }

        int noOfTimeAdsOn = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getInt("no_of_ads_view", 0);
        // Ads turn off only at exactly 5 views, and nothing in this class sets showAds back to
        // true.
        if (noOfTimeAdsOn == 5)
            showAds = false;

        boolean isInappPremium = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getBoolean("isPremium", false);
        boolean isPremiumForAll = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getBoolean("subs_for_global_package", false);

        boolean isInapp_TargetPurchased = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getBoolean("isTargetPurchased", false);


        //------- RecylerView Divider --

        LinearLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        // A horizontal GridLayoutManager with one span lays the words out as a single horizontal
        // row.
        wordsRecyclerView.setLayoutManager(layoutManager);
        // The divider is added only on API 25 and above, and only once to the same RecyclerView.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1 && wordsRecyclerView.getItemDecorationCount() == 0) {

            DividerItemDecoration itemDecoration = new DividerItemDecoration(wordsRecyclerView.getContext(), layoutManager.getOrientation());
            Drawable drawable = getDrawable(R.drawable.divider_horizontal);
            // A missing divider drawable stops with an exception instead of adding an empty
            // decoration.
            if (drawable == null) {
                throw new IllegalArgumentException("Drawable cannot be null.");
            }
            itemDecoration.setDrawable(drawable);
            wordsRecyclerView.addItemDecoration(itemDecoration);
        }
        //-----------------------------------

        wordAdapter = new WordsAdapter(wordList, WordsActivity.this, fromStaples, categoryId, false, localizedLabels, isRecentlyRewarded, showAds,this);
        // The adapter receives the flags computed above, so it has to be built after them.
        wordsRecyclerView.setAdapter(wordAdapter);

        rewardedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label acts the same as tapping the button.
                rewardedButton.performClick();
            }
        });

        rewardedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rewarded ad is shown only when online, with this activity passed as the
                // callback that onRewardResult implements.
                if ((SubscriptionManager.isNetworkConnected(WordsActivity.this))) {

                    ActionBarHomeActivity.rewardedAdsManager.showRewardedAd(WordsActivity.this, WordsActivity.this);
                } else {
                    String nwMsg=localizedLabels.get("msgInternetErrorAlert");
                    SubscriptionManager.showShortToast(WordsActivity.this,nwMsg);
                }
            }
        });

        // Word player
        wordPlayer = new TurboPlayActivity(WordsActivity.this, wordList, wordsRecyclerView, wordAdapter, false, appBarLayout, isRecentlyRewarded, repeatTimesLayout);
        // The player is built after the adapter because it is handed that adapter together with
        // the same wordList.
        wordPlayer.bindViews();


    }

    @Override
    public void onBackPressed() {
        // Back first closes an open repeat-times panel, then an open pitch panel, using the
        // player's own controls and re-expanding the app bar. Only when neither panel is visible
        // does it leave the screen.
        if (((LinearLayout) findViewById(R.id.ll_repeat_times)).getVisibility() == View.VISIBLE) {
            wordPlayer.isPitchActive = true;
            wordPlayer.turboRepeatLayout.performClick();
            appBarLayout.setExpanded(true);
            repeatTimesLayout.setVisibility(View.GONE);
        }else  if (((LinearLayout) findViewById(R.id.ll_pitch)).getVisibility() == View.VISIBLE ) {
            wordPlayer.isScrolling = true;
            wordPlayer.pitchButton.performClick();
            appBarLayout.setExpanded(true);
            repeatTimesLayout.setVisibility(View.GONE);
        }
        else {

            // An interstitial is shown on leaving only when online, with no remove-ads purchase
            // and no global subscription, and after at least 3 openings; a CallbackHub is handed
            // the ad. If showing it throws, the error is printed and the screen stays open. In
            // every other case finish is called directly.
            if ((SubscriptionManager.isNetworkConnected(ActionBarHomeActivity.appContextActivity)) && !getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getBoolean("to_check_remove_ads_inapp", false)
                    && !getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getBoolean("subs_for_global_package", false)) {

                if (interstitialCounter >= 3) {

                    try {
                        showInterstitialAd(new CallbackHub(this));
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                } else {
                    finish();

                }
            } else {

                finish();

            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBeginningOfSpeech() {
        // Any progress from the recognizer ends the starting window that protects it in onPause.
        isRecognizing = false;
    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onEndOfSpeech() {
        System.out.println("error msg onEndOfSpeech");
    }

    @Override
    public void onError(int error) {


        String errorMsg;
        Handler handler = new Handler();
        // Each case is keyed on the recognizer's numeric error value. For 7, 1, 3 and 5, a
        // different runnable class is posted after 1000 ms. For 4 and for unknown codes, listening
        // starts again at once with the saved intent.
        switch (error) {

            case 7:
                errorMsg = localizedLabels.get("lblNoMatchMsg");
                handler.postDelayed(new WordsSpeechRestarter(this), 1000);
                break;
            case 1:
                errorMsg = "Network timeout";

                handler.postDelayed(new WordsSpeechStarter2(this), 1000);
                break;

            case 2:
                errorMsg = localizedLabels.get("msgInternetErrorAlert");

                // A network failure ends the session. If a session was open, a dialog points to
                // the voice settings path, with OK handled by WordsExitDialogListener and Cancel
                // by OpenSettingsClickListener.
                AppPreferences.setListenerOn(this, false);

                if (isSpeakDialogShown) {
                    isSpeakDialogShown = false;
                    micImage.clearAnimation();
                    AppPreferences.clearCallToListener(this);

                    // The '@' placeholders are filled in two steps: the tag label receives "Voice
                    // Match", and then the message receives that tag in single quotes.
                    voiceMatchTag = localizedLabels.get("lblAccessWithVoiceMatchTag").replace("@", "Voice Match");
                    voiceMatchMsg = localizedLabels.get("lblAccessWithVoiceMatchMsg").replace("@", "'"+voiceMatchTag+"'");

                    System.out.println("errorNetworkMsg : " + voiceMatchMsg);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    android.app.AlertDialog alertDialog = builder.setMessage(voiceMatchMsg+"\nGoogle > Search,Assistant & Voice > Voice > Voice Match")
                            .setPositiveButton(localizedLabels.get("lblOkAlert"), new WordsExitDialogListener(WordsActivity.this)).setNegativeButton(localizedLabels.get("lblCancelAlert"), new OpenSettingsClickListener(this)).setCancelable(false).show();

                }

                break;

            case 3:
                errorMsg = localizedLabels.get("msgError");
                handler.postDelayed(new WordsListeningTask(this), 1000);
                break;

            case 4:
                recognizer.startListening(intent);
                errorMsg = "error from server";
                break;

            case 5:
                errorMsg = localizedLabels.get("msgError");

                handler.postDelayed(new WordsSpeechRunnable(this), 1000);

                break;

            case 6:

                errorMsg = localizedLabels.get("lblNoVoiceInPut");
                // Cases 6, 8 and 9 end the session the same way. The listening preference is
                // switched off, and if a session was open the animation stops, the recognizer is
                // cancelled and call_to_listener is cleared.
                AppPreferences.setListenerOn(this, false);

                if (isSpeakDialogShown) {
                    isSpeakDialogShown = false;
                    micImage.clearAnimation();
                    recognizer.cancel();

                    AppPreferences.clearCallToListener(this);


                }

                break;

            case 8:
                errorMsg = localizedLabels.get("lblAlreadyBusy");
                AppPreferences.setListenerOn(this, false);

                if (isSpeakDialogShown) {
                    isSpeakDialogShown = false;
                    micImage.clearAnimation();
                    recognizer.cancel();

                    AppPreferences.clearCallToListener(this);


                }

                break;
            case 9:
                errorMsg = "Insufficient permissions";
                AppPreferences.setListenerOn(this, false);
                if (isSpeakDialogShown) {
                    isSpeakDialogShown = false;
                    micImage.clearAnimation();
                    recognizer.cancel();
                    AppPreferences.clearCallToListener(this);
                }
                break;

            default:
                errorMsg = "Didn't understand, please try again.";
                recognizer.startListening(intent);
                break;
        }
        // Every path leaves isRecognizing false. errorMsg is only printed, not shown to the user.
        isRecognizing = false;

        System.out.println("error msg" + errorMsg);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        isRecognizing = false;

    }

    @Override
    public void onResults(Bundle results) {
        if (results != null) {
            // Only the first alternative in the result list is compared.
            ArrayList<String> resultList = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (resultList != null && resultList.size() > 0) {
                String resultText = resultList.get(0);
                if (isSpeakDialogShown) {
                    isSpeakDialogShown = false;
                }

                // Both strings are normalised before a case-insensitive comparison. Punctuation is
                // removed from the expected word, hyphens become spaces, and then all spaces are
                // removed from both. Example: expected "Bom-dia!" becomes "Bomdia" and heard "bom
                // dia" becomes "bomdia", so they match.
                expectedWord = expectedWord.replaceAll("…", "");
                expectedWord = expectedWord.replace("?", "");
                expectedWord = expectedWord.replace(",", "");
                expectedWord = expectedWord.replace("(", "");
                expectedWord = expectedWord.replace(")", "");
                expectedWord = expectedWord.replace("-", " ");
                expectedWord = expectedWord.replace(".", "");
                expectedWord = expectedWord.replace("/", "");
                expectedWord = expectedWord.replace(" ", "");
                expectedWord = expectedWord.replace("!", "");

                resultText = resultText.replace(" ", "");
                System.out.println("result of speech :-" + resultText + ", check :-" + expectedWord);
                if (resultText.equalsIgnoreCase(expectedWord)) {
                    SubscriptionManager.showShortToast(this, localizedLabels.get("lblAudioGameRightAnswer"));
                } else {
                    SubscriptionManager.showShortToast(this, localizedLabels.get("lblJustTryAgain"));
                }
                System.out.println("SpeechRecognizer result not null");
            }else{
                System.out.println("SpeechRecognizer result null");
            }
        } else {
            System.out.println("SpeechRecognizer is result  null");
        }
        // Whatever the result, the listening state and the mic animation are reset. micImage must
        // already have been set by askInputToUserAudio.
        isRecognizing = false;
        AppPreferences.setListenerOn(this, false);
        AppPreferences.clearCallToListener(this);

        micImage.clearAnimation();
    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }

    @Override
    public void cancelListener() {
        // Full teardown: the recognizer is released, and both static flags and the listener
        // preferences are reset, so startSpeechRecognition creates a new recognizer next time.
        System.out.println("error msg cancelListener ");
        try {
            if (recognizer != null) {

                recognizer.cancel();
                recognizer.destroy();
                recognizer = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        SharedPreferences prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                0);
        if(prefs.getBoolean("call_to_listener", false)){
            AppPreferences.clearCallToListener(this);
        }
        isSpeakDialogShown = false;
        isRecognizing = false;
        AppPreferences.setListenerOn(this, false);
        if(micImage != null){

            micImage.clearAnimation();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            // Request 707 (storage): a grant, or an earlier denial recorded in preferences, builds
            // the list. The first denial shows a dialog and records the flag, so a second denial
            // goes straight to initWordList.
            case 707:
                if ((grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) || getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getBoolean("deny_storage_permission_first_time", false)) {

                    initWordList();
                } else {


                    new android.app.AlertDialog.Builder(this)
                            .setTitle(localizedLabels.get("lblStoragePermissionTitle"))
                            .setMessage(localizedLabels.get("lblStoragePermissionMessage"))
                            .setCancelable(false)
                            .setNegativeButton(localizedLabels.get("lblCancelAlert"), new WordsDialogClickListener(this))
                            .setPositiveButton(localizedLabels.get("lblOkAlert"), new StoragePermissionListener(this))
                            .show();

                    Log.d("AppSharedPreferences", "<-------------------- setDenyStoragePermissionFirstTime------------------------>true");
                    SharedPreferences.Editor editor = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).edit();
                    editor.putBoolean("deny_storage_permission_first_time", true).apply();
                }
                return;


            case 503: {
                // Request 503 is the microphone request from askInputToUserAudio. On a grant, the
                // mic hint appears only until is_premission_record_audio is saved as true, and
                // listening does not start by itself.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (!getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getBoolean("is_premission_record_audio", false)) {
                        SubscriptionManager.showOffsetToast(this, localizedLabels.get("lblClickMikemsg"));
                    }
                    Log.d("AppSharedPreferences", "<-------------------- setIsPermissionRecordAudio------------------------>true");
                    SharedPreferences.Editor editor1 = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).edit();
                    editor1.putBoolean("is_premission_record_audio", true).apply();
                    Log.d("AppSharedPreferences", "<-------------------- setIFirstTimeAudioPermissionGranted------------------------>true");
                    SharedPreferences.Editor editor = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).edit();
                    editor.putBoolean("first_time_audio_permission_granted", true).apply();
                    AppPreferences.clearCallToListener(this);

                } else {
                    // From Android 10, each denial increments a counter saved under
                    // location_pernission_deny_count. Example: the first denial makes it 1 and
                    // shows a toast; the second makes it 2 and shows a dialog with a settings
                    // button instead. Older versions always get the toast.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        int locationPermDeny = ActionBarWithNavigationActivity.prefs
                                .getInt("location_pernission_deny_count", 0);

                        locationPermDeny++;
                        ActionBarWithNavigationActivity.prefsEditor.putInt(
                                "location_pernission_deny_count", locationPermDeny).apply();

                        System.out.println("Contribute update : fragment : place : denied");
                        if (locationPermDeny >= 2) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            TextView title = new TextView(this);
                            title.setText(localizedLabels.get("lblPermissionRequired"));
                            title.setPadding(10, 10, 10, 10);
                            title.setGravity(Gravity.CENTER);
                            title.setBackgroundColor(getResources().getColor(R.color.title_bg));
                            title.setTextColor(Color.WHITE);
                            title.setTextSize(20);
                            builder.setCancelable(false)
                                    .setCustomTitle(title)
                                    .setMessage(localizedLabels.get("msgNeedRecordPermission"))
                                    .setPositiveButton(localizedLabels.get("lblOpenSetting"),
                                            new DialogActionListener(this,
                                                    2))
                                    .setNegativeButton(localizedLabels.get("lblCancelAlert"),
                                            new ActionDialogClickListener(this, 2));
                            final Dialog dialog = builder.show();
                            // The buttons and the message are looked up after show, because the
                            // dialog's views exist only from then on. Clearing the transformation
                            // method keeps the button labels in the case they are written in.
                            Button yesBtn = dialog.findViewById(android.R.id.button1);
                            yesBtn.setTransformationMethod(null);
                            Button noBtn = dialog.findViewById(android.R.id.button2);
                            noBtn.setTransformationMethod(null);
                            TextView message = dialog.findViewById(android.R.id.message);
                            message.setGravity(Gravity.CENTER);
                            dialog.show();
                            return;
                        }
                    }
                    SubscriptionManager.showShortToast(this, localizedLabels
                            .get("lblRecordPermissionMessage"));
                }
                return;
            }
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case RESULT_OK:

                switch (requestCode) {
                    // Only request 805 with RESULT_OK is handled. A returned
                    // exist_contribute_counter flag adds one to the contribute counter before it
                    // is read.
                    case 805:
                        if (data != null
                                && data.getBooleanExtra(
                                "exist_contribute_counter", false)) {
                            AppPreferences.setContributeAppraiserCounter(getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0)
                                            .getInt("SP_CONTRIBUTE_APPIRATER_COUNTER", 0) + 1,
                                    this);
                        }
                        contributeCounter3 = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getInt(
                                "SP_CONTRIBUTE_APPIRATER_COUNTER", 0);
                        Long setTimerToRateUs = SubscriptionManager.getDayDifference();
                        Long dayToRateUsTime = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getLong(
                                "day_to_stop_time", 0);
                        boolean isRateUsNoThanks = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getBoolean(
                                "dontShowAgain", false);
                        // The review prompt needs the user not to have declined and the day
                        // difference to reach the saved day. Then a counter of 4 or more shows the
                        // review and resets the counter to 0. A counter of 1 does the same only
                        // the first time, as marked by first_time_call_appirater_from_contribute.
                        // Counts of 2 and 3 return without a prompt. Example: a counter going from
                        // 3 to 4 shows the review and becomes 0.
                        if (!isRateUsNoThanks
                                && (setTimerToRateUs >= dayToRateUsTime)) {
                            if (contributeCounter3 >= 4) {
                                AppPreferences.setShowAppraiser(this);
                                AppPreferences.setContributeAppraiserCounter(0, this);
                                SubscriptionManager.showInAppReview(this);
                            } else {
                                if (contributeCounter3 == 1) {
                                    boolean isFirstTime = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0)
                                            .getBoolean("first_time_call_appirater_from_contribute", true);
                                    if (!isFirstTime) {
                                        System.out
                                                .println("Appirater first time called from game activity");
                                        return;
                                    }

                                    Log.d("AppSharedPreferences", "<-------------------- setFirstTimeCallAppiraterFromContribute------------------------>false");
                                    SharedPreferences.Editor editor = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).edit();
                                    editor.putBoolean("first_time_call_appirater_from_contribute", false).apply();

                                } else {
                                    return;
                                }
                                AppPreferences.setShowAppraiser(this);
                                AppPreferences.setContributeAppraiserCounter(0, this);
                                SubscriptionManager.showInAppReview(this);

                            }
                        }

                        break;
                    default:
                        break;
                }
                break;
        }

    }

}
