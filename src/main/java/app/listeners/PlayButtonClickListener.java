/*
 * Handles the play toggles for recorded contributions and for turbo play, plus speed and repeat
 * choices. Kinds 0 and 1 turn a ToggleButton's checked state into playOn and swap the button's
 * drawable. They then either play the recorded file with a new MediaPlayer while the record button
 * is disabled, or stop the player and enable recording again. Kind 4 starts turbo play of the word
 * list from position 0, locking the rest of the screen and blocking downloads, or stops it and
 * removes those locks.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ToggleButton;
import app.analytics.AnalyticsTracker;

import app.db.TurboPlayActivity;
import app.subscription.SubscriptionManager;
import app.util.DrawableUtils;
import com.seltavik.ld.lang.activity.ContributeDialog;
import com.seltavik.ld.lang.activity.EditWordDialog;
import com.ma.ldlang.europe2.R;

import java.io.File;

/**
 * Click listener whose action is selected by {@code kind}; {@code target}
 * is the object the action works on.
 */
public final class PlayButtonClickListener implements View.OnClickListener {
    /**
     * 0 needs a ContributeDialog, 1 an EditWordDialog, 2 a PlaybackPanel and 3 a
     * RepeatSelectionHolder; any other value needs a TurboPlayActivity.
     */
    public final int kind;
    public final Object target;

