package com.seltavik.ld.lang.activity;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners.LanguagePackDownloadTask;

import app.db.UserDatabase;
import app.db.PackageDownloadTask;

/**
 * This service handles downloading of language packages in the background
 */

public class DownloadPackageService extends Service {
	/**
	 * @see android.app.Service#onBind(Intent)
	 */
	@Override
	public final IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started with startService.
		return null;
	}

	/**
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public final void onCreate() {
		super.onCreate();
	}

	/**
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	/**
	 * @see android.app.Service#onStart(Intent, int)
	 */
	@Override
	public final void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	public SharedPreferences.Editor prefsEditor;
	public ArrayList<String> pendingMessages;
	public boolean isImage = false;
	public String productId;

	/**
	 * this callback method is executing when service start via calling startService method and it
	 * starts the image or audio package download according to the intent extras
	 * 
	 * @param intent
	 * @param flags
	 * @param startId
	 * @return Service.START_NOT_STICKY
	 * 
	 */
	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("LocalService", "Received start id " + startId + ": " + intent);
		new HashMap<String, String>();
		pendingMessages = new ArrayList<String>();
		// The message keys in this list are passed to the user database lookup below.
		pendingMessages.add("msgDownloadingStarts");
		prefsEditor = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).edit();
		UserDatabase.getInstance(getApplicationContext()).getStringValues(pendingMessages);
		// Missing extras default to false, so a start without "isImage" runs the audio branch;
		// productId is then null unless supplied.
		isImage = intent.getBooleanExtra("isImage", false);
		productId = intent.getStringExtra("productId");
		if (isImage) {
			// The image flag is saved when the download task is started, not when it finishes.
			prefsEditor.putBoolean("image_package_downloaded", true).apply();
			new LanguagePackDownloadTask(this).execute();
		} else {
			boolean isUpdateOrOriginal = intent.getBooleanExtra("isUpdateOrOriginal", false);
			new PackageDownloadTask(this, productId, isUpdateOrOriginal).execute();
		}
		// START_NOT_STICKY: if the process is killed, the system does not restart this service, so
		// an interrupted download is not resumed from here.
		return Service.START_NOT_STICKY;
	}

}
