/*
 * Reconciles the remote quick-list categories with the staple categories stored in UserDatabase,
 * on a background thread. The remote data arrives as a list of names plus a map from each name to
 * comma-separated word ids. With no local categories, doInBackground inserts every remote one.
 * Otherwise it deletes local-only categories, inserts remote-only ones, and lets finishSync merge
 * word ids for names present on both sides. Each normal path ends by setting
 * GlobalApplication.isAdsInitialized and, after 500 ms, posting either a runnable calling
 * callback.onSyncComplete or a DelayedStart built from 1 and this task.
 */
package app.db;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.seltavik.ld.lang.application.GlobalApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.callback.SyncCallback;
import app.listeners.DelayedStart;
import app.model.WordItem2;

public final class QuickListSyncTask extends AsyncTask {

    public static final int DEFAULT_STATUS = 0;

    public ArrayList<String> categories;
    /**
     * Keys may differ in case from local names, which is why finishSync looks them up through
     * remoteCategoryKey.
     */
    public HashMap<String, String> wordsByCategory;
    public Context context;
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor prefsEditor;
    /**
     * Stays null until diffCategories runs; FetchWordsTask uses that null to tell the first-sync
     * path from the reconcile path. After the two diffCategories calls in doInBackground, it holds
     * the local spellings of the shared categories.
     */
    public ArrayList<String> commonCategories;
    public SyncCallback callback;



    /**
     * Adds the category through addStapleCategoryColumn, inserts its row under a fresh cat_id,
     * then flags each of its remote word ids.
     */
    public final void insertCategory(String category) {
        UserDatabase.getInstance(context).addStapleCategoryColumn(category);
        // The counter is raised before it is read back. apply updates the in-memory preferences at
        // once, so the read two lines below sees the new value. With no stored value, the first
        // category gets cat_id 101 and the next gets 102.
        prefsEditor.putInt("new_category_id", prefs.getInt("new_category_id", 100) + 1).apply();
        UserDatabase.getInstance(context);
        int newCatId = prefs.getInt("new_category_id", 100);
        ContentValues values = new ContentValues();
        values.put("cat_id", newCatId);
        values.put("cat_name", category);
        values.put("new_category_status", 1);
        values.put("is_syn", 1);
        UserDatabase.database.insert("user_staple_category", null, values);

        String wordIds = wordsByCategory.get(category);
        // Every inserted category needs an entry in wordsByCategory. Empty ids are skipped.
        Objects.requireNonNull(wordIds);
        // For "4,,9," split yields 4, an empty token and 9, because trailing empties are dropped.
        // A token such as " 9" with a space makes Integer.parseInt throw.
        for (String stapleWordId : wordIds.split(",")) {
            if (stapleWordId.isEmpty()) {
                continue;
            }

            UserDatabase.getInstance(context).setStapleWordFlag(category, Integer.parseInt(stapleWordId));
            System.out.println("SyncQuickList: quick list word Id from firebase :- " + category + "--" + stapleWordId);
        }
    }

