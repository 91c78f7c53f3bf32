/*
 * Handles three button actions: confirming that audio packages were downloaded, and playing a
 * voice clip for two adapter types. The confirm path builds a SQL IN clause from SplashActivity's
 * pending language names, marks those rows installed in installed_audio_package, dismisses the
 * dialog and writes follow-up flags to the home screen's preferences. The play paths share one
 * flow: a playing flag on the adapter stops clips from overlapping, the clip is found under the
 * extraction path stored in SharedPreferences, any earlier MediaPlayer is released before a new
 * one starts, and a missing file brings up a download prompt.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import app.adapter.AudioCompletionListener;
import app.adapter.AudioScoreAdapter;
import app.adapter.AudioPlaybackAdapter;
import app.db.UserDatabase;
import app.subscription.SubscriptionManager;
import app.util.DrawableUtils;
import com.seltavik.ld.lang.activity.HomeActivity;
import com.seltavik.ld.lang.activity.SplashActivity;
import com.ma.ldlang.europe2.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Click listener whose action is selected by {@code kind}; {@code target}
 * and {@code extra} are the objects the action works on.
 */
public final class DialogAudioClickListener implements View.OnClickListener {
    /**
     * kind 0 needs a HomeActivity and a Dialog. kind 1 needs an AudioScoreAdapter and a String[].
     * Any other kind needs an AudioPlaybackAdapter and a String[].
     */
    public final int kind;
    /**
     * Cast on every click to the type that kind requires; a mismatch throws ClassCastException.
     */
    public final Object target;
    public final Object extra;

