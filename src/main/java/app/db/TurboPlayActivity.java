/*
 * Runs an automatic "turbo play" pass through a grid of words. The constructor works out purchase
 * and access flags from shared preferences. bindViews finds the controls and wires them.
 * playTurboList picks the next playable word from currentPosition, highlights it and plays its
 * base audio. playCurrentAudio plays the word's other file while playCount is below repeatCount;
 * after that it moves currentPosition on and calls playTurboList again. The position, counters,
 * isPlaying and mediaPlayer are shared fields, and every player gets completion and error
 * listeners that hold this activity. bindViews must run before any playback method, because
 * stopPlayback and playTurboList use the views and labels it sets.
 */
package app.db;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.ma.ldlang.europe2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.adapter.WordsAdapter;
import app.subscription.LanguageConstants;
import app.subscription.SubscriptionManager;
import app.listeners.ActionClickListener;
import app.listeners.ActionClickListener2;
import app.listeners.ButtonClickHandler;
import app.listeners.ClickActionListener;
import app.listeners.ClickDispatcher;
import app.listeners.MultiActionClickListener;
import app.listeners.MultiActionClickListener2;
import app.listeners.MultiClickListener;
import app.listeners.MultiClickListener2;
import app.listeners.MultiClickListener3;
import app.listeners.PitchSeekListener;
import app.listeners.PlaybackPanel;
import app.listeners.PlayButtonClickListener;
import app.listeners.PlaybackCompletionListener4;
import app.listeners.SwitchClickListener;
import app.listeners.ViewClickDispatcher;
import app.model.WordItem2;
import app.ui.ItemListAdapter;
import app.ui.ListItem;
import app.util.DrawableUtils;

public final class TurboPlayActivity extends ActionBarHomeActivity {
    /**
     * How many times a word's second audio plays: playCurrentAudio keeps playing while playCount
     * is below this, so 1 means a single play before the word is left.
     */
    public int repeatCount = 1;
    public int delayTime = 1;
    /**
     * Plays of the current word's second audio so far; playTurboList sets it to 0 for each new
     * word and stopPlayback resets it too.
     */
    public int playCount = 0;
    public File audioFile;
    public Activity activity;
    public LinearLayout turboPlayLayout;
    public ToggleButton playToggle;
    public WordsAdapter wordAdapter;
    public boolean isScrolling, isPitchActive;
    /**
     * Adapter index into wordList of the word being played; subtracting getSpanOffset() turns it
     * into a RecyclerView child index.
     */
    public int currentPosition = 0;
    public boolean isPlaying = false, isRepeatMode;
    /**
     * File name of the current word's second audio, set by playTurboList and looked up in the
     * voice folder under the stored extraction path by playCurrentAudio.
     */
    public String currentAudioName = "";
    public AppBarLayout appBar;
    public RecyclerView recyclerView;
    public ImageView shuffleButton;
    public TextView turboPlayText, playText, shuffleText, repeatText, delayText, timerText, pitchText;
    /**
     * While attached to the list it swallows touches; stopPlayback and an idle playTurboList
     * remove it.
     */
    public TurboTouchListener touchListener;
    public MediaPlayer mediaPlayer;
    public HashMap<String, String> labels;
    public ArrayList<WordItem2> wordList;
    public RelativeLayout rootLayout;
    public RelativeLayout turboRepeatLayout, pitchLayout;
    public ImageView repeatButton, repeatArrow, pitchButton;
    /**
     * isTargetPurchased and hasFullAccess come from preferences in the constructor; either of
     * them, or isFreeMode, makes playTurboList mark every word it reaches as unlocked.
     */
    public boolean isFreeMode, hasFullAccess, isTargetPurchased = false, isPopupShown = false;
    public SharedPreferences prefs;
    public PlaybackPanel repeatPitchController;
    /**
     * When false, words whose unlocked value is not 1 are skipped, and a list with no unlocked
     * words ends with a toast.
     */
    public boolean allowLocked;
    /**
     * Speed factor used only for playCurrentAudio's player, and only on API 23 and above, where
     * PlaybackParams exists.
     */
    public float playbackSpeed = 1;
    /**
     * Set by bindViews; when true, words with newWordStatus 1 are skipped.
     */
    public boolean isRestrictedLanguage = false;
    /**
     * Static, so the result of the last end-of-list count is shared by every instance.
     */
    public static int lockedWordCount;
    /** Scroll listener that re-applies the highlight of the word being played. */
    private RecyclerView.OnScrollListener highlightScrollListener;
    /** Whether a word has started playing since the list last restarted from the top. */
    private boolean wordPlayedInPass = true;

