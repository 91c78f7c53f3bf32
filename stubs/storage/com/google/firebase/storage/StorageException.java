// Stand-in for Cloud Storage for Firebase's com.google.firebase.storage.StorageException: a failed local upload.
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {
    StorageException(Throwable cause) {
        super("An unknown error occurred, please check the HTTP result code and inner exception for server response.", cause);
    }
}
