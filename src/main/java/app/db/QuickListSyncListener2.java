package app.db;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.callback.SyncCallback;

/**
 * Collects quick-list categories from the task's documents and hands them to QuickListSyncTask.
 */
public final class QuickListSyncListener2 implements q7.d_2 {
    public final SyncCallback callback;
    public final Activity item;

    public QuickListSyncListener2(Activity activity, SyncCallback callback) {
        this.item = activity;
        this.callback = callback;
    }

    @Override
    public final void a(q7.i_2 task) {
        if (task.u()) {
            ArrayList arr_cat_name = new ArrayList();
            HashMap map_entity_list = new HashMap();
            Iterator it = ((ra.s_2) task.q()).iterator();
            while (it.hasNext()) {
                ra.r_2 document = (ra.r_2) it.next();
                Log.d(
                        "Firestore",
                        document.d());
                try {
                    // The log line reads both fields before anything is added, so if either
                    // toString throws, the catch skips the whole document.
                    System.out.println("SyncQuickList: get from firebase quick list cat name :- "
                            + document.c().get("cat_name").toString()
                            + ", entity list :- "
                            + document.c().get("entity_list").toString());
                    arr_cat_name.add(document.c().get("cat_name").toString());
                    // A repeated cat_name appears twice in the list, while the map keeps the last
                    // entity_list.
                    map_entity_list.put(
                            document.c().get("cat_name").toString(), document.c().get("entity_list").toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            System.out.println("SyncQuickList: call to this AddRemoveCustomCatFromUserDB");
            // Runs even when no document yielded a category.
            new QuickListSyncTask(arr_cat_name, map_entity_list, this.item, this.callback)
                    .execute(new Void[0]);
        } else {
            System.out.println("SyncQuickList: Error getting documents:-  " + task.p());
            this.callback.onFailure();
        }
    }
}
