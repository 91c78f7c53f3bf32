/*
 * Plays the voice clip for the first answer option of the audio game when its button is tapped.
 * The handler takes the clip name from audioFiles, builds its path under the extraction folder
 * stored in preferences, and plays it through the activity's single shared mediaPlayer. The
 * activity's hasStarted flag works as a lock: it is set before playback and cleared by the
 * completion callback or by any failure, and while it is set, further taps only show a toast.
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

public final class AudioOption0ClickListener implements View.OnClickListener {
    public final AudioGameSample2 activity;
    public final ArrayList audioFiles;

    public AudioOption0ClickListener(AudioGameSample2 audioGameSample2, ArrayList audioFiles) {
        this.activity = audioGameSample2;
        this.audioFiles = audioFiles;
    }

    @Override
    public final void onClick(final View view) {
        if (!this.activity.hasStarted) {
        // This read happens before the try block, so an empty list throws
        // IndexOutOfBoundsException out of onClick and leaves hasStarted untouched.
        String audiofilToPlay = (String) this.audioFiles.get(0);
        System.out.println("btn0 audio " + audiofilToPlay);

            try {
                // The lock is set first so that a second tap during setup or playback reaches the
                // toast branch instead of starting another player.
                this.activity.hasStarted = true;
                this.activity.optionLabels[0].setTextColor(this.activity.getResources().getColor(R.color.audio_text_darkgrey_white));
                this.activity.optionLabels[0].setVisibility(View.VISIBLE);
                String extractionPath = this.activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getString("extractionPath", "");

                // No separator is inserted before "voice/", so extractionPath must end with one:
                // "/sdcard/pack/" plus "a.mp3" gives "/sdcard/pack/voice/a.mp3", while the empty
                // default yields the relative path "voice/a.mp3".
                File voiceFile = new File(new StringBuilder(String.valueOf(extractionPath)).append("voice/").append(audiofilToPlay).toString());
                if (voiceFile.exists()) {
                    this.activity.optionButtons[0].setBackground(DrawableUtils.getDrawable(this.activity, R.drawable.audio_options_disable));
                    Uri soundUri = Uri.fromFile(voiceFile);
                    if (this.activity.mediaPlayer != null) {
                        this.activity.mediaPlayer.release();
                        this.activity.mediaPlayer = null;
                    }
                    // MediaPlayer.create returns null when the file can't be prepared. The next
                    // call then throws NullPointerException, which reaches the last catch and
                    // shows the msgAudioNotFound toast.
                    this.activity.mediaPlayer = MediaPlayer.create(this.activity, soundUri);
                    this.activity.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public final void onCompletion(MediaPlayer mp) {
                            // Releasing the player and clearing hasStarted lets any option
                            // listener start a new clip, and this button gets its enabled
                            // background back.
                            AudioOption0ClickListener.this.activity.mediaPlayer.release();
                            AudioOption0ClickListener.this.activity.hasStarted = false;
                            AudioGameSample2 audioGameSample2 = AudioOption0ClickListener.this.activity;
                            audioGameSample2.optionButtons[0].setBackground(DrawableUtils.getDrawable(audioGameSample2, R.drawable.audio_option_enable));
                        }
                    });
                    this.activity.mediaPlayer.start();
                } else {
                    // With no clip on disk, the download-package dialog opens for the stored
                    // target language name and the lock is released; the option label stays
                    // visible.
                    SubscriptionManager.showDownloadPackageDialog(this.activity, this.activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getString("target_language_name", ""));
                    this.activity.hasStarted = false;
                }
            }  catch (IllegalStateException e) {
                // Each failure path clears the lock and puts the enabled background back on the
                // tapped view, so the option can be tried again.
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
            // This branch is reached while another clip is playing; apart from this message, the
            // tap has no effect.
            SubscriptionManager.showShortToast(this.activity, this.activity.labels.get("msgStopAudioOfTurboPlay"));
        }
    }
}
