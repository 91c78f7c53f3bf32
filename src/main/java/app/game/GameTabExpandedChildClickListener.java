/*
 * Starts a game from a three-row child list of the game tab. A click shows the progress bar, sets
 * exitDelayed on the game activity and maps the row to a game id. If the audio package for the
 * saved target language is installed, it starts GameLevelActivity with that id. Otherwise it
 * reports msgStopMultipleDownloading and finishes the activity.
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

public final class GameTabExpandedChildClickListener implements ExpandableListView.OnChildClickListener {
    public final GameTabFragment tabFragment;

    public GameTabExpandedChildClickListener(GameTabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        final GameTabFragment fragment = tabFragment;
        fragment.progressBar.setVisibility(View.VISIBLE);
        ((GameActivity) fragment.getActivity()).exitDelayed = true;

        // Rows 0, 1 and 2 select games 8, 6 and 5, the reverse of the two-row list's order; any
        // other row keeps the previous selectedTab.
        switch (childPosition) {
            case 0:
                fragment.selectedTab = 8;
                break;
            case 1:
                fragment.selectedTab = 6;
                break;
            case 2:
                fragment.selectedTab = 5;
                break;
        }

        UserDatabase audioDb = UserDatabase.getInstance(fragment.getActivity());
        // The saved target_language_id, or 0 when it is absent, is turned into a key type name,
        // and that name decides whether the audio package counts as installed.
        if (audioDb.isAudioPackageInstalled(WordQuery.getInstance(fragment.getActivity()).getKeyTypeName(
                fragment.prefs.getInt("target_language_id", 0)))) {
            Intent vocabActIntent = new Intent(fragment.getActivity(), GameLevelActivity.class);
            vocabActIntent.putExtra("selGame", fragment.selectedTab);
            // selGame carries the chosen id to the level screen; the delayed task is then posted
            // 1500 ms later on the calling thread's looper.
            fragment.startActivity(vocabActIntent);
            Handler handler = new Handler();
            handler.postDelayed(new GameTabHideTaskD(fragment), 1500);
        } else {
            // The same label is printed to standard output and shown as a short toast before the
            // activity closes.
            System.out.println(fragment.labels.get("msgStopMultipleDownloading"));
            SubscriptionManager.showShortToast(fragment.getActivity().getApplicationContext(), fragment.labels.get("msgStopMultipleDownloading"));
            fragment.getActivity().finish();
        }

        // true marks the click as handled by this listener.
        return true;
    }

}
