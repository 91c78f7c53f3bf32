package app.db;

import android.util.Log;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import app.callback.UpdateCallback;
import app.subscription.FirebaseResultHandler;

// Merges the quick lists stored in Firestore with the local ones and writes the result back.
public final class QuickListSyncListener implements q7.d_2 {
    public final ArrayList categories;
    public final HashMap localWords;
    public final FirebaseFirestore firestore;
    public final ra.b_2 targetCollection;
    public final ra.b_2 sourceCollection;
    public final UpdateCallback callback;

    public QuickListSyncListener(ArrayList categories, HashMap localWords, FirebaseFirestore firestore, ra.b_2 targetCollection, ra.b_2 sourceCollection, UpdateCallback callback) {
        this.categories = categories;
        this.localWords = localWords;
        this.firestore = firestore;
        this.targetCollection = targetCollection;
        this.sourceCollection = sourceCollection;
        this.callback = callback;
    }

    @Override
    public final void a(q7.i_2 task) {
        ArrayList arrayList = this.categories;
        HashMap hashMap = this.localWords;
        FirebaseFirestore firebaseFirestore = this.firestore;
        ra.b_2 targetCollection = this.targetCollection;
        ra.b_2 sourceCollection = this.sourceCollection;
        UpdateCallback callback = this.callback;
        if (task.u()) {
            if (((ra.s_2) task.q()).size() > 0) {
                ArrayList remoteCategories = new ArrayList();
                HashMap remoteWords = new HashMap();
                Iterator<ra.r_2> it = ((ra.s_2) task.q()).iterator();
                while (it.hasNext()) {
                    ra.r_2 document = it.next();
                    Log.d("Firestore", document.d());
                    try {
                        System.out.println("SyncQuickList: get from firebase quick list cat name :- " + document.c().get("cat_name").toString() + ", entity list :- " + document.c().get("entity_list").toString());
                        remoteCategories.add(document.c().get("cat_name").toString());
                        remoteWords.put(document.c().get("cat_name").toString(), document.c().get("entity_list").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ArrayList mergedCategories = new ArrayList();
                HashMap mergedWords = new HashMap();
                Iterator localIterator = arrayList.iterator();
                while (localIterator.hasNext()) {
                    String category = (String) localIterator.next();
                    boolean contains = remoteCategories.contains(category);
                    mergedCategories.add(category);
                    if (contains) {
                        mergedWords.put(category, ((String) hashMap.get(category)) + "," + ((String) remoteWords.get(category)));
                        for (String wordId : ((String) mergedWords.get(category)).split(",")) {
                            UserDatabase.getInstance(ActionBarHomeActivity.appContextActivity).setStapleWordFlag(category, Integer.parseInt(wordId));
                        }
                    } else {
                        mergedWords.put(category, hashMap.get(category));
                    }
                }
                Iterator remoteIterator = remoteCategories.iterator();
                while (remoteIterator.hasNext()) {
                    String category = (String) remoteIterator.next();
                    if (!mergedCategories.contains(category)) {
                        mergedCategories.add(category);
                        mergedWords.put(category, remoteWords.get(category));
                    }
                }
                ArrayList deleteList = new ArrayList();
                v6.bb0 batch = firebaseFirestore.a();
                Iterator mergedIterator = mergedCategories.iterator();
                while (mergedIterator.hasNext()) {
                    String category = (String) mergedIterator.next();
                    String wordIds = (String) mergedWords.get(category);
                    PrintStream printStream = System.out;
                    printStream.println("quick list selected words id :- " + wordIds);
                    String lowerCase = category.toLowerCase(Locale.ROOT);
                    HashMap wordData = new HashMap();
                    wordData.put("cat_name", lowerCase);
                    wordData.put("entity_list", wordIds);
                    batch.b(targetCollection.f(category), wordData);
                    if (arrayList.contains(category)) {
                        deleteList.add(sourceCollection.f(category));
                    }
                }
                batch.a().d(new FirebaseResultHandler(1, deleteList, callback));
                return;
            }
            FirestoreHelper.addQuickListWords(arrayList, hashMap, firebaseFirestore, targetCollection, sourceCollection, callback);
            System.out.println("No data to update to new user");
            return;
        }
        FirestoreHelper.addQuickListWords(arrayList, hashMap, firebaseFirestore, targetCollection, sourceCollection, callback);
        System.out.println("SyncQuickList: Error getting documents:-  " + task.p());
    }
}
