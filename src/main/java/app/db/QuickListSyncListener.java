/*
 * Handles the result of a Firestore quick-list query. When documents come back, it merges them
 * with the local categories and word-id lists and flags each merged word in the user database. It
 * then writes every merged category to the target collection in one batch and, once that batch
 * completes, hands the matching source documents to FirebaseResultHandler. When the query fails or
 * returns nothing, it passes all of its inputs to FirestoreHelper.addQuickListWords instead.
 */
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
public final class QuickListSyncListener implements com.google.android.gms.tasks.OnCompleteListener {
    /**
     * Local category names; only these get their source documents queued after the batch write.
     */
    public final ArrayList categories;
    /**
     * Maps each local category name to a comma-separated string of word ids.
     */
    public final HashMap localWords;
    public final FirebaseFirestore firestore;
    public final com.google.firebase.firestore.CollectionReference targetCollection;
    public final com.google.firebase.firestore.CollectionReference sourceCollection;
    public final UpdateCallback callback;

    public QuickListSyncListener(ArrayList categories, HashMap localWords, FirebaseFirestore firestore, com.google.firebase.firestore.CollectionReference targetCollection, com.google.firebase.firestore.CollectionReference sourceCollection, UpdateCallback callback) {
        this.categories = categories;
        this.localWords = localWords;
        this.firestore = firestore;
        this.targetCollection = targetCollection;
        this.sourceCollection = sourceCollection;
        this.callback = callback;
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task task) {
        ArrayList arrayList = this.categories;
        HashMap hashMap = this.localWords;
        FirebaseFirestore firebaseFirestore = this.firestore;
        com.google.firebase.firestore.CollectionReference targetCollection = this.targetCollection;
        com.google.firebase.firestore.CollectionReference sourceCollection = this.sourceCollection;
        UpdateCallback callback = this.callback;
        if (task.isSuccessful()) {
            // An empty result takes the same fallback as a failed query.
            if (((com.google.firebase.firestore.QuerySnapshot) task.getResult()).size() > 0) {
                ArrayList remoteCategories = new ArrayList();
                HashMap remoteWords = new HashMap();
                Iterator<com.google.firebase.firestore.QueryDocumentSnapshot> it = ((com.google.firebase.firestore.QuerySnapshot) task.getResult()).iterator();
                while (it.hasNext()) {
                    com.google.firebase.firestore.QueryDocumentSnapshot document = it.next();
                    Log.d("Firestore", document.getId());
                    // A document missing cat_name or entity_list throws here and is skipped. A
                    // repeated cat_name adds a second list entry, but the map keeps the last
                    // document's words.
                    try {
                        System.out.println("SyncQuickList: get from firebase quick list cat name :- " + document.getData().get("cat_name").toString() + ", entity list :- " + document.getData().get("entity_list").toString());
                        remoteCategories.add(document.getData().get("cat_name").toString());
                        remoteWords.put(document.getData().get("cat_name").toString(), document.getData().get("entity_list").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ArrayList mergedCategories = new ArrayList();
                HashMap mergedWords = new HashMap();
                Iterator localIterator = arrayList.iterator();
                while (localIterator.hasNext()) {
                    String category = (String) localIterator.next();
                    // Local categories come first in the merged order, whether or not they also
                    // exist remotely.
                    boolean contains = remoteCategories.contains(category);
                    mergedCategories.add(category);
                    if (contains) {
                        String localList = (String) hashMap.get(category);
                        String remoteList = (String) remoteWords.get(category);
                        // Lists are joined, not deduplicated: local "3,5" and remote "5,7" give
                        // "3,5,5,7". A missing or empty local list takes the remote one, and an
                        // empty remote list keeps the local one.
                        mergedWords.put(category, localList == null || localList.isEmpty() ? remoteList : remoteList.isEmpty() ? localList : localList + "," + remoteList);
                        // Each id in the joined list is flagged as a staple word for the category,
                        // and empty pieces from stray commas are skipped. Integer.parseInt needs
                        // every other piece to be a number.
                        for (String wordId : ((String) mergedWords.get(category)).split(",")) {
                            if (wordId.isEmpty()) {
                                continue;
                            }
                            UserDatabase.getInstance(ActionBarHomeActivity.appContextActivity).setStapleWordFlag(category, Integer.parseInt(wordId));
                        }
                    } else {
                        // Categories found only locally keep their local list and are not flagged
                        // here.
                        mergedWords.put(category, hashMap.get(category));
                    }
                }
                // Remote-only categories are appended after the local ones, once each, with their
                // remote list.
                Iterator remoteIterator = remoteCategories.iterator();
                while (remoteIterator.hasNext()) {
                    String category = (String) remoteIterator.next();
                    if (!mergedCategories.contains(category)) {
                        mergedCategories.add(category);
                        mergedWords.put(category, remoteWords.get(category));
                    }
                }
                ArrayList deleteList = new ArrayList();
                com.google.firebase.firestore.WriteBatch batch = firebaseFirestore.batch();
                Iterator mergedIterator = mergedCategories.iterator();
                while (mergedIterator.hasNext()) {
                    String category = (String) mergedIterator.next();
                    String wordIds = (String) mergedWords.get(category);
                    PrintStream printStream = System.out;
                    printStream.println("quick list selected words id :- " + wordIds);
                    // The document id keeps the name's original case, while the stored cat_name is
                    // lower-cased with Locale.ROOT: id "Food" gets cat_name "food".
                    String lowerCase = category.toLowerCase(Locale.ROOT);
                    HashMap wordData = new HashMap();
                    wordData.put("cat_name", lowerCase);
                    wordData.put("entity_list", wordIds);
                    batch.set(targetCollection.document(category), wordData);
                    // Only categories from the local list have their source document queued;
                    // remote-only categories are written, but nothing is queued for them.
                    if (arrayList.contains(category)) {
                        deleteList.add(sourceCollection.document(category));
                    }
                }
                // No deletes happen here; the queued references and the callback go to
                // FirebaseResultHandler with kind 1, which runs when the batch commit completes.
                batch.commit().addOnCompleteListener(new FirebaseResultHandler(1, deleteList, callback));
                return;
            }
            FirestoreHelper.addQuickListWords(arrayList, hashMap, firebaseFirestore, targetCollection, sourceCollection, callback);
            System.out.println("No data to update to new user");
            return;
        }
        FirestoreHelper.addQuickListWords(arrayList, hashMap, firebaseFirestore, targetCollection, sourceCollection, callback);
        System.out.println("SyncQuickList: Error getting documents:-  " + task.getException());
    }
}
