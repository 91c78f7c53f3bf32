/*
 * Runs the contribution screen, where a user enters a word with its phonetic form, rendering,
 * similar and opposite words, root and usage, and may record audio for it. onCreate fills every
 * label and hint from the shared translations map and prefills fields from intent extras. It also
 * stamps a ContributionData with table name, time and app id, and attaches listener objects that
 * each receive this activity, whose state sits in public fields. The permission callback for
 * request code 720 starts recording through startRecording, which writes to a temp file under the
 * app's external podcasts folder. Picker results come back through onActivityResult, and finish
 * always returns contribute_counter with RESULT_OK.
 */
package com.seltavik.ld.lang.activity;

import app.db.WordQuery;
import app.listeners.ActionClickListener;
import app.listeners.CancelDialogClick;
import app.listeners.CancelDialogListener;
import app.listeners.ClickActionListener;
import app.listeners.ContributePermissionDialogListener;
import app.listeners.ContributeRecordPermissionListener;
import app.listeners.DialogActionListener;
import app.listeners.DialogClickDispatcher;
import app.listeners.MultiActionClickListener;
import app.listeners.MultiClickListener;
import app.listeners.MultiClickListener2;
import app.listeners.PlayButtonClickListener;
import app.model.ContributionData;
import app.subscription.SubscriptionManager;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import app.analytics.AnalyticsTracker;


import app.util.DrawableUtils;

public class ContributeDialog extends ActionBarHomeActivity {
    public static final int DEFAULT_MODE = 0;
    /**
     * audioFileName is the prefix passed to createTempFile plus ".3gp"; audioFilePath is the
     * absolute path of the file actually written, which also holds the characters createTempFile
     * inserts, so the path is what locates the recording.
     */
    public String audioFileName;
    public String audioFilePath;
    /**
     * Sent back to the caller as the contribute_counter extra by finish; it starts false.
     */
    public boolean contributeCounter;
    public Button contributeButton;
    public String selectedLanguage = "";
    public String selectedCategory = "";
    public String extraText1 = "";
    public String extraText2 = "";
    public String extraText3 = "";
    public String extraText4 = "";
    public String extraText5 = "";
    public String extraText6 = "";
    public String extraText7 = "";
    public String searchWord = null;
    /**
     * Created in onCreate; buildContributionId reads its wordSetId, so that method needs onCreate
     * to have run first.
     */
    public ContributionData contributionData;
    /**
     * A separately constructed ActionBarHomeActivity, used here for its setTextWithFont calls; it
     * is not this activity.
     */
    public ActionBarHomeActivity activityHelper;
    public String tableName;
    public TextView languageView, categoryView, titleView;
    public EditText wordEdit, phoneticEdit, renderingEdit, similarWordsEdit, oppositeWordsEdit, rootEdit, usageEdit;
    /**
     * Label map from ActionBarHomeActivity.getTranslations(), loaded in onCreate; every hint and
     * dialog text here comes from it, so a missing key gives a null label.
     */
    public HashMap<String, String> translations;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;


    /**
     * playOn copies recordOn's value at construction, so both start false; after that they are
     * separate fields.
     */
    public Boolean recordOn = false;
    public Boolean playOn = recordOn;
    public Button resetButton;
    public ToggleButton playToggle, recordToggle;

    public MediaRecorder mediaRecorder = null;
    public MediaPlayer mediaPlayer = null;

    /**
     * Both are read when the activity object is constructed, before onCreate; currentUser is null
     * if nobody is signed in then, which buildContributionId covers by asking firebaseAuth again.
     */
    public FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
    public FirebaseUser currentUser = firebaseAuth.getCurrentUser();
    /**
     * 0 until startRecording gets the recorder running, then 1; a failed start leaves it as it
     * was.
     */
    public int recordingState = 0;
    public boolean permissionGranted = false;
    public File audioFile;
    /**
     * Copied from the intent extras categoryName, baseWordName and langNameContribution in
     * onCreate; a non-null languageName puts the screen in rendering mode, where the rendering
     * field gets the focus and back-press checks that field instead of the word.
     */
    public String categoryName = null;
    public String baseWordName = null;
    public String languageName = null;

