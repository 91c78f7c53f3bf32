/*
 * Collects in-app product ids from a Firestore query, then looks up the user's in-app purchase
 * record for each. Every returned document id is appended to productIds. For every id in that list
 * a query on the signed-in user's inapp_details collection is started. A DetailsFetchCallback
 * writes the parsed entry into a one-element array, whose slot is then added to inAppDetails. A
 * failed task changes nothing.
 */
package app.subscription;

import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Iterator;

import app.db.LanguageEntry;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

public final class InAppDetailsFetcher implements OnCompleteListener {
    public final ArrayList productIds;
    public final ArrayList inAppDetails;
    public final FirebaseFirestore firestore;

    @Override
    public final void onComplete(Task apiResponse) {
        if (apiResponse.isSuccessful()) {
            if (((QuerySnapshot) apiResponse.getResult()).size() > 0) {
                Iterator it = ((QuerySnapshot) apiResponse.getResult()).iterator();
                while (it.hasNext()) {
                    DocumentSnapshot next = (DocumentSnapshot) it.next();
                    Log.d("InAppDetail", "getInAppDetailsFromFirebase: task is successful :- " + next.getId());
                    productIds.add(next.getId());
                }
            }
            // Loops over the whole list, including any ids it held before this call.
            if (productIds != null && productIds.size() > 0) {
                for (int i = 0; i < productIds.size(); i++) {
                    final String productId = (String) productIds.get(i);
                    final LanguageEntry[] inAppDetail = {null};
                    // Needs a signed-in Firebase user, since getUid() is called directly on
                    // getCurrentUser(). The sku filter strips the prefix, so "lang_European
                    // Vol2_abc" is queried as "abc".
                    firestore
                            .collection("user_detail")
                            .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                            .collection("inapp_details")
                            .whereEqualTo("app_name", "European Vol2")
                            .whereEqualTo("sku", productId.replaceAll("lang_European Vol2_", ""))
                            .get().addOnCompleteListener(new DetailsFetchCallback(0, inAppDetail));
                    inAppDetails.add(inAppDetail[0]);
                }
            }
        }
    }

    public InAppDetailsFetcher(ArrayList productIds, ArrayList inAppDetails, FirebaseFirestore firestore) {
        this.productIds = productIds;
        this.inAppDetails = inAppDetails;
        this.firestore = firestore;
    }

}
