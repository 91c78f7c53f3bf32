/*
 * Handles the confirm button of the home screen's update dialog, which covers audio-package
 * updates and an image update. Nothing is started while a download or extraction is running or the
 * device is offline. Otherwise the static langNameListToDownload is narrowed to the packages the
 * user kept selected. The matching installed_audio_package rows are then rewritten, and
 * DownloadPackageService is started for audio, or for images when only the image flag is set. The
 * static list is cleared and set to null after use, and the dialog is always dismissed.
 */
package app.listeners;

import static app.subscription.SubscriptionManager.isDownloadInProgress;
import static app.subscription.SubscriptionManager.isExtracting;
import static app.subscription.SubscriptionManager.isNetworkConnected;
import static app.subscription.SubscriptionManager.showShortToast;
import static com.seltavik.ld.lang.activity.SplashActivity.langNameListToDownload;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;

import app.db.UserDatabase;
import app.db.WordQuery;
import app.model.CategoryItem2;
import com.seltavik.ld.lang.activity.DownloadPackageService;
import com.seltavik.ld.lang.activity.HomeActivity;

import java.util.ArrayList;

public final class AudioUpdateClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final CheckBox checkBox;
    /**
     * Rows shown in the dialog. Each row's selected flag decides whether its language stays in the
     * download list.
     */
    public final ArrayList<CategoryItem2> packages;
    public final Dialog dialog;

    public AudioUpdateClickListener(HomeActivity activity, CheckBox checkBox, ArrayList packages, Dialog dialog) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.packages = packages;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        var activity = this.activity;
        var cb = this.checkBox;
        var packages = this.packages;
        var dialog = this.dialog;
        SharedPreferences value = activity.sharedPrefs;
        // An unchecked box clears is_image_update_available before anything else, so the image
        // branches below see false and start no image download.
        if(!cb.isChecked())
            activity.prefsEditor4.putBoolean("is_image_update_available", false).apply();

        // While busy or offline nothing is downloaded. The toast appears only in the offline case,
        // so a running download or extraction fails silently.
        if(isDownloadInProgress(activity) || isExtracting(activity) || !isNetworkConnected(activity)) {
            if(!isNetworkConnected(activity))
                showShortToast(activity, activity.labels5.get("msgInternetErrorAlert"));
        }
        else {
            // The one-shot toChangeAudioPackage flag is cleared before the rows are flagged, so
            // this marking happens once per request.
            if (activity.sharedPrefs.getBoolean("toChangeAudioPackage", false)) {
                activity.prefsEditor4.putBoolean("toChangeAudioPackage", false).apply();
                // Flag every installed audio package for deletion
                var userDb = UserDatabase.getInstance(activity);
                try {
                    ContentValues cv = new ContentValues();
                    cv.put("isAudioDelete", 1);
                    userDb.database.update("installed_audio_package", cv, " installed = 1 ", null);
                    System.out.println(":- update installed_audio_package set isAudioDelete = 1 where  installed = 1 ");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Pending audio languages exist only when the splash screen filled this static list.
            // For each unselected package, its id is mapped through getKeyTypeNameUpper, and
            // entries equal to that name, ignoring case, are removed.
            if (langNameListToDownload != null && langNameListToDownload.size() > 0) {
                for (int i = 0; i < packages.size(); i++) {
                    if (!packages.get(i).selected) {
                        System.out.println("remove language name : " + packages.get(i).name);
                        for (int j = 0; j < langNameListToDownload.size(); j++) {
                            System.out.println("remove language name : " + packages.get(i).name + " " + langNameListToDownload.get(j));
                            var wordQuery = WordQuery.getInstance(activity);
                            var nameType = packages.get(i).id;
                            String value2 = wordQuery.getKeyTypeNameUpper(nameType);
                            System.out.println("remove language name : " + value2 + " " + langNameListToDownload.get(j));
                            if (langNameListToDownload.get(j).equalsIgnoreCase(value2)) {
                                langNameListToDownload.remove(j);
                            }
                        }
                    }
                }

                // Checked again because the removals above can empty the list, which sends control
                // to the image-only branch.
                if(langNameListToDownload != null && langNameListToDownload.size() > 0) {
                    var userDb = UserDatabase.getInstance(activity);
                    String value3 = "installed = 1";
                    var nameList = langNameListToDownload;
                    // Builds a quoted, lowercased IN list, with each single quote doubled. For
                    // example, the names "Hindi" and "Tamil" give the clause: installed = 1 and
                    // lower(name) in ('hindi','tamil').
                    StringBuilder nameLang=new StringBuilder("");
                    if(nameList!=null && nameList.size() > 0) {
                        for (int i1 = 0; i1 < nameList.size(); i1++) {
                            System.out.println("list item name" + nameList.get(i1));
                            if(i1 > 0) nameLang.append(",");
                            nameLang.append("'" + nameList.get(i1).toLowerCase().replaceAll("'", "''") + "'");
                        }
                        value3 += " and lower(name) in (" + nameLang.toString() + ")";
                    }

                    // Marks the installed rows whose names are still in the download list as
                    // installed = 0.
                    try {
                        ContentValues db = new ContentValues();
                        db.put("installed", 0);
                        String table = "installed_audio_package";
                        String whereClause = value3;
                        SQLiteDatabase db2 = userDb.database;
                        String[] args = null;
                        db2.update(table, db, whereClause, args);
                    } catch (Exception value4) {
                        value4.printStackTrace();
                    }


                    // A null where clause clears isUpdated on every row, so only the names set in
                    // the loop below end up flagged.
                    userDb = UserDatabase.getInstance(activity);
                    ContentValues cv = new ContentValues();
                    cv.put("isUpdated", 0);
                    try {userDb.database.update("installed_audio_package", cv, null, null
                    );}
                    catch (Exception value5){value5.printStackTrace();}

                    // Walks the whole table only to log the third column of each row, and changes
                    // nothing.
                    userDb = UserDatabase.getInstance(activity);
                    nameList = langNameListToDownload;
                    String value6 = "select * from installed_audio_package";
                    SQLiteDatabase db = userDb.database;
                    String[] queryArgs = null;
                    Cursor lang = db.rawQuery(value6, queryArgs);
                    lang.moveToFirst();
                    String name;
                    while (lang.isAfterLast() == false) {
                        name = lang.getString(2);
                        System.out.println("name language in table audio :  " + name + " " + lang.getString(2));
                        lang.moveToNext();
                    }
                    lang.close();


                    // Rows are matched with spaces removed on both sides. A list entry "Old Norse"
                    // becomes "oldnorse" and matches a stored name such as "Old norse". The value
                    // is bound as a query argument rather than quoted into the SQL.
                    for (int i1 = 0; i1 < nameList.size(); i1++) {
                        System.out.println("list item name" + nameList.get(i1));
                        String value8 = " lower(replace(name, ' ', '')) = ?";
                        String lang1 = nameList.get(i1).toLowerCase().replaceAll(" ", "");
                        System.out.println("lang : " + lang1 + "'");
                        ContentValues values = new ContentValues();
                        values.put("isUpdated", 1);
                        try {
                            String table = "installed_audio_package";
                            String whereClause = value8;
                            SQLiteDatabase db2 = userDb.database;
                            String[] args = {lang1};
                            db2.update(table, values, whereClause, args);
                        } catch (Exception value4) {
                            value4.printStackTrace();
                        }

                    }

                    userDb = UserDatabase.getInstance(activity);
                    userDb.logUpdatedLanguages();
                    activity.prefsEditor4.putBoolean("download_audio_update", true).apply();
                    Intent downloadService = new Intent(activity, DownloadPackageService.class);
                    // Only the first remaining name is passed as productId. Both boolean extras
                    // are false for this audio request.
                    downloadService.putExtra("productId", langNameListToDownload.get(0));
                    downloadService.putExtra("isPackageOrAudio", false);
                    downloadService.putExtra("isUpdateOrOriginal", false);
                    activity.startService(downloadService);
                }
                else if(activity.sharedPrefs.getBoolean("is_image_update_available", false)) {
                    activity.prefsEditor4.putBoolean("is_image_update_available", false).apply();

                    Intent downloadService = new Intent(activity, DownloadPackageService.class);
                    downloadService.putExtra("isImage", true);
                    activity.startService(downloadService);
                    activity.prefsEditor4.putLong("sp_date_last_lauch_audio_version", activity.currentTime);
                    activity.prefsEditor4.apply();
                }
                // The shared static list is emptied and nulled, so a later click skips the audio
                // branch until the list is filled again.
                langNameListToDownload.clear();
                langNameListToDownload = null;

                // The image branch above has already cleared this flag. The timestamp is therefore
                // written here only after an audio download started while the image flag was still
                // set.
                if(activity.sharedPrefs.getBoolean("is_image_update_available", false)) {
                    activity.prefsEditor4.putLong("sp_date_last_lauch_audio_version", activity.currentTime);
                    activity.prefsEditor4.apply();
                }
            }
            else if(activity.sharedPrefs.getBoolean("is_image_update_available", false)) {
                activity.prefsEditor4.putBoolean("is_image_update_available", false).apply();

                Intent downloadService = new Intent(activity, DownloadPackageService.class);
                downloadService.putExtra("isImage", true);
                activity.startService(downloadService);
                activity.prefsEditor4.putLong("sp_date_last_lauch_audio_version", activity.currentTime);
                activity.prefsEditor4.apply();
            }
        }
        // Runs on every path, including busy or offline, so the STOP flag is reset and the dialog
        // closes whatever the outcome.
        activity.prefsEditor4.putBoolean("STOP_CALL_DOWNLOADAUDIOPACKAGE_METHOD", false).apply();
        dialog.dismiss();
    }
}
