// Stand-in for Firebase Authentication's com.google.firebase.auth.FirebaseAuth (firebase-auth is not served).
// Accounts and the signed-in user live in this process: anonymous sign-in makes a user with a new random uid that
// stays the same until sign-out; an anonymous user linked to an email and password becomes that email account, which
// email sign-in then finds again; creating an email account makes a new user with its own uid. Every Task completes
// on the main thread's executor as the real SDK's do.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private static final String UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /** Email accounts: email (lower case) to the user, and to its password. */
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null || !currentUser.isAnonymous()) {
            currentUser = new FirebaseUser(this, newUid());
        }
        return complete(new Result(currentUser), null);
    }

    /** A new email account with a new uid, signed in; fails as linking does (email in use, weak password). */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        FirebaseUser user = new FirebaseUser(this, newUid());
        Task<AuthResult> result = link(user, EmailAuthProvider.getCredential(email, password));
        if (!user.isAnonymous()) {
            currentUser = user;
        }
        return result;
    }

    private String newUid() {
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) {
            uid.append(UID_CHARS.charAt(random.nextInt(UID_CHARS.length())));
        }
        return uid.toString();
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String key = email.trim().toLowerCase();
        FirebaseUser user = accounts.get(key);
        if (user == null) {
            return complete(null, new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        if (!passwords.get(key).equals(password)) {
            return complete(null, new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                    "The password is invalid or the user does not have a password."));
        }
        currentUser = user;
        return complete(new Result(user), null);
    }

    public synchronized Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        final List<String> methods = accounts.containsKey(email.trim().toLowerCase())
                ? Collections.singletonList("password") : Collections.<String>emptyList();
        return complete((SignInMethodQueryResult) new SignInMethodQueryResult() {
            @Override
            public List<String> getSignInMethods() {
                return methods;
            }
        }, null);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** FirebaseUser.linkWithCredential: the user keeps its uid and becomes the email account. */
    synchronized Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        EmailAuthCredential emailCredential = (EmailAuthCredential) credential;
        String key = emailCredential.email.trim().toLowerCase();
        if (accounts.containsKey(key)) {
            return complete(null, new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account."));
        }
        if (emailCredential.password.length() < 6) {
            return complete(null, new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD",
                    "The given password is invalid.", "Password should be at least 6 characters"));
        }
        accounts.put(key, user);
        passwords.put(key, emailCredential.password);
        user.linked(emailCredential.email);
        return complete(new Result(user), null);
    }

    static <T> Task<T> complete(final T result, final Exception exception) {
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

    private static final class Result implements AuthResult {
        private final FirebaseUser user;

        Result(FirebaseUser user) {
            this.user = user;
        }

        @Override
        public FirebaseUser getUser() {
            return user;
        }
    }
}
