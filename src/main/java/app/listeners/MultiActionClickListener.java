/*
 * Each case casts target to the screen type that case expects, so action and target must be paired
 * correctly at construction; a mismatch throws ClassCastException at click time. Depending on the
 * case, a click clears form fields and recorded audio, switches visible rows, fills a high-score
 * table, dismisses a dialog or shows a toast. Every case returns right after its work.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.core.content.ContextCompat;

import app.adapter.ImageViewerDialog;
import app.analytics.AnalyticsTracker;
import app.db.TurboPlayActivity;
import app.subscription.SubscriptionManager;
import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ContributeDialog;
import com.seltavik.ld.lang.activity.EditWordDialog;
import com.seltavik.ld.lang.activity.ImageScoreCardActivity;
import com.seltavik.ld.lang.activity.ScoreCardActivity;
import com.ma.ldlang.europe2.R;

// One click handler shared by several screens; the action selects the target type.
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 6 have their own cases, and every other value
     * falls to the TurboPlayActivity branch.
     */
    public final int action;
    public final Object target;

    public MultiActionClickListener(final int action, final Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            // Opens a Twitter page through an ACTION_VIEW intent only when a network connection is
            // reported. Otherwise it shows the translated internet error through the sheet's own
            // toast styling.
            case 0: {
                ContactUsBottomSheet obj1 = (ContactUsBottomSheet) target;
                if (SubscriptionManager.isNetworkConnected(obj1.getContext())) {
                    obj1.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://twitter.com/ExampleAccount")));
                    return;
                }
                obj1.showToast(obj1.strings.get("msgInternetErrorAlert"));
                return;
            }
            // Clears the ContributeDialog form back to empty fields.
            case 1: {
                ContributeDialog obj = (ContributeDialog) target;
                obj.categoryView.setText("");
                // The word field is cleared only when languageName is null, so a word set together
                // with a language survives the reset.
                if (obj.languageName == null)
                    obj.wordEdit.setText("");
                obj.oppositeWordsEdit.setText("");
                obj.phoneticEdit.setText("");
                obj.renderingEdit.setText("");
                obj.rootEdit.setText("");
                obj.similarWordsEdit.setText("");
                obj.usageEdit.setText("");
                // A recorded clip is deleted from storage. Both audio buttons are then re-enabled
                // and get their default play and record drawables and translated labels, so the
                // user can record again.
                if (obj.audioFile != null) {
                    obj.audioFile.delete();
                    obj.audioFile = null;
                    obj.playToggle.setEnabled(true);
                    obj.recordToggle.setEnabled(true);
                    obj.playToggle.setBackground(ContextCompat.getDrawable(obj, R.drawable.btn_play));
                    ActionBarHomeActivity.setTextWithFont(obj, obj.playToggle, obj.translations.get("lblPlay"));
                    obj.recordToggle.setBackground(ContextCompat.getDrawable(obj, R.drawable.btn_record));
                    obj.recordToggle.setText(obj.translations.get("lbleditWord/ContributeRecord"));
                }
                if (obj.mediaPlayer != null)
                    obj.mediaPlayer = null;
                return;
            }
            // The same reset for EditWordDialog, using its own field names. This branch never
            // clears a word field, and the buttons get their drawables through
            // setBackgroundResource.
            case 2: {
                EditWordDialog obj = (EditWordDialog) target;
                obj.opposite.setText("");
                obj.phoneticField.setText("");
                obj.rootField.setText("");
                obj.similar.setText("");
                obj.usage.setText("");
                obj.rendering.setText("");
                if (obj.audioFile != null) {
                    obj.audioFile.delete();
                    obj.audioFile = null;
                    obj.speakerBtn.setEnabled(true);
                    obj.recordBtn.setEnabled(true);
                    obj.recordBtn.setBackgroundResource(R.drawable.btn_record);
                    obj.speakerBtn.setBackgroundResource(R.drawable.btn_play);
                    obj.speakerBtn.setText(obj.labels.get("lblPlay"));
                    obj.recordBtn.setText(obj.labels.get("lbleditWord/ContributeRecord"));
                }
                if (obj.player != null)
                    obj.player = null;
                return;
            }
            // Hides the third row and shows the second row of the image score card.
            case 3: {
                ImageScoreCardActivity obj = (ImageScoreCardActivity) target;
                obj.thirdRowLayout.setVisibility(View.INVISIBLE);
                obj.secondRowLayout.setVisibility(View.VISIBLE);
                return;
            }
            case 4:
                ((PlaybackPanel) target).selectSpeed(4);
                return;
            // Logs an analytics event, then hides the second row and shows the score row. It fills
            // up to three score texts from scores, each value rounded to a whole number.
            case 5: {
                ScoreCardActivity obj = (ScoreCardActivity) target;
                AnalyticsTracker.getInstance(obj);
                AnalyticsTracker.logEvent("score_card_check_high_score_button_clicked");
                obj.secondRowLayout.setVisibility(View.INVISIBLE);
                obj.scoreRowLayout.setVisibility(View.VISIBLE);
                // How the size is handled: 0 scores blanks all three texts; 1 fills only the first
                // and hides the silver and bronze trophies; 2 fills two and hides bronze; 3 or
                // more fills all three from indexes 0 to 2 and ignores the rest.
                int k = obj.scores.size();
                if (k != 0) {
                    switch (k) {
                        default:
                            // Example: a stored 87.6 becomes 88 and is shown as "88". Appending to
                            // an empty string only turns the rounded number into text.
                            obj.firstScoreText.setText(new StringBuilder().append("").append(Math.round(obj.scores.get(0).floatValue())).toString());
                            obj.secondScoreText.setText(new StringBuilder().append("").append(Math.round(obj.scores.get(1).floatValue())).toString());
                            obj.thirdScoreText.setText(new StringBuilder().append("").append(Math.round(obj.scores.get(2).floatValue())).toString());
                            break;
                        case 1:
                            obj.firstScoreText.setText(new StringBuilder().append("").append(Math.round(obj.scores.get(0).floatValue())).toString());
                            obj.silverTrophyLayout.setVisibility(View.GONE);
                            obj.bronzeTrophyLayout.setVisibility(View.GONE);
                            break;

                        case 2:
                            obj.firstScoreText.setText(new StringBuilder().append("").append(Math.round(obj.scores.get(0).floatValue())).toString());
                            obj.secondScoreText.setText(new StringBuilder().append("").append(Math.round(obj.scores.get(1).floatValue())).toString());
                            obj.bronzeTrophyLayout.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    // With no scores, the trophy layouts keep whatever visibility they already
                    // had.
                    obj.firstScoreText.setText("");
                    obj.secondScoreText.setText("");
                    obj.thirdScoreText.setText("");
                }
                return;
            }
            // Closes the image viewer through its underlying Dialog. getDialog() is null when the
            // fragment has no dialog, so this relies on the viewer being shown as a dialog.
            case 6: {
                androidx.fragment.app.DialogFragment obj = (ImageViewerDialog) target;
                obj.getDialog().dismiss();
                return;
            }
            // Fallback for any action outside 0 to 6, including negative ones. It shows a short
            // toast with the translated lblPlay label on the TurboPlayActivity's activity.
            default:
                TurboPlayActivity obj = (TurboPlayActivity) target;
                SubscriptionManager.showShortToast(obj.activity, obj.labels.get("lblPlay"));
                return;
        }
    }
}
