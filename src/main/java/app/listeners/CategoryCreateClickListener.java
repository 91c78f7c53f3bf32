/*
 * Handles the confirm click of a create-category dialog: it logs an analytics event, cleans the
 * typed name, and then either asks WordsSelectionActivity to create the category or shows a toast.
 * The cleaned name is compared, ignoring case, with each entry of activity.recognizedPhrases. The
 * activity's isDataLoading field serves as a temporary duplicate marker and is reset before the
 * duplicate toast.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.seltavik.ld.lang.activity.WordsSelectionActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.io.PrintStream;
import java.util.ArrayList;
import app.analytics.AnalyticsTracker;

import app.subscription.SubscriptionManager;

public final class CategoryCreateClickListener implements View.OnClickListener {
    public final WordsSelectionActivity activity;
    public final TextInputEditText input;
    /**
     * Not dismissed here; it is handed to createStapleCategory along with the cleaned name.
     */
    public final Dialog dialog;

    public CategoryCreateClickListener(WordsSelectionActivity activity, TextInputEditText input, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.getInstance(this.activity).logEvent("create_custom_category_button_clicked");
        String staple = this.input.getText().toString();
        PrintStream printStream = System.out;
        StringBuilder sb = new StringBuilder();
        sb.append("Staple new category name :- ");
        sb.append(staple);
        sb.append(" - ");
        sb.append(staple.length());
        printStream.println(sb.toString());
        // Removes every run of CR and LF characters, then trims the outer whitespace, so "
        // Food\n" becomes "Food" with length 4. Only this cleaned value is compared and passed on.
        String replaceAll = staple.replaceAll("[\\\r\\\n]+", "").trim();
        PrintStream printStream2 = System.out;
        StringBuilder sb2 = new StringBuilder();
        sb2.append("Staple new category name after trim :- ");
        sb2.append(replaceAll);
        sb2.append(" - ");
        sb2.append(replaceAll.length());
        printStream2.println(sb2.toString());
        // A name that is empty after cleaning, such as one made only of spaces and line breaks,
        // skips to the msgEnterCarName toast at the end.
        if (!replaceAll.equalsIgnoreCase("")) {
            ArrayList<String> arrayList = this.activity.recognizedPhrases;
            // With a null or empty phrase list there is nothing to compare, so the category is
            // created directly below.
            if (arrayList != null && arrayList.size() > 0) {
                // The loop does not stop at the first match, and any match leaves isDataLoading
                // true; for example "food" matches an existing "Food".
                for (int i = 0; i < this.activity.recognizedPhrases.size(); i++) {
                    if (((String) this.activity.recognizedPhrases.get(i)).equalsIgnoreCase(replaceAll)) {
                        this.activity.isDataLoading = true;
                    }
                }
                if (!this.activity.isDataLoading) {
                    WordsSelectionActivity WordsSelectionActivity = this.activity;
                    WordsSelectionActivity.createStapleCategory(WordsSelectionActivity, replaceAll, this.dialog);
                    return;
                }
                WordsSelectionActivity WordsSelectionActivity2 = this.activity;
                // The flag is cleared before the toast so the next click starts its check from
                // false.
                WordsSelectionActivity2.isDataLoading = false;
                SubscriptionManager.showShortToast(WordsSelectionActivity2, (String) WordsSelectionActivity2.labels.get("msgAlreadyExist"));
                return;
            }
            WordsSelectionActivity WordsSelectionActivity3 = this.activity;
            WordsSelectionActivity.createStapleCategory(WordsSelectionActivity3, replaceAll, this.dialog);
            return;
        }
        PrintStream printStream3 = System.out;
        StringBuilder sb3 = new StringBuilder();
        sb3.append("Staple new category name is null :- ");
        sb3.append(replaceAll);
        printStream3.println(sb3.toString());
        WordsSelectionActivity WordsSelectionActivity4 = this.activity;
        SubscriptionManager.showShortToast(WordsSelectionActivity4, (String) WordsSelectionActivity4.labels.get("msgEnterCarName"));
    }
}
