/*
 * Turns the result of a Firestore query into the input of a QuickListSyncTask. On success it walks
 * every returned document, collecting each cat_name in order and mapping it to its entity_list
 * string. It then starts the task with the activity and callback, even if nothing was collected.
 * On failure the callback's onFailure is called and no task starts.
 */
package app.db;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.callback.SyncCallback;

public final class QuickListSyncListener2 implements com.google.android.gms.tasks.OnCompleteListener {
    public final SyncCallback callback;
    public final Activity item;

    public QuickListSyncListener2(Activity activity, SyncCallback callback) {
        this.item = activity;
        this.callback = callback;
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task task) {
        if (task.isSuccessful()) {
            ArrayList arr_cat_name = new ArrayList();
            HashMap map_entity_list = new HashMap();
            Iterator it = ((com.google.firebase.firestore.QuerySnapshot) task.getResult()).iterator();
            while (it.hasNext()) {
                com.google.firebase.firestore.QueryDocumentSnapshot document = (com.google.firebase.firestore.QueryDocumentSnapshot) it.next();
                Log.d(
                        "Firestore",
                        document.getId());
                try {
                    // If either field is absent, toString throws here before anything is added,
                    // and the catch skips that document, so the list and the map stay in step.
                    System.out.println("SyncQuickList: get from firebase quick list cat name :- "
                            + document.getData().get("cat_name").toString()
                            + ", entity list :- "
                            + document.getData().get("entity_list").toString());
                    arr_cat_name.add(document.getData().get("cat_name").toString());
                    // A repeated cat_name appears twice in the list, while the map keeps the
                    // entity_list of the later document.
                    map_entity_list.put(
                            document.getData().get("cat_name").toString(), document.getData().get("entity_list").toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            System.out.println("SyncQuickList: call to this AddRemoveCustomCatFromUserDB");
            new QuickListSyncTask(arr_cat_name, map_entity_list, this.item, this.callback)
                    .execute(new Void[0]);
        } else {
            System.out.println("SyncQuickList: Error getting documents:-  " + task.getException());
            this.callback.onFailure();
        }
    }
}
