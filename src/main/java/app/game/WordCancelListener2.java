/*
 * When the attached dialog is cancelled, interrupts GuessWordFragment2's loadTask and finishes the
 * hosting activity.
 */
package app.game;

import android.content.DialogInterface;

public final class WordCancelListener2 implements DialogInterface.OnCancelListener {
    public final GuessWordFragment2 owner;

    public WordCancelListener2(GuessWordFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface di) {
        owner.loadTask.cancel(true);
        owner.activity.finish();
    }
}
