/*
 * Runs the home screen's start-up work in setupNavigation. It reads preferences, reloads
 * translated labels, may ask for an in-app review, starts an audio package download for the first
 * uninstalled language, enqueues upload work for rows left in the local contribution table, and
 * then opens WordDialog for a word-of-the-day or push-message launch. Preferences, the editor and
 * two self references are kept in static fields so other classes and listeners can reach this
 * activity. showUpdateDialog lists pending image and audio updates, and checkImageUpdates either
 * asks Firestore for the image data version or shows that dialog directly. Back presses open an
 * exit screen with request code 810, whose result onActivityResult handles.
 */
package com.seltavik.ld.lang.activity;

import app.support.BaseWorkService;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.view.GravityCompat;

import app.adapter.AudioUpdateAdapter;
import app.db.UserDatabase;
import app.db.WordQuery;
import app.listeners.AudioUpdateClickListener;
import app.listeners.DialogAudioClickListener;
import app.listeners.FirebaseResultHandler;
import app.listeners.PreferencesFailureListener;
import app.subscription.SubscriptionManager;

import com.seltavik.ld.lang.service.SavePendingContributionToFirebase;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.android.gms.tasks.Task;
import com.ma.ldlang.europe2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import app.analytics.AnalyticsTracker;


import app.model.PendingContribution;
import app.model.CategoryItem2;

import app.listeners.CategorySelectionHost;

/*
 * Home screen activity. It sets up the navigation, starts pending audio downloads and
 * contribution uploads and shows the word dialog when opened from the word of the day or a push message.
 *
 * **/
public class HomeActivity extends ActionBarWithNavigationActivity implements CategorySelectionHost {
    /*
     * Shared preference to get the saved value of one application
     * */
    public static SharedPreferences sharedPrefs;

    /*
     * Whether the activity was opened from the word of the day
     * */
    public boolean fromWod;

    /*
     * Whether the activity was opened from a push message, to show the WordDialog
     * */
    public boolean fromGcm;

    /*
     * Current instance of the home activity
     * */
    public static HomeActivity instance2;

    /*
     * Editor for the shared preferences
     * */
    public SharedPreferences.Editor prefsEditor4;

    /*
     * Translated labels of the selected language
     * */
    public HashMap<String, String> labels5;

    /**
     * Set once per setupNavigation call and saved as "dateLastSend" after the contribution step.
     */
    public long currentTime;

    /**Value to check image or audio update dialog is to show or not*/
    public static boolean isUpdateDialogShown = false;

    /**
     * The interface method is implemented as a no-op here.
     */
    @Override
    public void setSelectAllChecked(boolean flag) {}

    /**
     * The interface method is satisfied with a null result.
     */
    @Override
    public Void getNothing() {
        return null;
    }

    /**
     * showUpdateDialog passes this reference to WordQuery.getInstance as its context.
     */
    public static HomeActivity secondaryInstance;

