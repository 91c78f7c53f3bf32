/*
 * Handles the system's download-complete broadcast by looking up the download whose id is stored
 * under "downloadId" in shared preferences. If the download succeeded, it saves its local file
 * path under "downloadedFilePath" and passes that path, with the context, to a new ZipExtractTask.
 */
package com.seltavik.ld.lang.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

import app.db.ZipExtractTask;

/**
 * this class is used as receiver when downloading is complete.
 */
public class DownLoadComplteReciever extends BroadcastReceiver{
	
	public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
	@Override
     public final void onReceive(Context context, Intent intent) {
		// Preferences are read again on each broadcast, because a receiver instance is not kept
		// between broadcasts.
		prefs = context.getSharedPreferences(
		                "com.seltavik.ld.lang.portuguese.myPref", 0);
		
		  if(intent.getAction().equalsIgnoreCase("android.intent.action.DOWNLOAD_COMPLETE"  )) {
 
	            DownloadManager downloadManager =(DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
	            DownloadManager.Query downloadQuery = new DownloadManager.Query();
	            // If no id was ever stored, the default 0 is used as the filter, and an empty
	            // cursor leads to no action.
	            downloadQuery.setFilterById(prefs.getLong("downloadId", 0));
	            Cursor cursor = downloadManager.query(downloadQuery);
 
	            if (cursor.moveToFirst()) {
	                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
	                int status = cursor.getInt(columnIndex);
	                if (DownloadManager.STATUS_SUCCESSFUL == status) {
 
	                	  int columnIndexForUri = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
	                	 // COLUMN_LOCAL_URI holds a URI string, so only its path part is kept and
	                	 // turned into an absolute file path.
	                	 Uri uri = Uri.parse(cursor.getString(columnIndexForUri));
	                	prefsEditor = prefs.edit();
	                	System.out.println("downloaded Path :- "+new File(uri.getPath()).getAbsolutePath());
	                	prefsEditor.putString("downloadedFilePath",new File(uri.getPath()).getAbsolutePath());
	                	// commit() writes synchronously, so the read on the next line already sees
	                	// the new path.
	                	prefsEditor.commit();
	                	new ZipExtractTask(context, prefs.getString("downloadedFilePath", "")).execute(); 
	                }	                
	            }
	            // The cursor is closed whether or not a row was found.
	            cursor.close();
	        }

     }
 
}
