/*
 * Handles clicks for several unrelated screens through one listener class. The constructor stores
 * a mode number and a target object, and onClick switches on the mode and casts the target to the
 * type that branch expects. The branches open a web page, toggle audio recording in two word
 * dialogs, fill a high-score panel, choose a playback speed, restart a game from its score card,
 * open setting and category flows, forward a click, and shuffle a word list. Nothing is kept
 * between clicks beyond the two final fields; the branches work by reading and writing their
 * target's own fields.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import com.seltavik.ld.lang.activity.ContributeDialog;
import com.seltavik.ld.lang.activity.EditWordDialog;
import com.seltavik.ld.lang.activity.GuessTheWordActivity;
import com.seltavik.ld.lang.activity.ImageScoreCardActivity;
import com.seltavik.ld.lang.activity.ScoreCardActivity;
import com.seltavik.ld.lang.activity.ScrambleActivity;
import com.seltavik.ld.lang.activity.SettingSelectionActivity;
import com.seltavik.ld.lang.activity.SettingsActivity;
import com.seltavik.ld.lang.activity.WarOfWordsActivity;
import com.seltavik.ld.lang.activity.WordsSelectionActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.ma.ldlang.europe2.R;
import app.analytics.AnalyticsTracker;

import app.db.TurboPlayActivity;
import app.db.UserDatabase;
import app.model.CategoryItem2;
import app.subscription.SubscriptionManager;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ActionClickListener
        implements View.OnClickListener {
   /**
    * Chooses the branch in onClick: 0 to 8 have their own cases, and any other value falls to the
    * shuffle branch.
    */
   public final int mode;
   /**
    * Cast in onClick to the type the mode needs, so a target of another type throws
    * ClassCastException on the first click.
    */
   public final Object target;
   public ActionClickListener(int mode, Object target) {

      this.mode = mode;
      this.target = target;
   }
   public final void onClick(View view) {
      // 8 and 4 are View.GONE and View.INVISIBLE, used by the high-score branch.
      int vis = 8;
      int vis2 = 4;
      // Reused: it holds the audio permission status in the recording branches and the high-score
      // count in the score-card branch.
      int vis3;

      switch (this.mode) {
         case 0:
            ContactUsBottomSheet sheet = (ContactUsBottomSheet)this.target;
            int defaultMode = ContactUsBottomSheet.DEFAULT_MODE;
            // The page opens only when there is a network connection; otherwise a localized error,
            // looked up by key in the sheet's strings map, is shown as a toast.
            if(SubscriptionManager.isNetworkConnected(sheet.getContext())){
               sheet.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/example.page/")));
            } else{
               sheet.showToast(sheet.strings.get("msgInternetErrorAlert"));
            }
            return;
         case 1:
            {
                ContributeDialog contributeDialog = (ContributeDialog)this.target;
                 final int contributeMode = ContributeDialog.DEFAULT_MODE;
                 contributeDialog.getClass();
                 // The toggle has already flipped when onClick runs, so isChecked gives the new
                 // state: true means start recording, false means stop.
                 boolean checked = ((ToggleButton)view).isChecked();
                 AnalyticsTracker.getInstance(contributeDialog).getClass();
                 AnalyticsTracker.logEvent("contribute_record_button_clicked");
                 if (checked) {
                    contributeDialog.recordOn = Boolean.TRUE;
                    // The background mirrors the toggle: the stop drawable while recording, the
                    // record drawable when idle.
                    contributeDialog.recordToggle.setBackground(ContextCompat.getDrawable(contributeDialog, R.drawable.btn_stop));
                 } else {
                    contributeDialog.recordOn = Boolean.FALSE;
                    contributeDialog.recordToggle.setBackground(ContextCompat.getDrawable(contributeDialog, R.drawable.btn_record));
                 }
                 // While recording, the playback toggle is disabled until recording stops or fails
                 // to start.
                 if (contributeDialog.recordOn) {
                    contributeDialog.playToggle.setEnabled(false);
                    if (Build.VERSION.SDK_INT >= 23) {
                       // Permission is granted at run time from API 23, and a status of 0 means
                       // granted.
                       vis3 = ContextCompat.checkSelfPermission(contributeDialog, "android.permission.RECORD_AUDIO");
                       // without the audio permission, reset the toggle and ask for it
                       if (!contributeDialog.prefs.getBoolean("first_time_audio_permission_granted", false) && vis3 != 0) {
                          contributeDialog.recordToggle.setBackground(ContextCompat.getDrawable(contributeDialog, R.drawable.btn_record));
                          contributeDialog.recordToggle.setChecked(false);
                          if (!ActivityCompat.shouldShowRequestPermissionRationale(contributeDialog, "android.permission.RECORD_AUDIO")) {
                             // When no rationale is needed, the system dialog is shown directly
                             // and its answer comes back to the dialog's permission callback with
                             // request code 720. Otherwise the dialog first explains why it needs
                             // the microphone.
                             ActivityCompat.requestPermissions(contributeDialog, new String[]{"android.permission.RECORD_AUDIO"}, 720);
                          } else {
                             contributeDialog.showRecordPermissionDialog();
                          }

                          // Returns before startRecording, so nothing is recorded on this tap; the
                          // user taps again after granting.
                          return;
                       }

                       contributeDialog.recordToggle.setBackground(ContextCompat.getDrawable(contributeDialog, R.drawable.btn_stop));
                       contributeDialog.recordToggle.setChecked(true);
                    }

                    // A failure to start recording resets the toggle to unchecked and enables
                    // playback again.
                    try {
                       contributeDialog.startRecording();
                    } catch (Exception startError) {
                       startError.printStackTrace();
                       // recordOn is cleared as well, so the state matches the unchecked toggle.
                       contributeDialog.recordOn = Boolean.FALSE;
                       contributeDialog.recordToggle.setBackground(ContextCompat.getDrawable(contributeDialog, R.drawable.btn_record));
                       contributeDialog.recordToggle.setChecked(false);
                       contributeDialog.playToggle.setEnabled(true);
                    }
                 } else {
                    // Stopping re-enables playback first, then stops and releases the recorder.
                    contributeDialog.playToggle.setEnabled(true);

                    try {
                       // stop and release have separate tries, so release and the state reset
                       // still run when stop throws.
                       contributeDialog.mediaRecorder.stop();
                       System.out.println("recorder  stop.");
                    } catch (Exception stopError) {
                       stopError.printStackTrace();
                    }
                    try {
                       contributeDialog.mediaRecorder.release();
                    } catch (Exception releaseError) {
                       releaseError.printStackTrace();
                    }
                    // Reset whether or not stop or release threw.
                    contributeDialog.recordingState = 0;
                 }

                 return;
              }
         case 2:
            {
                // Same flow as the contribute branch, for the edit-word dialog with recordBtn and
                // speakerBtn. Here the analytics event is logged before the toggle state is read.
                EditWordDialog editDialog = (EditWordDialog)this.target;
                final int editMode = EditWordDialog.initialValue;
                editDialog.getClass();
                AnalyticsTracker.getInstance(editDialog).getClass();
                AnalyticsTracker.logEvent("contribute_record_button_clicked");
                boolean checkedState = ((ToggleButton)view).isChecked();
                if (checkedState) {
                    editDialog.recordOn = Boolean.TRUE;
                    editDialog.recordBtn.setBackgroundResource(R.drawable.btn_stop);
                } else {
                    editDialog.recordOn = Boolean.FALSE;
                    editDialog.recordBtn.setBackgroundResource(R.drawable.btn_record);
                }

                if (editDialog.recordOn) {
                    editDialog.speakerBtn.setEnabled(false);
                    if (Build.VERSION.SDK_INT >= 23) {
                        vis3 = ContextCompat.checkSelfPermission(editDialog, "android.permission.RECORD_AUDIO");
                        // The flag and the status are tested in nested ifs, but the outcome
                        // matches the contribute branch: permission is requested only when the
                        // flag is false and the status is not 0.
                        if (!editDialog.prefs.getBoolean("first_time_audio_permission_granted", false)) {
                            if(vis3 != 0) {
                                editDialog.recordBtn.setBackgroundResource(R.drawable.btn_record);
                                editDialog.recordBtn.setChecked(false);
                                if (!ActivityCompat.shouldShowRequestPermissionRationale(editDialog, "android.permission.RECORD_AUDIO")) {
                                    ActivityCompat.requestPermissions(editDialog, new String[]{"android.permission.RECORD_AUDIO"}, 720);
                                } else {
                                    editDialog.showRecordPermissionDialog();
                                }

                                return;
                            }
                            editDialog.recordBtn.setBackgroundResource(R.drawable.btn_stop);
                        }
                        else
                            editDialog.recordBtn.setBackground(ContextCompat.getDrawable(editDialog, R.drawable.btn_stop));
                        // Reached both when the flag is true and when permission is granted, so
                        // both paths leave the button checked before recording starts.
                        editDialog.recordBtn.setChecked(true);
                    }

                    // If startRecording throws, the button goes back to record, unchecked, and the
                    // speaker button is enabled again.
                    try {
                        editDialog.startRecording();
                    } catch (Exception startError) {
                        startError.printStackTrace();
                        editDialog.recordOn = Boolean.FALSE;
                        editDialog.recordBtn.setBackgroundResource(R.drawable.btn_record);
                        editDialog.recordBtn.setChecked(false);
                        editDialog.speakerBtn.setEnabled(true);
                    }
                } else {
                    editDialog.speakerBtn.setEnabled(true);
                    // Stop and release are guarded separately, so recordingState is reset even if
                    // either throws.
                    try {
                        editDialog.recorder.stop();
                    } catch (Exception stopError) {
                        stopError.printStackTrace();
                    }
                    try {
                        editDialog.recorder.release();
                    } catch (Exception releaseError) {
                        releaseError.printStackTrace();
                    }
                    editDialog.recordingState = 0;
                }
                return;
            }
         case 3:
            {
                ImageScoreCardActivity scoreCard = (ImageScoreCardActivity)this.target;
                final int vis4 = ImageScoreCardActivity.DEFAULT_INT;
                scoreCard.getClass();
                AnalyticsTracker.getInstance(scoreCard).getClass();
                AnalyticsTracker.logEvent("score_card_check_high_score_button_clicked");
                // The second row is hidden with INVISIBLE, which keeps its space, while the third
                // row is shown.
                scoreCard.secondRowLayout.setVisibility(vis2);
                scoreCard.thirdRowLayout.setVisibility(View.VISIBLE);
                // The size picks the case: 0 clears all three texts; 1 fills the first and hides
                // the silver and bronze rows; 2 fills two and hides bronze; 3 or more fills only
                // the first three.
                vis3 = scoreCard.highScores.size();
                // show up to three high scores and hide the unused trophy rows
                if (vis3 != 0) {
                    if (vis3 != 1) {
                        if (vis3 != 2) {
                            // Each Float score is rounded with Math.round before display, e.g. 7.6
                            // becomes "8" and 7.4 becomes "7".
                            scoreCard.firstScoreText.setText(new StringBuilder("").append(Math.round((Float) scoreCard.highScores.get(0))).toString());
                            scoreCard.secondScoreText.setText(new StringBuilder("").append(Math.round((Float) scoreCard.highScores.get(1))).toString());
                            scoreCard.thirdScoreText.setText(new StringBuilder("").append(Math.round((Float) scoreCard.highScores.get(2))).toString());
                            // Returning here skips the trophy hiding below, so all three trophy
                            // rows stay visible.
                            return;
                        } else {
                            scoreCard.firstScoreText.setText(new StringBuilder("").append(Math.round((Float) scoreCard.highScores.get(0))).toString());
                            scoreCard.secondScoreText.setText(new StringBuilder("").append(Math.round((Float) scoreCard.highScores.get(1))).toString());
                        }

                        // With two scores the bronze row is removed with GONE, taking no space.
                        scoreCard.bronzeTrophyLayout.setVisibility(vis);
                    } else {
                        scoreCard.firstScoreText.setText(new StringBuilder("").append(Math.round((Float) scoreCard.highScores.get(0))).toString());
                        scoreCard.silverTrophyLayout.setVisibility(vis);
                        scoreCard.bronzeTrophyLayout.setVisibility(vis);
                    }
                } else {
                    // With no scores the texts are cleared, but no trophy row is hidden.
                    scoreCard.firstScoreText.setText("");
                    scoreCard.secondScoreText.setText("");
                    scoreCard.thirdScoreText.setText("");
                }
            }
            return;

         case 4:
            PlaybackPanel caller = (PlaybackPanel)this.target;
            caller.selectSpeed(3);
            return;
         case 5:
            {
                ScoreCardActivity scoreCardActivity = (ScoreCardActivity)this.target;
                // sharePending is set on the first tap and never cleared here, so later taps
                // return at once and only one game is launched before the activity finishes.
                if(scoreCardActivity.sharePending){
                    return;
                }
                else{
                    scoreCardActivity.sharePending = true;
                    AnalyticsTracker.getInstance(scoreCardActivity).getClass();
                    AnalyticsTracker.logEvent("score_card_retry_button_clicked");
                    // pick the game screen to restart from the category and game played
                    Intent retryIntent;
                    // Category 0 always restarts WarOfWords. Category 1 uses WarOfWords for games
                    // 0 to 2, GuessTheWord for 3 and Scramble otherwise. Category 3 uses
                    // GuessTheWord for game 3 and Scramble otherwise. Any other category, 2
                    // included, uses Scramble; for example, category 1 with game 4 gives Scramble.
                    switch(scoreCardActivity.selCategory){
                        case 0:
                            switch(scoreCardActivity.selGame){
                                case 0:
                                    retryIntent = new Intent(scoreCardActivity, WarOfWordsActivity.class);
                                    break;
                                case 1:
                                    retryIntent = new Intent(scoreCardActivity, WarOfWordsActivity.class);
                                    break;
                                case 2:
                                    retryIntent = new Intent(scoreCardActivity, WarOfWordsActivity.class);
                                    break;
                                default:
                                    retryIntent = new Intent(scoreCardActivity, WarOfWordsActivity.class);
                            }
                            break;
                        case 1:{
                            switch (scoreCardActivity.selGame){
                                case 0:
                                    retryIntent = new Intent(scoreCardActivity, WarOfWordsActivity.class);
                                    break;
                                case 1:
                                    retryIntent = new Intent(scoreCardActivity, WarOfWordsActivity.class);
                                    break;
                                case 2:
                                    retryIntent = new Intent(scoreCardActivity, WarOfWordsActivity.class);
                                    break;
                                case 3:
                                    retryIntent = new Intent(scoreCardActivity, GuessTheWordActivity.class);
                                    break;
                                default:
                                    retryIntent = new Intent(scoreCardActivity, ScrambleActivity.class);
                            }
                            break;
                        }
                        case 3:{
                            switch(scoreCardActivity.selGame){
                                case 3:
                                    retryIntent = new Intent(scoreCardActivity, GuessTheWordActivity.class);
                                    break;
                                default:
                                    retryIntent = new Intent(scoreCardActivity, ScrambleActivity.class);
                            }
                            break;
                        }
                        default:
                            retryIntent = new Intent(scoreCardActivity, ScrambleActivity.class);
                    }


                    // Records in shared preferences that the next game was started from the score
                    // card; apply writes asynchronously.
                    scoreCardActivity.prefsEditor.putBoolean("activity_call_by_scorecard",true).apply();


                    // The retried game receives the same category, game and question count. Level
                    // and sound flag are copied from the intent that opened this score card, with
                    // defaults of 1 and false.
                    retryIntent.putExtra("selCategory", scoreCardActivity.selCategory);
                    retryIntent.putExtra("selGame", scoreCardActivity.selGame);
                    retryIntent.putExtra("level",scoreCardActivity.getIntent().getIntExtra("level", 1));
                    retryIntent.putExtra("totalQuestions", scoreCardActivity.totalQuestions);
                    retryIntent.putExtra("praticular_game_sound_set", scoreCardActivity.getIntent().getBooleanExtra("praticular_game_sound_set",false));
                    scoreCardActivity.startActivity(retryIntent);
                    // Finishing removes the score card, so it is not left beneath the new game.
                    scoreCardActivity.finish();
                }
            }
            return;
         case 6:
            {
                ComponentActivity settings = (SettingsActivity)this.target;
                settings.getClass();
                Intent selectionIntent = new Intent(settings, SettingSelectionActivity.class);
                // settingSelection 2 picks the selection page, and its result returns to the
                // settings activity with request code 825.
                selectionIntent.putExtra("settingSelection", 2);
                selectionIntent.putExtra((String) null, "Word of the Day select");
                selectionIntent.addFlags(536870912);
                settings.startActivityForResult(selectionIntent, 825);
            }
            return;
         case 7:
            // A null or empty categoryName leads to the new-category flow; a named category has
            // the selected words saved into it directly.
            WordsSelectionActivity activity = (WordsSelectionActivity)this.target;
         if(activity.categoryName == null || activity.categoryName.equalsIgnoreCase("") ){
            // When neither pending flag is set, the toast asking for at least one word is shown
            // without counting.
            if(activity.listSelectionPending || activity.expandableSelectionPending) {
               // count the selected words in the list and in every category
               int wordSelCount = 0;
               PrintStream out;
               if(activity.selectedWords != null && activity.selectedWords.size() > 0){
                  for(int j=0;j<activity.selectedWords.size();j++){
                     if(activity.selectedWords.get(j).selected){
                        wordSelCount++;
                     }
                     else{
                        out = System.out;
                        out.println(new StringBuilder("selected word not  name :- ").append(activity.searchResults.get(j).name).toString());
                     }
                  }
               }
               // Selected items from every list in wordsByCategory are added to the same total as
               // the list selection.
               Iterator keys= activity.wordsByCategory.entrySet().iterator();
               while(keys.hasNext()){
                  Map.Entry<String, List<CategoryItem2>> entry = (Map.Entry<String, List<CategoryItem2>>) keys.next();
                  System.out.println(entry.getKey());
                  int i;
                  for(i=0;i<activity.wordsByCategory.get(entry.getKey()).size();i++){
                     if(activity.wordsByCategory.get(entry.getKey()).get(i).selected){
                        wordSelCount++;
                     }
                     else{
                        PrintStream entryOut = System.out;
                        entryOut.println(new StringBuilder("selected word not  name :- ").append(activity.wordsByCategory.get(entry.getKey()).get(i).name).toString());
                     }
                  }
               }
               // Only a positive total opens the dialog. A total of 0 resets wordSelectCount and
               // falls through to the toast.
               if(wordSelCount > 0){
                   // The themed context gives the dialog the width set by the custom dialog style.
                   final Dialog dialog = new Dialog(new ContextThemeWrapper(activity, R.style.MyCustomDialogThemeWithParentWidth));
                   dialog.setContentView(R.layout.dialog_create_category);
                   TextView addCategoryTitle = (TextView) dialog.findViewById(R.id.add_cat_title);
                   TextInputEditText catNameText = (TextInputEditText) dialog.findViewById(R.id.text_input_cat);
                   TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancel_txt);
                   TextView catSubmitBtn = (TextView) dialog.findViewById(R.id.submit_btn);
                   RelativeLayout submitBtnLayout = (RelativeLayout) dialog.findViewById(R.id.submit_button_layout);
                   addCategoryTitle.setText((CharSequence)activity.labels.get("lblTitleForCustomCategory"));
                   catNameText.setHint((CharSequence)activity.labels.get("lblCategoryName"));
                   cancelBtn.setText((CharSequence)activity.labels.get("lblCancelAlert"));
                   catSubmitBtn.setText((CharSequence)activity.labels.get("lblEditWordSubmit"));
                   cancelBtn.setOnClickListener(new DismissDialogListener(dialog));
                   UserDatabase.getInstance(activity).getClass();
                   // recognizedPhrases is replaced with the staple category names only when that
                   // category is not empty; otherwise the previous list stays.
                   if (!UserDatabase.isStapleCategoryEmpty()) {
                      activity.recognizedPhrases = new ArrayList<String>();
                      UserDatabase.getInstance(activity).getClass();
                      activity.recognizedPhrases = UserDatabase.getStapleCategoryNames();
                   }

                   // CategoryCreateClickListener receives the name field and the dialog. Taps on
                   // the surrounding layout go to a ClickForwarder built around the submit text.
                   catSubmitBtn.setOnClickListener(new CategoryCreateClickListener(activity, catNameText, dialog));
                   submitBtnLayout.setOnClickListener(new ClickForwarder(catSubmitBtn));
                   // Not cancelable, so back and outside taps leave the dialog open.
                   dialog.setCancelable(false);
                   // Skips showing when the activity is finishing, so no dialog window is added to
                   // a closing activity.
                   if (!activity.isFinishing()) {
                      dialog.show();
                   }
                   return;
               }
               else
                  activity.wordSelectCount = 0;
            }
            SubscriptionManager.showShortToast(activity, activity.labels.get("msgSelectAtLeastOneWord"));
            return;
         }
         PrintStream catOut = System.out;
         catOut.println(new StringBuilder("cat name :- ").append(activity.categoryName).toString());
         // With a category already named, no dialog is shown.
         activity.saveSelectedWords(activity.categoryName);
         return;
         case 8:
         ((RelativeLayout)this.target).performClick();
         return;
      default:
         // Any mode not matched above shuffles the turbo-play word list; the target must be a
         // TurboPlayActivity.
         TurboPlayActivity turboPlayActivity = (TurboPlayActivity)this.target;
         AnalyticsTracker.getInstance(turboPlayActivity.activity).getClass();
         AnalyticsTracker.logDetailedEvent("user_action","turboplay_from_word_detail","shuffle_button_clicked");
         ImageView shuffleButton = turboPlayActivity.shuffleButton;
         shuffleButton.setImageDrawable(ContextCompat.getDrawable(turboPlayActivity.activity, R.drawable.btn_shuffle_on));
         // Shuffles wordList in place, then notifyDataSetChanged tells the adapter to redraw its
         // rows.
         Collections.shuffle(turboPlayActivity.wordList);
         RecyclerView.Adapter adapter = turboPlayActivity.wordAdapter;
         adapter.getClass();
         new HashMap<>();
         adapter.notifyDataSetChanged();
         SubscriptionManager.showShortToast(turboPlayActivity.activity, turboPlayActivity.labels.get("msgOnShuffle"));
         turboPlayActivity.repeatPitchController.setArrowVisible(true);
         turboPlayActivity.repeatPitchController.setPitchVisible(true);
      }
   }
}
