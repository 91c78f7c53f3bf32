// Stand-in for Cloud Firestore's com.google.firebase.firestore.DocumentReference: a document of the local store.
// get() answers a snapshot whose exists() is false when the store has no such document; update() fails with
// NOT_FOUND on a missing document, as the real SDK does.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.Map;

public class DocumentReference {
    private final String path;
    private final FirebaseFirestore firestore;

    DocumentReference(String path, FirebaseFirestore firestore) {
        this.path = path;
        this.firestore = firestore;
    }

    FirebaseFirestore getFirestore() {
        return firestore;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(FirebaseFirestore.checkPath(path + "/" + collectionPath, true), firestore);
    }

    public Task<DocumentSnapshot> get() {
        return firestore.complete(new DocumentSnapshot(this, firestore.read(path)), null);
    }

    /** data: the document's fields as a Map. */
    public Task<Void> set(Object data) {
        return write("set", data);
    }

    public Task<Void> update(Map<String, Object> data) {
        return write("update", data);
    }

    public Task<Void> delete() {
        return write("delete", null);
    }

    private Task<Void> write(String kind, Object data) {
        try {
            firestore.write(Collections.singletonList(new Object[]{path, kind, data}));
            return firestore.complete(null, null);
        } catch (FirebaseFirestoreException e) {
            return firestore.complete(null, e);
        }
    }
}
