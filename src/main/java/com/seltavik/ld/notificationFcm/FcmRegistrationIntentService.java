/*
 * Fetches the current Firebase Cloud Messaging token in background work, stores it in the shared
 * preference file, and subscribes the device to two topics built from the stored version.
 * onHandleWork() records the app's versionCode and requests the token. Its completion listener
 * saves the token, and storeRegistrationId() saves it again with that version and calls
 * subscribeTopics(). prefs, prefsEditor and appVersion are set in onHandleWork() before the
 * asynchronous callback reads them, so the other methods rely on that order.
 */
package com.seltavik.ld.notificationFcm;

import androidx.core.app.JobIntentService;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class FcmRegistrationIntentService extends JobIntentService {

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public int appVersion;
    public String registrationToken;

    @Override
    public final void onHandleWork(Intent intent) {
        // The same preference file as SubscriptionAdapter, so both read and write one set of keys.
        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        int appPackageVersion = 0;
        try {
            appPackageVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package should not fail; if it does, the work ends with
            // this exception.
            throw new RuntimeException("Could not get package name: " + e);
        }
        appVersion = appPackageVersion;
        try {
            // the registration token, fetched by FirebaseMessaging
            FirebaseMessaging messaging = FirebaseMessaging.getInstance();
            Task<String> tokenTask = messaging.getToken();
            // Saving and topic subscription happen once the token has arrived.
            tokenTask.addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public final void onComplete(Task<String> task) {
                    // On failure nothing is written, and any earlier token stays stored.
                    if (!task.isSuccessful()) {
                        Log.w("RegIntentService", "Fetching FCM registration token failed", task.getException());
                        return;
                    }
                    registrationToken = task.getResult();
                        Log.d("RegIntentService", "fcmtoken present: " + (registrationToken != null));
                        if (registrationToken != null && !registrationToken.equalsIgnoreCase("")) {
                            prefsEditor.putBoolean("fcm_token_generated_new", true);
                            prefsEditor.putString("fcm_token", registrationToken);
                            // Resets the topic version to "1.0" on each save, so subscribeTopics()
                            // then builds "37.1.0" and "and.37.1.0".
                            prefsEditor.putString("subscribed_topic", "1.0");
                            prefsEditor.apply();
                            storeRegistrationId(registrationToken);
                        }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void subscribeTopics() throws IOException {
        Calendar c = Calendar.getInstance();
        TimeZone tz = c.getTimeZone();
        String tzd = tz.getDisplayName(false, SimpleTimeZone.SHORT);
        String app_name = "Learn European Languages 2".replaceAll(" ", "%20");
        String currentAppVersionToDownload = prefs.getString("subscribed_topic", "1.0");
        try {

            /**
             * Topic format: app id, a dot, then the subscribed app version
             */
            String topicName = "37." +
                    currentAppVersionToDownload;

            // subscribeToTopic reports failures through its returned Task, which is not observed.
            // The catch only sees errors thrown straight away.
            FirebaseMessaging.getInstance().subscribeToTopic("" + topicName);
            FirebaseMessaging.getInstance().subscribeToTopic("and." + topicName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void storeRegistrationId(String regid) {
        Log.i("RegIntentService", "Saving regId on app version " + appVersion);
        // Stores the token together with the versionCode it was registered under.
        prefsEditor.putString("REG_ID", regid).putInt("appVersionForReg", appVersion).apply();
        try {
            subscribeTopics();
        } catch (IOException e) {
            // If subscribeTopics() throws IOException, REG_ID is cleared and the version is set to
            // Integer.MIN_VALUE.
            prefsEditor.putString("REG_ID", "").putInt("appVersionForReg", Integer.MIN_VALUE).apply();
            e.printStackTrace();
        }
    }
}
