// Stand-in for Cloud Firestore's com.google.firebase.firestore.QueryDocumentSnapshot: a document a query found
// (it always exists).
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        super(reference, data);
    }
}
