/*
 * On a dialog button press, cancels the activity's ongoing speech recognition and then opens the
 * system settings screen. The words activity is not finished, so it stays on the back stack.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.seltavik.ld.lang.activity.WordsActivity;

public final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    public final WordsActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.recognizer.cancel();
        Intent intent = new Intent("android.settings.SETTINGS");
        this.activity.startActivity(intent);
    }

    public OpenSettingsClickListener(WordsActivity wordsActivity) {
        this.activity = wordsActivity;
    }
}
