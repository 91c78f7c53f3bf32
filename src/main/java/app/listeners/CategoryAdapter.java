/*
 * Plays the current question's voice clip when the game's sound button is tapped, using the game's
 * audioPlaying flag to ignore taps while a clip is playing. The clip path is the stored extraction
 * path, then "voice/", then the question's file name. If the file exists, any earlier player is
 * released, a new one is created and started, and the button shows a disabled background until
 * playback completes. A missing file opens the package download dialog instead, and any exception
 * clears the flag and puts a disabled icon on the tapped view.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import androidx.core.content.ContextCompat;

import app.subscription.SubscriptionManager;
import com.seltavik.ld.lang.activity.AudioGameSample1;
import com.ma.ldlang.europe2.R;
import java.io.File;

public final class CategoryAdapter implements View.OnClickListener {

    public final AudioGameSample1 game;

    @Override
    public final void onClick(final View view) {
        // The flag is set before the file check; the missing-file path and both catch blocks reset
        // it, and a successful start leaves it set until completion.
        if (!this.game.audioPlaying) {
            final String audioFileName = this.game.currentQuestion.audioFileName;
            try {
                this.game.audioPlaying = true;
                // Example: extraction path "/data/x/" and file "hello.mp3" give
                // "/data/x/voice/hello.mp3"; the stored path must end with a separator for this
                // concatenation to form a valid path.
                File file = new File(this.game.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getString("extractionPath", "") + "voice/" + audioFileName);
                if (file.exists()) {
                    AudioGameSample1 audioGameSample1 = this.game;
                    audioGameSample1.soundButton.setBackground(ContextCompat.getDrawable(audioGameSample1, R.drawable.audio_quiz_disabl));
                    Uri fromFile = Uri.fromFile(file);
                    // Releasing the previous player before replacing it frees its native
                    // resources; without this, each played clip would leave a player holding them.
                    if (this.game.mediaPlayer != null) {
                        this.game.mediaPlayer.release();
                        this.game.mediaPlayer = null;
                    }
                    AudioGameSample1 audioGameSample12 = this.game;
                    audioGameSample12.mediaPlayer = MediaPlayer.create(audioGameSample12, fromFile);
                    // On completion the player is released and the button and flag are restored,
                    // so the next tap can play again.
                    this.game.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public final void onCompletion(MediaPlayer mediaPlayer) {
                            CategoryAdapter.this.game.mediaPlayer.release();
                            AudioGameSample1 audioGameSample1 = CategoryAdapter.this.game;
                            audioGameSample1.soundButton.setBackground(ContextCompat.getDrawable(audioGameSample1, R.drawable.audio_quiz_enabled));
                            CategoryAdapter.this.game.audioPlaying = false;
                        }
                    });
                    this.game.mediaPlayer.start();
                } else {
                    AudioGameSample1 audioGameSample13 = this.game;
                    SubscriptionManager.showDownloadPackageDialog(this.game, audioGameSample13.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getString("target_language_name", ""));
                    this.game.audioPlaying = false;
                }
            } catch (IllegalArgumentException | SecurityException | IllegalStateException e) {
                AudioGameSample1 audioGameSample14 = this.game;
                audioGameSample14.audioPlaying = false;
                view.setBackground(ContextCompat.getDrawable(audioGameSample14, R.drawable.ic_audio_disable));
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
                AudioGameSample1 audioGameSample15 = this.game;
                SubscriptionManager.showShortToast(audioGameSample15, audioGameSample15.labels.get("msgAudioNotFound"));
                AudioGameSample1 audioGameSample16 = this.game;
                audioGameSample16.audioPlaying = false;
                view.setBackground(ContextCompat.getDrawable(audioGameSample16, R.drawable.ic_audio_disable));
            }
        }
    }

    public CategoryAdapter(AudioGameSample1 audioGameSample1) {
        this.game = audioGameSample1;
    }
}
