/*
 * On confirmation, cancels the dialog, restores the previously selected target language through
 * the activity's preference editor and finishes the activity. The restore runs before finish,
 * while the activity and its editor are still live.
 */
package app.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.SingleLanguageBePro;

public final class ExitConfirmClickListener implements DialogInterface.OnClickListener {

    public final SingleLanguageBePro activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        SingleLanguageBePro singleLanguageBePro = this.activity;
        singleLanguageBePro.restorePreviousTargetLanguage(singleLanguageBePro.prefsEditor);
        this.activity.finish();
    }

    public ExitConfirmClickListener(SingleLanguageBePro singleLanguageBePro) {
        this.activity = singleLanguageBePro;
    }
}