    /**
     * The superclass setup runs first, then the static references and the preference editor are
     * set before anything below uses them.
     */
    @Override
    public final void setupNavigation() {
        super.setupNavigation();
        secondaryInstance = this;
        // Same preference file that HelpActivity reads "extractionPath" from.
        sharedPrefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        prefsEditor4 = sharedPrefs.edit();
        instance2 = this;
        long remaining = SubscriptionManager.getDayDifference();
        // Translations are rebuilt from the user database only after a language has been chosen;
        // otherwise the existing static map is left as it is.
        if (sharedPrefs.getBoolean("to_check_language_selected", false))
        {
            ActionBarHomeActivity.translations = new HashMap<String, String>();
            UserDatabase.getInstance(ActionBarHomeActivity.instance).getClass();
            ActionBarHomeActivity.translations = UserDatabase.getStringValues(null);
        }
        System.out.println("current target id :-"+sharedPrefs.getInt("target_language_id",0));
                // labels5 must be filled here because the word dialogs and showUpdateDialog read
                // their texts from it.
                labels5 = getTranslations();

        //  To check dont ask review dialog and show appriater or not and give rating
        Long t = SubscriptionManager.getDayDifference();
        Long checkTime = sharedPrefs.getLong("day_to_stop_time", 0);

        if (!sharedPrefs.getBoolean("dontShowAgain",false) && sharedPrefs.getBoolean("inapp_purchase",false)){
            // The purchase flag is cleared before the day check, so one purchase leads to at most
            // one review check even when the day limit is not reached yet.
            prefsEditor4.putBoolean("inapp_purchase", false).apply();
            if (t >= checkTime){
                prefsEditor4.putBoolean("show_appriater", true);
                prefsEditor4.apply();
                SubscriptionManager.showInAppReview(this);
            }
        }

        currentTime = System.currentTimeMillis();

        System.out.println("Date :- "+currentTime + " : "+new SimpleDateFormat("yyyy-MM-dd").format(currentTime));
        // A new download is only considered when nothing is downloading or extracting and the
        // device is online.
        if (!SubscriptionManager.isDownloadInProgress(this) && !SubscriptionManager.isExtracting(HomeActivity.this) && SubscriptionManager.isNetworkConnected(HomeActivity.this)){
            if (sharedPrefs.getBoolean("to_check_language_selected", false)){
                // This flag skips the download step for one call only, because it is set back to
                // false at the end of this block.
                if (!sharedPrefs.getBoolean("STOP_CALL_DOWNLOADAUDIOPACKAGE_METHOD", false)) {

                    UserDatabase.getInstance(HomeActivity.this).getClass();
                    // The uninstalled name is compared without spaces and case: "Brazilian
                    // Portuguese" matches a stored "brazilianportuguese". It must equal the
                    // selected language or the target language name before a download starts.
                    String uninstalledLanguageName = UserDatabase.getFirstUninstalledAudioName();
                    System.out.println("lang name uninstalled audio : "+uninstalledLanguageName);
                    if ((uninstalledLanguageName != null) && (!uninstalledLanguageName.equalsIgnoreCase("") )) {
                        System.out.println("lang name audio :" + uninstalledLanguageName.replaceAll(" ", "") +
                                " - " + (SubscriptionManager.selectedLanguageName != null ? SubscriptionManager.selectedLanguageName.replaceAll(" ", "") : "") +
                                " - " + sharedPrefs.getString("target_language_name", "").replaceAll(" ", ""));

                        if ((uninstalledLanguageName.replaceAll(" ", "").equalsIgnoreCase(SubscriptionManager.selectedLanguageName != null ? SubscriptionManager.selectedLanguageName.replaceAll(" ", ""): ""))
                                || uninstalledLanguageName.replaceAll(" ", "").equalsIgnoreCase(sharedPrefs.getString("target_language_name", "").replaceAll(" ", ""))) {
                            // The same three conditions are checked again just before starting the
                            // service, after the database lookup.
                            if (!SubscriptionManager.isDownloadInProgress(this) && !SubscriptionManager.isExtracting(HomeActivity.this) && SubscriptionManager.isNetworkConnected(HomeActivity.this)) {
                                Intent i = new Intent(this, DownloadPackageService.class);
                                i.putExtra("productId", uninstalledLanguageName);
                                // Both flags are false for this audio download request.
                                i.putExtra("isPackageOrAudio", false);
                                i.putExtra("isUpdateOrOriginal", false);
                                startService(i);
                            }
                        }
                    }
                    prefsEditor4.putBoolean("STOP_CALL_DOWNLOADAUDIOPACKAGE_METHOD", false).apply();
                }
            }
        }
        // Save Pending Contribution to Firebase FireStore
        if (SubscriptionManager.isNetworkConnected(this)){
            UserDatabase.getInstance(HomeActivity.this).getClass();
            ArrayList<PendingContribution> pendingContributions = new ArrayList<>();
            try {
                // Every row of the table is read. Each PendingContribution gets the id, category,
                // post details, timestamp and audio path.
                Cursor cursor = UserDatabase.database.rawQuery("select c_id, entity_id, category, post_details, timestamp, table_name, audioPath from firebase_contribution",
                        null);
                // On an empty table moveToFirst leaves the cursor after the last row, so the loop
                // body never runs and the list stays empty.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int contributionId = cursor.getInt(0);
                    cursor.getInt(1);
                    String category = cursor.getString(2);
                    String postDetails = cursor.getString(3);
                    String timestamp = cursor.getString(4);
                    cursor.getString(5);
                    String audioPath = cursor.getString(6);
                    pendingContributions.add(new PendingContribution(contributionId, category, postDetails, timestamp, audioPath));
                    cursor.moveToNext();
                }
                cursor.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Work is enqueued only when at least one row was read.
            if (pendingContributions.size() > 0) {
                System.out.println("Split check : "+pendingContributions);
                Intent i = new Intent(this, SavePendingContributionToFirebase.class);
                Context context = SavePendingContributionToFirebase.context;
                System.out.println("Split check : enqueueWork");
                // The service gets its context and the contribution list through static fields
                // rather than intent extras; 1006 is the job id passed to enqueueWork.
                SavePendingContributionToFirebase.context = this;
                BaseWorkService.enqueueWork(this, SavePendingContributionToFirebase.class, 1006, i);
                SavePendingContributionToFirebase.pendingContributions = pendingContributions;
                System.out.println("Contribute FireStore : enqueueWork");
                System.out.println("Split check : enqueueWork");
                System.out.println("Split check : " + pendingContributions);
            }

            // "dateLastSend" is written on every online start, even when no rows were found.
            prefsEditor4 = sharedPrefs.edit();
            prefsEditor4.putLong("dateLastSend", currentTime);
            prefsEditor4.commit();
        }


        fromWod = getIntent().getBooleanExtra("fromWod", false);
        fromGcm = getIntent().getBooleanExtra("fromGcm", false);
        // The word-of-the-day dialog opens only if the "word_of_the_day_dialog_showed" preference
        // is still false.
        if ((fromWod)&& (!sharedPrefs.getBoolean("word_of_the_day_dialog_showed", false)))
        {
            // Clearing the extra on the held intent keeps a later run of setupNavigation on the
            // same intent from opening the dialog again.
            getIntent().putExtra("fromWod", false);

            try {
                AnalyticsTracker.getInstance(this).getClass();
                AnalyticsTracker.logEvent("user_action","word_dialog_page_clicked", "from_WOD");
            } catch (Exception e) {
                // Unlike HelpActivity, an analytics failure here is rethrown as a RuntimeException
                // instead of being ignored.
                throw new RuntimeException(e);
            }

            Intent intent = new Intent(this, WordDialog.class);
            intent.putExtra("categoryName", labels5.get("msgWordOfTheDay"));
            String name = getIntent().getStringExtra("wordName");
            intent.putExtra("wordName", getIntent().getStringExtra("wordName"));
            // A missing "wordId" extra is passed on as 0.
            intent.putExtra("wordId", getIntent().getIntExtra("wordId", 0));
            System.out.println("Wod get category name : = "+ getIntent().getStringExtra("wordCategoryName"));
            System.out.println("Wod word name : = "+name);
            intent.putExtra("wordCategoryName", getIntent().getStringExtra("wordCategoryName"));
            intent.putExtra("fromWod", true);
            intent.putExtra("categoryType", "super category");
            startActivity(intent);
            // Set to true after the word dialog is started.
            isUpdateDialogShown = true;
            System.out.println("isCheckForUpdateDialogNotShow in home activity show dialog :- " + isUpdateDialogShown);
        }

        if (fromGcm)
        {
            getIntent().putExtra("fromGcm", false);
            // A push launch opens WordDialog only when it carries a non-zero "gcm_entity_id"; the
            // id is sent on as "wordId".
            if (getIntent().getIntExtra("gcm_entity_id", 0) != 0)
            {
                Intent intent = new Intent(this, WordDialog.class);
                intent.putExtra("categoryName", labels5.get("msgWordOfTheDay"));
                intent.putExtra("wordId", getIntent().getIntExtra("gcm_entity_id", 0));
                intent.putExtra("fromGcm", true);
                startActivity(intent);
            }
        }
        System.out.println("purchased :- " + labels5.get("lblPurchased"));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public HomeActivity() {
    }

    public HomeActivity(int contentLayoutId) {
        // The superclass constructor gets true; the layout id argument is not passed on.
        super(true);
    }

    public final void checkImageUpdates()
    {
        // A one-element array lets the completion handler store the fetched version in place.
        long[] versionNo = new long[1];

        // Signed-in users query the "image" document of "data_version", and FirebaseResultHandler
        // handles the result. Without a signed-in user the dialog is shown at once and the stored
        // audio version date is reset to 0.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {

            ArrayList<String[]> date3 = new ArrayList<>();

            DocumentReference documentReference = FirebaseFirestore.getInstance().collection("data_version").document("image");
            Task<DocumentSnapshot> doucmentTask = documentReference.get();
            doucmentTask.addOnCompleteListener(new FirebaseResultHandler(this, versionNo,0));
            doucmentTask.addOnFailureListener(new PreferencesFailureListener());


        } else {
            showUpdateDialog();
            prefsEditor4.putLong("sp_date_last_lauch_audio_version", 0);
            prefsEditor4.apply();
        }
    }

