/*
 * Dialog button handler that clears a TextImagesGameFragment's errorShown flag, cancels its
 * countdown timer, then moves on through loadNextQuestion.
 */
package app.game;

import android.content.DialogInterface;

public final class ResumeClickListener2 implements DialogInterface.OnClickListener {
    public final TextImagesGameFragment owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.errorShown = false;
        owner.countdownTimer.cancel();
        owner.loadNextQuestion();
    }

    public ResumeClickListener2(TextImagesGameFragment owner) {
        this.owner = owner;
    }
}
