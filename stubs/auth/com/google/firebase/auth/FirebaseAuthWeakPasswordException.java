// Stand-in for Firebase Authentication's com.google.firebase.auth.FirebaseAuthWeakPasswordException (a password of
// fewer than 6 characters, as the real service rejects).
package com.google.firebase.auth;

public class FirebaseAuthWeakPasswordException extends FirebaseAuthInvalidCredentialsException {
    public FirebaseAuthWeakPasswordException(String errorCode, String detailMessage, String reason) {
        super(errorCode, detailMessage + " [ " + reason + " ]");
    }
}
