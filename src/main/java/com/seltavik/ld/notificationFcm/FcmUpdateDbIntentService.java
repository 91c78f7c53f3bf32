/*
 * Handles one intent end to end: it parses a delimited update body into update, delete and
 * image-change entries, applies them to the word database, the user tag store and stored voice
 * files, and then, if any group ran, shows a notification and moves the topic subscriptions. The
 * parsed lists, the processingOk flag and the preference handles are instance fields set early in
 * onHandleIntent and read by the later steps. Two private helpers build the quoted table name and
 * the placeholder list used by the batch delete.
 */
package com.seltavik.ld.notificationFcm;

import app.support.BaseWorkService;
import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;

import app.db.UserDatabase;
import app.db.WordQuery;
import app.util.ContextColorHelper;

import com.seltavik.ld.lang.activity.SplashActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ma.ldlang.europe2.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import app.model.UpdateEntry;

/**
 * A {@link BaseWorkService} subclass that applies database changes received through FCM,
 * shows a notification and moves the topic subscription to the next ready topic.
 */
public class FcmUpdateDbIntentService extends BaseWorkService {
    /**
     * Each non-empty group below sets this to true at its start, and only that group's outer catch
     * sets it back to false. The per-entry catches leave it alone, so it reflects the last
     * non-empty group, and it gates both the notification and the topic change.
     */
    public boolean processingOk = false;
    public String message;
    public String updateDataBody;
    public String imageUrl;
    public String nextReadyTopic;
    /**
     * Set to 37 in onHandleIntent. It is both the notification id, so a new notification replaces
     * the one before, and the prefix of every topic name.
     */
    public int notificationId;
    /**
     * The three lists stay null until a non-empty update body is parsed, and the null checks
     * further down depend on that.
     */
    public ArrayList<UpdateEntry> updateEntries ;
    public ArrayList<UpdateEntry> deleteEntries ;
    public ArrayList<UpdateEntry> imageChangeEntries ;

