// Stand-in for Cloud Firestore's com.google.firebase.firestore.FirebaseFirestore (firebase-firestore is not served).
// A local document store in this process: documents are maps kept by their path; reads, writes and queries work
// on that store, and every Task completes on the main thread's executor as the real SDK's do.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** Document path ("a/b/c/d") to its fields, ordered by path (documents of a collection by id). */
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(checkPath(collectionPath, true), this);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(checkPath(documentPath, false), this);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    /** "/a/b/" -> "a/b"; a collection path has an odd number of segments, a document path an even one. */
    static String checkPath(String path, boolean collection) {
        if (path == null || path.contains("//")) {
            throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain // in them.");
        }
        String trimmed = path.replaceAll("^/+|/+$", "");
        int segments = trimmed.isEmpty() ? 0 : trimmed.split("/").length;
        if (collection ? segments % 2 != 1 : segments == 0 || segments % 2 != 0) {
            throw new IllegalArgumentException("Invalid " + (collection ? "collection" : "document") + " reference. "
                    + (collection ? "Collection references must have an odd number of segments, but "
                    : "Document references must have an even number of segments, but ") + trimmed + " has " + segments);
        }
        return trimmed;
    }

    // ---- the store -------------------------------------------------------------------------------------------

    synchronized Map<String, Object> read(String documentPath) {
        Map<String, Object> data = documents.get(documentPath);
        return data == null ? null : copyMap(data);
    }

    /** The documents directly inside a collection whose fields equal all the given values, ordered by id. */
    synchronized List<QueryDocumentSnapshot> query(String collectionPath, List<String> fields, List<Object> values) {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> entry : documents.tailMap(prefix).entrySet()) {
            String path = entry.getKey();
            if (!path.startsWith(prefix)) {
                break;
            }
            if (path.indexOf('/', prefix.length()) >= 0) {
                continue; // a document of a subcollection
            }
            boolean matches = true;
            for (int i = 0; i < fields.size() && matches; i++) {
                matches = valuesEqual(fieldValue(entry.getValue(), fields.get(i)), values.get(i));
            }
            if (matches) {
                result.add(new QueryDocumentSnapshot(new DocumentReference(path, this), copyMap(entry.getValue())));
            }
        }
        return result;
    }

    /**
     * Applies writes all together or not at all. Each write is {path, kind, data}: kind "set" replaces the
     * document, "update" merges the fields into an existing one (dotted keys name nested fields), "delete" removes it.
     */
    synchronized void write(List<Object[]> writes) throws FirebaseFirestoreException {
        Set<String> existing = new HashSet<>(documents.keySet());
        for (Object[] w : writes) {
            if ("update".equals(w[1]) && !existing.contains((String) w[0])) {
                throw new FirebaseFirestoreException("NOT_FOUND: No document to update: " + w[0],
                        FirebaseFirestoreException.Code.NOT_FOUND);
            } else if ("set".equals(w[1])) {
                existing.add((String) w[0]);
            } else if ("delete".equals(w[1])) {
                existing.remove((String) w[0]);
            }
        }
        for (Object[] w : writes) {
            String path = (String) w[0];
            if ("delete".equals(w[1])) {
                documents.remove(path);
            } else if ("set".equals(w[1])) {
                documents.put(path, copyMap(asMap(w[2])));
            } else {
                Map<String, Object> document = documents.get(path);
                for (Map.Entry<String, ?> field : asMap(w[2]).entrySet()) {
                    String[] names = field.getKey().split("\\.");
                    Map<String, Object> parent = document;
                    for (int i = 0; i < names.length - 1; i++) {
                        Object child = parent.get(names[i]);
                        if (!(child instanceof Map)) {
                            child = new HashMap<String, Object>();
                            parent.put(names[i], child);
                        }
                        parent = asMap(child);
                    }
                    parent.put(names[names.length - 1], normalize(field.getValue()));
                }
            }
        }
    }

    /** A Task completed on the main thread with the result of the operation (or its exception). */
    <T> Task<T> complete(final T result, final Exception exception) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        TaskExecutors.MAIN_THREAD.execute(new Runnable() {
            @Override
            public void run() {
                if (exception != null) {
                    source.setException(exception);
                } else {
                    source.setResult(result);
                }
            }
        });
        return source.getTask();
    }

    // ---- values: stored as Firestore returns them (whole numbers as Long, decimals as Double, maps and lists copied)

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object data) {
        return (Map<String, Object>) data;
    }

    static Map<String, Object> copyMap(Map<String, ?> map) {
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            copy.put(entry.getKey(), normalize(entry.getValue()));
        }
        return copy;
    }

    static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Map) {
            return copyMap(asMap(value));
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (List<?>) value) {
                copy.add(normalize(item));
            }
            return copy;
        }
        return value;
    }

    static Object fieldValue(Map<String, Object> data, String field) {
        Object value = data;
        for (String name : field.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = asMap(value).get(name);
        }
        return value;
    }

    static boolean valuesEqual(Object stored, Object wanted) {
        Object a = normalize(stored);
        Object b = normalize(wanted);
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }
}
