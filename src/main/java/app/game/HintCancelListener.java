/*
 * When the attached dialog is cancelled, interrupts WordMatchFragment2's loadTask and finishes the
 * hosting activity.
 */
package app.game;

import android.content.DialogInterface;

public final class HintCancelListener implements DialogInterface.OnCancelListener {
    public final WordMatchFragment2 owner;

    public HintCancelListener(WordMatchFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface di) {
        owner.loadTask.cancel(true);
        owner.activity.finish();
    }
}