    /**
     * Read for the extraction path and the subscribed topic, and written with the next topic.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    public FcmUpdateDbIntentService() {
    }

    /**
     * Runs parsing, updates, deletes, image-file removal, the notification and the topic switch in
     * that order. Most failures after parsing are caught and printed rather than thrown, so later
     * steps still run.
     */
    @Override
    public final void onHandleIntent(Intent intent) {
        // The preference handles are opened first because the image and topic steps read them.
        preferences = getSharedPreferences(
                "com.seltavik.ld.lang.portuguese.myPref", 0);
        preferencesEditor = preferences.edit();

        try {
            notificationId = 37;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Any of these extras may be null, and each use below checks for null first.
        message = intent.getStringExtra("intent_fcm_message_str");
        updateDataBody = intent.getStringExtra("intent_fcm_update_data_body_str");
        imageUrl = intent.getStringExtra("imageName");
        nextReadyTopic = intent.getStringExtra("intent_fcm_next_ready_topic");

        if (updateDataBody != null && !updateDataBody.equalsIgnoreCase("")) {
            updateEntries = new ArrayList<UpdateEntry>();
            deleteEntries = new ArrayList<UpdateEntry>();
            imageChangeEntries = new ArrayList<UpdateEntry>();

            // Entries are split on ^^, fields on #@#, and key from value on #$#. For example,
            // entity_id#$#12#@#action#$#delete becomes a delete entry with entityId 12.
            String dataEntries[] = updateDataBody.split("\\^\\^");

            for (int i = 0; i < dataEntries.length; i++) {
                String updateStringSplitEntries[] = dataEntries[i].split("#@#");

                UpdateEntry updateEntry = new UpdateEntry();
                boolean isUpdateTypeEntry = false;
                boolean isDeleteTypeEntry = false;
                boolean isImageChangeTypeEntry = false;

                for (int j = 0; j < updateStringSplitEntries.length; j++) {
                    // The -1 limit keeps a trailing empty value, so value#$# gives an empty
                    // string. A field with no #$# has no index 1 and throws, and nothing in this
                    // method catches that.
                    String key = updateStringSplitEntries[j].split("#\\$#", -1)[0];
                    String value = updateStringSplitEntries[j].split("#\\$#", -1)[1];

                    // Keys match case-insensitively and unknown keys are ignored. A repeated key
                    // overwrites the earlier value.
                    if ("entity_id".equalsIgnoreCase(key)) {
                        updateEntry.entityId = value;
                    } else if ("entity_table_name".equalsIgnoreCase(key)) {
                        updateEntry.tableName = value;
                    } else if ("column_name".equalsIgnoreCase(key)) {
                        updateEntry.columnName = value;
                    } else if ("value".equalsIgnoreCase(key)) {
                        updateEntry.value = value;
                    } else if ("action".equalsIgnoreCase(key)) {
                        if ("update".equalsIgnoreCase(value)) {
                            isUpdateTypeEntry = true;
                        } else if ("delete".equalsIgnoreCase(value)) {
                            isDeleteTypeEntry = true;
                        } else if ("imagechange".equalsIgnoreCase(value)) {
                            isImageChangeTypeEntry = true;
                        }
                    }
                }

                // An entry joins only one list: update wins over delete, and delete over
                // imagechange, if several actions appear. An entry without a known action is
                // dropped.
                if (isUpdateTypeEntry) {
                    updateEntries.add(updateEntry);
                } else if (isDeleteTypeEntry) {
                    deleteEntries.add(updateEntry);
                } else if (isImageChangeTypeEntry) {
                    imageChangeEntries.add(updateEntry);
                }
            }
        }

        if (updateEntries != null && updateEntries.size() > 0) {
            processingOk = true;
            try {
                for (int i = 0; i < updateEntries.size(); i++) {
                    String tableName = updateEntries.get(i).tableName;
                    String id = updateEntries.get(i).entityId;
                    String columnName = updateEntries.get(i).columnName;
                    String value = updateEntries.get(i).value;

                    // An entry missing any of the four fields is skipped. All four are trimmed,
                    // and a failed update is printed without stopping the rest.
                    if (tableName != null && id != null && columnName != null && value != null) {
                        try {
                            WordQuery.getInstance(FcmUpdateDbIntentService.this).updateKeyValue(tableName.trim(), id.trim(), columnName.trim(), value.trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                processingOk = false;
            }
        }

        // Each entry is handled in two separate tries, first the row delete and then the tag
        // removal. A failed row delete therefore still lets the tags be removed.
        if (deleteEntries != null && deleteEntries.size() > 0) {
            processingOk = true;
            try {
                for (int i = 0; i < deleteEntries.size(); i++) {
                    String tableName = deleteEntries.get(i).tableName;
                    String id = deleteEntries.get(i).entityId;

                    try {
                        if (tableName != null && id != null) {
                            // The returned instance is not used here; the delete runs on the
                            // static WordQuery.database field.
                            WordQuery.getInstance(FcmUpdateDbIntentService.this);
                            // For id "12, 15" this gives ids [12, 15], and placeholders(2) gives
                            // "?, ?". The rows with key_id 12 and 15 are then deleted from the
                            // quoted table in one statement, with the ids bound as arguments.
                            String[] ids = id.trim().split("\\s*,\\s*");
                            WordQuery.database.delete(quoteIdentifier(tableName.trim()),
                                    " key_id in ( " + placeholders(ids.length) + " )", ids);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (tableName != null && id != null) {
                            // The trimmed id is split the same way as above, so user tags are
                            // removed for every id of a comma list such as "12,15".
                            for (String singleId : id.trim().split("\\s*,\\s*")) {
                                // Integer.parseInt throws on a non-numeric id. The catch sits
                                // outside the loop, so the remaining ids of that entry keep their
                                // tags, while later entries still run.
                                UserDatabase.getInstance(FcmUpdateDbIntentService.this).
                                        deleteKeyTag(Integer.parseInt(singleId));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                processingOk = false;
            }
        }


        if (imageChangeEntries != null && imageChangeEntries.size() > 0) {
            // Delete the stored files of the changed entries from the extraction path
            processingOk = true;
            try {
                // Names from all entries are gathered first and then deleted in one pass. If
                // getCategoryImages throws, that entry adds the empty list created above.
                ArrayList<String> allImages = new ArrayList<String>();
                for (int i = 0; i < imageChangeEntries.size(); i++) {
                    ArrayList<String> imageNamesList = new ArrayList<String>();
                    String tableName = imageChangeEntries.get(i).tableName;
                    String id = imageChangeEntries.get(i).entityId;

                    if (tableName != null && id != null) {
                        try {
                            imageNamesList = WordQuery.getInstance(FcmUpdateDbIntentService.this).
                                    getCategoryImages(tableName.trim(), id.trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    allImages.addAll(imageNamesList);
                }

                if (allImages.size() > 0) {
                    for (int m = 0; m < allImages.size(); m++) {

                        try {
                            // The path is the stored extraction path with voice/ and the name
                            // appended, so the stored path must end in a separator. With nothing
                            // stored, the empty default makes the path relative.
                            File oldPath = new File(preferences.getString("extractionPath", "") + "voice/" + allImages.get(m));
                            if (oldPath.exists()) {
                                oldPath.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                processingOk = false;
            }
        }


        if (processingOk) {

            // A blank or missing message shows no notification, but the topic switch below still
            // runs whenever processingOk is true.
            if (message != null && !message.trim().equalsIgnoreCase("")) {
                // The picture style carries the message as its summary text and is used only in
                // the image branch below.
                NotificationCompat.BigPictureStyle imageData = new NotificationCompat.BigPictureStyle();
                imageData.setSummaryText(message);
                try {
                    // The literal text null counts as no image. An IOException while downloading
                    // or reading is printed, and the notification is still shown, without a
                    // picture.
                    if (imageUrl != null && !imageUrl.equalsIgnoreCase("") && !imageUrl.equalsIgnoreCase("null")) {
                        InputStream imageStream = (InputStream) FirebasePerfUrlConnection.getContent(new URL(imageUrl));
                        try {
                            imageData.bigPicture(BitmapFactory.decodeStream(imageStream));
                        } finally {
                            if (imageStream != null) {
                                imageStream.close();
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

                // Tapping opens the splash screen with the fromGcm extra set to true. CLEAR_TOP
                // removes activities above an existing instance of it.
                Intent resultIntent = new Intent();
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.setClass(getApplicationContext(), SplashActivity.class);
                resultIntent.putExtra("fromGcm", true);


                PendingIntent resultintent;
                // From Android 12 a PendingIntent must state its mutability. In both branches,
                // FLAG_UPDATE_CURRENT makes the extras replace those of an existing intent with
                // request code 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    resultintent = PendingIntent.getActivity(
                            getApplicationContext(),
                            0,
                            resultIntent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    resultintent = PendingIntent.getActivity(
                            getApplicationContext(),
                            0,
                            resultIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                }

                // The channel id must match the one passed to NotificationCompat.Builder below.
                // Creating an already existing channel does not reset the importance the user has
                // chosen.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel notificationChannel = new NotificationChannel("Language app notification", "Learn European Languages 2 App Notification", importance);
                    notificationChannel.setDescription("General app Notification");
                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(ContextColorHelper.getColor(getApplicationContext(), R.color.bg_action_bar));
                    notificationChannel.enableVibration(true);
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                NotificationCompat.Builder notificationbuilder = new NotificationCompat.Builder(getApplicationContext(), "Language app notification");

                // Both branches set the same fields, except that here a second setStyle replaces
                // the big-text style with the picture style.
                if (imageUrl != null && !imageUrl.equalsIgnoreCase("") && !imageUrl.equalsIgnoreCase("null")) {

                    notificationbuilder.setSmallIcon(R.drawable.android_l_logo);
                    notificationbuilder.setContentTitle("Learn European Languages 2");
                    notificationbuilder.setWhen(0L);
                    notificationbuilder.setAutoCancel(true);
                    notificationbuilder.setContentText("Learn European Languages 2");
                    NotificationCompat.BigTextStyle bigTextNotificationStyle = new NotificationCompat.BigTextStyle();
                    bigTextNotificationStyle.bigText(message);
                    notificationbuilder.setStyle(bigTextNotificationStyle);
                    notificationbuilder.setColor(getApplicationContext().getResources().getColor(R.color.bg_action_bar));
                    notificationbuilder.setContentIntent(resultintent);
                    notificationbuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                    notificationbuilder.setTicker(message);
                    notificationbuilder.setStyle(imageData);

                } else {

                    notificationbuilder.setSmallIcon(R.drawable.android_l_logo);
                    notificationbuilder.setContentTitle("Learn European Languages 2");
                    notificationbuilder.setWhen(0L);
                    notificationbuilder.setAutoCancel(true);
                    notificationbuilder.setContentText("Learn European Languages 2");
                    NotificationCompat.BigTextStyle bigTextNotificationStyle = new NotificationCompat.BigTextStyle();
                    bigTextNotificationStyle.bigText(message);
                    notificationbuilder.setStyle(bigTextNotificationStyle);
                    notificationbuilder.setColor(getApplicationContext().getResources().getColor(R.color.bg_action_bar));
                    notificationbuilder.setContentIntent(resultintent);
                    notificationbuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                    notificationbuilder.setTicker(message);
                }

                Notification mnotification = notificationbuilder.build();
                // This assignment replaces every flag that build() set, leaving auto-cancel alone.
                mnotification.flags = Notification.FLAG_AUTO_CANCEL;

                // Because the id is fixed, each new notification replaces the one shown before.
                notificationManager.notify(notificationId, mnotification);
            }


            try {
                if (nextReadyTopic != null && !nextReadyTopic.equalsIgnoreCase("")) {
                    // With no stored topic this is 37.1.0. For nextReadyTopic 1.1, the app leaves
                    // 37.1.0 and and.37.1.0 and joins 37.1.1 and and.37.1.1. It then stores 1.1,
                    // so the next switch leaves those topics.
                    String currentTopic = String.valueOf(notificationId) + "." + preferences.getString("subscribed_topic", "1.0");
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(currentTopic);
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("and." + currentTopic);
                    FirebaseMessaging.getInstance().subscribeToTopic(String.valueOf(notificationId) + "." + nextReadyTopic);
                    FirebaseMessaging.getInstance().subscribeToTopic("and." + String.valueOf(notificationId) + "." + nextReadyTopic);
                    // The subscribe calls return tasks that are not awaited, so the new topic is
                    // stored before they complete and even if they later fail.
                    preferencesEditor.putString("subscribed_topic", nextReadyTopic).apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps a name in double quotes and doubles any quote inside it, so my"t becomes "my""t" and
     * is read as one SQL identifier.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Builds count comma-separated question marks: 3 gives "?, ?, ?" and 0 gives an empty string.
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ", ?");
        }
        return sb.toString();
    }


}
