// Stand-in for Cloud Firestore's com.google.firebase.firestore.WriteBatch: writes to the local store collected and
// applied together on commit() (all or none).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Only set and update with a map are offered here; the Firestore class also has delete, set with
 * SetOptions, and update by field and value pairs.
 */
public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final List<Object[]> writes = new ArrayList<>();
    private boolean committed;

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference documentRef, Object data) {
        return add(documentRef, "set", FirebaseFirestore.copyMap(FirebaseFirestore.asMap(data)));
    }

    public WriteBatch update(DocumentReference documentRef, Map<String, Object> data) {
        return add(documentRef, "update", FirebaseFirestore.copyMap(data));
    }

    public Task<Void> commit() {
        verifyNotCommitted();
        committed = true;
        try {
            firestore.write(writes);
            return firestore.complete(null, null);
        } catch (FirebaseFirestoreException e) {
            return firestore.complete(null, e);
        }
    }

    private WriteBatch add(DocumentReference documentRef, String kind, Object data) {
        if (documentRef.getFirestore() != firestore) {
            throw new IllegalArgumentException("Provided document reference is from a different Cloud Firestore instance.");
        }
        verifyNotCommitted();
        writes.add(new Object[]{documentRef.getPath(), kind, data});
        return this;
    }

    private void verifyNotCommitted() {
        if (committed) {
            throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        }
    }
}
