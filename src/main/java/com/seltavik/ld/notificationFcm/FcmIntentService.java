/*
 * Receives Firebase Cloud Messaging messages and turns each one into a local notification or
 * queued database work. If the data holds "newentity", a notification is posted that opens
 * SplashActivity with that entity id. Otherwise the "gcmdata" JSON string is parsed into the
 * instance fields. A non-blank dataquery is then handed to FcmUpdateDbIntentService through
 * JobIntentService, and a non-blank message without one goes to showNotification().
 * showNotification() reads the fields that onMessageReceived() has just filled, so it only works
 * after that parsing. onNewToken() queues FcmRegistrationIntentService to store the token and
 * subscribe topics.
 */
package com.seltavik.ld.notificationFcm;

import androidx.core.app.JobIntentService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;


import com.seltavik.ld.lang.activity.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ma.ldlang.europe2.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmIntentService extends FirebaseMessagingService {

    /**
     * These fields outlive a single message. Only message, imageUrl, dataQuery and notificationId
     * are reset for each gcmdata payload, so packageName, entityId and nextReadyTopic keep
     * earlier values when their keys are missing.
     */
    public String imageUrl;
    public String packageName = "";
    /**
     * Rebuilt on each showNotification() call and used only by the image variant.
     */
    public NotificationCompat.BigPictureStyle bigPictureStyle;
    public NotificationManager notificationManager;
    /**
     * Starts at 0 and becomes 37 with the first gcmdata payload. The newentity path reuses
     * whatever value it holds then, and a new notify() with the same id replaces the one already
     * shown.
     */
    public int notificationId = 0;
    /**
     * Set only from the "entity" key, which showNotification() puts into the intent it launches.
     */
    public int entityId = 0;
    public String dataQuery = "";
    public String nextReadyTopic = "";
    public String message = "";

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        // The checks down to here only log and do not affect which branch runs.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // A data-only message has no notification part, and its notification then shows no body.
        if (remoteMessage.getData().containsKey("newentity")) {

            // This local String shadows the int field; the extra carries it as the int SplashActivity reads.
            String entityId = (String) remoteMessage.getData().getOrDefault("newentity", null);

            // The body of the notification part becomes both the short text and the expanded text.
            String msg = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : null;
            Intent intent = new Intent(FcmIntentService.this, SplashActivity.class);
            intent.putExtra("fromGcm", true);
            // parseInt throws NumberFormatException for a null or non-numeric value, and this
            // method does not catch it.
            intent.putExtra("gcm_entity_id", Integer.parseInt(entityId));
            // If SplashActivity is already in the task, the activities above it are closed and it
            // receives the new intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent pendingIntent;

            // From Android 12 every PendingIntent must declare mutability, hence FLAG_IMMUTABLE.
            // FLAG_UPDATE_CURRENT makes the new extras replace those of the request-code-0 intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }

            Uri defaultSoundUri = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // On API 26 and later a notification needs a channel. Creating one with an existing id
            // again only updates its name and description.
            notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = "Learn European Languages 2 App Notification";
                String description = "General app Notification";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                // The channel id must match the one given to the builder just below, or the
                // notification has no channel on API 26 and later.
                NotificationChannel mChannel = new NotificationChannel("Language app notification", name, importance);
                mChannel.setDescription(description);
                mChannel.enableLights(true);
                mChannel.setLightColor(ContextCompat.getColor(getApplicationContext(), R.color.bg_action_bar));
                mChannel.enableVibration(true);
                notificationManager.createNotificationChannel(mChannel);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                    getApplicationContext(), "Language app notification");
            notificationBuilder.setSmallIcon(R.drawable.android_l_logo);
            notificationBuilder.setTicker("Learn European Languages 2");
            // setWhen(0) stamps the notification with epoch time zero instead of the current time.
            notificationBuilder.setWhen(0);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentTitle("Learn European Languages 2");
            NotificationCompat.BigTextStyle bValue = new NotificationCompat.BigTextStyle();
            bValue.bigText(msg);
            notificationBuilder.setStyle(bValue);
            notificationBuilder.setColor(getApplicationContext()
                    .getResources().getColor(R.color.bg_action_bar));
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setContentText(msg);
            Notification notification = notificationBuilder.build();
            notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Replaces the whole flags field, so FLAG_AUTO_CANCEL is the only flag left on the
            // notification afterwards.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(notificationId, notification);
        } else {

            // A message without "gcmdata" leaves json null, and nothing else happens for it.
            String responseBody = (String) remoteMessage.getData().getOrDefault("gcmdata", null);
            JSONObject json = null;
            try {
                if (responseBody != null) {
                    json = new JSONObject(responseBody);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json != null) {

                // Reset for this payload, so a missing key falls back to an empty value instead of
                // the previous message's value.
                message = "";
                imageUrl = "";
                dataQuery = "";
                notificationId = 37;
                // Each key is read in its own try, because getString throws JSONException for a
                // missing key and that should only skip that field.
                try {
                    message = json.getString("message");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    imageUrl = json.getString("image");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    packageName = json.getString("package");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    // An empty "entity" leaves entityId unchanged. getInt also accepts a numeric
                    // string, so "12" becomes 12.
                    if (json.getString("entity") != null) {
                        if (!json.getString("entity").equalsIgnoreCase("")) {
                            entityId = json.getInt("entity");
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    if (json.getString("table") != null) {
                        if (!json.getString("table").trim().equalsIgnoreCase("")) {
                            String table = json.getString("table");
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    dataQuery = json.getString("dataquery");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    nextReadyTopic = json.getString("topic_ready");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // dataquery takes precedence: with a non-blank message and dataquery, only the job
                // is queued and no notification is shown here.
                if (dataQuery != null && !dataQuery.trim().equalsIgnoreCase("")) {
                    try {
                        final Intent i = new Intent();
                        i.putExtra("intent_fcm_message_str", "" + message);
                        i.putExtra("intent_fcm_update_data_body_str", "" + dataQuery);
                        i.putExtra("intent_fcm_next_ready_topic", "" + nextReadyTopic);
                        i.putExtra("imageName", imageUrl);
                        // 1004 is the job id for FcmUpdateDbIntentService work; JobIntentService
                        // needs the same id for every enqueue of one class.
                        JobIntentService.enqueueWork(this, FcmUpdateDbIntentService.class, 1004, i);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (message != null && !message.trim().equalsIgnoreCase("")) {
                    try {
                        showNotification();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds and posts a notification from message, imageUrl, packageName and entityId. An image
     * URL that is empty or the text "null" means no picture. Otherwise the image is downloaded in
     * the calling thread before the notification is built.
     */
    public final void showNotification() {
        bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setSummaryText(
                message);
        try {
            if (imageUrl != null && !imageUrl.equalsIgnoreCase("") && !imageUrl.equalsIgnoreCase("null")) {
                URL url = new URL(imageUrl);
                // Any IOException from the download is caught below. The image branch still
                // applies bigPictureStyle, which then carries only the summary text.
                InputStream in = (InputStream) FirebasePerfUrlConnection.getContent(url);
                try {
                    // decodeStream returns null for data it cannot decode, leaving the big picture
                    // empty.
                    Bitmap image = BitmapFactory.decodeStream(in);
                    bigPictureStyle.bigPicture(image);
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent();

        try {
            // With a package name, an installed app opens through its launch intent. If it is not
            // installed, a VIEW intent opens its store page.
            if (packageName != null && !packageName.equalsIgnoreCase("")) {
                PackageManager pm = getApplicationContext().getPackageManager();
                if (pm.getLaunchIntentForPackage(packageName) != null) {
                    intent = pm.getLaunchIntentForPackage(packageName);
                    intent.putExtra("gcm_entity_id", entityId);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
                }
            } else {
                intent.setClass(getApplicationContext(), SplashActivity.class);
                intent.putExtra("gcm_entity_id", entityId);
            }
        } catch (Exception ex) {
            // Any failure in the lookup falls back to opening SplashActivity.
            intent.setClass(getApplicationContext(), SplashActivity.class);
            intent.putExtra("gcm_entity_id", entityId);
        }

        // Added to whichever intent was chosen, including the store VIEW intent.
        intent.putExtra("fromGcm", true);
        intent.putExtra("gcm_entity_id", entityId);


        PendingIntent pendingIntent;

        // Request code 0 is shared with the newentity path, so an equal intent has its extras
        // replaced instead of a second PendingIntent being created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0 /* Request code */, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0 /* Request code */, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Uri defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Learn European Languages 2 App Notification";
            String description = "General app Notification";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel("Language app notification", name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(ContextCompat.getColor(getApplicationContext(), R.color.bg_action_bar));
            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);
        }


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                getApplicationContext(), "Language app notification");

        // Both branches set the same fields. The image branch additionally passes bigPictureStyle
        // to setStyle as its last step.
        if (imageUrl != null && !imageUrl.equalsIgnoreCase("") && !imageUrl.equalsIgnoreCase("null")) {
            notificationBuilder.setSmallIcon(R.drawable.android_l_logo);
            notificationBuilder.setTicker("Learn European Languages 2");
            notificationBuilder.setWhen(0);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentTitle("Learn European Languages 2");
            NotificationCompat.BigTextStyle bValue = new NotificationCompat.BigTextStyle();
            bValue.bigText(message);
            notificationBuilder.setStyle(bValue);
            notificationBuilder.setColor(getApplicationContext()
                    .getResources().getColor(R.color.bg_action_bar));
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setContentText(message);
            // Replaces the BigTextStyle set above, so the expanded view shows the picture with
            // message as its summary text.
            notificationBuilder.setStyle(bigPictureStyle);
        } else {
            notificationBuilder.setSmallIcon(R.drawable.android_l_logo);
            notificationBuilder.setTicker("Learn European Languages 2");
            notificationBuilder.setWhen(0);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentTitle("Learn European Languages 2");
            NotificationCompat.BigTextStyle bValue = new NotificationCompat.BigTextStyle();
            bValue.bigText(message);
            notificationBuilder.setStyle(bValue);
            notificationBuilder.setColor(getApplicationContext()
                    .getResources().getColor(R.color.bg_action_bar));
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setContentText(message);
        }

        Notification notification = notificationBuilder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Always 37 here, because showNotification() is only reached after a gcmdata payload
        // resets the id.
        notificationManager.notify(notificationId, notification);
    }

    @Override
    public final void onNewToken(String token) {
        // The token argument is not passed on; job 1001 fetches the current token itself through
        // FirebaseMessaging.
        JobIntentService.enqueueWork(this, FcmRegistrationIntentService.class, 1001, new Intent());
    }
}
