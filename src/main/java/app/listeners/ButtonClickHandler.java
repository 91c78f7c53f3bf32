/*
 * Serves several screens with one click listener: type picks the behavior, and target is cast to
 * the owner that behavior needs. Type 0 restarts the game behind an image score card. Type 1 shows
 * a TurboPlay repeat hint. Type 2 shares a screenshot of a score card. Type 3 steps an image
 * viewer back one page. Any other value shows the TurboPlay controls. The target's class must
 * match the type, or the cast throws ClassCastException when the button is clicked.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import app.adapter.ImageViewerDialog;
import app.analytics.AnalyticsTracker;
import app.db.FileHelper;
import app.db.TurboPlayActivity;
import app.subscription.SubscriptionManager;

import com.seltavik.ld.lang.activity.GuessTheWordActivity;
import com.seltavik.ld.lang.activity.ImageGame;
import com.seltavik.ld.lang.activity.ImageScoreCardActivity;
import com.seltavik.ld.lang.activity.ScoreCardActivity;
import com.seltavik.ld.lang.activity.ScrambleActivity;
import com.seltavik.ld.lang.activity.TextImagesGameActivity;
import com.seltavik.ld.lang.activity.WarOfWordsActivity;
import com.ma.ldlang.europe2.R;

import java.io.File;

public final class ButtonClickHandler implements android.view.View.OnClickListener {
    /**
     * Selects the branch in onClick; every value outside 0 to 3 falls to the TurboPlay branch.
     */
    public final int type;
    /**
     * Cast in onClick to ImageScoreCardActivity, RepeatSelectionHolder, ScoreCardActivity,
     * ImageViewerDialog or TurboPlayActivity, according to type.
     */
    public final Object target;

    public ButtonClickHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ImageScoreCardActivity imageScoreCardActivity = (ImageScoreCardActivity) this.target;
                // resumed guards against double taps: the first click sets it, and later clicks
                // return without starting a second game.
                if (!imageScoreCardActivity.resumed) {
                    imageScoreCardActivity.resumed = true;
                    AnalyticsTracker.getInstance(imageScoreCardActivity).getClass();
                    AnalyticsTracker.logEvent("score_card_retry_button_clicked");
                    int category = imageScoreCardActivity.selCategory;
                    // Restart the game that produced this score card
                    Intent intent;
                    // Trace of the mapping. Category 0: game 10 opens ImageGame, 13 opens
                    // TextImagesGameActivity, anything else WarOfWordsActivity. Category 1: games
                    // 0 to 2 open WarOfWords, 3 GuessTheWord, 10 ImageGame, 13 TextImages, any
                    // other Scramble. Category 3: game 3 opens GuessTheWord, anything else
                    // Scramble. Every other category opens Scramble. Example: category 1 with game
                    // 3 starts GuessTheWordActivity.
                    if (category == 0) {
                        int game = imageScoreCardActivity.selGame;
                        if (game == 10) {
                            intent = new Intent(imageScoreCardActivity, ImageGame.class);
                        } else if (game == 13) {
                            intent = new Intent(imageScoreCardActivity, TextImagesGameActivity.class);
                        } else {
                            intent = new Intent(imageScoreCardActivity, WarOfWordsActivity.class);
                        }
                    } else if (category == 1) {
                        int game = imageScoreCardActivity.selGame;
                        if (game == 0 || game == 1 || game == 2) {
                            intent = new Intent(imageScoreCardActivity, WarOfWordsActivity.class);
                        } else if (game == 3) {
                            intent = new Intent(imageScoreCardActivity, GuessTheWordActivity.class);
                        } else if (game == 10) {
                            intent = new Intent(imageScoreCardActivity, ImageGame.class);
                        } else if (game == 13) {
                            intent = new Intent(imageScoreCardActivity, TextImagesGameActivity.class);
                        } else {
                            intent = new Intent(imageScoreCardActivity, ScrambleActivity.class);
                        }
                    } else if (category == 3) {
                        intent = imageScoreCardActivity.selGame == 3 ? new Intent(imageScoreCardActivity, GuessTheWordActivity.class) : new Intent(imageScoreCardActivity, ScrambleActivity.class);
                    } else {
                        intent = new Intent(imageScoreCardActivity, ScrambleActivity.class);
                    }
                    // Marks the launch as coming from the score card. apply updates the in-memory
                    // preferences at once, so later reads see the flag even before the disk write
                    // ends.
                    imageScoreCardActivity.prefsEditor.putBoolean("activity_call_by_scorecard", true).apply();
                    intent.putExtra("selCategory", imageScoreCardActivity.selCategory);
                    intent.putExtra("selGame", imageScoreCardActivity.selGame);
                    // level falls back to 1 when the score card was started without one. The
                    // "praticular_game_sound_set" key is passed on exactly as spelled and defaults
                    // to false.
                    intent.putExtra("level", imageScoreCardActivity.getIntent().getIntExtra("level", 1));
                    intent.putExtra("totalQuestions", imageScoreCardActivity.totalQuestions);
                    intent.putExtra("praticular_game_sound_set", imageScoreCardActivity.getIntent().getBooleanExtra("praticular_game_sound_set", false));
                    imageScoreCardActivity.startActivity(intent);
                    // Finishing the score card keeps it off the back stack, so leaving the
                    // restarted game does not return to the old result.
                    imageScoreCardActivity.finish();
                    return;
                }
                return;
            case 1:
                RepeatSelectionHolder repeatSelectionHolder = (RepeatSelectionHolder) this.target;
                SubscriptionManager.showShortToast(repeatSelectionHolder.activity, repeatSelectionHolder.labels.get("lblTurboPlayRepeat"));
                return;
            case 2:
                ScoreCardActivity scoreCardActivity = (ScoreCardActivity) this.target;
                int noValue = ScoreCardActivity.NO_VALUE;
                scoreCardActivity.getClass();
                // Sharing requires a network connection; offline, the user gets an alert and no
                // screenshot is taken.
                if (!SubscriptionManager.isNetworkConnected(scoreCardActivity)) {
                    SubscriptionManager.showAlertDialog(scoreCardActivity, scoreCardActivity.localizedStrings.get("msgInternetErrorAlert"));
                    return;
                }
                AnalyticsTracker.getInstance(scoreCardActivity).getClass();
                AnalyticsTracker.logEvent("score_card_share_button_clicked");
                // Old screenshots are deleted first. The new file name embeds currentTimeMillis
                // between the prefix and suffix, so each share writes a distinct file.
                scoreCardActivity.deleteOldScreenshots();
                try {
                    scoreCardActivity.screenShotFile = new File(scoreCardActivity.shareDirectory.getAbsolutePath(), scoreCardActivity.screenShotPrefix + System.currentTimeMillis() + scoreCardActivity.screenShotSuffix);
                    FileHelper.saveToFile(FileHelper.takeScreenshot(scoreCardActivity), scoreCardActivity.screenShotFile.toString());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                File file = scoreCardActivity.screenShotFile;
                // From API 24 on, the URI is built through FileProvider with the app's authority
                // string. Older versions share a plain file URI.
                Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(scoreCardActivity, scoreCardActivity.getString(R.string.authority_fileprovider), file) : Uri.fromFile(file);
                System.out.println("uri :- " + uri);
                // The share intent carries the localized message with '@' replaced by spaces, then
                // the score and a store link. setFlags replaces any earlier flags with the read
                // grant, and addFlags adds the write grant, so the chosen app can open the content
                // URI.
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.setType("image/*");
                intent2.putExtra("android.intent.extra.SUBJECT", "Learn European Languages 2");
                intent2.putExtra("android.intent.extra.TEXT", scoreCardActivity.localizedStrings.get("msgFBPostScore").replaceAll("@", " ") + " " + scoreCardActivity.score + " https://play.google.com/store/apps/details?id=com.ma.ldlang.europe2");
                intent2.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent2.putExtra("android.intent.extra.STREAM", uri);
                scoreCardActivity.startActivity(Intent.createChooser(intent2, scoreCardActivity.localizedStrings.get("lblSharingTitle")));
                return;
            case 3:
                ImageViewerDialog imageViewerDialog = (ImageViewerDialog) this.target;
                // Paging is switched back on every time this back button is used.
                imageViewerDialog.viewPager.setPagingEnabled(true);
                int page = imageViewerDialog.currentPage;
                // Going back from the first page wraps around to the last one
                if (page == 0) {
                    imageViewerDialog.currentPage = imageViewerDialog.imagePaths.size() - 1;
                    imageViewerDialog.viewPager.setCurrentItem(imageViewerDialog.currentPage);
                    return;
                } else {
                    // Example: on page 4 the viewer moves to page 3; from page 0 with five images
                    // it would instead have gone to page 4 above.
                    int previousPage = page - 1;
                    imageViewerDialog.currentPage = previousPage;
                    imageViewerDialog.viewPager.setCurrentItem(previousPage);
                    return;
                }
            default:
                TurboPlayActivity turboPlayActivity = (TurboPlayActivity) this.target;
                // rootLayout is revealed only when it is GONE (8) and the list is not scrolling;
                // setVisibility(0) makes it VISIBLE.
                if (!turboPlayActivity.isScrolling && turboPlayActivity.rootLayout.getVisibility() == 8) {
                    turboPlayActivity.rootLayout.setVisibility(0);
                }
                AnalyticsTracker.getInstance(turboPlayActivity.activity).getClass();
                AnalyticsTracker.logActionEvent("user_action", "turboplay_from_word_detail", "pitch_button_clicked");
                // The pitch control is shown only while isScrolling is true; the arrow is always
                // shown, and the app bar is expanded.
                turboPlayActivity.repeatPitchController.setPitchVisible(turboPlayActivity.isScrolling);
                turboPlayActivity.repeatPitchController.setArrowVisible(true);
                turboPlayActivity.appBar.setExpanded(true);
                return;
        }
    }
}
