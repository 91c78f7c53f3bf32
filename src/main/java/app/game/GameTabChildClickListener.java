/*
 * Starts a game from a child row of the tab's expandable list. It shows the progress bar, marks
 * the game activity's exit as delayed and maps the row to a game id. If the audio package for the
 * saved target language is installed, it opens the level screen and schedules a delayed task.
 * Otherwise it shows msgStopMultipleDownloading and finishes the activity.
 */
package app.game;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;

import app.db.UserDatabase;
import app.db.WordQuery;
import app.subscription.SubscriptionManager;
import com.seltavik.ld.lang.activity.GameActivity;
import com.seltavik.ld.lang.activity.GameLevelActivity;
import com.seltavik.ld.lang.fragment.GameTabFragment;

public final class GameTabChildClickListener implements ExpandableListView.OnChildClickListener {
    public final GameTabFragment tabFragment;

    public GameTabChildClickListener(GameTabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        final GameTabFragment fragment = tabFragment;
        fragment.progressBar.setVisibility(View.VISIBLE);
        ((GameActivity) fragment.getActivity()).exitDelayed = true;
        // Row 0 selects game 5 and row 1 selects game 6; any other row keeps whatever selectedTab
        // held before.
        switch (childPosition) {
            case 0:
                fragment.selectedTab = 5;
                break;
            case 1:
                fragment.selectedTab = 6;
                break;
        }
        UserDatabase audioDb = UserDatabase.getInstance(fragment.getActivity());
        // target_language_id falls back to 0 when the preference has never been saved.
        if (audioDb.isAudioPackageInstalled(WordQuery.getInstance(fragment.getActivity()).getKeyTypeName(
                fragment.prefs.getInt("target_language_id", 0)))) {
            Intent vocabActIntent = new Intent(fragment.getActivity(), GameLevelActivity.class);
            vocabActIntent.putExtra("selGame", fragment.selectedTab);
            fragment.startActivity(vocabActIntent);
            Handler handler = new Handler();
            // The task is posted 1500 ms later on the calling thread's looper, after the level
            // screen has been started.
            handler.postDelayed(new GameTabHideTaskE(fragment), 1500);
        } else {
            System.out.println(fragment.labels.get("msgStopMultipleDownloading"));
            SubscriptionManager.showShortToast(fragment.getActivity().getApplicationContext(), fragment.labels.get("msgStopMultipleDownloading"));
            // On this branch no game starts and exitDelayed is left true as the activity closes.
            fragment.getActivity().finish();
        }
        // Returning true tells the list the click was consumed.
        return true;
    }

}
