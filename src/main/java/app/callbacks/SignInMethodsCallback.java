package app.callbacks;

import java.util.List;

/**
 * Result of looking up the sign-in methods registered for an email.
 */
public interface SignInMethodsCallback {
    void onResult(List<String> signInMethods);

    void onError(Exception exception);
}
