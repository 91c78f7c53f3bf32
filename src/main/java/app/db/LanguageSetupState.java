/*
 * Shared state for a language setup task: the starting activity as context, its preference file
 * and a progress dialog built for that activity.
 */
package app.db;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.seltavik.ld.lang.activity.HomeActivity;

public final class LanguageSetupState {
    /**
     * Null until the setup task assigns it just before writing its flags.
     */
    public SharedPreferences.Editor editor;
    public Context context;
    public SharedPreferences prefs;
    public ProgressDialog progressDialog;

    public LanguageSetupState(HomeActivity homeActivity) {
        context = homeActivity;
        prefs = homeActivity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        progressDialog = new ProgressDialog(homeActivity);
    }
}
