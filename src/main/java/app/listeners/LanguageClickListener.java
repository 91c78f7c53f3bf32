/*
 * Click listener that shows an alert dialog naming one language. The text is built from the
 * activity's localized "lblLanguage" label and the language string given to the constructor.
 */
package app.listeners;

import android.view.View;

import app.subscription.SubscriptionManager;
import com.seltavik.ld.lang.activity.PotpurriTableActivity;

public final class LanguageClickListener implements View.OnClickListener {
    public final PotpurriTableActivity activity;
    public final String language;

    public LanguageClickListener(PotpurriTableActivity potpurriTableActivity, String str) {
        this.activity = potpurriTableActivity;
        this.language = str;
    }

    @Override
    public final void onClick(View view) {
        PotpurriTableActivity potpurriTableActivity = this.activity;
        String str = this.language;
        int i = PotpurriTableActivity.screenHeight;
        // With a label of "Language" and str "French" the alert reads "Language: French".
        SubscriptionManager.showAlertDialog(potpurriTableActivity, potpurriTableActivity.labels8.get("lblLanguage") + ": " + str);
    }
}