    public DialogAudioClickListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                HomeActivity activity = (HomeActivity) target;
                Dialog dialog = (Dialog) extra;
                StringBuilder strBuilder;
                ArrayList<String> langList;
                // Called before the static UserDatabase.database is used below; its return value
                // is ignored.
                UserDatabase.getInstance(activity);
                langList = SplashActivity.langNameListToDownload;
                strBuilder = new StringBuilder("");
                // Marks the listed audio packages as installed.
                if (langList != null && langList.size() > 0) {
                    // Each name is lowercased, its single quotes are doubled so it stays one SQL
                    // string literal, and it is then quoted and comma-joined: names French and
                    // Spanish give 'french','spanish'.
                    for (int i = 0; i < langList.size(); i++) {
                        if (i > 0) {
                            strBuilder.append(",");
                        }
                        strBuilder.append(new StringBuilder("'")
                                .append(langList.get(i).toLowerCase().replaceAll("'", "''")).append("'").toString());
                    }
                    // lower(name) makes the match ignore case on both sides; the example gives
                    // lower(name) in ('french','spanish'), and the null whereArgs means no
                    // placeholders are bound.
                    String whereClause = new StringBuilder("").append(" lower(name) in (")
                            .append(strBuilder.toString()).append(")").toString();
                    // A failed update is only logged; the dialog is still dismissed and the
                    // preferences still written.
                    try {
                        ContentValues values = new ContentValues();
                        values.put("installed", Integer.valueOf(1));
                        UserDatabase.database.update("installed_audio_package", values, whereClause, null);
                        System.out.println(":- update installed_audio_package set installed =1 where " + whereClause);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                dialog.dismiss();
                // IMAGE_UPDATE_LATER is written only when the home screen's shared preferences
                // report an image update as available.
                if(HomeActivity.sharedPrefs.getBoolean("is_image_update_available", false)){
                    activity.prefsEditor4.putBoolean("IMAGE_UPDATE_LATER", true);
                }
                // The last-launch value is reset to 0, and a single apply then commits both edits
                // together.
                activity.prefsEditor4.putLong("sp_date_last_lauch_audio_version", 0);
                activity.prefsEditor4.apply();
                break;
            }
            case 1: {
                AudioScoreAdapter adapter = (AudioScoreAdapter) target;
                String[] splittedFile = (String[]) extra;
                // While a clip is playing, further taps do nothing until playing is cleared again;
                // the error paths below clear it.
                if (!adapter.playing) {
                    // Element 1 of the split array is taken as the clip file name, so the array
                    // needs at least two elements.
                    String audioFileName = splittedFile[1];

                    try {
                        adapter.playing = true;
                        // Mode 0 is MODE_PRIVATE; the clip path is extractionPath followed
                        // directly by voice/ and the file name, so the stored path must end with a
                        // separator.
                        SharedPreferences sharedPreferences = adapter.context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
                        String extractionPath = sharedPreferences.getString("extractionPath", "");
                        File audioFile = new File(extractionPath + "voice/" + audioFileName);
                        if (audioFile.exists()) {
                            // The button shows the disabled-audio drawable for as long as the clip
                            // plays.
                            v.setBackground(DrawableUtils.getDrawable(adapter.context, R.drawable.game_answer_disable_audio));

                            Uri audioFileUri = Uri.fromFile(audioFile);
                            // The previous player is released first, so the adapter holds only one
                            // MediaPlayer at a time.
                            if (adapter.player != null) {
                                adapter.player.release();
                                adapter.player = null;
                            }

                            adapter.player = MediaPlayer.create(adapter.context, audioFileUri);
                            // The third argument 0 goes with this adapter type; the branch for
                            // AudioPlaybackAdapter passes 1.
                            adapter.player.setOnCompletionListener(new AudioCompletionListener(adapter, v, 0));
                            adapter.player.start();
                        } else {
                            v.setBackground(DrawableUtils.getDrawable(adapter.context, R.drawable.game_answr_audio));
                            // With no file, the normal audio drawable is restored, a download
                            // prompt for the current language is shown and playing is cleared so a
                            // later tap can try again.
                            SubscriptionManager.showDownloadPackageDialog(adapter.context, SubscriptionManager.currentLanguageName);
                            adapter.playing = false;
                        }
                    } catch (IllegalArgumentException | SecurityException | IllegalStateException iae) {
                        // Media errors clear playing and leave the disabled drawable; any other
                        // exception also shows a translated not-found toast.
                        adapter.playing = false;
                        v.setBackground(DrawableUtils.getDrawable(adapter.context, R.drawable.game_answer_disable_audio));
                        iae.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                        SubscriptionManager.showLongToast(adapter.context, adapter.labels.get("msgAudioNotFound"));
                        adapter.playing = false;
                        v.setBackground(DrawableUtils.getDrawable(adapter.context, R.drawable.game_answer_disable_audio));
                    }
                }
                break;
            }
            // Same flow as kind 1, but AudioPlaybackAdapter keeps its player in mediaPlayer and its
            // labels in stringMap, and it passes 1 to AudioCompletionListener.
            default: {
                AudioPlaybackAdapter adapter = (AudioPlaybackAdapter) target;
                String[] splittedFile = (String[]) extra;
                if (!adapter.playing) {
                    String audioFileName = splittedFile[1];

                    try {
                        adapter.playing = true;
                        SharedPreferences sharedPreferences = adapter.context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
                        String extractionPath = sharedPreferences.getString("extractionPath", "");
                        File audioFile = new File(extractionPath + "voice/" + audioFileName);
                        if (audioFile.exists()) {
                            v.setBackground(DrawableUtils.getDrawable(adapter.context, R.drawable.game_answer_disable_audio));

                            Uri audioFileUri = Uri.fromFile(audioFile);
                            if (adapter.mediaPlayer != null) {
                                adapter.mediaPlayer.release();
                                adapter.mediaPlayer = null;
                            }

                            adapter.mediaPlayer = MediaPlayer.create(adapter.context, audioFileUri);
                            adapter.mediaPlayer.setOnCompletionListener(new AudioCompletionListener(adapter, v, 1));
                            adapter.mediaPlayer.start();
                        } else {
                            v.setBackground(DrawableUtils.getDrawable(adapter.context, R.drawable.game_answr_audio));
                            SubscriptionManager.showDownloadPackageDialog(adapter.context, SubscriptionManager.currentLanguageName);
                            adapter.playing = false;
                        }
                    } catch (IllegalArgumentException | SecurityException | IllegalStateException iae) {
                        adapter.playing = false;
                        v.setBackground(DrawableUtils.getDrawable(adapter.context, R.drawable.game_answer_disable_audio));
                        iae.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                        SubscriptionManager.showLongToast(adapter.context, adapter.stringMap.get("msgAudioNotFound"));
                        adapter.playing = false;
                        v.setBackground(DrawableUtils.getDrawable(adapter.context, R.drawable.game_answer_disable_audio));
                    }
                }
                break;
            }
        }
    }
}
