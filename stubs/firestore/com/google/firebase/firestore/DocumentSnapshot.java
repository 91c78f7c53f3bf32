// Stand-in for Cloud Firestore's com.google.firebase.firestore.DocumentSnapshot: one document as read from the local
// store (no data when the document does not exist).
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return reference.getId();
    }

    public Map<String, Object> getData() {
        return data == null ? null : FirebaseFirestore.copyMap(data);
    }

    /** A field's value; a dotted name reaches into nested maps. */
    public Object get(String field) {
        return data == null ? null : FirebaseFirestore.fieldValue(data, field);
    }
}
