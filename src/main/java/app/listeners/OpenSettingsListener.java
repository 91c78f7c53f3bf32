/*
 * Dialog button handler for AudioSpeechGame that cancels the game's speech recognizer and opens
 * the system settings screen with Settings.ACTION_SETTINGS.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.seltavik.ld.lang.activity.AudioSpeechGame;

public final class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final AudioSpeechGame game;

    public OpenSettingsListener(AudioSpeechGame game) {
        this.game = game;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Needs a non-null recognizer; a null one throws before the settings screen opens.
        game.recognizer.cancel();
        Intent i = new Intent(android.provider.Settings.ACTION_SETTINGS);
        game.startActivity(i);
    }
}
