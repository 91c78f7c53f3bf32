/*
 * Shows the words of one category as a table with a frozen header, one row per word and one column
 * per chosen language, plus single-word audio and a turbo-play control bar. onCreate works out
 * premium access from preferences, a rewarded-video timestamp and the purchased language list,
 * stores the screen size in static fields and then starts LoadDataTask. Its background step fills
 * gridData and its post step builds the views. The table sits in four RelativeLayouts (header
 * corner, language headers, word column and body), and the scroll views inside them report to this
 * activity. In gridData, row 0 holds per-column headers and column 0 the base words, and the
 * string "null" marks an absent word, translation or audio file.
 */
package com.seltavik.ld.lang.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.ma.ldlang.europe2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.listeners.ActionClickListener2;
import app.listeners.ButtonClickHandler;
import app.listeners.CategoryClickListener;
import app.listeners.ClickActionListener;
import app.listeners.ClickDispatcher;
import app.listeners.ContributeOrWordCheckListener;
import app.listeners.DelegateListener;
import app.listeners.LanguageClickListener;
import app.listeners.MultiActionClickListener2;
import app.listeners.MultiClickListener2;
import app.listeners.MultiClickListener3;
import app.listeners.PlayButtonClickListener;
import app.listeners.PlaybackCompletionListener2;
import app.listeners.PotpurriPitchSeekListener;
import app.listeners.PotpurriTableTouchListener;
import app.listeners.PotpurriTouchListener;
import app.listeners.RepeatSelectionHolder;
import app.listeners.SwitchClickListener;
import app.listeners.TurboPlayClickListener;
import app.listeners.TurboPlayer;
import app.listeners.ViewClickDispatcher;

import app.subscription.LanguageConstants;
import app.subscription.PotpourriLanguageSettingsStore;
import app.subscription.PotpourriLanguageStore;
import app.subscription.SubscriptionManager;

import app.db.WordQuery;

import app.ui.ItemListAdapter;
import app.ui.ListItem;
import app.analytics.AnalyticsTracker;



import app.model.LanguageItem;
import app.model.WordItem2;

import app.game.GameHost;
import app.util.DrawableUtils;

/**
 * Implements both scroll sync listener interfaces and GameHost, so the activity itself can be
 * handed to the scroll views and to TurboPlayer; the no-argument constructor passes false to
 * ActionBarPopupActivity.
 */
