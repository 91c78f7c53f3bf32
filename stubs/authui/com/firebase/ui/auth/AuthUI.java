// Stand-in for FirebaseUI Auth's com.firebase.ui.auth.AuthUI (firebase-ui-auth is served, but it needs firebase-auth
// and play-services-auth, which are not). Sign-in screens are not rebuilt: the sign-in intent opens KickoffActivity,
// a plain email and password screen over the FirebaseAuth stand-in; signOut() signs the local FirebaseAuth user out.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

public final class AuthUI {
    private static AuthUI instance;

    private AuthUI() {
    }

    public static synchronized AuthUI getInstance() {
        if (instance == null) {
            instance = new AuthUI();
        }
        return instance;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /**
     * The context is ignored, and only the local FirebaseAuth user is signed out, at once;
     * FirebaseUI also signs out of Google Sign-In and Smart Lock first.
     */
    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        TaskExecutors.MAIN_THREAD.execute(new Runnable() {
            @Override
            public void run() {
                source.setResult(null);
            }
        });
        return source.getTask();
    }

    /** A sign-in provider; only email (provider id "password") is used. */
    public static final class IdpConfig {
        final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public static final class EmailBuilder {
            public EmailBuilder() {
            }

            public IdpConfig build() {
                return new IdpConfig("password");
            }
        }
    }

    public final class SignInIntentBuilder {
        private final List<IdpConfig> providers = new ArrayList<>();
        private String tosUrl;
        private String privacyPolicyUrl;
        private boolean credentialSelector;
        private boolean hints;
        private int logo;

        SignInIntentBuilder() {
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            // A provider given twice is kept twice here, where FirebaseUI throws an
            // IllegalArgumentException.
            providers.clear();
            providers.addAll(idpConfigs);
            return this;
        }

        public SignInIntentBuilder setTosAndPrivacyPolicyUrls(String tosUrl, String privacyPolicyUrl) {
            this.tosUrl = tosUrl;
            this.privacyPolicyUrl = privacyPolicyUrl;
            return this;
        }

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enableCredentials, boolean enableHints) {
            this.credentialSelector = enableCredentials;
            this.hints = enableHints;
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            this.logo = logo;
            return this;
        }

        /**
         * An empty provider list stays empty here, where FirebaseUI falls back to email;
         * KickoffActivity reads none of these extras.
         */
        public Intent build() {
            ArrayList<String> providerIds = new ArrayList<>();
            for (IdpConfig config : providers) {
                providerIds.add(config.providerId);
            }
            return new Intent(FirebaseApp.getInstance().getApplicationContext(), KickoffActivity.class)
                    .putStringArrayListExtra("providers", providerIds)
                    .putExtra("tos_url", tosUrl)
                    .putExtra("privacy_policy_url", privacyPolicyUrl)
                    .putExtra("credential_selector", credentialSelector)
                    .putExtra("hints", hints)
                    .putExtra("logo", logo);
        }
    }
}
