/*
 * One click listener class serves several screens: the kind given to the constructor selects the
 * action and decides which type target is cast to. Kind 0 closes an AppExitActivity, 1 shares a
 * screenshot of a MatchScoreCardActivity score, 2 shows the pitch label of a RepeatSelectionHolder
 * as a toast, 3 forwards the click to the settings switch, and any other kind shows the shuffle
 * label of a TurboPlayActivity. A target of the wrong type for its kind fails with
 * ClassCastException at click time.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.seltavik.ld.lang.activity.AppExitActivity;
import com.seltavik.ld.lang.activity.MatchScoreCardActivity;
import com.seltavik.ld.lang.activity.SettingsActivity;
import com.ma.ldlang.europe2.R;
import app.analytics.AnalyticsTracker;

import app.db.FileHelper;
import app.db.TurboPlayActivity;
import app.subscription.SubscriptionManager;

import java.io.File;

/**
 * OnClickListener whose action is chosen by {@code kind}.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values above 3, and negative ones, fall to the default
     * TurboPlayActivity branch.
     */
    public final int kind;
    /**
     * Cast on each click to the type that the kind expects.
     */
    public final Object target;
    public ClickDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AppExitActivity appExitActivity = (AppExitActivity) this.target;
                // Disabling the later button before finish keeps further taps on it from reaching
                // this listener while the activity closes.
                appExitActivity.laterButton.setEnabled(false);
                appExitActivity.finish();
                return;
            case 1:
                MatchScoreCardActivity matchScoreCardActivity = (MatchScoreCardActivity) this.target;
                matchScoreCardActivity.getClass();
                // Sharing needs a network connection; without one only the internet error alert is
                // shown.
                if (SubscriptionManager.isNetworkConnected(matchScoreCardActivity)) {
                    AnalyticsTracker.getInstance(matchScoreCardActivity).getClass();
                    AnalyticsTracker.logEvent("score_card_share_button_clicked");
                    // Old screenshots are removed before a new one is written to sharingDir, named
                    // as screenshotPrefix, then the current time in milliseconds, then
                    // screenshotExtension.
                    matchScoreCardActivity.deleteOldScreenshots();
                    try {
                        matchScoreCardActivity.screenshotFile = new File(matchScoreCardActivity.sharingDir.getAbsolutePath(),
                                matchScoreCardActivity.screenshotPrefix + System.currentTimeMillis() + matchScoreCardActivity.screenshotExtension);
                        FileHelper.saveToFile(FileHelper.takeScreenshot(matchScoreCardActivity), matchScoreCardActivity.screenshotFile.toString());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    File file = matchScoreCardActivity.screenshotFile;
                    // From API 24 the file is exposed through the FileProvider authority in
                    // R.string.authority_fileprovider, because the platform rejects plain file
                    // URIs handed to other apps there; older versions use Uri.fromFile.
                    Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(matchScoreCardActivity, matchScoreCardActivity.getString(R.string.authority_fileprovider), file) : Uri.fromFile(file);
                    System.out.println("uri :- " + uri);
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Learn European Languages 2");
                    // The share text is the msgFBPostScore string with each @ replaced by a space,
                    // followed by the score and a store link.
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, matchScoreCardActivity.strings.get("msgFBPostScore").replaceAll("@", " ") + " " + matchScoreCardActivity.score + " https://play.google.com/store/apps/details?id=com.ma.ldlang.europe2");
                    // setFlags replaces any existing flags with read permission, and addFlags then
                    // adds write permission, so the receiving app can open the stream URI.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                    // A chooser titled with lblSharingTitle lets the user pick the receiving app.
                    matchScoreCardActivity.startActivity(Intent.createChooser(intent, matchScoreCardActivity.strings.get("lblSharingTitle")));
                } else {
                    SubscriptionManager.showAlertDialog(matchScoreCardActivity, matchScoreCardActivity.strings.get("msgInternetErrorAlert"));
                }
                return;
            case 2:
                RepeatSelectionHolder repeatSelectionHolder = (RepeatSelectionHolder) this.target;
                SubscriptionManager.showShortToast(repeatSelectionHolder.activity, repeatSelectionHolder.labels.get("lblPitch"));
                return;
            case 3:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                settingsActivity.switchBtn.performClick();
                return;
            default:
                TurboPlayActivity turboPlayActivity = (TurboPlayActivity) this.target;
                SubscriptionManager.showShortToast(turboPlayActivity.activity, turboPlayActivity.labels.get("lblShuffle"));
                return;
        }
    }
}
