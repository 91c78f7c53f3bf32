package app.game;

import android.content.DialogInterface;

/**
 * Retry button of the visual-round practice error dialog: clears dialogShown and stops the timer
 * before loadNextQuestion loads the question again.
 */
public final class ImageErrorRetryListener implements DialogInterface.OnClickListener {
    public final ImageQuizFragment2 owner;

    public ImageErrorRetryListener(ImageQuizFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.dialogShown = false;
        owner.timer.cancel();
        owner.loadNextQuestion();
    }
}
