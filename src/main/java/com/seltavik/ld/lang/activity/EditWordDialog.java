/*
 * Presents a form for editing a word's phonetic form, root, similar and opposite words, usage and
 * rendering, and lets the user record audio with a MediaRecorder into a temporary file in the
 * app's external podcasts directory. The constructor sets empty defaults and captures the Firebase
 * user. onCreate checks the splash guard, binds and labels the views from the shared translation
 * map, fills logInfo with table, time and app metadata, and hands each button to a listener object
 * that gets this activity. A microphone permission result with code 720 either starts recording or
 * counts denials and shows a rationale or settings dialog. Back press stops any recorder or player
 * and asks for confirmation when the phonetic field has text. finish always returns
 * existContributeCounter to the caller.
 */
package com.seltavik.ld.lang.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.firebase.auth.FirebaseAuth;
import com.ma.ldlang.europe2.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.listeners.RecordPermissionDenyListener;
import app.listeners.ActionClickListener;
import app.listeners.MultiActionClickListener;
import app.listeners.MultiClickListener;
import app.listeners.DialogClickDispatcher;
import app.listeners.DialogButtonListener;
import app.listeners.PlayButtonClickListener;
import app.listeners.ActionDialogClickListener;
import app.listeners.DialogActionListener2;
import app.listeners.DialogCancelListener;

import app.subscription.SubscriptionManager;

import app.db.WordQuery;

import app.model.ContributionData;
import app.analytics.AnalyticsTracker;


import com.google.firebase.auth.FirebaseUser;

import app.util.DrawableUtils;

public class EditWordDialog extends ActionBarHomeActivity {

    // Audio meta data related variables
    public File audioFile;
    public String audioFileName;
    /**
     * Non-null only while a recording session is open; onBackPressed stops, releases and clears
     * it.
     */
    public MediaRecorder recorder = null;
    /**
     * Released and set to null on back press when non-null.
     */
    public MediaPlayer player = null;
    public static final int initialValue = 0;

    /**
     * Starts at 0, is set to 1 by startRecording only after recorder.start() succeeds, and goes
     * back to 0 when back press stops the recorder.
     */
    public int recordingState = initialValue;

    // Preference and its editor variables
    public SharedPreferences prefs;
    /**
     * Shared by onCreate and the permission handler to record the contributor id and the
     * permission flags and counters.
     */
    public SharedPreferences.Editor prefsEditor;

    // Firebase authentication related variables
    public FirebaseAuth auth;
    /**
     * May be null at construction; buildFileId looks the user up again when it is.
     */
    public FirebaseUser currentUser;

    // Misc
    public String wordName = "";
    /**
     * Created in onCreate; buildFileId reads its wordSetId, so it must not be called before
     * onCreate.
     */
    public ContributionData logInfo;
    public String tableName;
    public ToggleButton speakerBtn;
    public Boolean recordOn;
    public EditText wordField;
    public EditText phoneticField;
    public EditText opposite;
    public EditText rootField;
    public EditText similar;
    public EditText usage;
    public EditText rendering;
    public Button submitBtn;
    public Button resetBtn;
    public HashMap<String, String> labels;
    public TextView textView;
    public String wordText;
    public String phoneticText;
    public String similarText;
    public String oppositeText;
    public String rootText;
    public String emptyText6;
    /**
     * playOn and recordOn both start as Boolean.FALSE.
     */
    public Boolean playOn;
    public ToggleButton recordBtn;
    public String renderingText;
    public boolean submitting = false;

    /**
     * Its value when finish runs is returned to the caller under "exist_contribute_counter".
     */
    public boolean existContributeCounter = false;