    /**
     * Merges word ids for each category found on both sides, then sets isAdsInitialized and posts
     * DelayedStart. With commonCategories null or empty, only those last two steps run.
     */
    public final void finishSync() {
        if (commonCategories != null && commonCategories.size() > 0) {
            System.out.println("SyncQuickList: existCatInLocalDB is not empty");
            // callCount always equals i + 1, so the flag is cleared only while handling the last
            // common category, and only if that category matches a key in wordsByCategory,
            // ignoring case.
            int callCount = 0;
            for (int i = 0; i < commonCategories.size(); i++) {
                callCount++;
                String remoteKey = remoteCategoryKey(commonCategories.get(i));
                if (wordsByCategory.containsKey(remoteKey)) {
                    System.out.println("SyncQuickList: category is exist in firebase also :- " + commonCategories.get(i));
                    // remoteKey is the map's own spelling, so get returns the remote id text even
                    // when the local name differs in case.
                    ArrayList<Integer> idsFromFirebase = new ArrayList<>();
                    ArrayList<Integer> mergedIds = new ArrayList<>();
                    String wordIds = wordsByCategory.get(remoteKey);
                    Objects.requireNonNull(wordIds);
                    for (String id : wordIds.split(",")) {
                        if (id.isEmpty()) {
                            continue;
                        }
                        idsFromFirebase.add(Integer.parseInt(id));
                    }
                    ArrayList<Integer> idsFromLocalDb = UserDatabase.getInstance(context).getStapleWordSetIds(commonCategories.get(i));
                    if (idsFromLocalDb.size() > 0) {
                        mergedIds.addAll(idsFromLocalDb);
                    }
                   // Local ids come first and duplicates are kept. Local [3,5] and remote [5,8]
                   // give [3,5,5,8], so setStapleWordFlag is called for 5 twice.
                   mergedIds.addAll(idsFromFirebase);

                    for (int m = 0; m < mergedIds.size(); m++) {
                        System.out.println("SyncQuickList: category name :- " + commonCategories.get(i) + " final wordlist id :- " + mergedIds.get(m));
                        UserDatabase.getInstance(context).setStapleWordFlag(commonCategories.get(i), mergedIds.get(m));
                    }


                    // When migrate_in_main is set, the merged category is uploaded with
                    // FirestoreHelper.saveQuickList instead of being reconciled against the remote
                    // ids.
                    if (prefs.getBoolean("migrate_in_main", false)) {
                        FirestoreHelper.saveQuickList(context, commonCategories.get(i));

                        if (callCount == commonCategories.size()) {
                            System.out.println("SyncQuickList: MIGRATE_IN_MAIN is set false, after migrate exist category data.");
                            prefsEditor.putBoolean("migrate_in_main", false).apply();
                        }
                    } else {
                        System.out.println("SyncQuickList: AddRemoveCustomWordListOfCatFromUserDB call for add and deletion ");
                        // Remote ids go in as main and local ids as compare, so the task clears
                        // flags on local-only ids and sets them on remote-only ids; after the
                        // merge above, the remote list wins. The task runs asynchronously and may
                        // finish after finishSync has returned.
                        new WordListSyncTask(idsFromFirebase, idsFromLocalDb, commonCategories.get(i), context).execute(new Void[0]);
                    }
                }
            }
        }

        GlobalApplication.isAdsInitialized = true;

        new Handler(Looper.getMainLooper()).postDelayed(new DelayedStart(1, QuickListSyncTask.this), 500L);
    }

    /**
     * Returns the first map key that equals category ignoring case. With no such key the name
     * comes back unchanged, containsKey then fails, and the category is skipped. Among keys that
     * differ only in case, the one chosen depends on HashMap order.
     */
    private String remoteCategoryKey(String category) {
        for (String key : wordsByCategory.keySet()) {
            if (key.equalsIgnoreCase(category)) {
                return key;
            }
        }
        return category;
    }

    // catégories de la liste 2 absentes de la liste 1 ; les catégories communes vont dans commonCategories
    public final ArrayList<String> diffCategories(ArrayList<String> entities1, ArrayList<String> entities2) {
        // Each call replaces commonCategories. Example: entities1 [Food, Travel] and entities2
        // [food, Work] return [Work] and set commonCategories to [food]. An exact repeat in
        // entities2 is returned each time but stored in commonCategories once.
        ArrayList<String> diffEntities = new ArrayList<>();
        commonCategories = new ArrayList<>();
        for (String listEntity2 : entities2) {
            boolean existInList = false;
            for (String listEntity1 : entities1) {
                System.out.println("SyncQuickList: entity1 and entity2 is equal or not. Entity1 :- " + listEntity1 + ", Entity2 :- " + listEntity2 + " -- " + listEntity2.equalsIgnoreCase(listEntity1));
                if (listEntity2.equalsIgnoreCase(listEntity1)) {
                    existInList = true;
                    break;
                }
            }
            if (!existInList) {
                System.out.println("SyncQuickList: entity add in compareList :- " + listEntity2);
                diffEntities.add(listEntity2);
            } else {
                if (!commonCategories.contains(listEntity2)) {
                    commonCategories.add(listEntity2);
                }
            }
        }
        return diffEntities;
    }

    /**
     * When user_staple_word already has rows, the categories are inserted here on the calling
     * thread and finishSync follows.
     */
    public final void syncWordIds(ArrayList<String> categories) {
        UserDatabase.getInstance(context);
        Cursor cursor = UserDatabase.database.rawQuery("SELECT * FROM user_staple_word", null);
        int count = cursor.getCount();
        cursor.close();
        // With an empty user_staple_word table, the master words are loaded on a separate task.
        // That path inserts the categories and runs finishSync when common categories exist.
        if (count <= 0) {
            new FetchWordsTask(categories).execute(new Void[0]);
        } else {
            int g = 0;
            while (g < categories.size()) {
                insertCategory(categories.get(g));
                g++;
            }
            System.out.println("SyncQuickList: call to this method callToSynWordIdOfCat");
            finishSync();
        }
    }

