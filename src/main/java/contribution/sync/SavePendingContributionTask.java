/*
 * Uploads contributions queued while offline, as one Firestore write batch. run reads the context
 * and pending list from static fields of SavePendingContributionToFirebase, and does nothing when
 * the list is null. Each item's stored "key#value|" string is parsed back into an ordered map, and
 * the current user's display name replaces _user_name when one is known. An item with an audio url
 * has its file uploaded under that url, rewritten to the current user id when needed. Every item
 * becomes one set in the batch. The batch is committed only when online, and only its success
 * passes the collected ids to ContributionDeleter.
 */
package contribution.sync;

import android.app.Activity;
import android.content.Context;

import com.seltavik.ld.lang.application.GlobalApplication;
import com.seltavik.ld.lang.service.SavePendingContributionToFirebase;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import app.subscription.SubscriptionManager;
import app.subscription.ContributionDeleter;
import app.subscription.ContributionErrorLogger;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Task;

import app.model.PendingContribution;

import com.google.firebase.firestore.WriteBatch;

import app.listeners.AudioUploadListener;

public final class SavePendingContributionTask implements Runnable {

    @Override
    public void run() {
        String key;
        System.out.println("Contribute FireStore : doInBackground : handler");
        System.out.println("EduBank check : SyncEduBankWithFireBaseService");
        Context context = SavePendingContributionToFirebase.context;
        List<PendingContribution> pendingContributionList = SavePendingContributionToFirebase.pendingContributions;
        System.out.println("Contribute FireStore : savePendingContributionToFireStore");
        if (pendingContributionList != null) {
            FirebaseFirestore firestore = GlobalApplication.firestore;
            WriteBatch batch = firestore.batch();
            // Same fallback as the single upload: a missing signed-in id is read from shared
            // preferences under FIREBASE_USER_ID.
            String currentUserId = SubscriptionManager.getCurrentUserId();
            if (currentUserId == null) {
                PrintStream printStream = System.out;
                currentUserId = GlobalApplication.getPrefs(context).getString("FIREBASE_USER_ID", null);
                StringBuilder sb = new StringBuilder();
                sb.append("add user id from sharepreference. savePendingContributionToFireStoreOffline ");
                sb.append(currentUserId);
                printStream.println(sb.toString());
            } else {
                PrintStream printStream = System.out;
                StringBuilder sb = new StringBuilder();
                sb.append("add use id :- ");
                sb.append(currentUserId);
                printStream.println(sb.toString());
            }
            String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            List<List<Object>> list = new ArrayList<>();
            List<List<Object>> valueList = new ArrayList<>();
            // Ids are gathered for every item, including ones whose details parse to nothing, so a
            // successful commit hands all of them to the deleter.
            ArrayList<Integer> contributionIds = new ArrayList<>();
            for (PendingContribution pendingContribution : pendingContributionList) {
                String contributionData = pendingContribution.postDetails;
                String pendingTableName = pendingContribution.category;
                String pendingTimeStamp = pendingContribution.timestamp;
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                // Stored details look like "key#value|key#value|..."
                if (contributionData.contains("|") || contributionData.contains("#")) {
                    if (contributionData.contains("|")) {
                        // split drops trailing empty strings, so "_app_id#a1|_app_name#App|" gives
                        // the segments "_app_id#a1" and "_app_name#App". An empty segment
                        // elsewhere, as in "a#1||b#2", would make charAt(0) below throw.
                        String[] splitData = contributionData.split("\\|");
                        for (int j = 0; j < splitData.length; j++) {
                            String substring = splitData[j];
                            // Lowercasing only the first character leaves keys that start with "_"
                            // or a lowercase letter unchanged, such as each key
                            // SaveContributionTask appends.
                            splitData[j] = String.valueOf(substring.charAt(0)).toLowerCase() + substring.substring(1);
                        }
                        key = "";
                        String value = "";
                        for (int i = 0; i < splitData.length; i++) {
                            String part = splitData[i];
                            System.out.println(part);
                            // The -1 limit keeps an empty value, so "phonetic#" splits into
                            // "phonetic" and "" and an empty string is stored. Even indices are
                            // keys and odd ones are values, and the last pair seen is the one
                            // stored.
                            String[] split = part.split("#", -1);
                            for (int j = 0; j < split.length; j++) {
                                if (j % 2 == 0) {
                                    PrintStream printStream = System.out;
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("Split check key  : ");
                                    sb.append(split[j]);
                                    printStream.println(sb.toString());
                                    key = split[j];
                                } else {
                                    PrintStream printStream = System.out;
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("Split check value : ");
                                    sb.append(split[j]);
                                    printStream.println(sb.toString());
                                    value = split[j];
                                }
                                System.out.println("Split check");
                            }
                            linkedHashMap.put(key, value);
                        }
                    }
                }
                contributionIds.add(pendingContribution.id);
                // Only a present, non-empty audio_url starts an upload; the else branch just
                // refreshes _user_name.
                if (linkedHashMap.get("audio_url") != null && !((String) linkedHashMap.get("audio_url")).equalsIgnoreCase("")) {
                    // The url must split on "_" into at least three parts, or the indexing below
                    // throws. Parts after the third are dropped if the url is rebuilt.
                    String[] audioUrlParts = ((String) linkedHashMap.get("audio_url")).split("\\_");
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append("audio Url :- ");
                    sb.append(audioUrlParts[0]);
                    sb.append(", ");
                    sb.append(audioUrlParts[1]);
                    sb.append(", ");
                    sb.append(audioUrlParts[2]);
                    sb.append(", userName :- ");
                    sb.append((String) linkedHashMap.get("_user_name"));
                    printStream.println(sb.toString());
                    // A url recorded under another user id is rebuilt with the current one, so
                    // "u1_abc_def" becomes "u2_abc_def" for user u2. That new url is stored in the
                    // document and used as the upload key.
                    if (!audioUrlParts[0].equalsIgnoreCase(currentUserId)) {
                        StringBuilder urlBuilder = new StringBuilder();
                        urlBuilder.append(currentUserId);
                        urlBuilder.append("_");
                        urlBuilder.append(audioUrlParts[1]);
                        urlBuilder.append("_");
                        urlBuilder.append(audioUrlParts[2]);
                        String audioUrl = urlBuilder.toString();
                        Activity activity = (Activity) context;
                        String userName = SubscriptionManager.getUserDisplayName();
                        if (userName != null) {
                            linkedHashMap.put("_user_name", userName);
                        }
                        linkedHashMap.put("audio_url", audioUrl);
                        PrintStream logOut = System.out;
                        StringBuilder logBuilder = new StringBuilder();
                        logBuilder.append("audio new Url :- ");
                        logBuilder.append((String) linkedHashMap.get("audio_url"));
                        logBuilder.append(", userName :- ");
                        logBuilder.append((String) linkedHashMap.get("_user_name"));
                        logOut.println(logBuilder.toString());
                    } else {
                        Activity activity = (Activity) context;
                        String userName = SubscriptionManager.getUserDisplayName();
                        if (userName != null) {
                            linkedHashMap.put("_user_name", userName);
                        }
                        PrintStream logOut = System.out;
                        StringBuilder logBuilder = new StringBuilder();
                        logBuilder.append("userName :- ");
                        logBuilder.append((String) linkedHashMap.get("_user_name"));
                        logOut.println(logBuilder.toString());
                    }
                    // The upload starts here, before the connectivity check, so the file is sent
                    // even when the batch is later not committed.
                    uploadAudio(pendingContribution.audioPath, (String) linkedHashMap.get("audio_url"));
                } else {
                    Activity activity = (Activity) context;
                    String userName = SubscriptionManager.getUserDisplayName();
                    if (userName != null) {
                        linkedHashMap.put("_user_name", userName);
                    }
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append("userName :- ");
                    sb.append((String) linkedHashMap.get("_user_name"));
                    printStream.println(sb.toString());
                }
                // Same eight-segment layout as a direct upload, with the stored category as the
                // category segment and the stored timestamp as the document id.
                String documentPath = "/" + "user_contribution" + "/" + "android" + "/" + pendingTableName + "/" + "European Vol2_37" + "/" + "users" + "/" + currentUserId + "/" + "contributions" + "/" + pendingTimeStamp + "/";
                if (documentPath == null) {
                    throw new NullPointerException("Provided document path must not be null.");
                }
                // set replaces any document already at the path, so uploading the same item again
                // overwrites its earlier document.
                batch.set(firestore.document(documentPath), linkedHashMap);
            }
            // Offline, nothing is committed and no ids reach the deleter, so the queued items are
            // left for a later run.
            if (SubscriptionManager.checkInternetConnection(context, Boolean.valueOf(false), "")) {
                Task<Void> commitResult = batch.commit();
                ContributionDeleter deleter = new ContributionDeleter(context, contributionIds);
                // ContributionDeleter runs on the main thread, and only after the whole batch
                // succeeds. A batch is applied all or nothing, so ids are never passed for a
                // partial write.
                commitResult.addOnSuccessListener(TaskExecutors.MAIN_THREAD, deleter);
                // With no executor given, the failure listener runs on the main thread.
                commitResult.addOnFailureListener(new ContributionErrorLogger());
            }
        }

    }

    // Uploads the recorded audio file, if it exists, under the contribution's audio url.
    private final void uploadAudio(String audioPath, String urlAudioId) {
        File fileObject;
        if (audioPath != null) {
            try {
                PrintStream printStream = System.out;
                StringBuilder sb = new StringBuilder();
                sb.append("audioFile path uploadAudio: ");
                sb.append(audioPath);
                printStream.println(sb.toString());
                fileObject = new File(audioPath);
            } catch (Exception e) {
                e.printStackTrace();
                fileObject = null;
            }
        } else {
            fileObject = null;
        }
        // A null path, or a path whose file no longer exists, skips the upload without any report.
        if (fileObject != null && fileObject.exists()) {
            // The storage key puts the audio url under user_contribution/user_audio/, for example
            // "user_contribution/user_audio/u2_abc_def".
            String objectKey = "user_contribution/user_audio/" + urlAudioId;
            SubscriptionManager.uploadAudioFile(GlobalApplication.clientManager, objectKey, fileObject, new AudioUploadListener());
        }
    }
}
