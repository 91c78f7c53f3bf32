/*
 * Runs the first base-language setup in three AsyncTask steps. onPreExecute shows the shared
 * progress dialog. doInBackground looks up the base language name, loads its messages and writes
 * them into the user database, then records the outcome as the
 * to_check_first_base_language_translation preference. onPostExecute reads that flag back and
 * either opens the target selection screen or shows a retry alert. The preference file in the
 * shared state is the only path from the background step to the UI step.
 */
package app.db;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.seltavik.ld.lang.activity.TargetSelectionDialog;
import com.ma.ldlang.europe2.R;

import java.util.ArrayList;

import app.subscription.SubscriptionManager;

// Loads the app messages for the base language and then opens the target language selection.
public final class LanguageSetupTask extends AsyncTask<Void, Void, Void> {
    public final LanguageSetupState state;

    public LanguageSetupTask(LanguageSetupState state) {
        this.state = state;
    }

    @Override
    public Void doInBackground(Void... params) {
        try {
            new ArrayList();
            // The base language is looked up by SubscriptionManager.fontLanguageId; a null name
            // would throw at replace and end in the catch block below.
            String baseLangName = WordQuery.getInstance(state.context).getKeyTypeNameUpper(SubscriptionManager.fontLanguageId);
            System.out.println("base lang name: " + baseLangName);
            ArrayList arrayList = WordQuery.getInstance(state.context).loadAppMessages(baseLangName.replace(" ", ""));
            // An empty message list counts as a failed load, so the flag is set to false and
            // to_check_language_selected is also cleared.
            if (arrayList.size() > 0) {
                System.out.println("size of arrayList " + arrayList.size());
                UserDatabase.getInstance(state.context).replaceStringValues(arrayList);
                state.editor = state.prefs.edit();
                state.editor.putBoolean("to_check_first_base_language_translation", true);
                state.editor.putBoolean("changeDefaultLanguageCalled", false);
            } else {
                state.editor = state.prefs.edit();
                state.editor.putBoolean("to_check_first_base_language_translation", false);
                state.editor.putBoolean("changeDefaultLanguageCalled", false);
                state.editor.putBoolean("to_check_language_selected", false);
            }
            // Both branches assign the editor, so it is never null here, and commit finishes the
            // write before onPostExecute reads the flag.
            state.editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a failed database write, stores false, so the UI step shows
            // the retry alert.
            state.prefs.edit().putBoolean("to_check_first_base_language_translation", false).commit();
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        try {
            state.progressDialog.setCancelable(true);
            state.progressDialog.setCanceledOnTouchOutside(false);
            state.progressDialog.setMessage("loading.......");
            // The dialog is shown only when a context is present, and errors while showing it are
            // printed and ignored so the task still goes on.
            if (state.context != null) {
                state.progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(Void dataList) {
        if (state.progressDialog.isShowing()) {
            state.progressDialog.dismiss();
        }
        // The flag defaults to false when it was never written, which also leads to the alert.
        if (state.prefs.getBoolean("to_check_first_base_language_translation", false)) {
            state.context.startActivity(new Intent().setClass(state.context, TargetSelectionDialog.class));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(state.context);
        builder.setMessage("Unable to download Language messages, please try again!");
        builder.setPositiveButton(R.string.ok, new DismissExitListener(state));
        builder.show();
    }
}
