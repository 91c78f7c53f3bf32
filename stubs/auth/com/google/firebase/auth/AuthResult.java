// Stand-in for Firebase Authentication's com.google.firebase.auth.AuthResult: the user a sign-in or link gave.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
