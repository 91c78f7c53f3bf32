// Stand-in for Firebase Authentication's com.google.firebase.auth.FirebaseUser: a local user (see FirebaseAuth).
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private String email;
    private String displayName;

    FirebaseUser(FirebaseAuth auth, String uid) {
        this.auth = auth;
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public synchronized boolean isAnonymous() {
        return email == null;
    }

    public synchronized String getDisplayName() {
        return displayName;
    }

    public synchronized String getEmail() {
        return email;
    }

    /** Local accounts have no phone number. */
    public String getPhoneNumber() {
        return null;
    }

    /** Local accounts have no photo. */
    public Uri getPhotoUrl() {
        return null;
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return auth.link(this, credential);
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        synchronized (this) {
            // The name changes at once, before the returned task completes; the real Firebase SDK
            // changes it only after the server accepts the update.
            if (request.displayNameSet) {
                displayName = request.displayName;
            }
        }
        return FirebaseAuth.complete(null, null);
    }

    synchronized void linked(String email) {
        this.email = email;
    }
}