    public final void showUpdateDialog()
    {
        // The dialog appears only when an image update is flagged or SplashActivity holds at least
        // one language to download; otherwise nothing happens.
        if (sharedPrefs.getBoolean("is_image_update_available", false) ||
                (( SplashActivity.langNameListToDownload != null)  && (SplashActivity.langNameListToDownload.size() > 0))){
            final ArrayList<CategoryItem2> downloadAudioList = new ArrayList<CategoryItem2>();

            Dialog dialog = new Dialog(this, R.style.MyCustomDialogThemeWithParentWidth);
            dialog.setContentView(R.layout.update_dialog_layout);

            TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_title);
            TextView dialog_msg = (TextView) dialog.findViewById(R.id.dialog_msg);
            TextView tv_audio_update = (TextView) dialog.findViewById(R.id.tv_audio_update);
            TextView tv_image_update = (TextView) dialog.findViewById(R.id.tv_image_update);
            ListView list_update_audio_lang = (ListView) dialog.findViewById(R.id.list_update_audio_lang);
            Button dialog_ok_btn = (Button) dialog.findViewById(R.id.btn_ok);
            CheckBox checkbox_image_update = (CheckBox) dialog.findViewById(R.id.checkbox_image_update);
            Button dialog_cancel_btn = (Button) dialog.findViewById(R.id.btn_later);
            RelativeLayout ll_image_update = (RelativeLayout) dialog.findViewById(R.id.ll_image_update);
            RelativeLayout su_ll_main_layout = (RelativeLayout) dialog.findViewById(R.id.main_layout);
            LinearLayout ll_list = (LinearLayout) dialog.findViewById(R.id.ll_list);

            tvTitle.setText(labels5.get("lblAvailableUpdate"));
            dialog_msg.setText(labels5.get("lblImage"));
            tv_audio_update.setText(labels5.get("lblAudio"));
            tv_image_update.setText(labels5.get("lblDownloadImages"));
            dialog_ok_btn.setText(labels5.get("lblUpdate"));
            dialog_cancel_btn.setText(labels5.get("lblLater"));

            String l_name = "";
            if ((SplashActivity.langNameListToDownload != null) && (SplashActivity.langNameListToDownload.size() > 0)) {
                for (int i = 0; i < SplashActivity.langNameListToDownload.size(); i++) {

                    WordQuery.getInstance(secondaryInstance).getClass();
                    l_name = SplashActivity.langNameListToDownload.get(i);
                    String col_name = sharedPrefs.getString("base_language_name", "");
                    // The base language name is inserted as a bracketed column name, and the LIKE
                    // pattern matches by prefix: "French" becomes "French%". Only the first
                    // matching row is used, and a row must exist or getInt fails on the empty
                    // cursor.
                    String selectQueryToken = "select key_type_id, [" + col_name + "]  from ctrl_language where key_type_name Like  ?  ";
                    Cursor c2 = WordQuery.database.rawQuery(selectQueryToken, new String[]{l_name + "%"});
                    c2.moveToFirst();
                    int lang_id = c2.getInt(0);
                    String lang_name = SubscriptionManager.toTitleCase(c2.getString(1));
                    c2.close();
                    CategoryItem2 audioUpdateModel = new CategoryItem2(lang_name, lang_id);
                    System.out.println("lang name : " + audioUpdateModel.name);
                    // Each listed language starts selected, so accepting at once updates all of
                    // them.
                    audioUpdateModel.selected = true;
                    downloadAudioList.add(audioUpdateModel);
                }

                AudioUpdateAdapter audioUpdateAdapter = new AudioUpdateAdapter(HomeActivity.this, downloadAudioList);
                list_update_audio_lang.setAdapter(audioUpdateAdapter);
            } else {
                // With no languages to download, the audio heading and list are hidden and only
                // the image part remains.
                tv_audio_update.setVisibility(View.GONE);
                list_update_audio_lang.setVisibility(View.GONE);
            }

            // The image section and its message are shown, with the box ticked, only when the
            // image update flag is set.
            if (sharedPrefs.getBoolean("is_image_update_available", false)) {
                ll_image_update.setVisibility(View.VISIBLE);
                checkbox_image_update.setChecked(true);
            } else {
                ll_image_update.setVisibility(View.GONE);
                dialog_msg.setVisibility(View.GONE);
            }

            // The OK listener gets the checkbox and the language list, so it can read what the
            // user left selected.
            dialog_ok_btn.setOnClickListener(new AudioUpdateClickListener(this, checkbox_image_update, downloadAudioList, dialog));

            dialog_cancel_btn.setOnClickListener(new DialogAudioClickListener(0, HomeActivity.this, dialog));

            // The dialog cannot be dismissed by back or an outside tap; only its two buttons close
            // it.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /***
     * This method is called when a request is fired to intent and
     * a response is received
     * */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 810 matches the request started in onBackPressed, and only RESULT_OK is handled.
        if (requestCode == 810
                && resultCode == Activity.RESULT_OK) {
            if (data != null)
            {
                if (data.getBooleanExtra("IS_TO_APP_EXIT", false))
                {
                    prefsEditor4 = sharedPrefs.edit();
                    prefsEditor4.putBoolean("isExit", true);
                    prefsEditor4.apply();
                    // When the exit is confirmed and the image package was never downloaded,
                    // "IMAGE_UPDATE_LATER" is reset to false.
                    if (!sharedPrefs.getBoolean("image_package_downloaded", false))
                        prefsEditor4.putBoolean("IMAGE_UPDATE_LATER", false).apply();
                    if (labels5 != null)
                        labels5.clear();
                    finish();
                }
                else if (HomePhoneActivity.transparentView != null) {
                    HomePhoneActivity.transparentView.setVisibility(View.GONE);
                }
            }

            else if (HomePhoneActivity.transparentView != null) {
                HomePhoneActivity.transparentView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // An open drawer consumes the back press; only a closed drawer leads to the exit screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawers();
        else {
            // The overlay stays visible while the exit screen is open, and onActivityResult hides
            // it again when the user stays.
            if (HomePhoneActivity.transparentView != null)
                HomePhoneActivity.transparentView.setVisibility(View.VISIBLE);
            Intent appExitIntent = new Intent().setClass(this, AppExitActivity.class);
            startActivityForResult(appExitIntent, 810);

        }
    }

}
