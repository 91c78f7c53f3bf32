// Stand-in for Cloud Firestore's com.google.firebase.firestore.Query: equality filters over the documents of one
// collection of the local store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class Query {
    final String path;
    final FirebaseFirestore firestore;
    private final List<String> fields;
    private final List<Object> values;

    Query(String path, FirebaseFirestore firestore, List<String> fields, List<Object> values) {
        this.path = path;
        this.firestore = firestore;
        this.fields = fields;
        this.values = values;
    }

    public Query whereEqualTo(String field, Object value) {
        List<String> newFields = new ArrayList<>(fields);
        List<Object> newValues = new ArrayList<>(values);
        newFields.add(field);
        newValues.add(value);
        return new Query(path, firestore, newFields, newValues);
    }

    public Task<QuerySnapshot> get() {
        // Reads the process's local store, not a server or a cache as Cloud Firestore does.
        return firestore.complete(new QuerySnapshot(firestore.query(path, fields, values)), null);
    }
}
