/*
 * Routes clicks from many screens through one listener. The constructor stores an action id and a
 * target object, and onClick casts the target to the type that id implies before acting on it. Ids
 * 0 to 9 each have their own case, and any other id reaches the default case, which expects a
 * turbo-play screen. Cases 2 and 3 read a contribution form, stop any recording, fill a
 * ContributionData record, upload the audio when online and hand the record to
 * SaveContributionToFirebaseService through that service's static fields. The other cases handle
 * sign-in, sharing a score screenshot, opening an external profile page, dismissing dialogs and
 * switching layouts.
 */
package app.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;

import app.adapter.ImageViewerDialog;
import app.analytics.AnalyticsTracker;
import app.ui.ProgressDialogHolder;
import app.db.FileHelper;
import app.db.TurboPlayActivity;
import app.model.ContributionData;
import app.subscription.SubscriptionManager;
import app.support.BaseWorkService;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;
import com.seltavik.ld.lang.activity.ContributeDialog;
import com.seltavik.ld.lang.activity.EditWordDialog;
import com.seltavik.ld.lang.activity.ImageScoreCardActivity;
import com.seltavik.ld.lang.activity.ScoreCardActivity;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.seltavik.ld.lang.service.SaveContributionToFirebaseService;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.ldlang.europe2.R;

import java.io.File;
import java.util.HashMap;

