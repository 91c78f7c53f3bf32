/*
 * Handles cancellation of a dialog by cancelling the fragment's load task and then finishing the
 * fragment's host activity.
 */
package app.game;

import android.content.DialogInterface;

public final class DialogCancelListener implements android.content.DialogInterface.OnCancelListener {

    public final WordMatchFragment wordMatchPracticeFragment;

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        // Passing true allows the load task's thread to be interrupted if it is still running.
        wordMatchPracticeFragment.loadTask.cancel(true);
        wordMatchPracticeFragment.activity.finish();
    }

    public DialogCancelListener(WordMatchFragment wordMatchPracticeFragment)
    {
        this.wordMatchPracticeFragment = wordMatchPracticeFragment;
    }
}
