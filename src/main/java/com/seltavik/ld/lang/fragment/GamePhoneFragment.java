/*
 * Shows the game menu as three expandable lists (text, image and audio) whose labels come from the
 * translation map. Clicking an item turns its position into a numeric game id and starts
 * GameLevelActivity with it as the "selGame" extra. Each click shows the progress bar and sets the
 * host's exitDelayed, and both are reset 1500 ms later. The items depend on the language: the text
 * list gains a fourth game for the default or "American English" language, and the audio list
 * gains a pronunciation game when WordQuery allows it for the target language. Image games open
 * only when the preferences or the download state allow it, and otherwise a download dialog
 * appears.
 */
package com.seltavik.ld.lang.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.GameActivity;
import com.seltavik.ld.lang.activity.GameLevelActivity;
import com.ma.ldlang.europe2.R;

import java.util.HashMap;

import app.adapter.GameExpandableAdapter;

import app.subscription.SubscriptionManager;

import app.game.CounterDialogListener;
import app.game.ImageDownloadDialogListener;

import app.db.WordQuery;

/**
 * The host must be a GameActivity, because the click handlers and the WordQuery lookup cast
 * getActivity() to it.
 */
public class GamePhoneFragment extends Fragment {

    /**
     * Holds the game id of the latest click. The switches have no default, so a position outside
     * their cases sends the previous value.
     */
    public int selectedGame = 0;

    public ExpandableListView textListView,imageListView,audioListView;
    /**
     * Static, so all instances share it. In this class only the image click handler reads it.
     */
    public static boolean isOfflineReady;
    public ProgressBar progressBar;

    public String[] sectionTitles;

    /**
     * Set in onActivityCreated. It decides how long the text list is and which text listener is
     * attached.
     */
    public boolean hasExtraGame=false;
    public boolean hasAudioGames=false;
    /**
     * Maps label keys to display text. A missing key yields null text for that entry.
     */
    public HashMap<String, String> labels;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    @Override
    public final void onAttach(Context context) {
        Activity activity = (Activity) context;
        super.onAttach(context);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // onActivityCreated runs after onCreateView, so getView() returns the inflated layout for
        // the findViewById calls below.
        super.onActivityCreated(savedInstanceState);
        labels = ActionBarHomeActivity.getTranslations();

        textListView = (ExpandableListView) this.getView().findViewById(R.id.elv_text);
        imageListView = (ExpandableListView) this.getView().findViewById(R.id.elv_image);
        audioListView = (ExpandableListView) this.getView().findViewById(R.id.elv_audio);
        Button nextButton = (Button) this.getView().findViewById(R.id.btn_next);
        progressBar = (ProgressBar) this.getView().findViewById(R.id.progress_bar);


        // This is the same preferences file that GlobalApplication uses.
        prefs=getActivity().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);



        // The indexes 0, 1 and 2 here are the titles passed to the text, image and audio adapters.
        sectionTitles = new String[]{labels.get("lblText"),labels.get("lblImage"),labels.get("lblAudio")};
        // Target language id 0 is used when none is stored.
        if(WordQuery.getInstance((GameActivity) getActivity()).isShowLangTag(prefs.getInt("target_language_id",0))) hasAudioGames=true;
        if(SubscriptionManager.currentLanguageName.equalsIgnoreCase(SubscriptionManager.defaultLocaleName) || SubscriptionManager.currentLanguageName.equalsIgnoreCase("American English")) hasExtraGame = true;
        // Array positions must line up with the switch cases in the text listeners: 0→0, 1→4,
        // 2→12, and 3→3 only when hasExtraGame is true.
        String[] textSectionItems = (hasExtraGame)?new String[]{labels.get("lblGameArmyOfCategories"),labels.get("lblGameScramble"),labels.get("lblWordMatch"),labels.get("lblGameGuessTheWord")}:new String[]{labels.get("lblGameArmyOfCategories"),labels.get("lblGameScramble"),labels.get("lblWordMatch")};
        // The pronunciation game takes position 0, which shifts the other two down by one. That is
        // why the audio listeners map 0→8, 1→5, 2→6 in one case and 0→5, 1→6 in the other.
        String[] audioSectionItems = (hasAudioGames)?new String[]{labels.get("lblPronounceGameText"),labels.get("lblAudioGameSoundChamp"),labels.get("lblAudioGameSoundDIce")}:new String[]{labels.get("lblAudioGameSoundChamp"),labels.get("lblAudioGameSoundDIce")};
        String[] imageSectionItems = new String[]{labels.get("lblVisualRoundQuiz"),labels.get("lblIMageMatch"),labels.get("lblGuessVisualForWord")};