    public PlayButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                ContributeDialog activity = (ContributeDialog) target;
                // With no recording, the toggle is unchecked and the label is reset to Play.
                if(activity.audioFile==null){
                    activity.playToggle.setChecked(false);
                    activity.playToggle.setText(activity.translations.get("lblPlay"));
                    // A toast says nothing was recorded, and no player is touched.
                    SubscriptionManager.showShortToast(activity,activity.translations.get("msgNoAudioRecorded"));
                }
                else {
                    // The clicked view must be a ToggleButton; its checked state has already
                    // flipped by the time onClick runs, so it gives the new play or stop choice.
                    boolean on = ((ToggleButton) v).isChecked();

                    AnalyticsTracker.getInstance(activity);
                    AnalyticsTracker.logEvent("contribute_play_button_clicked");

                    // playOn follows the toggle and picks the branch below; while playing, the
                    // button shows the stop drawable and the Stop label.
                    if (on) {
                        activity.playOn = true;
                        activity.playToggle.setBackground(DrawableUtils.getDrawable(activity, R.drawable.btn_play_stop));
                        activity.activityHelper.setTextWithFont(activity, activity.playToggle, activity.translations.get("lblTurboPlayStop"));
                    } else {
                        activity.playOn = false;
                        activity.playToggle.setBackground(DrawableUtils.getDrawable(activity, R.drawable.btn_play));
                        activity.activityHelper.setTextWithFont(activity, activity.playToggle, activity.translations.get("lblPlay"));
                    }
                    if (activity.playOn) {
                        // Recording stays disabled while playing. It is re-enabled on the
                        // stop path.
                        activity.recordToggle.setEnabled(false);
                        // play audio
                        if (activity.audioFile != null) {
                            // The path is checked again with a new File, so a recording that no
                            // longer exists is skipped without playing.
                            File audioFileView = new File(activity.audioFile.getAbsolutePath());
                            if (audioFileView.exists()) {
                                Uri audioFileUri = Uri.fromFile(audioFileView);
                                // Any earlier player is released before a new one is created, so
                                // the dialog holds one MediaPlayer at a time.
                                if (activity.mediaPlayer != null) {
                                    activity.mediaPlayer.release();
                                    activity.mediaPlayer = null;
                                }

                                activity.mediaPlayer = MediaPlayer.create(activity, audioFileUri);
                                // MediaPlayer.create returns null when the file cannot be
                                // prepared, so start is only called on a real player.
                                if (activity.mediaPlayer != null) {
                                    activity.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener4(activity, 0));
                                    activity.mediaPlayer.start();
                                }

                            }
                        }
                    } else {
                        // stop leaves the player allocated; it is released when play is next
                        // pressed.
                        if (activity.mediaPlayer != null) {
                            //stop playing audio
                            activity.mediaPlayer.stop();
                        }
                        activity.recordToggle.setEnabled(true);
                        // setTextOff sets the label the record toggle shows when unchecked.
                        activity.recordToggle.setTextOff(activity.translations.get("lbleditWord/ContributeRecord"));
                    }
                }
                break;
            }
            case 1: {
                // Same flow as kind 0, using EditWordDialog's labels, player and playOn, with
                // the background set by resource id.
                EditWordDialog activity = (EditWordDialog) target;
                if(activity.audioFile==null){
                    activity.speakerBtn.setChecked(false);
                    activity.speakerBtn.setText(activity.labels.get("lblPlay"));
                    SubscriptionManager.showShortToast(activity,activity.labels.get("msgNoAudioRecorded"));
                }
                else {
                    AnalyticsTracker.getInstance(activity);
                    AnalyticsTracker.logEvent("contribute_play_button_clicked");

                    // Unlike kind 0, only the background changes here; the button text is left as
                    // it is.
                    if (((ToggleButton) v).isChecked()) {
                        activity.playOn = true;
                        activity.speakerBtn.setBackgroundResource(R.drawable.btn_play_stop);
                    } else {
                        activity.playOn = false;
                        activity.speakerBtn.setBackgroundResource(R.drawable.btn_play);
                    }
                    if (activity.playOn) {
                        activity.recordBtn.setEnabled(false);
                        // play audio
                        if (activity.audioFile != null) {
                            File audioFileView = new File(activity.audioFile.getAbsolutePath());
                            if (audioFileView.exists()) {
                                Uri audioFileUri = Uri.fromFile(audioFileView);
                                if (activity.player != null) {
                                    activity.player.release();
                                    activity.player = null;
                                }

                                activity.player = MediaPlayer.create(activity, audioFileUri);
                                if (activity.player != null) {
                                    // The end of playback is handled by
                                    // PlaybackCompletionListener, not the listener used for kind
                                    // 0.
                                    activity.player.setOnCompletionListener(new PlaybackCompletionListener(activity));
                                    activity.player.start();
                                }

                            }
                        }
                    } else {
                        if (activity.player != null) {
                            //stop playing audio
                            activity.player.stop();
                        }
                        activity.recordBtn.setEnabled(true);
                        activity.recordBtn.setTextOff(activity.labels.get("lbleditWord/ContributeRecord"));
                    }
                }
                break;
            }
            case 2:
                PlaybackPanel controller = (PlaybackPanel) target;
                controller.selectSpeed(2);
                break;
            case 3:
                RepeatSelectionHolder holder = (RepeatSelectionHolder) target;
                holder.selectRepeatOption(5);
                break;
            default: {
                // Starts or stops turbo play of the word list.
                TurboPlayActivity activity5 = (TurboPlayActivity) target;
                AnalyticsTracker.getInstance(activity5.activity);
                AnalyticsTracker.logEvent("user_action", "turboplay_from_word_detail", "play_button_clicked");
                // The arrow and pitch controls become visible whether the tap starts or stops
                // playback.
                activity5.repeatPitchController.setArrowVisible(true);
                activity5.repeatPitchController.setPitchVisible(true);

                // The state is read from playToggle itself, not from the clicked view.
                if (activity5.playToggle.isChecked()) {
                    activity5.isPlaying = true;
                    activity5.wordAdapter.isHighlighted = true;
                    // Position and play count both restart at 0, so every start begins at the
                    // first word with a fresh count.
                    activity5.currentPosition = 0;
                    activity5.playCount = 0;
                    // The static isDownloadBlocked stays true for the whole of playback and is
                    // cleared only in the stop branch.
                    SubscriptionManager.isDownloadBlocked = true;

                    SubscriptionManager.disableViewGroupExcept(activity5.turboPlayLayout, activity5.playToggle);
                    activity5.playToggle.setBackground(DrawableUtils.getDrawable(activity5.activity.getBaseContext(), R.drawable.btn_audio_stop));
                    activity5.playText.setText(activity5.labels.get("lblTurboPlayStop"));

                    // The item touch listener is attached for as long as playback lasts and
                    // removed in the stop branch.
                    activity5.recyclerView.addOnItemTouchListener(activity5.touchListener);
                    if (activity5.appBar != null) activity5.appBar.setExpanded(false);
                    activity5.playTurboList();
                    // The list scrolls back to position 0, the same position currentPosition was
                    // reset to.
                    activity5.recyclerView.smoothScrollToPosition(0);
                } else {
                    activity5.stopPlayback();
                    activity5.recyclerView.removeOnItemTouchListener(activity5.touchListener);
                    SubscriptionManager.isDownloadBlocked = false;
                }
                break;
            }
        }
    }
}
