/*
 * Reconciles the local favourite words with a list fetched from Firestore on a background thread.
 * Words only in the local database are deleted there, and words only in the Firestore list are
 * added locally under their category; subtractWords finds both differences by id. Afterwards, the
 * main thread marks the app as in the foreground and, 500 ms later, runs DeferredActionRunnable
 * with code 2 and this task.
 */
package app.db;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import app.listeners.DeferredActionRunnable;
import com.seltavik.ld.lang.application.GlobalApplication;
import app.model.WordItem2;
import app.callback.SyncCallback;

import java.util.ArrayList;

public final class FavouriteSyncTask extends AsyncTask<Void, Object, Void> {
    /**
     * Zero doubles as the "not found" marker for both word and category ids.
     */
    public static final int DEFAULT_VALUE = 0;

    public final ArrayList<WordItem2> favouriteList;
    public final Context context;
    public final SyncCallback callback;

    public FavouriteSyncTask(ArrayList<WordItem2> favouriteList, Activity context, SyncCallback callback) {
        this.favouriteList=favouriteList;
        this.context = context;
        this.callback=callback;
    }

    @Override
    public Void doInBackground(Void... voids) {
        ArrayList<WordItem2> favEntityListToAdd;
        ArrayList<WordItem2> favEntityListToDelete;

        ArrayList<WordItem2> favEntityListFromFirebaseDb = favouriteList;
        ArrayList<WordItem2> favEntityListFromUserDb = UserDatabase.getInstance(context).getFavouriteWords();

        for (int i=0; i<favEntityListFromFirebaseDb.size(); i++) {
            System.out.println("edu favEntityListFromFirebaseDb:"+favEntityListFromFirebaseDb.size()+" wordId :"
                    +favEntityListFromFirebaseDb.get(i).id +" favEntityListFromUserDb:"+favEntityListFromUserDb.size());
        }

        // Firestore entries missing locally are to be added, and local entries missing from
        // Firestore are to be deleted, so the Firestore list wins; for example, Firestore {3, 5}
        // and local {5, 8} give add {3} and delete {8}.
        favEntityListToAdd = subtractWords(favEntityListFromUserDb, favEntityListFromFirebaseDb);
        favEntityListToDelete = subtractWords(favEntityListFromFirebaseDb, favEntityListFromUserDb);

        System.out.println("edu favEntityListToAdd:"+favEntityListToAdd.size() +" favEntityListToDelete:"+favEntityListToDelete.size());

        if (favEntityListToDelete.size()>0) {
            for (int i=0; i<favEntityListToDelete.size(); i++) {
                UserDatabase.getInstance(context).deleteKeyTag(favEntityListToDelete.get(i).id);
            }
        }

        if (favEntityListToAdd.size()>0) {
            for (int i=0; i<favEntityListToAdd.size(); i++) {

                // Each added word needs a category id before saving: its category text is read
                // from masterword by set_id and then matched case-insensitively against
                // category.english to get cat_id.
                int get_wordId=favEntityListToAdd.get(i).id;
                System.out.println("word_id :"+get_wordId);
                String catname;
                int get_categoryId;
                WordQuery.getInstance(context);
                String query1 = "select category from masterword where set_id = " + get_wordId;
                Cursor c_catname= WordQuery.database.rawQuery(query1, null);
                // No row or a NULL category gives an empty name; if that matches no category row,
                // cat_id stays 0.
                catname = c_catname.moveToFirst() && !c_catname.isNull(0) ? c_catname.getString(0).trim() : "";
                c_catname.close();
                System.out.println("edubank catname = "+catname.length());

                String query2 = "select cat_id from category where english = ? collate nocase";
                System.out.println("edubank query = "+query2);
                Cursor c_catId = WordQuery.database.rawQuery(query2, new String[]{catname});
                get_categoryId = c_catId.moveToFirst() ? c_catId.getInt(0) : DEFAULT_VALUE;
                System.out.println("edubank cat_id = "+get_categoryId);
                c_catId.close();

                System.out.println("word_id :"+get_wordId+"cat_id :"+get_categoryId);
                // A word is saved only when both ids are non-zero, and is otherwise left out
                // without notice; for example, word 12 in a category with cat_id 4 becomes
                // saveKeyTag(4, 12, 1, ...).
                if (get_wordId!=DEFAULT_VALUE && get_categoryId!=DEFAULT_VALUE) {
                    UserDatabase.getInstance(context).saveKeyTag(get_categoryId, get_wordId, 1, "pkg_iLP_ldprodlangpkg");

                }

            }
        }

        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the main thread after doInBackground; the flag is set at once, while the
        // follow-up action waits 500 ms on the main looper.
        GlobalApplication.isAppInForeground=true;

        new Handler(Looper.getMainLooper())
                .postDelayed(new DeferredActionRunnable(2,this), 500);
    }

    /**
     * Returns the entries of list2 whose id is not in list1, as new items that carry only
     * id. The order of list2 and its duplicates are kept, and an empty list1 returns all of
     * list2.
     */
    public static ArrayList<WordItem2> subtractWords(ArrayList<WordItem2> list1, ArrayList<WordItem2> list2) {
        ArrayList<WordItem2> result = new ArrayList<>();
        // Each item of list2 scans all of list1, so the cost grows with the product of the two
        // sizes.
        for (WordItem2 num1 : list2) {
            boolean found = false;
            for (WordItem2 num2 : list1) {
                if (num1.id == num2.id) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                result.add(new WordItem2(num1.id));
            }
        }
        return result;
    }
}