        GameExpandableAdapter textList = new GameExpandableAdapter(getActivity(),sectionTitles[0], textSectionItems,labels);
        textListView.setAdapter(textList);

        GameExpandableAdapter imageList = new GameExpandableAdapter(getActivity(),sectionTitles[1], imageSectionItems,labels);
        imageListView.setAdapter(imageList);

        GameExpandableAdapter audioList = new GameExpandableAdapter(getActivity(),sectionTitles[2], audioSectionItems,labels);
        audioListView.setAdapter(audioList);

        System.out.println(" target lang :"+SubscriptionManager.currentLanguageName+" "+SubscriptionManager.defaultLocaleName);
        // The two text listeners differ only in handling position 3, which exists only in the
        // four-item list.
        if(!hasExtraGame) {
            System.out.println(" target lang :"+SubscriptionManager.currentLanguageName+" "+SubscriptionManager.defaultLocaleName);
            textListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPos, int childPos, long l) {
                    progressBar.setVisibility(View.VISIBLE);
                    ((GameActivity) getActivity()).exitDelayed = true;
                    switch (childPos) {
                        case 0:
                            selectedGame = 0;
                            break;
                        case 1:
                            selectedGame = 4;
                            break;
                        case 2:
                            selectedGame = 12;
                            break;
                    }
                    Intent game = new Intent(getActivity(), GameLevelActivity.class);
                    game.putExtra("selGame", selectedGame);
                    startActivity(game);
                    Handler handler = new Handler();
                    // The Handler is bound to the main looper, so the reset runs on the UI thread
                    // after 1500 ms.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Log.d("Handler", "Running Handler");
                            progressBar.setVisibility(View.GONE);
                            ((GameActivity) getActivity()).exitDelayed = false;
                        }
                    }, 1500);
                    System.out.println("selgame :" + selectedGame);
                    return true;
                }
            });
        } else {
            textListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPos, int childPos, long l) {
                    progressBar.setVisibility(View.VISIBLE);
                    ((GameActivity) getActivity()).exitDelayed = true;
                    switch (childPos) {
                        case 0:
                            selectedGame = 0;
                            break;
                        case 1:
                            selectedGame = 4;
                            break;
                        case 2:
                            selectedGame = 12;
                            break;
                        case 3:
                            selectedGame = 3;
                    }
                    Intent game = new Intent(getActivity(), GameLevelActivity.class);
                    game.putExtra("selGame", selectedGame);
                    startActivity(game);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Log.d("Handler", "Running Handler");
                            progressBar.setVisibility(View.GONE);
                            ((GameActivity) getActivity()).exitDelayed = false;
                        }
                    }, 1500);
                    System.out.println("selgame :" + selectedGame);
                    return true;
                }
            });
        }

        imageListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPos, int childPos, long l) {
                progressBar.setVisibility(View.VISIBLE);
                ((GameActivity) getActivity()).exitDelayed = true;
                // Image positions map 0→10, 1→11 and 2→13.
                switch (childPos) {
                    case 0:
                        selectedGame = 10;
                        break;
                    case 1:
                        selectedGame = 11;
                        break;
                    case 2:
                        selectedGame = 13;
                        break;
                }
                // image games open directly once images are available, otherwise ask to download them
                if (prefs.getBoolean("complete", false)||prefs.getBoolean("image_dialog_counter",false)||(isOfflineReady&&(SubscriptionManager.isDownloadInProgress(getActivity())||SubscriptionManager.isExtracting(getActivity())))) {
                    Intent game = new Intent(getActivity(), GameLevelActivity.class);
                    game.putExtra("selGame", selectedGame);
                    startActivity(game);
                    Handler handler = new Handler();
                    if(prefs.getBoolean("complete",false)||prefs.getBoolean("image_dialog_counter",false)) {
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                Log.d("Handler", "Running Handler");
                                progressBar.setVisibility(View.GONE);
                                ((GameActivity) getActivity()).exitDelayed = false;
                            }
                        }, 1500);
                    }else{
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                Log.d("Handler", "Running Handler");
                                progressBar.setVisibility(View.GONE);
                                ((GameActivity) getActivity()).exitDelayed = false;
                            }
                        }, 1500);
                    }
                } else {
                    // On this path no game starts. The progress bar is still hidden after 1500 ms
                    // whatever the user picks in the dialog.
                    showDownloadImagesDialog(GamePhoneFragment.this);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Log.d("Handler", "Running Handler");
                            progressBar.setVisibility(View.GONE);
                            ((GameActivity) getActivity()).exitDelayed = false;
                        }
                    }, 1500);
                }
                return true;
            }
        });

        // Picks the listener whose mapping matches the audio array built above.
        if(hasAudioGames) {
            audioListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPos, int childPos, long l) {
                    progressBar.setVisibility(View.VISIBLE);
                    ((GameActivity) getActivity()).exitDelayed = true;
                    switch (childPos) {
                        case 0:
                            selectedGame = 8;
                            break;
                        case 1:
                            selectedGame = 5;
                            break;
                        case 2:
                            selectedGame = 6;
                            break;
                    }
                    Intent game = new Intent(getActivity(), GameLevelActivity.class);
                    game.putExtra("selGame", selectedGame);
                    startActivity(game);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Log.d("Handler", "Running Handler");
                            progressBar.setVisibility(View.GONE);
                            ((GameActivity) getActivity()).exitDelayed = false;
                        }
                    }, 1500);
                    return true;
                }
            });
        }else{
            audioListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPos, int childPos, long l) {
                    progressBar.setVisibility(View.VISIBLE);
                    ((GameActivity) getActivity()).exitDelayed = true;
                    switch (childPos) {
                        case 0:
                            selectedGame = 5;
                            break;
                        case 1:
                            selectedGame = 6;
                            break;
                    }
                    Intent game = new Intent(getActivity(), GameLevelActivity.class);
                    game.putExtra("selGame", selectedGame);
                    startActivity(game);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Log.d("Handler", "Running Handler");
                            progressBar.setVisibility(View.GONE);
                            ((GameActivity) getActivity()).exitDelayed = false;
                        }
                    }, 1500);
                    return true;
                }
            });
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain elv_text, elv_image, elv_audio, btn_next and progress_bar for
        // the lookups in onActivityCreated.
        return inflater.inflate(R.layout.fragment_game_phones, container, false);
    }

    /**
     * Static and takes the fragment so that both button listeners receive it. The dialog cannot be
     * cancelled, so the user has to press OK (ImageDownloadDialogListener) or Cancel
     * (CounterDialogListener). It reads labels, so it must run after onActivityCreated has filled
     * them.
     */
    public static void showDownloadImagesDialog(GamePhoneFragment fragment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setMessage(fragment.labels.get("lblDownloadImagesAlert"));
        builder.setCancelable(false);
        builder.setPositiveButton(fragment.labels.get("lblOkAlert"), new ImageDownloadDialogListener(fragment));
        builder.setNegativeButton(fragment.labels.get("lblCancelAlert"), new CounterDialogListener(fragment));

        // builder.show() creates and shows the dialog. The android.R.id.message view only exists
        // after that, so centring the text has to come afterwards.
        Dialog dialog = builder.show();
        TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);
        dialog.show();
    }
}
