// Stand-in for Firebase Authentication's com.google.firebase.auth.EmailAuthCredential: an email and its password.
package com.google.firebase.auth;

public class EmailAuthCredential extends AuthCredential {
    final String email;
    final String password;

    EmailAuthCredential(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