    /**
     * Keeps the views and flags it is given and derives the purchase and access flags from
     * preferences; the activity's own controls are not looked up until bindViews.
     */
    public TurboPlayActivity(Activity activity, ArrayList<WordItem2> wordItems, RecyclerView recyclerView, WordsAdapter adapter,
                             boolean allowLocked, AppBarLayout appBarLayout, boolean isFreeMode, RelativeLayout rootLayout) {
        this.wordList = wordItems;
        this.activity = activity;
        prefs = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        this.recyclerView = recyclerView;
        this.wordAdapter = adapter;
        this.appBar = appBarLayout;
        this.allowLocked = allowLocked;
        this.isFreeMode = isFreeMode;
        this.rootLayout = rootLayout;
        touchListener = new TurboTouchListener();
        SharedPreferences.Editor editor = prefs.edit();
        // Starts from the stored purchase flag; the checks below may override it.
        if (prefs.getBoolean("isTargetPurchased", false)) {
            isTargetPurchased = true;
        }
        Map<String, Object> targetLang = new HashMap<>();
        // Every entry of the purchased-language preferences; the key looked up below is the one
        // WordQuery.getKeyTypeNameUpper gives for the stored target language id.
        targetLang = (HashMap<String, Object>) appContextActivity
                .getSharedPreferences("purchased_target_language_list", 0)
                .getAll();
        if (targetLang == null) {
            targetLang = new HashMap<>();
        }
        WordQuery query = WordQuery.getInstance(appContextActivity);
        // A bought target language sets the flag. Otherwise, if the target id equals the default
        // id or the video-watch id, the flag is cleared. In any other case it keeps the value read
        // above.
        if (targetLang.get(query.getKeyTypeNameUpper(prefs.getInt("target_language_id", 0))) != null) {
            isTargetPurchased = true;
        } else if (prefs.getInt("target_language_id", 0) == prefs.getInt("default_language_id", 0)
                || prefs.getInt("target_language_id", 0) == prefs.getInt("vedio_watch_target_language_id", 0)
        ) {
            isTargetPurchased = false;
        }

        // Either the premium flag or the global-package subscription grants full access.
        hasFullAccess = prefs.getBoolean("isPremium", false) || prefs.getBoolean("subs_for_global_package", false);
    }

