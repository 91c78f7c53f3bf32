// Stand-in for Firebase Authentication's com.google.firebase.auth.AuthCredential (only email credentials exist here).
package com.google.firebase.auth;

public abstract class AuthCredential {
    AuthCredential() {
    }
}
