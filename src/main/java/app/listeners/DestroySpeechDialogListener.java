/*
 * On a dialog button press, destroys the game's speech recognizer, cancels the dialog and finishes
 * the game activity. The recognizer must be non-null here, and once destroyed it cannot be used
 * again.
 */
package app.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.AudioSpeechGame;

public final class DestroySpeechDialogListener implements DialogInterface.OnClickListener {
    public final AudioSpeechGame game;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.game.recognizer.destroy();
        dialogInterface.cancel();
        this.game.finish();
    }

    public DestroySpeechDialogListener(AudioSpeechGame audioSpeechGame) {
        this.game = audioSpeechGame;
    }
}
