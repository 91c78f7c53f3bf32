/*
 * Walks a word grid cell by cell, playing each cell's voice file and moving highlights and two
 * scroll views along with the position. Row 0 of cells holds column headers and column 0 holds
 * each row's leading cell, so playback starts at row 1. playNextRow starts a row, and playRow
 * plays the leading cell or hands column cells to playCurrent. playCurrent plays one cell while
 * repeatIndex is below repeatLimit, then advances the column. Each step first checks playing, so
 * clearing that flag ends the chain; stopAndReset clears it, restores the controls and rewinds the
 * position and scroll state.
 */
package app.listeners;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.game.GameHost;
import app.db.WordQuery;
import app.util.DrawableUtils;
import app.model.WordItem2;
import app.subscription.LanguageConstants;
import app.subscription.SubscriptionManager;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.PotpurriTableActivity;
import com.seltavik.ld.lang.activity.SyncHorizontalScrollView;
import com.seltavik.ld.lang.activity.SyncScrollView;
import com.ma.ldlang.europe2.R;

import java.io.File;
import java.util.HashMap;

public final class TurboPlayer {
    public RelativeLayout controlLayout;
    public ImageView replayIcon;
    public ImageView nextIcon;
    public ImageView playIcon;
    public TextView playLabel;
    public RelativeLayout containerLayout;
    /**
     * Grid indexed [row][column]. Row 0 supplies the header words that playCurrent matches against
     * the language list. cells[0].length bounds the column walk and cells.length bounds the row
     * walk.
     */
    public WordItem2[][] cells = (WordItem2[][]) null;
    public Activity activity;
    public WordItem2 currentCell;
    public int rowHeight = 0;
    /**
     * Starts at 1 because row 0 is the header row; stopAndReset and looping both set it back to 1.
     */
    public int currentRow = 1;
    public int currentCol = 0;
    /**
     * Compared against repeatLimit in playCurrent. It is reset to 0 when a row starts and each
     * time playRow hands a column cell to playCurrent.
     */
    public int repeatIndex = 0;
    /**
     * Gate checked at the top of each play method; once it is cleared, any later call into them
     * does nothing.
     */
    public boolean playing = false;
    public int repeatLimit = 1;
    public boolean hasAudio = false;
    public boolean stopRequested = false;
    /**
     * Applied as the MediaPlayer speed for column cells on API 23 and above; leading cells played
     * in playRow get no speed setting.
     */
    public float playbackSpeed = 1.0F;
    public boolean guestMode = false;
    public HashMap<String, String> labels;
    /**
     * Horizontal scroll offset. It grows by colHeight on each column change other than to column
     * 1, and is reset to 0 when a row's leading cell plays.
     */
    public int scrollTotal = 0;
    /**
     * Vertical scroll offset, grown by rowHeight for each row after row 1.
     */
    public int scrollY = 0;
    public SyncScrollView rowScroll;
    /**
     * Column the horizontal scroll was last moved for; a mismatch with currentCol marks a new
     * column.
     */
    public int lastCol = 0;
    public int colHeight = 0;
    public SyncHorizontalScrollView colScroll;
    public boolean loopEnabled = false;
    public TextView hintText;
    public RepeatSelectionHolder audioController;
    public PotpurriTableActivity tableActivity;
    public int startRow = 1;
    /**
     * Set when the language being checked matches one of the first 13 entries of
     * LanguageConstants.lowResourceLanguages. Together with newWordStatus 1, it lets a missing
     * voice file be skipped instead of stopping playback.
     */
    public boolean languageMatched = false;
    public MediaPlayer mediaPlayer;
    public GameHost gameHost;
    public ToggleButton audioToggle;
    public ImageView homeIcon;
    public RelativeLayout overlayLayout;
    public TextView scoreText;
    public LinearLayout buttonBar;
    public TextView lessonText;
    public ActionBarHomeActivity homeBar;
    public File voiceFile;
    public TextView statusText;
    public TextView titleText;
    public TextView infoText;