public class PotpurriTableActivity extends ActionBarPopupActivity
        implements SyncHorizontalScrollView.ScrollSyncListener, SyncScrollView.ScrollSyncListener, GameHost {
    /**
     * Starts from the stored premium and global-subscription flags, and onCreate can only turn it
     * on, never off; it is passed to the data queries, so it must be final before LoadDataTask
     * starts.
     */
    public boolean isPremium;
    public boolean isTargetPurchased = false;
    public RelativeLayout layoutA;
    public RelativeLayout layoutB;
    public RelativeLayout layoutC;
    public RelativeLayout layoutD;
    public RelativeLayout tableRoot;
    public TableLayout headerTable;
    public TableLayout wordsTable;
    public TableLayout leftWordsTable;
    public TableLayout gridTable;
    /**
     * Insertion index for leftWordsTable: addLeftWordRow adds each row at this index and then
     * increments it, so left rows keep the order in which they are added.
     */
    public int headerRowCount = 0;
    /**
     * Scratch reference reused by the header, language-header and grid-cell builders; it points at
     * whichever row was built last and carries no meaning between calls.
     */
    public TableRow currentRow;
    /**
     * The single row inside wordsTable that holds one language header cell per column; it must
     * exist before addWordRow runs.
     */
    public TableRow currentGridRow;
    public SyncHorizontalScrollView topWordsView;
    public SyncHorizontalScrollView bottomRightView;
    public SyncScrollView leftGridView;
    public SyncScrollView rightGridView;
    public ProgressDialog progressDialog;
    /**
     * Loaded word grid: row 0 carries the column headers, column 0 the base word of each row, and
     * cell [r][c] with r and c at least 1 holds the word for row r in language column c.
     */
    public WordItem2[][] gridData;
    public boolean wasTurboPlaying = false;
    /**
     * Write position used while compacting gridData for Urdu in LoadDataTask.
     */
    public int filteredRowIndex = 0;
    public MediaPlayer mediaPlayer;
    /**
     * Zero-based row and column of the last highlighted cells in the left column and in the body,
     * derived from one-based positions in the highlight methods.
     */
    public int selectedLeftRow;
    public int selectedGridRow;
    public int selectedGridColumn;
    /**
     * Translated UI strings keyed by label name, taken from
     * ActionBarHomeActivity.getTranslations(); they supply the dialog text, the Contribute labels
     * and the toasts.
     */
    public HashMap<String, String> labels8;
    public RelativeLayout turboPlayLayout;
    public RelativeLayout repeatTimesLayout;
    public PotpourriLanguageStore languageManager;
    /**
     * Screen size in pixels, written in onCreate and read by the static builders; every cell is
     * screenWidth / columnCount wide and screenHeight / 10 tall.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Created in setupTurboPlayControls at the end of loading and null before that; onPause checks
     * for null before using it.
     */
    public TurboPlayer turboPlayController;
    /**
     * True while a rewarded-video watch is less than an hour old; it grants premium on this
     * screen.
     */
    public boolean hasRewardedVideo = false;
    public SharedPreferences prefs;
    public String categoryName = "";
    public String categoryNameEnglish = "";
    public boolean showLanguagePage;
    /**
     * Upper-cased language names, used as both key and value; filled in LoadDataTask and passed to
     * buildWordGrid when the language-page flag is off.
     */
    public HashMap<String, String> purchasedLanguages = new HashMap<>();

    public PotpurriTableActivity() {
        super(false);
    }

    /**
     * Playback guards: isAudioActive is set while a single word plays, and isTurboActive is read
     * as the turbo-play state; playWordAudio refuses to start while either is true, and onPause
     * reads both.
     */
    public Boolean isAudioActive = false;
    public Boolean isTurboActive = false;
    public Boolean isAudioPending = false;
    /**
     * Number of cell widths the screen is split into: the word column plus the language columns
     * visible at once. It drops to 2 when only one language is chosen, so on a 1080-pixel screen a
     * cell is 540 pixels wide instead of 360.
     */
    public int columnCount = 3;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // playWordAudio opens the same preference file to read extractionPath, so the two names
        // must match.
        prefs = getApplicationContext().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);


        // The instance is obtained before splashGuard is read below; its return value is not kept.
        SubscriptionManager.getInstance();

        // With splashGuard 0 the screen cannot work, so it sends the user to the splash screen and
        // returns at once. Nothing below may run, because finish() does not stop this method.
        if (SubscriptionManager.splashGuard == 0) {

            SubscriptionManager.redirectToSplash(this);

            finish();


            return;

        }


        // Tracking runs inside try so that an analytics failure cannot stop the screen from
        // loading.
        try {

            AnalyticsTracker.getInstance(PotpurriTableActivity.this).trackScreen("potpurri_table_page");

        } catch (Exception e) {

            e.printStackTrace();

        }


        // The potpourri languages are loaded first because getLanguageCount decides columnCount
        // below, and later the number of grid columns that are built.
        languageManager = new PotpourriLanguageStore(this);
        languageManager.loadPotpourriLanguages(this);

        PotpourriLanguageSettingsStore pls = new PotpourriLanguageSettingsStore();
        pls.loadPotpourriSettings(this);

        long l = System.currentTimeMillis();

        // Epoch milliseconds of the last rewarded-video watch; a missing key gives 0, which is
        // always more than an hour in the past.
        long l1 = prefs.getLong("rewarded_video_watch_time", 0);

        System.out.println("Current time video: " + l + ":" + l1);

        // A watched rewarded video unlocks the content for one hour
        if (l <= l1 + 3600000) {

            // With a watch stored at time t, a current time of t + 3600000 still passes the test,
            // because it uses <=, while t + 3600001 does not.
            hasRewardedVideo = true;

        }

        if (languageManager.getLanguageCount() == 1) {

            columnCount = 2;

        }

        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_potpurri_table);

        labels8 = ActionBarHomeActivity.getTranslations();

        loadBannerAd();

        // Premium is the OR of the one-time purchase flag and the global subscription flag; the
        // checks below can add to it but never clear it.
        isPremium = prefs.getBoolean("isPremium", false) || prefs.getBoolean("subs_for_global_package", false);

        if (prefs.getBoolean("isTargetPurchased", false)) {

            isTargetPurchased = true;

        }

        // Every entry of the purchased_target_language_list preference file is read; a language
        // counts as purchased when its upper-cased key name is present, whatever value is stored
        // with it.
        HashMap<String, String> purchasedTargetLanguageList = new HashMap<>();

        SharedPreferences sharedPrefs = getSharedPreferences("purchased_target_language_list", Context.MODE_PRIVATE);

        purchasedTargetLanguageList = (HashMap<String, String>) sharedPrefs.getAll();

        if (purchasedTargetLanguageList == null) {

            purchasedTargetLanguageList = new HashMap<>();

        }

        Boolean value = false;

        // target_language_id falls back to 0 when unset; the id is mapped to its upper-case key
        // name before the lookup.
        value = purchasedTargetLanguageList.get(WordQuery.getInstance(this).getKeyTypeNameUpper(prefs.getInt("target_language_id", 0)))
                != null ? true : false;

        if (value) {

            isTargetPurchased = true;

        } else {

            // When the target language is not in the purchased list but matches the default
            // language or vedio_watch_target_language_id, the purchase flag is cleared, even if
            // preferences set it.
            if (prefs.getInt("target_language_id", 0) == prefs.getInt("default_language_id", 0)
                    || prefs.getInt("target_language_id", 0) == prefs.getInt("vedio_watch_target_language_id", 0)) {

                isTargetPurchased = false;

            }

        }

        // A fresh rewarded video or a purchased target language means the data queries receive
        // isPremium as true.
        if (hasRewardedVideo || isTargetPurchased) {
            isPremium = true;
        }

        // The title is the translated potpourri label, then " - ", then the category name from the
        // intent.
        String potpurriLabel = (String) labels8.get("lblPotpourriTitle") + " - " + getIntent().getStringExtra("categoryName");

        setupToolbar(potpurriLabel, (Toolbar) findViewById(R.id.custom_toolbar));

        getIntent().getIntExtra("categoryId", 0);

        categoryName = getIntent().getStringExtra("categoryName");

        categoryNameEnglish = getIntent().getStringExtra("categoryNameEnglish");

        // When true, LoadDataTask builds the grid from the potpourri language store instead of
        // from purchasedLanguages.
        showLanguagePage = getIntent().getBooleanExtra("boolean_to_show_potpurri_language_page", false);

        tableRoot = (RelativeLayout) findViewById(R.id.table);

        turboPlayLayout = (RelativeLayout) findViewById(R.id.turbo_play);
        repeatTimesLayout = (RelativeLayout) findViewById(R.id.rl_times_repeat);

        // The display size is stored before the task starts because every builder in onPostExecute
        // divides these values.
        WindowManager wm = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();

        Point size = new Point();

        display.getSize(size);

        screenWidth = size.x;

        screenHeight = size.y;

        // Loading runs off the main thread; the views are built in onPostExecute once gridData is
        // set.
        new LoadDataTask().execute();


    }

    /**
     * Shows a progress dialog, fills gridData in the background, then builds every table on the
     * main thread; all three steps read and write the outer activity's fields.
     */
    public final class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        public final void onPreExecute() {

            String potpuriMsg = (String) labels8.get("msgDataLoading");

            // The dialog is indeterminate and can be dismissed, also by a touch outside;
            // onPostExecute cancels it only after every row has been built.
            progressDialog = ProgressDialog.show(
                    PotpurriTableActivity.this, null,
                    potpuriMsg, true);

            progressDialog.setCancelable(true);

            progressDialog.setCanceledOnTouchOutside(true);

            super.onPreExecute();

        }

        @Override
        public final Void doInBackground(Void... voids) {

            // Name of the current target language from SubscriptionManager; it is added
            // upper-cased to purchasedLanguages in both branches.
            String targetLanguageName = SubscriptionManager.currentLanguageName;

            try {

                // With the full in-app package, every language from getLanguages counts as
                // purchased except the selected base language, which is removed; the target is
                // then added back.
                if (prefs.getBoolean("to_check_if_full_package_inapp", false)) {

                    ArrayList<LanguageItem> languageItems = WordQuery.getInstance(PotpurriTableActivity.this).getLanguages(PotpurriTableActivity.this, SubscriptionManager.selectedLanguageName);

                    for (int i = 0; i < languageItems.size(); i++) {

                        purchasedLanguages.put(languageItems.get(i).name.toString().toUpperCase(), languageItems.get(i).name.toString().toUpperCase());

                    }

                    purchasedLanguages.remove(SubscriptionManager.selectedLanguageName);

                    purchasedLanguages.put(targetLanguageName.toUpperCase(), targetLanguageName.toUpperCase());


                } else {

                    purchasedLanguages.put(targetLanguageName.toUpperCase(), targetLanguageName.toUpperCase());

                }

                if (showLanguagePage) {

                    // English is removed from the store before the query, so it is not passed to
                    // getPotpourriData as a column language.
                    languageManager.removePotpourriLanguage("ENGLISH");

                    gridData = WordQuery.getInstance(getApplicationContext()).getPotpourriData(categoryNameEnglish, languageManager, isPremium, SubscriptionManager.selectedLanguageName);

                    if (SubscriptionManager.selectedLanguageName.equalsIgnoreCase("urdu")) {

                        // Keep only the rows that have a word in the first column
                        int rowCount = 0;
                        for (int i = 1; i <= gridData.length - 1; i++) {
                            if (!gridData[i][0].word.equalsIgnoreCase("null"))
                                rowCount++;
                        }

                        // The new array has rowCount + 1 rows so that row 0 can keep the header; a
                        // header and four data rows, two of them "null", give rowCount 2 and three
                        // rows. Columns keep gridData[0].length.
                        WordItem2[][] tempWords = new WordItem2[rowCount + 1][gridData[0].length];
                        filteredRowIndex = 0;

                        // Row 0 is always copied to index 0; other rows are copied only when their
                        // base word is not "null", at filteredRowIndex, which advances after each
                        // source row whose base word is not "null".
                        for (int i = 0; i < gridData.length; i++) {
                            for (int j = 0; j < gridData[0].length; j++) {
                                if (i == 0) {
                                    tempWords[i][j] = gridData[i][j];
                                    System.out.println("temp words :- " + gridData[i][j] + " i = " + i + " j = " + j);
                                } else {
                                    if (!gridData[i][0].word.equalsIgnoreCase("null")) {
                                        tempWords[filteredRowIndex][j] = gridData[i][j];
                                        System.out.println("temp words :- " + gridData[i][j].word + " i = " + filteredRowIndex + " j = " + j);
                                    }
                                }
                            }
                            if (!gridData[i][0].word.equalsIgnoreCase("null"))
                                filteredRowIndex++;
                        }

                        gridData = tempWords;
                        System.out.println("temp words :- " + gridData.length);

                    }

                } else {

                    // Without the language page, the grid columns come from purchasedLanguages,
                    // built just above.
                    gridData = WordQuery.getInstance(getApplicationContext()).buildWordGrid(categoryNameEnglish, purchasedLanguages, isPremium);

                }

            } catch (Exception e) {

                // A failure only prints the trace; gridData keeps its previous value and
                // onPostExecute still runs against it.
                e.printStackTrace();

            }

            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {

            try {

                // The order is required: createGridViews adds scroll views into layoutB, layoutC
                // and layoutD, and createTables adds tables into layoutA and those scroll views.
                createOverlayLayouts(PotpurriTableActivity.this);

                createGridViews(PotpurriTableActivity.this);

                createTables(PotpurriTableActivity.this);

                // This activity becomes the sync listener of all four scroll views, which is why
                // it implements both ScrollSyncListener interfaces.
                topWordsView.syncListener = PotpurriTableActivity.this;
                bottomRightView.syncListener = PotpurriTableActivity.this;
                leftGridView.syncListener = PotpurriTableActivity.this;
                rightGridView.syncListener = PotpurriTableActivity.this;

                addThemeWordsHeader();

                // currentGridRow must exist and sit in wordsTable before addWordRow appends
                // language headers to it.
                currentGridRow = new TableRow(getApplicationContext());
                currentRow.setPadding(0, 0, 0, 0);
                wordsTable.addView(currentGridRow);

                // One header cell per language: column i takes its label from
                // gridData[0][i].translation and i as its tag, for i from 1 to the language count.
                for (int i = 1; i <= languageManager.getLanguageCount(); i++) {

                    addWordRow(PotpurriTableActivity.this, gridData[0][i].translation, i);
                }



                setupTurboPlayControls(PotpurriTableActivity.this);

                // Data rows start at 1 because row 0 is the header; each one adds its base word to
                // the left column.
                for (int i = 1; i <= gridData.length - 1; i++) {

                    addLeftWordRow(PotpurriTableActivity.this, gridData[i][0].word);

                }

                // Body row i shows gridData row i + 1, so i runs up to length - 2. The empty row
                // is added before its cells because addGridCell fetches it with getChildAt(i).
                for (int i = 0; i < gridData.length - 1; i++) {

                    addEmptyRow(PotpurriTableActivity.this, i);

                    for (int j = 0; j < languageManager.getLanguageCount(); j++) {

                        addGridCell(PotpurriTableActivity.this, i, j);

                    }
                }

                progressDialog.cancel();


            } catch (Exception e) {

                e.printStackTrace();

            }
        }
    }

    /**
     * Splits tableRoot into four parts: A at top left, one cell wide and a tenth of the height; B
     * to the right of A; C below A; D below B and right of C. With 1080 x 1920 pixels and
     * columnCount 3, A is 360 x 192, B 720 x 192, C 360 x 1728 and D 720 x 1728. The RIGHT_OF and
     * BELOW rules refer to the ids set here.
     */
    public static void createOverlayLayouts(PotpurriTableActivity activity) {

        activity.layoutA = new RelativeLayout(activity.getApplicationContext());
        activity.layoutA.setId(R.id.relativeLayoutA);
        activity.layoutA.setPadding(0, 0, 0, 0);

        activity.layoutB = new RelativeLayout(activity.getApplicationContext());
        activity.layoutB.setId(R.id.relativeLayoutB);
        activity.layoutB.setPadding(0, 0, 0, 0);

        activity.layoutC = new RelativeLayout(activity.getApplicationContext());
        activity.layoutC.setId(R.id.relativeLayoutC);
        activity.layoutC.setPadding(0, 0, 0, 0);

        activity.layoutD = new RelativeLayout(activity.getApplicationContext());
        activity.layoutD.setId(R.id.relativeLayoutD);
        activity.layoutD.setPadding(0, 0, 0, 0);

        RelativeLayout.LayoutParams relativeParamLayoutA = new RelativeLayout.LayoutParams(
                screenWidth / activity.columnCount, screenHeight / 10);

        activity.layoutA.setLayoutParams(relativeParamLayoutA);

        activity.tableRoot.addView(activity.layoutA);

        RelativeLayout.LayoutParams relativeParamLayoutB = new RelativeLayout.LayoutParams(
                screenWidth - screenWidth / activity.columnCount,
                screenHeight / 10);
        relativeParamLayoutB.addRule(RelativeLayout.RIGHT_OF,
                R.id.relativeLayoutA);

        activity.layoutB.setLayoutParams(relativeParamLayoutB);
        activity.tableRoot.addView(activity.layoutB);

        RelativeLayout.LayoutParams relativeParamLayoutC = new RelativeLayout.LayoutParams(
                screenWidth / activity.columnCount, screenHeight
                - screenHeight / 10);
        relativeParamLayoutC.addRule(RelativeLayout.BELOW,
                R.id.relativeLayoutA);

        activity.layoutC.setLayoutParams(relativeParamLayoutC);
        activity.tableRoot.addView(activity.layoutC);

        RelativeLayout.LayoutParams relativeParamLayoutD = new RelativeLayout.LayoutParams(
                screenWidth - screenWidth / activity.columnCount, screenHeight
                - screenHeight / 10);
        relativeParamLayoutD.addRule(RelativeLayout.BELOW,
                R.id.relativeLayoutB);
        relativeParamLayoutD.addRule(RelativeLayout.RIGHT_OF,
                R.id.relativeLayoutC);

        activity.layoutD.setLayoutParams(relativeParamLayoutD);
        activity.tableRoot.addView(activity.layoutD);

    }

    /**
     * Creates four scroll views sized to their parts: a horizontal one in B for the language
     * headers, a vertical one in C for the word column, and in D a vertical view wrapping a
     * horizontal one so the body scrolls both ways. It needs the layouts from
     * createOverlayLayouts.
     */
    public static void createGridViews(PotpurriTableActivity activity) {

        activity.topWordsView = new SyncHorizontalScrollView(activity.getApplicationContext());
        activity.topWordsView.setPadding(0, 0, 0, 0);

        activity.bottomRightView = new SyncHorizontalScrollView(activity.getApplicationContext());
        activity.bottomRightView.setPadding(0, 0, 0, 0);

        activity.leftGridView = new SyncScrollView(activity.getApplicationContext());
        activity.leftGridView.setPadding(0, 0, 0, 0);

        activity.rightGridView = new SyncScrollView(activity.getApplicationContext());
        activity.rightGridView.setPadding(0, 0, 0, 0);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                screenWidth - screenWidth / activity.columnCount,
                screenHeight / 10);

        activity.topWordsView.setLayoutParams(lp);

        ViewGroup.LayoutParams lplg = new ViewGroup.LayoutParams(
                screenWidth / activity.columnCount, screenHeight
                - screenHeight / 10);

        activity.leftGridView.setLayoutParams(lplg);

        ViewGroup.LayoutParams lpsv = new ViewGroup.LayoutParams(
                screenWidth - screenWidth / activity.columnCount, screenHeight
                - screenHeight / 10);

        activity.rightGridView.setLayoutParams(lpsv);

        ViewGroup.LayoutParams lpsh = new ViewGroup.LayoutParams(
                screenWidth - screenWidth / activity.columnCount, screenHeight
                - screenHeight / 10);

        activity.bottomRightView.setLayoutParams(lpsh);

        activity.layoutB.addView(activity.topWordsView);
        activity.layoutC.addView(activity.leftGridView);
        activity.rightGridView.addView(activity.bottomRightView);
        activity.layoutD.addView(activity.rightGridView);

    }

    /**
     * Creates one TableLayout per part and places it: the corner table in layoutA, language
     * headers in topWordsView, words in leftGridView, and the grid, at MATCH_PARENT, in
     * bottomRightView. It needs the scroll views from createGridViews.
     */
    public static void createTables(PotpurriTableActivity activity) {

        activity.headerTable = new TableLayout(activity.getApplicationContext());
        activity.headerTable.setPadding(0, 0, 0, 0);

        activity.wordsTable = new TableLayout(activity.getApplicationContext());
        activity.wordsTable.setPadding(0, 0, 0, 0);
        activity.wordsTable.setId(R.id.tableLayoutB);

        activity.leftWordsTable = new TableLayout(activity.getApplicationContext());
        activity.leftWordsTable.setPadding(0, 0, 0, 0);

        activity.gridTable = new TableLayout(activity.getApplicationContext());
        activity.gridTable.setPadding(0, 0, 0, 0);

        TableLayout.LayoutParams lp = new TableLayout.LayoutParams(
                screenWidth / activity.columnCount, screenHeight / 10);

        activity.headerTable.setLayoutParams(lp);
        activity.headerTable.setBackgroundColor(activity.getResources().getColor(
                R.color.colorPrimaryDark));

        activity.layoutA.addView(activity.headerTable);

        TableLayout.LayoutParams lpTopWords = new TableLayout.LayoutParams(
                screenWidth - screenWidth / activity.columnCount, screenHeight / 10);

        activity.wordsTable.setLayoutParams(lpTopWords);
        activity.wordsTable
                .setBackgroundColor(activity.getResources().getColor(R.color.colorAccent));

        activity.topWordsView.addView(activity.wordsTable);

        TableLayout.LayoutParams lpLeftWords = new TableLayout.LayoutParams(
                screenWidth / activity.columnCount, screenHeight - screenHeight / 10);

        activity.leftWordsTable.setLayoutParams(lpLeftWords);
        activity.leftWordsTable.setBackgroundColor(activity.getResources().getColor(
                R.color.colorAccent));

        activity.leftGridView.addView(activity.leftWordsTable);

        TableLayout.LayoutParams lpGrid = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);

        activity.gridTable.setLayoutParams(lpGrid);

        activity.bottomRightView.addView(activity.gridTable);

    }

    /**
     * Builds the fixed top-left cell. The SYSTEMDEFAULT preference picks the background: DARKMODE
     * and LIGHTMODE choose a drawable directly, and any other value follows the system night mode;
     * when that mode is neither yes nor no, the cell gets no background here.
     */
    public final void addThemeWordsHeader() {

        currentRow = new TableRow(getApplicationContext());

        TableRow.LayoutParams temp = new TableRow.LayoutParams(screenWidth / columnCount, screenHeight / 10);
        currentRow.setLayoutParams(temp);
        TextView currentCell = new TextView(getApplicationContext());
        currentCell.setText("Words");
        currentCell.setGravity(Gravity.CENTER);
        currentCell.setTextSize(18);
        currentCell.setTextColor(getResources().getColor(R.color.white));
        currentCell.setTypeface(null, Typeface.BOLD);
        currentCell.setLayoutParams(temp);

        if (prefs.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")) {

            System.out.println("Theme : dark theme");

            currentCell.setBackgroundResource(R.drawable.bg_potpurri_base_lang_words_dark);

        } else if (prefs.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")) {

            System.out.println("Theme : light theme");

            currentCell.setBackgroundResource(R.drawable.bg_potpurri_word_col_a);

        }

        else {

            System.out.println("Theme : system default");

            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {

                System.out.println("Theme : system default : dark theme");
                currentCell.setBackgroundResource(R.drawable.bg_potpurri_base_lang_words_dark);


            } else if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {

                System.out.println("Theme : system default : light theme");
                currentCell.setBackgroundResource(R.drawable.bg_potpurri_word_col_a);

            }

        }

        currentRow.setGravity(Gravity.CENTER);
        currentRow.addView(currentCell);
        headerTable.addView(currentRow);

    }

    /**
     * Adds one language header cell to currentGridRow, tagged with its column number; a click
     * passes the label text to LanguageClickListener. Like the other row builders it locks the
     * activity, and all of them are called on the main thread from onPostExecute.
     */
    public static void addWordRow(PotpurriTableActivity activity, String word, int id) {

        synchronized (activity) {

            activity.currentRow = new TableRow(activity.getApplicationContext());
            TableRow.LayoutParams temp = new TableRow.LayoutParams(screenWidth / activity.columnCount, screenHeight / 10);
            activity.currentRow.setLayoutParams(temp);

            LayoutInflater myInflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View selectedview = myInflater.inflate(
                    R.layout.list_item_selection_row,
                    null);

            TextView currentCell = (TextView) selectedview.findViewById(R.id.tv_name);

            currentCell.setText(word);
            selectedview.setLayoutParams(temp);
            activity.currentRow.addView(selectedview);
            activity.currentRow.setTag(id);

            activity.currentGridRow.addView(activity.currentRow);

            selectedview.setOnClickListener(new LanguageClickListener(activity, word));

        }
    }

    /**
     * Adds one base word to the left column, nesting the inflated view in wordRow and wordRow in
     * newRow; highlightLeftCell relies on that nesting. A "null" word gets the Contribute label
     * and a red background but is hidden with GONE, and its row is still added, so left rows and
     * body rows stay the same in number.
     */
    public static void addLeftWordRow(PotpurriTableActivity activity, String word) {

        synchronized (activity) {

            TableRow wordRow = new TableRow(activity.getApplicationContext());

            TableRow.LayoutParams temp = new TableRow.LayoutParams(screenWidth
                    / activity.columnCount, screenHeight / 10);
            wordRow.setLayoutParams(temp);

            LayoutInflater myInflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View selectedview = myInflater.inflate(
                    R.layout.list_item_selection,
                    null);

            TextView currentCell = (TextView) selectedview
                    .findViewById(R.id.tv_name);

            selectedview.setLayoutParams(temp);

            wordRow.addView(selectedview);

            TableRow newRow = new TableRow(activity.getApplicationContext());

            TableRow.LayoutParams wp = new TableRow.LayoutParams(screenWidth / activity.columnCount, screenHeight / 10);

            newRow.setPadding(0, 0, 0, 0);
            newRow.setLayoutParams(wp);
            newRow.addView(wordRow);

            activity.leftWordsTable.addView(newRow, activity.headerRowCount);
            activity.headerRowCount++;

            if (word.equalsIgnoreCase("null")) {

                currentCell.setText(Html.fromHtml("<u>" + (String) activity.labels8.get("lblContribute") + "</u>"));
                selectedview.setBackgroundResource(R.drawable.bg_potpurri_target_lang_words_in_red);
                selectedview.setVisibility(View.GONE);

            } else {

                currentCell.setText(word);

            }

            // The click listener gets mode 1 and the raw word, which can be "null".
            selectedview.setOnClickListener(new MultiClickListener3(1, activity, word));

            selectedview.setOnTouchListener(new PotpurriTouchListener(activity));


        }
    }

    /**
     * Inserts an empty body row, one screen-tenth tall, at index id for addGridCell to fill. It is
     * called with ids rising from 0, so each insert lands at the end.
     */
    public static void addEmptyRow(PotpurriTableActivity activity, int id) {

        synchronized (activity) {

            TableRow currentRow = new TableRow(activity.getApplicationContext());

            TableRow.LayoutParams temp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    screenHeight / 10);
            currentRow.setPadding(0, 0, 0, 0);
            currentRow.setLayoutParams(temp);
            activity.gridTable.addView(currentRow, id);

        }
    }

    /**
     * Adds the cell for body row i and language column j, which shows gridData[i + 1][j + 1], to
     * the row already at gridTable index i. Each cell is wrapped in its own TableRow, which is why
     * highlightGridCell goes through getVirtualChildAt twice.
     */
    public static void addGridCell(PotpurriTableActivity activity, int i, int j) {

        synchronized (activity) {

            TableRow temp = (TableRow) activity.gridTable.getChildAt(i);

            activity.currentRow = new TableRow(activity.getApplicationContext());

            TableRow.LayoutParams lpTableCell = new TableRow.LayoutParams(screenWidth / activity.columnCount, screenHeight / 10);
            activity.currentRow.setBackground(activity.getResources().getDrawable(R.drawable.game_option_outline));
            activity.currentRow.setLayoutParams(lpTableCell);

            LayoutInflater myInflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View selectedview = myInflater.inflate(
                    R.layout.list_item_potpurri,
                    null);

            selectedview.setLayoutParams(lpTableCell);

            final WordItem2 item = (activity.gridData[i + 1])[j + 1];

            TextView tv_question = (TextView) selectedview
                    .findViewById(R.id.tv_question);
            TextView tv_answer = (TextView) selectedview
                    .findViewById(R.id.tv_answer);
            TextView tv_contribute = (TextView) selectedview
                    .findViewById(R.id.contribute_txt);
            final LinearLayout ll_img_audio = (LinearLayout) selectedview
                    .findViewById(R.id.ll_image_audio);
            final ImageView iv_img_audio = (ImageView) selectedview
                    .findViewById(R.id.iv_image);

            System.out.println("col number in d :- " + (j + 1));

            System.out.println("col number in d :- " + (j + 1) + " " + (j + 1));

            iv_img_audio.setImageDrawable(DrawableUtils.getDrawable(
                    activity, R.drawable.transparent_audio));

            boolean isAllowPotpuriAutoPlay = true;

            // A translation of "null" turns the cell into a white Contribute link and hides the
            // word, phonetic and audio views.
            if (!item.translation.equalsIgnoreCase("null")) {

                tv_question.setText(item.translation);

                tv_answer.setText(item.phonetic);

            } else {

                tv_contribute.setVisibility(View.VISIBLE);
                tv_contribute.setText(Html.fromHtml("<u>"
                        + (String) activity.labels8.get("lblContribute") + "</u>"));
                tv_contribute.setTextColor(activity.getResources().getColor(R.color.white));

                tv_question.setVisibility(View.GONE);
                tv_answer.setVisibility(View.GONE);

                ll_img_audio.setVisibility(View.GONE);

                selectedview.setBackgroundResource(R.drawable.bg_potpurri_target_lang_words);

            }


            // The audio icon is hidden when the column language is low-resource and the word's
            // newWordStatus is 1, or when audioFile is "null".
            boolean isFoundationLanguage = false;

            // Only the first 13 entries of lowResourceLanguages are compared with the column's
            // language name in gridData[0][j + 1].word.
            for (int k = 0; k < 13; k++) {

                System.out.println("Selected Language Name :- " + (activity.gridData[0][j + 1].word) + " " + LanguageConstants.lowResourceLanguages[k]);

                if ((activity.gridData[0][j + 1].word).equalsIgnoreCase(LanguageConstants.lowResourceLanguages[k])) {

                    isFoundationLanguage = true;
                }
            }

            // In a low-resource column, a word with newWordStatus 1 loses its icon even when
            // audioFile names a file; in any other column only a "null" audioFile hides it.
            if (isFoundationLanguage) {

                if (item.newWordStatus == 1) {

                    isAllowPotpuriAutoPlay = false;
                }

            }

            if (isAllowPotpuriAutoPlay) {

                if (item.audioFile.equalsIgnoreCase("null")) {

                    isAllowPotpuriAutoPlay = false;
                }

            }

            if (!isAllowPotpuriAutoPlay) {

                iv_img_audio.setVisibility(View.GONE);
                ll_img_audio.setBackgroundColor(activity.getResources().getColor(R.color.potpourri_field_bg_white_light_grey));

            }

            // The icon listener is attached even when the icon is hidden; the cell's own click
            // receives the one-based column j + 1.
            iv_img_audio.setOnClickListener(new CategoryClickListener(activity, item, ll_img_audio, iv_img_audio));

            selectedview.setOnClickListener(new ContributeOrWordCheckListener(j + 1, 0, activity, item));

            selectedview.setOnTouchListener(new PotpurriTableTouchListener(activity));


            activity.currentRow.setTag(selectedview);
            activity.currentRow.addView(selectedview);
            temp.addView(activity.currentRow);

        }
    }

    /**
     * Takes one-based positions, where 0 stands for a header. Two zeros select cell 0,0; a single
     * zero keeps the previous selection; otherwise both values drop by one, so y 3 and x 2
     * highlight body row 2, column 1. The view gets the highlight drawable when questionExists,
     * else the plain target drawable; isAudioExists is not read.
     */
    public final void highlightGridCell(int y, int x,
                                        boolean questionExists, boolean isAudioExists) {

        if (y == 0 || x == 0) {

            if (y == 0 && x == 0) {

                selectedGridRow = y;
                selectedGridColumn = x;

            }

        } else {

            selectedGridRow = y - 1;
            selectedGridColumn = x - 1;

        }

        System.out.println("table d position row :- "
                + selectedGridRow + ", position  col :- "
                + selectedGridColumn);

        RelativeLayout tempo = (RelativeLayout) ((TableRow) ((TableRow) gridTable
                .getChildAt(selectedGridRow))
                .getVirtualChildAt(selectedGridColumn))
                .getVirtualChildAt(0);

        tempo.setBackground(getResources().getDrawable(
                (questionExists) ? R.drawable.highlight_potpurri_target_word_cell
                        : R.drawable.bg_potpurri_target_lang_words));


    }

    /**
     * y is one-based: a non-zero y selects left row y - 1, while 0 keeps the previous
     * selectedLeftRow. The view is reached through newRow and then wordRow, matching how
     * addLeftWordRow nests it.
     */
    public final void highlightLeftCell(int y,
                                        boolean questionExists, boolean isAudioExists) {

        if (y != 0) {
            y = y - 1;
            selectedLeftRow = y;
        }

        System.out.println("table c position :- " + y
                + ", position after decs :- " + selectedLeftRow);

        RelativeLayout tempo = (RelativeLayout) ((TableRow) ((TableRow) leftWordsTable
                .getChildAt(selectedLeftRow)).getChildAt(0)).getChildAt(0);

        tempo.setBackground(getResources().getDrawable(
                (questionExists) ? R.drawable.highlight_potpurri_cell
                        : R.drawable.bg_potpurri_base_lang_words));

    }

    /**
     * Records whether turbo play was running, then releases the turbo player's MediaPlayer and
     * clears playing, so its audio stops when the screen leaves the foreground. The field is set
     * to null after release so that the released instance is not used again.
     */
    @Override
    public final void onPause() {

        if (turboPlayController != null) {

            if (isAudioActive && isTurboActive) {

                wasTurboPlaying = true;
                System.out.println("onPause : turboplay is play");

            } else {

                System.out.println("onPause : turboplay is not play");

            }


            if (turboPlayController.mediaPlayer != null) {

                turboPlayController.mediaPlayer.release();

                turboPlayController.mediaPlayer = null;

            }

            turboPlayController.playing = false;

        }

        super.onPause();

    }

    /**
     * Back first closes whichever turbo panel is open: with the repeat list showing, it sets
     * stopRequested and fires the container click; with the pitch panel showing, it sets guestMode
     * and fires the pitch icon click. The activity closes only when neither panel is visible.
     */
    @Override
    public final void onBackPressed() {

        if (((LinearLayout) findViewById(R.id.ll_repeat_times)).getVisibility() == View.VISIBLE) {

            turboPlayController.stopRequested = true;
            turboPlayController.containerLayout.performClick();
            repeatTimesLayout.setVisibility(View.GONE);
            System.out.println("onBackPress time repeat visibility is visible.");

        } else if (((LinearLayout) findViewById(R.id.ll_pitch)).getVisibility() == View.VISIBLE) {

            turboPlayController.guestMode = true;
            turboPlayController.homeIcon.performClick();
            repeatTimesLayout.setVisibility(View.GONE);
            System.out.println("onBackPress time repeat ll_pitch visibility is visible.");

        } else {

            System.out.println("onBackPress time repeat visibility is not visible.");
            super.onBackPressed();

        }

    }

    /**
     * Only clears the flag set in onPause; playback is not restarted here.
     */
    @Override
    public final void onResume() {

        if (wasTurboPlaying) {

            wasTurboPlaying = false;

        }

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

    /**
     * Plays one word's audio from the extracted voice folder, unless a word or turbo play is
     * already active, in which case a toast asks the user to stop turbo play. After a successful
     * start this method leaves isAudioActive set; only its failure paths reset it.
     */
    public static void playWordAudio(final PotpurriTableActivity activity, WordItem2 item, final LinearLayout ll_img_audio, final ImageView iv_img_audio) {

        if (!activity.isAudioActive && !activity.isTurboActive) {

            AnalyticsTracker.getInstance(activity)
                    .logEvent("user_action",
                            "word_play_button_clicked",
                            "from_potpurri_table");

            String audioFileName = item.audioFile;

            File audioFile = null;

            Uri song = null;

            try {

                // The flag is set before anything that can fail, and every failure path below
                // clears it again.
                activity.isAudioActive = true;

                ll_img_audio.setBackgroundResource(R.color.color2);

                iv_img_audio.setImageDrawable(DrawableUtils.getDrawable(
                        activity, R.drawable.transparent_audio));

                SharedPreferences settings = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);

                // The path is extractionPath followed by voice/ and the item's audioFile, so
                // extractionPath must end with a separator.
                audioFile = new File(settings.getString("extractionPath",
                        "")
                        + "voice/"
                        + audioFileName);

                if (audioFile.exists()) {

                    song = Uri.fromFile(audioFile);

                    // Any earlier player is released before a new one is created, so the activity
                    // holds at most one MediaPlayer of its own.
                    if (activity.mediaPlayer != null) {

                        activity.mediaPlayer.release();

                        activity.mediaPlayer = null;

                    }

                    // MediaPlayer.create returns null when the file cannot be prepared; the next
                    // call then throws, and the general catch shows the audio-not-found toast.
                    activity.mediaPlayer = MediaPlayer.create(activity, song);

                    // The speed comes from the turbo player's playbackSpeed; PlaybackParams needs
                    // API 23.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        PlaybackParams myParams = null;
                        try {

                            System.out.println("potpurri pitch value :- " + activity.turboPlayController.playbackSpeed);

                            myParams = new PlaybackParams();

                            myParams.setSpeed(activity.turboPlayController.playbackSpeed);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        activity.mediaPlayer.setPlaybackParams(myParams);
                    }

                    activity.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener2(activity, ll_img_audio, iv_img_audio));

                    activity.mediaPlayer.start();

                } else {

                    // A missing file leads to the download dialog: the item's upper-case key name
                    // is lower-cased for it, and the flag and icon are reset.
                    String pack = WordQuery.getInstance(activity).getKeyTypeNameUpper(item.languageId);

                    SubscriptionManager.showDownloadPackageDialog(activity, pack.toLowerCase(Locale.ENGLISH));

                    activity.isAudioActive = false;

                    ll_img_audio.setBackgroundResource(R.color.bg_icons_app);

                    iv_img_audio.setImageDrawable(DrawableUtils.getDrawable(activity, R.drawable.transparent_audio));

                    System.out.println("Missing Audio:" + audioFile.toString() + " Lang:" + item.word);

                }

            } catch (IllegalArgumentException | SecurityException | IllegalStateException e) {

                // Player errors reset the flag and icon without a message; any other exception
                // also shows the audio-not-found toast.
                activity.isAudioActive = false;

                ll_img_audio.setBackgroundResource(R.color.bg_icons_app);

                iv_img_audio.setImageDrawable(DrawableUtils.getDrawable(activity, R.drawable.transparent_audio));

                e.printStackTrace();


            } catch (Exception e1) {

                e1.printStackTrace();

                SubscriptionManager.showShortToast(activity, activity.labels8.get("msgAudioNotFound"));

                activity.isAudioActive = false;

                ll_img_audio.setBackgroundResource(R.color.bg_icons_app);

                iv_img_audio.setImageDrawable(DrawableUtils.getDrawable(activity, R.drawable.transparent_audio));

            }

        } else {

            SubscriptionManager.showShortToast(activity, activity.labels8.get("msgStopAudioOfTurboPlay"));

        }

    }

    /**
     * Decides whether the turbo bar is shown, then creates TurboPlayer and wires every turbo,
     * repeat and pitch view and listener. It reads gridData, the scroll views and
     * repeatTimesLayout, so it runs after the tables exist.
     */
    public static void setupTurboPlayControls(PotpurriTableActivity activity) {

        boolean hasUnlistedLanguage = false;
        boolean hasListedLanguage = false;

        int count = 0;

        // count is how many stored language names match one of the first 17 allLanguages entries;
        // when it equals the language count, every chosen language is listed.
        for (int i = 0; i < 17; i++) {

            for (Map.Entry<String, String> entry : activity.languageManager.languageMap.entrySet()) {

                if (entry.getValue().equalsIgnoreCase(LanguageConstants.allLanguages[i])) {

                    count += 1;
                    hasListedLanguage = true;
                }
            }
        }

        if (count == activity.languageManager.getLanguageCount()) {

            hasUnlistedLanguage = false;

        } else {

            hasUnlistedLanguage = true;

        }

        // Both counters start at 1 so they can be compared with gridData.length, which includes
        // the header row. With a header and four rows that all lack a translation in column 1,
        // noQuestionCount reaches 5, equal to the length, and the bar is hidden.
        int hiddenCount = 1;

        int noQuestionCount = 1;

        for (int i = 1; i < activity.gridData.length; i++) {

            if (activity.gridData[i][1].translation.equalsIgnoreCase("null")) {

                noQuestionCount++;

            }

            if (activity.gridData[i][0].newWordStatus == 1) {

                hiddenCount++;

            }

        }

        System.out.println("potpurri result :- " + hasUnlistedLanguage + ", " + hasListedLanguage + ", " + hiddenCount + ", " + noQuestionCount + ", " + activity.gridData.length);

        // An unlisted language always shows the bar; when none of the three cases matches, the
        // visibility from the layout is kept.
        if (hasUnlistedLanguage) {

            activity.turboPlayLayout.setVisibility(View.VISIBLE);


        } else if (hasListedLanguage && noQuestionCount == activity.gridData.length) {

            activity.turboPlayLayout.setVisibility(View.GONE);

        } else if (hasListedLanguage && hiddenCount == activity.gridData.length) {

            activity.turboPlayLayout.setVisibility(View.GONE);

        }

        // The controller gets the grid, the cell height and width, and the two header scroll
        // views, with the activity passed in more than one role.
        activity.turboPlayController = new TurboPlayer(activity,
                activity.gridData,
                activity,
                screenHeight / 10,
                activity.leftGridView,
                screenWidth / activity.columnCount,
                activity.topWordsView,
                activity, activity.repeatTimesLayout);

        // Local alias; the views below are found in the activity's layout and stored on the
        // controller.
        TurboPlayer turboPlayController = activity.turboPlayController;

        turboPlayController.labels = ActionBarHomeActivity.getTranslations();
        turboPlayController.buttonBar = (LinearLayout) turboPlayController.activity.findViewById(R.id.ll_turbo_play);
        turboPlayController.audioToggle = (ToggleButton) turboPlayController.activity.findViewById(R.id.tbtn_play);
        turboPlayController.replayIcon = (ImageView) turboPlayController.activity.findViewById(R.id.btn_shuffle);
        Button repeatButton = (Button) turboPlayController.activity.findViewById(R.id.btn_repeat);
        turboPlayController.infoText = (TextView) turboPlayController.activity.findViewById(R.id.tv_turbo_play);
        turboPlayController.scoreText = (TextView) turboPlayController.activity.findViewById(R.id.tv_shuffle_txt);
        turboPlayController.hintText = (TextView) turboPlayController.activity.findViewById(R.id.tv_repeat_txt);
        turboPlayController.titleText = (TextView) turboPlayController.activity.findViewById(R.id.spinner_timer);
        turboPlayController.playLabel = (TextView) turboPlayController.activity.findViewById(R.id.tv_play);
        turboPlayController.statusText = (TextView) turboPlayController.activity.findViewById(R.id.tv_timer);
        turboPlayController.containerLayout = (RelativeLayout) turboPlayController.activity.findViewById(R.id.rl_turbo_repeat);
        turboPlayController.nextIcon = (ImageView) turboPlayController.activity.findViewById(R.id.rl_btn_repeat);
        turboPlayController.playIcon = (ImageView) turboPlayController.activity.findViewById(R.id.repeat_arrow);
        turboPlayController.homeIcon = (ImageView) turboPlayController.activity.findViewById(R.id.pitch_btn);
        turboPlayController.lessonText = (TextView) turboPlayController.activity.findViewById(R.id.txt_pitch);
        turboPlayController.controlLayout = (RelativeLayout) turboPlayController.activity.findViewById(R.id.rl_pitch);

        // Repeat-times and pitch panel
        RepeatSelectionHolder repeatSelector = new RepeatSelectionHolder(turboPlayController.activity,
                turboPlayController.nextIcon, turboPlayController.playIcon, turboPlayController.homeIcon,
                turboPlayController);
        // The repeat selector is stored on the controller and also holds the controller, so each
        // can reach the other.
        turboPlayController.audioController = repeatSelector;
        repeatSelector.arrowPanel = (LinearLayout) turboPlayController.activity.findViewById(R.id.ll_repeat_times);
        repeatSelector.captionText = (TextView) repeatSelector.activity.findViewById(R.id.ll_txt_repeat);
        repeatSelector.speakerIcon = (ImageView) repeatSelector.activity.findViewById(R.id.repeat_button);
        repeatSelector.detailText = (TextView) repeatSelector.activity.findViewById(R.id.txt_repeat_times);
        repeatSelector.repeatOption1 = (TextView) repeatSelector.activity.findViewById(R.id.repeat_time_one);
        repeatSelector.repeatOption2 = (TextView) repeatSelector.activity.findViewById(R.id.repeat_time_two);
        repeatSelector.repeatOption3 = (TextView) repeatSelector.activity.findViewById(R.id.repeat_time_three);
        repeatSelector.repeatOption4 = (TextView) repeatSelector.activity.findViewById(R.id.repeat_time_four);
        repeatSelector.repeatOption5 = (TextView) repeatSelector.activity.findViewById(R.id.repeat_time_five);
        repeatSelector.pitchPanel = (LinearLayout) repeatSelector.activity.findViewById(R.id.ll_pitch);
        repeatSelector.speedSeekBar = (SeekBar) repeatSelector.activity.findViewById(R.id.sb_pitch);
        repeatSelector.summaryText = (TextView) repeatSelector.activity.findViewById(R.id.tv_pitch);

        repeatSelector.captionText.setText(repeatSelector.labels.get("lblTurboPlayRepeat"));
        repeatSelector.detailText.setText(repeatSelector.labels.get("lblTurboPlayRepeatTime"));
        repeatSelector.summaryText.setText(repeatSelector.labels.get("lblPitch"));

        repeatSelector.captionText.setOnClickListener(new ButtonClickHandler(1, repeatSelector));
        repeatSelector.detailText.setOnClickListener(new MultiActionClickListener2(1, repeatSelector));
        repeatSelector.summaryText.setOnClickListener(new ClickDispatcher(2, repeatSelector));

        repeatSelector.repeatOption1.setBackground(ContextCompat.getDrawable(repeatSelector.activity, R.drawable.spinner));
        repeatSelector.repeatOption2.setBackground(ContextCompat.getDrawable(repeatSelector.activity, R.drawable.spinner));
        repeatSelector.repeatOption3.setBackground(ContextCompat.getDrawable(repeatSelector.activity, R.drawable.spinner));
        repeatSelector.repeatOption4.setBackground(ContextCompat.getDrawable(repeatSelector.activity, R.drawable.spinner));
        repeatSelector.repeatOption5.setBackground(ContextCompat.getDrawable(repeatSelector.activity, R.drawable.spinner));

        repeatSelector.repeatOption1.setText(Integer.toString(1));
        repeatSelector.repeatOption2.setText(Integer.toString(2));
        repeatSelector.repeatOption3.setText(Integer.toString(3));
        repeatSelector.repeatOption4.setText(Integer.toString(4));
        repeatSelector.repeatOption5.setText(Integer.toString(5));

        // The seek bar starts at 10; the label shows playerState.playbackSpeed as read at this
        // point, not a value taken from the bar.
        repeatSelector.speedSeekBar.setProgress(10);

        System.out.println("pitch values :- " + repeatSelector.playerState.playbackSpeed);

        repeatSelector.summaryText.setText(repeatSelector.labels.get("lblPitchValues") + ": " + repeatSelector.playerState.playbackSpeed);

        repeatSelector.speakerIcon.setOnClickListener(new SwitchClickListener(3, repeatSelector));

        // Repeat option 1 is selected by default, which matches the "1" set on titleText below.
        repeatSelector.selectRepeatOption(1);

        repeatSelector.repeatOption1.setOnClickListener(new ViewClickDispatcher(3, repeatSelector));
        repeatSelector.repeatOption2.setOnClickListener(new ActionClickListener2(4, repeatSelector));
        repeatSelector.repeatOption3.setOnClickListener(new ClickActionListener(5, repeatSelector));
        repeatSelector.repeatOption4.setOnClickListener(new MultiClickListener2(3, repeatSelector));
        repeatSelector.repeatOption5.setOnClickListener(new PlayButtonClickListener(3, repeatSelector));

        repeatSelector.setArrowExpanded(true);
        repeatSelector.setPitchVisible(true);

        repeatSelector.speedSeekBar.setOnSeekBarChangeListener(new PotpurriPitchSeekListener(repeatSelector));

        // Playback speed needs PlaybackParams (API 23)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            turboPlayController.controlLayout.setVisibility(View.GONE);

        }

        ActionBarHomeActivity.setTextWithFont(turboPlayController.activity, turboPlayController.infoText, turboPlayController.labels.get("lblTurboPlay"));
        ActionBarHomeActivity.setTextWithFont(turboPlayController.activity, turboPlayController.playLabel, turboPlayController.labels.get("lblPlay"));
        ActionBarHomeActivity.setTextWithFont(turboPlayController.activity, turboPlayController.scoreText, turboPlayController.labels.get("lblShuffle"));
        ActionBarHomeActivity.setTextWithFont(turboPlayController.activity, turboPlayController.hintText, turboPlayController.labels.get("lblTurboPlayRepeat"));
        ActionBarHomeActivity.setTextWithFont(turboPlayController.activity, turboPlayController.statusText, turboPlayController.labels.get("lblTurboPlayDelaytime"));
        ActionBarHomeActivity.setTextWithFont(turboPlayController.activity, turboPlayController.lessonText, turboPlayController.labels.get("lblPitch"));

        turboPlayController.audioToggle.setBackground(DrawableUtils.getDrawable(
                turboPlayController.activity.getBaseContext(), R.drawable.btn_audio_play));

        turboPlayController.titleText.setBackground(ContextCompat.getDrawable(turboPlayController.activity, R.drawable.spinner));

        turboPlayController.nextIcon.setImageDrawable(ContextCompat.getDrawable(turboPlayController.activity, R.drawable.btn_repeat_off));

        turboPlayController.homeIcon.setImageDrawable(ContextCompat.getDrawable(turboPlayController.activity, R.drawable.pitch_disable_white));

        turboPlayController.titleText.setText(Integer.toString(1));

        // The picker opened from titleText lists 1 to 5; a picked item goes to DelegateListener
        // with the controller, and the adapter listens for its own window closing.
        ItemListAdapter itemListAdapter = new ItemListAdapter(turboPlayController.activity);

        ListItem item1 = new ListItem(1, "1");
        ListItem item2 = new ListItem(2, "2");
        ListItem item3 = new ListItem(3, "3");
        ListItem item4 = new ListItem(4, "4");
        ListItem item5 = new ListItem(5, "5");

        itemListAdapter.addItem(item1);
        itemListAdapter.addItem(item2);
        itemListAdapter.addItem(item3);
        itemListAdapter.addItem(item4);
        itemListAdapter.addItem(item5);

        itemListAdapter.window.setOnDismissListener(itemListAdapter);
        // The dismiss listener captures nothing, so closing the picker does nothing more.
        itemListAdapter.dismissListener = () -> { };
        itemListAdapter.itemClickListener = new DelegateListener(turboPlayController);

        turboPlayController.titleText.setOnClickListener(new TurboPlayClickListener(turboPlayController, itemListAdapter));

        // Shuffle starts disabled and shows its disabled drawable.
        turboPlayController.replayIcon.setImageDrawable(ContextCompat.getDrawable(turboPlayController.activity, R.drawable.btn_shuffle_disable));

        turboPlayController.replayIcon.setEnabled(false);

        // onBackPressed triggers the container and pitch icon clicks that are registered here.
        turboPlayController.audioToggle.setOnClickListener(new SwitchClickListener(5, turboPlayController));

        turboPlayController.containerLayout.setOnClickListener(new ViewClickDispatcher(5, turboPlayController));

        turboPlayController.homeIcon.setOnClickListener(new ActionClickListener2(6, turboPlayController));

    }

}
