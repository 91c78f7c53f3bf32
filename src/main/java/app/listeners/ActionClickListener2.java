/*
 * Routes one click to one of several screen actions, chosen by the integer action code given at
 * construction. The stored target object is cast to whatever type that branch expects. Codes 0 to
 * 6 cover sharing a score-card screenshot, starting a login, toggling select-all on a language
 * list, showing a pitch toast, choosing a repeat option, opening the FAQ help page and revealing
 * the turbo-play pitch controls. Any other code shows a pitch toast from a TurboPlayActivity. If
 * the code and the target's type do not match, the cast fails with a ClassCastException.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.seltavik.ld.lang.activity.AudioQuizScoreCardActivity;
import com.seltavik.ld.lang.activity.HelpActivity;
import com.seltavik.ld.lang.activity.HomeLoginActivity;
import com.seltavik.ld.lang.activity.PotpurriLanguageSelection;
import com.seltavik.ld.lang.activity.SettingsActivity;
import com.ma.ldlang.europe2.R;
import app.analytics.AnalyticsTracker;

import app.db.TurboPlayActivity;
import app.db.FileHelper;
import app.subscription.SubscriptionManager;

import java.io.File;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Picks the switch branch in onClick, and so also fixes which runtime type target must have.
     */
    public final int action;
    /**
     * Object that the chosen branch casts and acts on; there is no type check before the cast.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AudioQuizScoreCardActivity scorecard = (AudioQuizScoreCardActivity) target;
                // Sharing goes ahead only with a network connection; without one, an alert with
                // the localized internet error text is shown instead.
                if (SubscriptionManager.isNetworkConnected(scorecard)) {
                    AnalyticsTracker.getInstance(scorecard).logEvent("score_card_share_button_clicked");
                    // Old screenshots are cleared first. The new file name puts the current time
                    // in milliseconds between the prefix and the extension, so each share gets a
                    // distinct name.
                    scorecard.deleteOldScreenshots();
                    try {
                        scorecard.file = new File(scorecard.shareDirectory.getAbsolutePath(), scorecard.screenshotFilePrefix + System.currentTimeMillis() + scorecard.screenshotFileExtension);
                        FileHelper.saveToFile(FileHelper.takeScreenshot(scorecard), scorecard.file.toString());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    File file = scorecard.file;
                    Uri uri;
                    // From API 24 a FileProvider content URI is shared; older versions pass a file
                    // URI.
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = FileProvider.getUriForFile(scorecard, scorecard.getString(R.string.authority_fileprovider), file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    System.out.println("uri :- " + uri);
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("image/*");
                    shareIntent.putExtra("android.intent.extra.SUBJECT", "Learn European Languages 2");
                    // The share text is the localized score message with every '@' replaced by a
                    // space, then the final score, then the store link.
                    shareIntent.putExtra("android.intent.extra.TEXT",
                            scorecard.labels.get("msgFBPostScore").replaceAll("@", " ") + " " + scorecard.finalScore
                            + " https://play.google.com/store/apps/details?id=com.example.app");
                    // setFlags replaces all flags with the read grant, and addFlags then adds the
                    // write grant, so the receiver gets both on the shared URI.
                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    shareIntent.putExtra("android.intent.extra.STREAM", uri);
                    scorecard.startActivity(Intent.createChooser(shareIntent, scorecard.labels.get("lblSharingTitle")));
                } else {
                    SubscriptionManager.showAlertDialog(scorecard, scorecard.labels.get("msgInternetErrorAlert"));
                }
                break;
            case 1:
                HomeLoginActivity activity = (HomeLoginActivity) target;
                HomeLoginActivity home = activity;

                // Login starts only with a network connection; otherwise a toast reports that
                // there is no data connection.
                if (SubscriptionManager.isNetworkConnected(activity)) home.startLogin(1, true);
                else SubscriptionManager.showFontToast(activity, "no data connection");
                break;
            case 2:
                PotpurriLanguageSelection selectionObj = (PotpurriLanguageSelection) target;
                // The select-all state is copied to every language entry. The adapter's
                // checkedCount is set to the full list size or to zero to match, before the list
                // is redrawn.
                if (selectionObj.selectAllCheckBox.isChecked()) {
                    for (int i = 0; i < selectionObj.languageList.size(); i++)
                        selectionObj.languageList.get(i).selected = true;
                    selectionObj.languageAdapter.checkedCount = selectionObj.languageList.size();
                    selectionObj.languageAdapter.notifyDataSetChanged();
                } else {
                    for (int j = 0; j < selectionObj.languageList.size(); j++)
                        selectionObj.languageList.get(j).selected = false;
                    selectionObj.languageAdapter.checkedCount = 0;
                    selectionObj.languageAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                PlaybackPanel adapterObj = (PlaybackPanel) target;
                PlaybackPanel panel = adapterObj;
                SubscriptionManager.showShortToast(panel.activity, panel.labels.get("lblPitch"));
                break;
            case 4:
                RepeatSelectionHolder wrapperObj = (RepeatSelectionHolder) target;
                // Option 2 is passed to the holder's repeat selection.
                wrapperObj.selectRepeatOption(2);
                break;
            case 5:
                SettingsActivity settings = (SettingsActivity) target;
                Intent faqIntent = new Intent(settings, HelpActivity.class);
                // The help screen receives the file name faq.html and a localized page name as
                // extras.
                faqIntent.putExtra("helpFileName", "faq.html");
                faqIntent.putExtra("helpPageName", settings.labels.get("lblSettingFAQ"));
                faqIntent.addFlags(536870912);
                settings.startActivity(faqIntent);
                break;
            case 6:
                TurboPlayer player = (TurboPlayer) target;
                // The overlay is shown only for a non-guest user and only when it is currently
                // GONE; an INVISIBLE overlay is left as it is.
                if (!player.guestMode && player.overlayLayout.getVisibility() == View.GONE) {
                    player.overlayLayout.setVisibility(View.VISIBLE);
                }
                AnalyticsTracker.getInstance(player.activity).logUserAction("user_action", "turboplay_from_potpurri", "pitch_button_clicked");
                // Pitch visibility is set from guestMode, and the arrow is always marked expanded
                // after the click is logged.
                player.audioController.setPitchVisible(player.guestMode);
                player.audioController.setArrowExpanded(true);
                break;
            // Any other action value treats target as a TurboPlayActivity.
            default:
                TurboPlayActivity settingsPanel = (TurboPlayActivity) target;
                SubscriptionManager.showShortToast(settingsPanel.activity, settingsPanel.labels.get("lblPitch"));
                break;
        }
    }

    public ActionClickListener2(int opt, Object obj) {
        this.action = opt;
        this.target = obj;
    }
}
