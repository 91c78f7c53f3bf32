/*
 * Runnable that clears the user's stored data through UserDatabase. It deletes the key tag of each
 * favourite word, asks the activity to remove its listed entries, and then empties the
 * subscription_detail and inapp_detail tables. Each table delete has its own SQLException handler,
 * so one failing does not skip the other. An outer catch prints any other exception, so run does
 * not throw.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.database.SQLException;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;

import java.util.ArrayList;

import app.db.UserDatabase;
import app.model.WordItem2;

public final class DataResetTask implements Runnable {
    public final ActionBarWithNavigationActivity activity;

    @Override
    public final void run() {
        try {
            ActionBarWithNavigationActivity actionBarWithNavigationActivity = this.activity;
            SharedPreferences sharedPreferences = ActionBarWithNavigationActivity.prefs;
            actionBarWithNavigationActivity.getClass();
            UserDatabase.getInstance(actionBarWithNavigationActivity).getClass();
            ArrayList favouriteWords = UserDatabase.getFavouriteWords();
            // An empty favourites list skips the loop; the removals and table deletes below still
            // run.
            if (favouriteWords.size() > 0) {
                for (int i = 0; i < favouriteWords.size(); i++) {
                    UserDatabase.getInstance(actionBarWithNavigationActivity).getClass();
                    UserDatabase.deleteKeyTag(((WordItem2) favouriteWords.get(i)).id);
                }
            }
            ActionBarWithNavigationActivity.removeListedEntries(this.activity);
            UserDatabase.getInstance(this.activity).getClass();
            try {
                // A null where clause makes delete remove every row of the table.
                UserDatabase.database.delete("subscription_detail", null, null);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            UserDatabase.getInstance(this.activity).getClass();
            try {
                UserDatabase.database.delete("inapp_detail", null, null);
            } catch (SQLException e2) {
                e2.printStackTrace();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    public DataResetTask(ActionBarWithNavigationActivity actionBarWithNavigationActivity) {
        this.activity = actionBarWithNavigationActivity;
    }
}