    /**
     * Builds uid_wordSetId_millis. It uses the cached currentUser, or asks firebaseAuth again and
     * caches the user it finds; with nobody signed in, StringBuilder appends the text null.
     * Example: uid u1, wordSetId 5 and clock 1234 give u1_5_1234, and signed out gives
     * null_5_1234. Two calls in the same millisecond for the same user and word set give equal
     * ids.
     */
    public final String buildContributionId() {
        StringBuilder sb = new StringBuilder();
        FirebaseUser user = this.currentUser;
        String uid;
        if (user == null) {
            user = firebaseAuth.getCurrentUser();
            if (user == null) {
                uid = null;
            } else {
                currentUser = user;
                uid = user.getUid();
            }
        } else {
            uid = user.getUid();
        }
        return sb.append(uid).append("_").append(contributionData.wordSetId).append("_").append(System.currentTimeMillis()).toString();
    }

    /**
     * Shows a themed dialog titled from the translations map; the negative and positive buttons
     * hand this activity and mode 1 to their listener classes.
     */
    public final void showRecordPermissionDialog() {
        System.out.println("translateValues : " + translations.get("lblRecordPermissionTitle") + " " + translations.get("lblRecordPermissionMessage") + translations.get("lblCancelAlert"));
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, com.ma.ldlang.europe2.R.style.AlertDialogCustom));
        builder.setTitle(translations.get("lblRecordPermissionTitle"));
        builder.setNegativeButton(translations.get("lblCancelAlert"), new ContributePermissionDialogListener(this, 1));
        builder.setPositiveButton(translations.get("lblOkAlert"), new ContributeRecordPermissionListener(this, 1));
        builder.create().show();
    }

    /**
     * Throws IOException from prepare() or from the temp file. On a failure the recorder is
     * released and recordingState is unchanged.
     */
    public final void startRecording() throws IOException {
        // MediaRecorder needs the audio source, then the output format, then the encoder, in this
        // order; another order throws IllegalStateException.
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // getExternalFilesDir can return null when shared storage is unavailable; createTempFile
        // then falls back to the system temp directory.
        File podcast = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PODCASTS);
        // Millisecond prefix, e.g. ldAudio_1234; createTempFile adds generated characters between
        // it and .3gp.
        audioFileName = "ldAudio_" + System.currentTimeMillis();
        try {
            audioFile = File.createTempFile(audioFileName, ".3gp", podcast);
            System.out.println("audioFile : " + audioFile);
        } catch (IOException e) {
            e.printStackTrace();
            // Releasing here frees the unprepared recorder and nulls the field, so onDestroy finds
            // nothing to stop.
            mediaRecorder.release();
            mediaRecorder = null;
            throw e;
        }
        this.audioFileName += ".3gp";
        this.audioFilePath = audioFile.getAbsolutePath();
        System.out.println("audioFile path: " + audioFilePath + "  audioname :-" + audioFileName);
        mediaRecorder.setOutputFile(audioFile.getAbsolutePath());
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            mediaRecorder.release();
            mediaRecorder = null;
            throw e;
        }
        recordingState = 1;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is portrait; on API 26 and later no orientation is requested here.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(1);
        }
        SubscriptionManager.getInstance();
        // With splashGuard 0 the activity finishes before any view is inflated. finish() still posts
        // its result intent.
        if (SubscriptionManager.splashGuard == 0) {
            SubscriptionManager.restartApp(this);
            finish();
            return;
        }
        // Analytics failures are printed and ignored so they cannot keep the screen from opening.
        try {
            AnalyticsTracker.getInstance(this).logScreen("contribute_page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        activityHelper = new ActionBarHomeActivity();
        // searchword prefills the word field; a baseWordName extra further down overwrites it when
        // both are sent.
        if (getIntent().getStringExtra("searchword") != null) {
            searchWord = getIntent().getStringExtra("searchword");
        }
        // Feature 1 is Window.FEATURE_NO_TITLE; window features must be requested before
        // setContentView, which follows.
        getDelegate().requestWindowFeature(1);
        setContentView(com.ma.ldlang.europe2.R.layout.dialog_contribute);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Mode 0 is MODE_PRIVATE; the editor is kept in a field and reused by the permission
        // callback.
        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        prefsEditor = prefs.edit();
        translations = ActionBarHomeActivity.getTranslations();
        String myWordText = null;
        getIntent().getStringExtra("fromPage");
        languageView = (TextView) findViewById(com.ma.ldlang.europe2.R.id.tv_language);
        categoryView = (TextView) findViewById(com.ma.ldlang.europe2.R.id.tv_category);
        wordEdit = (EditText) findViewById(com.ma.ldlang.europe2.R.id.txt_word);
        phoneticEdit = (EditText) findViewById(com.ma.ldlang.europe2.R.id.txt_phonetic);
        renderingEdit = (EditText) findViewById(com.ma.ldlang.europe2.R.id.txt_rendring);
        similarWordsEdit = (EditText) findViewById(com.ma.ldlang.europe2.R.id.txt_similar_words);
        oppositeWordsEdit = (EditText) findViewById(com.ma.ldlang.europe2.R.id.txt_opposite_words);
        rootEdit = (EditText) findViewById(com.ma.ldlang.europe2.R.id.txt_root);
        usageEdit = (EditText) findViewById(com.ma.ldlang.europe2.R.id.txt_usage);
        titleView = (TextView) findViewById(com.ma.ldlang.europe2.R.id.tv_title);
        resetButton = (Button) findViewById(com.ma.ldlang.europe2.R.id.btn_reset);
        contributeButton = (Button) findViewById(com.ma.ldlang.europe2.R.id.btn_contribute);
        playToggle = (ToggleButton) findViewById(com.ma.ldlang.europe2.R.id.toggle_btn_play);
        activityHelper.setTextWithFont(this, playToggle, translations.get("lblPlay"));
        recordToggle = (ToggleButton) findViewById(com.ma.ldlang.europe2.R.id.toggle_btn_record);
        RelativeLayout rl_layout_main = (RelativeLayout) findViewById(com.ma.ldlang.europe2.R.id.rl_main_layout);
        activityHelper.setTextWithFont(this, recordToggle, translations.get("lbleditWord/ContributeRecord"));
        contributeButton.setTransformationMethod(null);
        resetButton.setTransformationMethod(null);
        activityHelper.setTextWithFont(this, titleView, translations.get("lblContribute"));
        languageView.setHint(translations.get("lblContributeHintSelectLanguage"));
        categoryView.setHint(translations.get("lblContributeHintSelectCategory"));
        wordEdit.setHint(translations.get("lblContributeHintWord"));
        // The rendering hint is lblRendering plus, in parentheses, lblEditWordShowTargetLang with
        // each @ replaced by the language column from WordQuery; e.g. a template "in @" and column
        // "french" give "...(in french)". Rendering mode rebuilds this hint below with an
        // asterisk.
        WordQuery wordQuery = WordQuery.getInstance(this);
        String str = SubscriptionManager.selectedLanguageName;
        renderingEdit.setHint(translations.get("lblRendering") + "(" + translations.get("lblEditWordShowTargetLang").replace("@", wordQuery.getLanguageColumn(str, SubscriptionManager.notificationCounter)) + ")");
        phoneticEdit.setHint(translations.get("lblPhonetic"));
        rootEdit.setHint(translations.get("lblContributeHintRoot"));
        usageEdit.setHint(translations.get("lblContributeHintUsage"));
        similarWordsEdit.setHint(translations.get("lblContributeHintSimilarWords"));
        oppositeWordsEdit.setHint(translations.get("lblContributeHintOppositeWords"));
        recordToggle.setTextOn(translations.get("lblTurboPlayStop"));
        recordToggle.setTextOff(translations.get("lbleditWord/ContributeRecord"));
        activityHelper.setTextWithFont(this, resetButton, translations.get("lblContributeReset"));
        activityHelper.setTextWithFont(this, contributeButton, translations.get("lblContribute"));
        // The record toggle's drawable is swapped to btn_stop and back to btn_record by the
        // permission callback.
        recordToggle.setBackground(DrawableUtils.getDrawable(this, com.ma.ldlang.europe2.R.drawable.btn_record));
        playToggle.setBackground(DrawableUtils.getDrawable(this, com.ma.ldlang.europe2.R.drawable.btn_play));
        categoryView.setBackground(DrawableUtils.getDrawable(this, com.ma.ldlang.europe2.R.drawable.bg_edittext));
        wordEdit.setBackground(DrawableUtils.getDrawable(this, com.ma.ldlang.europe2.R.drawable.bg_edittext));
        renderingEdit.setBackground(DrawableUtils.getDrawable(this, com.ma.ldlang.europe2.R.drawable.bg_edittext));
        usageEdit.setBackground(DrawableUtils.getDrawable(this, com.ma.ldlang.europe2.R.drawable.bg_edittext));
        phoneticEdit.setBackground(DrawableUtils.getDrawable(this, com.ma.ldlang.europe2.R.drawable.bg_edittext));
        rootEdit.setBackground(DrawableUtils.getDrawable(this, com.ma.ldlang.europe2.R.drawable.bg_edittext));
        similarWordsEdit.setBackground(DrawableUtils.getDrawable(this, com.ma.ldlang.europe2.R.drawable.bg_edittext));
        oppositeWordsEdit.setBackground(DrawableUtils.getDrawable(this, com.ma.ldlang.europe2.R.drawable.bg_edittext));
        String str2 = this.searchWord;
        if (str2 != null) {
            wordEdit.setText(str2);
            wordEdit.setFocusable(true);
        }
        this.categoryName = getIntent().getStringExtra("categoryName");
        this.baseWordName = getIntent().getStringExtra("baseWordName");
        this.languageName = getIntent().getStringExtra("langNameContribution");
        // baseWordName is written after searchword, so it wins when both are present.
        String str3 = baseWordName;
        if (str3 != null) {
            wordEdit.setText(str3);
        }
        str3 = categoryName;
        if (str3 != null) {
            categoryView.setText(str3);
            categoryView.setClickable(false);
        }
        // Rendering mode: the hint gets an asterisk and the rendering field takes focus, since
        // that is the field back-press checks in this mode.
        if (languageName != null) {
            renderingEdit.setHint(translations.get("lblRendering") + "* (" + translations.get("lblEditWordShowTargetLang").replaceAll("@", languageName) + ")");
            renderingEdit.setFocusable(true);
            renderingEdit.requestFocus();
            // With a base word supplied, the word field cannot take focus; without one, the word
            // is looked up from the word set below.
            str = this.baseWordName;
            if (str != null) {
                wordEdit.setFocusable(false);
            } else {
                wordEdit.setFocusable(true);
                TextView textView = this.wordEdit;
                WordQuery wordQuery2 = WordQuery.getInstance(this);
                // wordSetId must be a decimal string; a missing or non-numeric extra makes
                // parseInt throw NumberFormatException.
                Integer wordSetId = Integer.parseInt(getIntent().getStringExtra("wordSetId"));
                String sql = "select english from masterword where set_id = " + wordSetId;
                Cursor cursor = wordQuery2.database.rawQuery(sql, null);
                cursor.moveToFirst();
                // Entries look like "key=value|...": take the value of the first part
                while (!cursor.isAfterLast()) {
                    // Every row whose text holds a | overwrites myWordText, so the last such row
                    // wins. Example: en=house|fr=maison gives part en=house, then house. If no row
                    // matches, myWordText stays null and the field shows nothing.
                    if (cursor.getString(0).contains("|")) {
                        str = cursor.getString(0).split("\\|")[0];
                        if (str != null) {
                            myWordText = str.split("=")[1];
                        }
                    }
                    cursor.moveToNext();
                }
                cursor.close();
                textView.setText(myWordText);
            }
        }
        contributionData = new ContributionData();
        // Stores the signed-in user's email under user_id_for_contribute, or the fixed text abcd
        // when no one is signed in; apply() writes it in the background.
        prefsEditor.putString("user_id_for_contribute", FirebaseAuth.getInstance().getCurrentUser() == null ? "abcd" : FirebaseAuth.getInstance().getCurrentUser().getEmail()).apply();
        tableName = "ld_word";
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale; the value is the time
        // the screen opened.
        String str4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        System.out.println(" Auto complete : Table Name : " + tableName);
        contributionData.tableName = this.tableName;
        System.out.println(" Auto complete : Date Time : " + str4);
        contributionData.dateTime = str4;
        System.out.println(" Auto complete : App Name : Learn European Languages 2");
        contributionData.appName = "Learn European Languages 2";
        System.out.println(" Auto complete : App Id : 37");
        contributionData.appId = "37";
        // The language view holds the app name and is hidden; 8 is View.GONE, so it takes no space
        // in the layout.
        languageView.setText("Learn European Languages 2");
        languageView.setVisibility(8);
        // Each listener object is given a mode number and this activity; the fields it may need
        // are public.
        languageView.setOnClickListener(new ClickActionListener(1, this));
        categoryView.setOnClickListener(new MultiClickListener2(0, this));
        playToggle.setOnClickListener(new PlayButtonClickListener(0, this));
        recordToggle.setOnClickListener(new ActionClickListener(1, this));
        resetButton.setOnClickListener(new MultiActionClickListener(1, this));
        contributeButton.setOnClickListener(new MultiClickListener(2, this));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 720 is handled; other codes go no further than the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int i = requestCode;
        if (i != 720) {
            return;
        }
        // 0 is PackageManager.PERMISSION_GRANTED; an empty grantResults, which the platform sends
        // when the request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == 0) {
            // The toggle takes its stop look before recording starts and is switched back if
            // startRecording throws or leaves no recorder.
            recordToggle.setBackground(DrawableUtils.getDrawable(this, com.ma.ldlang.europe2.R.drawable.btn_stop));
            recordToggle.setChecked(true);
            boolean started = false;
            try {
                startRecording();
                started = mediaRecorder != null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!started) {
                recordToggle.setBackground(DrawableUtils.getDrawable(this, com.ma.ldlang.europe2.R.drawable.btn_record));
                recordToggle.setChecked(false);
            }
            // commit() writes synchronously, so the flag is stored before the method goes on.
            prefsEditor.putBoolean("first_time_audio_permission_granted", true).commit();
        } else if (Build.VERSION.SDK_INT >= 29) {
            int contributePermissionDenyCount = prefs.getInt("location_pernission_deny_count", 0) + 1;
            prefsEditor.putInt("location_pernission_deny_count", contributePermissionDenyCount).apply();
            System.out.println("Contribute update : fragment : place : denied");
            recordToggle.setBackground(DrawableUtils.getDrawable(this, com.ma.ldlang.europe2.R.drawable.btn_record));
            recordToggle.setChecked(false);
            // From the second denial on (count 2, 3, ...) a non-cancelable dialog with
            // lblOpenSetting and cancel buttons appears and the method returns; a first denial,
            // count 1, goes on to showRecordPermissionDialog.
            if (contributePermissionDenyCount >= 2) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // A TextView serves as the custom title: 17 is Gravity.CENTER and -1 is the colour
                // white.
                TextView myMsg = new TextView(this);
                myMsg.setText(translations.get("lblPermissionRequired"));
                myMsg.setPadding(10, 10, 10, 10);
                myMsg.setGravity(17);
                myMsg.setBackgroundColor(getResources().getColor(com.ma.ldlang.europe2.R.color.title_bg));
                myMsg.setTextColor(-1);
                myMsg.setTextSize(20.0f);
                builder = builder.setCancelable(false).setCustomTitle(myMsg).setMessage(translations.get("msgNeedRecordPermission")).setPositiveButton(translations.get("lblOpenSetting"), new ContributePermissionDialogListener(this, 0)).setNegativeButton(translations.get("lblCancelAlert"), new ContributeRecordPermissionListener(this, 0));
                AlertDialog alertDialog = builder.show();
                // The button and message views exist only once the dialog is shown, so they are
                // looked up after builder.show(); a null transformation method stops the all-caps
                // button text.
                Button positiveButton = (Button) alertDialog.findViewById(android.R.id.button1);
                Button negativeButton = (Button) alertDialog.findViewById(android.R.id.button2);
                positiveButton.setTransformationMethod(null);
                negativeButton.setTransformationMethod(null);
                ((TextView) alertDialog.findViewById(android.R.id.message)).setGravity(17);
                alertDialog.show();
                return;
            }
        } else {
            // Below API 29 a denial only resets the toggle; no count is kept.
            recordToggle.setBackground(DrawableUtils.getDrawable(this, com.ma.ldlang.europe2.R.drawable.btn_record));
            recordToggle.setChecked(false);
        }
        showRecordPermissionDialog();
    }

    public final void showThankYouMessage() {
        SubscriptionManager.showShortToast(this, translations.get("msgThankForContribution"));
    }

    @Override
    public final void finish() {
        // -1 is RESULT_OK; setResult must come before super.finish() for the caller to receive
        // contribute_counter.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("contribute_counter", contributeCounter);
        setResult(-1, returnIntent);
        super.finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String returnValue;
        // Request 1 returns a language and request 2 a category in the value extra, with -1 as
        // RESULT_OK. The field is assigned before the length check, so an empty value clears the
        // stored choice while the view keeps its old text.
        switch (requestCode) {
            case 1:
                if (resultCode == -1) {
                    this.selectedLanguage = data.getStringExtra("value");
                    if (this.selectedLanguage.length() > 0) {
                        returnValue = this.selectedLanguage;
                        languageView.setText(returnValue);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                if (resultCode == -1) {
                    this.selectedCategory = data.getStringExtra("value");
                    if (this.selectedCategory.length() > 0) {
                        returnValue = this.selectedCategory;
                        categoryView.setText(returnValue);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onBackPressed() {
        AlertDialog.Builder builder;
        // Without languageName the word field decides: empty leaves at once, any text asks msgExit
        // first. In rendering mode the rendering field plays that role.
        if (languageName == null) {
            if (wordEdit.getText() == null || wordEdit.getText().length() <= 0) {
                super.onBackPressed();
                return;
            }
            builder = new AlertDialog.Builder(new ContextThemeWrapper(this, com.ma.ldlang.europe2.R.style.AlertDialogCustom));
            builder.setMessage(translations.get("msgExit"));
            builder.setCancelable(false);
            builder.setNegativeButton(translations.get("lblNoAlert"), new CancelDialogListener(0));
            builder.setPositiveButton(translations.get("lblYesAlert"), new DialogClickDispatcher(this, 0));
            builder.create().show();
            return;
        } else if (renderingEdit.getText() == null || renderingEdit.getText().length() <= 0) {
            super.onBackPressed();
            return;
        } else {
            builder = new AlertDialog.Builder(new ContextThemeWrapper(this, com.ma.ldlang.europe2.R.style.AlertDialogCustom));
            builder.setMessage(translations.get("msgExit"));
            builder.setCancelable(false);
            builder.setNegativeButton(translations.get("lblNoAlert"), new CancelDialogClick());
            builder.setPositiveButton(translations.get("lblYesAlert"), new DialogActionListener(this, 0));
            builder.create().show();
            return;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // stop() throws a RuntimeException when the recorder was never started or got no valid
        // data; it is swallowed so release() still runs.
        if (this.mediaRecorder != null) {
            try {
                this.mediaRecorder.stop();
            } catch (RuntimeException e) {
            }
            this.mediaRecorder.release();
            this.mediaRecorder = null;
        }
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
            }
            mediaPlayer.stop();
        } catch (Exception e) {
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
