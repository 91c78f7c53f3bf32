/*
 * Brings one category's flagged word ids in UserDatabase in line with a target list.
 * doInBackground uses diffIds to find the ids of mainWordIdList missing from compareWordIdList,
 * and the reverse. It clears the flag for the second set first, then sets it for the first. When
 * started from QuickListSyncTask.finishSync, main holds the remote ids and compare holds the local
 * ones.
 */
package app.db;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Objects;

public final class WordListSyncTask extends AsyncTask {


    /**
     * Entries absent from mainWordIdList have their flag cleared.
     */
    public ArrayList<Integer> compareWordIdList;
    public ArrayList<Integer> mainWordIdList;
    public String categoryName;
    public Context context;


    @Override
    public final Object doInBackground(Object[] voids) {
        System.out.println("SyncQuickList: get quickListCatWordListToAdd");
        // Main [1,2] and compare [2,3] set the flag on 1 and clear it on 3, leaving 2 untouched.
        ArrayList quickListCatWordListToAdd = diffIds(compareWordIdList, mainWordIdList);
        System.out.println("SyncQuickList: get quickListCatWordListToDelete");
        ArrayList quickListCatWordListToDelete = diffIds(mainWordIdList, compareWordIdList);
        if (quickListCatWordListToDelete.size() > 0) {
            System.out.println("SyncQuickList: quickListCatWordListToDelete is not empty.");
            for (int i = 0; i < quickListCatWordListToDelete.size(); i++) {
                UserDatabase.getInstance(context).clearStapleWordFlag(this.categoryName, (Integer) quickListCatWordListToDelete.get(i));
            }
        } else {
            System.out.println("SyncQuickList: quickListCatWordListToDelete is empty.");
        }

        if (quickListCatWordListToAdd.size() > 0) {
            System.out.println("SyncQuickList: quickListCatWordListToAdd is not empty.");
            for (int l = 0; l < quickListCatWordListToAdd.size(); l++) {
                System.out.println("SyncQuickList: quickListCatWordListToAdd word id :- " + quickListCatWordListToAdd.get(l) + ", catName :- " + categoryName);
                UserDatabase.getInstance(context).setStapleWordFlag(this.categoryName, (Integer) quickListCatWordListToAdd.get(l));
            }
        }
        return null;
    }

    public WordListSyncTask(ArrayList<Integer> mainWordIdList, ArrayList<Integer> compareWordIdList, String catName, Context context) {
        this.context = context;
        this.categoryName = catName;
        this.mainWordIdList = mainWordIdList;
        this.compareWordIdList = compareWordIdList;
        context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).edit();
    }

    // Ids of ids2 that are not in ids1
    public static ArrayList diffIds(ArrayList ids1, ArrayList ids2) {
        // Objects.equals compares the Integer values, so boxed ids above 127 still match.
        // Duplicates in ids2 are kept: ids1 [2] and ids2 [3,3,2] return [3,3]. Every pair compared
        // is logged, so the output grows with the product of the two sizes.
        ArrayList diffsIds = new ArrayList();

        for (Integer ids2Id : (ArrayList<Integer>) ids2) {
            boolean existInList = false;
            for (Integer ids1Id : (ArrayList<Integer>) ids1) {
                System.out.println("SyncQuickList: entity1 and entity2 is equal or not. Entity1 :- " + ids1Id + ", Entity2 :- " + ids2Id + " -- " + Objects.equals(ids2Id, ids1Id));
                if (Objects.equals(ids2Id, ids1Id)) {
                    existInList = true;
                    break;
                }
            }
            if (!existInList) {
                System.out.println("SyncQuickList: entity add in compareList :- " + ids2Id);
                diffsIds.add(ids2Id);
            }
        }
        return diffsIds;
    }
}
