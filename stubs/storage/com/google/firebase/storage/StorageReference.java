// Stand-in for Cloud Storage for Firebase's com.google.firebase.storage.StorageReference: a path in the local bucket.
package com.google.firebase.storage;

import android.net.Uri;
import android.text.TextUtils;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        if (TextUtils.isEmpty(pathString)) {
            throw new IllegalArgumentException("childName cannot be null or empty");
        }
        String child = pathString.replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    /** Copies the file the Uri names into the local bucket, in the background (the metadata is not kept). */
    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        if (uri == null) {
            throw new IllegalArgumentException("uri cannot be null");
        }
        return new UploadTask(storage, path, uri);
    }
}
