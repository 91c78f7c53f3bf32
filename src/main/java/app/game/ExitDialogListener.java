/*
 * Click handler for a dialog button that clears the fragment's errorShown flag, dismisses the
 * dialog and finishes the hosting activity.
 */
package app.game;

import android.content.DialogInterface;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final TextImagesGameFragment fragment;

    public ExitDialogListener(TextImagesGameFragment textImagesGameFragment) {
        this.fragment = textImagesGameFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.errorShown = false;
        dialogInterface.dismiss();
        // Finishing the activity also ends the fragment.
        this.fragment.activity.finish();
    }
}