public final class MultiClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and so also fixes what type target must be. If the id and the
     * target do not match, the click fails with a ClassCastException.
     */
    public final int actionId;
    /**
     * Held as Object and cast only at click time, so one listener class can serve activities,
     * dialogs and plain views.
     */
    public final Object target;

    /**
     * Both fields are final, so each listener instance performs one fixed action on one fixed
     * target.
     */
    public MultiClickListener(int i, Object obj) {
        this.actionId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // These two locals are set only by the two error paths of case 3, which then share the
        // single toast call at the end of that case.
        String str;
        HashMap<String, String> map;
        // The action id decides what the target object is and what the click does.
        switch (this.actionId) {
            // Navigation user-name button. When offline it shows a toast and stops. When logged in
            // it acts only if the user is anonymous: it closes the drawer and shows the link-account
            // dialog. When not logged in it closes an open drawer and falls through to the sign-in
            // dialog below.
            case 0:
                // prefs and labels2 are static members of ActionBarWithNavigationActivity and are
                // read without an instance. Only drawerLayout and the instance methods need the
                // cast target.
                ActionBarWithNavigationActivity actionBarWithNavigationActivity = (ActionBarWithNavigationActivity) this.target;
                SharedPreferences sharedPreferences = ActionBarWithNavigationActivity.prefs;
                System.out.println("userName button click.");
                if (SubscriptionManager.isNetworkConnected(actionBarWithNavigationActivity.getApplicationContext())) {
                    if (actionBarWithNavigationActivity.isFirebaseLoggedIn()) {
                        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                        if (firebaseAuth.getCurrentUser().isAnonymous()) {
                            if (actionBarWithNavigationActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                                actionBarWithNavigationActivity.drawerLayout.closeDrawers();
                            }
                            // The analytics action marks this login attempt as coming from the
                            // navigation drawer. The tracker instance is obtained with the
                            // activity before the static logAction call.
                            actionBarWithNavigationActivity.showLinkAccountDialog();
                            AnalyticsTracker.getInstance(actionBarWithNavigationActivity);
                            AnalyticsTracker.logAction("login_behaviour", "firebase_login", "from navigation");
                            return;
                        }
                        return;
                    } else if (actionBarWithNavigationActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        actionBarWithNavigationActivity.drawerLayout.closeDrawers();
                    }
                } else {
                    SubscriptionManager.showShortToast(actionBarWithNavigationActivity, ActionBarWithNavigationActivity.labels2.get("msgInternetErrorAlert"));
                    return;
                }
                System.out.println("userName call firebaseLoginRequest method.");
                // One holder instance is passed to both the email and the guest sign-in listeners,
                // so the two share it.
                ProgressDialogHolder progressDialogHolder = new ProgressDialogHolder();
                // The sign-in dialog is built only while IS_FIREBASE_LOGIN is false, which is also
                // the default when the key was never written. Otherwise the click ends with
                // nothing shown.
                if (!ActionBarWithNavigationActivity.prefs.getBoolean("IS_FIREBASE_LOGIN", false)) {
                    // The activity is wrapped in a ContextThemeWrapper so the dialog uses the
                    // custom dialog style and not the activity's own theme.
                    Dialog dialog = new Dialog(new ContextThemeWrapper(actionBarWithNavigationActivity, R.style.MyCustomDialogTheme));
                    dialog.setContentView(R.layout.dialog_firebase_login);
                    ((TextView) dialog.findViewById(R.id.login_title)).setText(ActionBarWithNavigationActivity.labels2.get("lblSignIn"));
                    ((TextView) dialog.findViewById(R.id.login_msg)).setText(ActionBarWithNavigationActivity.labels2.get("lblMsgEduBankClickFirstTime"));
                    ((TextView) dialog.findViewById(R.id.login_email)).setText(ActionBarWithNavigationActivity.labels2.get("lblEmailSignin"));
                    ((TextView) dialog.findViewById(R.id.login_guest)).setText(ActionBarWithNavigationActivity.labels2.get("lblGuestSignin"));
                    // rl_login_mail is the email sign-in row and rl_login_guest the guest row.
                    // Their click listeners are attached further down.
                    RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.rl_login_mail);
                    RelativeLayout relativeLayout2 = (RelativeLayout) dialog.findViewById(R.id.rl_login_guest);
                    ((TextView) dialog.findViewById(R.id.login_later)).setText(ActionBarWithNavigationActivity.labels2.get("lblOr"));
                    StringBuilder sb = new StringBuilder("size of string : -");
                    sb.append(ActionBarWithNavigationActivity.labels2.get("lblOr").length());
                    System.out.println(sb.toString());
                    RelativeLayout relativeLayout3 = (RelativeLayout) dialog.findViewById(R.id.left_side);
                    RelativeLayout relativeLayout4 = (RelativeLayout) dialog.findViewById(R.id.right_side);
                    // Layout widths set here are raw pixels. When the localized "or" label has
                    // five or more characters, both side layouts get a width of 200. For example,
                    // a two-letter label keeps the widths from the XML, while a five-letter one
                    // sets each side to 200.
                    if (ActionBarWithNavigationActivity.labels2.get("lblOr").length() >= 5) {
                        relativeLayout4.getLayoutParams().width = 200;
                        relativeLayout3.getLayoutParams().width = 200;
                    }
                    // Each listener receives the activity, the shared holder and this dialog.
                    relativeLayout.setOnClickListener(new ConfirmDialogClick(actionBarWithNavigationActivity, progressDialogHolder, dialog));
                    relativeLayout2.setOnClickListener(new GuestLoginClick(actionBarWithNavigationActivity, progressDialogHolder, dialog));
                    dialog.setCancelable(true);
                    dialog.show();
                    // Once the dialog is shown, guest_login_not_show is reset to false. apply()
                    // writes the change asynchronously.
                    ActionBarWithNavigationActivity.prefsEditor.putBoolean("guest_login_not_show", false).apply();
                    return;
                }
                return;
            case 1:
                // The error text comes from the bottom sheet's own strings map, not from the
                // activity labels.
                ContactUsBottomSheet contactUsBottomSheet = (ContactUsBottomSheet) this.target;
                int i = ContactUsBottomSheet.DEFAULT_MODE;
                // When online, an ACTION_VIEW intent opens the fixed profile address in whatever
                // app handles it. When offline, only the localized internet-error toast appears.
                if (SubscriptionManager.isNetworkConnected(contactUsBottomSheet.getContext())) {
                    contactUsBottomSheet.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.instagram.com/example_profile/?hl=en")));
                    return;
                } else {
                    contactUsBottomSheet.showToast(contactUsBottomSheet.strings.get("msgInternetErrorAlert"));
                    return;
                }
            case 2:
                ContributeDialog contributeDialog = (ContributeDialog) this.target;
                // The three candidate mandatory fields are read and trimmed before validation, so
                // input made only of spaces counts as empty.
                contributeDialog.selectedCategory = contributeDialog.categoryView.getText().toString().trim();
                contributeDialog.extraText1 = contributeDialog.wordEdit.getText().toString().trim();
                contributeDialog.extraText3 = contributeDialog.renderingEdit.getText().toString().trim();
                // Which fields are mandatory depends on languageName. When it is null, only
                // category and word must be non-empty; otherwise rendering must be too. For
                // example, category "Food", word "apple" and an empty rendering pass when
                // languageName is null but bring up the mandatory-field toast when it is set.
                if (contributeDialog.languageName == null ? contributeDialog.selectedCategory.length() <= 0 || contributeDialog.extraText1.length() <= 0 : contributeDialog.selectedCategory.length() <= 0 || contributeDialog.extraText1.length() <= 0 || contributeDialog.extraText3.length() <= 0) {
                    SubscriptionManager.showShortToast(contributeDialog, contributeDialog.translations.get("msgMandatoryFieldValidationAlert"));
                    return;
                }
                FirebaseAuth firebaseAuth2 = contributeDialog.firebaseAuth;
                // With no user and no connection the network toast is shown. With no user but a
                // connection, neither this check nor the signed-in block below applies, so the
                // click ends without a message.
                if (firebaseAuth2.getCurrentUser() == null && !SubscriptionManager.isNetworkConnected(contributeDialog)) {
                    SubscriptionManager.showShortToast(contributeDialog, contributeDialog.translations.get("msgInternetErrorAlert"));
                    return;
                }
                if (firebaseAuth2.getCurrentUser() != null) {
                    // permissionGranted works as a once-only submit guard. The first click sets
                    // it, and later clicks only print a message. It is cleared again only if
                    // enqueueing the save throws.
                    if (!contributeDialog.permissionGranted) {
                        contributeDialog.permissionGranted = true;
                        AnalyticsTracker.getInstance(contributeDialog);
                        AnalyticsTracker.logEvent("contribute_submit_button_clicked");
                        // recordingState 1 means recording is in progress. The recorder is stopped
                        // and released before its file is used. It is released and the state
                        // returns to 0 even if stopping fails.
                        if (contributeDialog.recordingState == 1) {
                            try {
                                contributeDialog.mediaRecorder.stop();
                                System.out.println("recorder  stop.");
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                contributeDialog.mediaRecorder.release();
                                contributeDialog.recordingState = 0;
                            }
                        }
                        // All form fields are read again, including the optional ones. An empty
                        // value leaves the matching ContributionData field as it was instead of
                        // overwriting it with an empty string.
                        try {
                            contributeDialog.selectedCategory = contributeDialog.categoryView.getText().toString().trim();
                            contributeDialog.extraText1 = contributeDialog.wordEdit.getText().toString().trim();
                            contributeDialog.extraText3 = contributeDialog.renderingEdit.getText().toString().trim();
                            contributeDialog.extraText2 = contributeDialog.phoneticEdit.getText().toString().trim();
                            contributeDialog.extraText4 = contributeDialog.similarWordsEdit.getText().toString().trim();
                            contributeDialog.extraText5 = contributeDialog.oppositeWordsEdit.getText().toString().trim();
                            contributeDialog.extraText6 = contributeDialog.rootEdit.getText().toString().trim();
                            contributeDialog.extraText7 = contributeDialog.usageEdit.getText().toString().trim();
                            if (!contributeDialog.selectedCategory.equalsIgnoreCase("")) {
                                contributeDialog.contributionData.category = contributeDialog.selectedCategory;
                            }
                            if (!contributeDialog.extraText2.equalsIgnoreCase("")) {
                                contributeDialog.contributionData.phonetic = contributeDialog.extraText2;
                            }
                            if (!contributeDialog.extraText1.equalsIgnoreCase("")) {
                                contributeDialog.contributionData.word = contributeDialog.extraText1;
                            }
                            // wordSetId is 0 when a search word is set or when there is no
                            // language name; otherwise it is parsed from the "wordSetId" intent
                            // extra. Integer.parseInt throws on a missing or non-numeric extra.
                            // The catch below then skips the assignments after it, including
                            // rendering and the language names, and the submission still
                            // continues.
                            if (contributeDialog.searchWord != null || contributeDialog.languageName == null) {
                                contributeDialog.contributionData.wordSetId = 0;
                            } else {
                                System.out.println("word id :- " + Integer.parseInt(contributeDialog.getIntent().getStringExtra("wordSetId")));
                                contributeDialog.contributionData.wordSetId = Integer.parseInt(contributeDialog.getIntent().getStringExtra("wordSetId"));
                            }
                            if (!contributeDialog.extraText3.equalsIgnoreCase("")) {
                                contributeDialog.contributionData.rendering = contributeDialog.extraText3;
                            }
                            if (!contributeDialog.extraText4.equalsIgnoreCase("")) {
                                contributeDialog.contributionData.similarWords = contributeDialog.extraText4;
                            }
                            if (!contributeDialog.extraText5.equalsIgnoreCase("")) {
                                contributeDialog.contributionData.oppositeWords = contributeDialog.extraText5;
                            }
                            if (!contributeDialog.extraText6.equalsIgnoreCase("")) {
                                contributeDialog.contributionData.root = contributeDialog.extraText6;
                            }
                            if (!contributeDialog.extraText7.equalsIgnoreCase("")) {
                                contributeDialog.contributionData.usage = contributeDialog.extraText7;
                            }
                            // Both language names come from shared preferences and fall back to
                            // empty strings when the keys were never stored.
                            contributeDialog.contributionData.baseLanguageName = contributeDialog.prefs.getString("base_language_name", "");
                            contributeDialog.contributionData.targetLanguageName = contributeDialog.prefs.getString("target_language_name", "");
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        // With an audio file and a connection, the file is uploaded now. With a
                        // file but no connection, only the generated id and the absolute path are
                        // stored on the record. With no file, neither happens.
                        if (contributeDialog.audioFile != null && SubscriptionManager.isNetworkConnected(contributeDialog)) {
                            File file = null;
                            try {
                                File file2 = contributeDialog.audioFile;
                                if (file2 != null) {
                                    System.out.println("audioFile path uploadAudio: " + contributeDialog.audioFile.getAbsolutePath());
                                    file = new File(contributeDialog.audioFile.getAbsolutePath());
                                }
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                            // If the recording file does not exist on disk, no upload starts and
                            // audioFileId stays unset.
                            if (file != null && file.exists()) {
                                // The same generated id becomes the record's audioFileId and the
                                // last segment of the storage path; an id X is uploaded to
                                // user_contribution/user_audio/X.
                                String buildContributionId = contributeDialog.buildContributionId();
                                contributeDialog.contributionData.audioFileId = buildContributionId;
                                String str2 = "user_contribution/user_audio/" + buildContributionId;
                                ProgressDialog progressDialog = new ProgressDialog(contributeDialog);
                                // The progress dialog cannot be closed by touching outside it. A
                                // cancel, such as the back key, goes to ContributeCancelListener.
                                // The upload callback receives this same dialog.
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.setOnCancelListener(new ContributeCancelListener());
                                SubscriptionManager.uploadAudioFile(GlobalApplication.clientManager, str2, file, new UploadProgressCallback(contributeDialog, progressDialog));
                                progressDialog.show();
                            }
                        } else if (contributeDialog.audioFile != null) {
                            String buildContributionId2 = contributeDialog.buildContributionId();
                            ContributionData pendingData = contributeDialog.contributionData;
                            pendingData.audioFileId = buildContributionId2;
                            pendingData.audioFilePath = contributeDialog.audioFile.getAbsolutePath();
                        }
                        System.out.println("Contribute FireStore : contribute to fireStore");
                        // This code runs only when a user is signed in, so the display name is what gets
                        // assigned.
                        if (contributeDialog.firebaseAuth.getCurrentUser() != null) {
                            contributeDialog.contributionData.userName = SubscriptionManager.getUserDisplayName();
                        } else {
                            contributeDialog.contributionData.userName = "Guest";
                        }
                        try {
                            System.out.println("EduBank check : Home Activity : syncFavouriteCall");
                            // The context, the record and the callback reach
                            // SaveContributionToFirebaseService through its static fields rather
                            // than intent extras. Context and record are assigned before
                            // enqueueWork; the callback and userKey are assigned after it. 1006 is
                            // the job id given to enqueueWork.
                            Intent intent = new Intent(contributeDialog, SaveContributionToFirebaseService.class);
                            ContributeProgressCallback contributeProgressCallback = new ContributeProgressCallback(contributeDialog);
                            ContributionData contributionData = contributeDialog.contributionData;
                            SaveContributionToFirebaseService.context = contributeDialog;
                            SaveContributionToFirebaseService.contributionData = contributionData;
                            BaseWorkService.enqueueWork(contributeDialog, SaveContributionToFirebaseService.class, 1006, intent);
                            SaveContributionToFirebaseService.callback = contributeProgressCallback;
                            SaveContributionToFirebaseService.userKey = "Language";
                            System.out.println("Contribute FireStore : enqueueWork");
                        } catch (Exception e4) {
                            // If enqueueing throws, the guard is reset so the user can submit
                            // again, and the thank-you message is still shown.
                            e4.printStackTrace();
                            contributeDialog.permissionGranted = false;
                            contributeDialog.showThankYouMessage();
                            System.out.println("Progress check : syncFavouriteCall clicked : Catch : Visibility : Gone");
                        }
                        // When enqueueing succeeds, the method returns here without calling
                        // showThankYouMessage. In this case that call is made only on the failure
                        // path.
                        return;
                    }
                    // Reached on a repeated click while permissionGranted is still set. Nothing is
                    // read or sent again.
                    System.out.println("two times contribute button click.");
                    return;
                }
                return;
            case 3:
                EditWordDialog editWordDialog = (EditWordDialog) this.target;
                // Word and phonetic are both mandatory in this form. Both are trimmed, so blank
                // input fails validation.
                editWordDialog.phoneticText = editWordDialog.phoneticField.getText().toString().trim();
                editWordDialog.wordText = editWordDialog.wordField.getText().toString().trim();
                // The two failure paths, a missing field or no user while offline, only pick the
                // label map and key. They then fall through to the single toast after this
                // if-chain. No user while online ends the click silently at the return below.
                if (editWordDialog.wordText.length() <= 0 || editWordDialog.phoneticText.length() <= 0) {
                    map = editWordDialog.labels;
                    str = "msgMandatoryFieldValidationAlert";
                } else if (editWordDialog.auth.getCurrentUser() != null || SubscriptionManager.isNetworkConnected(editWordDialog)) {
                    if (editWordDialog.auth.getCurrentUser() != null) {
                        // submitting works as the double-submit guard in this branch and is
                        // cleared only when enqueueing fails.
                        if (!editWordDialog.submitting) {
                            editWordDialog.submitting = true;
                            AnalyticsTracker.getInstance(editWordDialog);
                            AnalyticsTracker.logEvent("contribute_submit_button_clicked");
                            // A recording that is still running is stopped and released before its
                            // file is read. Release and the reset to 0 sit in finally, so they
                            // happen even when stop throws.
                            if (editWordDialog.recordingState == 1) {
                                try {
                                    editWordDialog.recorder.stop();
                                } catch (Exception e5) {
                                    e5.printStackTrace();
                                } finally {
                                    editWordDialog.recorder.release();
                                    editWordDialog.recordingState = 0;
                                }
                            }
                            try {
                                editWordDialog.wordText = editWordDialog.wordField.getText().toString().trim();
                                editWordDialog.phoneticText = editWordDialog.phoneticField.getText().toString().trim();
                                editWordDialog.similarText = editWordDialog.similar.getText().toString().trim();
                                editWordDialog.renderingText = editWordDialog.rendering.getText().toString().trim();
                                editWordDialog.oppositeText = editWordDialog.opposite.getText().toString().trim();
                                editWordDialog.rootText = editWordDialog.rootField.getText().toString().trim();
                                editWordDialog.emptyText6 = editWordDialog.usage.getText().toString().trim();
                                // Unlike case 2, the category is not taken from the form. It comes
                                // from the "categoryNameBaseLang" intent extra, or is "NA" when
                                // that extra is absent.
                                if (editWordDialog.getIntent().getStringExtra("categoryNameBaseLang") != null) {
                                    editWordDialog.logInfo.category = editWordDialog.getIntent().getStringExtra("categoryNameBaseLang");
                                } else {
                                    editWordDialog.logInfo.category = "NA";
                                }
                                // An empty optional value leaves the existing logInfo field
                                // untouched.
                                if (!editWordDialog.phoneticText.equalsIgnoreCase("")) {
                                    editWordDialog.logInfo.phonetic = editWordDialog.phoneticText;
                                }
                                if (!editWordDialog.wordText.equalsIgnoreCase("")) {
                                    editWordDialog.logInfo.word = editWordDialog.wordText;
                                }
                                // Here wordSetId is always parsed from the intent. A missing or
                                // non-numeric extra throws, and the catch skips everything after
                                // this line (similar, opposite, rendering, root, usage and both
                                // language names) while the submission still proceeds.
                                editWordDialog.logInfo.wordSetId = Integer.parseInt(editWordDialog.getIntent().getStringExtra("wordSetId"));
                                if (!editWordDialog.similarText.equalsIgnoreCase("")) {
                                    editWordDialog.logInfo.similarWords = editWordDialog.similarText;
                                }
                                if (!editWordDialog.oppositeText.equalsIgnoreCase("")) {
                                    editWordDialog.logInfo.oppositeWords = editWordDialog.oppositeText;
                                }
                                if (!editWordDialog.renderingText.equalsIgnoreCase("")) {
                                    editWordDialog.logInfo.rendering = editWordDialog.renderingText;
                                }
                                if (!editWordDialog.rootText.equalsIgnoreCase("")) {
                                    editWordDialog.logInfo.root = editWordDialog.rootText;
                                }
                                if (!editWordDialog.emptyText6.equalsIgnoreCase("")) {
                                    editWordDialog.logInfo.usage = editWordDialog.emptyText6;
                                }
                                editWordDialog.logInfo.baseLanguageName = editWordDialog.prefs.getString("base_language_name", "");
                                editWordDialog.logInfo.targetLanguageName = editWordDialog.prefs.getString("target_language_name", "");
                            } catch (Exception e6) {
                                e6.printStackTrace();
                            }
                            // The audio logic matches case 2: upload when online, otherwise store
                            // the id and local path on logInfo, and do nothing when there is no
                            // file.
                            if (editWordDialog.audioFile != null && SubscriptionManager.isNetworkConnected(editWordDialog)) {
                                File file3 = null;
                                try {
                                    File file4 = editWordDialog.audioFile;
                                    if (file4 != null) {
                                        file3 = new File(editWordDialog.audioFile.getAbsolutePath());
                                    }
                                } catch (Exception e7) {
                                    e7.printStackTrace();
                                }
                                if (file3 != null && file3.exists()) {
                                    // buildFileId supplies the audio id, which is used both on the
                                    // record and as the storage object name.
                                    String buildFileId = editWordDialog.buildFileId();
                                    editWordDialog.logInfo.audioFileId = buildFileId;
                                    String str3 = "user_contribution/user_audio/" + buildFileId;
                                    ProgressDialog progressDialog2 = new ProgressDialog(editWordDialog);
                                    progressDialog2.setCanceledOnTouchOutside(false);
                                    progressDialog2.setOnCancelListener(new RecordDialogCancelListener());
                                    // ContributionUploadCallback shows upload percentages on
                                    // progressDialog2 and dismisses it on success or failure
                                    // unless existContributeCounter is set.
                                    SubscriptionManager.uploadAudioFile(GlobalApplication.clientManager, str3, file3, new ContributionUploadCallback(editWordDialog, progressDialog2));
                                    progressDialog2.show();
                                }
                            } else if (editWordDialog.audioFile != null) {
                                String buildFileId2 = editWordDialog.buildFileId();
                                ContributionData pendingInfo = editWordDialog.logInfo;
                                pendingInfo.audioFileId = buildFileId2;
                                pendingInfo.audioFilePath = editWordDialog.audioFile.getAbsolutePath();
                            }
                            System.out.println("Contribute FireStore : contribute to fireStore");
                            // The enclosing branch already requires a signed-in user, so the
                            // display name is always assigned here.
                            if (editWordDialog.auth.getCurrentUser() != null) {
                                editWordDialog.logInfo.userName = SubscriptionManager.getUserDisplayName();
                            } else {
                                editWordDialog.logInfo.userName = "Guest";
                            }
                            try {
                                System.out.println("EduBank check : Home Activity : syncFavouriteCall");
                                // As in case 2, state passes through the service's static fields
                                // and the same job id 1006 is used, but the callback here is
                                // EditWordSyncListener.
                                Intent intent3 = new Intent(editWordDialog, SaveContributionToFirebaseService.class);
                                EditWordSyncListener editWordSyncListener = new EditWordSyncListener(editWordDialog);
                                ContributionData editData = editWordDialog.logInfo;
                                SaveContributionToFirebaseService.context = editWordDialog;
                                SaveContributionToFirebaseService.contributionData = editData;
                                BaseWorkService.enqueueWork(editWordDialog, SaveContributionToFirebaseService.class, 1006, intent3);
                                SaveContributionToFirebaseService.callback = editWordSyncListener;
                                SaveContributionToFirebaseService.userKey = "Language";
                                System.out.println("Contribute FireStore : enqueueWork");
                                return;
                            } catch (Exception e8) {
                                e8.printStackTrace();
                                // If enqueueing fails, clearing submitting allows another attempt,
                                // and the thank-you message is shown anyway.
                                editWordDialog.submitting = false;
                                editWordDialog.showThankYouMessage();
                                System.out.println("Progress check : syncFavouriteCall clicked : Catch : Visibility : Gone");
                                return;
                            }
                        }
                        // Printed on a repeated click while submitting is still true; nothing is
                        // sent.
                        System.out.println("two times contribute button click.");
                    }
                    return;
                } else {
                    map = editWordDialog.labels;
                    str = "msgInternetErrorAlert";
                }
                // map and str were set by one of the two error paths above; an empty word, for
                // example, shows the mandatory-field alert.
                SubscriptionManager.showShortToast(editWordDialog, map.get(str));
                return;
            case 4:
                ImageScoreCardActivity imageScoreCardActivity = (ImageScoreCardActivity) this.target;
                int i2 = ImageScoreCardActivity.DEFAULT_INT;
                // Sharing needs a connection. When offline, the error appears in an alert dialog,
                // not a toast.
                if (SubscriptionManager.isNetworkConnected(imageScoreCardActivity)) {
                    AnalyticsTracker.getInstance(imageScoreCardActivity);
                    AnalyticsTracker.logEvent("score_card_share_button_clicked");
                    // Old screenshots are deleted first. The new file name is the prefix, then the
                    // current millisecond clock value, then the extension, so each share writes a
                    // separate file in sharingDir.
                    imageScoreCardActivity.deleteScreenshots();
                    try {
                        imageScoreCardActivity.screenshotFile = new File(imageScoreCardActivity.sharingDir.getAbsolutePath(), imageScoreCardActivity.screenshotPrefix + System.currentTimeMillis() + imageScoreCardActivity.screenshotExtension);
                        FileHelper.saveToFile(FileHelper.takeScreenshot(imageScoreCardActivity), imageScoreCardActivity.screenshotFile.toString());
                    } catch (NullPointerException e9) {
                        e9.printStackTrace();
                    }
                    File file5 = imageScoreCardActivity.screenshotFile;
                    // From API 24 the image is shared as a content URI through the app's
                    // FileProvider authority. Earlier versions use a plain file URI.
                    Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(imageScoreCardActivity, imageScoreCardActivity.getString(R.string.authority_fileprovider), file5) : Uri.fromFile(file5);
                    System.out.println("uri :- " + uri);
                    Intent intent4 = new Intent("android.intent.action.SEND");
                    intent4.setType("image/*");
                    intent4.putExtra("android.intent.extra.SUBJECT", "Learn European Languages 2");
                    intent4.putExtra("android.intent.extra.TEXT", imageScoreCardActivity.labels.get("msgFBPostScore").replaceAll("@", " ") + " " + imageScoreCardActivity.score + " https://play.google.com/store/apps/details?id=com.example.app");
                    // setFlags replaces all existing flags with the read grant, and addFlags then
                    // adds the write grant, so the receiving app gets both on the shared URI.
                    intent4.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent4.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent4.putExtra("android.intent.extra.STREAM", uri);
                    imageScoreCardActivity.startActivity(Intent.createChooser(intent4, imageScoreCardActivity.labels.get("lblSharingTitle")));
                    return;
                }
                SubscriptionManager.showAlertDialog(imageScoreCardActivity, imageScoreCardActivity.labels.get("msgInternetErrorAlert"));
                return;
            case 5:
                ((PlaybackPanel) this.target).selectSpeed(5);
                return;
            case 6:
                ScoreCardActivity scoreCardActivity = (ScoreCardActivity) this.target;
                // 4 and 0 are View.INVISIBLE and View.VISIBLE. The score row is hidden but keeps
                // its space, and the second row is shown.
                scoreCardActivity.scoreRowLayout.setVisibility(4);
                scoreCardActivity.secondRowLayout.setVisibility(0);
                return;
            case 7:
                ImageViewerDialog imageViewerDialog = (ImageViewerDialog) this.target;
                int i3 = ImageViewerDialog.INITIAL_PAGE;
                // Closes the dialog held in getDialog().
                imageViewerDialog.getDialog().dismiss();
                return;
            // Cases 8 and 9 need only the target's base type. Case 8 closes any Dialog, and case 9
            // forwards the click to a RelativeLayout so that layout's own listener runs.
            case 8:
                ((Dialog) this.target).dismiss();
                return;
            case 9:
                ((RelativeLayout) this.target).performClick();
                return;
            // Every id outside 0 to 9, negative ones included, lands here, so the target must be a
            // TurboPlayActivity.
            default:
                TurboPlayActivity turboPlayActivity = (TurboPlayActivity) this.target;
                // 8 is View.GONE. The root layout is made visible only when pitch mode is off and
                // the layout is currently gone.
                if (!turboPlayActivity.isPitchActive && turboPlayActivity.rootLayout.getVisibility() == 8) {
                    turboPlayActivity.rootLayout.setVisibility(0);
                }
                AnalyticsTracker.getInstance(turboPlayActivity.activity);
                AnalyticsTracker.logAction("user_action", "turboplay_from_word_detail", "repeat_button_clicked");
                // The arrow's visibility follows isPitchActive, while the pitch control is always
                // made visible and the app bar is expanded.
                turboPlayActivity.repeatPitchController.setArrowVisible(turboPlayActivity.isPitchActive);
                turboPlayActivity.repeatPitchController.setPitchVisible(true);
                turboPlayActivity.appBar.setExpanded(true);
                return;
        }
    }
}