    /**
     * Stops playback and returns the controls to their idle look. Every call in this class passes
     * true, either right after clearing a highlight itself or at the end of the grid. With false,
     * the current cell's highlight is cleared here as well.
     */
    public final void stopAndReset(boolean flag) {
        playing = false;
        tableActivity.isTurboActive = Boolean.valueOf(false);
        tableActivity.isAudioActive = Boolean.valueOf(false);
        // Re-enables every view in the button bar except the audio toggle. The toggle instead gets
        // its play background, is unchecked, and is relabelled only when lblPlay exists in labels.
        SubscriptionManager.enableViewGroupExcept(buttonBar, audioToggle);
        audioToggle.setBackground(DrawableUtils.getDrawable(activity.getBaseContext(), R.drawable.btn_audio_play));
        if (labels.get("lblPlay") != null) {
            playLabel.setText(labels.get("lblPlay"));
        }
        audioToggle.setChecked(false);
        System.out.println((new StringBuilder()).append(" current row and col number :- ").append(currentRow).append(", ").append(currentCol).toString());
        if (flag) {
            System.out.println("red theme :- 12");
        } else {
            System.out.println((new StringBuilder()).append("red theme :- 13, ").append(cells[currentRow][currentCol].word).append(", ").append(currentRow).append(", ").append(currentCol).toString());
            ((PotpurriTableActivity) gameHost).highlightLeftCell(currentRow, false, false);
            // For a column cell, the grid highlight is cleared with the "null" variant when the
            // word is the literal text "null". At column 1 the leading cell is cleared too, with
            // its own word choosing the variant. At column 0 only the leading cell is cleared.
            if (currentCol != 0) {
                System.out.println((new StringBuilder()).append("red theme :- 14, ").append(cells[currentRow][currentCol].word).append(", ").append(currentRow).append(", ").append(currentCol).toString());
                if (cells[currentRow][currentCol].word.equalsIgnoreCase("null")) {
                    ((PotpurriTableActivity) gameHost).highlightGridCell(currentRow, currentCol, false, true);
                } else {
                    ((PotpurriTableActivity) gameHost).highlightGridCell(currentRow, currentCol, false, false);
                }
                if (0 == currentCol - 1) {
                    System.out.println((new StringBuilder()).append("red theme :- 16, ").append(cells[currentRow][currentCol].word).append(", ").append(currentRow).append(", ").append(currentCol).toString());
                    if (cells[currentRow][0].word.equalsIgnoreCase("null")) {
                        ((PotpurriTableActivity) gameHost).highlightLeftCell(currentRow, false, true);
                    } else {
                        ((PotpurriTableActivity) gameHost).highlightLeftCell(currentRow, false, false);
                    }
                }
            } else {
                System.out.println((new StringBuilder()).append("red theme :- 15, ").append(cells[currentRow][currentCol].word).append(", ").append(currentRow).append(", ").append(currentCol).toString());
                if (cells[currentRow][0].word.equalsIgnoreCase("null")) {
                    ((PotpurriTableActivity) gameHost).highlightLeftCell(currentRow, false, true);
                } else {
                    ((PotpurriTableActivity) gameHost).highlightLeftCell(currentRow, false, false);
                }
            }
        }
        // Position goes back to the first data row and the leading column, and both scroll
        // counters restart at 0, so the next start begins from the top.
        currentRow = 1;
        currentCol = 0;
        scrollY = 0;
        scrollTotal = 0;
        // isAudioPending is used once. When set, it is cleared and both scroll views stay
        // where they are; otherwise both scroll back to the origin.
        if (tableActivity.isAudioPending) {
            tableActivity.isAudioPending = Boolean.valueOf(false);
        } else {
            rowScroll.smoothScrollTo(0, 0);
            colScroll.smoothScrollTo(0, 0);
        }
        lastCol = 0;
    }

