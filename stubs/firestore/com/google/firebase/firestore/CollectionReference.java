// Stand-in for Cloud Firestore's com.google.firebase.firestore.CollectionReference (a collection of the local store).
package com.google.firebase.firestore;

import java.util.ArrayList;

public class CollectionReference extends Query {
    CollectionReference(String path, FirebaseFirestore firestore) {
        super(path, firestore, new ArrayList<String>(), new ArrayList<Object>());
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(FirebaseFirestore.checkPath(path + "/" + documentPath, false), firestore);
    }
}
