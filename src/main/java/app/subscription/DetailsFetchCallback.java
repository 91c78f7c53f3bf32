/*
 * Handles a Firestore query result by parsing each returned document into a LanguageEntry. The
 * last entry that parses is written into slot 0 of the array passed as payload, so the result can
 * be read from the array the caller still holds. Only kind 0 is handled; any other kind returns
 * without doing anything. A failed task only logs.
 */
package app.subscription;

import android.util.Log;

import java.util.Iterator;

import app.db.LanguageEntry;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

public final class DetailsFetchCallback implements OnCompleteListener {
    /**
     * Selects the branch in onComplete; 0 means the payload is a LanguageEntry[] of length at
     * least 1.
     */
    public final int kind;
    public final Object payload;

    @Override
    public final void onComplete(Task res) {
        switch (this.kind) {
            case 0:
                LanguageEntry[] inAppDetail = (LanguageEntry[]) this.payload;
                if (res.isSuccessful()) {
                    // Overwritten for each document, so the last document that parses wins; a
                    // document that throws while parsing leaves the previous value in place.
                    LanguageEntry entry = null;
                    Log.d("InAppDetail", "getInAppDetailFromFirebaseAtMigrate: task is document size :- " + ((QuerySnapshot) res.getResult()).getDocuments().size());
                    if (((QuerySnapshot) res.getResult()).getDocuments().size() > 0) {
                        Iterator it = ((QuerySnapshot) res.getResult()).iterator();
                        while (it.hasNext()) {
                            DocumentSnapshot document = (DocumentSnapshot) it.next();
                            Log.d("InAppDetail", "getInAppDetailFromFirebaseAtMigrate: task is document id :-" + document.getId());
                            // A missing field makes toString() or booleanValue() throw, and the
                            // catch skips that document without stopping the loop.
                            try {
                                if (document.getData().get("expire_time") != null) {
                                    entry = new LanguageEntry(document.getData().get("order_id").toString(), document.getData().get("purchase_token").toString(), document.getData().get("sku").toString(), document.getData().get("purchase_time").toString(), document.getData().get("expire_time").toString(), ((Boolean) document.getData().get("is_autorenew")).booleanValue());
                                } else {
                                    // Without expire_time the entry is still built, with an empty
                                    // string in that position.
                                    entry = new LanguageEntry(document.getData().get("order_id").toString(), document.getData().get("purchase_token").toString(), document.getData().get("sku").toString(), document.getData().get("purchase_time").toString(), "", ((Boolean) document.getData().get("is_autorenew")).booleanValue());
                                }
                                Log.d("InAppDetail", "getInAppDetailFromFirebaseAtMigrate: InAppDetail :- purchaseToken = " + entry.title + ", sku = " + entry.code + ", purchaseTime = " + entry.langName + ", isAutoRenewing = " + entry.enabled);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The slot is written only when at least one document parsed; otherwise it
                    // keeps whatever the caller put there.
                    if (entry != null) {
                        inAppDetail[0] = entry;
                        return;
                    }
                    return;
                }
                Log.d("InAppDetail", "getInAppDetailFromFirebaseAtMigrate:  fireStore Error getting documents: ", res.getException());
                Log.d("InAppDetail", "getInAppDetailFromFirebaseAtMigrate: subscriptionTable is empty. subscription msg :-Get complete app unlock and ads free for one month.");
                return;
        }
    }

    public DetailsFetchCallback(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

}