    /**
     * Initializes the default field values and the Firebase user
     */
    public EditWordDialog() {

        this.wordText = "";
        this.phoneticText = "";
        this.similarText = "";
        this.oppositeText = "";
        this.rootText = "";
        this.emptyText6 = "";

        this.playOn = recordOn = Boolean.FALSE;

        // Microphone conf
        this.recorder = null;
        // Player conf
        this.player = null;

        // Runs while the activity is being constructed, before onCreate, so the user found here
        // can be out of date later.
        this.auth = FirebaseAuth.getInstance();
        this.currentUser = auth.getCurrentUser();

        this.recordingState = initialValue;
    }

    /**
     * Builds a file id from the user id, the word set id and the current time
     * 
     * @return the file id
     */
    public final String buildFileId() {
        // Fetches the user again if none was signed in at construction, so a later sign-in is
        // picked up.
        if (this.currentUser == null) {
            this.currentUser = auth.getCurrentUser();
        }

        // Format is "<user>_<wordSetId>_<millis>", e.g. "u1_42_1700000000000"; with no user
        // StringBuilder appends "null", giving "null_42_1700000000000". logInfo must already be
        // set by onCreate.
        return new StringBuilder().append(this.currentUser == null ? null : currentUser.getUid()).append("_").append(this.logInfo.wordSetId).append("_").append(System.currentTimeMillis()).toString();
    }

    /**
     * Builds a fresh recorder for each call, producing AAC audio in an ADTS stream from the
     * microphone. Source, output format and encoder are set in the order MediaRecorder requires,
     * before the output file and prepare().
     */
    public final void startRecording() throws IOException {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        // getExternalFilesDir can return null when storage is unavailable; File.createTempFile
        // then uses the default temporary directory.
        File directory = this.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PODCASTS);
        audioFileName = "ldAudio" + System.currentTimeMillis();

        try {
            // createTempFile adds generated characters between the "ldAudio<millis>" prefix and
            // ".3gp", so the exact path is known only through audioFile.
            this.audioFile = File.createTempFile(audioFileName, ".3gp", directory);
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrows before prepare and start, so recordingState keeps its previous value.
            throw e;
        }