    /**
     * Finds every control through the activity, fills labels from getTranslations(), configures
     * the repeat and pitch panel and attaches the click listeners; playback needs the fields this
     * sets.
     */
    public final void bindViews() {
        labels = getTranslations();
        turboPlayLayout = (LinearLayout) activity.findViewById(R.id.ll_turbo_play);
        playToggle = (ToggleButton) activity.findViewById(R.id.tbtn_play);
        shuffleButton = (ImageView) activity.findViewById(R.id.btn_shuffle);
        turboPlayText = (TextView) activity.findViewById(R.id.tv_turbo_play);
        timerText = (TextView) activity.findViewById(R.id.spinner_timer);
        playText = (TextView) activity.findViewById(R.id.tv_play);
        shuffleText = (TextView) activity.findViewById(R.id.tv_shuffle_txt);
        repeatText = (TextView) activity.findViewById(R.id.tv_repeat_txt);
        delayText = (TextView) activity.findViewById(R.id.tv_timer);
        turboRepeatLayout = (RelativeLayout) activity.findViewById(R.id.rl_turbo_repeat);
        repeatButton = (ImageView) activity.findViewById(R.id.rl_btn_repeat);
        repeatArrow = (ImageView) activity.findViewById(R.id.repeat_arrow);
        pitchButton = (ImageView) activity.findViewById(R.id.pitch_btn);
        pitchText = (TextView) activity.findViewById(R.id.txt_pitch);
        pitchLayout = (RelativeLayout) activity.findViewById(R.id.rl_pitch);
        repeatPitchController = new PlaybackPanel(activity, repeatButton, repeatArrow, pitchButton, this);

        // set up the repeat and pitch panel
        repeatPitchController.arrowContainer = (LinearLayout) activity.findViewById(R.id.ll_repeat_times);
        repeatPitchController.repeatLabel = (TextView) repeatPitchController.activity.findViewById(R.id.ll_txt_repeat);
        repeatPitchController.repeatIcon = (ImageView) repeatPitchController.activity.findViewById(R.id.repeat_button);
        repeatPitchController.pitchLabel = (TextView) repeatPitchController.activity.findViewById(R.id.txt_repeat_times);
        repeatPitchController.speedOption1 = (TextView) repeatPitchController.activity.findViewById(R.id.repeat_time_one);
        repeatPitchController.speedOption2 = (TextView) repeatPitchController.activity.findViewById(R.id.repeat_time_two);
        repeatPitchController.speedOption3 = (TextView) repeatPitchController.activity.findViewById(R.id.repeat_time_three);
        repeatPitchController.speedOption4 = (TextView) repeatPitchController.activity.findViewById(R.id.repeat_time_four);
        repeatPitchController.speedOption5 = (TextView) repeatPitchController.activity.findViewById(R.id.repeat_time_five);
        repeatPitchController.pitchContainer = (LinearLayout) repeatPitchController.activity.findViewById(R.id.ll_pitch);
        repeatPitchController.speedBar = (SeekBar) repeatPitchController.activity.findViewById(R.id.sb_pitch);
        repeatPitchController.speedLabel = (TextView) repeatPitchController.activity.findViewById(R.id.tv_pitch);
        repeatPitchController.repeatLabel.setText(repeatPitchController.labels.get("lblTurboPlayRepeat"));
        repeatPitchController.pitchLabel.setText(repeatPitchController.labels.get("lblTurboPlayRepeatTime"));
        repeatPitchController.speedLabel.setText(repeatPitchController.labels.get("lblPitch"));
        repeatPitchController.repeatLabel.setOnClickListener(new SwitchClickListener(2, repeatPitchController));
        repeatPitchController.pitchLabel.setOnClickListener(new ViewClickDispatcher(2, repeatPitchController));
        repeatPitchController.speedLabel.setOnClickListener(new ActionClickListener2(3, repeatPitchController));
        repeatPitchController.repeatIcon.setImageDrawable(ContextCompat.getDrawable(repeatPitchController.activity, R.drawable.btn_repeat_off));
        repeatPitchController.speedOption1.setBackground(ContextCompat.getDrawable(repeatPitchController.activity, R.drawable.spinner));
        repeatPitchController.speedOption2.setBackground(ContextCompat.getDrawable(repeatPitchController.activity, R.drawable.spinner));
        repeatPitchController.speedOption3.setBackground(ContextCompat.getDrawable(repeatPitchController.activity, R.drawable.spinner));
        repeatPitchController.speedOption4.setBackground(ContextCompat.getDrawable(repeatPitchController.activity, R.drawable.spinner));
        repeatPitchController.speedOption5.setBackground(ContextCompat.getDrawable(repeatPitchController.activity, R.drawable.spinner));
        repeatPitchController.speedOption1.setText(Integer.toString(1));
        repeatPitchController.speedOption2.setText(Integer.toString(2));
        repeatPitchController.speedOption3.setText(Integer.toString(3));
        repeatPitchController.speedOption4.setText(Integer.toString(4));
        repeatPitchController.speedOption5.setText(Integer.toString(5));
        repeatPitchController.speedBar.setProgress(10);
        System.out.println("pitch values :- " + repeatPitchController.playerSettings.playbackSpeed);
        repeatPitchController.speedLabel.setText(repeatPitchController.labels.get("lblPitchValues") + ": "
                + repeatPitchController.playerSettings.playbackSpeed);
        repeatPitchController.repeatIcon.setOnClickListener(new ClickActionListener(4, repeatPitchController));
        repeatPitchController.selectSpeed(1);
        repeatPitchController.speedOption1.setOnClickListener(new MultiClickListener2(2, repeatPitchController));
        repeatPitchController.speedOption2.setOnClickListener(new PlayButtonClickListener(2, repeatPitchController));
        repeatPitchController.speedOption3.setOnClickListener(new ActionClickListener(4, repeatPitchController));
        repeatPitchController.speedOption4.setOnClickListener(new MultiActionClickListener(4, repeatPitchController));
        repeatPitchController.speedOption5.setOnClickListener(new MultiClickListener(5, repeatPitchController));
        repeatPitchController.setArrowVisible(true);
        repeatPitchController.setPitchVisible(true);
        repeatPitchController.speedBar.setOnSeekBarChangeListener(new PitchSeekListener(repeatPitchController));

        // PlaybackParams and MediaPlayer.setPlaybackParams need API 23, so the pitch control is
        // hidden on older devices.
        if (Build.VERSION.SDK_INT < 23) {
            pitchLayout.setVisibility(View.GONE);
        }
        turboPlayText.setText(labels.get("lblTurboPlay"));
        playText.setText(labels.get("lblPlay"));
        shuffleText.setText(labels.get("lblShuffle"));
        repeatText.setText(labels.get("lblTurboPlayRepeat"));
        pitchText.setText(labels.get("lblPitch"));
        delayText.setText(labels.get("lblTurboPlayDelaytime"));
        playText.setOnClickListener(new MultiActionClickListener(7, this));
        shuffleText.setOnClickListener(new ClickDispatcher(4, this));
        repeatText.setOnClickListener(new SwitchClickListener(6, this));
        delayText.setOnClickListener(new ViewClickDispatcher(7, this));
        pitchText.setOnClickListener(new ActionClickListener2(7, this));

        playToggle.setBackground(DrawableUtils.getDrawable(activity.getBaseContext(), R.drawable.btn_audio_play));
        timerText.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
        repeatButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_repeat_off));
        pitchButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pitch_disable_white));
        // The delay display starts at 1, the same as delayTime's initial value.
        timerText.setText(Integer.toString(1));

        // mark the current language as restricted when it is in the restricted list
        for (int i = 0; i < 13; i++) {
            // Checks the first 13 entries of lowResourceLanguages against both the current and the
            // selected language name. Urdu counts as restricted for the current name even when it
            // is not in the list. The flag can only be set here, never cleared.
            String name = LanguageConstants.lowResourceLanguages[i];
            if (SubscriptionManager.currentLanguageName.equalsIgnoreCase(name)
                    || SubscriptionManager.currentLanguageName.equalsIgnoreCase("Urdu")
                    || SubscriptionManager.selectedLanguageName.equalsIgnoreCase(name)) {
                isRestrictedLanguage = true;
            }
        }

        // A picker with the choices 1 to 5, handed to the timer's click listener below; the item a
        // user picks goes to CursorAndClickHandler.
        final ItemListAdapter itemListAdapter = new ItemListAdapter(this.activity);
        // options 1 to 5
        itemListAdapter.addItem(new ListItem(1, "1"));
        itemListAdapter.addItem(new ListItem(2, "2"));
        itemListAdapter.addItem(new ListItem(3, "3"));
        itemListAdapter.addItem(new ListItem(4, "4"));
        itemListAdapter.addItem(new ListItem(5, "5"));
        // The adapter itself receives the popup window's dismissal.
        itemListAdapter.window.setOnDismissListener(itemListAdapter);
        // The dismiss listener captures nothing, so closing the picker does nothing more.
        itemListAdapter.dismissListener = () -> { };
        itemListAdapter.itemClickListener = new CursorAndClickHandler(this);

        playToggle.setOnClickListener(new PlayButtonClickListener(4, this));
        shuffleButton.setOnClickListener(new ActionClickListener(9, this));
        timerText.setOnClickListener(new MultiClickListener3(3, this, itemListAdapter));
        turboRepeatLayout.setOnClickListener(new MultiClickListener(10, this));
        pitchButton.setOnClickListener(new ButtonClickHandler(4, this));
        // Returns false, so the touch still reaches the list; it only re-shows parts of the panel
        // when the scroll or pitch flag is set.
        recyclerView.setOnTouchListener(new RecyclerView.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isScrolling) {
                    repeatPitchController.setPitchVisible(true);
                }
                if (isPitchActive) {
                    repeatPitchController.setArrowVisible(true);
                }
                return false;
            }
        });
        repeatButton.setOnClickListener(
                new MultiActionClickListener2(3, this));
    }

    /**
     * Ends a run and restores the UI: it clears the highlight, stops blocking touches, re-enables
     * the list, its children and the turbo controls, restores the play button and resets the
     * position and counters. It does not release mediaPlayer; onBackPressed releases it before
     * calling this.
     */
    public final void stopPlayback() {
        isPlaying = false;
        wordAdapter.isHighlighted = false;
        // Child index is adapter position minus first visible position; a row scrolled off screen
        // yields null, so the reset is guarded.
        View targetView = recyclerView.getChildAt(currentPosition - getSpanOffset());
        if (targetView != null) {
            recyclerView.getChildAt(currentPosition - getSpanOffset()).setBackgroundResource(R.color.shadow_end);
        }
        recyclerView.removeOnItemTouchListener(touchListener);
        SubscriptionManager.enableViewGroupExcept(turboPlayLayout, playToggle);
        recyclerView.setEnabled(true);
        recyclerView.setAlpha(1f);
        // Children may be view groups, so those are re-enabled through enableViewGroup and plain
        // views directly.
        ViewGroup vg1 = (ViewGroup) recyclerView;
        for (int j = 0; j < vg1.getChildCount(); j++) {
            View view = vg1.getChildAt(j);
            if (view instanceof ViewGroup) {
                SubscriptionManager.enableViewGroup((ViewGroup) view);
            } else {
                view.setEnabled(true);
            }
        }
        playToggle.setBackground(DrawableUtils.getDrawable(activity.getBaseContext(), R.drawable.btn_audio_play));
        playText.setText(labels.get("lblPlay"));
        playToggle.setChecked(false);
        currentPosition = 0;
        playCount = 0;
        // Set back to true so that a new run's first end of list can restart in repeat mode.
        wordPlayedInPass = true;
        // Removing the scroll listener stops rows being re-highlighted after the run ends.
        if (highlightScrollListener != null) {
            recyclerView.removeOnScrollListener(highlightScrollListener);
            highlightScrollListener = null;
        }
    }

    /**
     * Claims every touch on the list and then does nothing with it, so taps and drags on items are
     * swallowed while this is registered.
     */
    public final class TurboTouchListener implements RecyclerView.OnItemTouchListener {

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return true;
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }
    }

    /**
     * Plays the current word's second audio while playCount is below repeatCount. With repeatCount
     * 3 it plays at playCount 0, 1 and 2; at 3 it resets the row's background, advances
     * currentPosition and hands off to playTurboList. If isPlaying is false, nothing plays.
     */
    public final void playCurrentAudio() {
        if (isPlaying)
            System.out.println("audioFile name :- " + currentAudioName);

        if (playCount < repeatCount) {
            // The same voice folder under the stored extraction path also holds each word's base
            // audio.
            this.audioFile = new File(prefs.getString("extractionPath", "") + "voice/" + currentAudioName);
            if (isPlaying) {
                if (audioFile.exists()) {
                    Uri myUri = Uri.fromFile(audioFile);
                    // The previous player is released before a new one is created, so only one
                    // MediaPlayer holds resources at a time.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    mediaPlayer = MediaPlayer.create(activity, myUri);
                    // MediaPlayer.create returns null when the file cannot be prepared; the run is
                    // stopped rather than left waiting for a completion that would never come.
                    if (mediaPlayer == null) {
                        stopPlayback();
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PlaybackParams param = null;
                        try {
                            param = new PlaybackParams();
                            param.setSpeed(playbackSpeed);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.setPlaybackParams(param);
                    }
                    System.out.println("mediaplayer : " + mediaPlayer);
                    mediaPlayer.setOnErrorListener(new PlaybackErrorListener(this));
                    // Both listeners are set before start(), so no callback from this play is
                    // missed.
                    mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener4(this, 1));
                    mediaPlayer.start();
                } else {
                    // A missing file stops the run and opens the download dialog for
                    // currentLanguageName; playTurboList uses selectedLanguageName instead.
                    stopPlayback();
                    SubscriptionManager.showDownloadPackageDialog(activity, SubscriptionManager.currentLanguageName);
                }
            }
        } else {
            if (recyclerView.getChildAt(currentPosition - getSpanOffset()) != null) {
                // The later background call wins, so the finished row ends up as
                // activity_bg_white_dark_grey.
                recyclerView.getChildAt(currentPosition - getSpanOffset()).setBackgroundResource(R.color.shadow_end);
                int currentPos = currentPosition;
                boolean flag = currentPos % 2 == 0;
                recyclerView.getChildAt(currentPosition - getSpanOffset())
                        .setBackgroundResource(R.color.activity_bg_white_dark_grey);
            }
            // Moves to the next index; playTurboList decides whether that word plays or is
            // skipped.
            currentPosition++;
            playTurboList();
        }
    }


    /**
     * Looks for a playable word from currentPosition on, scrolls to it, highlights it and plays
     * its base audio. At the end of the list it either restarts from 0 in repeat mode or stops.
     * When isPlaying is false, it only removes the touch blocker.
     */
    public final void playTurboList() {
        if (isPlaying) {
            if (currentPosition < wordList.size()) {
                System.out.println("turboplay list for words detail :- " + currentPosition + " _ " + wordList.get(currentPosition).unlocked);
                if (hasFullAccess || isFreeMode || isTargetPurchased) {
                    // Writes into the shared WordItem2 objects, so the word stays marked unlocked
                    // for every later check as well.
                    wordList.get(currentPosition).unlocked = 1;
                }
                //if is locked and not allowed to play locked words
                if ((!allowLocked && wordList.get(currentPosition).unlocked != 1)
                        //if language is from restricted list and word is flagged
                        || (isRestrictedLanguage && wordList.get(currentPosition).newWordStatus == 1)
                        //if an audio name is missing
                        || wordList.get(currentPosition).audioFile.equalsIgnoreCase("null")
                        || wordList.get(currentPosition).baseAudio.equalsIgnoreCase("null")
                ) {
                    // Each skipped word costs one more recursive call, until a playable word or
                    // the end of the list is reached.
                    currentPosition++;
                    playTurboList();
                } else {
                    System.out.println("is repeat value:- " + isRepeatMode);
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    // Both terms come from findFirstVisibleItemPosition on the same layout
                    // manager; with first visible 8 the offset is 8 - 8 = 0, so the scroll targets
                    // currentPosition.
                    int visibleRowOffset = layoutManager.findFirstVisibleItemPosition() - getSpanOffset();
                    //scroll the current item towards the middle
                    recyclerView.smoothScrollToPosition(currentPosition + visibleRowOffset / 2);

                    System.out.println("Position " + getSpanOffset() + currentPosition);
                    // A new word starts with no repeats played, and wordPlayedInPass records that
                    // this pass has played something.
                    playCount = 0;
                    wordPlayedInPass = true;
                    // The base audio plays first; currentAudioName keeps the other file for
                    // playCurrentAudio.
                    currentAudioName = wordList.get(currentPosition).audioFile;
                    this.audioFile = new File(prefs.getString("extractionPath", "") + "voice/" + wordList.get(currentPosition).baseAudio);
                    if (audioFile.exists()) {
                        if (recyclerView.getChildAt(currentPosition - getSpanOffset()) != null) {
                            recyclerView.getChildAt(currentPosition - getSpanOffset()).setBackgroundResource(R.color.highlight_words);
                        }
                        // Only one highlight listener is kept: the old one is removed before the
                        // new one is added.
                        if (highlightScrollListener != null) {
                            recyclerView.removeOnScrollListener(highlightScrollListener);
                        }
                        highlightScrollListener = new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                // Rows are reused and re-indexed as the list scrolls, so after
                                // each change of scroll state the highlight is put back on
                                // whichever child now shows currentPosition. This is skipped at
                                // position 0 outside repeat mode.
                                if (isRepeatMode || currentPosition != 0)
                                    if (recyclerView.getChildAt(currentPosition - getSpanOffset()) != null) {
                                        recyclerView.getChildAt(currentPosition - getSpanOffset())
                                                .setBackgroundResource(R.color.highlight_words);
                                    }
                            }

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            }
                        };
                        recyclerView.addOnScrollListener(highlightScrollListener);
                        Uri myUri = Uri.fromFile(audioFile);
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        mediaPlayer = MediaPlayer.create(activity, myUri);
                        if (mediaPlayer == null) {
                            stopPlayback();
                            return;
                        }
                        System.out.println("mediaplayer : " + mediaPlayer);
                        // The base audio gets no PlaybackParams, so playbackSpeed changes only
                        // playCurrentAudio's file.
                        mediaPlayer.setOnErrorListener(new MediaErrorListener(this));
                        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
                        mediaPlayer.start();
                    } else {
                        stopPlayback();
                        // The download dialog here is keyed by selectedLanguageName.
                        SubscriptionManager.showDownloadPackageDialog(activity, SubscriptionManager.selectedLanguageName);
                    }
                }

            } else {
                //if every word is locked, stop repeating and tell the user
                if (!allowLocked) {
                    // Counts the words with unlocked equal to 0. If that equals the list size,
                    // nothing can play, so the position resets, repeat mode and its icon are
                    // turned off, and a toast is shown.
                    lockedWordCount = 0;
                    for (int i1 = 0; i1 < wordList.size(); i1++) {
                        if (wordList.get(i1).unlocked == 0) {
                            lockedWordCount++;
                        }
                    }
                    if (lockedWordCount == wordList.size()) {
                        currentPosition = 0;
                        isRepeatMode = false;
                        repeatButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_repeat_off));
                        SubscriptionManager.showShortToast(activity, labels.get("lblLockedContent") + " : " + labels.get("msgAudioNotFound"));
                    }
                }
                // wordPlayedInPass prevents an endless loop. After a restart it is false, and only
                // a word that starts playing sets it back. If every word is skipped, the next end
                // of list finds false and stops instead of restarting.
                if (isRepeatMode && wordPlayedInPass) {
                    wordPlayedInPass = false;
                    currentPosition = 0;
                    playTurboList();
                } else {
                    stopPlayback();
                    SubscriptionManager.isDownloadBlocked = false;
                }
                // After stopPlayback this is 0 and the list scrolls to the top; after a restart it
                // is whatever position the nested playTurboList call left.
                recyclerView.smoothScrollToPosition(currentPosition);
            }
        } else {
            // Not playing, so the touch blocker is removed and the list can be used again.
            recyclerView.removeOnItemTouchListener(touchListener);
        }
    }

    /**
     * Adapter position of the first visible item, or -1 when none is visible. Subtracting it from
     * an adapter position gives the child index: position 12 with first visible 8 is child 4. The
     * list must use a GridLayoutManager or the cast fails.
     */
    public final int getSpanOffset() {
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        return layoutManager.findFirstVisibleItemPosition();
    }

    /**
     * Releases the player first, because stopPlayback does not, then clears the download block
     * flag. The superclass's back handling is not called here.
     */
    @Override
    public final void onBackPressed() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        stopPlayback();
        SubscriptionManager.isDownloadBlocked = false;
    }

}