    /**
     * Plays the column cell at currentRow, currentCol while repeatIndex is below repeatLimit; once
     * the limit is reached it moves to the next column through playRow. With repeatLimit 1, the
     * cell plays at repeatIndex 0, and at repeatIndex 1 the column advances.
     */
    public final void playCurrent() {
        if (playing) {
            if (repeatIndex < repeatLimit) {
                WordItem2 cell = cells[currentRow][currentCol];
                currentCell = cell;
                languageMatched = false;
                int i = 0;
                // Matching uses the header word of the current column, checked against the first
                // 13 language names. The loop continues after a match, which does not change the
                // result.
                for (int j = 13; i < j; i++) {
                    System.out.println((new StringBuilder()).append("Selected Language Name turboPlay :- ").append(cells[0][currentCol].word).append(" ").append(LanguageConstants.lowResourceLanguages[i]).toString());
                    if (cells[0][currentCol].word.equalsIgnoreCase(LanguageConstants.lowResourceLanguages[i])) {
                        languageMatched = true;
                    }
                }
                // The highlight's last argument is true only when both the audio file name and the
                // word are the literal text "null". Any cell with a real audio name is highlighted
                // with false.
                if (currentCell.audioFile.equalsIgnoreCase("null")) {
                    if (cells[currentRow][currentCol].word.equalsIgnoreCase("null")) {
                        System.out.println("red theme :- 1");
                        ((PotpurriTableActivity) gameHost).highlightGridCell(currentRow, currentCol, true, true);
                    } else {
                        System.out.println("red theme :- 2");
                        ((PotpurriTableActivity) gameHost).highlightGridCell(currentRow, currentCol, true, false);
                    }
                } else {
                    System.out.println("red theme :- 3");
                    ((PotpurriTableActivity) gameHost).highlightGridCell(currentRow, currentCol, true, false);
                }
                // Horizontal scroll follows column changes. Reaching column 1 scrolls back to 0;
                // any other new column first adds colHeight to scrollTotal. With colHeight 200,
                // columns 1, 2 and 3 scroll to 0, 200 and 400. A repeat of column 1 re-applies the
                // origin. In both cases the vertical position is re-applied from scrollY.
                if (lastCol != currentCol) {
                    lastCol = currentCol;
                    if (currentCol != 1) {
                        scrollTotal = colHeight + scrollTotal;
                        colScroll.smoothScrollTo(scrollTotal, 0);
                    } else {
                        System.out.println((new StringBuilder()).append("scroll to height :- ").append(scrollY).append(scrollTotal).toString());
                        colScroll.smoothScrollTo(0, 0);
                    }
                    rowScroll.smoothScrollTo(0, scrollY);
                } else if (lastCol == 1) {
                    System.out.println((new StringBuilder()).append("scroll to height :- ").append(scrollY).append(scrollTotal).toString());
                    colScroll.smoothScrollTo(0, 0);
                    rowScroll.smoothScrollTo(0, scrollY);
                }
                // The voice path is the stored extractionPath preference, followed by voice/ and
                // the cell's audio file name.
                voiceFile = new File((new StringBuilder()).append(activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getString("extractionPath", "")).append("voice/").append(currentCell.audioFile).toString());
                if (voiceFile.exists()) {
                    Uri uri = Uri.fromFile(voiceFile);
                    // Any earlier player is released before a new one is created, so only one
                    // MediaPlayer is held at a time.
                    MediaPlayer previousPlayer = mediaPlayer;
                    if (previousPlayer != null) {
                        previousPlayer.release();
                        mediaPlayer = null;
                    }

                    mediaPlayer = MediaPlayer.create(activity, uri);
                    // MediaPlayer.create returns null when the file cannot be prepared. The step
                    // then goes to RenderWordsTask after 500 ms without starting playback.
                    if (mediaPlayer == null) {
                        new Handler().postDelayed(new RenderWordsTask(this), 500L);
                        return;
                    }
                    // PlaybackParams and setPlaybackParams exist only from API 23, so on older
                    // devices playbackSpeed has no effect.
                    if (Build.VERSION.SDK_INT >= 23) {
                        PlaybackParams playbackParams = null;
                        try {
                            playbackParams = new PlaybackParams();
                            playbackParams.setSpeed(playbackSpeed);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        mediaPlayer.setPlaybackParams(playbackParams);
                    }

                    // The error and completion listeners receive this player, so what happens
                    // after this cell depends on them.
                    mediaPlayer.setOnErrorListener(new PotpurriErrorListener(this));
                    mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener5(this));
                    mediaPlayer.start();
                } else {
                    // No voice file: skip silently where that is expected, otherwise stop and offer the download.
                    if (!languageMatched || currentCell.newWordStatus != 1) {
                        // Playback stops only when the audio name is not "null" and the cell is
                        // not a new word (newWordStatus 1) of a matched language. A "null" audio
                        // name, or a matched language with newWordStatus 1, falls through to
                        // RenderWordsTask after 500 ms.
                        if (!currentCell.audioFile.equalsIgnoreCase("null")) {
                            System.out.println("red theme :- 11");
                            ((PotpurriTableActivity) gameHost).highlightGridCell(currentRow, currentCol, false, false);
                            stopAndReset(true);
                            Activity playbackActivity = activity;
                            // The download dialog names the cell's own language, looked up from
                            // its languageId through WordQuery.
                            SubscriptionManager.showDownloadPackageDialog(playbackActivity, WordQuery.getInstance(playbackActivity).getKeyTypeNameUpper(currentCell.languageId));
                            return;
                        }
                    }

                    (new Handler()).postDelayed(new RenderWordsTask(this), (long) 500);
                }
            } else {
                // Repeats are used up, so the next column is tried; playRow moves on to the next
                // row once the column passes the grid width.
                currentCol = currentCol + 1;
                playRow();
            }

        }
    }

