/*
 * Plays the voice clip for the answer option at index 3 of an audio game when its button is
 * tapped. The activity's hasStarted flag is a lock shared with the other option listeners, such as
 * AudioOptionTwoClickListener. It is set before playback and cleared on completion, on a missing
 * file or on an error; while it is set, a tap only shows a toast. The clip path is the stored
 * extraction path, then "voice/", then the option's file name. A missing file opens a
 * download-package dialog instead of playing.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import androidx.core.content.ContextCompat;

import com.seltavik.ld.lang.activity.AudioGameSample2;
import com.ma.ldlang.europe2.R;

import app.subscription.SubscriptionManager;

import java.io.File;
import java.util.ArrayList;

public final class AudioOptionThreeClickListener implements View.OnClickListener {
    public final AudioGameSample2 activity;
    public final ArrayList<String> options;

    @Override
    public void onClick(final View view) {
        if (!activity.hasStarted) {
            // The options list must hold at least four entries. This lookup sits outside the try
            // block, so a shorter list throws out of onClick.
            String str = options.get(3);
            System.out.println("btn3 audio " + str);
            try {
                activity.hasStarted = true;
                activity.optionLabels[3].setTextColor(activity.getResources().getColor(R.color.audio_text_darkgrey_white));
                activity.optionLabels[3].setVisibility(View.VISIBLE);
                // The path is built by plain concatenation, so the stored extraction path must end
                // with a separator for "voice/" to land inside it.
                File file = new File(activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getString("extractionPath", "") + "voice/" + str);
                if (file.exists()) {
                    activity.optionButtons[3].setBackground(ContextCompat.getDrawable(activity, R.drawable.audio_options_disable));
                    Uri uri = Uri.fromFile(file);
                    MediaPlayer mediaPlayer = activity.mediaPlayer;
                    // Any player still held by the activity, for example from another option, is
                    // released first, so only one MediaPlayer stays alive at a time.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        activity.mediaPlayer = null;
                    }
                    // MediaPlayer.create returns null when it cannot prepare the source. The next
                    // call then throws NullPointerException, which the general catch below turns
                    // into the audio-not-found toast.
                    activity.mediaPlayer = MediaPlayer.create(activity, uri);
                    activity.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // Completion clears the lock and restores the enabled background, so
                            // this option or another one can be played again.
                            activity.mediaPlayer.release();
                            activity.hasStarted = false;
                            activity.optionButtons[3].setBackground(ContextCompat.getDrawable(activity, R.drawable.audio_option_enable));
                        }
                    });
                    activity.mediaPlayer.start();
                    return;
                }
                // No file on disk: the user is asked to download the language package named in
                // preferences, and the lock is cleared so a later tap can retry.
                AudioGameSample2 audioGameSample2 = activity;
                SubscriptionManager.showDownloadPackageDialog(audioGameSample2, audioGameSample2.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getString("target_language_name", ""));
                activity.hasStarted = false;
            } catch (IllegalArgumentException | SecurityException | IllegalStateException e) {
                activity.hasStarted = false;
                view.setBackground(ContextCompat.getDrawable(activity, R.drawable.audio_option_enable));
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                SubscriptionManager.showShortToast(activity, activity.labels.get("msgAudioNotFound"));
                activity.hasStarted = false;
                view.setBackground(ContextCompat.getDrawable(activity, R.drawable.audio_option_enable));
            }
        } else {
            // A tap while a clip is playing does not interrupt it; the user only gets a message.
            SubscriptionManager.showShortToast(activity, activity.labels.get("msgStopAudioOfTurboPlay"));
        }
    }

    public AudioOptionThreeClickListener(AudioGameSample2 audioGameSample2, ArrayList<String> arrayList) {
        this.activity = audioGameSample2;
        this.options = arrayList;
    }
}
