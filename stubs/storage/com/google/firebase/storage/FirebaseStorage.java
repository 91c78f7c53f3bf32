// Stand-in for Cloud Storage for Firebase's com.google.firebase.storage.FirebaseStorage (firebase-storage is not
// served). The bucket is a local folder, firebase_storage/<bucket>/ under the app's files dir; the bucket name is the
// google_storage_bucket resource that FirebaseApp read (res/values/firebase.xml).
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** The bucket's folder; FirebaseApp must be initialised (as for the real SDK). */
    File bucketFolder() {
        FirebaseApp app = FirebaseApp.getInstance();
        String bucket = app.getOptions().getStorageBucket();
        if (bucket == null || bucket.isEmpty()) {
            throw new IllegalStateException("FirebaseApp was not initialized with a bucket name.");
        }
        Context context = app.getApplicationContext();
        return new File(new File(context.getFilesDir(), "firebase_storage"), bucket);
    }
}
