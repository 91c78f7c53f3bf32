/*
 * Completes Firestore queries for two different jobs, chosen by type. Type 0 turns the returned
 * in-app purchase documents into a LanguageEntry, inserts it into the local user database and
 * calls the SubsCallback. Any other type reads entity ids from the documents and hands them as
 * WordItem2 objects to a FavouriteSyncTask along with the SyncCallback. The callback field is cast
 * to the matching interface, so type must agree with the callback given.
 */
package app.subscription;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import app.db.FavouriteSyncTask;
import app.db.LanguageEntry;
import app.db.UserDatabase;
import app.callback.SubsCallback;
import app.callback.SyncCallback;
import app.model.WordItem2;

public final class SubscriptionTaskListener2 implements OnCompleteListener {

    public final int type;

    /**
     * Holds a SubsCallback for type 0 and a SyncCallback for every other type. A mismatch throws
     * ClassCastException when the task completes.
     */
    public final Object callback;

    public final Context context;

    public SubscriptionTaskListener2(Context context, Object callback, int type) {
        this.type = type;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.type) {
            case 0:
                // Stores the purchased in-app detail read from Firestore in the local database
                Context context = this.context;
                SubsCallback subsCallback = (SubsCallback) this.callback;
                if (task.isSuccessful()) {
                    StringBuilder successLog = new StringBuilder("getInAppDetailAndStoreInDb: task is successful");
                    successLog.append(((QuerySnapshot) task.getResult()).getDocuments().size());
                    Log.i("NewSubscriptions", successLog.toString());
                    // With no documents, or on query failure below, nothing is inserted and
                    // subsCallback is never called.
                    if (((QuerySnapshot) task.getResult()).getDocuments().size() > 0) {
                        LanguageEntry languageEntry = null;
                        for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                            StringBuilder skuLog = new StringBuilder("getInAppDetailAndStoreInDb: task is successful");
                            skuLog.append(document.getData().get("sku").toString());
                            Log.d("NewSubscriptions", skuLog.toString());
                            // A missing field makes toString or the Boolean unboxing throw. The
                            // exception is printed and that document is skipped.
                            try {
                                String orderId = document.getData().get("order_id").toString();
                                String purchaseToken = document.getData().get("purchase_token").toString();
                                String sku = document.getData().get("sku").toString();
                                String purchaseTime = document.getData().get("purchase_time").toString();
                                boolean isAutoRenew = ((Boolean) document.getData().get("is_autorenew")).booleanValue();
                                // An empty string fills the fifth argument. languageEntry is
                                // overwritten on each pass, so only the last document that parsed
                                // is kept.
                                languageEntry = new LanguageEntry(orderId, purchaseToken, sku, purchaseTime, "", isAutoRenew);
                                Log.i("NewSubscriptions", "getInAppDetailAndStoreInDb: subscription detail :- purchaseToken = " + languageEntry.title + ", sku = " + languageEntry.code + ", purchaseTime = " + languageEntry.langName + ", isAutoRenewing = " + languageEntry.enabled + ", expireTime = " + languageEntry.url);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // If every document failed to parse, languageEntry stays null, and neither
                        // the insert nor the callback happens.
                        if (languageEntry != null) {
                            UserDatabase.getInstance(context).insertInAppDetail(languageEntry);
                            subsCallback.onSuccess();
                            return;
                        }
                        return;
                    }
                    return;
                }
                Log.i("NewSubscriptions", "getInAppDetailAndStoreInDb: fireStore Error getting documents: ", task.getException());
                return;
            default:
                // Collects the entity ids read from Firestore and syncs them as favourites
                Activity activity = (Activity) this.context;
                SyncCallback syncCallback = (SyncCallback) this.callback;
                if (task.isSuccessful()) {
                    ArrayList arrayList = new ArrayList();
                    QuerySnapshot querySnapshot = (QuerySnapshot) task.getResult();
                    // requireNonNull throws at once if a successful task carried no snapshot.
                    Objects.requireNonNull(querySnapshot);
                    Iterator<QueryDocumentSnapshot> iterator = querySnapshot.iterator();
                    while (iterator.hasNext()) {
                        QueryDocumentSnapshot document = iterator.next();
                        Log.d("Firestore", document.getId());
                        try {
                            // entity_id is stored as a Long and narrowed to int. A document
                            // without it throws inside requireNonNull, is printed and is skipped.
                            WordItem2 wordItem2 = new WordItem2(((Long) Objects.requireNonNull(document.getData().get("entity_id"))).intValue());
                            System.out.println("entity : " + wordItem2);
                            PrintStream printStream = System.out;
                            printStream.println("entity id :" + ((Long) Objects.requireNonNull(document.getData().get("entity_id"))).intValue());
                            arrayList.add(wordItem2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The task runs even with an empty list, so reporting success is left to
                    // FavouriteSyncTask with the SyncCallback.
                    new FavouriteSyncTask(arrayList, activity, syncCallback).execute(new Void[0]);
                    return;
                }
                Log.d("Firestore", "Error getting documents: ", task.getException());
                // On query failure the sync is never started, and the callback is told directly.
                syncCallback.onFailure();
                return;
        }
    }
}
