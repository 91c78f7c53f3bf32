/*
 * Acts as the sync callback for opening favourites. After a sync it reads the favourite words from
 * the user database. It opens FavouriteActivity only if the list is non-empty and at least one
 * word has a translation. Otherwise, and on sync failure, it shows the empty-favourites label from
 * labels2 as a toast.
 */
package app.listeners;

import android.content.Intent;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;
import com.seltavik.ld.lang.activity.FavouriteActivity;

import java.util.ArrayList;

import app.callback.SyncCallback;
import app.db.UserDatabase;
import app.db.WordQuery;
import app.model.WordItem2;
import app.subscription.SubscriptionManager;

public final class FavouriteNavigator implements SyncCallback {

    public final ActionBarWithNavigationActivity activity;

    public FavouriteNavigator(ActionBarWithNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSyncComplete() {
        ArrayList<WordItem2> ids = UserDatabase.getInstance(activity).getFavouriteWords();
        // Checking the size first skips the translation query for an empty list. A list in which
        // every word has a null translation counts as empty.
        if (ids.size() != 0 && !WordQuery.getInstance(activity).allWordsNullTranslation(ids)) {
            Intent intent = new Intent(activity, FavouriteActivity.class);
            // SINGLE_TOP reuses FavouriteActivity if it is already on top instead of stacking a
            // second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        } else {
            SubscriptionManager.showShortToast(activity, ActionBarWithNavigationActivity.labels2.get("msgFavoriteEmptyAlert"));
        }
    }

    @Override
    public void onFailure() {
        SubscriptionManager.showShortToast(activity, ActionBarWithNavigationActivity.labels2.get("msgFavoriteEmptyAlert"));
    }

    @Override
    public void onStart() {
        // no-op
    }
}
