/*
 * Sets up process-wide state when the app starts and hands it out through static fields.
 * attachBaseContext installs MultiDex first, and then onCreate does the rest in order: it stores
 * the instance, registers a connectivity receiver, gives WebView a per-process data directory,
 * starts Mobile Ads, creates Firestore with offline persistence and Firebase Storage, and applies
 * the saved theme. Other code reads these through getInstance, getPrefs and the public static
 * fields, and gets one shared billing client from getBillingClientLifecycle.
 */
package com.seltavik.ld.lang.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.RemoteException;
import android.webkit.WebView;

import androidx.work.Configuration;

import com.google.firebase.storage.FirebaseStorage;

import app.listeners.AdsInitListener;
import app.listeners.ConnectivityReceiver;
import com.seltavik.ld.lang.subscription.billing.NewBillingClientLifecycle;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.MobileAds;

/**
 * Implements Configuration.Provider so that WorkManager can take its configuration from
 * getWorkManagerConfiguration.
 */
public class GlobalApplication extends Application implements Configuration.Provider {

    /**
     * Cached preferences store, filled at the end of onCreate through getPrefs.
     */
    public static SharedPreferences prefs;
    public static GlobalApplication instance;
    public static boolean isAdsEnabled = false;

    public boolean isDarkModeEnabled = false;
    public Activity currentActivity = null;

    public static FirebaseFirestore firestore = null;
    public static FirebaseStorage clientManager = null;
    public static boolean isAppInForeground=false;

    public static boolean isAdsInitialized = false;
    public static boolean isFirstRun = true;

    @Override
    public final Configuration getWorkManagerConfiguration() {
        Configuration.Builder builder = new Configuration.Builder();
        // minimum logging level: Log.INFO
        builder.setMinimumLoggingLevel(4);
        return builder.build();
    }


    public GlobalApplication() {
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Assigned first so that getInstance, which is called further down in this method, returns
        // this object and does not build a bare one.
        instance = this;
        try{
            // The connectivity broadcast receiver is registered at runtime on API 26 and up. Any
            // exception is swallowed so that startup goes on.
            if(Build.VERSION.SDK_INT >= 26){
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                registerReceiver(new ConnectivityReceiver(), filter);
            }
        }
        catch(Exception e)
        {

        }

        // WebView cannot share one data directory across processes. Secondary processes therefore
        // get a suffix equal to their process name, and the main process keeps the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            System.out.println("process name :- "+processName+" -- package name :- "+getPackageName());
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // Mobile Ads initialization: register the listener, and start the SDK only on the first request
        AdsInitListener initListener = new AdsInitListener();
        MobileAds.initialize(this, initListener);

        try{
            if (firestore == null) {
                firestore = FirebaseFirestore.getInstance();
                FirebaseFirestoreSettings.Builder settingsBuilder = new FirebaseFirestoreSettings.Builder();
                // Persistence is set right after getInstance, before anything uses the instance.
                // The null guard keeps the settings from being applied twice to an existing
                // instance.
                settingsBuilder.setPersistenceEnabled(true);
                FirebaseFirestoreSettings settings = settingsBuilder.build();
                firestore.setFirestoreSettings(settings);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        try{
            if (clientManager == null) {
                clientManager = FirebaseStorage.getInstance();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // Mode 0 is MODE_PRIVATE, and this is the same file that getPrefs opens, so both handles
        // edit one store.
        SharedPreferences myPrefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        isDarkModeEnabled = myPrefs.getBoolean("is_dark_mode_enabled", false);
        boolean isThemeSystemDefault = myPrefs.getBoolean("is_theme_system_default", true);
        // There are three outcomes. System default only writes the "SYSTEMDEFAULT" marker and
        // leaves night mode untouched. A stored dark choice sets MODE_NIGHT_YES (2), and a stored
        // light choice sets MODE_NIGHT_NO (1).
        if (!isThemeSystemDefault) {
            if (GlobalApplication.getInstance().isDarkModeEnabled) {
                prefsEditor.putString("SYSTEMDEFAULT", "DARKMODE");
                prefsEditor.apply();
                AppCompatDelegate.setDefaultNightMode(2);
            } else {
                prefsEditor.putString("SYSTEMDEFAULT", "LIGHTMODE");
                prefsEditor.apply();
                AppCompatDelegate.setDefaultNightMode(1);
            }
        } else {
            prefsEditor.putString("SYSTEMDEFAULT", "SYSTEMDEFAULT");
            prefsEditor.apply();
        }
        prefs=getPrefs(this);
        // This flag is cleared on every process start.
        prefs.edit().putBoolean("migrate_in_main",false).apply();
    }

    /**
     * Only onCreate sets instance, so a call made before onCreate builds a plain object with no
     * base context.
     */
    public static GlobalApplication getInstance() {
        if (instance == null) {
            instance = new GlobalApplication();
        }
        return instance;
    }

    /**
     * Caches the first store that opens. If opening throws, the method returns null and the next
     * call tries again.
     */
    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            try {
                prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return prefs;
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // Runs in attachBaseContext, which comes before onCreate, so classes in secondary dex
            // files can be loaded during onCreate. A RuntimeException here is only logged.
            androidx.multidex.MultiDex.install(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    // lazily creates the shared billing client (double-checked locking)
    public final NewBillingClientLifecycle getBillingClientLifecycle() {
        if (NewBillingClientLifecycle.instance == null) {
            synchronized (NewBillingClientLifecycle.class) {
                if (NewBillingClientLifecycle.instance == null) {
                    // Built with this Application as its context and kept in a static field on
                    // NewBillingClientLifecycle, so every caller shares it.
                    NewBillingClientLifecycle.instance = new NewBillingClientLifecycle(this);
                }
            }
        }
        return NewBillingClientLifecycle.instance;
    }
}
