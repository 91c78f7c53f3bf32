// Stand-in for FirebaseUI Auth's com.firebase.ui.auth.KickoffActivity, the activity AuthUI's sign-in intent opens.
// FirebaseUI's screens are not rebuilt: one plain screen, built in code, with an email field, a password field and a
// button. An email that has an account signs in; a new email creates the account (both through the FirebaseAuth
// stand-in); an empty field or a failed sign-in shows an error on its field. Success ends with RESULT_OK and that
// account signed in; Back ends as cancelled, as when the user backs out of FirebaseUI.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.SignInMethodQueryResult;

public class KickoffActivity extends Activity {
    private EditText emailField;
    private EditText passwordField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        emailField = new EditText(this);
        emailField.setHint("Email");
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        passwordField = new EditText(this);
        passwordField.setHint("Password");
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button button = new Button(this);
        button.setText("Sign in");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        form.addView(emailField);
        form.addView(passwordField);
        form.addView(button);
        setContentView(form);
    }

    private void submit() {
        final String email = emailField.getText().toString().trim();
        final String password = passwordField.getText().toString();
        if (email.isEmpty()) {
            emailField.setError("Enter your email address");
            return;
        }
        if (password.isEmpty()) {
            passwordField.setError("Enter your password");
            return;
        }
        final FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.fetchSignInMethodsForEmail(email).addOnCompleteListener(new OnCompleteListener<SignInMethodQueryResult>() {
            @Override
            public void onComplete(Task<SignInMethodQueryResult> methods) {
                Task<AuthResult> signIn = methods.getResult().getSignInMethods().isEmpty()
                        ? auth.createUserWithEmailAndPassword(email, password)
                        : auth.signInWithEmailAndPassword(email, password);
                signIn.addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> result) {
                        if (result.isSuccessful()) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            passwordField.setError(result.getException().getMessage());
                        }
                    }
                });
            }
        });
    }
}
