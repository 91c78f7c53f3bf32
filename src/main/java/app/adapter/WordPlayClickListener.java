/*
 * Handles a click on a word's play button in WordsAdapter. A locked word outside search mode opens
 * the locked dialog; otherwise the click is logged. If downloads are not blocked and no playback
 * is running, the word's audio file in the local voice folder is played. Playback state is shared
 * through the owning adapter: isHighlighted is one flag for all rows, and mediaPlayer holds the
 * single current player, which is also handed to wordCategory. Every path that sets isHighlighted
 * and the playing icon either resets them on failure or leaves that to the completion callback.
 */
package app.adapter;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.view.View;

import com.ma.ldlang.europe2.R;

import java.io.File;
import java.io.PrintStream;
import app.analytics.AnalyticsTracker;

import app.adapter.WordsAdapter.WordViewHolder;
import app.subscription.SubscriptionManager;
import app.model.WordItem2;
import app.util.DrawableUtils;

public final class WordPlayClickListener implements View.OnClickListener {
    /**
     * The adapter whose prefs, labels, mediaPlayer, isHighlighted and wordCategory this listener
     * reads and writes.
     */
    public final WordsAdapter owner;
    public final WordItem2 item;
    public final WordsAdapter.WordViewHolder holder;

    @Override
    public final void onClick(View view) {
        // Any running listener mode is cancelled first, even when the word turns out to be locked.
        if (this.owner.prefs.getBoolean("is_listener_on", false)) {
            this.owner.wordCategory.cancelListener();
        }
        WordsAdapter wordsAdapter = this.owner;
        // Search mode skips the lock check; outside it, only unlocked == 1 lets the audio play.
        if (!wordsAdapter.isSearchMode && this.item.unlocked != 1) {
            WordsAdapter.showLockedDialog(wordsAdapter);
        } else {
            AnalyticsTracker.getInstance(this.owner.context);
            AnalyticsTracker.logEvent("user_action", "word_play_button_clicked", "from_words_detail");
            // When downloads are blocked, the click ends here after logging, with no message and
            // no icon change.
            if (!SubscriptionManager.isDownloadBlocked) {
                WordsAdapter wordsAdapter2 = this.owner;
                // Because isHighlighted is adapter-wide, a click on any row while audio plays
                // shows the msgStopAudioOfTurboPlay toast instead of starting a second player.
                if (!wordsAdapter2.isHighlighted) {
                    String str = this.item.audioFile;
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append("Target audio name :- ");
                    sb.append(str);
                    printStream.println(sb.toString());
                    try {
                        // The flag and the playing icon are set before the file is checked, so the
                        // missing-file branch and every catch below must undo both.
                        this.owner.isHighlighted = true;
                        this.holder.audioButton.setImageDrawable(DrawableUtils.getDrawable(this.owner.context, R.drawable.ic_audio));
                        StringBuilder sb2 = new StringBuilder();
                        // Same path rule as the other adapters: extractionPath + "voice/" +
                        // audioFile, for example "/x/" and "casa.mp3" give "/x/voice/casa.mp3".
                        SharedPreferences sharedPreferences = this.owner.context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
                        sb2.append(sharedPreferences.getString("extractionPath", ""));
                        sb2.append("voice/");
                        sb2.append(str);
                        File file = new File(sb2.toString());
                        System.out.println("Target audio name :- " + file);
                        if (file.exists()) {
                            Uri uri = Uri.fromFile(file);
                            // Release any player left over from an earlier click
                            MediaPlayer previousPlayer = this.owner.mediaPlayer;
                            // The old player is released before its reference is replaced, so its
                            // native resources are not held by an unreachable object.
                            if (previousPlayer != null) {
                                previousPlayer.release();
                                this.owner.mediaPlayer = null;
                            }
                            // MediaPlayer.create returns null when the file cannot be prepared;
                            // the next call then throws NullPointerException, which the final
                            // catch turns into the msgAudioNotFound toast and a state reset.
                            this.owner.mediaPlayer = MediaPlayer.create(this.owner.context, uri);
                            this.owner.wordCategory.setCurrentPlayer(this.owner.mediaPlayer);
                            this.owner.mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    // owner.mediaPlayer is still this click's player here, because
                                    // isHighlighted blocks new playback until this callback clears
                                    // it.
                                    WordPlayClickListener.this.owner.mediaPlayer.release();
                                    WordsAdapter wordsAdapter = WordPlayClickListener.this.owner;
                                    wordsAdapter.isHighlighted = false;
                                    WordViewHolder wordViewHolder = WordPlayClickListener.this.holder;
                                    wordViewHolder.audioButton.setImageDrawable(DrawableUtils.getDrawable(wordsAdapter.context, R.drawable.ic_audio_new));
                                }
                            });
                            this.owner.mediaPlayer.start();
                        } else {
                            // A missing local file shows the download dialog for the current
                            // language instead of playing, and the highlight is undone at once.
                            SubscriptionManager.showDownloadPackageDialog(this.owner.context, SubscriptionManager.currentLanguageName);
                            WordsAdapter wordsAdapter3 = this.owner;
                            wordsAdapter3.isHighlighted = false;
                            this.holder.audioButton.setImageDrawable(DrawableUtils.getDrawable(wordsAdapter3.context, R.drawable.ic_audio_new));
                        }
                    } catch (SecurityException e) {
                        // The specific catches only reset state and print the trace. They must
                        // stay above catch (Exception), or Java rejects them as unreachable.
                        WordsAdapter wordsAdapter4 = this.owner;
                        wordsAdapter4.isHighlighted = false;
                        this.holder.audioButton.setImageDrawable(DrawableUtils.getDrawable(wordsAdapter4.context, R.drawable.ic_audio_new));
                        e.printStackTrace();
                    } catch (IllegalArgumentException e2) {
                        WordsAdapter wordsAdapter5 = this.owner;
                        wordsAdapter5.isHighlighted = false;
                        this.holder.audioButton.setImageDrawable(DrawableUtils.getDrawable(wordsAdapter5.context, R.drawable.ic_audio_new));
                        e2.printStackTrace();
                    } catch (IllegalStateException e3) {
                        WordsAdapter wordsAdapter6 = this.owner;
                        wordsAdapter6.isHighlighted = false;
                        this.holder.audioButton.setImageDrawable(DrawableUtils.getDrawable(wordsAdapter6.context, R.drawable.ic_audio_new));
                        e3.printStackTrace();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                        WordsAdapter wordsAdapter7 = this.owner;
                        // Only this catch-all path tells the user, with the msgAudioNotFound label
                        // from the adapter's labels map.
                        SubscriptionManager.showShortToast(wordsAdapter7.context, wordsAdapter7.labels.get("msgAudioNotFound"));
                        WordsAdapter wordsAdapter8 = this.owner;
                        wordsAdapter8.isHighlighted = false;
                        this.holder.audioButton.setImageDrawable(DrawableUtils.getDrawable(wordsAdapter8.context, R.drawable.ic_audio_new));
                    }
                } else {
                    WordsAdapter wordsAdapter9 = this.owner;
                    SubscriptionManager.showShortToast(wordsAdapter9.context, wordsAdapter9.labels.get("msgStopAudioOfTurboPlay"));
                }
            }
        }
    }

    public WordPlayClickListener(WordsAdapter wordsAdapter, WordItem2 wordItem2, WordViewHolder wordViewHolder) {
        this.owner = wordsAdapter;
        this.item = wordItem2;
        this.holder = wordViewHolder;
    }
}
