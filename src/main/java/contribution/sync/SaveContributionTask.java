/*
 * Uploads one word contribution to Firestore, or queues it in the local database when offline. run
 * takes its inputs from static fields of SaveContributionToFirebaseService, so those must be set
 * before the task runs, and it calls the callback's onStart first. It builds a field map and also
 * appends each of the same keys and values to the contribution's postDetails string as
 * "key#value|". Optional fields holding "NA" are left out of both. Online, the map is written to a
 * per-user document and the outcome goes to listeners wrapping the callback; offline, postDetails
 * is inserted as a row and onSyncComplete is called at once.
 */
package contribution.sync;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;

import com.seltavik.ld.lang.application.GlobalApplication;
import com.seltavik.ld.lang.service.SaveContributionToFirebaseService;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import app.subscription.SubscriptionManager;
import app.subscription.ContributionFailureListener;
import app.subscription.ContributionSuccessListener;

import com.google.android.gms.tasks.Task;

import app.model.ContributionData;

import app.callback.SyncCallback;

import app.db.UserDatabase;

public final class SaveContributionTask implements Runnable{

    @Override
    public void run() {
        System.out.println("Contribute FireStore : doInBackground : handler");
        System.out.println("EduBank check : SyncEduBankWithFireBaseService");
        // The online branch casts this context to Activity, so it must be one whenever the device
        // is online.
        Context context = SaveContributionToFirebaseService.context;
        String category = SaveContributionToFirebaseService.userKey;
        ContributionData contribution = SaveContributionToFirebaseService.contributionData;
        SyncCallback callback = SaveContributionToFirebaseService.callback;
        System.out.println("Contribute FireStore : saveContributionToFireStore");
        callback.onStart();

        FirebaseFirestore firestore = GlobalApplication.firestore;
        // When the subscription manager has no signed-in id, the id saved in shared preferences
        // under FIREBASE_USER_ID is used instead, and that too can be null.
        String currentUserId = SubscriptionManager.getCurrentUserId();
        if (currentUserId == null) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append("add user id from sharepreference.");
            sb.append(GlobalApplication.getPrefs(context).getString("FIREBASE_USER_ID", null));
            printStream.println(sb.toString());
            currentUserId = GlobalApplication.getPrefs(context).getString("FIREBASE_USER_ID", null);
        }
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // The document id joins the current milliseconds, the table name with underscores turned
        // into hyphens, and the word set id: table name "word_set" and id 42 at 1000 ms give
        // "1000_word-set_42". After the replacement, the two joining underscores are the only ones
        // unless the word set id holds one.
        String documentId = System.currentTimeMillis() + "_" + contribution.tableName.replace("_", "-") + "_" + contribution.wordSetId;
        StringBuilder sb = new StringBuilder();
        sb.append("entity id :- ");
        sb.append(contribution.wordSetId);
        System.out.println(sb.toString());
        String firebasePath = "/" + "user_contribution" + "/" + "android" + "/" + category + "/" + "European Vol2_37" + "/" + "users" + "/" + currentUserId + "/" + "contributions" + "/" + documentId + "/";
        if (firebasePath != null) {
            DocumentReference document = firestore.document(firebasePath);
            // Each put below is paired with an append to postDetails, so the map and the string
            // carry the same keys; keep the two in step when adding a field.
            HashMap<String, Object> contributionDetails = new HashMap();
            contributionDetails.put("_app_id", contribution.appId);
            // postDetails grows by one "key#value|" segment per field: with appId "a1" and appName
            // "App", an empty string becomes "_app_id#a1|_app_name#App|".
            // SavePendingContributionTask splits stored strings on "|" and "#", so values should
            // contain neither.
            contribution.postDetails = contribution.postDetails.concat("" + "_app_id" + "#" + contribution.appId + "|");
            contributionDetails.put("_app_name", contribution.appName);
            contribution.postDetails = contribution.postDetails.concat("" + "_app_name" + "#" + contribution.appName + "|");
            contributionDetails.put("_entity_id", contribution.wordSetId);
            contribution.postDetails = contribution.postDetails.concat("" + "_entity_id" + "#" + contribution.wordSetId + "|");
            contributionDetails.put("_date_time", contribution.dateTime);
            contribution.postDetails = contribution.postDetails.concat("" + "_date_time" + "#" + contribution.dateTime + "|");
            contributionDetails.put("_entity_name", contribution.word);
            contribution.postDetails = contribution.postDetails.concat("" + "_entity_name" + "#" + contribution.word + "|");
            // Optional fields use the text "NA", matched case-insensitively, to mean absent. A
            // field that is null here throws a NullPointerException, so callers must fill each
            // one.
            if (!contribution.category.equalsIgnoreCase("NA")) {
                contributionDetails.put("category", contribution.category);
                contribution.postDetails = contribution.postDetails.concat("" + "category" + "#" + contribution.category + "|");
            }
            if (!contribution.phonetic.equalsIgnoreCase("NA")) {
                contributionDetails.put("phonetic", contribution.phonetic);
                contribution.postDetails = contribution.postDetails.concat("" + "phonetic" + "#" + contribution.phonetic + "|");
            }
            if (!contribution.rendering.equalsIgnoreCase("NA")) {
                contributionDetails.put("rendering", contribution.rendering);
                contribution.postDetails = contribution.postDetails.concat("" + "rendering" + "#" + contribution.rendering + "|");
            }
            if (!contribution.usage.equalsIgnoreCase("NA")) {
                contributionDetails.put("usage", contribution.usage);
                contribution.postDetails = contribution.postDetails.concat("" + "usage" + "#" + contribution.usage + "|");
            }
            if (!contribution.root.equalsIgnoreCase("NA")) {
                contributionDetails.put("root", contribution.root);
                contribution.postDetails = contribution.postDetails.concat("" + "root" + "#" + contribution.root + "|");
            }
            if (!contribution.similarWords.equalsIgnoreCase("NA")) {
                contributionDetails.put("similar_words", contribution.similarWords);
                contribution.postDetails = contribution.postDetails.concat("" + "similar_words" + "#" + contribution.similarWords + "|");
            }
            if (!contribution.oppositeWords.equalsIgnoreCase("NA")) {
                contributionDetails.put("opposite_words", contribution.oppositeWords);
                contribution.postDetails = contribution.postDetails.concat("" + "opposite_words" + "#" + contribution.oppositeWords + "|");
            }
            if (!contribution.audioFileId.equalsIgnoreCase("NA")) {
                contributionDetails.put("audio_url", contribution.audioFileId);
                contribution.postDetails = contribution.postDetails.concat("" + "audio_url" + "#" + contribution.audioFileId + "|");
            }
            if (!contribution.userName.equalsIgnoreCase("NA")) {
                contributionDetails.put("_user_name", contribution.userName);
                contribution.postDetails = contribution.postDetails.concat("" + "_user_name" + "#" + contribution.userName + "|");
            }
            if (!contribution.baseLanguageName.equalsIgnoreCase("NA")) {
                contributionDetails.put("base_language", contribution.baseLanguageName);
                contribution.postDetails = contribution.postDetails.concat("" + "base_language" + "#" + contribution.baseLanguageName + "|");
            }
            if (!contribution.targetLanguageName.equalsIgnoreCase("NA")) {
                contributionDetails.put("target_language", contribution.targetLanguageName);
                contribution.postDetails = contribution.postDetails.concat("" + "target_language" + "#" + contribution.targetLanguageName + "|");
            }
            // Connectivity picks the branch once, before any write, so a contribution is either
            // sent or stored, never both.
            if (SubscriptionManager.checkInternetConnection(context, Boolean.valueOf(false), "")) {
                // set replaces the whole document at this path with the map. The listeners are
                // tied to the Activity, so they are removed when it stops and the callback may
                // then not hear the result.
                Task<Void> documentReference = document.set(contributionDetails);
                Activity activity = (Activity) context;
                documentReference.addOnCompleteListener(activity, new ContributionSuccessListener(callback));
                documentReference.addOnFailureListener(activity, new ContributionFailureListener(callback));
            } else {
                // Offline: keep the contribution in the local database for a later upload
                String postDetails = contribution.postDetails;
                String audioFilePath = contribution.audioFilePath;
                UserDatabase.getInstance(context);
                String tableName;
                String audioPath = "";
                if (audioFilePath != null) {
                    tableName = contribution.tableName;
                    audioPath = contribution.audioFilePath;
                } else {
                    tableName = contribution.tableName;
                }
                // The row keeps the category and the document id built above, the latter under
                // timestamp. SavePendingContributionTask uses a pending contribution's category as
                // the path segment and its timestamp as the document id, so a queued upload
                // follows the same path layout.
                ContentValues values = new ContentValues();
                Integer zero = 0;
                values.put("entity_id", zero);
                values.put("category", category);
                values.put("post_details", postDetails);
                values.put("timestamp", documentId);
                values.put("table_name", tableName);
                values.put("status", zero);
                if (audioPath != null) {
                    values.put("audioPath", audioPath);
                }
                // Any exception from the insert is printed and swallowed, and onSyncComplete below
                // runs in either case.
                try {
                    UserDatabase.database.insert("firebase_contribution", null, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onSyncComplete();
            }
        } else {
            throw new NullPointerException("Provided document path must not be null.");
        }

    }
}
