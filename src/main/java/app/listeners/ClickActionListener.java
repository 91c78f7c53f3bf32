/*
 * Serves as one click listener for several screens, with kind choosing both the action and the
 * concrete type that target is cast to. The actions cover retrying from the audio quiz score card,
 * opening the contribute selector, starting login, and confirming the potpourri language choice.
 * They also cover toggling or setting repeat mode, and opening the premium page from settings. Any
 * other kind forwards the click to a subscription row's button.
 */
package app.listeners;

import static app.subscription.SubscriptionManager.isNetworkConnected;
import static app.subscription.SubscriptionManager.showFontToast;
import static app.subscription.SubscriptionManager.showMainLoginDialog;
import static app.subscription.SubscriptionManager.showShortToast;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import app.analytics.AnalyticsTracker;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.AudioGameSample1;
import com.seltavik.ld.lang.activity.AudioGameSample2;
import com.seltavik.ld.lang.activity.AudioQuizScoreCardActivity;
import com.seltavik.ld.lang.activity.AudioSpeechGame;
import com.seltavik.ld.lang.activity.ContributeDialog;
import com.seltavik.ld.lang.activity.HomeLoginActivity;
import com.seltavik.ld.lang.activity.PotpurriActivity;
import com.seltavik.ld.lang.activity.PotpurriLanguageSelection;
import com.seltavik.ld.lang.activity.SelectionDialog;
import com.seltavik.ld.lang.activity.SettingsActivity;
import com.seltavik.ld.lang.subscription.ui.NewSubscriptionsActivity;
import com.seltavik.ld.lang.subscription.ui.SubscriptionAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ma.ldlang.europe2.R;

import java.util.ArrayList;

public final class ClickActionListener implements View.OnClickListener{
    /**
     * Must agree with the type of target. A kind whose cast does not match throws
     * ClassCastException when clicked.
     */
    public final int kind;
    public final Object target;