    /**
     * Starts the current row. At column 0 it plays the row's leading cell; for any later column it
     * resets repeatIndex and delegates to playCurrent. When currentCol reaches cells[0].length the
     * row is done, and playNextRow takes the next row.
     */
    public final void playRow() {
        if (playing) {
            if (currentCol < cells[0].length) {
                if (currentCol == 0) {
                    scrollTotal = 0;
                    WordItem2 cell = cells[currentRow][currentCol];
                    currentCell = cell;
                    if (cell.word.equalsIgnoreCase("null")) {
                        ((PotpurriTableActivity) gameHost).highlightLeftCell(currentRow, true, true);
                    } else {
                        ((PotpurriTableActivity) gameHost).highlightLeftCell(currentRow, true, false);
                    }
                    // Row 1 keeps scrollY as it is. Each later row first adds rowHeight and snaps
                    // the horizontal view back to 0. With rowHeight 120, rows 2 and 3 scroll to
                    // 120 and 240.
                    if (currentRow == 1) {
                        rowScroll.smoothScrollTo(0, scrollY);
                    } else {
                        scrollY = rowHeight + scrollY;
                        rowScroll.smoothScrollTo(0, scrollY);
                        colScroll.smoothScrollTo(0, 0);
                    }

                    languageMatched = false;
                    int i = 0;

                    // Here the match uses SubscriptionManager.selectedLanguageName rather than a
                    // column header, so the leading cell is judged by the selected language.
                    for (int j = 13; i < j; i++) {
                        System.out.println((new StringBuilder()).append("Selected Language Name turboPlay4 :- ").append(SubscriptionManager.selectedLanguageName).append("_ ").append(LanguageConstants.lowResourceLanguages[i]).toString());
                        if (SubscriptionManager.selectedLanguageName.equalsIgnoreCase(LanguageConstants.lowResourceLanguages[i])) {
                            languageMatched = true;
                        }
                    }

                    System.out.println((new StringBuilder()).append("Selected Language Name turboPlay4 :- ").append(languageMatched).toString());
                    voiceFile = new File((new StringBuilder()).append(activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getString("extractionPath", "")).append("voice/").append(currentCell.audioFile).toString());
                    if (voiceFile.exists()) {
                        Uri uri = Uri.fromFile(voiceFile);
                        MediaPlayer previousPlayer = mediaPlayer;
                        if (previousPlayer != null) {
                            previousPlayer.release();
                            mediaPlayer = null;
                        }

                        mediaPlayer = MediaPlayer.create(activity, uri);
                        if (mediaPlayer == null) {
                            new Handler().postDelayed(new PotpurriTickRunnable(this), 500L);
                            return;
                        }
                        // Leading cells use their own error and completion listeners and no speed
                        // setting. PotpurriTickRunnable takes RenderWordsTask's place for the 500
                        // ms delays.
                        mediaPlayer.setOnErrorListener(new PlaybackErrorListener(this));
                        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener3(this));
                        mediaPlayer.start();
                        return;
                    } else if (!languageMatched || currentCell.newWordStatus != 1) {
                        if (!currentCell.audioFile.equalsIgnoreCase("null")) {
                            if (currentCell.word.equalsIgnoreCase("null")) {
                                ((PotpurriTableActivity) gameHost).highlightLeftCell(currentRow, false, true);
                            } else {
                                ((PotpurriTableActivity) gameHost).highlightLeftCell(currentRow, false, false);
                            }

                            stopAndReset(true);
                            Activity playbackActivity = activity;
                            SubscriptionManager.showDownloadPackageDialog(playbackActivity, SubscriptionManager.selectedLanguageName);
                            return;
                        }
                    }


                    (new Handler()).postDelayed(new PotpurriTickRunnable(this), (long) 500);
                    return;
                }
                repeatIndex = 0;
                playCurrent();
            } else {
                currentRow = currentRow + 1;
                playNextRow();
            }

        }
    }

    /**
     * Acts on currentRow as its caller has already set it. Inside the grid it restarts the row at
     * column 0. Past the last row it rewinds to row 1 and recurses when loopEnabled is set, and
     * otherwise stops with stopAndReset(true).
     */
    public final void playNextRow() {
        if (playing) {
            if (currentRow < cells.length) {
                repeatIndex = 0;
                currentCol = 0;
                playRow();
            } else if (loopEnabled) {
                currentRow = 1;
                currentCol = 0;
                scrollY = 0;
                scrollTotal = 0;
                playNextRow();
            } else {
                stopAndReset(true);
            }

        }
    }

    /**
     * Stores the grid, both scroll views with their step sizes (i for rows, i2 for columns), the
     * table screen and the game host. The game host is cast to PotpurriTableActivity whenever a
     * highlight changes, so it must be one.
     */
    public TurboPlayer(Activity activity , WordItem2[][] cells, PotpurriTableActivity potpurriTableActivity, int i , SyncScrollView  syncScrollView,
                       int i2, SyncHorizontalScrollView horizontalScrollView
            , GameHost gameHostActivity , RelativeLayout relativeLayout) {
        this.cells = cells;
        this.activity = activity;
        this.rowHeight = i;
        this.rowScroll = syncScrollView;
        this.colHeight = i2;
        this.colScroll = horizontalScrollView;
        this.tableActivity = potpurriTableActivity;
        this.gameHost = gameHostActivity;
        this.overlayLayout = relativeLayout;
        this.homeBar = new ActionBarHomeActivity();
        activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).edit();
    }
}