        // audioFileName now holds the prefix plus ".3gp", not the generated name of the file on
        // disk.
        audioFileName = audioFileName + ".3gp";
        audioFile.getAbsolutePath();
        recorder.setOutputFile(this.audioFile.getAbsolutePath());
        // prepare() and start() can throw; the caller in onRequestPermissionsResult then releases
        // the recorder and resets the button.
        recorder.prepare();
        recorder.start();
        recordingState = 1;
    }

    /**
     * this callback method is executing first time when activity
     * is created and sets up the views, labels and click listeners
     * 
     * @param savedInstanceState
     *            stores last activity state
     */
    // Do when activity first time created
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The parent activity is set up first; everything below depends on it.
        super.onCreate(savedInstanceState);
        /* Portrait orientation below Android O */
        if (Build.VERSION.SDK_INT < 26) {
            // The orientation lock is applied only below API 26.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        SubscriptionManager.getInstance();
        AnalyticsTracker.getInstance(this).logScreenView("word_edit_dialog_page");
        // A splash guard of 0 sends the user to the splash screen, and the return stops any view
        // from being bound.
        if (SubscriptionManager.splashGuard == 0) {
            SubscriptionManager.redirectToSplash(this);
            finish();
            return;
        }
        // Feature id 1 is Window.FEATURE_NO_TITLE, and window features must be requested before
        // setContentView.
        this.getDelegate().requestWindowFeature(1);
        this.setContentView(R.layout.dialog_edit_word);
        if (this.getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Every label and hint below is looked up by key in this translation map.
        this.labels = ActionBarHomeActivity.getTranslations();
        this.prefs = this.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        this.prefsEditor = this.prefs.edit();
        RelativeLayout relativeLayout = ((RelativeLayout) this.findViewById(R.id.rl_main_layout));
        this.wordField = ((EditText) this.findViewById(R.id.txt_word));
        this.phoneticField = ((EditText) this.findViewById(R.id.txt_phonetic));
        // The phonetic field takes focus because it is the required field, marked with "*", and
        // onBackPressed checks it for text.
        this.phoneticField.requestFocus();
        this.textView = ((TextView) this.findViewById(R.id.tv_title));
        this.rootField = ((EditText) this.findViewById(R.id.txt_root));
        this.rendering = ((EditText) this.findViewById(R.id.txt_rendering));
        this.opposite = ((EditText) this.findViewById(R.id.txt_opposite_words));
        this.similar = ((EditText) this.findViewById(R.id.txt_similar_words));
        this.usage = ((EditText) this.findViewById(R.id.txt_usage));
        this.submitBtn = ((Button) this.findViewById(R.id.btn_submit));
        this.speakerBtn = ((ToggleButton) this.findViewById(R.id.toggle_btn_play));
        this.speakerBtn.setText(labels.get("lblPlay"));
        this.recordBtn = ((ToggleButton) this.findViewById(R.id.toggle_btn_record));
        this.recordBtn.setText(labels.get("lbleditWord/ContributeRecord"));
        // A null transformation method turns off the default all-caps display, so button labels
        // show exactly as translated.
        this.submitBtn.setTransformationMethod(null);
        this.resetBtn = ((Button) this.findViewById(R.id.btn_reset));
        this.resetBtn.setTransformationMethod(null);
        this.recordBtn.setBackground(DrawableUtils.getDrawable(this, R.drawable.btn_record));
        this.speakerBtn.setBackground(DrawableUtils.getDrawable(this, R.drawable.btn_play));
        this.wordField.setBackground(DrawableUtils.getDrawable(this, R.drawable.bg_edittext));
        this.rendering.setBackground(DrawableUtils.getDrawable(this, R.drawable.bg_edittext));
        this.usage.setBackground(DrawableUtils.getDrawable(this, R.drawable.bg_edittext));
        this.phoneticField.setBackground(DrawableUtils.getDrawable(this, R.drawable.bg_edittext));
        this.rootField.setBackground(DrawableUtils.getDrawable(this, R.drawable.bg_edittext));
        this.similar.setBackground(DrawableUtils.getDrawable(this, R.drawable.bg_edittext));
        this.opposite.setBackground(DrawableUtils.getDrawable(this, R.drawable.bg_edittext));
        this.textView.setText(labels.get("lblEditWordTitle"));
        this.phoneticField.setHint(labels.get("lblPhonetic") + "*");
        this.rootField.setHint(labels.get("lblContributeHintRoot"));
        this.opposite.setHint(labels.get("lblContributeHintOppositeWords"));
        this.similar.setHint(labels.get("lblContributeHintSimilarWords"));
        this.usage.setHint(labels.get("lblContributeHintUsage"));
        WordQuery wordQuery = WordQuery.getInstance(this);
        // Looks up the target language name for the selected language and the current counter from
        // SubscriptionManager.
        String targetLanguage = wordQuery.getLanguageColumn(SubscriptionManager.selectedLanguageName, SubscriptionManager.notificationCounter);
        // Every "@" in the translated template is replaced with the language name; for example,
        // the template "in @" with "X" gives the hint "Rendering (in X)".
        this.rendering.setHint(labels.get("lblRendering") + " (" + labels.get("lblEditWordShowTargetLang").replaceAll("@", targetLanguage) + ")");
        this.recordBtn.setTextOn(labels.get("lblTurboPlayStop"));
        this.recordBtn.setTextOff(labels.get("lbleditWord/ContributeRecord"));
        this.speakerBtn.setTextOn(labels.get("lblTurboPlayStop"));
        this.speakerBtn.setTextOff(labels.get("lblPlay"));
        this.submitBtn.setText(labels.get("lblEditWordSubmit"));
        this.resetBtn.setText(labels.get("lblContributeReset"));

        // Without a signed-in user the fixed id "abcd" is stored, otherwise the user's email is
        // stored.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            this.prefsEditor.putString("user_id_for_contribute", "abcd").apply();
        } else {
            this.prefsEditor.putString("user_id_for_contribute", FirebaseAuth.getInstance().getCurrentUser().getEmail()).apply();
        }

        // On a fresh activity no recording exists yet, so audioFile is null here and the play
        // button starts disabled.
        if (audioFile == null) {
            this.speakerBtn.setEnabled(false);
        } else {
            this.speakerBtn.setEnabled(true);
        }

        // The word passed by the caller prefills the word field below; if the extra is missing,
        // the field shows as empty.
        this.wordName = this.getIntent().getStringExtra("wordName");
        System.out.println("wordId" + this.getIntent().getStringExtra("wordSetId"));
        this.logInfo = new ContributionData();
        this.tableName = "ld_word";
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is, for example
        // "2024-01-05 14:03:09".
        String dateTime = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)).format(new Date());
        System.out.println(" Auto complete : Table Name : " + this.tableName);
        this.logInfo.tableName = this.tableName;
        System.out.println(" Auto complete : Date Time : " + dateTime);
        this.logInfo.dateTime = dateTime;
        System.out.println(" Auto complete : App Name : Learn European Languages 2");
        this.logInfo.appName = "Learn European Languages 2";
        System.out.println(" Auto complete : App Id : 37");
        this.logInfo.appId = "37";
        // Only the word field is prefilled; the other fields start empty.
        this.wordField.setText(this.wordName);

        // Set speaker button click functionality
        this.speakerBtn.setOnClickListener(new PlayButtonClickListener(1, this));

        // Set recordBtn button click functionality
        this.recordBtn.setOnClickListener(new ActionClickListener(2, this));

        // Set reset button click functionality
        this.resetBtn.setOnClickListener(new MultiActionClickListener(2, this));

        // Set submit button click functionality
        this.submitBtn.setOnClickListener(new MultiClickListener(3, this));

    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * Interface definition for a callback to be invoked with the result of a permission
     * request.
     *
     * @param requestCode  The request code passed in
     *                     {@link #requestPermissions(String[], int)}
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link PackageManager#PERMISSION_GRANTED}
     *                     or {@link PackageManager#PERMISSION_DENIED}. Never null.
     * @see #requestPermissions(String[], int)
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 720 is handled; other codes go only to the parent.
        if (requestCode == 720) {

            // An interrupted request returns an empty grantResults array and is handled as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The button is put into its stop state before recording starts, and is set back
                // to record if startRecording throws.
                this.recordBtn.setBackgroundResource(R.drawable.btn_stop);
                this.recordBtn.setChecked(true);

                try {
                    this.startRecording();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The recorder may be null if construction itself failed, so it is released
                    // only when present.
                    if (this.recorder != null) {
                        this.recorder.release();
                        this.recorder = null;
                    }
                    this.recordBtn.setBackground(DrawableUtils.getDrawable(this, R.drawable.btn_record));
                    this.recordBtn.setChecked(false);
                }

                // The flag is stored once permission is granted, even if recording then failed.
                this.prefsEditor.putBoolean("first_time_audio_permission_granted", true).commit();
            } else {
                // From API 29 on, each denial increases a stored counter. For example, the first
                // denial takes it from 0 to 1 and shows the rationale dialog, and the second takes
                // it to 2 and shows the alert that offers the settings screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    int pernissionCount = prefs.getInt("location_pernission_deny_count", 0);
                    pernissionCount++;
                    this.prefsEditor.putInt("location_pernission_deny_count", pernissionCount).apply();
                    System.out.println("Contribute update : fragment : place : denied");
                    this.recordBtn.setBackground(DrawableUtils.getDrawable(this, R.drawable.btn_record));
                    this.recordBtn.setChecked(false);
                    if (pernissionCount >= 2) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        TextView textView = new TextView(this);
                        textView.setText(labels.get("lblPermissionRequired"));
                        textView.setPadding(10, 10, 10, 10);
                        textView.setGravity(Gravity.CENTER);
                        textView.setBackgroundColor(this.getResources().getColor(R.color.title_bg));
                        textView.setTextColor(Color.WHITE);
                        textView.setTextSize(20);
                        // The dialog cannot be dismissed by touching outside it, so the user must
                        // pick "open settings" or cancel.
                        Dialog alert = builder.setCancelable(false).setCustomTitle(textView).setMessage(labels.get("msgNeedRecordPermission")).setPositiveButton(labels.get("lblOpenSetting"), new ActionDialogClickListener(this, 0)).setNegativeButton(labels.get("lblCancelAlert"), new DialogButtonListener(1, this)).show();
                        // The button and message views can be found only after show() has built
                        // the dialog's content, which is why they are fetched here.
                        Button mPositiveButton = alert.findViewById(android.R.id.button1);
                        Button mNegativeButton = alert.findViewById(android.R.id.button2);
                        mPositiveButton.setTransformationMethod(null);
                        mNegativeButton.setTransformationMethod(null);
                        TextView messageText = alert.findViewById(android.R.id.message);
                        messageText.setGravity(Gravity.CENTER);
                        alert.show();
                    } else {
                        showRecordPermissionDialog();
                    }
                } else {
                    // Below API 29 no count is kept, and every denial shows the rationale dialog
                    // again.
                    this.recordBtn.setBackgroundResource(R.drawable.btn_record);
                    this.recordBtn.setChecked(false);
                    showRecordPermissionDialog();
                }
            }

        }
    }

    /**
     * this Method is to show the message after contribute any new Word
     */
    public final void showThankYouMessage() {
        // Shows a short toast with the translated thank-you text.
        SubscriptionManager.showShortToast(this, labels.get("msgThankForContribution"));
    }

    public final void showRecordPermissionDialog() {
        // The positive button goes to DialogClickDispatcher with selector 1 and the negative to
        // RecordPermissionDenyListener, both given this activity.
        new AlertDialog.Builder(this).setTitle(labels.get("lblRecordPermissionTitle")).setMessage(labels.get("lblRecordPermissionMessage")).setNegativeButton(labels.get("lblCancelAlert"), new RecordPermissionDenyListener(this)).setPositiveButton(labels.get("lblOkAlert"), new DialogClickDispatcher(this, 1)).show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * this Method is to handle the backpress event
     */
    @Override
    public final void onBackPressed() {
        // If recording or playback is on, it is stopped and both toggles are reset before leaving
        // or asking to leave.
        if (recordBtn.isChecked() || speakerBtn.isChecked()) {
            if (recorder != null) {
                try {
                    // MediaRecorder.stop() throws a RuntimeException when no valid audio was
                    // captured, for example if it is stopped right after start, so the exception
                    // is caught and release() still runs.
                    recorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                recorder.release();
                recorder = null;
                recordingState = 0;
            }
            if (player != null) {
                player.release();
                player = null;
            }
            recordBtn.setChecked(false);
            speakerBtn.setChecked(false);
            speakerBtn.setBackgroundResource(R.drawable.btn_play);
            recordBtn.setBackgroundResource(R.drawable.btn_record);
        }
        // A non-empty phonetic field means there is unsaved input, so leaving needs confirmation;
        // the Yes listener receives this activity.
        if (this.phoneticField.getText() != null && this.phoneticField.getText().length() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(this.labels.get("msgExit")).setPositiveButton(
                            this.labels.get("lblYesAlert"), new DialogActionListener2(this, 0)).setNegativeButton(this.labels.get("lblNoAlert"),
                            new DialogCancelListener(0)).setCancelable(false).show();
        } else {
            // With nothing entered, the normal back behaviour closes the screen straight away.
            super.onBackPressed();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void finish() {
        // Every exit path, including the early splash redirect in onCreate, goes through here, so
        // the caller always gets RESULT_OK with the flag.
        Intent intent = new Intent();
        intent.putExtra("exist_contribute_counter", this.existContributeCounter);
        this.setResult(RESULT_OK, intent);
        super.finish();
    }
}
