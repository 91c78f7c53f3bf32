/*
 * Dialog button handler that leaves WordsActivity: it destroys the activity's speech recognizer,
 * cancels the dialog and finishes the activity, in that order.
 */
package app.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.WordsActivity;

/**
 * Releases the speech recognizer and closes the WordsActivity.
 */
public class WordsExitDialogListener implements DialogInterface.OnClickListener {
    public final WordsActivity activity;

    public WordsExitDialogListener(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Unlike the speech starters there is no null check, so recognizer must exist when this
        // button is pressed.
        this.activity.recognizer.destroy();
        dialogInterface.cancel();
        this.activity.finish();
    }
}
