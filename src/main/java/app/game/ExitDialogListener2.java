/*
 * Dialog click handler: clears the quiz fragment's dialogShown flag, dismisses the dialog, then
 * finishes the activity that hosts the fragment.
 */
package app.game;

import android.content.DialogInterface;

public final class ExitDialogListener2 implements android.content.DialogInterface.OnClickListener {

    public final ImageQuizFragment2 owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.dialogShown = false;
        dialog.dismiss();
        owner.activity.finish();
    }

    public ExitDialogListener2(ImageQuizFragment2 f) {
        owner = f;
    }
}
