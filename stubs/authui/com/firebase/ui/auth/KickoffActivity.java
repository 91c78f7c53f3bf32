// Stand-in for FirebaseUI Auth's com.firebase.ui.auth.KickoffActivity, the activity AuthUI's sign-in intent opens.
// The sign-in screens are not rebuilt: it ends at once with RESULT_CANCELED, as when the user backs out.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;

public class KickoffActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