    public ClickActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                var target = (AudioQuizScoreCardActivity) this.target;
                var classes = AudioGameSample1.class;
                // shareInProgress is set before anything else, so a second tap cannot launch a
                // second game.
                if (!target.shareInProgress) {
                    target.shareInProgress = true;
                    AnalyticsTracker.getInstance(target).logEvent("score_card_retry_button_clicked");

                    Intent i = null;
                    // Picks the game by selGame. 8 opens AudioSpeechGame, 6 opens
                    // AudioGameSample2, 5 opens AudioGameSample1, and any other value also falls
                    // back to AudioGameSample1.
                    if (target.selCategory == 2) {
                        switch (target.selGame) {
                            case 8:
                                i = new Intent(target, AudioSpeechGame.class);
                                break;
                            case 6:
                                i = new Intent(target, AudioGameSample2.class);
                                break;
                            case 5:
                                i = new Intent(target, AudioGameSample1.class);
                                break;
                            default:
                                i = new Intent(target, classes);
                        }
                    }
                    // Tells the game it was opened from the score card, and is written before the
                    // game starts.
                    target.prefsEditor.putBoolean("activity_call_by_scorecard", true).apply();
                    System.out.println("selected category : " + target.selCategory);
                    i.putExtra("selCategory", target.selCategory);
                    i.putExtra("selGame", target.selGame);
                    // The level, sound-set flag and audio categories are copied from the score
                    // card's own intent, so the retry repeats the same setup. The level defaults
                    // to 1 when it is absent.
                    i.putExtra("level", target.getIntent().getIntExtra("level", 1));
                    i.putExtra("totalQuestions", target.totalQuestions);
                    i.putExtra("praticular_game_sound_set", target.getIntent().getBooleanExtra("praticular_game_sound_set", false));
                    i.putExtra("select_audio_cat", (ArrayList<String>) target.getIntent().getSerializableExtra("select_audio_cat"));
                    target.startActivity(i);
                    // The score card finishes, so back from the new game does not return to it.
                    target.finish();
                }
                break;
            }

            case 1: {
                var target = (ContributeDialog) this.target;
                int value = target.DEFAULT_MODE;
                Intent intent = new Intent(target, SelectionDialog.class);
                intent.putExtra("selector", 0);
                // Request code 1 lets ContributeDialog recognise the selector's result in
                // onActivityResult.
                target.startActivityForResult(intent, 1);
                break;
            }
            case 2: {
                var target = (HomeLoginActivity) this.target;
                int value = target.INITIAL_STATE;
                // Login is started only with a connection. Otherwise a font-styled toast reports
                // the missing data connection.
                if (isNetworkConnected(target))
                    target.startLogin(2, false);
                else
                    showFontToast(target, "no data connection");
                break;
            }
            case 3: {
                var target = (PotpurriLanguageSelection) this.target;
                ArrayList<String> value = target.selectedLanguageNames;
                // The count must be refreshed first, because selectedCount is read right after.
                target.countSelectedLanguages();
                int seclang = target.selectedCount;
                if(seclang==0)
                    showShortToast(target, target.labels.get("lblSelectLangMsg"));
                else if(seclang==0)
                    showShortToast(target, target.labels.get("lblSelectLangMsg"));
                else if(seclang>5) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(target);
                    alertDialog.setMessage(target.labels.get("lblPotpurriLanguageMsg"));
                    alertDialog.setPositiveButton(target.labels.get("lblContinueAlert"),
                            new DialogButtonListener(4, target));
                    alertDialog.setNegativeButton(target.labels.get("lblCancelAlert"),
                            new MultiPurposeDialogListener(1));
                    AlertDialog alert = alertDialog.show();
                    // The message view and buttons exist only after the dialog has been shown, so
                    // styling is done after the first show.
                    TextView messageText = (TextView)alert.findViewById(android.R.id.message);
                    messageText.setGravity(Gravity.CENTER);
                    TextView pBtn = (TextView) alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    TextView nBtn = (TextView) alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                    messageText.setTypeface(null, Typeface.NORMAL);
                    pBtn.setTypeface(null, Typeface.NORMAL);
                    nBtn.setTypeface(null, Typeface.NORMAL);
                    alert.show();
                }
                else{
                    // The selection is saved on the activity first and then through the potpourri
                    // manager, before PotpurriActivity opens and this screen finishes.
                    target.saveSelectedLanguages();
                    target.potpurriLanguageManager.savePotpourriLanguages(target);
                    AnalyticsTracker.getInstance(target).logEvent("potpurri_language_selection_submit_button_clicked");
                    Intent intent = new Intent(target, PotpurriActivity.class);
                    intent.putExtra("show_potpurri_language_page_from_actionbar", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    target.startActivity(intent);
                    target.finish();
                }
                break;
            }
            case 4: {
                var target = (PlaybackPanel) this.target;
                // Flips repeat mode and sets both icons to the same drawable, so the two controls
                // always show the same state.
                if(target.playerSettings.isRepeatMode){
                    target.repeatIcon.setImageDrawable(target.activity.getResources().getDrawable(R.drawable.btn_repeat_off));
                    target.toggleIcon.setImageDrawable(target.activity.getResources().getDrawable(R.drawable.btn_repeat_off));

                    target.playerSettings.isRepeatMode=false;
                }
                else {
                    target.repeatIcon.setImageDrawable(target.activity.getResources().getDrawable(R.drawable.btn_repeat_on));
                    target.toggleIcon.setImageDrawable(target.activity.getResources().getDrawable(R.drawable.btn_repeat_on));
                    target.playerSettings.isRepeatMode=true;
                }
                break;
            }
            case 5: {
                var target = (RepeatSelectionHolder) this.target;
                target.selectRepeatOption(3);
                break;
            }
            case 6: {
                var target = (SettingsActivity) this.target;
                String value = target.lastSelectedKey;
                // isRewardedLoading is set on every click, before the login check.
                ActionBarHomeActivity.isRewardedLoading = true;
                FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                // Users who are not signed in, or are signed in anonymously, get the login dialog
                // instead of the subscription page.
                if(currentUser==null || currentUser.isAnonymous()){
                    showMainLoginDialog(target);
                }
                else {
                    AnalyticsTracker.getInstance(target).logActionEvent("user_action", "premium_page_clicked", "from_setting");
                    Intent intent = new Intent(target, NewSubscriptionsActivity.class);
                    intent.putExtra("fromPage","Settings");
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    target.startActivity(intent);
                }
                break;
            }
            // Any kind other than 0 to 6 expects a SubscriptionViewHolder. The click is forwarded
            // to its be-pro button, and animatedView's animation is then cleared.
            default: {
                var target = (SubscriptionAdapter.SubscriptionViewHolder) this.target;
                target.binding.beProButton.performClick();
                target.binding.animatedView.clearAnimation();
                break;
            }
        }
    }
}
