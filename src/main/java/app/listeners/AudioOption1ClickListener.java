/*
 * Plays the voice clip for the second answer option (index 1) of the audio game. It shares the
 * activity's mediaPlayer and hasStarted lock with the first option's listener. The handler finds
 * the clip under the stored extraction path, swaps in a new player, and relies on the completion
 * callback to release that player and unlock. A missing file opens the download dialog instead,
 * and any exception unlocks the player and re-enables the tapped view. Unlike the first option,
 * this listener also marks its label as selected.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.seltavik.ld.lang.activity.AudioGameSample2;
import com.ma.ldlang.europe2.R;

import app.subscription.SubscriptionManager;
import app.util.DrawableUtils;

import java.io.File;
import java.util.ArrayList;

public final class AudioOption1ClickListener implements View.OnClickListener {
    public final AudioGameSample2 activity;
    public final ArrayList audioFiles;

    public AudioOption1ClickListener(AudioGameSample2 audioGameSample2, ArrayList audioFiles) {

        this.activity = audioGameSample2;
        this.audioFiles = audioFiles;
    }

    @Override
    public final void onClick(final View view) {
        if (!this.activity.hasStarted) {
            // The clip name is fetched outside the try, so a list with fewer than two entries
            // throws IndexOutOfBoundsException to the caller before the lock is taken.
            String audiofilToPlay = (String) this.audioFiles.get(1);
            System.out.println("btn1 audio " + audiofilToPlay);

            try {
                // The lock is taken before any UI or file work; meanwhile, a tap on either option
                // button only gets the msgStopAudioOfTurboPlay toast.
                this.activity.hasStarted = true;
                this.activity.optionLabels[1].setTextColor(this.activity.getResources().getColor(R.color.audio_text_darkgrey_white));
                this.activity.optionLabels[1].setVisibility(View.VISIBLE);
                this.activity.optionLabels[1].setSelected(true);
                String extractionPath = this.activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getString("extractionPath", "");

                // The path is plain concatenation: with extractionPath "/files/x/" and clip
                // "b.ogg" it becomes "/files/x/voice/b.ogg". A stored path without a trailing
                // slash would run into the "voice" folder name.
                File voiceFile = new File(new StringBuilder(String.valueOf(extractionPath)).append("voice/").append(audiofilToPlay).toString());
                if (voiceFile.exists()) {
                    this.activity.optionButtons[1].setBackground(DrawableUtils.getDrawable(this.activity, R.drawable.audio_options_disable));
                    Uri soundUri = Uri.fromFile(voiceFile);
                    // Any earlier player is released and dropped before a new one is created,
                    // which keeps a single live player on the activity.
                    if (this.activity.mediaPlayer != null) {
                        this.activity.mediaPlayer.release();
                        this.activity.mediaPlayer = null;
                    }
                    // MediaPlayer.create returns null when the source can't be prepared. That null
                    // surfaces as a NullPointerException on the next line and is handled by the
                    // generic catch.
                    this.activity.mediaPlayer = MediaPlayer.create(this.activity, soundUri);
                    this.activity.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public final void onCompletion(MediaPlayer mp) {
                            AudioOption1ClickListener.this.activity.mediaPlayer.release();
                            AudioOption1ClickListener.this.activity.hasStarted = false;
                            AudioGameSample2 audioGameSample2 = AudioOption1ClickListener.this.activity;
                            audioGameSample2.optionButtons[1].setBackground(DrawableUtils.getDrawable(audioGameSample2, R.drawable.audio_option_enable));

                        }
                    });
                    this.activity.mediaPlayer.start();
                } else {
                    SubscriptionManager.showDownloadPackageDialog(this.activity, this.activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getString("target_language_name", ""));
                    // No disabled background was applied in this branch, so only the lock needs
                    // resetting.
                    this.activity.hasStarted = false;
                }
            } catch (IllegalStateException e) {
                this.activity.hasStarted = false;
                view.setBackground(DrawableUtils.getDrawable(this.activity, R.drawable.audio_option_enable));
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                this.activity.hasStarted = false;
                view.setBackground(DrawableUtils.getDrawable(this.activity, R.drawable.audio_option_enable));
                e.printStackTrace();
            } catch (SecurityException e) {
                this.activity.hasStarted = false;
                view.setBackground(DrawableUtils.getDrawable(this.activity, R.drawable.audio_option_enable));
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                SubscriptionManager.showShortToast(this.activity, this.activity.labels.get("msgAudioNotFound"));
                this.activity.hasStarted = false;
                view.setBackground(DrawableUtils.getDrawable(this.activity, R.drawable.audio_option_enable));
            }
        } else {
            SubscriptionManager.showShortToast(this.activity, this.activity.labels.get("msgStopAudioOfTurboPlay"));
        }
    }
}
