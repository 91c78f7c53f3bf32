/*
 * Click listener that dispatches on a type code set at construction and casts its single target to
 * the class that type expects. The branches cover a score card that lists the top three scores, a
 * score-card retry that starts a game screen chosen from the stored category and game, a
 * repeat-loop toggle, toasts of a translated label, a jump from settings to SwitchLingo, and
 * starting or stopping playback on a PotpurriTableActivity. A target of the wrong class for its
 * type throws ClassCastException at click time.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import app.analytics.AnalyticsTracker;
import androidx.core.content.ContextCompat;

import app.db.TurboPlayActivity;
import app.subscription.SubscriptionManager;
import com.seltavik.ld.lang.activity.AudioQuizScoreCardActivity;
import com.seltavik.ld.lang.activity.GuessTheWordActivity;
import com.seltavik.ld.lang.activity.ImageGame;
import com.seltavik.ld.lang.activity.ImageMatchGame;
import com.seltavik.ld.lang.activity.MatchScoreCardActivity;
import com.seltavik.ld.lang.activity.PotpurriTableActivity;
import com.seltavik.ld.lang.activity.ScrambleActivity;
import com.seltavik.ld.lang.activity.SettingsActivity;
import com.seltavik.ld.lang.activity.SwitchLingo;
import com.seltavik.ld.lang.activity.TextMatchGame;
import com.seltavik.ld.lang.activity.WarOfWordsActivity;
import com.ma.ldlang.europe2.R;

public final class SwitchClickListener implements View.OnClickListener {

    /**
     * Selects the branch: 0 score list, 1 retry, 2 panel toast, 3 loop toggle, 4 language switch,
     * 5 playback, and any other value a toast from a TurboPlayActivity target.
     */
    public final int type;
    
    public final Object target;
    
    public SwitchClickListener(int i,Object o) {
        type=i;
        target=o;
    }
    
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                AudioQuizScoreCardActivity activity = (AudioQuizScoreCardActivity) target;
                AnalyticsTracker.getInstance(activity).logEvent("score_card_check_high_score_button_clicked");
                // INVISIBLE rather than GONE keeps the hidden section's layout space while the
                // high-score section is shown.
                activity.sectionLayout2.setVisibility(View.INVISIBLE);
                activity.sectionLayout3.setVisibility(View.VISIBLE);
                // Fills as many of the three score slots as there are scores. With no scores the
                // texts are blanked; with one or two, the unused slots are hidden through their
                // trophy layouts. Scores beyond the third are ignored.
                switch (activity.scores.size()) {
                    case 0:
                        activity.firstScoreText.setText("");
                        activity.secondScoreText.setText("");
                        activity.thirdScoreText.setText("");
                        break;
                    case 1:
                        // Math.round turns the float into an int before concatenation, so a score
                        // of 87.6 shows as "88".
                        activity.firstScoreText.setText("" + Math.round(activity.scores.get(0).floatValue()));
                        // With one score, the second and third texts are left untouched and their
                        // trophy layouts are hidden instead.
                        activity.silverTrophyLayout.setVisibility(View.GONE);
                        activity.bronzeTrophyLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        activity.firstScoreText.setText("" + Math.round(activity.scores.get(0).floatValue()));
                        activity.secondScoreText.setText("" + Math.round(activity.scores.get(1).floatValue()));
                        activity.bronzeTrophyLayout.setVisibility(View.GONE);
                        break;
                    default:
                        activity.firstScoreText.setText("" + Math.round(activity.scores.get(0).floatValue()));
                        activity.secondScoreText.setText("" + Math.round(activity.scores.get(1).floatValue()));
                        activity.thirdScoreText.setText("" + Math.round(activity.scores.get(2).floatValue()));
                        break;
                }
                break;
            }
            case 1: {
                MatchScoreCardActivity activity = (MatchScoreCardActivity) target;
                // isResumed is set before launching, so a second tap on the same score card does
                // nothing and cannot start the game twice.
                if (!activity.isResumed) {
                    activity.isResumed = true;
                    AnalyticsTracker.getInstance(activity).logEvent("score_card_retry_button_clicked");
                    Intent intent;
                    // Picks the game screen from selCategory and selGame. For example, category 1
                    // with game 2 gives WarOfWordsActivity, category 3 with game 3 gives
                    // GuessTheWordActivity, and category 2 or any unlisted category gives
                    // ScrambleActivity.
                    switch (activity.selCategory) {
                        case 0:
                            // Category 0 maps games 10, 11 and 12 to their own screens and every
                            // other game to WarOfWordsActivity.
                            switch (activity.selGame) {
                                case 10:
                                    intent = new Intent(activity, ImageGame.class);
                                    break;
                                case 11:
                                    intent = new Intent(activity, ImageMatchGame.class);
                                    break;
                                case 12:
                                    intent = new Intent(activity, TextMatchGame.class);
                                    break;
                                default:
                                    intent = new Intent(activity, WarOfWordsActivity.class);
                                    break;
                            }
                            break;
                        case 1:
                            // Category 1 sends games 0 to 2 to WarOfWordsActivity and any game
                            // outside 0 to 3 and 10 to 12 to ScrambleActivity.
                            switch (activity.selGame) {
                                case 0:
                                case 1:
                                case 2:
                                    intent = new Intent(activity, WarOfWordsActivity.class);
                                    break;
                                case 3:
                                    intent = new Intent(activity, GuessTheWordActivity.class);
                                    break;
                                case 10:
                                    intent = new Intent(activity, ImageGame.class);
                                    break;
                                case 11:
                                    intent = new Intent(activity, ImageMatchGame.class);
                                    break;
                                case 12:
                                    intent = new Intent(activity, TextMatchGame.class);
                                    break;
                                default:
                                    intent = new Intent(activity, ScrambleActivity.class);
                                    break;
                            }
                            break;
                        case 3:
                            if (activity.selGame == 3) {
                                intent = new Intent(activity, GuessTheWordActivity.class);
                            } else {
                                intent = new Intent(activity, ScrambleActivity.class);
                            }
                            break;
                        default:
                            intent = new Intent(activity, ScrambleActivity.class);
                            break;
                    }
                    // Records the score-card launch in preferences before starting the game; apply
                    // commits in memory at once and writes to disk in the background.
                    activity.prefsEditor.putBoolean("activity_call_by_scorecard", true).apply();
                    intent.putExtra("selCategory", activity.selCategory);
                    intent.putExtra("selGame", activity.selGame);
                    // Level and sound setting are copied from this score card's own intent,
                    // defaulting to 1 and false when absent.
                    intent.putExtra("level", activity.getIntent().getIntExtra("level", 1));
                    intent.putExtra("totalQuestions", activity.totalQuestions);
                    intent.putExtra("praticular_game_sound_set", activity.getIntent().getBooleanExtra("praticular_game_sound_set", false));
                    activity.startActivity(intent);
                    // Finishing removes the score card, so back navigation skips it.
                    activity.finish();
                }
                break;
            }
            case 2: {
                PlaybackPanel panel = (PlaybackPanel) target;
                SubscriptionManager.showShortToast(panel.activity, panel.labels.get("lblTurboPlayRepeat"));
                break;
            }
            case 3: {
                // The target must be a RepeatSelectionHolder whose activity, pitchIconUnused,
                // speakerIcon and playerState are all set, since each one is dereferenced here.
                RepeatSelectionHolder panel = (RepeatSelectionHolder) target;
                TurboPlayer player;
                boolean repeat = false;
                // Flips loopEnabled and updates both repeat views to match the new state.
                if (panel.playerState.loopEnabled) {
                    panel.pitchIconUnused.setImageDrawable(ContextCompat.getDrawable(panel.activity, R.drawable.btn_repeat_off));
                    panel.speakerIcon.setImageDrawable(ContextCompat.getDrawable(panel.activity, R.drawable.btn_repeat_off));
                    player = panel.playerState;
                } else {
                    panel.pitchIconUnused.setImageDrawable(ContextCompat.getDrawable(panel.activity, R.drawable.btn_repeat_on));
                    panel.speakerIcon.setImageDrawable(ContextCompat.getDrawable(panel.activity, R.drawable.btn_repeat_on));
                    player = panel.playerState;
                    repeat = true;
                }
                player.loopEnabled = repeat;
                break;
            }
            case 4: {
                SettingsActivity activity = (SettingsActivity) target;
                AnalyticsTracker.getInstance(activity).logCategorizedEvent("user_action", "switch_lingo_page_clicked", "from_setting");
                Intent intent = new Intent(activity, SwitchLingo.class);
                intent.putExtra("fromPage", "Settings");
                intent.addFlags(536870912);
                activity.startActivity(intent);
                break;
            }
            case 5: {
                TurboPlayer player = (TurboPlayer) target;
                // Opens the audio controller's arrow and pitch areas before the toggle is checked,
                // so they expand whether playback starts or stops.
                AnalyticsTracker.getInstance(player.activity).logCategorizedEvent("user_action", "turboplay_from_potpurri", "play_button_clicked");
                player.audioController.setArrowExpanded(true);
                player.audioController.setPitchVisible(true);
                // A checked toggle starts playback: it marks the player and table as playing,
                // disables every button-bar control except the toggle, gives the toggle its stop
                // look and label, then plays the next row. An unchecked toggle calls
                // stopAndReset(false) instead.
                if (player.audioToggle.isChecked()) {
                    player.playing = true;
                    PotpurriTableActivity activity = player.tableActivity;
                    // The chained assignment sets isAudioActive first and then isTurboActive to
                    // the same TRUE value.
                    activity.isTurboActive = activity.isAudioActive = Boolean.TRUE;
                    SubscriptionManager.disableViewGroupExcept(player.buttonBar, player.audioToggle);
                    player.audioToggle.setBackground(ContextCompat.getDrawable(player.activity.getBaseContext(), R.drawable.btn_audio_stop));
                    player.playLabel.setText(player.labels.get("lblTurboPlayStop"));
                    player.playNextRow();
                } else {
                    player.stopAndReset(false);
                }
                break;
            }
            default: {
                TurboPlayActivity turboPlay = (TurboPlayActivity) target;
                SubscriptionManager.showShortToast(turboPlay.activity, turboPlay.labels.get("lblTurboPlayRepeat"));
                break;
            }
        }
    }
}