    public QuickListSyncTask(ArrayList categories, HashMap wordsByCategory, Activity context, SyncCallback callback) {
        this.categories = categories;
        this.wordsByCategory = wordsByCategory;
        this.context = context;
        this.callback = callback;
        // Mode 0 is Context.MODE_PRIVATE. The editor is kept for the category counter and the
        // migrate_in_main writes.
        prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        prefsEditor = prefs.edit();
    }

    @Override
    public final Object doInBackground(Object[] objects) {

        ArrayList<String> quickListCategories = UserDatabase.getInstance(context).getStapleCategoryNames();
        if (quickListCategories.size() <= 0) {
            System.out.println("SyncQuickList: quick list categories in local DB is empty.");
            // A null remote list falls through to the empty case instead of throwing.
            if (categories != null && categories.size() > 0) {
                syncWordIds(categories);
            } else {
                System.out.println("SyncQuickList: quick list is empty from firebase and in local db.");
                GlobalApplication.isAdsInitialized = true;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        ((SyncCallback) QuickListSyncTask.this.callback).onSyncComplete();
                    }
                }, 500L);
            }
        } else {
            System.out.println("SyncQuickList: quick list categories in local DB is not empty.");
            // ajout
            System.out.println("SyncQuickList: get quickListCatEntityListToAdd");
            // Order matters: the second call overwrites commonCategories, so finishSync works with
            // the local spellings of shared names. For example, local Food and remote food leave
            // commonCategories as [Food].
            ArrayList<String> addCategories = diffCategories(quickListCategories, categories);
            //suppression
            System.out.println("SyncQuickList: get quickListCatEntityListToDelete");
            ArrayList<String> deleteCategories = diffCategories(categories, quickListCategories);
            if (deleteCategories.size() > 0) {
                System.out.println("SyncQuickList: quickListCatEntityListToDelete is not empty.");
                for (int i = 0; i < deleteCategories.size(); i++) {
                    // Each local-only category is removed through deleteStapleCategory, using the
                    // id looked up by its name, and through removeStapleWordColumn.
                    UserDatabase.getInstance(context).deleteStapleCategory(UserDatabase.getInstance(context).getCategoryIdByName(deleteCategories.get(i)));
                    UserDatabase.getInstance(context).removeStapleWordColumn(deleteCategories.get(i));
                }
            } else {
                System.out.println("SyncQuickList: quickListCatEntityListToDelete is empty.");
            }
            if (addCategories.size() > 0) {
                System.out.println("SyncQuickList: quickListCatEntityListToAdd is not empty.");
                syncWordIds(addCategories);
            } else {
                System.out.println("SyncQuickList: call to this method callToSynWordIdOfCat");
                finishSync();
            }
        }

        return null;
    }

    /**
     * Loads the master words into the staple word table on its own background thread. The pending
     * categories are then inserted in onPostExecute, which AsyncTask runs on the main thread.
     */
    public final class FetchWordsTask extends AsyncTask {

        public ArrayList<String> addCategories;

        public FetchWordsTask(ArrayList<String> addCategories) {
            this.addCategories = addCategories;
        }

        @Override
        public final Object doInBackground(Object[] objects) {
            ArrayList<WordItem2> masterSet = WordQuery.getInstance(context).loadMasterWords();
            for (int k = 0; k < masterSet.size(); k++) {
                WordItem2 wordItem2 = masterSet.get(k);
                UserDatabase.getInstance(context).insertStapleWord(wordItem2);
            }
            return null;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final void onPostExecute(Object o) {

            int n = 0;


            while (n < addCategories.size()) {
                insertCategory(addCategories.get(n));
                n++;
            }
            // commonCategories is non-null only on the reconcile path, where finishSync ends the
            // run. On the first-sync path it is null and the callback is posted directly.
            if (commonCategories != null) {
                finishSync();
                return;
            }
            GlobalApplication.isAdsInitialized = true;

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    ((SyncCallback) QuickListSyncTask.this.callback).onSyncComplete();
                }
            }, 500L);
        }


    }
}
